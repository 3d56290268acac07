/*
 * Runs as one Robolectric test that boots the app and prints the Application class, every module
 * manifest, the class behind three push services and each status extension's collected values. It
 * then advances the short-task looper one second and drains the main looper so delayed boot work
 * has run. After that, system properties decide whether it opens the address card screen and
 * whether it drives the push service against a live server. All output, including the Android log,
 * goes to standard out.
 */
package com.tencent.mtt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.manifest.DefaultLoader;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.browser.push.facade.IPushNotificationDialogService;
import com.tencent.mtt.browser.push.facade.IPushTokenSerivce;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.push.service.PushRemoteService;
import com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension;
import com.tencent.mtt.external.qrcode.inhost.AddressResultActivity;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, which creates the Application from the manifest, and does the
 * host's part: it opens the address card screen (-Dcard.<field>=...) and connects the push service
 * to a push server (-Dpush.server=host:port) for -Dseconds. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // Sending ShadowLog to standard out shows the app's own Log calls in order with the
        // printed lines.
        ShadowLog.stream = System.out;
        System.out.println("Application: " + app.getClass().getName());
        for (Class<?> module : new DefaultLoader().modules()) {
            System.out.println("module: " + module.getName());
        }
        for (Class<?> service : new Class<?>[]{IServiceManager.class, IPushTokenSerivce.class,
                IPushNotificationDialogService.class}) {
            System.out.println("service " + service.getSimpleName() + ": "
                    + QBContext.getInstance().getService(service).getClass().getName());
        }
        for (Object ext : QBContext.getInstance().getExtensions(IStatusProtocolExtension.class)) {
            System.out.println("extension " + ext.getClass().getName() + ": "
                    + ((IStatusProtocolExtension) ext).collectStatus());
        }
        // The boot's delayed work (XG push registration) runs one second after start.
        shadowOf(BrowserExecutorSupplier.getLooperForRunShortTime()).idleFor(Duration.ofMillis(1000));
        // Idling the main looper next runs anything the delayed work posted back to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Any property whose name starts with card. opens the card, even one naming a field that
        // is never read.
        if (System.getProperties().stringPropertyNames().stream().anyMatch(k -> k.startsWith("card."))) {
            openCard();
        }
        String server = System.getProperty("push.server");
        if (server != null) {
            // Without -Dseconds the push run lasts 30 seconds.
            runPush(server, Integer.getInteger("seconds", 30));
        }
    }

    private void openCard() {
        Intent intent = new Intent(app, AddressResultActivity.class);
        // Array extras are split on commas, so -Dcard.cells=1,2 becomes two phone lines and a
        // value without a comma becomes a one-element array.
        for (String name : new String[]{"adrs", "cells", "emails", "faxes", "homepages"}) {
            String value = System.getProperty("card." + name);
            if (value != null) {
                intent.putExtra(name, value.split(","));
            }
        }
        for (String name : new String[]{"birth", "org", "orgdep", "orgtitle", "note", "postcode", "locality",
                "region", "country"}) {
            // A missing property is put as a null extra, which the activity reads as null and
            // skips.
            intent.putExtra(name, System.getProperty("card." + name));
        }
        // setup drives the activity through creation to a visible window, so its views exist
        // before they are printed.
        Activity activity = Robolectric.buildActivity(AddressResultActivity.class, intent).setup().get();
        System.out.println("screen " + activity.getClass().getSimpleName() + " shows:");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Visible TextViews are printed depth first in child order; invisible ones print nothing,
        // while invisible groups are still walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void runPush(String server, int seconds) throws InterruptedException {
        IServiceManager serviceManager = QBContext.getInstance().getService(IServiceManager.class);
        // Saving the proxy list first gives the push service the given host:port to connect to.
        serviceManager.saveProxyList(new ArrayList<String>(Arrays.asList(server)));
        serviceManager.addMessageDispatcher(msg -> System.out.println(
                "message: adsType " + msg.adsType + ", " + msg.title + ", " + msg.url));
        // The host creates the service that the app started and hands its binder to bindService.
        Intent intent = new Intent(app, PushRemoteService.class);
        IBinder binder = Robolectric.buildService(PushRemoteService.class, intent).create().get().onBind(intent);
        // Registering the binder under the service's component lets Robolectric hand it to the
        // app's own bindService call.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushRemoteService.class), binder);
        // One ad request and one times report are issued before polling starts, so the server
        // receives traffic once a connection exists.
        serviceManager.requestAds(1);
        serviceManager.reportAdsTimes(1, 1);
        boolean connected = false;
        // Polls ten times a second: each pass idles the main looper, prints only changes of
        // isPushConnected and sleeps 100 ms, so 30 seconds gives 300 passes.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (connected != serviceManager.isPushConnected()) {
                connected = !connected;
                System.out.println("push connected: " + connected);
            }
            Thread.sleep(100);
        }
    }
}
