/*
 * Reads the platform's "status_bar_height" dimension in pixels; if the identifier lookup returns
 * 0, getDimensionPixelSize throws Resources.NotFoundException.
 */
package com.tencent.mtt.config;

import android.content.res.Resources;

import com.tencent.mtt.ContextHolder;

public class AppConfig {

    private static final AppConfig sInstance = new AppConfig();

    public static AppConfig getInstance() {
        return sInstance;
    }

    public int getStatusBarHeight() {
        Resources res = ContextHolder.getAppContext().getResources();
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }
}
