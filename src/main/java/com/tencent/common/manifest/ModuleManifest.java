/*
 * Base manifest whose default list of classes is a new empty array; subclasses override
 * implClasses to fill it.
 */
package com.tencent.common.manifest;

/**
 * A module's manifest: the classes that implement its services and extensions.
 */
public class ModuleManifest {

    public Class<?>[] implClasses() {
        return new Class<?>[0];
    }
}
