/*
 * Manifest for package qb.frontierbusiness; inherits implClasses from ModuleManifest unchanged.
 */
package qb.frontierbusiness.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbfrontierbusinessManifest extends ModuleManifest {
}
