/*
 * Drives IServiceManager against a local ServerSocket that plays the push server: calls such as
 * requestAds go out as tab-separated lines, and tab-separated lines sent back arrive as
 * PushMessage objects. setUp opens a server on a free port, points the proxy list at it and clears
 * stored messages. Tests that need the remote service create it and register its binder, and
 * tearDown destroys it and closes the server. Other tests cover notifications, badge, push switch
 * and status values.
 */
package com.tencent.mtt.browser.push.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import MTT.*;

import android.app.*;
import android.content.*;
import android.os.Process;

import com.tencent.mtt.browser.push.facade.*;
import com.tencent.mtt.browser.push.service.PushRemoteService;
import com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingStore;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NewServiceManagerTest {

    private final IServiceManager sm = QBContext.getInstance().getService(IServiceManager.class);
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private ServerSocket server;
    private ServiceController<PushRemoteService> service;

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0);
        // accept fails after five seconds instead of hanging when the app never connects.
        server.setSoTimeout(5000);
        sm.saveProxyList(new ArrayList<>(List.of("127.0.0.1:" + server.getLocalPort())));
        sm.resetMessages();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        server.close();
    }

    // The host's part: binder for bindService.
    private void startService() {
        var intent = new Intent(app, PushRemoteService.class);
        service = Robolectric.buildService(PushRemoteService.class, intent).create();
        var binder = service.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushRemoteService.class), binder);
    }

    private PrintWriter accept() throws Exception {
        var socket = server.accept();
        var in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        // A separate reader thread fills the queue, so the test can wait on it with a timeout.
        new Thread(() -> in.lines().forEach(lines::add)).start();
        return new PrintWriter(socket.getOutputStream(), true);
    }

    private void expect(String line) throws Exception {
        // Skips other lines until the wanted one arrives; each wait lasts up to five seconds, and
        // a timeout fails with the expected line as message.
        for (String got = ""; !line.equals(got); ) {
            assertNotNull(line, got = lines.poll(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void callsGoOutAsLinesAndLinesInBecomeMessages() throws Exception {
        // Binding and then closing a socket gives a port with nothing listening, so the first
        // proxy entry fails to connect.
        ServerSocket dead = new ServerSocket(0);
        dead.close();
        var bad = "127.0.0.1:" + dead.getLocalPort();
        sm.saveProxyList(new ArrayList<>(List.of(bad)));
        startService();
        // Both calls are made while disconnected, and expect later checks they arrive in this
        // order once connected.
        sm.reportAdsBatch(new int[]{1, 2}, new int[]{3, 4}, new byte[]{5});
        sm.requestAds(7);
        shadowOf(app.getMainLooper()).idle();
        assertFalse(sm.isPushConnected());
        // The new list holds one host:port per line with the dead port first; the later connect
        // shows the next entry is tried.
        sm.setProxyListData((bad + "\n127.0.0.1:" + server.getLocalPort()).getBytes());
        shadowOf(app.getMainLooper()).idle();
        var out = accept();
        // Fields are joined with tabs and array items with commas: ints 1,2 and 3,4, then the byte
        // 5.
        expect("reportAdsBatch\t1,2\t3,4\t5");
        expect("requestAds\t7");
        assertTrue(sm.isPushConnected());

        var got = new LinkedBlockingQueue<PushMessage>();
        sm.addMessageDispatcher(got::add);
        // A line of adsType, title and url becomes one PushMessage, dispatched to listeners and
        // stored in getMessages.
        out.println("9\tNews\thttp://n/");
        var msg = got.poll(5, TimeUnit.SECONDS);
        assertEquals("9 http://n/", msg.adsType + " " + msg.url);
        assertEquals(List.of(msg), sm.getMessages());
    }

    @Test
    public void regIdReachesServerOnEachPath() throws Exception {
        startService();
        accept();
        sm.reportXiaomiRegId("main");
        // Outside the service process the id is not sent at once, so three seconds of main looper
        // time pass first.
        shadowOf(app.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        expect("reportToken\tmain");

        // With this pid listed as the :service process, the id goes out with no looper advance.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":service", Process.myPid(), null)));
        sm.reportXiaomiRegId("now");
        expect("reportToken\tnow");

        service.destroy();
        // Reported while the service is down, the id is kept and sent once the service restarts
        // and reconnects.
        sm.reportXiaomiRegId("cached");
        startService();
        accept();
        expect("reportToken\tcached");
        assertNull(sm.getChannelToken()); // no channel serves this maker
    }

    @Test
    public void tipsClickAndClose() {
        var tips = new TipsMsg();
        tips.sTitle = "Title";
        // The assertions show the first argument becomes the notification id, the second its
        // number and the third its when, shown on a high-importance channel.
        sm.showTipsMsg(4, 3, 1234L, tips);
        var nm = app.getSystemService(NotificationManager.class);
        var n = shadowOf(nm).getNotification(4);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(n.getChannelId()).getImportance());
        assertEquals("Title 1234 3", n.extras.getString(Notification.EXTRA_TITLE) + " " + n.when + " " + n.number);

        sm.addMessage(new PushMessage(4, "Title", "http://u/"));
        // The click opens an activity with the url as data and the intent's title as EXTRA_TITLE,
        // and notification 4 is gone afterwards.
        sm.dispatchIntent(new Intent().putExtra("adsType", 4).putExtra("url", "http://u/").putExtra("title", "Bar"));
        var opened = shadowOf(app).getNextStartedActivity();
        assertEquals("http://u/ Bar", opened.getDataString() + " " + opened.getStringExtra(Intent.EXTRA_TITLE));
        assertNull(shadowOf(nm).getNotification(4));
        var event = new ClickEvent();
        event.iAdsType = 4;
        // A close event with the same adsType removes the stored message, leaving the list empty.
        sm.handleCloseEvent(event);
        assertTrue(sm.getMessages().isEmpty());
    }

    @Test
    public void badgeSwitchTaskAndFormat() {
        assertTrue(sm.setBadgeNumber(app, 5));
        var badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE 5 " + app.getPackageName(), badge.getAction() + " "
                + badge.getIntExtra("badge_count", 0) + " " + badge.getStringExtra("badge_count_package_name"));

        sm.setBadgeTab("home");
        sm.setBadgeVisible(true);
        assertTrue(sm.isBadgeShowing());
        sm.togglePushSwitch(app);
        // Switching push off also hides the badge and runServiceTask starts nothing; switching
        // back on makes it start a service.
        assertFalse(sm.isPushEnabled(app) || sm.isBadgeShowing());
        shadowOf(app).clearStartedServices();
        sm.runServiceTask();
        assertNull(shadowOf(app).getNextStartedService());
        sm.togglePushSwitch(app);
        sm.runServiceTask();
        assertNotNull(shadowOf(app).getNextStartedService());

        // Numbers over 99 become 99+, 99 stays and a non-numeric string is returned unchanged.
        assertEquals("99+ 99 12a", sm.formatNumber("100") + " " + sm.formatNumber("99") + " " + sm.formatNumber("12a"));
    }

    @Test
    public void statusCollectsPushAndSyncSettings() {
        var ext = QBContext.getInstance().getExtensions(IStatusProtocolExtension.class).get(0);
        var status = ext.collectStatus();
        assertEquals("[AWNF011, BKN13, BKN14, CB001, N1]", new TreeSet<>(status.keySet()).toString());
        // Both values start at 0; with sync_enabled true and sync_auto_enabled false, BKN14 reads
        // 1 while BKN13 stays 0.
        assertEquals("00", "" + status.get("BKN14") + status.get("BKN13"));
        SettingStore.getInstance().setBoolean("sync_enabled", true);
        assertTrue(sm.isAutoSyncEnabled());
        SettingStore.getInstance().setBoolean("sync_auto_enabled", false);
        assertEquals("10", "" + ext.collectStatus().get("BKN14") + ext.collectStatus().get("BKN13"));
    }
}
