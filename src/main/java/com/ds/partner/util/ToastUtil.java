/*
 * Shows centered toasts from any thread by posting the work to a main-looper handler. Each show
 * replaces the static toast reference while holding synObj. The plain, string-resource and long
 * variants all delegate to the four-argument showMessage with image id 0.
 */
package com.ds.partner.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ds.webview.jsbrige.JSLog;

public class ToastUtil {
    public static final String TAG = "ToastUtil";
    /**
     * Main-looper handler, so toast creation happens on the UI thread even when called from worker
     * threads.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static Toast toast = null;
    public final static Object synObj = new Object();


    /*
     * 不耗时的操作(Toast)
     */
    public static void showMessage(final Context context, final String msg) {
        showMessage(context, msg, Toast.LENGTH_SHORT, 0);
    }


    /*
     * 不耗时的操作(Toast)
     */
    public static void showMessage(final Context context, @StringRes int resId) {
        // The resource lookup runs on the caller's thread before anything is posted, so a null
        // context throws here instead of being logged.
        showMessage(context, context.getString(resId), Toast.LENGTH_SHORT, 0);
    }


    /*
     * 显示长吐司
     */
    public static void showLongMessage(final Context context, final String msg) {
        showMessage(context, msg, Toast.LENGTH_LONG, 0);
    }

    /**
     * 在主线程居中显示toast
     *
     * @param context
     * @param msg
     * @param duration
     */
    public static void showMessage(final Context context, final String msg, final int duration, @DrawableRes final int imagId) {
        // Posted even when already on the main thread, so the toast appears after the current
        // main-thread work finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    // A null context is logged and nothing is shown.
                    if (context == null) {
                        JSLog.e(TAG, "context is null");
                        return;
                    }
                    clearToast();
                    // Built on the application context. The makeText toast only supplies its
                    // default view; text, centered gravity with an 80 px vertical offset and
                    // duration are then set on the new toast.
                    toast = new Toast(context.getApplicationContext());
                    Toast toast = Toast.makeText(context, msg, duration);
                    View view = toast.getView();
                    ToastUtil.toast.setView(view);

                    ToastUtil.toast.setText(msg);
                    ToastUtil.toast.setGravity(Gravity.CENTER, 0, 80);
                    ToastUtil.toast.setDuration(duration);
                    ToastUtil.toast.show();
                }
            }
        });

    }


    /**
     * Drops the reference only; a toast already on screen keeps showing.
     */
    public static void clearToast() {
        toast = null;
    }
}
