package net.fennora.sytaren.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

/** Cell size of the app grid (palace grid) on the car screen. */
public class PalaceGridSizeUtil {

    private static final int ITEM_WIDTH_DP = 96;
    private static final int ITEM_HEIGHT_DP = 104;

    /**
     * A rect at 0,0 whose width and height are one cell: 96x104 dp, shrunk on narrow screens so at
     * least four columns fit across the shorter side.
     */
    @NonNull
    public static Rect getPalaceGridSize(@NonNull Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = (int) (ITEM_WIDTH_DP * dm.density + 0.5f);
        int height = (int) (ITEM_HEIGHT_DP * dm.density + 0.5f);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        if (shortSide > 0 && width * 4 > shortSide) {
            float scale = shortSide / (width * 4f);
            width = (int) (width * scale);
            height = (int) (height * scale);
        }
        return new Rect(0, 0, width, height);
    }
}
