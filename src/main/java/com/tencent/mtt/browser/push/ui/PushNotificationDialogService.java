/*
 * Makes sure the "push" notification channel exists before PushTipsManager posts a tip;
 * getInstance always returns the same instance.
 */
package com.tencent.mtt.browser.push.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.facade.IPushNotificationDialogService;

@ServiceImpl(service = IPushNotificationDialogService.class, createMethod = CreateMethod.GET)
public class PushNotificationDialogService implements IPushNotificationDialogService {

    /**
     * PushTipsManager builds its notifications with this id on API 26 and later, so it must match
     * the channel created in prepare.
     */
    public static final String CHANNEL_ID = "push";
    private static final PushNotificationDialogService sInstance = new PushNotificationDialogService();

    public static PushNotificationDialogService getInstance() {
        return sInstance;
    }

    // Creates the push notification channel once (channels exist from API 26).
    @Override
    public void prepare() {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager nm = ContextHolder.getAppContext().getSystemService(NotificationManager.class);
        // Checking first makes repeated calls cost only a lookup; the channel is created with high
        // importance.
        if (nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
