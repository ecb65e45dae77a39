package com.lanrifen.commonui.richtext.are.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/** A horizontal rule across the line it covers. */
public class AreHrSpan implements LineBackgroundSpan, ARE_Span {

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lineNumber) {
        int color = paint.getColor();
        float width = paint.getStrokeWidth();
        paint.setColor(0xFFCCCCCC);
        paint.setStrokeWidth(2);
        float y = (top + bottom) / 2f;
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    @Override
    public String getHtml() {
        return "<hr />";
    }
}
