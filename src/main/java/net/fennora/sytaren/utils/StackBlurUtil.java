/*
 * Makes blurred bitmaps by downscaling an image and running RenderScript's intrinsic blur on it,
 * and caches blurred portrait and landscape backgrounds from two drawables in static fields.
 * loadBitmap decodes and blurs both on a sub thread. getBitmap starts that load when either cache
 * is empty and returns whatever is cached at that moment. release recycles and clears the cache so
 * the next getBitmap reloads it. rsBlur does the same blur on a caller's bitmap instead.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.Nullable;

import net.fennora.sytaren.ec.R;

import static net.fennora.sytaren.CBThreadPoolExecutor.runOnSubThread;
import static net.fennora.sytaren.common.base.MainApplication.getInstance;

public class StackBlurUtil {
    @Nullable
    private static Bitmap landBlurBitmap;
    @Nullable
    private static Bitmap portBlurBitmap;

    /**
     * Scaling first keeps the blur cheap: 1080x1920 at scale 0.125 becomes 135x240 before
     * blurring. The blurred pixels are copied back into the scaled bitmap, which is returned; src
     * is not recycled here.
     */
    private static Bitmap blurScaledBitmap(Context context, Bitmap src, float radius, float scale) {
        int width = (int) (src.getWidth() * scale), height = (int) (src.getHeight() * scale);
        L.d("StackBlurUtil", "rsBlur: radius=" + radius + " ,scale=" + scale + " ,scaleWidth=" + width + " ,scaleHeight=" + height);
        src = Bitmap.createScaledBitmap(src, width, height, false);
        L.i("StackBlurUtil", "rsBlur: size:" + src.getWidth() + "," + src.getHeight());
        RenderScript rs = RenderScript.create(context);
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, src, Allocation.MipmapControl.MIPMAP_NONE, 1);
        // The blur writes into a separate allocation of the same size and element type, which is
        // then copied back into the scaled bitmap.
        Allocation dstAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setInput(overlayAlloc);
        blur.setRadius(radius);
        blur.forEach(dstAlloc);
        dstAlloc.copyTo(src);
        // Destroying the context must come after copyTo, since the pixels are read from dstAlloc.
        rs.destroy();
        return src;
    }

    @Nullable
    public static Bitmap getBitmap(boolean isLand) {
        // Loading is asynchronous, so early calls return null until the sub thread has assigned
        // the fields.
        if (portBlurBitmap == null || landBlurBitmap == null) {
            loadBitmap();
        }
        return isLand ? landBlurBitmap : portBlurBitmap;
    }

    public static void loadBitmap() {
        if (portBlurBitmap == null || landBlurBitmap == null) {
            // Portrait is assigned before landscape, so for a moment only the portrait bitmap may
            // be available.
            runOnSubThread(() -> {
                long startTime = System.currentTimeMillis();
                Resources resources = getInstance().getResources();
                Bitmap portSrc = BitmapFactory.decodeResource(resources, R.drawable.theme_ivi_home_img_verticalbg);
                portBlurBitmap = blurScaledBitmap(getInstance(), portSrc, 20, 0.125f);
                L.d("StackBlurUtil", "loadBitmap: port bitmap cost: " + (System.currentTimeMillis() - startTime));
                long startTime2 = System.currentTimeMillis();
                Bitmap landSrc = BitmapFactory.decodeResource(resources, R.drawable.theme_ivi_home_img_horizontalbg);
                landBlurBitmap = blurScaledBitmap(getInstance(), landSrc, 20, 0.125f);
                L.d("StackBlurUtil", "loadBitmap: land bitmap cost: " + (System.currentTimeMillis() - startTime2));
            });
        }
    }

    public static void release() {
        // Recycled bitmaps can no longer be drawn, and nulling the fields lets getBitmap trigger a
        // fresh load.
        if (landBlurBitmap != null) {
            landBlurBitmap.recycle();
            landBlurBitmap = null;
        }
        if (portBlurBitmap != null) {
            portBlurBitmap.recycle();
            portBlurBitmap = null;
        }
    }

    /**
     * Recycles source unless it is the returned bitmap, so the caller must not use it afterwards.
     * The radius must be within 1..25, and scale must keep both sides at least 1 pixel.
     */
    public static Bitmap rsBlur(Context context, int radius, float scale, Bitmap source) {
        long time = System.currentTimeMillis();
        int width = (int) (source.getWidth() * scale), height = (int) (source.getHeight() * scale);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, width, height, false);
        // createScaledBitmap can hand back source itself when the size is unchanged, for example
        // at scale 1, and recycling it would then destroy the bitmap being blurred.
        if (inputBitmap != source) {
            source.recycle();
        }
        RenderScript rs = RenderScript.create(context);
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation dstAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setInput(overlayAlloc);
        blur.setRadius(radius);
        blur.forEach(dstAlloc);
        // The result overwrites the scaled input bitmap in place, so no extra bitmap is allocated.
        dstAlloc.copyTo(inputBitmap);
        rs.destroy();
        L.d("StackBlurUtil", "rsBlur() cost:" + (System.currentTimeMillis() - time));
        return inputBitmap;
    }
}
