/*
 * RadioButton that centres its left drawable and text together horizontally. If a left drawable is
 * set, onDraw measures the text, adds the drawable's intrinsic width and the compound padding, and
 * shifts the canvas by half of the remaining width. Then the normal drawing runs on the shifted
 * canvas.
 */
package com.lanrifen.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 在RadioButton的drawableLeft的方式在水平居中
 */
public class DrawableCenterRadioButton extends AppCompatRadioButton {

    public DrawableCenterRadioButton(Context context) {
        super(context);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            // Only a left drawable triggers the shift; with none set, the button draws in its
            // usual position.
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // For example, width 240, text 80, drawable 32 and padding 8 give a 120 px body
                // and a 60 px shift.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        // The superclass draws after the translate, so the button and its text are both offset.
        super.onDraw(canvas);
    }
}
