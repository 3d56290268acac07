/*
 * Implements the push service facade by forwarding each call to push-side singletons: the remote
 * agent, the in-process push service, the message store, the badge, tips and token managers, and
 * the push channel classes. Several calls first look for a PushRemoteService instance running in
 * this process and use it directly; otherwise they go through PushRemoteAgent. Token reporting
 * keeps one piece of shared state, a token cached in SettingStore. reportXiaomiRegId writes it
 * when it has no route, and reportCachedToken drains it. loadThirdPartySdk registers the current
 * third-party channel only in the process its process type names, and initialises it once
 * registration succeeds.
 */
package com.tencent.mtt.browser.push.ui;

import MTT.ClickEvent;
import MTT.TipsMsg;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.remote.RemoteAgent;
import com.tencent.common.remote.RemoteAgentHost;
import com.tencent.common.utils.TbsMode;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.push.badge.BadgeHelper;
import com.tencent.mtt.browser.push.external.account.SyncService;
import com.tencent.mtt.browser.push.facade.IPushNotificationDialogService;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.push.facade.MipushProcess;
import com.tencent.mtt.browser.push.facade.PushMessage;
import com.tencent.mtt.browser.push.facade.PushMessageDispatcher;
import com.tencent.mtt.browser.push.facade.PushSwitchCallback;
import com.tencent.mtt.browser.push.message.PushMessageStore;
import com.tencent.mtt.browser.push.plugin.XgPushController;
import com.tencent.mtt.browser.push.pushchannel.HuaweiPushChannel;
import com.tencent.mtt.browser.push.pushchannel.MeizuPushChannel;
import com.tencent.mtt.browser.push.pushchannel.MiPushChannel;
import com.tencent.mtt.browser.push.pushchannel.OppoPushChannel;
import com.tencent.mtt.browser.push.pushchannel.PushChannelSelector;
import com.tencent.mtt.browser.push.pushchannel.PushChannel;
import com.tencent.mtt.browser.push.pushchannel.PushChannelManager;
import com.tencent.mtt.browser.push.service.PushRemoteService;
import com.tencent.mtt.browser.push.service.PushRemoteServiceBase;
import com.tencent.mtt.browser.push.service.PushSwitch;
import com.tencent.mtt.browser.push.service.PushIntentDispatcher;
import com.tencent.mtt.browser.push.service.PushServiceTask;
import com.tencent.mtt.browser.push.service.PushTextHelper;
import com.tencent.mtt.core.util.text.StringUtils;
import com.tencent.mtt.operation.event.EventLog;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingStore;

import java.io.File;
import java.util.ArrayList;

@ServiceImpl(service = IServiceManager.class, createMethod = CreateMethod.GET)
public class NewServiceManager implements IServiceManager {

