package com.lanrifen.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame over a camera preview: a darkened mask with a clear rectangle of the given shape
 * (ratio width:height, percent of the screen width, moved down by topOffset), its corner marks and
 * a hint line under it. getCrop* give the rectangle in view pixels.
 */
public class RectView extends View {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int ratioWidth = 3;
    private int ratioHeight = 4;
    private float percent = 0.7f;
    private int topOffset;
    private String hintText;

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x3F000000);
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setHintTextAndTextSize(String text, int textSize) {
        this.hintText = text;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setMaskColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void setCornerColor(int color) {
        cornerPaint.setColor(color);
        invalidate();
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        invalidate();
    }

    public void setRatioAndPercentOfScreen(int ratioWidth, int ratioHeight, float percent) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.percent = percent;
        invalidate();
    }

    public void updateRatio(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        invalidate();
    }

    private void computeRect() {
        float width = getWidth() * percent;
        float height = ratioWidth == 0 ? width : width * ratioHeight / ratioWidth;
        if (height > getHeight() * 0.9f) {
            height = getHeight() * 0.9f;
            width = ratioHeight == 0 ? height : height * ratioWidth / ratioHeight;
        }
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f + topOffset;
        rect.set(left, top, left + width, top + height);
    }

    public int getCropLeft() {
        computeRect();
        return (int) rect.left;
    }

    public int getCropTop() {
        computeRect();
        return (int) rect.top;
    }

    public int getCropWidth() {
        computeRect();
        return (int) rect.width();
    }

    public int getCropHeight() {
        computeRect();
        return (int) rect.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        computeRect();
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(rect, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        float len = Math.min(rect.width(), rect.height()) / 8f;
        canvas.drawLine(rect.left, rect.top, rect.left + len, rect.top, cornerPaint);
        canvas.drawLine(rect.left, rect.top, rect.left, rect.top + len, cornerPaint);
        canvas.drawLine(rect.right, rect.top, rect.right - len, rect.top, cornerPaint);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.top + len, cornerPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left + len, rect.bottom, cornerPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - len, cornerPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right - len, rect.bottom, cornerPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - len, cornerPaint);
        if (hintText != null) {
            canvas.drawText(hintText, getWidth() / 2f, rect.bottom + textPaint.getTextSize() * 2, textPaint);
        }
    }
}
