/*
 * Pairs an ads type with a boolean tokenFrom flag.
 */
package com.tencent.mtt.browser.push.facade;

public class PushChannelInfo {

    public int adsType;
    public boolean tokenFrom;

    public PushChannelInfo(int adsType, boolean tokenFrom) {
        this.adsType = adsType;
        this.tokenFrom = tokenFrom;
    }
}
