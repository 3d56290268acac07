/*
 * Gives the main process name by reading the package name from ContextHolder, which must already
 * hold the app context.
 */
package com.tencent.common.utils;

import com.tencent.mtt.ContextHolder;

public class TbsMode {

    /**
     * The app's package name, which is also the name of its main process.
     */
    public static String QB_PKGNAME() {
        return ContextHolder.getAppContext().getPackageName();
    }
}
