/*
 * Robolectric tests that take the PushTokenService from QBContext and drive it through a token
 * request, listener notice, caching, per-app enabling, sync, reset and clear, then check
 * cancellation and the channel registry. request() sets a result callback that feeds a blocking
 * queue, fires a request and waits for one answer. tearDown turns apps 0 and 7 off and clears the
 * token after each test, so one test's state does not reach the next.
 */
package com.tencent.mtt.browser.push.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.base.wup.WupTokenInfo;
import com.tencent.mtt.browser.push.facade.IPushTokenSerivce;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingStore;

import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PushTokenServiceTest {

    /**
     * The cast throws ClassCastException if the context maps the facade to another class.
     */
    private final PushTokenService svc =
            (PushTokenService) QBContext.getInstance().getService(IPushTokenSerivce.class);
    /**
     * Wrapped in Optional because a blocking queue refuses null. A null token then arrives as
     * Optional.empty, and a null from poll still means no answer came.
     */
    private final LinkedBlockingQueue<Optional<WupTokenInfo>> results = new LinkedBlockingQueue<>();

    private Optional<WupTokenInfo> request() throws InterruptedException {
        // The callback is set before the request so that an answer delivered during requestToken
        // is not missed.
        svc.setTokenResultCallback(t -> results.add(Optional.ofNullable(t)));
        svc.requestToken();
        // Waits up to 5 seconds and gives null if nothing arrived.
        return results.poll(5, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() {
        svc.setTokenEnabled(0, false);
        svc.setTokenEnabled(7, false);
        svc.clearPushToken();
    }

    @Test
    public void requestRegistersThenResetKeepsCacheClearDropsAll() throws Exception {
        // With the manufacturer set to Xiaomi and a stored mipush_reg_id of T1, the request is
        // expected to answer T1 from that setting.
        ShadowBuild.setManufacturer("Xiaomi");
        SettingStore.getInstance().setString("mipush_reg_id", "T1");
        WupTokenInfo[] heard = new WupTokenInfo[1];
        svc.addTokenListener(t -> heard[0] = t);
        svc.setTokenEnabled(0, true);
        assertEquals("T1", request().get().token);
        assertEquals("T1", heard[0].token);
        assertTrue(svc.isTokenReady());
        assertEquals("T1", svc.getCachedToken().token);
        assertEquals("T1", svc.getMainToken().token);
        // Enabling app 7 through the other service shows up in svc's lists, with appid 7 second
        // after app 0.
        QBContext.getInstance().getService(IServiceManager.class).setTokenEnabled(7, true);
        assertEquals(2, svc.getTokenList().size());
        assertEquals(7, svc.getAppItems().get(1).appid);
        svc.syncToken();
        assertTrue(svc.isSynced());

        // Reset drops the ready and synced flags but keeps T1 as the current token; only
        // clearPushToken removes it.
        svc.resetPushToken();
        assertFalse(svc.isTokenReady() || svc.isSynced());
        assertEquals("T1", svc.getCurrentToken().token);
        svc.setTokenEnabled(7, false);
        assertEquals(1, svc.getTokenList().size());
        svc.clearPushToken();
        assertNull(svc.getCurrentToken());
        assertFalse(svc.isRegistered());
    }

    @Test
    public void noChannelNullDisabledOrCancelledNothing() throws Exception {
        // With no manufacturer set, the callback must still fire, with null. A timeout would make
        // request() return null, and this line would throw.
        assertFalse(request().isPresent());
        svc.setPushEnabled(false);
        svc.requestToken();
        svc.setPushEnabled(true);
        // The task delivers under this lock: the cancel comes first.
        synchronized (PushTokenManager.getInstance()) {
            svc.requestToken();
            svc.cancelTokenRequest();
        }
        // The callback from the first request is still set, so any late answer from the disabled
        // or cancelled request would land here.
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void channelRegistry() {
        // A channel set to true reads back with tokenFrom true, an id never set reads back as
        // null, and clearChannels empties them all.
        svc.setChannelState(5, true);
        assertTrue(svc.getChannelInfo(5).tokenFrom);
        assertNull(svc.getChannelInfo(6));
        svc.clearChannels();
        assertNull(svc.getChannelInfo(5));
    }
}
