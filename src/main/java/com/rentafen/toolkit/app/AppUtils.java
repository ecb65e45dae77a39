package com.rentafen.toolkit.app;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.rentafen.toolkit.KeyboardUtil;

/**
 * Feedback and keyboard helpers of the car control screens.
 */
public class AppUtils {

    public static void vibrate(Context context) {
        VibrateHelp.vSimple(context, 60);
    }

    public static void hideKeyboard(Context context) {
        KeyboardUtil.hideKeyboard();
    }
}
