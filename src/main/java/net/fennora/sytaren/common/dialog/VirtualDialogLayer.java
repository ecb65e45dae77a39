/*
 * Keeps a stack of VirtualBaseDialog objects and shows each one's container view inside this
 * FrameLayout, with the last one shown on top. The synchronized show() and dismiss() only change
 * dialogStack, then post MSG_SHOW or MSG_DISMISS to the nested handler. The handler calls
 * showDialog(), dismissDialog() or clearDialogs(), which add or remove containers, run the
 * dialog's animators and notify the EventListener. dismissAll() posts a copy of a MSG_CLOSE_ALL
 * message prepared in the constructor, so clearing runs on the handler after the messages already
 * queued ahead of it. Clickable and focusable are switched on while a dialog is shown and switched
 * off once the stack empties.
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

import java.util.Stack;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * virtual dialog layer.
 */

public class VirtualDialogLayer extends FrameLayout {

    /**
     * Callbacks from the handler side: onShow after a container is added, onResume with the new
     * top when a dismissal leaves dialogs behind, and onDismiss after each single dismissal and
     * once per clear-all.
     */
    public interface EventListener {

        void onShow(VirtualBaseDialog dialog);

        void onResume(VirtualBaseDialog dialog);

        void onDismiss();

    }

    /**
     * Dialogs in show order, so peek() is the newest. show(), dismiss() and isShowing() change or
     * read it under the layer's monitor.
     */
    private Stack<VirtualBaseDialog> dialogStack;
    private Handler handler;
    /**
     * Template for MSG_CLOSE_ALL that is never queued itself; dismissAll() sends copies, because a
     * Message cannot be sent again while it sits in the queue.
     */
    private Message pendingMessage;
    @NonNull
    private Rect bounds = new Rect();
    private EventListener listener;

    public VirtualDialogLayer(@NonNull Context context) {
        this(context, null);
    }

    public VirtualDialogLayer(@NonNull Context context, AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * The stack starts empty, so the layer starts neither clickable nor focusable.
     */
    public VirtualDialogLayer(@NonNull Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        setClickable(false);
        setFocusable(false);
        dialogStack = new Stack<>();
        handler = new VirtualDialogLayerHandler(this);
        pendingMessage = handler.obtainMessage(MSG_CLOSE_ALL);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Only ACTION_DOWN is handled; any other action returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            VirtualBaseDialog dialog = null;
            boolean empty;
            synchronized (this) {
                // Despite its name, empty is true when the stack holds at least one dialog.
                empty = dialogStack.size() > 0;
            }
            if (empty) {
                dialog = dialogStack.size() > 0 ? dialogStack.peek() : null;
            }
            if (dialog != null && dialog.canceledOnTouchOutside()) {
                View content = dialog.contentView();
                // getHitRect fills bounds in the content's parent coordinates. With bounds
                // (100,200)-(500,600), a tap at (50,300) is outside and dismisses the top dialog
                // with reason 3, while a tap at (300,400) leaves it.
                content.getHitRect(bounds);
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                if (!bounds.contains(x, y)) {
                    dismiss(dialog, 3);
                }
            }
            // The down is consumed whenever a dialog is on the stack, whether or not anything was
            // dismissed, so views below never receive it.
            return empty;
        } else {
            return false;
        }
    }

    /**
     * show immediately.
     *
     * @param dialog dialog to show.
     */
    public synchronized void show(@NonNull VirtualBaseDialog dialog) {
        L.d(TAG, "show() " + dialog);
        if (dialogStack.contains(dialog)) {
            L.e(TAG, "return repeat show()->>> top: " + dialog);
            return;
        }
        dialogStack.push(dialog);
        Message message = handler.obtainMessage();
        message.what = MSG_SHOW;
        message.obj = dialog;
        handler.sendMessage(message);
    }

    /**
     * dismiss the dialog.
     *
     * @param reason the reason to dismiss.
     * @return the index of the dialog in the stack, -1 if it isn't in stack.
     */
    public synchronized int dismiss(VirtualBaseDialog dialog, int reason) {
        int index = dialogStack.indexOf(dialog);
        L.d(TAG, "dismiss() " + dialog + " index: " + index);
        if (index == -1) {
            return -1;
        }
        dialogStack.remove(index);
        handler.obtainMessage(MSG_DISMISS, reason, NO_MEANING, dialog).sendToTarget();
        return index;
    }

    /**
     * dismiss all of dialogs.
     */
    public void dismissAll() {
        Message.obtain(pendingMessage).sendToTarget();
    }

