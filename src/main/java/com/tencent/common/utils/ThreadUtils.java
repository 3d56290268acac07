/*
 * Finds this process's name in ActivityManager's list of running processes and tests whether it is
 * the main process.
 */
package com.tencent.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ThreadUtils {

    /**
     * The name of the running process whose pid is ours, or "" when none is listed.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Entries with a null name are skipped; when none matches, the search falls
                // through to the empty result.
                if (info.pid == Process.myPid() && info.processName != null) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static boolean isQQBrowserProcess(Context context) {
        // A process started as ":service" is named the package plus ":service", so only the main
        // process matches. An unlisted pid gives the empty name and false.
        return TbsMode.QB_PKGNAME().equals(getCurrentProcessName(context));
    }
}