    /**
     * Holds the lazily built instance; volatile so the double-checked read in getInstance sees a
     * fully constructed object from any thread.
     */
    private static volatile NewServiceManager sInstance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one.
     */
    public static NewServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (NewServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new NewServiceManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void reportAdsBatch(int[] adsTypes, int[] times, byte[] sss) {
        PushRemoteAgent.getInstance().reportAdsBatch(adsTypes, times, sss);
    }

    @Override
    public RemoteAgentHost getRemoteAgentHost() {
        return PushRemoteAgent.getHost();
    }

    @Override
    public void applyConfig(Object configInfo) {
    }

    @Override
    public void reportAdsPage(int adsType, int times, boolean tabInit, int tabId, String url, String title,
            String domain, String quality, String extString) {
        // When the push service runs in this process its instance is called directly; otherwise
        // the report goes through PushRemoteAgent.
        PushRemoteServiceBase remoteService = PushRemoteService.getRunningInstance();
        if (remoteService != null) {
            remoteService.reportAdsPage(adsType, times, tabInit, tabId, url, title, domain, quality, extString);
        } else {
            PushRemoteAgent.getInstance().reportAdsPage(adsType, times, tabInit, tabId, url, title, domain, quality,
                    extString);
        }
    }

    @Override
    public void reportAdsBlackFlag(int adsType, int times, byte black) {
        PushRemoteAgent.getInstance().reportAdsBlackFlag(adsType, times, black);
    }

    @Override
    public void reportAdsBlackCount(int adsType, int times, int black) {
        PushRemoteAgent.getInstance().reportAdsBlackCount(adsType, times, black);
    }

    @Override
    public void reportAdsSwitchFlag(int adsType, int times, int black, int isOpenSwitch, byte flag) {
        PushRemoteAgent.getInstance().reportAdsSwitchFlag(adsType, times, black, isOpenSwitch, flag);
    }

    @Override
    public void reportAdsSwitch(int adsType, int times, int black, int isOpenSwitch) {
        PushRemoteAgent.getInstance().reportAdsSwitch(adsType, times, black, isOpenSwitch);
    }

    @Override
    public void showTipsMsg(int adsType, int times, long openTime, TipsMsg msg) {
        PushTipsManager.getInstance().showTips(adsType, times, openTime, msg);
    }

    @Override
    public boolean setBadgeNumber(Context context, int number) {
        return BadgeHelper.setBadgeNumber(context, number);
    }

    @Override
    public boolean isPushConnected() {
        // Same choice as reportAdsPage: the in-process service answers when it exists, otherwise
        // the remote agent does.
        if (PushRemoteService.getRunningInstance() != null) {
            return PushRemoteService.getRunningInstance().isConnected();
        } else {
            return PushRemoteAgent.getInstance().isConnected();
        }

    }

    @Override
    public void reportCachedToken() {
        // Token written by reportXiaomiRegId when no route was available; the empty default means
        // nothing is pending.
        String token = SettingStore.getInstance().getString("push_cache_report_token", "");
        if (!StringUtils.isEmpty(token)) {
            // The key is removed before the report, so if reportXiaomiRegId again finds no route
            // it writes the token back and it stays pending for the next call.
            SettingStore.getInstance().remove("push_cache_report_token");
            reportXiaomiRegId(token);
        }
    }

    @Override
    public void runServiceTask() {
        PushServiceTask.execute();
    }

    @Override
    public void resetMessages() {
        PushMessageStore.getInstance().resetMessages();
    }

    @Override
    public boolean isSyncEnabled() {
        return SyncService.isSyncEnabled();
    }

    @Override
    public void handleClickEvent(ClickEvent event, String bottomTitle) {
        PushUtils.handleClickEvent(event, bottomTitle);
    }

    @Override
    public void handleCloseEvent(ClickEvent event) {
        PushUtils.handleCloseEvent(event);
    }

    @Override
    public File getPushDir() {
        return PushUtils.getPushDir();
    }

    @Override
    public boolean isAutoSyncEnabled() {
        return SyncService.isAutoSyncEnabled();
    }

    @Override
    public RemoteAgent getPluginAgent() {
        return XgPushController.getInstance();
    }

    @Override
    public void setBubbleSwitch(Context context, String packageName, int bubbleSwitch, PushSwitchCallback callback) {
    }

    @Override
    public void togglePushSwitch(Context context) {
        // Flips the stored switch, then stops PushRemoteService after the change.
        PushSwitch.setEnabled(context, !PushSwitch.isEnabled(context));
        context.stopService(new Intent(context, PushRemoteService.class));
    }

    @Override
    public boolean isPushEnabled(Context context) {
        return PushSwitch.isEnabled(context);
    }

    @Override
    public void reportXiaomiRegId(final String regId) {
        // The stage 1 statistic is recorded before routing, and reportTokenStage records nothing
        // for stage 1 when regId is empty.
        reportTokenStage(regId, 1, PushChannelSelector.getChannelClass());
        EventLog.logDetail("PushSdk", "上传token", "尝试上传", "regid: " + regId, "jdoe");
        // Three routes. In the main process (name equal to QB_PKGNAME), the report is posted to
        // the main looper and sent through PushRemoteAgent after 3000 ms. Elsewhere, a running
        // PushRemoteService reports it at once. With neither, the token is cached for
        // reportCachedToken.
        if (ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext()).equals(TbsMode.QB_PKGNAME())) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushRemoteAgent.getInstance().reportToken(regId);
                }
            }, 3000);
        } else if (PushRemoteService.getRunningInstance() != null) {
            PushRemoteService.getRunningInstance().reportToken(regId);
        } else {
            SettingStore.getInstance().setString("push_cache_report_token", regId);
        }

        // The count event is recorded only for non-empty tokens, while the routing above runs for
        // empty ones too.
        if (!TextUtils.isEmpty(regId)) {
            StatManager.getInstance().statEvent("AWNWF51_PUSH-TOKEN-reportXiaomiRegId");
        }
    }

    // Reports the token stage once on its own and once with a suffix for the active push channel.
    public void reportTokenStage(String regId, int stage, Class channelClass) {
        String stageString = null;
        // A null channel class records nothing at all, not even the unsuffixed event.
        if (channelClass == null) {
            return;
        }
        // Stage 0 and stage 2 always pick a code, stage 1 picks one only for a non-empty regId,
        // and any other stage returns. Example: stage 2 with an empty regId gives CTPU0003, and
        // with a token gives CTPU0004.
        switch (stage) {
            case 0:
                stageString = "CTPU0001";
                break;
            case 1:
                if (!TextUtils.isEmpty(regId)) {
                    stageString = "CTPU0002";
                    break;
                } else {
                    return;
                }
            case 2:
                stageString = TextUtils.isEmpty(regId) ? "CTPU0003" : "CTPU0004";
                break;
            default:
                return;
        }
        StatManager.getInstance().statEvent("AWNWF51_PUSH-TOKEN-REPORT-" + stageString);
        // The suffix follows the channel: Mi 0, Oppo 1, Huawei 2, Meizu 3. Example: stage 2, empty
        // regId, OppoPushChannel records CTPU0003 and then CTPU0003-1. Any other class returns
        // here, so only the unsuffixed event is recorded and no log entry is written.
        if (channelClass == MiPushChannel.class) {
            stageString += "-0";
        } else if (channelClass == OppoPushChannel.class) {
            stageString += "-1";
        } else if (channelClass == HuaweiPushChannel.class) {
            stageString += "-2";
        } else if (channelClass == MeizuPushChannel.class) {
            stageString += "-3";
        } else {
            return;
        }
        StatManager.getInstance().statEvent("AWNWF51_PUSH-TOKEN-REPORT-" + stageString);
        EventLog.log("PushSdk",
                "token上报过程的统计",
                "token:" + regId + ",stage:" + stage,
                "rroe");
    }

    @Override
    public void requestAds(int adsType) {
        PushRemoteAgent.getInstance().requestAds(adsType);
    }

    @Override
    public void reportAdsTimes(int adsType, int times) {
        // Same routing as reportAdsPage: the in-process service when running, otherwise
        // PushRemoteAgent.
        PushRemoteServiceBase remoteService = PushRemoteService.getRunningInstance();
        if (remoteService != null) {
            remoteService.reportAdsTimes(adsType, times);
        } else {
            PushRemoteAgent.getInstance().reportAdsTimes(adsType, times);
        }
    }

    @Override
    public void cancelAds(int adsType) {
        PushRemoteAgent.getInstance().cancelAds(adsType);
    }

    @Override
    public void clearBubbleMsg(int adsType) {
        PushUtils.clearBubbleMsg(adsType);
    }

    @Override
    public void clearMessages(int adsType) {
        PushMessageStore.getInstance().clearMessages(adsType);
    }

    @Override
    public void refresh() {
        PushRemoteAgent.getInstance().refresh();
    }

    @Override
    public void setProxyList(ArrayList<String> proxyList) {
        PushRemoteAgent.getInstance().setProxyList(proxyList);
    }

    @Override
    public void sendData(String data) {
        PushRemoteAgent.getInstance().sendData(data);
    }

    @Override
    public void setTokenEnabled(int adsType, boolean add) {
        PushTokenManager.getInstance().setTokenEnabled(adsType, add);
    }

    @Override
    public RemoteAgent getRemoteAgent() {
        return PushRemoteAgent.getInstance();
    }

    @Override
    public void setProxyListData(byte[] proxyListArray) {
        PushRemoteAgent.getInstance().setProxyListData(proxyListArray);
    }

    @Override
    public String getChannelToken() {
        // Returns null when no push channel is current.
        PushChannel channel = PushChannelManager.getCurrentChannel();
        return channel == null ? null : channel.getToken();
    }

    @Override
    public void saveProxyList(ArrayList<String> proxyList) {
        PushUtils.saveWupPushProxyList(proxyList);
    }

    @Override
    public void loadThirdPartySdk() {
        EventLog.logDetail("PushSdk", "加载第三方sdk", "开始加载",
                "进程信息：" + ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext()),
                "jdoe");
        // The notification dialog service is prepared before the channel lookup, so this runs even
        // when no channel matches.
        QBContext.getInstance().getService(IPushNotificationDialogService.class).prepare();
        PushChannel pushChannel = PushChannelManager.getCurrentChannel();
        if (pushChannel == null) {
            EventLog.log("PushSdk", "加载第三方sdk", "没有找到匹配的sdk，不需要加载", "jdoe");
            return;
        }
        // 1: the sdk is loaded in the main process, 2: in the ":service" process
        final int type = pushChannel.getProcessType();
        // Registration happens only when the process type matches the running process: type 1 in
        // the main process, or type 2 in a process whose name ends in ":service". Any other
        // pairing, such as type 2 in the main process, registers nothing and logs nothing further.
        if (type == 1 && ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext()).equals(TbsMode.QB_PKGNAME())) {
            EventLog.log("PushSdk", "加载第三方sdk", "主进程", "jdoe");
            // The current channel is read again here and inside onSuccess rather than reusing
            // pushChannel. init() therefore runs on whichever channel is current when loading
            // finishes.
            if (PushChannelManager.getCurrentChannel() != null) {
                PushChannelManager.getCurrentChannel().register(new PushChannel.ChannelCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        // init is called only after registration reports success; onStart and
                        // onFail do nothing, so a failed registration leaves the channel
                        // uninitialised.
                        PushChannelManager.getCurrentChannel().init();
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }

        } else if (type == 2 && ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext())
                .endsWith(":service")) {
            EventLog.log("PushSdk", "加载第三方sdk", "push进程", "jdoe");

            if (PushChannelManager.getCurrentChannel() != null) {
                PushChannelManager.getCurrentChannel().register(new PushChannel.ChannelCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        // Same success path as the main-process branch, running in the ":service"
                        // process instead.
                        PushChannelManager.getCurrentChannel().init();
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        }

    }

    @Override
    public void addMessageDispatcher(PushMessageDispatcher dispatcher) {
        PushMessageStore.getInstance().addDispatcher(dispatcher);
    }

    @Override
    public void removeMessageDispatcher(PushMessageDispatcher dispatcher) {
        PushMessageStore.getInstance().removeDispatcher(dispatcher);
    }

    @Override
    public ArrayList<PushMessage> getMessages() {
        return PushMessageStore.getInstance().getMessages();
    }

    @Override
    public void addMessage(PushMessage msg) {
        PushMessageStore.getInstance().addMessage(msg);
    }

    @Override
    public void removeMessage(PushMessage msg) {
        PushMessageStore.getInstance().removeMessage(msg);
    }

    @Override
    public boolean isBadgeShowing() {
        return PushBadgeManager.getInstance().isShowing();
    }

    @Override
    public boolean isBadgeEnabled() {
        return PushBadgeManager.getInstance().isEnabled();
    }

    @Override
    public void setBadgeTab(String tabId) {
        PushBadgeManager.getInstance().setTab(tabId);
    }

    @Override
    public void setBadgeVisible(boolean isShow) {
        // Maps true to View.VISIBLE and false to View.GONE, so hiding removes the badge from
        // layout rather than using INVISIBLE.
        PushBadgeManager.getInstance().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public String formatNumber(String num) {
        return PushTextHelper.format(num);
    }

    @Override
    public void dispatchIntent(Intent intent) {
        PushIntentDispatcher.getInstance().dispatch(intent);
    }

    // Only handled while the Mi push channel is the selected one.
    @Override
    public void handleMipushIntent(Intent intent, MipushProcess mipushProc) {
        // The cast relies on PushChannelManager.getChannel returning a MiPushChannel for that
        // class; any other selected channel skips the intent entirely.
        if (PushChannelSelector.getChannelClass() == MiPushChannel.class) {
            ((MiPushChannel) PushChannelManager.getChannel(MiPushChannel.class)).handleIntent(intent, mipushProc);
        }

    }

    @Override
    public Class<?> getRemoteServiceClass() {
        return PushRemoteService.class;
    }

    @Override
    public void startImageAnimation(Object data, float ratio, int cx, int cy, int realImgWidth, int realImgHeight,
            Runnable runnable) {

    }

}
