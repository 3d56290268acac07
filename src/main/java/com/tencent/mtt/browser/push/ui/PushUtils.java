package com.tencent.mtt.browser.push.ui;

import MTT.ClickEvent;

import java.io.File;
import java.util.ArrayList;

// TODO skeleton
public class PushUtils {

    public static void clearBubbleMsg(int adsType) {
    }

    public static void handleClickEvent(ClickEvent event, String bottomTitle) {
    }

    public static void handleCloseEvent(ClickEvent event) {
    }

    public static File getPushDir() {
        return null;
    }

    public static void saveWupPushProxyList(ArrayList<String> proxyList) {
    }
}
