/*
 * Manifest for package qb.search; keeps the inherited implClasses.
 */
package qb.search.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbsearchManifest extends ModuleManifest {
}
