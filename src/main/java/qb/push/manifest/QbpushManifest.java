/*
 * Lists the push module's four implementation classes for QBContext, which reads their ServiceImpl
 * or ExtensionImpl annotations; a class left out of this array is found only if another manifest
 * lists it.
 */
package qb.push.manifest;

import com.tencent.common.manifest.ModuleManifest;

import com.tencent.mtt.browser.push.ui.NewServiceManager;
import com.tencent.mtt.browser.push.ui.PushNotificationDialogService;
import com.tencent.mtt.browser.push.ui.PushStatusProtocolExt;
import com.tencent.mtt.browser.push.ui.PushTokenService;

/**
 * The push module's service and extension implementations.
 */
public class QbpushManifest extends ModuleManifest {

    @Override
    public Class<?>[] implClasses() {
        return new Class<?>[]{NewServiceManager.class, PushTokenService.class, PushNotificationDialogService.class,
                PushStatusProtocolExt.class};
    }
}
