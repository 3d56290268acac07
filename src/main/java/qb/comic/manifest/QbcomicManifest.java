/*
 * Manifest for package qb.comic; keeps the inherited implClasses.
 */
package qb.comic.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbcomicManifest extends ModuleManifest {
}
