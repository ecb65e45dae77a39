package net.fennora.sytaren.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/** Sizes of the phone's own display. */
public class DisplayMetricsUtil {

    /** The real size of the default display, system bars included. */
    @NonNull
    public static Point getPhoneDisplaySize(@NonNull Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(size);
        }
        if (size.x <= 0 || size.y <= 0) {
            size.set(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        }
        return size;
    }
}
