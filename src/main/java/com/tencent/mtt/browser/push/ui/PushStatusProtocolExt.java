/*
 * Supplies push-related status values for a status report. collectStatus reads two switches from
 * SettingStore, the sync flags from the IServiceManager service, and the system notification
 * permission. The permission check calls AppOpsManager.checkOpNoThrow through reflection with the
 * OP_POST_NOTIFICATION value. Any exception or error it raises is stored as text in the map rather
 * than propagated.
 */
package com.tencent.mtt.browser.push.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingStore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@ExtensionImpl(extension = IStatusProtocolExtension.class, createMethod = CreateMethod.NEW)
public class PushStatusProtocolExt implements IStatusProtocolExtension {

    /**
     * 判断是否开启系统通知权限
     */
    public static boolean checkPostNotificationPermission(Context context) throws Exception {

        AppOpsManager appOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        // Below SDK 19, appOpsClass stays null and the method throws, so callers get an exception
        // rather than a boolean.
        if (Build.VERSION.SDK_INT >= 19) {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
        }
        if (appOpsClass != null) {
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            // OP_POST_NOTIFICATION is a static field, so the argument passed to get is ignored and
            // the value comes from the class itself.
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Returns true only when the reflected mode equals MODE_ALLOWED; any other mode counts
            // as not granted.
            return (Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
        } else {
            throw new Exception("api版本太低");
        }
    }

    @Override
    public Map<String, Object> collectStatus() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Both switches default to true when never stored.
        map.put("N1", SettingStore.getInstance().getBoolean("push_global", true));
        map.put("AWNF011", SettingStore.getInstance().getBoolean("push_copy_url_enable", true));
        map.put("BKN14",
                QBContext.getInstance().getService(IServiceManager.class).isSyncEnabled() ? "1" : "0");
        map.put("BKN13",
                QBContext.getInstance().getService(IServiceManager.class).isAutoSyncEnabled() ? "1" : "0");
        // CB001 holds a Boolean on success, but a String for low API levels or on failure, so
        // readers of the map must handle both types.
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                map.put("CB001", checkPostNotificationPermission(ContextHolder.getAppContext()));
            } else {
                map.put("CB001", "API小于18,无法判断");
            }
        } catch (Exception e) {
            map.put("CB001", e.toString());
        } catch (Error error) {
            if (Build.VERSION.SDK_INT < 18) {
                map.put("CB001", "API小于18,无法判断");
            } else {
                map.put("CB001", error.toString());
            }
        }

        return map;

    }
}
