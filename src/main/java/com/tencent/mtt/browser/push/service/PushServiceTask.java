package com.tencent.mtt.browser.push.service;

// TODO skeleton
public class PushServiceTask {

    public static void execute() {
    }
}
