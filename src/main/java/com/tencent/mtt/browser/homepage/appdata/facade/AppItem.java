/*
 * Data holder for an item identified only by its int app id.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

public class AppItem {

    public int appid;

    public AppItem(int appid) {
        this.appid = appid;
    }
}
