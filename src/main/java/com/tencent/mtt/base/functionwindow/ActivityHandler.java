/*
 * Tracks the most recently resumed activity for code outside activities. The app's lifecycle
 * callbacks, which MttApplication registers, feed it.
 */
package com.tencent.mtt.base.functionwindow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the last resumed activity.
 */
public class ActivityHandler implements Application.ActivityLifecycleCallbacks {

    private static final ActivityHandler sInstance = new ActivityHandler();

    public static ActivityHandler getInstance() {
        return sInstance;
    }

    /**
     * Volatile so readers on other threads see the latest resume. It is null before the first
     * resume and stays set after that activity pauses or is destroyed.
     */
    private volatile Activity mCurrentActivity;

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Only onActivityResumed changes state; the other callbacks do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
