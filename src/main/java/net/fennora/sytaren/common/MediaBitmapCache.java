/*
 * Keeps a small static pool of ARGB_8888 bitmaps in a map, where a positive value marks a bitmap
 * as handed out (its acquire time) and a negative value marks it free; getBitmapFromCache hands
 * one out and pushBackBitmaptoCache frees it. The frame helpers copy a raw pixel ByteBuffer into a
 * pooled bitmap whose width includes the row padding. They then either draw on it in place
 * (watermark, fps overlay) and return it, or build a new scaled bitmap from it and push the pooled
 * one back at once. Other helpers letterbox a bitmap into a size or into the projection's display
 * and safe areas, count encoded frames per second, and draw a locked screen. Pooled bitmaps given
 * to callers stay marked in use until pushed back.
 */
package net.fennora.sytaren.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.carmanlib.R;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.FrameRecordUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.Protocol.ViewArea;
import net.fennora.sytaren.utils.Protocol.ViewAreaConfig;

/**
 * Every member is static, so the pool, the watermark and the frame counters are shared by all
 * callers in the process.
 */
public class MediaBitmapCache {

    /**
     * Bitmap to acquire time in milliseconds; a positive value means in use, and the negated time
     * means free. All access except destroy goes through the two synchronized methods.
     */
    @NonNull
    private static HashMap<Bitmap, Long> _mBitMapCaches = new HashMap<>();

    /**
     * Decoded lazily on the first watermark call, then reused until destroy recycles it.
     */
    private static Bitmap mWaterPrintBitmap;

    private static Paint paint = new Paint();

    static {
        paint.setColor(Color.parseColor("#ff00ffff"));
        paint.setStrokeWidth(30);
    }

    /**
     * Minutes and seconds only, used to stamp each per-second frame count written to the record
     * file.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("mm:ss", Locale.ENGLISH);

    /**
     * Start of the current one-second counting window; starting at 0 makes the first counted frame
     * close a window at once.
     */
    private static long mRecordEncodeFrameTime = 0;
    /**
     * Running totals for the open window, reset each second.
     */
    private static final AtomicInteger mRecordFrameLength = new AtomicInteger(0);
    private static final AtomicInteger mRecordFrameIndex = new AtomicInteger(0);
    /**
     * Totals of the last closed window, read by the fps overlay.
     */
    private static final AtomicInteger mShowFrameLength = new AtomicInteger(0);
    private static final AtomicInteger mShowFrameIndex = new AtomicInteger(0);

