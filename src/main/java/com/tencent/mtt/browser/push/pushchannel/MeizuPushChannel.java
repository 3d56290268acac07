/*
 * Push channel that loads a downloaded plugin jar into the app class loader and reaches the SDK
 * inside it through ThirdPushSDKInterface. isAvailable(), which means mThirdPushSdk is set,
 * decides whether register() succeeds at once. Otherwise register() uses plugin directories stored
 * from an earlier download: it loads the jar from them on the calling thread and re-requests the
 * plugin in preload mode, which only refreshes the stored paths. With no stored paths it requests
 * the plugin and loads it on a background thread once it is ready. Failures call onFail and
 * disable the Meizu receiver.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.plugin.IQBPluginSystemCallback;
import com.tencent.common.plugin.QBPluginItemInfo;
import com.tencent.common.plugin.QBPluginSystem;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.push.facade.ThirdPushSDKInterface;
import com.tencent.mtt.browser.push.ui.NewServiceManager;
import com.tencent.mtt.dexopt.DexOptDirs;
import com.tencent.mtt.operation.event.EventLog;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingStore;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeizuPushChannel implements PushChannel
{
    /**
     * Receiver toggled by setEnabled, resolved against this app's package.
     */
    static List<String> MEIZU_RECEIVERS =
            Arrays.asList(new String[] {"com.tencent.mtt.MeizuPushMsgReceiver"});

    /**
     * Set by initSdkApi through reflection. It stays null until the jar's API class can be found,
     * and every public method here tests it.
     */
    ThirdPushSDKInterface mThirdPushSdk;
    /**
     * Returns null when the jar is missing. Otherwise native libraries are searched in the app's
     * native directory and then optimizedPath, and class lookups delegate to this class's loader.
     */
    private DexClassLoader createDexLoader(Context context, File dexPath, String optimizedPath)
    {
        String libPath = context.getApplicationInfo().nativeLibraryDir + File.pathSeparator + optimizedPath;
        if(!dexPath.exists())
        {
            return null;
        }
        return new DexClassLoader(dexPath.getAbsolutePath(), optimizedPath, libPath, MeizuPushChannel.class.getClassLoader());
    }

    /**
     * With fromPreload true, only the stored paths change: they are refreshed on success or
     * cleared on failure, with no load, no callback and no receiver change. With false, a failure
     * calls onFail, disables the receiver and logs, and a success loads the jar in the background.
     */
    private void loadMeizuSdkAsync(final ChannelCallback callback, final boolean fromPreload)
    {
        QBPluginSystem pluginSystem = QBPluginSystem.getInstance(ContextHolder.getAppContext());
        pluginSystem.usePluginAsync("com.tencent.mtt.meizupush",
                2, new IQBPluginSystemCallback() {

                    @Override
                    public void onPrepareFinished(String pluginPkg, final QBPluginItemInfo info, int resultCode, int errorCode) {
                        if (resultCode != 0 || info == null || TextUtils.isEmpty(info.mInstallDir)) {
                            // Clearing both paths makes the next register() download the plugin
                            // again instead of loading from the old directories. This happens even
                            // when a preload fails.
                            SettingStore.getInstance().setString("meizu_push_dex_path", null);
                            SettingStore.getInstance().setString("meizu_push_dex_output_path", null);
                            if(!fromPreload)
                            {
                                if(callback != null)
                                    callback.onFail();
                                setEnabled(false);
                                EventLog.log("PushSdk", "加载第三方sdk", "插件下载失败", "errorCode: " + errorCode, "pushdev");
                            }
                        } else {
                            // The paths are stored before loading, so a later register() can load
                            // from them even if this load fails.
                            SettingStore.getInstance().setString("meizu_push_dex_path", info.mInstallDir);
                            SettingStore.getInstance().setString("meizu_push_dex_output_path", info.mUnzipDir);
                            if (!fromPreload)
                            {
                                BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        loadMeizuSdkFromDir(info.mInstallDir, info.mUnzipDir, callback);

                                    }
                                });
                            }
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

    private void loadMeizuSdkFromDir(String installDir, String unzipDir, ChannelCallback callback)
    {
        // A second load of an already available SDK just reports success without reinstalling.
        if(isAvailable())
        {
            if (callback != null)
                callback.onSuccess();
        }
        else
        {
            File meizuJar = new File(installDir, "com.tencent.mtt.meizupush.jar");
            String outputPath = unzipDir + File.separator;
            DexClassLoader loader = createDexLoader(ContextHolder.getAppContext(), meizuJar, outputPath);
            boolean loaded = true;
            // The receiver is enabled before the install and turned off again only if the install
            // throws.
            setEnabled(true);
            List<File> dexfiles = new ArrayList<File>();
            dexfiles.add(meizuJar);

            try
            {
                if(!dexfiles.isEmpty())
                {
                    // The installer is chosen by API level: 23 and above uses Marshmallow, 19 to
                    // 22 KitKat, 14 to 18 Legacy, and lower Elder.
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
                loaded = false;
            }

            if(!loaded)
            {
                if(callback != null)
                    callback.onFail();
                setEnabled(false);
            }
            else
            {
                // With the jar now in the app class loader, the API class can be looked up by
                // name.
                initSdkApi();
                if (callback != null)
                    callback.onSuccess();
            }
        }
    }

    private void initSdkApi()
    {
        // The lookup runs only while mThirdPushSdk is null. A failure is swallowed, and the lookup
        // is tried again on the next call from init, getToken or loadMeizuSdkFromDir.
        if(mThirdPushSdk == null) {
            try {
                Class<?> apiClz = Class.forName("com.tencent.mtt.MeizuPushSDKApiImp");
                Method method = apiClz.getDeclaredMethod("getInstance");
                // getInstance is static, so the object passed to invoke is ignored as a receiver.
                mThirdPushSdk = (ThirdPushSDKInterface) method.invoke(apiClz);
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void init()
    {
        initSdkApi();
        if(mThirdPushSdk != null)
        {
            // Does nothing while the API class cannot be found.
            mThirdPushSdk.init(ContextHolder.getAppContext(), qb.res.PushResources.icon, null);
        }
    }

    @Override
    public String getToken()
    {
        // Returns an empty string when the SDK is not loaded or when the value it returns is not a
        // String.
        String id = "";
        initSdkApi();
        if(mThirdPushSdk != null)
        {
            Object obj = mThirdPushSdk.getValue(ContextHolder.getAppContext(), "getPushId", null);
            if(obj instanceof String)
            {
                id = (String) obj;
            }
        }
        return id;
    }

    @Override
    public void setEnabled(boolean enable)
    {
        // When disabling, an empty id is first reported through the IServiceManager service. A
        // package manager failure is swallowed.
        if(!enable)
        {
            QBContext.getInstance().getService(IServiceManager.class).reportXiaomiRegId("");
        }
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        int flag = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if(enable)
            flag = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        try
        {
            for (String comp : MEIZU_RECEIVERS)
            {
                pm.setComponentEnabledSetting(new ComponentName(ContextHolder.getAppContext(), comp), flag,
                        PackageManager.DONT_KILL_APP);
            }
        }
        catch (Throwable ignored)
        {
        }
    }

    @Override
    public boolean register(final ChannelCallback callback)
    {
        NewServiceManager.getInstance().reportTokenStage(null, 0, this.getClass());
        // onStart is sent before any loading, so it always comes before onSuccess or onFail.
        if(callback != null)
            callback.onStart();
        if(isAvailable())
        {
            if(callback != null)
                callback.onSuccess();
        }
        else
        {
            String installDir = SettingStore.getInstance().getString("meizu_push_dex_path", null);
            String unzipDir = SettingStore.getInstance().getString("meizu_push_dex_output_path", null);

            // With both paths stored, the load runs synchronously on the caller's thread, and the
            // preload request then refreshes the stored paths for later calls.
            if(!TextUtils.isEmpty(installDir) && !TextUtils.isEmpty(unzipDir))
            {
                // 已经下过了
                loadMeizuSdkFromDir(installDir, unzipDir, callback);
                // 下新版本
                loadMeizuSdkAsync(callback, true);
            }
            else
            {
                // On a first run, the callback fires only after the download and the background
                // load finish.
                loadMeizuSdkAsync(callback, false);
            }
        }
        // Always true; the outcome arrives through the callback.
        return true;
    }

    @Override
    public int getChannelId()
    {
        // Channel id 2; HuaweiPushChannel returns 1.
        return 2;
    }

    @Override
    public boolean isAvailable()
    {
        // True only after initSdkApi has found the SDK's API class.
        return this.mThirdPushSdk != null;
    }
}
