/*
 * Exposes push token operations as a service by forwarding every call to one of two singletons.
 * Channel info, channel state and clearing channels go to PushChannelRegistry. All other token
 * work goes to PushTokenManager: listeners, the result callback, registration, requesting,
 * syncing, and reading the current, main, push or cached token. The class keeps no state besides
 * its own instance, so threading and call-order rules are those of the two managers.
 */
package com.tencent.mtt.browser.push.ui;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.base.wup.WupTokenInfo;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;
import com.tencent.mtt.browser.push.facade.IPushTokenSerivce;
import com.tencent.mtt.browser.push.facade.PushChannelInfo;
import com.tencent.mtt.browser.push.facade.TokenListener;
import com.tencent.mtt.browser.push.facade.TokenResultCallback;

import java.util.ArrayList;

@ServiceImpl(service = IPushTokenSerivce.class, createMethod = CreateMethod.GET)
public class PushTokenService implements IPushTokenSerivce {

    /**
     * Lazily created; volatile so the double-checked read in getInstance sees a fully built
     * object.
     */
    private static volatile PushTokenService sInstance = null;

    /**
     * Double-checked locking builds at most one instance even when threads race on the first call.
     */
    public static PushTokenService getInstance() {
        if (sInstance == null) {
            synchronized (PushTokenService.class) {
                if (sInstance == null) {
                    sInstance = new PushTokenService();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void addTokenListener(TokenListener callback) {
        PushTokenManager.getInstance().addListener(callback);
    }

    @Override
    public void setTokenResultCallback(TokenResultCallback callback) {
        PushTokenManager.getInstance().setTokenResultCallback(callback);
    }

    @Override
    public void setTokenEnabled(int adsType, boolean autoReport) {
        // autoReport becomes PushTokenManager's second argument; NewServiceManager.setTokenEnabled
        // reaches the same method with its add flag.
        PushTokenManager.getInstance().setTokenEnabled(adsType, autoReport);
    }

    @Override
    public void registerToken(int adsType) {
        PushTokenManager.getInstance().registerToken(adsType);
    }

    @Override
    public void unregisterToken(int adsType) {
        PushTokenManager.getInstance().unregisterToken(adsType);
    }

    @Override
    public PushChannelInfo getChannelInfo(int adsType) {
        // getChannelInfo, setChannelState and clearChannels act through PushChannelRegistry rather
        // than PushTokenManager, unlike the token calls in this class.
        return PushChannelRegistry.getInstance().getChannelInfo(adsType);
    }

    @Override
    public void removeTokenListener(TokenListener callback) {
        PushTokenManager.getInstance().removeListener(callback);
    }

    @Override
    public WupTokenInfo getCurrentToken() {
        return PushTokenManager.getInstance().getCurrentToken();
    }

    public void resetPushToken() {
        PushTokenManager.getInstance().resetPushToken();
    }

    public void clearPushToken() {
        PushTokenManager.getInstance().clearPushToken();
    }

    @Override
    public ArrayList<AppItem> getAppItems() {
        return PushTokenManager.getInstance().getAppItems();
    }

    @Override
    public ArrayList<WupTokenInfo> getTokenList() {
        return PushTokenManager.getInstance().getTokenList();
    }

    @Override
    public WupTokenInfo getMainToken() {
        return PushTokenManager.getInstance().getMainToken();
    }

    @Override
    public WupTokenInfo getPushToken() {
        return PushTokenManager.getInstance().getPushToken();
    }

    @Override
    public WupTokenInfo getCachedToken() {
        return PushTokenManager.getInstance().getCachedToken();
    }

    @Override
    public void setChannelState(int adsType, boolean isTokenFrom) {
        PushChannelRegistry.getInstance().setChannelState(adsType, isTokenFrom);
    }

    @Override
    public void clearChannels() {
        PushChannelRegistry.getInstance().clearChannels();
    }

    @Override
    public boolean isRegistered() {
        return PushTokenManager.getInstance().isRegistered();
    }

    @Override
    public void requestToken() {
        PushTokenManager.getInstance().requestToken();
    }

    @Override
    public boolean isSynced() {
        return PushTokenManager.getInstance().isSynced();
    }

    @Override
    public void refreshToken() {
        PushTokenManager.getInstance().refreshToken();
    }

    @Override
    public void syncToken() {
        PushTokenManager.getInstance().syncToken();
    }

    @Override
    public boolean isTokenReady() {
        return PushTokenManager.getInstance().isTokenReady();
    }

    @Override
    public void cancelTokenRequest() {
        PushTokenManager.getInstance().cancelTokenRequest();
    }

    public void setPushEnabled(boolean enabled) {
        // Forwards the flag unchanged; unlike NewServiceManager.togglePushSwitch, this method
        // itself neither writes PushSwitch nor stops the push service.
        PushTokenManager.getInstance().setPushEnabled(enabled);
    }
}
