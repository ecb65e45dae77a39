package net.fennora.sytaren.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * Plain system toasts on the phone.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * A short toast; xOffset and yOffset move it from its usual place (values below 0 keep the
     * system's place).
     */
    public static void showToast(@NonNull Context context, String text, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (xOffset >= 0 || yOffset >= 0) {
            toast.setGravity(toast.getGravity(), Math.max(xOffset, 0), Math.max(yOffset, 0));
        }
        toast.show();
    }

    public static void showToastLong(@NonNull Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
