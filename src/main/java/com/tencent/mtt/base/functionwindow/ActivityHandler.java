package com.tencent.mtt.base.functionwindow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// TODO skeleton: keep the last resumed activity
public class ActivityHandler implements Application.ActivityLifecycleCallbacks {

    private static final ActivityHandler sInstance = new ActivityHandler();

    public static ActivityHandler getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
