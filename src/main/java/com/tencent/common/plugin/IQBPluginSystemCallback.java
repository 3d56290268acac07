/*
 * Progress callbacks for preparing a plugin, each keyed by package name, with onPrepareFinished
 * carrying the outcome. QBPluginSystem.usePluginAsync calls only that one, with result 0 or 1.
 */
package com.tencent.common.plugin;

public interface IQBPluginSystemCallback {

    void onPrepareStart(String pluginPkg);

    void onDownloadCreateed(String pluginPkg, String downloadUrl);

    void onDownloadStart(String pluginPkg, int totalSize);

    void onDownloadProgress(String pluginPkg, int progress, int totalSize);

    void onDownloadSuccessed(String pluginPkg, String msg);

    void onNeedDownloadNotify(String pluginPkg, boolean firstDownload);

    void onPrepareFinished(String pluginPkg, QBPluginItemInfo info, int resultCode, int errorCode);
}
