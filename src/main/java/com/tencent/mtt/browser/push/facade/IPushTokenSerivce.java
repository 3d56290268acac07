/*
 * Contract for managing push tokens per ads type: registering, enabling and syncing them, and
 * handing them out as WupTokenInfo. Changes reach the TokenListener subscribers added with
 * addTokenListener. The TokenResultCallback given to setTokenResultCallback hears request
 * outcomes.
 */
package com.tencent.mtt.browser.push.facade;

import com.tencent.mtt.base.wup.WupTokenInfo;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;

import java.util.ArrayList;

public interface IPushTokenSerivce {

    void addTokenListener(TokenListener callback);

    void setTokenResultCallback(TokenResultCallback callback);

    void setTokenEnabled(int adsType, boolean autoReport);

    void registerToken(int adsType);

    void unregisterToken(int adsType);

    PushChannelInfo getChannelInfo(int adsType);

    void removeTokenListener(TokenListener callback);

    WupTokenInfo getCurrentToken();

    ArrayList<AppItem> getAppItems();

    ArrayList<WupTokenInfo> getTokenList();

    WupTokenInfo getMainToken();

    WupTokenInfo getPushToken();

    WupTokenInfo getCachedToken();

    void setChannelState(int adsType, boolean isTokenFrom);

    void clearChannels();

    boolean isRegistered();

    void requestToken();

    boolean isSynced();

    void refreshToken();

    void syncToken();

    boolean isTokenReady();

    void cancelTokenRequest();
}
