package com.lanrifen.commonui;

import android.widget.TextView;

/**
 * The follow button under the name the post page uses; see ConstantFunction.updateFocusStatus.
 */
public class FocusStatusUtils {

    public static void setStatus(TextView button, int status) {
        ConstantFunction.updateFocusStatus(button, status);
    }
}
