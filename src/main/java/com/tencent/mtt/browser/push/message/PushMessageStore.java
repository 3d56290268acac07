/*
 * Process-wide store of received push messages, plus the dispatchers told of each new one. The
 * message list is guarded by the instance lock and handed out only as copies. Dispatchers live in
 * a copy-on-write list, so they can be added or removed while a dispatch is iterating.
 */
package com.tencent.mtt.browser.push.message;

import com.tencent.mtt.browser.push.facade.PushMessage;
import com.tencent.mtt.browser.push.facade.PushMessageDispatcher;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push messages received, and the dispatchers each new one is handed to.
 */
public class PushMessageStore {

    private static final PushMessageStore sInstance = new PushMessageStore();
    private final ArrayList<PushMessage> mMessages = new ArrayList<>();
    /**
     * Iteration works on a snapshot, so a dispatcher removed during a dispatch may still get the
     * current message.
     */
    private final CopyOnWriteArrayList<PushMessageDispatcher> mDispatchers = new CopyOnWriteArrayList<>();

    public static PushMessageStore getInstance() {
        return sInstance;
    }

    public void addMessage(PushMessage msg) {
        synchronized (this) {
            mMessages.add(msg);
        }
        for (PushMessageDispatcher dispatcher : mDispatchers) {
            dispatcher.dispatch(msg);
        }
    }

    public synchronized void removeMessage(PushMessage msg) {
        // Removes the first entry that is this same object; a message added twice needs two calls.
        mMessages.remove(msg);
    }

    public synchronized ArrayList<PushMessage> getMessages() {
        return new ArrayList<>(mMessages);
    }

    public synchronized void clearMessages(int adsType) {
        // Drops every message of that ads type, not just the first.
        mMessages.removeIf(msg -> msg.adsType == adsType);
    }

    public synchronized void resetMessages() {
        mMessages.clear();
    }

    public void addDispatcher(PushMessageDispatcher dispatcher) {
        mDispatchers.add(dispatcher);
    }

    public void removeDispatcher(PushMessageDispatcher dispatcher) {
        mDispatchers.remove(dispatcher);
    }
}
