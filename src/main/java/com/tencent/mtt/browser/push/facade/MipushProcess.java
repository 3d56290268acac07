/*
 * MiPushChannel.handleIntent passes it every intent that lacks the reg id extra.
 */
package com.tencent.mtt.browser.push.facade;

import android.content.Intent;

/**
 * The caller's handling of a Mi push message.
 */
public interface MipushProcess {

    void process(Intent intent);
}
