/*
 * A frame layout that shows one MirrorToast at a time. show and dismiss only queue messages; the
 * nested Handler does the view work through showToast and dismissToast. It reads the container
 * through mWeakReferenceInstance and drops the message when that returns null. show first
 * dismisses any current toast and cancels its pending timeout, then schedules its own dismissal
 * after the toast's duration.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class ToastContainer extends FrameLayout {

    private final Handler handler;
    private MirrorToast toast;

    public ToastContainer(@NonNull Context context) {
        this(context, null);
    }

    public ToastContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToastContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(false);
        setFocusable(false);
        handler = new Handler(this);
    }

    public synchronized void dismiss() {
        // Clearing the queue cancels any pending SHOW or timed DISMISS from an earlier toast, so
        // an old timeout cannot remove a newer toast.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(Handler.DISMISS);
    }

    public synchronized void show(@NonNull MirrorToast toast) {
        // The queue then holds DISMISS, SHOW and a delayed DISMISS. With a duration of 2000, the
        // toast is removed about 2000 ms later unless show or dismiss is called again first.
        dismiss();
        handler.obtainMessage(Handler.SHOW, toast).sendToTarget();
        handler.sendEmptyMessageDelayed(Handler.DISMISS, toast.getDuration());
    }

    public static void showToast(ToastContainer container, MirrorToast toast) {
        container.toast = toast;
        // The root layout is added before the show animation and onShow run.
        container.addView(toast.getRootLayout());
        container.toast.runShowAnimator();
        container.toast.onShow();
        L.d("ToastContainer", "show() mToast:" + container.toast);
    }

    public static void dismissToast(ToastContainer container) {
        // Removes every child view, not only the current toast's layout.
        container.removeAllViews();
        L.d("ToastContainer", "dismiss() mToast:" + container.toast);
        if (container.toast != null) {
            container.toast = null;
        }
    }

    public static class Handler extends WeakReferenceHandler<ToastContainer> {

        /**
         * Message codes; SHOW carries the toast in msg.obj.
         */
        private static final int SHOW = 0;
        private static final int DISMISS = 1;

        public Handler(ToastContainer instance) {
            super(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastContainer container = mWeakReferenceInstance.get();
            if (container == null) {
                return;
            }
            switch (msg.what) {
                case SHOW:
                    ToastContainer.showToast(container, (MirrorToast) msg.obj);
                    break;
                case DISMISS:
                    ToastContainer.dismissToast(container);
                    break;
            }
        }
    }
}
