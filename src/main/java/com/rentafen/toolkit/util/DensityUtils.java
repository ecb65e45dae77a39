package com.rentafen.toolkit.util;

import com.rentafen.toolkit.screen.ScreenUtils;

/**
 * dp to pixel conversion at the display's density.
 */
public class DensityUtils {
    public static int dp2px(float dp) {
        return ScreenUtils.dp2px(dp);
    }
}
