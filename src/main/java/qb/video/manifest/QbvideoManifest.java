/*
 * Manifest for package qb.video; inherits implClasses from ModuleManifest unchanged.
 */
package qb.video.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbvideoManifest extends ModuleManifest {
}
