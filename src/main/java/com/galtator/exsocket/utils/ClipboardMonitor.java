package com.galtator.exsocket.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.galtator.exsocket.ExConstants;

/**
 * 剪贴板实时监控
 */
public class ClipboardMonitor {

    public Context context;
    public ClipboardManager clipboardManager;
    public PrimaryClipListener clipChangedListener;
    public ClipCaptureListener clipListener;
    public Handler handler;
    public ClipCheckTask task;

    /**
     * The listener is created here but not registered. Call addPrimaryClipChangedListener to start
     * monitoring.
     */
    public ClipboardMonitor(Context context, Handler handler) {
        this.context = context;
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.clipChangedListener = new PrimaryClipListener();
        this.handler = handler;
    }

    public void addPrimaryClipChangedListener() {
        if (clipChangedListener == null) {
            clipChangedListener = new PrimaryClipListener();
        }
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    public void removePrimaryClipChangedListener() {
        clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
    }

    /**
     * The listener is detached around this write, so our own text is not echoed back over the
     * socket.
     */
    public void setPrimaryClip(String text) {
        removePrimaryClipChangedListener();
        ClipData clip = ClipData.newPlainText("simple text", text);
        clipboardManager.setPrimaryClip(clip);
        addPrimaryClipChangedListener();
    }

    public void setmOnClipCapture(ClipCaptureListener mOnClipCapture) {
        this.clipListener = mOnClipCapture;
    }

    public interface ClipCaptureListener {
        void sendClipedTextViaSocket(String clip);
    }

    public class PrimaryClipListener implements ClipboardManager.OnPrimaryClipChangedListener {

        private PrimaryClipListener() {}

        @Override
        public void onPrimaryClipChanged() {
            // Debounce: a burst of changes within 100 ms results in a single check.
            if (task != null) {
                handler.removeCallbacks(task);
            }
            task = new ClipCheckTask();
            handler.postDelayed(task, 100);
        }
    }

    public class ClipCheckTask implements Runnable {

        private ClipCheckTask() {}

        @Override
        public void run() {
            // Reads only the first item, coerced to text. Empty text is dropped, and nothing is
            // sent without a listener.
            if (clipboardManager != null && clipboardManager.hasPrimaryClip()
                    && (clipboardManager.getPrimaryClip().getItemCount() > 0)) {
                ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                CharSequence sequence = item.coerceToText(context);
                if (TextUtils.isEmpty(sequence)) {
                    if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "onPrimaryClipChanged empty ");
                } else {
                    if (clipListener != null) {
                        clipListener.sendClipedTextViaSocket(sequence.toString());
                    }
                }
            }
        }
    }
}
