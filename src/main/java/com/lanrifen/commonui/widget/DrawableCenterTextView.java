/*
 * TextView that centres its left drawable and text horizontally as one group. onDraw works out the
 * group width as the measured text plus the drawable's intrinsic width plus the drawable padding,
 * and moves the canvas right by half of the unused width. The regular TextView drawing then
 * happens in that shifted position.
 */
package com.lanrifen.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 在Textview的drawableLeft的方式在水平居中
 */
public class DrawableCenterTextView extends AppCompatTextView {


    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            // Without a left drawable the view draws exactly as a plain TextView.
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // For example, a 400 px view holding 150 px of text, a 24 px icon and 6 px padding
                // has a 180 px body and shifts by 110.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        // Drawing after the translate moves the icon and the text together by the same offset.
        super.onDraw(canvas);
    }
}
