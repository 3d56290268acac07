/*
 * Manifest for package qb.feeds; keeps the inherited implClasses.
 */
package qb.feeds.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbfeedsManifest extends ModuleManifest {
}
