/*
 * Routes BLE logging through one synchronized print method, which writes either to Android's log
 * or to an installed ILogCallback. The callback is held in a static field, so a single
 * setILogCallback call redirects logging for the whole process until it is cleared with null. The
 * level methods prefix tags with BLE-, and empty messages are skipped.
 */
package net.fennora.sytaren.bluetooth.utils;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.fennora.sytaren.bluetooth.callback.ILogCallback;

public class LogHelper {
    @Nullable
    private static ILogCallback mLogCallback;

    public static void setILogCallback(@Nullable ILogCallback ILogCallback) {
        mLogCallback = ILogCallback;
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, "BLE-" + tag, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, "BLE-" + tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, "BLE-" + tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, "BLE-" + tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, "BLE-" + tag, msg);
    }

    /**
     * Null throwables are ignored; the stack trace is rendered to a string and logged at ERROR
     * with the tag as given, without the BLE- prefix.
     */
    public static void e(String tag, Throwable e) {
        if (e == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        print(Log.ERROR, tag, sw.toString());
    }

    private synchronized static void print(int level, String tag, String log){
        if(TextUtils.isEmpty(log)) return;
        long pid = android.os.Process.myPid();
        long threadId = Thread.currentThread().getId();
        // The field is read once into a local, so a concurrent setILogCallback cannot swap it
        // between the null check and the call.
        ILogCallback callback = mLogCallback;
        if (callback == null) {
            Log.println(level, tag, log);
        } else {
            try {
                callback.print(System.currentTimeMillis(), pid, threadId, level, tag, log);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

}
