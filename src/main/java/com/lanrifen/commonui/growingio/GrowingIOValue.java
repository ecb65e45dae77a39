/*
 * Integer codes for the garage-model and screen-model analytics attributes. Both attributes reuse
 * 0 and 1, so a code only means something together with its attribute key.
 */
package com.lanrifen.commonui.growingio;

public class GrowingIOValue {
    /**
     * 车库环境:地面
     */
    public static final int GARAGE_MODEL_GROUND = 0;

    /**
     * 车库环境:立方体
     */
    public static final int GARAGE_MODEL_CUBE = 1;

    /**
     * 手机横竖屏模式:横屏
     */
    public static final int SCREEN_MODEL_LANDSCAPE = 0;

    /**
     * 手机横竖屏模式:竖屏
     */
    public static final int SCREEN_MODEL_VERTICAL = 1;
}
