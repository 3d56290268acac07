/*
 * Stand-in for the OPPO push SDK (not part of this project): register answers onRegister(0, id)
 * with an id made once for this install and kept in the SDK's preferences. No OPPO server is reached.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    public static void register(Context context, ICallBackResultService callback) {
        SharedPreferences prefs = context.getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
        String id = prefs.getString("register_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("register_id", id).apply();
        }
        // Calls back at once on the caller's thread; the SDK answers asynchronously.
        callback.onRegister(0, id);
    }
}
