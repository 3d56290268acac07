/*
 * Marker type with no methods, passed to IServiceManager.setBubbleSwitch.
 */
package com.tencent.mtt.browser.push.facade;

public interface PushSwitchCallback {
}
