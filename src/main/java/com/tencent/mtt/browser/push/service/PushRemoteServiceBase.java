package com.tencent.mtt.browser.push.service;

import android.app.Service;

// TODO skeleton
public abstract class PushRemoteServiceBase extends Service {

    public void reportAdsPage(int adsType, int times, boolean tabInit, int tabId, String url, String title,
            String domain, String quality, String extString) {
    }

    public void reportAdsTimes(int adsType, int times) {
    }

    public void reportToken(String token) {
    }

    public boolean isConnected() {
        return false;
    }
}