    /**
     * True from show() until dismiss() or a clear; this does not tell whether the container is
     * attached or visible.
     */
    public synchronized boolean isShowing(VirtualBaseDialog dialog) {
        boolean empty = dialogStack.size() > 0;
        if (empty) {
            int index = dialogStack.indexOf(dialog);
            return index >= 0;
        }
        return false;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Runs when the dismiss animator calls back. endViewTransition releases the container held by
     * startViewTransition. The layer then becomes clickable again and reports onResume only if
     * another dialog is still on the stack.
     */
    private void onDismissFinished(View container, VirtualBaseDialog dialog, int reason) {
        endViewTransition(container);
        dialog.onDismiss(reason);
        L.e(TAG, "dismiss()->>> " + dialog);
        if (listener != null) {
            listener.onDismiss();
        }
        VirtualBaseDialog top = null;
        if (dialogStack.size() > 0) {
            top = dialogStack.peek();
        }
        if (top == null) {
            setClickable(false);
            setFocusable(false);
            L.e(TAG, "reset()->>>");
        } else {
            setClickable(true);
            setFocusable(true);
            L.e(TAG, "resume()->>> " + top);
            if (listener != null) {
                listener.onResume(top);
            }
        }
    }

    /**
     * startViewTransition keeps the container drawn after removeView takes it out of the child
     * list, so the animation stays visible until onDismissFinished. If an exception is thrown here
     * it is only logged, and onDismissFinished does not run for that dialog.
     */
    private void animateDismiss(@NonNull final VirtualBaseDialog dialog, final int reason) {
        try {
            final View container = dialog.getContainer();
            startViewTransition(container);
            dialog.runDismissAnimator(() -> onDismissFinished(container, dialog, reason));
            removeView(container);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Filler for the unused arg2 of MSG_DISMISS.
     */
    private static final int NO_MEANING = -1;
    private static final int MSG_SHOW = 0;
    private static final int MSG_DISMISS = 1;
    private static final int MSG_CLOSE_ALL = 2;
    private static final String TAG = "VirtualDialogLayer";

    /**
     * Runs on the handler. A container that already has a parent (its dismiss animation still
     * runs) is detached before it is added again.
     */
    public static void showDialog(@NonNull VirtualDialogLayer dialogLayer, VirtualBaseDialog dialog) {
        dialogLayer.setClickable(true);
        dialogLayer.setFocusable(true);
        View oldContainer = dialog.getContainer();
        ViewParent oldParent = oldContainer.getParent();
        if (oldParent instanceof ViewGroup) {
            L.e(TAG, "repeat show need dismiss and remove stack ->>> top: " + dialog);
            ((ViewGroup) oldParent).removeView(oldContainer);
            // Its dismiss animation still holds it: ending the transition detaches it. The stack
            // already holds it once, from show().
            ((ViewGroup) oldParent).endViewTransition(oldContainer);
        }
        // Adding last draws the container above the others; MATCH_PARENT makes it cover the whole
        // layer.
        dialogLayer.addView(oldContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.runShowAnimator();
        dialog.onShow();
        L.e(TAG, "real show()->>> " + dialog);
        if (dialogLayer.listener != null) {
            dialogLayer.listener.onShow(dialog);
        }
    }

    /**
     * Runs on the handler. The dialog has already left the stack in dismiss().
     */
    public static void dismissDialog(@NonNull VirtualDialogLayer dialogLayer, VirtualBaseDialog dialog, int reason) {
        dialogLayer.animateDismiss(dialog, reason);
    }

    /**
     * The stack is checked under the lock and the rest runs without it. Containers are removed at
     * once with no animation, each dialog gets onDismiss() without a reason, and the listener gets
     * one onDismiss and no onResume. An empty stack does nothing.
     */
    public static void clearDialogs(@NonNull VirtualDialogLayer dialogLayer) {
        boolean empty;
        synchronized (dialogLayer) {
            empty = dialogLayer.dialogStack.size() > 0;
        }
        if (empty) {
            dialogLayer.setClickable(false);
            dialogLayer.setFocusable(false);
            L.e(TAG, "dismissAll()->>> ");
            dialogLayer.removeAllViews();
            for (VirtualBaseDialog dialog : dialogLayer.dialogStack) {
                dialog.onDismiss();
                L.d(TAG, dialog.toString() + " dismiss()->>>");
            }
            dialogLayer.dialogStack.clear();
            if (dialogLayer.listener != null) {
                dialogLayer.listener.onDismiss();
            }
        }
    }

    /**
     * Dispatches on msg.what, casting msg.obj to the dialog.
     */
    public static class VirtualDialogLayerHandler extends WeakReferenceHandler<VirtualDialogLayer> {

        public VirtualDialogLayerHandler(VirtualDialogLayer layer) {
            super(layer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message is dropped when this returns null.
            VirtualDialogLayer layer = mWeakReferenceInstance.get();
            if (layer != null) {
                switch (msg.what) {
                    case MSG_SHOW:
                        showDialog(layer, (VirtualBaseDialog) msg.obj);
                        break;
                    case MSG_DISMISS:
                        dismissDialog(layer, (VirtualBaseDialog) msg.obj, msg.arg1);
                        break;
                    case MSG_CLOSE_ALL:
                        clearDialogs(layer);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
