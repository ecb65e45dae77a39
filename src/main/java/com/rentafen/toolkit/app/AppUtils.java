package com.rentafen.toolkit.app;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.rentafen.toolkit.KeyboardUtil;

/**
 * Feedback and keyboard helpers of the car control screens.
 */
public class AppUtils {

    /** Vibration feedback for a tap on a control. */
    public static void performClickFeedback(Context context) {
        VibrateHelp.vSimple(context, 20);
    }

    /** Vibration feedback for a finished operation. */
    public static void performFeedback(Context context) {
        VibrateHelp.vSimple(context, 40);
    }

    public static void vibrate(Context context) {
        VibrateHelp.vSimple(context, 60);
    }

    public static void hideKeyboard(Context context) {
        KeyboardUtil.hideKeyboard();
    }
}
