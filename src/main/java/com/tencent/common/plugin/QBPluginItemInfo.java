/*
 * Paths of an installed plugin: its install folder and the unzip folder inside it.
 */
package com.tencent.common.plugin;

public class QBPluginItemInfo {

    public String mInstallDir;
    public String mUnzipDir;
}
