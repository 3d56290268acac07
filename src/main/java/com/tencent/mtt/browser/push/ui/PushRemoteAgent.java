package com.tencent.mtt.browser.push.ui;

import com.tencent.common.remote.RemoteAgent;
import com.tencent.common.remote.RemoteAgentHost;

import java.util.ArrayList;

// TODO skeleton
public class PushRemoteAgent implements RemoteAgent {

    private static final PushRemoteAgent sInstance = new PushRemoteAgent();

    public static PushRemoteAgent getInstance() {
        return sInstance;
    }

    public static RemoteAgentHost getHost() {
        return null;
    }

    public boolean isConnected() {
        return false;
    }

    public void reportAdsBatch(int[] adsTypes, int[] times, byte[] sss) {
    }

    public void reportAdsPage(int adsType, int times, boolean tabInit, int tabId, String url, String title,
            String domain, String quality, String extString) {
    }

    public void reportAdsBlackFlag(int adsType, int times, byte black) {
    }

    public void reportAdsBlackCount(int adsType, int times, int black) {
    }

    public void reportAdsSwitchFlag(int adsType, int times, int black, int isOpenSwitch, byte flag) {
    }

    public void reportAdsSwitch(int adsType, int times, int black, int isOpenSwitch) {
    }

    public void reportAdsTimes(int adsType, int times) {
    }

    public void reportToken(String token) {
    }

    public void requestAds(int adsType) {
    }

    public void cancelAds(int adsType) {
    }

    public void refresh() {
    }

    public void sendData(String data) {
    }

    public void setProxyList(ArrayList<String> proxyList) {
    }

    public void setProxyListData(byte[] proxyListArray) {
    }
}
