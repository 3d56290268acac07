/*
 * Manifest for package qb.basebusiness; keeps the inherited implClasses.
 */
package qb.basebusiness.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbbasebusinessManifest extends ModuleManifest {
}
