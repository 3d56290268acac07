/*
 * Starts PushRemoteService from the application context, but only when PushSwitch reports the
 * global push setting as on; otherwise it does nothing.
 */
package com.tencent.mtt.browser.push.service;

import android.content.Context;
import android.content.Intent;

import com.tencent.mtt.ContextHolder;

public class PushServiceTask {

    // Starts PushRemoteService while the push switch is on.
    public static void execute() {
        Context context = ContextHolder.getAppContext();
        if (PushSwitch.isEnabled(context)) {
            context.startService(new Intent(context, PushRemoteService.class));
        }
    }
}
