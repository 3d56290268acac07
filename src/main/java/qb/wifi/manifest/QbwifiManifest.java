/*
 * Manifest for package qb.wifi; keeps the inherited implClasses.
 */
package qb.wifi.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbwifiManifest extends ModuleManifest {
}
