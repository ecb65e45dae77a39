/*
 * Keeps a stack of VirtualBaseShade views and adds each shade directly as a child of this
 * FrameLayout. The synchronized show() and dismiss() change shadeStack and post MSG_SHOW or
 * MSG_DISMISS. The nested handler then runs showShade(), dismissShade() or clearShades(), which
 * add or remove the shade, call its onShow or onDismiss and notify the EventListener. A dismissed
 * shade is removed at once, with no animation. A down outside the top shade's content either
 * dismisses that shade or calls VirtualShadeFactory.dismissAll(), depending on the shade's
 * isCancelAll().
 */
package net.fennora.sytaren.common.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Stack;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * virtual shade layer.
 */

public class VirtualShadeLayer extends FrameLayout {

    /**
     * onShow after a shade is added, onResume with the new top after a dismissal that leaves
     * shades, and onDismiss after each dismissal or clear-all.
     */
    public interface EventListener {

        void onShow(VirtualBaseShade dialog);

        void onResume(VirtualBaseShade dialog);

        void onDismiss();

    }

    /**
     * Shades in show order; the top is the newest. show(), dismiss() and isShowing() use it under
     * the layer's monitor.
     */
    private Stack<VirtualBaseShade> shadeStack;

    private Handler handler;

    /**
     * Never sent itself: dismissAll() sends copies, because a queued Message cannot be sent again.
     */
    private Message pendingMessage;

    @NonNull
    private Rect bounds = new Rect();

    private EventListener listener;

    public VirtualShadeLayer(@NonNull Context context) {
        this(context, null);
    }

    public VirtualShadeLayer(@NonNull Context context, AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * Starts neither clickable nor focusable because no shade is shown yet.
     */
    public VirtualShadeLayer(@NonNull Context context, @Nullable AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        setClickable(false);
        setFocusable(false);
        shadeStack = new Stack<>();
        handler = new VirtualDialogLayerHandler(this);
        pendingMessage = handler.obtainMessage(MSG_CLOSE_ALL);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Only ACTION_DOWN is handled; any other action returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean empty;
            synchronized (this) {
                // True when at least one shade is on the stack.
                empty = shadeStack.size() > 0;
            }
            if (empty) {
                VirtualBaseShade dialog = getStackTop();
                if (dialog != null && dialog.canceledOnTouchOutside()) {
                    View content = dialog.contentView();
                    // bounds is in the content's parent coordinates and is compared with the
                    // event's coordinates.
                    content.getHitRect(bounds);
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    if (!bounds.contains(x, y)) {
                        L.p(TAG, "isCancelAll = " + dialog.isCancelAll());
                        // When isCancelAll() is true the tap goes to
                        // VirtualShadeFactory.dismissAll(); otherwise only this shade is
                        // dismissed.
                        if(dialog.isCancelAll()){
                            VirtualShadeFactory.dismissAll();
                        }else{
                            dismiss(dialog);
                        }
                    }
                }
                // The down is consumed whenever a shade is on the stack, even when the tap lands
                // inside the content.
                return true;
            }
        }
        return false;
    }

    /**
     * show immediately.
     *
     * @param dialog dialog to show.
     */
    public synchronized void show(@NonNull VirtualBaseShade dialog) {
        if (shadeStack.contains(dialog)) {
            L.e(TAG, "return repeat show()->>> top: " + dialog);
            return;
        }
        VirtualBaseShade pop = shadeStack.push(dialog);
        Message message = handler.obtainMessage();
        message.what = MSG_SHOW;
        message.obj = dialog;
        handler.sendMessage(message);
    }

    /**
     * dismiss the dialog.
     *
     * @param dialog dialog to dismiss.
     * @return the index of the dialog in the stack, -1 if it isn't in stack.
     */
    public synchronized int dismiss(VirtualBaseShade dialog) {
        int index = shadeStack.indexOf(dialog);
        if (index == -1) {
            return -1;
        }
        shadeStack.remove(index);
        handler.obtainMessage(MSG_DISMISS, dialog).sendToTarget();
        return index;
    }

    /**
     * dismiss all of dialogs.
     */
    public void dismissAll() {
        Message.obtain(pendingMessage).sendToTarget();
    }

    /**
     * Returns null on an empty stack. It is not synchronized.
     */
    public VirtualBaseShade getStackTop() {
        return shadeStack.size() > 0 ? shadeStack.peek() : null;
    }

