/*
 * Manifest for package qb.business; keeps the inherited implClasses.
 */
package qb.business.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbbusinessManifest extends ModuleManifest {
}
