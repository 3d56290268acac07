/*
 * Helpers around push notifications and storage. Notification ids are adsTypes, so clearing a
 * bubble cancels the tip PushTipsManager posted, and the proxy list is stored where
 * PushRemoteServiceBase.connect reads it.
 */
package com.tencent.mtt.browser.push.ui;

import MTT.ClickEvent;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.message.PushMessageStore;
import com.tencent.mtt.setting.SettingStore;

import java.io.File;
import java.util.ArrayList;

public class PushUtils {

    public static void clearBubbleMsg(int adsType) {
        ContextHolder.getAppContext().getSystemService(NotificationManager.class).cancel(adsType);
    }

    public static void handleClickEvent(ClickEvent event, String bottomTitle) {
        Context context = ContextHolder.getAppContext();
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context is not an activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.sUrl))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Intent.EXTRA_TITLE, bottomTitle));
        clearBubbleMsg(event.iAdsType);
    }

    public static void handleCloseEvent(ClickEvent event) {
        clearBubbleMsg(event.iAdsType);
        // A close removes both the notification and the stored messages for that adsType, whereas
        // a click removes only the notification.
        PushMessageStore.getInstance().clearMessages(event.iAdsType);
    }

    public static File getPushDir() {
        File dir = new File(ContextHolder.getAppContext().getFilesDir(), "push");
        // mkdirs runs on every call; an existing directory is left as it is.
        dir.mkdirs();
        return dir;
    }

    // Kept as one "host:port" per line.
    public static void saveWupPushProxyList(ArrayList<String> proxyList) {
        SettingStore.getInstance().setString("push_proxy_list", TextUtils.join("\n", proxyList));
    }
}
