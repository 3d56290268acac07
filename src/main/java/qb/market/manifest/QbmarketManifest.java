/*
 * Manifest for package qb.market; keeps the inherited implClasses.
 */
package qb.market.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbmarketManifest extends ModuleManifest {
}
