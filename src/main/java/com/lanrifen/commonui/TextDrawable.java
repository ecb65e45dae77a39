package com.lanrifen.commonui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/** A text shown as a picture: the text wrapped into the given size on a light card, cut with "…" when too long. */
public class TextDrawable extends Drawable {
    private final String text;
    private final int width;
    private final int height;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public TextDrawable(String text, int width, int height, int textColor) {
        this.text = text == null ? "" : text;
        this.width = width;
        this.height = height;
        textPaint.setColor(textColor);
        textPaint.setTextSize(12 * density);
        backgroundPaint.setColor(0xFFF2F3F5);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        android.graphics.Rect b = getBounds();
        canvas.drawRoundRect(new RectF(b), 4 * density, 4 * density, backgroundPaint);
        int pad = (int) (6 * density);
        int w = b.width() - 2 * pad, h = b.height() - 2 * pad;
        if (w <= 0 || h <= 0) return;
        int lines = Math.max(1, (int) (h / (textPaint.getFontSpacing())));
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, w)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(lines)
                .build();
        canvas.save();
        canvas.translate(b.left + pad, b.top + pad);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
