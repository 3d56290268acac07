/*
 * Checks how XgPushController.load reacts to the push mode stored under
 * PREFERENCE_TYPE_ANDROID_PUSH_QUERY_DATA. Mode 0 leaves or restores the named push service
 * component and ends with a token in the xg_push_sdk preferences. Mode 1 disables the component,
 * stores false under setting_key_push_xg_enable and stores no token. Each case writes the mode,
 * calls load and then advances the short-task looper one second so the delayed work runs.
 */
package com.tencent.mtt.browser.push.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XgPushControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the load that the Application started, after the given push mode was stored. */
    private void loadWithMode(int mode) {
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("PREFERENCE_TYPE_ANDROID_PUSH_QUERY_DATA", mode).commit();
        XgPushController.getInstance().load();
        // Advancing the short-task looper by a full second runs work posted up to one second
        // ahead.
        shadowOf(BrowserExecutorSupplier.getLooperForRunShortTime()).idleFor(Duration.ofMillis(1000));
    }

    private int componentState() {
        return app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.tencent.android.tpush.service.XGPushServiceV3"));
    }

    private String xgToken() {
        return app.getSharedPreferences("xg_push_sdk", Context.MODE_PRIVATE).getString("token", null);
    }

    @Test
    public void modeZeroKeepsComponentsAndRegisters() {
        loadWithMode(0);
        // DEFAULT rather than ENABLED shows that mode 0 on a fresh start never touches the
        // component setting.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, componentState());
        assertNotNull(xgToken());
        // The service manager's plugin agent must be this same controller singleton.
        assertSame(XgPushController.getInstance(),
                QBContext.getInstance().getService(IServiceManager.class).getPluginAgent());
    }

    @Test
    public void otherModeDisablesComponentsAndSkipsRegistration() {
        loadWithMode(1);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, componentState());
        assertFalse(SettingStore.getInstance().getBoolean("setting_key_push_xg_enable", true));
        assertNull(xgToken());
        // Mode 0 again switches the seven components back on.
        loadWithMode(0);
        // After a disable, mode 0 leaves an explicit ENABLED setting rather than restoring
        // DEFAULT.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, componentState());
        assertNotNull(xgToken());
    }
}
