/*
 * A received push message with its ads type, title and URL. Equality is by identity, since equals
 * is not overridden.
 */
package com.tencent.mtt.browser.push.facade;

public class PushMessage {

    public int adsType;
    public String title;
    public String url;

    public PushMessage(int adsType, String title, String url) {
        this.adsType = adsType;
        this.title = title;
        this.url = url;
    }
}