    /**
     * Means the shade is on the stack, which is true from show() until dismiss() or a clear, not
     * that it is attached.
     */
    public synchronized boolean isShowing(VirtualBaseShade dialog) {
        boolean empty = shadeStack.size() > 0;
        if (empty) {
            int index = shadeStack.indexOf(dialog);
            return index >= 0;
        }
        return false;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }


    private static final int MSG_SHOW = 0;
    private static final int MSG_DISMISS = 1;
    private static final int MSG_CLOSE_ALL = 2;
    private static final String TAG = "VirtualShadeLayer";

    /**
     * Runs on the handler. The shade view itself becomes the child, and the layer becomes
     * clickable while it is shown.
     */
    public static void showShade(@NonNull VirtualShadeLayer shadeLayer, VirtualBaseShade shade) {
        shadeLayer.setClickable(true);
        shadeLayer.setFocusable(true);
        ViewParent oldParent = shade.getParent();
        // addView throws IllegalStateException for a view that already has a parent, so the shade
        // is detached first.
        if (oldParent instanceof ViewGroup) {
            L.e(TAG, "repeat show need dismiss and remove stack ->>> top: " + shade);
            ((ViewGroup) oldParent).removeView(shade);
            if (shadeLayer.shadeStack.size() > 0) {
                VirtualBaseShade top = shadeLayer.shadeStack.pop();
            }
        }
        // Adding last draws the shade above the others at full size.
        shadeLayer.addView(shade, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shade.onShow();
        L.e(TAG, "real show()->>> " + shade.toString());
        if (shadeLayer.listener != null) {
            shadeLayer.listener.onShow(shade);
        }
    }

    /**
     * Runs on the handler after dismiss() has taken the shade off the stack. A failed removeView
     * is printed, and onDismiss and the listener still run.
     */
    public static void dismissShade(@NonNull VirtualShadeLayer shadeLayer, VirtualBaseShade shade) {
        try {
            shadeLayer.removeView(shade);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shade.onDismiss();
        L.e(TAG, "dismiss()->>> " + shade.toString());
        if (shadeLayer.listener != null) {
            shadeLayer.listener.onDismiss();
        }
        // This is now the shade below the one just removed. If there is none, the layer stops
        // being clickable.
        VirtualBaseShade top = shadeLayer.getStackTop();
        if (top == null) {
            shadeLayer.setClickable(false);
            shadeLayer.setFocusable(false);
            L.e(TAG, "reset()->>>");
        } else {
            shadeLayer.setClickable(true);
            shadeLayer.setFocusable(true);
            L.e(TAG, "resume()->>> " + top.toString());
            if (shadeLayer.listener != null) {
                shadeLayer.listener.onResume(top);
            }
        }
    }

    /**
     * The stack is checked under the lock and the rest runs without it. All shades are removed
     * without animation, each gets onDismiss(), and the listener gets one onDismiss with no
     * onResume. An empty stack does nothing.
     */
    public static void clearShades(@NonNull VirtualShadeLayer shadeLayer) {
        boolean empty;
        synchronized (shadeLayer) {
            empty = shadeLayer.shadeStack.size() > 0;
        }
        if (empty) {
            shadeLayer.setClickable(false);
            shadeLayer.setFocusable(false);
            L.e(TAG, "dismissAll()->>> ");
            shadeLayer.removeAllViews();
            for (VirtualBaseShade shade : shadeLayer.shadeStack) {
                shade.onDismiss();
                L.d(TAG, shade.toString() + " dismiss()->>>");
            }
            shadeLayer.shadeStack.clear();
            // A null token removes every callback and message.
            shadeLayer.handler.removeCallbacksAndMessages(null);
            // The queue was emptied just above, so a MSG_SHOW or MSG_DISMISS still pending for a
            // cleared shade never runs.
            if (shadeLayer.listener != null) {
                shadeLayer.listener.onDismiss();
            }
        }
    }

    /**
     * Dispatches on msg.what and casts msg.obj to the shade; the message is dropped when
     * mWeakReferenceInstance.get() returns null.
     */
    public static class VirtualDialogLayerHandler extends WeakReferenceHandler<VirtualShadeLayer> {

        public VirtualDialogLayerHandler(VirtualShadeLayer layer) {
            super(layer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VirtualShadeLayer layer = mWeakReferenceInstance.get();
            if (layer != null) {
                switch (msg.what) {
                    case MSG_SHOW:
                        showShade(layer, (VirtualBaseShade) msg.obj);
                        break;
                    case MSG_DISMISS:
                        dismissShade(layer, (VirtualBaseShade) msg.obj);
                        break;
                    case MSG_CLOSE_ALL:
                        clearShades(layer);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
