/*
 * Manifest for package qb.videorecorder; keeps the inherited implClasses.
 */
package qb.videorecorder.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbvideorecorderManifest extends ModuleManifest {
}
