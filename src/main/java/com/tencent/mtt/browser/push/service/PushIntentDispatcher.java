/*
 * Turns a push-click Intent into a ClickEvent and hands it, with the optional "title" extra, to
 * PushUtils.handleClickEvent through one shared instance.
 */
package com.tencent.mtt.browser.push.service;

import MTT.ClickEvent;

import android.content.Intent;

import com.tencent.mtt.browser.push.ui.PushUtils;

public class PushIntentDispatcher {

    private static final PushIntentDispatcher sInstance = new PushIntentDispatcher();

    public static PushIntentDispatcher getInstance() {
        return sInstance;
    }

    // Only a push message's click (extras "adsType" and "url") is handled.
    public void dispatch(Intent intent) {
        if (!intent.hasExtra("adsType") || !intent.hasExtra("url")) {
            return;
        }
        ClickEvent event = new ClickEvent();
        event.iAdsType = intent.getIntExtra("adsType", 0);
        event.sUrl = intent.getStringExtra("url");
        // The title is null when the intent carries no "title" extra, and it is passed on as is.
        PushUtils.handleClickEvent(event, intent.getStringExtra("title"));
    }
}
