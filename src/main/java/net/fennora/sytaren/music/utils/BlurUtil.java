package net.fennora.sytaren.music.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Single;

/**
 * Crops, shrinks and blurs a cover bitmap into a dimmed background drawable.
 */
public class BlurUtil {
    /**
     * Default blur radius; RenderScript's intrinsic blur takes radii in the range (0, 25].
     */
    public static final int RADIUL_LEVEL = 15;//模糊的半径
    /**
     * Default shrink factor applied before blurring.
     */
    public static final int SCALE_LEVEL = 5;
    /**
     * 模糊图片
     * @param bitmap 原始图片
     * @param radius 模糊半径，越大越模糊
     * @param context 上下文
     * @return 模糊后的图片
     */
    private static Bitmap blurBitmap(@NonNull Bitmap bitmap, float radius, Context context) {
        //Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);
        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //Create the in/out Allocations with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        //Set the radius of the blur
        blurScript.setRadius(radius);
        //Perform the Renderscript
        blurScript.setInput(allIn);
        // The blur runs on the input allocation and writes its result into allOut.
        blurScript.forEach(allOut);
        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);
        //After finishing everything, we destroy the Renderscript.
        rs.destroy();
        // outBitmap is always ARGB_8888 whatever the source config.
        return outBitmap;
    }

    /**
     * 获取模糊的图片
     * @param bitmap 原始图片
     * @param context 上下文
     * @return 模糊后的图片
     */
    public static Single<Drawable> getForegroundDrawable(@NonNull final Bitmap bitmap, int scaleLevel, int radiusLevel, @NonNull final Context context) {
        // The work runs inside a Single so the heavy bitmap steps happen off the calling thread
        // via ioHelper.
        return Single.<Drawable>create(emitter -> {
            //得到屏幕宽高比，以别截取原始图片居中部分
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Screen aspect ratio, e.g. 1080x1920 gives 0.5625.
            float widthHeightSize = (float) (displayMetrics.widthPixels * 1.0 / displayMetrics.heightPixels * 1.0);

            int cropBitmapWidth;
            if (widthHeightSize <= 1.0F) {
                // A portrait screen crops width = ratio * height, e.g. a 1000px-high image becomes
                // 562px wide.
                cropBitmapWidth = (int) (widthHeightSize * bitmap.getHeight());
            } else {
                // For landscape the crop width is height / ratio, e.g. ratio 1.5 on a 600px-high
                // image gives 400px.
                cropBitmapWidth = (int) (bitmap.getHeight() / widthHeightSize);
            }
            // Left offset that centers the crop; the crop width must not exceed the bitmap width
            // or createBitmap throws.
            int cropBitmapWidthX = (int) ((bitmap.getWidth() - cropBitmapWidth) / 2.0);
            //居中截图
            Bitmap cropBitmap = Bitmap.createBitmap(bitmap, cropBitmapWidthX, 0, cropBitmapWidth, bitmap.getHeight());
            // Scaled size comes from the cropped size, so a 562x1000 crop at level 5 gives
            // 112x200; scaleLevel 0 divides by zero.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(cropBitmap, Math.max(1, cropBitmap.getWidth() / scaleLevel), cropBitmap.getHeight() / scaleLevel, false);
            Bitmap blurBitmap = blurBitmap(scaledBitmap, radiusLevel, context);
            //转为drawable
            Drawable forgroundDrawable = new BitmapDrawable(null, blurBitmap);
            // Multiplying by gray darkens the blurred cover.
            forgroundDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            // Any exception above goes to the Single's error path instead of onSuccess.
            emitter.onSuccess(forgroundDrawable);
        }).compose(RxUtil.ioHelper());

    }
}
