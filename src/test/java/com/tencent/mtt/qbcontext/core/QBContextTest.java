/*
 * Robolectric tests of manifest-driven lookup: DefaultLoader lists the module manifest classes,
 * and QBContext resolves services and extensions only through them. UnlistedImpl carries both
 * annotations for Unlisted but is listed nowhere, so lookups for it must find nothing, which shows
 * that an annotation alone registers no class.
 */
package com.tencent.mtt.qbcontext.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.common.manifest.DefaultLoader;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.push.ui.NewServiceManager;
import com.tencent.mtt.browser.push.ui.PushStatusProtocolExt;
import com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QBContextTest {

    interface Unlisted {
    }

    /** Annotated, but in no module's manifest. */
    @ServiceImpl(service = Unlisted.class, createMethod = CreateMethod.NEW)
    @ExtensionImpl(extension = Unlisted.class, createMethod = CreateMethod.NEW)
    public static class UnlistedImpl implements Unlisted {
    }

    @Test
    public void modulesAreTheTwentySixManifestsEachOnce() {
        Class<? extends ModuleManifest>[] modules = new DefaultLoader().modules();
        // The set counts distinct classes and the length counts slots, so together they require 26
        // classes with no repeat.
        assertEquals(26, new HashSet<Object>(Arrays.asList(modules)).size());
        assertEquals(26, modules.length);
        for (Class<?> module : modules) {
            assertTrue(ModuleManifest.class.isAssignableFrom(module));
        }
        // A fresh loader still has its first entry, so writing into one returned array does not
        // reach the next loader.
        modules[0] = null;
        assertNotNull(new DefaultLoader().modules()[0]);
    }

    @Test
    public void servicesAndExtensionsAreFoundOnlyThroughTheManifests() {
        QBContext context = QBContext.getInstance();
        // The service lookup yields the NewServiceManager singleton itself, not a new object.
        assertSame(NewServiceManager.getInstance(), context.getService(IServiceManager.class));
        List<IStatusProtocolExtension> first = context.getExtensions(IStatusProtocolExtension.class);
        List<IStatusProtocolExtension> second = context.getExtensions(IStatusProtocolExtension.class);
        assertEquals(1, first.size());
        assertTrue(first.get(0) instanceof PushStatusProtocolExt);
        // Each getExtensions call builds new extension objects, so the two lists hold different
        // instances.
        assertNotSame(first.get(0), second.get(0));
        // An unlisted type gives null and an empty list rather than an exception.
        assertNull(context.getService(Unlisted.class));
        assertTrue(context.getExtensions(Unlisted.class).isEmpty());
    }
}
