package com.tencent.mtt.browser.push.service;

// TODO skeleton
public class PushTextHelper {

    public static String format(String num) {
        return num;
    }
}
