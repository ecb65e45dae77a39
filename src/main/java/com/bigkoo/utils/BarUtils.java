package com.bigkoo.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Full screen and navigation bar switches.
 */
public final class BarUtils {

    private BarUtils() {
    }
}
