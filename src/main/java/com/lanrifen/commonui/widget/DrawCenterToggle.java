/*
 * ToggleButton that centres its left compound drawable and its text as one block. Before normal
 * drawing, it shifts the canvas right by half the width left over after the text, the drawable and
 * the drawable padding. Without a left drawable it draws unchanged.
 */
package com.lanrifen.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class DrawCenterToggle extends ToggleButton {


    public DrawCenterToggle(Context context) {
        super(context);
    }

    public DrawCenterToggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawCenterToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // The text width is measured with the button's own Paint, so it matches the width
                // that super.onDraw will draw.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // For example, a 300 px button with 100 px of text, a 40 px drawable and 10 px
                // padding has a 150 px body and shifts right by 75.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        // The translate must happen before super.onDraw so the drawable and the text move
        // together.
        super.onDraw(canvas);
    }
}
