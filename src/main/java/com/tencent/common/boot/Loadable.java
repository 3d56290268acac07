/*
 * One-method contract for something that is started by calling load().
 */
package com.tencent.common.boot;

public interface Loadable {

    void load();
}
