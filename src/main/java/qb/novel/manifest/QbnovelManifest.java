/*
 * Manifest for package qb.novel; inherits implClasses from ModuleManifest unchanged.
 */
package qb.novel.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbnovelManifest extends ModuleManifest {
}
