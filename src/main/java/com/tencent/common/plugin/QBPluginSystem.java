/*
 * Looks up an installed plugin on a background thread and reports its folders through
 * IQBPluginSystemCallback.onPrepareFinished. getInstance gives one shared instance. The lookup
 * reads ContextHolder's app context, so that must be set before usePluginAsync runs.
 */
package com.tencent.common.plugin;

import android.content.Context;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;

import java.io.File;

/**
 * Hands out the plugins installed under files/plugins/<pkg>, with their unzipped files in its
 * unzip/ folder. Downloading plugins is the plugin server's part and not in this project.
 */
public class QBPluginSystem {

    public static final int ERROR_NOT_INSTALLED = 1;

    private static QBPluginSystem sInstance;

    /**
     * The context argument is not kept, and every caller gets the same instance.
     */
    public static synchronized QBPluginSystem getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QBPluginSystem();
        }
        return sInstance;
    }

    /**
     * Answers on a background task: result 0 with the plugin's folders, or 1 when it is not installed.
     */
    public void usePluginAsync(String pkg, int type, IQBPluginSystemCallback callback, Object a, Object b, int flag) {
        // The callback runs on a pool thread, not the caller's thread, so callers that touch views
        // must post back to the main thread.
        BrowserExecutorSupplier.forBackgroundTasks().execute(() -> {
            File dir = new File(ContextHolder.getAppContext().getFilesDir(), "plugins/" + pkg);
            // Only the folder's existence is checked. For pkg "x" the info holds files/plugins/x
            // and files/plugins/x/unzip, whether or not unzip exists.
            if (dir.isDirectory()) {
                QBPluginItemInfo info = new QBPluginItemInfo();
                info.mInstallDir = dir.getPath();
                info.mUnzipDir = new File(dir, "unzip").getPath();
                callback.onPrepareFinished(pkg, info, 0, 0);
            } else {
                callback.onPrepareFinished(pkg, null, 1, ERROR_NOT_INSTALLED);
            }
        });
    }
}
