/*
 * Contract for a loader that lists the ModuleManifest subclasses it contributes.
 */
package com.tencent.common.manifest;

public interface IModuleLoader {

    Class<? extends ModuleManifest>[] modules();
}
