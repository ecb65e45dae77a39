package com.lanrifen.common.utils;

import com.lanrifen.common.bean.ColorPicBean;

/** Pictures and widget background of a car colour, by its mtco code (see {@link ColorPicUtils}). */
public class CarColorUtils {
    public static ColorPicBean getColorInfo(String mtco) {
        return ColorPicUtils.getColoPicByMtco(mtco);
    }

    public static ColorPicBean getCarColor(String mtco) {
        return ColorPicUtils.getColoPicByMtco(mtco);
    }
}
