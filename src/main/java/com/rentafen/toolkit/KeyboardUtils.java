package com.rentafen.toolkit;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the soft keyboard, for a view or a whole screen.
 */
public class KeyboardUtils {

    public static void showKeyboard() {
        KeyboardUtil.showKeyboard();
    }

    public static void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(view);
    }

    public static void showSoftInput() {
        KeyboardUtil.showKeyboard();
    }

    public static void showSoftInput(View view) {
        KeyboardUtil.showKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        KeyboardUtil.hideKeyboardForced(view);
    }

    public static void hideKeyboard(Activity activity) {
        closeKeyboard(activity);
    }

    public static void hideSoftInput() {
        KeyboardUtil.hideKeyboard();
    }

    public static void hideSoftInput(View view) {
        KeyboardUtil.hideKeyboardForced(view);
    }

    public static void closeKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        KeyboardUtil.hideKeyboardForced(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Puts the keyboard back to closed, e.g. after returning from another screen. */
    public static void reset() {
        KeyboardUtil.hideKeyboard();
    }
}
