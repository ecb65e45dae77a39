package com.lanrifen.commonui.layout.colorcardview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Card background: a rounded rectangle in the card colour over a soft shadow of the shadow colour,
 * drawn through {@link #sRoundRectHelper}.
 */
public class RoundRectDrawableWithShadow extends Drawable {

    public interface RoundRectHelper {
        void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }

    static RoundRectHelper sRoundRectHelper;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;
    private float shadowSize;

    public RoundRectDrawableWithShadow(int backgroundColor, int shadowColor, float radius, float shadowSize) {
        paint.setColor(backgroundColor);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setShadowLayer(Math.max(shadowSize, 0.1f), 0, shadowSize / 2, shadowColor);
        this.cornerRadius = radius;
        this.shadowSize = shadowSize;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setShadowColor(int color) {
        shadowPaint.setColor(color);
        shadowPaint.setShadowLayer(Math.max(shadowSize, 0.1f), 0, shadowSize / 2, color);
        invalidateSelf();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        rect.inset(shadowSize, shadowSize);
        RoundRectHelper helper = sRoundRectHelper != null ? sRoundRectHelper
                : (c, b, r, p) -> c.drawRoundRect(b, r, r, p);
        if (shadowSize > 0 && Color.alpha(shadowPaint.getColor()) > 0) {
            helper.drawRoundRect(canvas, rect, cornerRadius, shadowPaint);
        }
        helper.drawRoundRect(canvas, rect, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
