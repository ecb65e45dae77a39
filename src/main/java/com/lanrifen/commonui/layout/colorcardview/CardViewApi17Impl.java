/*
 * Installs the rounded-rectangle drawing routine that RoundRectDrawableWithShadow uses, drawing
 * directly through Canvas.drawRoundRect.
 */
package com.lanrifen.commonui.layout.colorcardview;

import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * CardView API 17 implementation.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class CardViewApi17Impl extends CardViewBaseImpl {

    @Override
    public void initStatic() {
        // The field is static, so this single lambda serves every such drawable, and the same
        // radius is passed for both corner axes.
        RoundRectDrawableWithShadow.sRoundRectHelper =
                (canvas, bounds, cornerRadius, paint) ->
                        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }
}
