package com.tencent.common.remote;

/**
 * A party that takes calls on behalf of another process.
 */
public interface RemoteAgent {
}
