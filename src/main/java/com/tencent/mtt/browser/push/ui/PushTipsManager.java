/*
 * Posts a TipsMsg as a system notification. It first asks the dialog service to prepare the
 * channel, then uses the channel-id builder on API 26 and later and the plain builder below that.
 */
package com.tencent.mtt.browser.push.ui;

import MTT.TipsMsg;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.facade.IPushNotificationDialogService;
import com.tencent.mtt.qbcontext.core.QBContext;

import qb.res.PushResources;

/**
 * Shows a push tip as a notification whose id is its adsType.
 */
public class PushTipsManager {

    private static final PushTipsManager sInstance = new PushTipsManager();

    public static PushTipsManager getInstance() {
        return sInstance;
    }

    public void showTips(int adsType, int times, long openTime, TipsMsg msg) {
        QBContext.getInstance().getService(IPushNotificationDialogService.class).prepare();
        Context context = ContextHolder.getAppContext();
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, PushNotificationDialogService.CHANNEL_ID)
                : new Notification.Builder(context);
        // The notification shows times as its count and is stamped with openTime.
        builder.setSmallIcon(PushResources.icon)
                .setContentTitle(msg.sTitle)
                .setContentText(msg.sContent)
                .setWhen(openTime)
                .setNumber(times);
        // Using adsType as the id means a new tip for the same adsType replaces the old one, and
        // PushUtils.clearBubbleMsg cancels it by the same id.
        context.getSystemService(NotificationManager.class).notify(adsType, builder.build());
    }
}
