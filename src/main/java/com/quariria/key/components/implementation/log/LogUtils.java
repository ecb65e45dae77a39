/*
 * Static logging facade that sends each call to up to three sinks: an optional CompatLogger proxy,
 * the Android console log when printing is enabled, and an optional EventRecorder. Every public
 * method first turns its tag argument into a string through getTagString, then writes to the sinks
 * in that fixed order. The varargs overloads first join their pieces with jointMsgs. The sinks
 * live in static fields set by the setters, so configuration is process-wide and a later setter
 * call replaces an earlier one. The Throwable overload of e turns an exception and its stack into
 * text, then goes through the String overload of e.
 */
package com.quariria.key.components.implementation.log;

import android.text.TextUtils;
import android.util.Log;

import com.quariria.key.compat.stone.CompatLogger;
import com.quariria.key.components.implementation.events.EventRecorder;

import java.lang.reflect.InvocationTargetException;

/**
 * @effect 日志工具类
 */
public class LogUtils {

    /**
     * Fallback tag used when the tag argument is null, gives an empty name, or its name lookup
     * throws.
     */
    private static final String DEFAULT_TAG = "quariria_log"; //默认TAG
    private static final int LEVEL_VERBOSE = 0x1, LEVEL_DEBUG = 0x2, LEVEL_INFO = 0x3, LEVEL_WARN = 0x4, LEVEL_ERROR = 0x5;
    /**
     * Optional mirror sink; while it is null, proxy output is skipped.
     */
    private static CompatLogger logProxy = null;
    /**
     * Starts as true, so console output happens until it is switched off; the flag has no effect
     * on the proxy or the recorder.
     */
    private static boolean logPrintEnable = true;
    /**
     * Optional recorder; each level maps to a different recorder call: d to recordDetail, i to
     * recordFailure, w to recordResult and e to recordEvent, while v never reaches it.
     */
    private static EventRecorder dharmaLog;

    /**
     * 设置日志代理
     *
     * @param logger 日志代理
     */
    public static void setLogProxy(CompatLogger logger) {
        logProxy = logger;
    }

    /**
     * 是否将log信息输出到console
     *
     * @param enable - 日志可见性，true:可见，false:不可见
     */
    public static void setLogPrintEnable(boolean enable) {
        logPrintEnable = enable;
    }

    public static void setDharmaLog(EventRecorder dharmaLog) {
        LogUtils.dharmaLog = dharmaLog;
    }

    //实现五种 方法的打印
    public static void v(Object tag, String msg) {
        // v writes to the proxy and the console only; unlike the other levels it has no recorder
        // branch.
        String TAG = getTagString(tag);
        if (logProxy != null)
            logProxy.v(TAG, msg);
        if (logPrintEnable) {
            Log.v(TAG, msg);
        }
    }

    public static void d(Object tag, String msg) {
        String TAG = getTagString(tag);
        if (logProxy != null)
            logProxy.d(TAG, msg);
        if (logPrintEnable) {
            Log.d(TAG, msg);
        }
        if (dharmaLog != null) {
            dharmaLog.recordDetail(TAG, msg);
        }
    }

    public static void d(Object tag, String... msg) {
        String TAG = getTagString(tag);
        // The pieces are joined before any sink sees them, e.g. d(tag, "a", "b") logs "a, b"; a
        // call with exactly one string resolves to the non-varargs overload instead.
        String m = jointMsgs(msg);
        if (logProxy != null)
            logProxy.d(TAG, m);
        if (logPrintEnable) {
            Log.d(TAG, m);
        }
        if (dharmaLog != null) {
            dharmaLog.recordDetail(TAG, m);
        }
    }

    public static void i(Object tag, String msg) {
        String TAG = getTagString(tag);
        if (logProxy != null)
            logProxy.i(TAG, msg);
        if (logPrintEnable) {
            Log.i(TAG, msg);
        }
        if (dharmaLog != null) {
            dharmaLog.recordFailure(TAG, msg);
        }
    }

