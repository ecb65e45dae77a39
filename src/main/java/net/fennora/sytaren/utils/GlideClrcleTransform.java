/*
 * Cuts a bitmap to the circle or ellipse inscribed in its own bounds, for use as a Glide
 * transformation. It keeps the source size and does not use the requested output size.
 */
package net.fennora.sytaren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideClrcleTransform extends BitmapTransformation {
    @Override
    @Nullable
    public Bitmap transform(@NonNull BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }

        // A same-size ARGB_8888 bitmap is reused from Glide's pool when one is available;
        // otherwise a new one is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Drawing the round rect with this shader copies source pixels inside the shape and leaves
        // the area outside it transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF=new RectF(0f,0f,source.getWidth() ,source.getHeight());

        // Radii of half the width and half the height turn the rounded rect into an ellipse:
        // 200x200 gives a circle of radius 100, and 200x100 gives radii 100 and 50. Integer
        // division drops the remainder for odd sizes.
        int rx = source.getWidth()/2;
        int ry = source.getHeight()/2;

        canvas.drawRoundRect(rectF, rx, ry, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
