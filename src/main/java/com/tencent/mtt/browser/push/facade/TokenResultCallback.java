/*
 * Receives the outcome of a token request as a WupTokenInfo.
 */
package com.tencent.mtt.browser.push.facade;

import com.tencent.mtt.base.wup.WupTokenInfo;

public interface TokenResultCallback {

    /**
     * Called with the token, or with null when none came.
     */
    void onTokenResult(WupTokenInfo token);
}
