/*
 * Manifest for package qb.account; keeps ModuleManifest's implClasses unchanged.
 */
package qb.account.manifest;

import com.tencent.common.manifest.ModuleManifest;

public class QbaccountManifest extends ModuleManifest {
}
