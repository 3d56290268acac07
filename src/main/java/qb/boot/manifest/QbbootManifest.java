/*
 * Manifest for package qb.boot; inherits implClasses from ModuleManifest unchanged.
 */
package qb.boot.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbbootManifest extends ModuleManifest {
}
