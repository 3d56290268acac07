/*
 * Manifest for package qb.preciseexploration; keeps the inherited implClasses.
 */
package qb.preciseexploration.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbpreciseexplorationManifest extends ModuleManifest {
}
