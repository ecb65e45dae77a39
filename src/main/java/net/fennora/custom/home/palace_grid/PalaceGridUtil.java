package net.fennora.custom.home.palace_grid;

import android.content.res.ColorStateList;
import android.content.res.Resources;

/** Shared look of the grid icons. */
public final class PalaceGridUtil {

    private PalaceGridUtil() {
    }

    /** Pressed or selected icons are darkened by a 40% black tint; others are left as drawn. */
    public static ColorStateList getImageTintList(Resources resources) {
        int dim = 0x66000000;
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{dim, dim, 0x00000000});
    }
}
