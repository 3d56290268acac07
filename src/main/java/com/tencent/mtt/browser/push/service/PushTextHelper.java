/*
 * Caps badge text: "150" and "99.5" give "99+", while "7", "abc" and null come back unchanged, the
 * last two through the caught parse error.
 */
package com.tencent.mtt.browser.push.service;

public class PushTextHelper {

    // A number above 99 becomes "99+"; anything else is returned as given.
    public static String format(String num) {
        try {
            return Double.parseDouble(num) > 99 ? "99+" : num;
        } catch (RuntimeException e) {
            return num;
        }
    }
}
