/*
 * Manifest for package qb.gameimpl; keeps the inherited implClasses.
 */
package qb.gameimpl.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbgameframeworkimplManifest extends ModuleManifest {
}
