/*
 * Manifest for package qb.audiofm; inherits implClasses from ModuleManifest unchanged.
 */
package qb.audiofm.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbaudioManifest extends ModuleManifest {
}
