/*
 * Manifest for package qb.file; inherits implClasses from ModuleManifest unchanged.
 */
package qb.file.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbfileManifest extends ModuleManifest {
}