    public static void i(Object tag, String... msg) {
        String TAG = getTagString(tag);
        String m = jointMsgs(msg);
        if (logProxy != null)
            logProxy.i(TAG, m);
        if (logPrintEnable) {
            Log.i(TAG, m);
        }
        if (dharmaLog != null) {
            dharmaLog.recordFailure(TAG, m);
        }
    }

    public static void w(Object tag, String msg) {
        String TAG = getTagString(tag);
        if (logProxy != null)
            logProxy.w(TAG, msg);
        if (logPrintEnable) {
            Log.w(TAG, msg);
        }
        if (dharmaLog != null) {
            dharmaLog.recordResult(TAG, msg);
        }
    }

    public static void e(Object tag, String msg) {
        String TAG = getTagString(tag);
        if (logProxy != null)
            logProxy.e(TAG, msg);
        if (logPrintEnable) {
            Log.e(TAG, msg);
        }
        if (dharmaLog != null) {
            dharmaLog.recordEvent(TAG, msg);
        }
    }

    /**
     * 打印异常
     *
     * @param tag 标签
     * @param e   异常对象
     */
    public static void e(Object tag, Throwable e) {
        // A null throwable logs nothing at all.
        if (e == null) {
            return;
        }
        StackTraceElement stack[] = null;
        try {
            StringBuilder msg = new StringBuilder();
            msg.append((TextUtils.isEmpty(e.getMessage()) ? "发生了异常" : e.getMessage())).append("\n");
            // For a reflective-call wrapper, the wrapped target's description and stack are logged
            // instead of the wrapper's own, so the output points at the code that threw inside the
            // invoked method.
            if (InvocationTargetException.class.isAssignableFrom(e.getClass())) {
                InvocationTargetException ee = (InvocationTargetException) e;
                Throwable t = ee.getTargetException();
                stack = t.getStackTrace();
                msg.append(t.toString()).append("\n");
            } else {
                // Only Exception subclasses get a toString line; other Throwables such as Error go
                // straight to the message and stack frames.
                if (e instanceof Exception) {
                    msg.append(((Exception) e).toString()).append("\n");
                }
                stack = e.getStackTrace();
            }
            if (stack != null) {
                for (StackTraceElement sta : stack) {
                    // Each frame becomes one line holding its class, line number and method name.
                    msg.append("Class = ").append(sta.getClassName()).append(" , Line=").append(sta.getLineNumber())
                            .append(" , Method=").append(sta.getMethodName());
                    msg.append("\n");
                }
            }
            // Hands off to the String overload, so the built text reaches all three sinks at error
            // level.
            e(tag, msg.toString());
        } catch (Exception ex) {
            // Any exception while the text is built, for instance from a null wrapped target, is
            // printed to standard error and nothing is logged.
            ex.printStackTrace();
        }
    }

    /**
     * 获取 TAG 逻辑
     *
     * @param tag 对象或类名
     * @return
     */
    private static String getTagString(Object tag) {
        String TAG = DEFAULT_TAG;
        try {
            // Resolution examples: a String tag is used as it is; Foo.class gives Foo; an instance
            // of com.example.Outer$Inner gives Outer, because the last dotted segment is cut at
            // the first $.
            if (tag instanceof String) {
                TAG = (String) tag;
            } else if (tag instanceof Class) {
                TAG = ((Class) tag).getSimpleName();
            } else if (tag != null) {
                String[] names = tag.getClass().getName().split("\\."); //根据 \. 分割成数组
                //$ 为内部类
                TAG = names[names.length - 1].split("\\$")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty results, such as getSimpleName of an anonymous class or an empty string tag, fall
        // back to the default tag.
        return TextUtils.isEmpty(TAG) ? DEFAULT_TAG : TAG;
    }

    /**
     * 拼接打印的内容
     */
    private static String jointMsgs(String... msg) {
        // A null or empty array gives an empty message.
        if (msg == null || msg.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : msg) {
            builder.append(", ").append(item);
        }
        // Every item gets a leading separator, so the first two characters are dropped: for ("a",
        // "b") the builder holds ", a, b" and the result is "a, b"; a null item appears as the
        // text null.
        return builder.length() > 2 ? builder.substring(2) : builder.toString();
    }

}
