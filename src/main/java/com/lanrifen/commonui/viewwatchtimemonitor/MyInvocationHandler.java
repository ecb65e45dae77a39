/*
 * Logs a verbose line before and after forwarding each proxied call to the wrapped object, so a
 * dynamic proxy over that object's interfaces acts like the object itself with tracing added.
 */
package com.lanrifen.commonui.viewwatchtimemonitor;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class MyInvocationHandler implements InvocationHandler {
    public final static String TAG = MyInvocationHandler.class.getSimpleName();
    public Object mObject;

    public MyInvocationHandler(Object object) {
        mObject = object;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Log.v(TAG, "before method invoke");
        // Reflection calls the same method on mObject; if the target throws, the exception arrives
        // wrapped and the after-log is skipped.
        Object result = method.invoke(mObject, args);
        Log.v(TAG, "after method invoke");
        return result;
    }
}
