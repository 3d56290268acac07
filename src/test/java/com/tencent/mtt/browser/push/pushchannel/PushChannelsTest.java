/*
 * Exercises channel selection by device maker through IServiceManager: which channel
 * loadThirdPartySdk picks, the token it yields, the receivers it enables or disables and the codes
 * it logs under the StatManager tag. Each test sets the maker with ShadowBuild before calling in,
 * and builds and registers the wrapper service's binder itself where a channel binds. await and
 * logged let tests wait on background work and match log endings.
 */
package com.tencent.mtt.browser.push.pushchannel;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.dexopt.DexOptDirs;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingStore;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushChannelsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final IServiceManager sm = QBContext.getInstance().getService(IServiceManager.class);
    private final SettingStore set = SettingStore.getInstance();

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, then asserts once more so a timeout
        // fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean logged(String msg) {
        // Only the message ending is compared, so any text logged before the expected code is
        // ignored.
        return ShadowLog.getLogsForTag("StatManager").stream().anyMatch(l -> l.msg.endsWith(msg));
    }

    private int state(String receiver) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, receiver));
    }

    private IBinder binder() {
        Intent i = new Intent(app, HuaweiPushSdkWrapperService.class);
        return Robolectric.buildService(HuaweiPushSdkWrapperService.class, i).create().get().onBind(i);
    }

    @Test
    public void oppoAndOtherMakers() {
        ShadowBuild.setManufacturer("OPPO");
        sm.loadThirdPartySdk();
        // For this maker, loadThirdPartySdk alone yields a non-empty channel token.
        assertFalse(sm.getChannelToken().isEmpty());
        assertTrue(logged("REPORT-CTPU0002-1"));
        ShadowBuild.setManufacturer("Samsung");
        // A maker with no channel gives null from getCurrentChannel, even right after another
        // maker's channel was loaded.
        assertNull(PushChannelManager.getCurrentChannel());
    }

    @Test
    public void miIntentsAndServiceProcess() {
        ShadowBuild.setManufacturer("Xiaomi");
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = "com.tencent.mtt:service";
        info.pid = Process.myPid();
        // The fake process list names this pid as the :service process, so the intents below are
        // handled as if inside that process.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(info));
        List<Intent> others = new ArrayList<>();
        // An intent carrying REG_ID sets the channel token; one without it is handed unchanged to
        // the consumer passed as second argument.
        sm.handleMipushIntent(new Intent().putExtra(MiPushChannel.REG_ID, "r1"), others::add);
        Intent other = new Intent("message");
        sm.handleMipushIntent(other, others::add);
        assertEquals("r1", sm.getChannelToken());
        assertEquals(List.of(other), others);
        assertTrue(logged("REPORT-CTPU0002-0"));
        sm.loadThirdPartySdk();
        assertTrue(logged("REPORT-CTPU0001-0"));
    }

    @Test
    public void huaweiStoredIdElseBind() {
        ShadowBuild.setManufacturer("HUAWEI");
        String receiver = HuaweiPushChannel.HUAWEI_RECEIVERS.get(1);
        // With a query time of now and a stored id, the load must answer hw1 from settings, since
        // no binder is registered yet.
        set.setLong("huawei_push_id_last_query_time", System.currentTimeMillis());
        set.setString("huawei_push_sdk_id", "hw1");
        sm.loadThirdPartySdk();
        assertEquals("hw1", sm.getChannelToken());

        // With the query time reset to 0, the next load takes the binding path registered below.
        set.setLong("huawei_push_id_last_query_time", 0);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, HuaweiPushSdkWrapperService.class), binder());
        sm.loadThirdPartySdk();
        shadowOf(app.getMainLooper()).idle();
        // State 1 is COMPONENT_ENABLED_STATE_ENABLED: the receiver is on while the token is
        // awaited, and after five seconds of short-task looper time with no token it is disabled
        // again.
        assertEquals(1, state(receiver));
        shadowOf(BrowserExecutorSupplier.getLooperForRunShortTime()).idleFor(Duration.ofSeconds(5));
        assertTrue(logged("TOKEN-HW-EMPTY"));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state(receiver));
    }

    @Test
    public void huaweiInstallFailsAndCleansUp() throws Exception {
        // A plugin directory and an optimized dex file are planted; building the binder starts an
        // install that must fail, delete that file and report isSuccess false.
        assertTrue(new File(app.getFilesDir(), "plugins/com.tencent.mtt.huaweipushwrapper").mkdirs());
        File optimized = new File(DexOptDirs.sOptimizedDir, "hwsdkpushwrapper.dex");
        assertTrue(optimized.createNewFile());
        IBinder b = binder();
        await(() -> !optimized.exists());
        assertFalse(IHuaweiPushSdk.Stub.asInterface(b).isSuccess());
    }

    @Test
    public void meizuWithoutPlugin() throws Exception {
        ShadowBuild.setManufacturer("Meizu");
        sm.loadThirdPartySdk();
        // Without the plugin, the first receiver must become disabled within about five seconds.
        await(() -> state(MeizuPushChannel.MEIZU_RECEIVERS.get(0)) == COMPONENT_ENABLED_STATE_DISABLED);
    }
}
