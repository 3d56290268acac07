/*
 * Told of the new WupTokenInfo each time a token changes.
 */
package com.tencent.mtt.browser.push.facade;

import com.tencent.mtt.base.wup.WupTokenInfo;

public interface TokenListener {

    void onTokenChanged(WupTokenInfo token);
}
