package com.tencent.common.plugin;

import android.content.Context;

// TODO skeleton
public class QBPluginSystem {

    private static QBPluginSystem sInstance;

    public static synchronized QBPluginSystem getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QBPluginSystem();
        }
        return sInstance;
    }

    public void usePluginAsync(String pkg, int type, IQBPluginSystemCallback callback, Object a, Object b, int flag) {
    }
}
