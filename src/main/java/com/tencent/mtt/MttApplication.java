/*
 * Application entry point that sets up process-wide state before the push module starts, in a
 * fixed order.
 */
package com.tencent.mtt;

import android.app.Application;

import com.tencent.mtt.base.functionwindow.ActivityHandler;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.push.plugin.XgPushController;
import com.tencent.mtt.qbcontext.core.QBContext;

/**
 * The app's start: sets the app context, then boots the push module.
 */
public class MttApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because later code, such as QBPluginSystem and TbsMode, reads ContextHolder.
        ContextHolder.setAppContext(this);
        // Registered before any activity resumes, so ActivityHandler tracks activities from the
        // first one.
        registerActivityLifecycleCallbacks(ActivityHandler.getInstance());
        XgPushController.getInstance().load();
        IServiceManager serviceManager = QBContext.getInstance().getService(IServiceManager.class);
        // loadThirdPartySdk runs before runServiceTask every time a process of the app starts.
        serviceManager.loadThirdPartySdk();
        serviceManager.runServiceTask();
    }
}
