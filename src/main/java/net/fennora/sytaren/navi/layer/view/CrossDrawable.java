/*
 * Drawable that paints a bitmap through a shader into a rectangle whose bottom two corners are
 * rounded by the given radius and whose top corners stay square. On each draw the bitmap is scaled
 * to cover the bounds while keeping its aspect ratio. Alpha and colour filter are applied to the
 * shape's own paint, which is the paint that draws.
 */
package net.fennora.sytaren.navi.layer.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CrossDrawable extends Drawable {
    @Nullable
    private ShapeDrawable shapeDrawable;
    private Paint paint;
    private Matrix matrix;
    private Bitmap bitmap;
    private BitmapShader bitmapShader;

    public CrossDrawable(Bitmap bitmap, float radius) {
        this.bitmap = bitmap;
        this.bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.matrix = new Matrix();
        // Radii come in pairs starting at top-left and going clockwise, so the four zeros keep the
        // top corners square and the radius rounds bottom-right and bottom-left.
        this.shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{0, 0, 0, 0, radius, radius, radius, radius}, null, null));
        this.paint = this.shapeDrawable.getPaint();
        this.shapeDrawable.getPaint().setShader(bitmapShader);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        float scale, scaleX, scaleY;
        Rect r = getBounds();
        int viewWidth = r.width();
        int viewHeight = r.height();
        scaleX = viewWidth*1.0f / bitmap.getWidth();
        scaleY = viewHeight*1.0f / bitmap.getHeight();
        // The larger factor fills both dimensions, and the excess is cropped at the right or
        // bottom because no translation is set. For example, bounds of 200x100 on a 100x100 bitmap
        // give scale 2, which yields a 200x200 image whose lower half is clipped.
        scale = Math.max(scaleX, scaleY);
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        if (shapeDrawable != null) {
            shapeDrawable.setBounds(r);
            shapeDrawable.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
