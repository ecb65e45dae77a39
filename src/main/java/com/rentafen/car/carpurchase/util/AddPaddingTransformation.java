/*
 * Glide bitmap transformation that draws the source image centred on a solid background enlarged
 * by padding on every side, then scales that bordered image to Glide's requested output size;
 * equals, hashCode and the disk cache key let Glide match this transformation to cached results.
 */
package com.rentafen.car.carpurchase.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class AddPaddingTransformation extends BitmapTransformation {

    public int padding;
    public int bgColor;

    public AddPaddingTransformation(int padding,int bgColor) {
        this.padding = padding;
        this.bgColor=bgColor;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The canvas grows by padding on each side, so a 100x80 image with padding 10 gives a
        // 120x100 bitmap.
        Bitmap output = Bitmap.createBitmap(toTransform.getWidth() + padding * 2, toTransform.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(bgColor);
        canvas.drawBitmap(toTransform,padding,padding,null);

        // The whole bordered bitmap is stretched to outWidth by outHeight, so the border scales
        // with it and the aspect ratio follows the requested size.
        Bitmap result = Bitmap.createScaledBitmap(output,outWidth,outHeight,true);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o.getClass() == this.getClass()) {
            AddPaddingTransformation other = (AddPaddingTransformation) o;
            return other.padding == padding && other.bgColor == bgColor;
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The cache key is built from ID followed by padding.
        messageDigest.update((ID +padding).getBytes(Charset.forName("UTF-8")));
    }

    public static final String ID = "com.dalviren.glide.transformations.AddPadding";

    @Override
    public int hashCode() {
        // Every instance returns this same value, so instances that are equal always share a hash
        // code.
        return 980528665;
    }
}
