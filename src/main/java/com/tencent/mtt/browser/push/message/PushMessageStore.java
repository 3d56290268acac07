package com.tencent.mtt.browser.push.message;

import com.tencent.mtt.browser.push.facade.PushMessage;
import com.tencent.mtt.browser.push.facade.PushMessageDispatcher;

import java.util.ArrayList;

// TODO skeleton
public class PushMessageStore {

    private static final PushMessageStore sInstance = new PushMessageStore();

    public static PushMessageStore getInstance() {
        return sInstance;
    }

    public void addMessage(PushMessage msg) {
    }

    public void removeMessage(PushMessage msg) {
    }

    public ArrayList<PushMessage> getMessages() {
        return null;
    }

    public void clearMessages(int adsType) {
    }

    public void resetMessages() {
    }

    public void addDispatcher(PushMessageDispatcher dispatcher) {
    }

    public void removeDispatcher(PushMessageDispatcher dispatcher) {
    }
}
