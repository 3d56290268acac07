/*
 * Stand-in for the OPPO push SDK (not part of this project): the answer to a register.
 */
package com.heytap.msp.push.callback;

/**
 * The SDK's interface declares further callbacks besides onRegister.
 */
public interface ICallBackResultService {

    void onRegister(int code, String id);
}
