/*
 * Manifest for package qb.read; inherits implClasses from ModuleManifest unchanged.
 */
package qb.read.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbreadManifest extends ModuleManifest {
}
