package com.rentafen.toolkit.app;

import android.app.Activity;

/**
 * Soft keyboard open/close callbacks, under the names some screens use; see
 * {@link SoftKeyBoardListener}.
 */
public final class SoftKeyboardHelper {

    public interface OnSoftKeyboardChangeListener {
        void keyboardShow(int height);

        void keyboardHide(int height);
    }

    private SoftKeyboardHelper() {
    }

    public static void setListener(Activity activity, OnSoftKeyboardChangeListener listener) {
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                listener.keyboardShow(height);
            }

            @Override
            public void keyBoardHide(int height) {
                listener.keyboardHide(height);
            }
        });
    }
}
