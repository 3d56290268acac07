package com.tencent.mtt.qbcontext.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.common.manifest.DefaultLoader;
import com.tencent.common.manifest.ModuleManifest;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QBContextTest {

    interface Unknown {
    }

    @Test
    public void modulesAreTheTwentySixManifestsEachOnce() {
        Class<? extends ModuleManifest>[] modules = new DefaultLoader().modules();
        assertEquals(26, modules.length);
        assertEquals(26, new HashSet<Object>(Arrays.asList(modules)).size());
        for (Class<?> module : modules) {
            assertTrue(ModuleManifest.class.isAssignableFrom(module));
        }
        modules[0] = null;
        assertTrue(new DefaultLoader().modules()[0] != null);
    }

    @Test
    public void serviceOrExtensionNotInAnyManifestIsAbsent() {
        assertNull(QBContext.getInstance().getService(Unknown.class));
        assertTrue(QBContext.getInstance().getExtensions(Unknown.class).isEmpty());
    }
}
