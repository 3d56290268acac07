package com.tencent.mtt.browser.push.ui;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.browser.push.facade.IPushNotificationDialogService;

// TODO skeleton
@ServiceImpl(service = IPushNotificationDialogService.class, createMethod = CreateMethod.GET)
public class PushNotificationDialogService implements IPushNotificationDialogService {

    private static final PushNotificationDialogService sInstance = new PushNotificationDialogService();

    public static PushNotificationDialogService getInstance() {
        return sInstance;
    }

    @Override
    public void prepare() {
    }
}
