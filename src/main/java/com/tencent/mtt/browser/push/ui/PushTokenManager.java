/*
 * Fetches a push token from the current PushChannel on a background thread, caches it in
 * SettingStore and registers it with the service for every enabled adsType. requestToken runs one
 * task at a time and tags it with mRequestId. onToken applies the result only if that id is still
 * current, then registers the token and notifies listeners and the callback. Until a fresh token
 * arrives, getCurrentToken falls back to the cached one. All state is guarded by the instance
 * lock, and tokens reach the service through PushRemoteAgent.
 */
package com.tencent.mtt.browser.push.ui;

import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.wup.WupTokenInfo;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;
import com.tencent.mtt.browser.push.facade.TokenListener;
import com.tencent.mtt.browser.push.facade.TokenResultCallback;
import com.tencent.mtt.browser.push.pushchannel.PushChannel;
import com.tencent.mtt.browser.push.pushchannel.PushChannelManager;
import com.tencent.mtt.setting.SettingStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds the push token of the current channel and its registrations, one per adsType.
 */
public class PushTokenManager {

    private static final String KEY_CACHE = "push_token_cache";
    private static final String KEY_ENABLED = "push_token_enabled";

    private static final PushTokenManager sInstance = new PushTokenManager();

    private final ArrayList<TokenListener> mListeners = new ArrayList<>();
    /**
     * adsTypes that want a token; each one is registered again whenever onToken receives a new
     * token.
     */
    private final Set<Integer> mEnabledTypes = new HashSet<>();
    /**
     * Registered tokens by adsType, kept in a TreeMap so getTokenList and getAppItems come out in
     * ascending adsType order.
     */
    private final TreeMap<Integer, WupTokenInfo> mTokens = new TreeMap<>();
    private TokenResultCallback mCallback;
    private WupTokenInfo mPushToken;
    private boolean mSynced;
    private boolean mRequesting;
    // Bumped by each request and by cancelTokenRequest; a task whose id is stale is dropped.
    private int mRequestId;

    public static PushTokenManager getInstance() {
        return sInstance;
    }

    public synchronized void addListener(TokenListener listener) {
        mListeners.add(listener);
    }

    public synchronized void removeListener(TokenListener listener) {
        mListeners.remove(listener);
    }

    public synchronized void setTokenResultCallback(TokenResultCallback callback) {
        mCallback = callback;
    }

    public synchronized void setTokenEnabled(int adsType, boolean enabled) {
        if (enabled) {
            mEnabledTypes.add(adsType);
            // Only a freshly fetched token triggers registration here; with just a cached token,
            // the adsType waits for onToken.
            if (isTokenReady()) {
                registerToken(adsType);
            }
        } else {
            mEnabledTypes.remove(adsType);
            unregisterToken(adsType);
        }
    }

    public synchronized void registerToken(int adsType) {
        WupTokenInfo current = getCurrentToken();
        if (current == null) {
            return;
        }
        // Example: with token "t", registering adsType 5 stores WupTokenInfo(5, "t") and sends
        // "registerToken\t5\tt", which the service queues as "sendData\tregisterToken\t5\tt".
        mTokens.put(adsType, new WupTokenInfo(adsType, current.token));
        PushRemoteAgent.getInstance().sendData("registerToken\t" + adsType + "\t" + current.token);
    }

    public synchronized void unregisterToken(int adsType) {
        mTokens.remove(adsType);
        PushRemoteAgent.getInstance().sendData("unregisterToken\t" + adsType);
    }

    public synchronized WupTokenInfo getCurrentToken() {
        return mPushToken != null ? mPushToken : getCachedToken();
    }

    public synchronized void resetPushToken() {
        mPushToken = null;
        mSynced = false;
    }

    public synchronized void clearPushToken() {
        resetPushToken();
        SettingStore.getInstance().remove(KEY_CACHE);
        // Unlike resetPushToken, this also drops the cached token and the local registrations; no
        // unregister lines are sent.
        mTokens.clear();
    }

    public synchronized ArrayList<AppItem> getAppItems() {
        ArrayList<AppItem> items = new ArrayList<>();
        for (int adsType : mTokens.keySet()) {
            items.add(new AppItem(adsType));
        }
        return items;
    }

    public synchronized ArrayList<WupTokenInfo> getTokenList() {
        return new ArrayList<>(mTokens.values());
    }

    public synchronized WupTokenInfo getMainToken() {
        return mTokens.get(0);
    }

    public synchronized WupTokenInfo getPushToken() {
        return mPushToken;
    }

    public WupTokenInfo getCachedToken() {
        String token = SettingStore.getInstance().getString(KEY_CACHE, null);
        // A missing or empty setting gives null, and a cached token is always tagged adsType 0.
        return TextUtils.isEmpty(token) ? null : new WupTokenInfo(0, token);
    }

    public synchronized boolean isRegistered() {
        return !mTokens.isEmpty();
    }

    public synchronized void requestToken() {
        // Returns without a request while one is already in flight, or when KEY_ENABLED (default
        // true) is off.
        if (mRequesting || !SettingStore.getInstance().getBoolean(KEY_ENABLED, true)) {
            return;
        }
        mRequesting = true;
        final int id = ++mRequestId;
        BrowserExecutorSupplier.forBackgroundTasks().execute(() -> {
            PushChannel channel = PushChannelManager.getCurrentChannel();
            onToken(id, channel == null ? null : channel.getToken());
        });
    }

    private synchronized void onToken(int id, String token) {
        // A stale id means cancelTokenRequest ran after this task started, so its result is
        // ignored and the state set since then stays.
        if (id != mRequestId) {
            return;
        }
        mRequesting = false;
        WupTokenInfo info = null;
        // A null or empty token leaves mPushToken and the cache as they were and informs no
        // listener, but null is still passed to the callback.
        if (!TextUtils.isEmpty(token)) {
            info = new WupTokenInfo(0, token);
            mPushToken = info;
            SettingStore.getInstance().setString(KEY_CACHE, token);
            for (int adsType : mEnabledTypes) {
                registerToken(adsType);
            }
            // Iterating a copy lets a listener remove itself inside onTokenChanged; the lock is
            // reentrant, so without the copy that removal would throw
            // ConcurrentModificationException.
            for (TokenListener listener : new ArrayList<>(mListeners)) {
                listener.onTokenChanged(info);
            }
        }
        if (mCallback != null) {
            mCallback.onTokenResult(info);
        }
    }

    public synchronized boolean isSynced() {
        return mSynced;
    }

    public synchronized void refreshToken() {
        resetPushToken();
        // If a request is still in flight, requestToken returns early, and the result that arrives
        // is the one from that earlier request.
        requestToken();
    }

    public synchronized void syncToken() {
        if (mPushToken != null) {
            PushRemoteAgent.getInstance().reportToken(mPushToken.token);
            mSynced = true;
        }
    }

    public synchronized boolean isTokenReady() {
        return mPushToken != null;
    }

    public synchronized void cancelTokenRequest() {
        // Together with clearing mRequesting, this lets the next requestToken start at once.
        mRequestId++;
        mRequesting = false;
    }

    public synchronized void setPushEnabled(boolean enabled) {
        SettingStore.getInstance().setBoolean(KEY_ENABLED, enabled);
        // Turning push off clears the token state; turning it back on does not request a new token
        // by itself.
        if (!enabled) {
            clearPushToken();
        }
    }
}
