/*
 * Describes a slide view's size, vertical scrolling and alpha drawing.
 */
package com.ds.widgets.slideback;

import android.graphics.Canvas;

public interface ISlideView {
    int getWidth();

    int getHeight();

    boolean scrollVertical();

    void onDraw(Canvas canvas, float CUR_ALPHA);
}
