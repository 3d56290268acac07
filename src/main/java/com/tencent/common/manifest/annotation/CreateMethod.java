/*
 * Names how an annotated implementation class gets its instance.
 */
package com.tencent.common.manifest.annotation;

/**
 * GET calls the class's static getInstance(), NEW its constructor.
 */
public enum CreateMethod {
    GET,
    NEW
}
