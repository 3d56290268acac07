/*
 * Manifest for package qb.weappframework; inherits implClasses from ModuleManifest unchanged.
 */
package qb.weappframework.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbweappframeworkManifest extends ModuleManifest {
}
