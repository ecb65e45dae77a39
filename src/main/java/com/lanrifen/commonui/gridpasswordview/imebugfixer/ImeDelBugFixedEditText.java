/*
 * Wraps the input connection the input method uses so that a backward delete reaches a listener as
 * one callback. The wrapper catches DEL key-down events in sendKeyEvent. It also rewrites a
 * one-character deleteSurroundingText request into a DEL down/up pair, which then goes through
 * that same sendKeyEvent check. While a listener is set, the DEL down is consumed and not
 * forwarded to the wrapped connection. With no listener, every event passes through unchanged.
 */
package com.lanrifen.commonui.gridpasswordview.imebugfixer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports delete key presses from the input method to a listener,
 * including deletions that arrive as deleteSurroundingText calls.
 */
public class ImeDelBugFixedEditText extends AppCompatEditText {

    /**
     * Read on every DEL key-down; while it is null, deletes reach the wrapped connection as normal
     * editing.
     */
    public OnDelKeyEventListener delKeyEventListener;

    public interface OnDelKeyEventListener{
        void onDeleteClick();
    }

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public class ZanyInputConnection extends InputConnectionWrapper {
        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the key-down fires the listener, so one press gives one callback; the matching
            // key-up always goes to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (delKeyEventListener != null) {
                    delKeyEventListener.onDeleteClick();
                    return true;
                }
            }
            return super.sendKeyEvent(event);

        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single backward deletion is turned into a DEL key press/release
            if (beforeLength == 1 && afterLength == 0) {
                // With a listener set, the down returns true and fires the callback, and the up is
                // forwarded. Because of &&, the up is never sent if the down returns false. For
                // example, (1, 0) gives one callback, while (2, 0) or (1, 1) is passed on
                // untouched.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

}
