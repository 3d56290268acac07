/*
 * Stand-in for the XG push SDK (not part of this project): registration answers with a token made
 * once for this install and kept in the SDK's preferences. No XG server is reached.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        Log.i("XGPushManager", "registerPush token " + token);
        // Calls back at once on the caller's thread; the SDK answers asynchronously.
        callback.onSuccess(token, 0);
    }
}
