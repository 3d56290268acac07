/*
 * Declares one method that returns status values as a name-to-value map.
 */
package com.tencent.mtt.businesscenter.facade;

import java.util.Map;

public interface IStatusProtocolExtension {

    Map<String, Object> collectStatus();
}
