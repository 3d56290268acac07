/*
 * Manifest for package qb.homepage; keeps the inherited implClasses.
 */
package qb.homepage.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbhomepageManifest extends ModuleManifest {
}
