/*
 * Keeps a debug log for hybrid web views. Messages always go to BLog, and when logEnabled is set
 * they are also timestamped into one static buffer shown in a scrolling TextView overlaid on the
 * web view's FrameLayout parent. logDebug and logWarning feed appendLog, which posts its work to a
 * handler. attachLogView and detachLogView add or remove the overlay, and updateLogView chooses
 * between them from logEnabled. All state is static, so every web view shares one buffer and at
 * most one tracked overlay.
 */
package com.bilibili.app.comm.hybrid;

import kv.mmap.Preferences;
import kv.mmap.SharedPrefsKt;

import app.sdk.core.os.thread.MainHandler2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bilibili.infra.base.time.FastDateFormat;
import com.bilibili.lib.foundation.Foundation;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import tv.danmaku.android.log.BLog;

public class BhDebugConsole {
    @Nullable
    public static WeakReference<TextView> logView;
    public static SpannableStringBuilder logBuffer = new SpannableStringBuilder();

    /**
     * Read once at class load from the global_bh_log_flag preference, defaulting to false.
     */
    public static boolean logEnabled = getPreferences().getBoolean("global_bh_log_flag", false);


    /**
     * This only forgets the view reference; detachLogView is what removes the overlay from its
     * layout.
     */
    public static void clearLog() {
        logBuffer = new SpannableStringBuilder();
        logView = null;
    }

    public static void attachLogView(final View webView){
        // A still-live overlay means nothing is added, so repeated calls do not stack views.
        if(logView != null && logView.get() != null) return;
        final ViewParent container = webView.getParent();
        if(container == null) return;

        // The overlay is sized with FrameLayout.LayoutParams, so any other parent type is skipped.
        if(!( container instanceof FrameLayout)) return;
        final TextView log = new TextView(webView.getContext());
        //add log view in overlay of container view
        log.setMovementMethod(ScrollingMovementMethod.getInstance());
        log.setVerticalScrollBarEnabled(true);
        log.setTextSize(10);
        log.setBackgroundColor(0xAFFFFFFF);
        log.setTextColor(0xFF000000);
        log.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        log.setSingleLine(false);
        log.setText(logBuffer);
        log.setPadding(3, 3, 3, 3);
        // Integer math on the current size: an unlaid-out web view gives 0 by 0, while a 1000 by
        // 800 one gives an 800 by 400 log.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(webView.getWidth() * 4/5, webView.getHeight()/2, Gravity.BOTTOM|Gravity.START);

        ((FrameLayout) container).addView(log, lp);
        // A weak reference keeps this static field from holding the view and its context alive.
        logView = new WeakReference<>(log);
    }

    public static void logDebug(String msg) {
        if (msg == null) return;
        BLog.d("BH", "[" + Thread.currentThread().getName() +  "]" + msg);
        if(logEnabled) appendLog(msg, 0);
    }

    public static void appendLog(final String msg, final int color) {
        // Buffer and view changes all run through this handler, so logDebug and logWarning may be
        // called from any thread.
        MainHandler2.getHandler(0).post(() -> {
            String time = FastDateFormat.getInstance("HH:mm:ss.SSS").format(System.currentTimeMillis());
            int msgLen = msg.length();
            String str = new StringBuilder(msgLen + 16) // = 12 + 2*2
                    .append(time)
                    .append("  ")
                    .append(msg)
                    .toString();
            logBuffer.append(str);
            logBuffer.append('\n');
            logBuffer.append('\n');
            if(color != 0){
                // The span runs from the message start to the end, covering the message and both
                // newlines but not the timestamp; for example, a 10-char message ending a 40-char
                // buffer gets a span from 28 to 40.
                logBuffer.setSpan(new ForegroundColorSpan(color), logBuffer.length() - msgLen - 2, logBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(logView == null) return;
            TextView log = logView.get();
            if(log == null) return;
            log.setText(logBuffer);
        });
    }

    public static void detachLogView() {
        WeakReference<TextView> ref = logView;
        // The field is cleared before any early return, so later attach calls can start over.
        logView = null;
        if(ref == null) return;
        TextView log = ref.get();
        if(log == null) return;
        ViewParent container = log.getParent();
        if(container == null) return;
        if( !(container instanceof FrameLayout)) return;
        ((FrameLayout) container).removeView(log);
    }

    @VisibleForTesting
    public static void updateLogView(final View webView) {
        if(logEnabled) {
            attachLogView(webView);
        } else {
            detachLogView();
        }
    }

    public static void logWarning(final String msg) {
        if (msg == null) return;
        BLog.w("BH", "[" + Thread.currentThread().getName() +  "]" + msg);
        // Warnings pass a nonzero color, so appendLog gives them a span.
        if(logEnabled) appendLog(msg, 0xFFFF0000);
    }

    @NotNull
    public static Preferences getPreferences(){
        return SharedPrefsKt.getBLSharedPreferences(Foundation.requireInstance().getApplication(), "BiliWebView", true, 0);
    }
}
