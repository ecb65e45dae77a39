/*
 * Shrinks a bitmap for Glide by re-encoding it as JPEG, lowering quality in steps of ten until the
 * encoded bytes fit within maxByteSize, then decoding those bytes into a new bitmap.
 */
package net.fennora.sytaren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class CompressBitmapTransformation extends BitmapTransformation {

    /**
     * Fixed bytes fed to the disk cache digest to identify this transformation.
     */
    private final byte[] cacheKeyBytes = "com.bumptech.glide.load.resource.bitmap.CompressBitmapTransformation"
            .getBytes(Key.CHARSET);

    /**
     * Target upper bound, in bytes, for the JPEG encoding.
     */
    private int maxByteSize;

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap resultBitmap = null;
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream isBm = null;
        try {
            baos = new ByteArrayOutputStream();
            toTransform.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 90;
            int length = baos.toByteArray().length;
            // Tries qualities 90, 80 and so on down to 10, stopping at the first that fits. After
            // quality 10 is tried, options reaches 0 and the loop ends, so the last attempt's
            // bytes are kept even if still too large.
            while (length > maxByteSize && options > 0) {
                baos.reset();
                toTransform.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
                length = baos.toByteArray().length;
            }
            isBm = new ByteArrayInputStream(baos.toByteArray());
            resultBitmap = BitmapFactory.decodeStream(isBm);
        } catch (Exception e) {
            // On any failure the message is logged and null is returned.
            L.e("CompressBitmapTransformation", e.getMessage());
        } finally {
            try {
                if (isBm != null) {
                    isBm.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return resultBitmap;
    }


    public CompressBitmapTransformation(int maxByteSize) {
        this.maxByteSize = maxByteSize;
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the constant bytes enter the digest.
        messageDigest.update(cacheKeyBytes);
    }
}
