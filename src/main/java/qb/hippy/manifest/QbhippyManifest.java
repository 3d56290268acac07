/*
 * Manifest for package qb.hippy; inherits implClasses from ModuleManifest unchanged.
 */
package qb.hippy.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbhippyManifest extends ModuleManifest {
}
