/*
 * Fetches the Huawei wrapper plugin, installs its dex and starts the SDK inside it to ask for a
 * push token. requestToken stores the callback and requests the plugin. When the plugin is ready,
 * installDex runs on a background thread: it adds the dex to the app class loader, then
 * loadHuaweiSdk loads the wrapper class from the unzip directory by reflection, initialises it and
 * hands it the same callback. mLoaded records whether both steps succeeded; when it ends false,
 * the optimized dex copy is deleted. A failed download or a failed install reports a null token to
 * the callback.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tencent.common.plugin.IQBPluginSystemCallback;
import com.tencent.common.plugin.QBPluginItemInfo;
import com.tencent.common.plugin.QBPluginSystem;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.ActivityHandler;
import com.tencent.mtt.browser.push.plugin.IHuaweiPushInterface;
import com.tencent.mtt.dexopt.DexOptDirs;
import com.tencent.mtt.operation.event.EventLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HuaweiPushLoader
{
    private DexClassLoader mDexLoader;
    private IHuaweiPushInterface mHuaweiSdk;
    private IHuaweiPushInterface.HuaweiPushCallback mCallback;

    /**
     * Set true at the start of installDex and cleared by either failing step; it is read only
     * inside installDex.
     */
    private boolean mLoaded = false;

    /**
     * Returns null when the dex file is missing. Otherwise optimized output goes to optimizedPath,
     * native libraries are searched in the app's native directory and then optimizedPath, and
     * class lookups delegate to this class's loader.
     */
    private DexClassLoader createDexLoader(Context context, String dexPath, String optimizedPath)
    {
        String libPath = context.getApplicationInfo().nativeLibraryDir + File.pathSeparator + optimizedPath;
        if(!new File(dexPath).exists())
        {
            return null;
        }
        return new DexClassLoader(dexPath, optimizedPath, libPath, HuaweiPushLoader.class.getClassLoader());
    }

    private void loadHuaweiSdk(Context context, QBPluginItemInfo info)
    {
        // The dex is read from the plugin's unzip directory, while installDex installs the copy
        // from the install directory.
        String outputPath = info.mUnzipDir + File.separator;
        String dexPath = outputPath + "hwsdkpushwrapper.dex";
        mDexLoader = createDexLoader(context, dexPath, outputPath);

        if(mDexLoader != null)
        {
            try
            {
                Class<?> clz = mDexLoader.loadClass("com.tencent.mtt.huaweipushwrapper.HuaweiPushInterface");
                // getInstance is static, so invoke is given a null receiver.
                Method m = clz.getDeclaredMethod("getInstance");
                mHuaweiSdk = (IHuaweiPushInterface)m.invoke(null);
                // The cast holds only if ContextHolder's context is the Application object. Any
                // throwable from loading, reflection, the cast or these SDK calls is caught below
                // and marks the load as failed.
                mHuaweiSdk.init((Application) ContextHolder.getAppContext(), ActivityHandler.getInstance().getCurrentActivity());
                // The token arrives asynchronously through mCallback.
                mHuaweiSdk.getToken(mCallback);
            } catch (Throwable e)
            {
                EventLog.log("PushSdk", "手机不支持huawei", "手机不支持huawei", "pushdev");
                mLoaded = false;
            }
        }
    }
    /**
     * Installs the plugin dex into the app's class loader, then loads the SDK. The installer is
     * chosen by API level: 23 and above uses Marshmallow, 19 to 22 KitKat, 14 to 18 Legacy, and
     * anything lower Elder, which takes no optimized directory.
     */
    void installDex(QBPluginItemInfo info, File installFile)
    {
        mLoaded = true;
        List<File> dexfiles = new ArrayList<File>();
        dexfiles.add(installFile);

        try
        {
            if(!dexfiles.isEmpty())
            {
                if(Build.VERSION.SDK_INT > 22)
                    PluginDexLoader.MarshmallowDexLoader.install(ContextHolder.getAppContext().getClassLoader(), dexfiles, DexOptDirs.sOptimizedDir);
                else if(Build.VERSION.SDK_INT >= 19)
                    PluginDexLoader.KitKatDexLoader.install(ContextHolder.getAppContext().getClassLoader(), dexfiles, DexOptDirs.sOptimizedDir);
                else if(Build.VERSION.SDK_INT >= 14)
                    PluginDexLoader.LegacyDexLoader.install(ContextHolder.getAppContext().getClassLoader(), dexfiles, DexOptDirs.sOptimizedDir);
                else
                    PluginDexLoader.ElderDexLoader.install(ContextHolder.getAppContext().getClassLoader(), dexfiles);
            }
        } catch (Exception e)
        {
            // On install failure the callback receives null and loadHuaweiSdk is skipped, because
            // mLoaded is now false.
            EventLog.log("PushSdk", "加载第三方sdk", "dex安装失败", e.toString(), "pushdev");
            mLoaded = false;
            mCallback.onResult(null);
        }

        if (mLoaded) {
            loadHuaweiSdk(ContextHolder.getAppContext(), info);
        }

        // Runs when either the install or the SDK load failed. Delete errors are ignored.
        if(!mLoaded)
        {
            String dexFileName = "hwsdkpushwrapper.dex";
            File dexFile = new File(DexOptDirs.sOptimizedDir, dexFileName);
            try {
                if(dexFile.exists())
                {
                    dexFile.delete();
                }
                File dexFile2 = new File(DexOptDirs.sOptimizedDir, "hwsdkpushwrapper.dex");
                if(dexFile2.exists())
                {
                    dexFile2.delete();
                }
            }
            catch (Throwable ignored)
            {
            }
        }

    }

    /**
     * Without a callback nothing is requested, and the method always returns true. mCallback is
     * overwritten on each call, so results of a request still in progress go to the newest
     * callback.
     */
    public boolean requestToken(IHuaweiPushInterface.HuaweiPushCallback callback)
    {
        mCallback = callback;
        if (mCallback != null)
        {
            QBPluginSystem pluginSystem = QBPluginSystem.getInstance(ContextHolder.getAppContext());
            // Of all the plugin callbacks, only onPrepareFinished acts.
            pluginSystem.usePluginAsync("com.tencent.mtt.huaweipushwrapper",
                    1, new IQBPluginSystemCallback() {

                        @Override
                        public void onPrepareFinished(String pluginPkg, final QBPluginItemInfo info, int resultCode, int errorCode) {
                            // A nonzero result code or missing item info counts as a failed
                            // download.
                            if (resultCode != 0 || info == null) {

                                mCallback.onResult(null);
                                EventLog.log("PushSdk", "加载第三方sdk", "插件下载失败", "errorCode: "+errorCode, "pushdev");
                            } else {
                                // Dex installation and reflection run on a background executor,
                                // not on the thread that delivers the plugin callback.
                                BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        File installFile = new File(info.mInstallDir, "hwsdkpushwrapper.dex");
                                        installDex(info, installFile);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPrepareStart(String pluginPkg)
                        {
                        }

                        @Override
                        public void onDownloadSuccessed(String pluginPkg, String msg)
                        {
                        }

                        @Override
                        public void onDownloadStart(String pluginPkg, int totalSize)
                        {
                        }

                        @Override
                        public void onDownloadProgress(String pluginPkg, int progress, int totalSize)
                        {
                        }

                        @Override
                        public void onDownloadCreateed(String pluginPkg, String downloadUrl)
                        {
                        }

                        @Override
                        public void onNeedDownloadNotify(String pluginPkg, boolean firstDownload)
                        {
                        }
                    }, null, null, 1);
        }
        return true;
    }
}
