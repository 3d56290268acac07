/*
 * Turns a method name and its arguments into a Message with obtain. A Handler subclass then runs
 * that call by reflection on the object getTarget returns, on this handler's looper.
 */
package com.tencent.common.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Runs each message's call on the target: the public method of that name and argument count,
 * invoked with the message's values (primitives boxed).
 */
public abstract class RemoteAgentHost extends Handler {

    public RemoteAgentHost(Looper looper) {
        super(looper);
    }

    protected abstract Object getTarget();

    public static Message obtain(String method, Object... args) {
        Bundle data = new Bundle();
        data.putString("method", method);
        data.putSerializable("args", args);
        Message msg = Message.obtain();
        msg.setData(data);
        return msg;
    }

    @Override
    public void handleMessage(Message msg) {
        String name = msg.getData().getString("method");
        Object[] args = (Object[]) msg.getData().getSerializable("args");
        Object target = getTarget();
        // With no target the message is dropped and no call runs.
        if (target == null) {
            return;
        }
        // The first public method with a matching name and argument count wins, inherited ones
        // included. getMethods lists methods in no set order, so overloads with the same count are
        // ambiguous.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    Log.w("RemoteAgentHost", name, e);
                }
                // Returning after the first match makes the call run at most once; when no method
                // matches, nothing happens.
                return;
            }
        }
    }
}
