/*
 * Runs the push connection for the service process. refresh bumps a generation counter, closes the
 * old socket and starts connect on a background thread. connect tries each saved proxy in turn;
 * once one answers, it publishes the socket, flushes queued lines and then blocks in read until
 * the stream ends. send formats each call into mPending, and flush writes the queue whenever a
 * socket exists, so calls made before connecting wait. mSocket, mPending and mGeneration are
 * shared between threads and touched only under the object's lock.
 */
package com.tencent.mtt.browser.push.service;

import android.app.Service;
import android.util.Log;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.browser.push.facade.PushMessage;
import com.tencent.mtt.browser.push.message.PushMessageStore;
import com.tencent.mtt.browser.push.ui.PushUtils;
import com.tencent.mtt.setting.SettingStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds the push connection: a socket to the first reachable "host:port" of the proxy list. Each
 * call goes out as one line, its name and values separated by tabs; each line in,
 * "adsType\ttitle\turl", becomes a PushMessage.
 */
public abstract class PushRemoteServiceBase extends Service {

    private static final String TAG = "PushRemoteService";
    /**
     * Lines waiting to be written. refresh leaves them in place, so they survive reconnects until
     * a flush with a live socket clears them.
     */
    private final ArrayList<String> mPending = new ArrayList<>();
    private Socket mSocket;
    /**
     * Incremented by every refresh and by onDestroy; a connect whose captured value no longer
     * matches closes its socket instead of keeping it.
     */
    private int mGeneration;

    @Override
    public void onCreate() {
        super.onCreate();
        refresh();
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            mGeneration++;
            close(mSocket);
            mSocket = null;
        }
        super.onDestroy();
    }

    public synchronized boolean isConnected() {
        return mSocket != null;
    }

    // Drops the current connection and connects again on a background thread.
    public void refresh() {
        final int generation;
        synchronized (this) {
            // Example: a second refresh raises the value from 1 to 2 while connect(1) is still
            // waiting in socket.connect. When that connect succeeds, it sees 2 and closes its
            // socket.
            generation = ++mGeneration;
            close(mSocket);
            mSocket = null;
        }
        BrowserExecutorSupplier.forBackgroundTasks().execute(() -> connect(generation));
    }

    private void connect(int generation) {
        // The list is read fresh on each attempt, one "host:port" per line. An empty setting
        // splits into one empty entry, which fails to parse and leaves no connection.
        for (String proxy : SettingStore.getInstance().getString("push_proxy_list", "").split("\n")) {
            Socket socket = new Socket();
            try {
                // lastIndexOf splits on the final colon, so "host:8080" gives host "host" and port
                // 8080. A missing colon or a bad port throws, and the next entry is tried.
                int colon = proxy.lastIndexOf(':');
                socket.connect(new InetSocketAddress(proxy.substring(0, colon),
                        Integer.parseInt(proxy.substring(colon + 1))), 10000);
            } catch (Exception e) {
                Log.w(TAG, "cannot reach " + proxy, e);
                close(socket);
                continue;
            }
            synchronized (this) {
                // The check and the publishing of mSocket share refresh's lock, so a socket is
                // never installed after a newer refresh or onDestroy has run.
                if (generation != mGeneration) {
                    close(socket);
                    return;
                }
                mSocket = socket;
                flush();
            }
            // Blocks this background thread for the life of the connection; a later refresh closes
            // the socket, which ends readLine with an IOException.
            read(socket);
            return;
        }
    }

    private void read(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                // Limit 3 keeps any further tabs inside the url field. A line with fewer than
                // three fields or a non-numeric adsType throws, and is logged and skipped without
                // ending the loop.
                String[] fields = line.split("\t", 3);
                try {
                    PushMessageStore.getInstance().addMessage(
                            new PushMessage(Integer.parseInt(fields[0]), fields[1], fields[2]));
                } catch (RuntimeException e) {
                    Log.w(TAG, "bad line: " + line);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, e);
        }
        synchronized (this) {
            // Clears mSocket only when it still points at this socket, since a later refresh may
            // already have installed a newer one.
            if (mSocket == socket) {
                mSocket = null;
            }
        }
        close(socket);
    }

    private synchronized void flush() {
        // Without a socket the queue is left untouched, so the flush inside connect sends it
        // later.
        if (mSocket == null) {
            return;
        }
        try {
            OutputStream out = mSocket.getOutputStream();
            for (String line : mPending) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, e);
        }
        mPending.clear();
    }

    private static void close(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.w(TAG, e);
        }
    }

    // Queues one line: the method, then each value (arrays joined with ','), separated by tabs.
    protected void send(String method, Object... values) {
        StringBuilder line = new StringBuilder(method);
        for (Object value : values) {
            line.append('\t');
            // Arrays are joined element by element, so int[]{3, 4} becomes "3,4", and a null value
            // appears as the text "null". Example: send("reportAdsTimes", 3, 5) queues
            // "reportAdsTimes\t3\t5".
            if (value != null && value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    line.append(i > 0 ? "," : "").append(Array.get(value, i));
                }
            } else {
                line.append(value);
            }
        }
        synchronized (this) {
            mPending.add(line.toString());
        }
        BrowserExecutorSupplier.forBackgroundTasks().execute(this::flush);
    }

    public void setProxyList(ArrayList<String> proxyList) {
        // Saving and then refreshing makes connect read the new list, dropping the current
        // connection even when it goes to a listed proxy.
        PushUtils.saveWupPushProxyList(proxyList);
        refresh();
    }

    public void setProxyListData(byte[] proxyListArray) {
        // The bytes are decoded as UTF-8 and split on newlines, giving the one-entry-per-line form
        // that saveWupPushProxyList stores.
        setProxyList(new ArrayList<>(Arrays.asList(new String(proxyListArray, StandardCharsets.UTF_8).split("\n"))));
    }

    public void reportAdsBatch(int[] adsTypes, int[] times, byte[] sss) {
        send("reportAdsBatch", adsTypes, times, sss);
    }

    public void reportAdsPage(int adsType, int times, boolean tabInit, int tabId, String url, String title,
            String domain, String quality, String extString) {
        send("reportAdsPage", adsType, times, tabInit, tabId, url, title, domain, quality, extString);
    }

    public void reportAdsBlackFlag(int adsType, int times, byte black) {
        send("reportAdsBlackFlag", adsType, times, black);
    }

    public void reportAdsBlackCount(int adsType, int times, int black) {
        send("reportAdsBlackCount", adsType, times, black);
    }

    public void reportAdsSwitchFlag(int adsType, int times, int black, int isOpenSwitch, byte flag) {
        send("reportAdsSwitchFlag", adsType, times, black, isOpenSwitch, flag);
    }

    public void reportAdsSwitch(int adsType, int times, int black, int isOpenSwitch) {
        send("reportAdsSwitch", adsType, times, black, isOpenSwitch);
    }

    public void reportAdsTimes(int adsType, int times) {
        send("reportAdsTimes", adsType, times);
    }

    public void reportToken(String token) {
        send("reportToken", token);
    }

    public void requestAds(int adsType) {
        send("requestAds", adsType);
    }

    public void cancelAds(int adsType) {
        send("cancelAds", adsType);
    }

    public void sendData(String data) {
        send("sendData", data);
    }
}
