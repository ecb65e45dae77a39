/*
 * Stacks MirrorDialog views in a full-size FrameLayout and routes show and dismiss requests
 * through a message handler, so that the stack and child views are changed on the handler's
 * thread. show, dismiss and dismissAll post messages 0, 1 and 2, which the handler sends to
 * handlerShow, handlerDismiss and handlerDismissAll. A single dismiss completes in finishDismiss
 * after the dialog's exit animation. Clickable and focusable are set on each show and cleared when
 * the stack empties, and an optional EventListener hears of each show and dismiss and of the
 * dialog that becomes the top again.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.Stack;

import net.fennora.sytaren.common.bluetoothpair.MirrorAutoPairDialog;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class DialogContainer extends FrameLayout {
    private final static String TAG = "MirrorDialogLayer";
    private final Stack<MirrorDialog> dialogStack;
    private EventListener eventListener;
    private final Handler handler;

    public DialogContainer(@NonNull Context context) {
        this(context, null);
    }

    public DialogContainer(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DialogContainer(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        L.d(TAG, "init context:" + context);
        // Starts non-interactive so touches pass through to views beneath while no dialog is
        // shown.
        setClickable(false);
        setFocusable(false);
        dialogStack = new Stack<>();
        handler = new Handler(this);
    }

    /**
     * onResume receives the dialog that is top of the stack again after the one above it was
     * dismissed.
     */
    public interface EventListener {
        void onResume(MirrorDialog dialog);

        void onShow(MirrorDialog dialog);

        void onDismiss(int resultCode);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        L.d(TAG, "onKeyDown  keyCode == " + keyCode);
        // BACK is always consumed with true and never reaches FrameLayout handling; other keys get
        // the default behaviour.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        else
            return true;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Only queues the request; the stack changes when the handler runs, so isShowing can still
     * report true right after this returns.
     */
    public synchronized void dismiss(MirrorDialog dialog, int resultCode) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = dialog;
        message.arg1 = resultCode;
        handler.sendMessage(message);
    }


    public void dismissAll() {
        Message message = handler.obtainMessage();
        message.what = 2;
        // arg1 of 1 becomes the result code handed to each stacked dialog's onDismiss.
        message.arg1 = 1;
        handler.sendMessage(message);
    }


    public synchronized void show(@NonNull MirrorDialog dialog) {
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = dialog;
        handler.sendMessage(message);
    }

    public static class Handler extends WeakReferenceHandler<DialogContainer> {

        public Handler(DialogContainer instance) {
            super(instance);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DialogContainer context = mWeakReferenceInstance.get();
            // The container is held weakly; once it has been collected, pending messages do
            // nothing.
            if (null == context) return;
            switch (msg.what) {
                case 0: {
                    MirrorDialog dialog = (MirrorDialog) msg.obj;
                    context.handlerShow(dialog);
                    break;
                }
                case 1: {
                    MirrorDialog dialog = (MirrorDialog) msg.obj;
                    context.handlerDismiss(dialog, msg.arg1);
                    break;
                }
                case 2: {
                    context.handlerDismissAll(msg.arg1);
                    break;
                }
            }
        }
    }

    /**
     * 只有在主线程中才可以执行该方法，操作其数据
     *
     * @param dialog 要展示的对话框
     */
    private void handlerShow(MirrorDialog dialog) {
        L.d(TAG, "show() " + dialog);
        // A dialog already on the stack is not shown twice.
        if (dialogStack.contains(dialog)) {
            L.d(TAG, "return repeat show()->>> top: " + dialog);
            return;
        }
        // Only one MirrorAutoPairDialog may be shown at a time; an existing one is found by a view
        // tag equal to the class's simple name.
        if (dialog instanceof MirrorAutoPairDialog) {
            View view = findViewWithTag(MirrorAutoPairDialog.class.getSimpleName());
            if (null != view) {
                L.d(TAG, "return had shown MirrorAutoPairDialog");
                return;
            }
        }

        View view = dialog.getRootLayout();
        ViewParent parent = view.getParent();
        // A root view still attached elsewhere is detached first, since addView rejects a child
        // that already has a parent.
        if (parent instanceof ViewGroup) {
            L.e(TAG, "repeat show need dismiss and remove stack ->>> top: " + dialog);
            ((ViewGroup) parent).removeView(view);
        }

        synchronized (dialogStack) {
            MirrorDialog showDialog = dialogStack.push(dialog);
        }
        // While a dialog is shown the container takes clicks and focus, blocking interaction with
        // what lies beneath.
        setClickable(true);
        setFocusable(true);

        // Added last, so the newest dialog is drawn on top, matching the top of the stack.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dialog.runShowAnimator();

        dialog.onShow();
        L.e(TAG, "real show()->>> " + dialog);
        {
            EventListener listener = eventListener;
            if (null != listener) {
                listener.onShow(dialog);
            }
        }
    }

    private void handlerDismissAll(int resultCode) {
        boolean hasDialog;
        synchronized (this) {
            // With an empty stack nothing is done and the listener is not notified.
            hasDialog = dialogStack.size() > 0;
        }
        if (!hasDialog) return;

        setClickable(false);
        setFocusable(false);
        L.e(TAG, "dismissAll()->>> ");
        removeAllViews();
        {
            synchronized (dialogStack) {
                // Each stacked dialog gets onDismiss with the same result code, bottom of the
                // stack first, with no exit animation since the views are already removed; the
                // listener then gets a single onDismiss(1) whatever code was passed.
                for (MirrorDialog dialog : dialogStack) {
                    dialog.onDismiss(resultCode);
                    L.d(TAG, dialog.toString() + " dismiss()->>>");
                }
                synchronized (dialogStack) {
                    dialogStack.clear();
                }
            }
        }
        {
            EventListener listener = eventListener;
            if (null != listener) {
                listener.onDismiss(1);
            }
        }
    }

    public synchronized boolean isShowing(MirrorDialog dialog) {
        return dialogStack.size() > 0 && dialogStack.contains(dialog);
    }

    private void handlerDismiss(@NonNull MirrorDialog dialog, int resultCode) {
        int index = -1;
        try {
            // indexOf finds the dialog by equals; -1 means it is not on the stack and the request
            // is ignored.
            index = dialogStack.indexOf(dialog);
        } catch (Exception e) {
            try {
                L.e(TAG, e);
                L.e(TAG, "dismiss() dialog: " + dialog + " mDialogStack.size: " + dialogStack.size());
            } catch (Exception ex) {
                L.e(TAG, ex);
                return;
            }
        }
        try {
            L.d(TAG, "dismiss() " + dialog + " index: " + index);
            if (index != -1) {
                synchronized (dialogStack) {
                    if (dialogStack.size() > 0) {
                        MirrorDialog removeDialog = dialogStack.remove(index);
                    }
                }

                final View view = dialog.getRootLayout();

                // startViewTransition keeps the view drawn while it animates out, even though
                // removeView below detaches it at once; endViewTransition in finishDismiss
                // releases it.
                startViewTransition(view);

                // finishDismiss runs only when the dismiss animator calls back, so onDismiss and
                // the listener events come after the animation.
                dialog.runDismissAnimator(() -> finishDismiss(view, dialog, resultCode));
                removeView(view);

            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    private void finishDismiss(View view, MirrorDialog dialog, int resultCode) {
        endViewTransition(view);

        dialog.onDismiss(resultCode);
        L.e(TAG, "real dismiss()->>> " + dialog);
        {
            EventListener listener = eventListener;
            if (null != listener) {
                listener.onDismiss(resultCode);
            }
        }

        MirrorDialog peek;
        // The new top decides interactivity: an empty stack lets touches pass through again,
        // otherwise the listener is told which dialog is back on top.
        if (dialogStack.size() > 0) {
            peek = dialogStack.peek();
        } else {
            peek = null;
        }
        if (peek == null) {
            setClickable(false);
            setFocusable(false);
            L.e(TAG, "reset()->>>");
        } else {
            setClickable(true);
            setFocusable(true);
            L.e(TAG, "resume()->>> " + peek);
            {
                EventListener listener = eventListener;
                if (null != listener) {
                    listener.onResume(peek);
                }
            }
        }
    }
}
