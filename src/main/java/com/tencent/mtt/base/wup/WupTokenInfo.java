/*
 * A push token string paired with the ads type it belongs to.
 */
package com.tencent.mtt.base.wup;

public class WupTokenInfo {

    public int adsType;
    public String token;

    public WupTokenInfo(int adsType, String token) {
        this.adsType = adsType;
        this.token = token;
    }
}
