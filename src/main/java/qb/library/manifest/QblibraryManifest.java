/*
 * Manifest for package qb.library; inherits implClasses from ModuleManifest unchanged.
 */
package qb.library.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QblibraryManifest extends ModuleManifest {
}
