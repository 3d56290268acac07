/*
 * Manifest for package qb.externalentrance; inherits implClasses from ModuleManifest unchanged.
 */
package qb.externalentrance.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbexternalentranceManifest extends ModuleManifest {
}
