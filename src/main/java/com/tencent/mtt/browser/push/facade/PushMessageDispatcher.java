/*
 * Receives each message that PushMessageStore adds, once per registered dispatcher.
 */
package com.tencent.mtt.browser.push.facade;

public interface PushMessageDispatcher {

    void dispatch(PushMessage msg);
}