    public static void releaseBgBitmap() {

    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap getResizedBitmap(@NonNull Bitmap bm, int newWidth, int newHeight, int safe) {
        // A same-size input is returned itself, not a pooled bitmap.
        if (bm.getWidth() == newWidth && bm.getHeight() == newHeight) {
            return bm;
        }
        // The pooled bitmap may still hold an earlier frame; the black fill below covers it.
        Bitmap scaledBitmap = MediaBitmapCache.getBitmapFromCache(null, newWidth, newHeight);
        float scaleWidth;
        float scaleHeight;
        // Only the width used for the ratio loses safe, so when width decides the scale the
        // rightmost safe columns land past the right edge and are clipped.
        int bmWidth = bm.getWidth() - safe;
        int bmHeight = bm.getHeight();

        Canvas canvas = new Canvas(scaledBitmap);
        float proportionalWidth = newWidth / (float) bmWidth;
        float proportionalHeight = newHeight / (float) bmHeight;
        Matrix matrix = new Matrix();
        // Uniform scale by the smaller ratio with centring on the other axis; e.g. 1000x500, safe
        // 40, target 480x320: ratios 0.5 and 0.64, scale 0.5, top = (320 - 250) / 2 = 35.
        if (proportionalWidth < proportionalHeight) {
            scaleHeight = scaleWidth = proportionalWidth;
            float top = (newHeight - bmHeight * scaleWidth) / 2;
            matrix.postTranslate(0, top);
        } else {
            scaleWidth = scaleHeight = proportionalHeight;
            float left = (newWidth - bmWidth * scaleHeight) / 2;
            matrix.postTranslate(left, 0);
        }
        // preScale after postTranslate makes the matrix scale each point first and then shift it.
        matrix.preScale(scaleWidth, scaleHeight);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, newWidth, newHeight);
        // A new Paint fills opaque black by default, which clears the old pooled pixels and forms
        // the letterbox bars.
        canvas.drawRect(rect, paint);

        paint.setFilterBitmap(true);
        canvas.drawBitmap(bm, matrix, paint);
        return scaledBitmap;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap getResizedBitmapSameRate(@NonNull Bitmap bm, int newWidth, int newHeight, int safe) {
        if (bm.getWidth() == newWidth && bm.getHeight() == newHeight) {
            return bm;
        }
        Bitmap scaledBitmap = MediaBitmapCache.getBitmapFromCache(null, newWidth, newHeight);
        int bmWidth = bm.getWidth() - safe;

        // Cleared to transparent because the width-only scale may not cover the full height.
        scaledBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(scaledBitmap);
        // Only width sets the scale; e.g. 1080 wide, safe 0, target 540 gives 0.5 on both axes, so
        // extra height is clipped and a shortfall stays transparent.
        float scale = newWidth / (float) bmWidth;
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        canvas.drawBitmap(bm, matrix, null);
        return scaledBitmap;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap getResizedBitmap(@NonNull Bitmap bm, int newWidth, int newHeight) {
        return getResizedBitmap(bm, newWidth, newHeight, 0);
    }

    /**
     * createBitmap with DisplayMetrics needs API 17. Reuse matches width and height only, not
     * density.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public synchronized static Bitmap getBitmapFromCache(@Nullable DisplayMetrics metric, int width, int height) {
        Bitmap tempBitmap = null;
        Iterator<Entry<Bitmap, Long>> iter = _mBitMapCaches.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<Bitmap, Long> entry = iter.next();
            // 未被使用
            if (entry.getValue() <= 0 && width == entry.getKey().getWidth() && height == entry.getKey().getHeight()) {
                tempBitmap = entry.getKey();
                // Marking the entry with the current time takes it out of reuse until it is pushed
                // back.
                entry.setValue(System.currentTimeMillis());
                break;
            }
        }

        if (tempBitmap == null) {
            L.d("MediaBitmapCache", "w :" + width + " x h:" + height + " not match bitmap cache:" + _mBitMapCaches.size());
            // A miss always adds a new bitmap, so the pool grows by one per distinct size in use
            // at the same time.
            tempBitmap = (metric != null) ? Bitmap.createBitmap(metric, width, height, Bitmap.Config.ARGB_8888)
                    : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            _mBitMapCaches.put(tempBitmap, System.currentTimeMillis());
        } else if (_mBitMapCaches.size() > 5) {
            Bitmap minBitmap = null;
            Long minTime = Long.MAX_VALUE;

            for (Entry<Bitmap, Long> entry : _mBitMapCaches.entrySet()) {
                // 未被使用
                if (entry.getValue() > 0) {
                    continue;
                }
                // Free values are negated acquire times, so t is the acquire time; free entries at
                // -1000 and -3000 give 1000 and 3000, and the one acquired at 1000 goes. The
                // bitmap just handed out is positive and skipped.
                Long t = entry.getValue() * -1;
                if (t < minTime) {
                    minTime = t;
                    minBitmap = entry.getKey();
                }
            }
            if (minBitmap != null) {
                _mBitMapCaches.remove(minBitmap);
                // Removed before recycling so the recycled bitmap can't be handed out again.
                minBitmap.recycle();
                L.d("MediaBitmapCache", "recycle :" + minBitmap + ",useTime:" + minTime);
            }
        }

        return tempBitmap;
    }

    /**
     * 归还cache
     */
    public synchronized static void pushBackBitmaptoCache(Bitmap bitmap) {
        // Bitmaps not from the pool are only logged; a bitmap already free keeps its value, so a
        // second push has no effect.
        if (_mBitMapCaches.containsKey(bitmap)) {
            Long useTime = _mBitMapCaches.get(bitmap);
            if (useTime != null && useTime > 0) {
                _mBitMapCaches.put(bitmap, useTime * -1);
            }
        } else {
            L.e("MediaBitmapCache", "not find:" + bitmap);
        }
    }

    @Nullable
    public static Bitmap addWaterPrintToBitMap(int width, int height, int rowWhiteBits, int pixBits, @NonNull ByteBuffer buffer) {
        // Used for the density of a newly created pooled bitmap.
        DisplayMetrics metric = MainApplication.getInstance().getResources().getDisplayMetrics();
        if (mWaterPrintBitmap == null) {
            InputStream is = null;
            try {
                is = MainApplication.getInstance().getResources()
                        .getAssets().open("carbit_print.png");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                mWaterPrintBitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                L.e("MediaBitmapCache", e);
                // On a read failure null is returned before any pooled bitmap is taken, so nothing
                // needs pushing back.
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        if(mWaterPrintBitmap == null){
            return null;
        }

        // rowWhiteBits / pixBits adds extra columns so the bitmap width matches the buffer's row
        // stride and copyPixelsFromBuffer maps each buffer row to one bitmap row; duplicate leaves
        // the caller's buffer position untouched.
        Bitmap tempScreenBitmap = MediaBitmapCache.getBitmapFromCache(metric, rowWhiteBits / pixBits + width,
                height);
        // 拷贝
        tempScreenBitmap.copyPixelsFromBuffer(buffer.duplicate());

        // Margin is 37.5% of the height in landscape or about 10% of the width in portrait, capped
        // at 100; e.g. 1920x1080 gives 405, so 100.
        final int safe = Math.min(100, (int) (width > height ? height * 0.75 / 2D : width * 0.19999999999999996 / 2D));

        // With no room left between the margins the frame is returned without a watermark.
        if (width > safe * 2) {
            int tempWidth = mWaterPrintBitmap.getWidth();
            int tempHeight = mWaterPrintBitmap.getHeight();
            int maxWidth = width - safe * 2;
            // Fit width first, then height, keeping the aspect; e.g. a 2000x500 mark on 1920x1080
            // with safe 100 becomes 1720x430, within the 880 height limit.
            if (tempWidth > maxWidth) {
                tempHeight = (int) (tempHeight * ((width - safe * 2.0D) / mWaterPrintBitmap.getWidth()));
                tempWidth = maxWidth;
            }
            int maxHeight = height - safe * 2;
            if (tempHeight > maxHeight) {
                tempWidth = (int) (tempWidth * ((height - safe * 2.0D) / tempHeight));
                tempHeight = maxHeight;
            }
            // Centred in width x height, ignoring padding columns; the example gives left 100, top
            // 325.
            int left = (width - tempWidth) / 2;
            int top = (height - tempHeight) / 2;

            Canvas canvas = new Canvas(tempScreenBitmap);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect src = new Rect(0, 0, mWaterPrintBitmap.getWidth(), mWaterPrintBitmap.getHeight());
            Rect des = new Rect(left, top, left + tempWidth, top + tempHeight);
            canvas.drawBitmap(mWaterPrintBitmap, src, des, p);
        }

        // Pooled bitmap; the caller must push it back.
        return tempScreenBitmap;
    }

    public static Bitmap addBitMapToSafeArea(@NonNull Bitmap bitmap, float rateW2H, int decodeWidth){
        ViewAreaConfig viewAreaConfig = MediaProjectService.getInstance().getViewAreaConfig();
        if(viewAreaConfig != null) {
            ViewArea safeArea = viewAreaConfig.getSafeArea();
            List<ViewArea> viewAreas = viewAreaConfig.getViewAreas();
            if (viewAreas != null && viewAreas.size() > 0) {
                ViewArea displayArea = viewAreas.get(0);
                if (displayArea != null) {
                    int width;
                    int top;
                    int left;
                    // Masking rounds each size down to a multiple of 16; e.g. 1930 becomes 1920.
                    int displayWidth = displayArea.getWidth() & 0xfffffff0;
                    int displayHeight = displayArea.getHeight() & 0xfffffff0;
                    // If full height would be too wide, width is fitted and the image is aligned
                    // to the area's bottom; otherwise height is fitted and the image is centred
                    // horizontally.
                    if(displayHeight * rateW2H > displayWidth) {
                        width = displayWidth;
                        int height = (int) (width / rateW2H);
                        left = displayArea.getOriginX();
                        top = displayArea.getOriginY() + (displayHeight - height);
                        displayHeight = height;
                    } else {
                        // E.g. 1920x720 at 16:9: 720 * 1.78 = 1280 fits, so width 1280 and left =
                        // originX + 320.
                        float height = displayHeight;
                        width = (int) (height * rateW2H);
                        left = displayArea.getOriginX() + (displayWidth - width) / 2;
                        top = displayArea.getOriginY();
                    }

                    // The size is clamped to the safe area, the ratio refitted inside it, and the
                    // safe area's origin plus centring added to the display-area position.
                    if(safeArea != null) {
                        if(safeArea.getWidth() < width) {
                            width = safeArea.getWidth();
                        }
                        if(safeArea.getHeight() < displayHeight) {
                            displayHeight = safeArea.getHeight();
                        }
                        float height = displayHeight;
                        float maxWidth = width;

                        if(height * rateW2H > maxWidth) {
                            width = (int) maxWidth;
                            displayHeight = (int) (maxWidth / rateW2H);
                            left += safeArea.getOriginX();
                            top += (int) (safeArea.getOriginY() + (1.0f * height - displayHeight) / 2);
                        } else {
                            width = (int) (height * rateW2H);
                            left += (int) (safeArea.getOriginX() + (maxWidth * 1.0f - width) / 2);
                            top += safeArea.getOriginY();
                        }
                    }

                    // A new bitmap the input's size, initially transparent; the input is not
                    // changed and the result is not pooled.
                    Bitmap screenBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas screenCanvas = new Canvas(screenBitmap);
                    Bitmap disPlayBitmap = Bitmap.createScaledBitmap(bitmap, width, displayHeight, false);
                    screenCanvas.drawBitmap(disPlayBitmap, left, top, null);
                    L.d("MediaBitmapCache", "width = " + width + ",height = " + displayHeight + ", left = " + left + ", top = " + top);
                    return screenBitmap;
                }
            }
        }
        // Without a config, areas or a first area, the input is returned as is.
        return bitmap;
    }

    @SuppressWarnings("unused")
    public static Bitmap addBitMapToSafeArea(int width, int height, int rowWhiteBits, int pixBits, @NonNull ByteBuffer buffer) {
        DisplayMetrics metric = MainApplication.getInstance().getResources().getDisplayMetrics();

        // The pooled bitmap includes padding columns, so the scaled image does too.
        Bitmap tempScreenBitmap = MediaBitmapCache.getBitmapFromCache(metric, rowWhiteBits / pixBits + width,
                height);
        tempScreenBitmap.eraseColor(Color.parseColor("#ffffff00"));
        // 拷贝
        tempScreenBitmap.copyPixelsFromBuffer(buffer.duplicate());
        // The bitmap is returned to the pool once the result has been built from it.
        Bitmap result = addBitMapToSafeArea(tempScreenBitmap);
        MediaBitmapCache.pushBackBitmaptoCache(tempScreenBitmap);

        return result;
    }

    @SuppressWarnings("unused")
    public static Bitmap addBitMapToSafeArea(@NonNull Bitmap bitmap){
        ViewAreaConfig viewAreaConfig = MediaProjectService.getInstance().getViewAreaConfig();
        if(viewAreaConfig != null) {
            ViewArea safeArea = viewAreaConfig.getSafeArea();

            // The ratio comes from the bitmap itself, and sizes are not rounded to 16 as in the
            // other overload.
            float rateW2H = 1.0f * bitmap.getWidth() / bitmap.getHeight();
            List<ViewArea> viewAreas = viewAreaConfig.getViewAreas();
            if (viewAreas != null && viewAreas.size() > 0) {
                ViewArea displayArea = viewAreas.get(0);
                if (displayArea != null) {
                    int width;
                    int height;
                    int top;
                    int left;
                    if(displayArea.getHeight() * rateW2H > displayArea.getWidth()) {
                        width = displayArea.getWidth();
                        height = (int) (width / rateW2H);
                        left = displayArea.getOriginX();
                        top = displayArea.getOriginY() + (int) (displayArea.getHeight() * 1.0 - height);
                    } else {
                        height = displayArea.getHeight();
                        width = (int) (height * rateW2H);
                        left = (int) (displayArea.getOriginX() + (displayArea.getWidth() * 1.0f - width) / 2);
                        top = displayArea.getOriginY();
                    }

                    if(safeArea != null) {
                        // Here the safe area size replaces the fitted size outright instead of
                        // only capping it.
                        width = safeArea.getWidth();
                        height = safeArea.getHeight();

                        if(height * rateW2H > width) {
                            height = (int) (width / rateW2H);
                            left += safeArea.getOriginX();
                            top += (int) (safeArea.getOriginY() + (1.0f * safeArea.getHeight() - height) / 2);
                        } else {
                            width = (int) (height * rateW2H);
                            left += (int) (safeArea.getOriginX() + (1.0f * safeArea.getWidth() - width) / 2);
                            top += safeArea.getOriginY();
                        }
                    }

                    Bitmap screenBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas screenCanvas = new Canvas(screenBitmap);
                    Bitmap disPlayBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                    screenCanvas.drawBitmap(disPlayBitmap, left, top, null);
                    L.d("MediaBitmapCache", "width = " + width + ",height = " + height + ", left = " + left + ", top = " + top);
                    return screenBitmap;
                }
            }
        }

        return bitmap;
    }

    public static void recordSendFrameLength(int length) {
        // Counters stay frozen while the encode-fps display is off.
        if(!DebugManager.get().showEncodeFps()) {
            return;
        }

        // getAndIncrement gives the frames before this one, while addAndGet includes this frame's
        // bytes; after 30 frames in a window, the 31st call past one second publishes 30.
        int frameIndex = mRecordFrameIndex.getAndIncrement();
        int frameLen = mRecordFrameLength.addAndGet(length);
        long milliSecond = System.currentTimeMillis();
        // Closing a window publishes its totals for the overlay and starts a new window at this
        // frame.
        if(milliSecond - mRecordEncodeFrameTime >= 1000) {
            mRecordEncodeFrameTime = milliSecond;
            mRecordFrameIndex.set(0);
            mRecordFrameLength.set(0);
            mShowFrameIndex.set(frameIndex);
            mShowFrameLength.set(frameLen);
            // A line is written only when saving is enabled and at least one earlier frame was
            // counted.
            if(DebugManager.get().isEnableSaveH264ToFile() && frameIndex > 0) {
                FrameRecordUtil.writeFrame(TIMESTAMP_FORMAT.format(milliSecond) + "," + frameIndex);
            }
        }
    }

    private static String getFormatEncodeFps() {
        // Fixed-width fields keep the overlay text from shifting as values change.
        return String.format(Locale.getDefault(),"fps:%2d len:%8d", mShowFrameIndex.get(), mShowFrameLength.get());
    }

    public static Bitmap getScaleNaviBarBitmap(int width, int height, int rowWhiteBits, int pixBits, @NonNull ByteBuffer buffer, int safe) {
        DisplayMetrics metric = MainApplication.getInstance().getResources().getDisplayMetrics();

        Bitmap tempScreenBitmap = MediaBitmapCache.getBitmapFromCache(metric, rowWhiteBits / pixBits + width,
                height);
        // 拷贝
        tempScreenBitmap.copyPixelsFromBuffer(buffer.duplicate());
        // The result is a new bitmap, so the pooled source can go back at once.
        Bitmap result = getScaleNaviBarBitmap(tempScreenBitmap, safe);
        MediaBitmapCache.pushBackBitmaptoCache(tempScreenBitmap);

        return result;
    }

    public static Bitmap getScaleNaviBarBitmap(@NonNull Bitmap bitmap, int safe){
        // Height shrinks by safe and width keeps the aspect; e.g. 1920x1080 with safe 80 gives
        // 1000 high and 1920 * 1000 / 1080 = 1777 wide.
        int height =  bitmap.getHeight() - safe;
        int width = (int) (bitmap.getWidth() * height / (float) bitmap.getHeight());
        Bitmap disPlayBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Bitmap screenBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas screenCanvas = new Canvas(screenBitmap);
        // Drawn at the top and centred horizontally, so the bottom safe rows stay transparent.
        screenCanvas.drawBitmap(disPlayBitmap, (screenBitmap.getWidth() - disPlayBitmap.getWidth()) / 2f, 0, null);
        return screenBitmap;
    }

    /**
     * The overlay is drawn into the pooled bitmap, which the caller must push back.
     */
    @NonNull
    public static Bitmap addShowFpsToBitMap(int width, int height, int rowWhiteBits, int pixBits, @NonNull ByteBuffer buffer) {
        DisplayMetrics metric = MainApplication.getInstance().getResources().getDisplayMetrics();
        Bitmap tempScreenBitmap = MediaBitmapCache.getBitmapFromCache(metric, rowWhiteBits / pixBits + width,
                height);
        tempScreenBitmap.copyPixelsFromBuffer(buffer.duplicate());
        Canvas canvas = new Canvas(tempScreenBitmap);
        // Canvas width includes padding columns, so centring uses the padded width.
        int xPos = canvas.getWidth();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int textSize = 40;
        textPaint.setTextSize(textSize);

        String ft = String.format("%s", getFormatEncodeFps());
        float textWidth = textPaint.measureText(ft);
        float gap = (xPos - textWidth) / 2f;
        int dy = canvas.getHeight() / 2;
        canvas.save();
        // The text band sits at mid-height when isSdk is true, otherwise 36 pixels from the top.
        canvas.translate(0, BuildConfigBridge.getImpl().isSdk() ? dy : 36);
        textPaint.setColor(Color.DKGRAY);
        // The band spans from the shifted origin down to the ascent height, and the baseline at
        // -ascent puts the text's top on that origin.
        canvas.drawRect(gap, 0, xPos - gap, -textPaint.ascent(), textPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(ft, xPos/2f, -textPaint.ascent(), textPaint);
        canvas.restore();
        return tempScreenBitmap;
    }

    @SuppressWarnings("unused")
    public static void write2File(@NonNull byte[] buf, int index){
        // One file per index in the H264 directory; an existing file with the same index is
        // overwritten.
        File file = new File(FileStorageManager.getH264Dir(), "screenshot_" + index + ".yuv");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            fileOutputStream.write(buf);
            fileOutputStream.flush();
        } catch (Exception e1) {
            // Failures are logged only; the caller gets no signal.
            L.e("MediaBitmapCache", e1);
        }
    }

    /**
     * Entries still in use are logged as leaks, then the map is cleared so later calls start from
     * an empty pool; the watermark is recycled and reloaded on next use.
     */
    public static void destroy() {
        if (!_mBitMapCaches.isEmpty()) {
            for (Entry<Bitmap, Long> entry : _mBitMapCaches.entrySet()) {
                if (entry.getValue() > 0) {
                    L.e("MediaBitmapCache", "bitmap leak!" + entry.getKey());
                }
            }
            _mBitMapCaches.clear();
        }
        if (mWaterPrintBitmap != null) {
            mWaterPrintBitmap.recycle();
            mWaterPrintBitmap = null;
        }
    }

    @Nullable
    public static Bitmap fillLockedBitmap(Context context, Bitmap icon) {
        // A null icon returns null before any pooled bitmap is taken.
        if (icon == null) {
            return null;
        }
        Resources resource = context.getResources();
        DisplayMetrics metric = resource.getDisplayMetrics();
        final int targetSize = 1080;
        // Pooled 1080x1080 bitmap; the caller must push it back.
        Bitmap lockBitmap = MediaBitmapCache.getBitmapFromCache(metric, targetSize,
                targetSize);

        final Canvas lockCanvas = new Canvas(lockBitmap);
        final Rect src = new Rect(0, 0, targetSize, targetSize);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Default Paint fills opaque black, covering whatever the pooled bitmap held.
        lockCanvas.drawRect(src, p);
        int left = (lockBitmap.getWidth() - icon.getWidth()) / 2;
        // The icon's bottom edge sits on the vertical centre; a 200x200 icon gives left 440, top
        // 340, bottom 540.
        int top = (int) (lockBitmap.getHeight() / 2.0f - icon.getHeight());
        lockCanvas.drawBitmap(icon, left, top, p);

        p.setColor(Color.WHITE);
        final String desc = resource.getString(R.string.locked_tips);

        p.setTextSize(40);

        final Rect bounds = new Rect();
        p.getTextBounds(desc, 0, desc.length(), bounds);

        int baseLeft = (lockBitmap.getWidth() - bounds.width()) / 2;
        // Baseline two text heights below the icon's bottom, with the text centred horizontally.
        int baseTop = top + (icon.getHeight() + bounds.height() * 2);

        lockCanvas.drawText(desc, baseLeft, baseTop, p);

        return lockBitmap;
    }
}
