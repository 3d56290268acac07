/*
 * Manifest for package qb.framework; keeps the inherited implClasses.
 */
package qb.framework.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbframeworkManifest extends ModuleManifest {
}
