/*
 * Contract with a push plugin: init takes a context, an icon id and an extra, and getValue reads
 * values by string key.
 */
package com.tencent.mtt.browser.push.facade;

import android.content.Context;

/**
 * Implemented by the Meizu push plugin.
 */
public interface ThirdPushSDKInterface {

    void init(Context context, int iconId, Object extra);

    Object getValue(Context context, String key, Object extra);
}
