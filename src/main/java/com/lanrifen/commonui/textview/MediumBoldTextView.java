/*
 * Draws its text a little heavier than regular weight by stroking the glyph outlines as well as
 * filling them, with the paint set just before each normal TextView draw.
 */
package com.lanrifen.commonui.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * desc   : 中粗字体的TextView
 */

public class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint tp = getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        // A 1.5-pixel stroke around the filled glyphs widens each letter slightly, giving a
        // medium-bold look without a bold font.
        tp.setStrokeWidth(1.5f);

        super.onDraw(canvas);
    }
}
