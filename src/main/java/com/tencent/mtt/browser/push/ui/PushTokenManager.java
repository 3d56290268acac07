package com.tencent.mtt.browser.push.ui;

import com.tencent.mtt.base.wup.WupTokenInfo;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;
import com.tencent.mtt.browser.push.facade.TokenListener;
import com.tencent.mtt.browser.push.facade.TokenResultCallback;

import java.util.ArrayList;

// TODO skeleton
public class PushTokenManager {

    private static final PushTokenManager sInstance = new PushTokenManager();

    public static PushTokenManager getInstance() {
        return sInstance;
    }

    public void addListener(TokenListener listener) {
    }

    public void removeListener(TokenListener listener) {
    }

    public void setTokenResultCallback(TokenResultCallback callback) {
    }

    public void setTokenEnabled(int adsType, boolean enabled) {
    }

    public void registerToken(int adsType) {
    }

    public void unregisterToken(int adsType) {
    }

    public WupTokenInfo getCurrentToken() {
        return null;
    }

    public void resetPushToken() {
    }

    public void clearPushToken() {
    }

    public ArrayList<AppItem> getAppItems() {
        return null;
    }

    public ArrayList<WupTokenInfo> getTokenList() {
        return null;
    }

    public WupTokenInfo getMainToken() {
        return null;
    }

    public WupTokenInfo getPushToken() {
        return null;
    }

    public WupTokenInfo getCachedToken() {
        return null;
    }

    public boolean isRegistered() {
        return false;
    }

    public void requestToken() {
    }

    public boolean isSynced() {
        return false;
    }

    public void refreshToken() {
    }

    public void syncToken() {
    }

    public boolean isTokenReady() {
        return false;
    }

    public void cancelTokenRequest() {
    }

    public void setPushEnabled(boolean enabled) {
    }
}
