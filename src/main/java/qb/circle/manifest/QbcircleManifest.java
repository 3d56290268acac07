/*
 * Manifest for package qb.circle; inherits implClasses from ModuleManifest unchanged.
 */
package qb.circle.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbcircleManifest extends ModuleManifest {
}
