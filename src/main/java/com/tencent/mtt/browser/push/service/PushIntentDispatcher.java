package com.tencent.mtt.browser.push.service;

import android.content.Intent;

// TODO skeleton
public class PushIntentDispatcher {

    private static final PushIntentDispatcher sInstance = new PushIntentDispatcher();

    public static PushIntentDispatcher getInstance() {
        return sInstance;
    }

    public void dispatch(Intent intent) {
    }
}
