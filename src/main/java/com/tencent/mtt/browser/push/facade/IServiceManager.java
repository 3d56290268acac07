/*
 * Facade of the push module, fetched from QBContext by MttApplication, which calls
 * loadThirdPartySdk and then runServiceTask at start. It covers ads reporting, push messages and
 * their dispatchers, badges, push switches, proxy lists and remote agents. Most calls are keyed by
 * an int adsType, the same kind of value that PushMessage and WupTokenInfo carry.
 */
package com.tencent.mtt.browser.push.facade;

import MTT.ClickEvent;
import MTT.TipsMsg;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.remote.RemoteAgent;
import com.tencent.common.remote.RemoteAgentHost;

import java.io.File;
import java.util.ArrayList;

public interface IServiceManager {

    void reportAdsBatch(int[] adsTypes, int[] times, byte[] sss);

    /**
     * Returns a Handler that runs method calls sent as messages built with RemoteAgentHost.obtain.
     */
    RemoteAgentHost getRemoteAgentHost();

    void applyConfig(Object configInfo);

    void reportAdsPage(int adsType, int times, boolean tabInit, int tabId, String url, String title,
            String domain, String quality, String extString);

    void reportAdsBlackFlag(int adsType, int times, byte black);

    void reportAdsBlackCount(int adsType, int times, int black);

    void reportAdsSwitchFlag(int adsType, int times, int black, int isOpenSwitch, byte flag);

    void reportAdsSwitch(int adsType, int times, int black, int isOpenSwitch);

    void showTipsMsg(int adsType, int times, long openTime, TipsMsg msg);

    /**
     * Has the same signature as BadgeHelper.setBadgeNumber.
     */
    boolean setBadgeNumber(Context context, int number);

    boolean isPushConnected();

    void reportCachedToken();

    void runServiceTask();

    void resetMessages();

    boolean isSyncEnabled();

    void handleClickEvent(ClickEvent event, String bottomTitle);

    void handleCloseEvent(ClickEvent event);

    File getPushDir();

    boolean isAutoSyncEnabled();

    RemoteAgent getPluginAgent();

    void setBubbleSwitch(Context context, String packageName, int bubbleSwitch, PushSwitchCallback callback);

    void togglePushSwitch(Context context);

    boolean isPushEnabled(Context context);

    void reportXiaomiRegId(String regId);

    void requestAds(int adsType);

    void reportAdsTimes(int adsType, int times);

    void cancelAds(int adsType);

    void clearBubbleMsg(int adsType);

    void clearMessages(int adsType);

    void refresh();

    void setProxyList(ArrayList<String> proxyList);

    void sendData(String data);

    void setTokenEnabled(int adsType, boolean add);

    RemoteAgent getRemoteAgent();

    void setProxyListData(byte[] proxyListArray);

    String getChannelToken();

    void saveProxyList(ArrayList<String> proxyList);

    void loadThirdPartySdk();

    /**
     * The dispatcher and message methods mirror PushMessageStore's, where each added message is
     * handed to every dispatcher.
     */
    void addMessageDispatcher(PushMessageDispatcher dispatcher);

    void removeMessageDispatcher(PushMessageDispatcher dispatcher);

    ArrayList<PushMessage> getMessages();

    void addMessage(PushMessage msg);

    void removeMessage(PushMessage msg);

    boolean isBadgeShowing();

    boolean isBadgeEnabled();

    void setBadgeTab(String tabId);

    void setBadgeVisible(boolean isShow);

    String formatNumber(String num);

    void dispatchIntent(Intent intent);

    /**
     * Takes the same pair as MiPushChannel.handleIntent, whose MipushProcess gets the intents that
     * carry no reg id.
     */
    void handleMipushIntent(Intent intent, MipushProcess mipushProc);

    Class<?> getRemoteServiceClass();

    void startImageAnimation(Object data, float ratio, int cx, int cy, int realImgWidth, int realImgHeight,
            Runnable runnable);
}
