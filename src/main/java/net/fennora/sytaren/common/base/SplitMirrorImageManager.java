/*
 * Mirrors the phone screen through a MediaProjection into a VirtualDisplay whose surface belongs
 * to an ImageReader, turns each frame into a cached ARGB bitmap and hands it to the listener.
 * restartMirror picks the portrait or landscape rectangle from the config, points the display at a
 * fresh reader and reports onStartMirror. stopMirror closes the reader, optionally releases the
 * display, and reports onStopMirror only when a mirror was running. While the screen is locked,
 * frames are replaced by a black bitmap carrying two lines of tip text. Frames are converted on
 * the main looper, while the virtual display's callbacks use a private handler thread that release
 * quits.
 */
package net.fennora.sytaren.common.base;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Surface;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.carmanlib.R;
import net.fennora.sytaren.utils.L;

class SplitMirrorImageManager {
    private static final String TAG = "SplitMirrorImageManager";


    @NonNull
    private final SplitMirrorConfig mConfig;
    @NonNull
    private final OnSplitMirrorListener mListener;
    @Nullable
    private MediaProjection mMediaProjection;
    @Nullable
    private VirtualDisplay mVirtualDisplay;
    @Nullable
    private ImageReader mImageReader;
    @Nullable
    private Bitmap mCacheBitmap;
    /**
     * Packed copy of a padded frame with the row padding removed, width*height*4 bytes, reused
     * while the frame size stays the same.
     */
    private ByteBuffer mCacheBuffer;
    /**
     * Holds one frame row of width*4 bytes while padded rows are copied.
     */
    private byte[] mCacheRow;

    /**
     * Starts true and is cleared by restartMirror for portrait or landscape. It stops
     * setOrientation from starting a mirror that is not running, and makes stopMirror report
     * onStopMirror once per run.
     */
    private boolean isStopMirror = true;
    @NonNull
    private final AtomicBoolean onMirroring = new AtomicBoolean(false);
    /**
     * Its looper runs the virtual display's callbacks; the thread starts in the constructor and
     * lives until release.
     */
    @NonNull
    private final HandlerThread mThreadHandler;
    @NonNull
    private final Handler mMirrorHandler;
    /**
     * Only ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE make restartMirror start anything.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    @NonNull
    private SplitMirrorPosition mPosition = SplitMirrorPosition.END;

    /**
     * Set by whenScreenOff and cleared by whenScreenUserPresent; while it is set, every frame is
     * replaced by the lock bitmap.
     */
    private boolean isScreenLock = false;

    public SplitMirrorImageManager(@NonNull SplitMirrorConfig config,
                                   @NonNull OnSplitMirrorListener listener) {
        this.mConfig = config;
        this.mListener = listener;
        this.mThreadHandler = new HandlerThread("SplitMirror");
        this.mThreadHandler.start();
        this.mMirrorHandler = new Handler(this.mThreadHandler.getLooper());
    }

    @MainThread
    public void setOrientation(int orientation) {
        L.d(TAG, "setOrientation() orientation:" + formatOrientation(orientation) + ", " +
                "isStopMirror:" + isStopMirror);
        if (this.orientation != orientation) {
            this.orientation = orientation;
            // 确保在未镜像的情况下不会拉起镜像
            if (isStopMirror) {
                return;
            }
            // Rebuilds the reader and display at the new rectangle's size, without animation.
            restartMirror(false);
        }
    }

    public void setSplitMirrorPosition(@NonNull SplitMirrorPosition position) {
    }

    public void setMediaProjection(@Nullable MediaProjection mediaProjection) {
        L.d(TAG, "setMediaProjection() mediaProjection:" + mediaProjection);
        this.mMediaProjection = mediaProjection;
        if (this.mMediaProjection == null) {
            // Stops the mirror and also releases the display, so the next restart creates one from
            // whatever projection is set later.
            stopMirror(false, true);
        }
    }

    /**
     * Closes the old reader first, so getSurface allocates a new one sized for the new rectangle.
     */
    public void restartMirror(boolean useAnim) {
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        // On Android 14 and newer the display is kept, and startMirror retargets it with
        // setSurface and resize.
        if (isBelowAndroid14()) {
            // Android 14 以下，释放 VirtualDisplay 以便重新创建
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
        }
        // For any other orientation value nothing is started and isStopMirror keeps its value.
        if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isStopMirror = false;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                Rect rect = mConfig.getPortraitRect();
                startMirror(rect.width(), rect.height(), mConfig.getSplitDisplayMetrics().densityDpi);
                // onStartMirror fires after startMirror whether or not a projection was present.
                mListener.onStartMirror(rect, true, mPosition, useAnim);
            } else {
                Rect rect = mConfig.getLandscapeRect();
                startMirror(rect.width(), rect.height(), mConfig.getSplitDisplayMetrics().densityDpi);
                mListener.onStartMirror(rect, false, mPosition, useAnim);
            }
        }
    }

    /**
     * Pushes one lock bitmap at once, so the receiver switches before the next frame arrives. Any
     * orientation other than portrait uses the landscape rectangle.
     */
    public void whenScreenOff() {
        L.d(TAG, "whenScreenOff()");
        isScreenLock = true;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Rect rect = mConfig.getPortraitRect();
            callbackScreenLockBitmap(rect.width(), rect.height());
        } else {
            Rect rect = mConfig.getLandscapeRect();
            callbackScreenLockBitmap(rect.width(), rect.height());
        }
    }

    public void whenScreenUserPresent() {
        L.d(TAG, "whenScreenUserPresent()");
        // Only clears the flag; the next captured frame shows real content again.
        isScreenLock = false;
    }

    @MainThread
    public void stopMirror(boolean useAnim, boolean releaseVirtualDisplay) {
        L.ps(TAG, "stopMirror() useAnim:" + useAnim + ", " +
                "releaseVirtualDisplay:" + releaseVirtualDisplay);
        if (releaseVirtualDisplay) {
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        onMirroring.set(false);
        if (!isStopMirror) {
            isStopMirror = true;
            mListener.onStopMirror(orientation == Configuration.ORIENTATION_PORTRAIT,
                    mPosition, useAnim);
        }
    }

    public void releaseMemory() {
        // getBitmapFromCache checks isRecycled and the other helpers check for null, so the next
        // frame rebuilds any cache dropped here.
        mCacheRow = null;
        if (mCacheBitmap != null) {
            mCacheBitmap.recycle();
            mCacheBitmap = null;
        }
        if (mCacheBuffer != null) {
            mCacheBuffer.clear();
            mCacheBuffer = null;
        }
    }

    // 能否真正镜像
    public boolean canTrueMirror() {
        return this.mMediaProjection != null;
    }

    // 是否正在镜像
    public boolean onMirroring() {
        return onMirroring.get();
    }

    /**
     * Stops the mirror and releases the display, then stops the projection and quits the handler
     * thread; the instance is not meant to start again afterwards.
     */
    public void release() {
        L.d(TAG, "release()");
        stopMirror(false, true);
        if (this.mMediaProjection != null) {
            this.mMediaProjection.stop();
        }
        this.mMediaProjection = null;
        try {
            this.mThreadHandler.quit();
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Without a projection this does nothing and onMirroring stays false. The first call creates
     * an AUTO_MIRROR display that shows the default screen's content; later calls attach the new
     * reader surface and resize.
     */
    private void startMirror(int width, int height, int densityDpi) {
        if (mMediaProjection != null) {
            Surface surface = getSurface(width, height);
            if (mVirtualDisplay == null) {
                L.d(TAG, "startMirror() createVirtualDisplay width:" + width + ", " +
                        "height:" + height + ", densityDpi:" + densityDpi + ", surface:" + surface);
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("Split-Mirror",
                        width, height, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        surface, null, mMirrorHandler);
            } else {
                L.d(TAG, "startMirror() resize width:" + width + ", " +
                        "height:" + height + ", densityDpi:" + densityDpi + ", surface:" + surface);
                mVirtualDisplay.setSurface(surface);
                mVirtualDisplay.resize(width, height, densityDpi);
            }
            onMirroring.set(true);
        }
    }

    @NonNull
    private Surface getSurface(int width, int height) {
        // An existing reader is reused as is; restartMirror and stopMirror null it first, so a
        // size change always gets a new reader holding at most two RGBA_8888 images.
        if (mImageReader == null) {
            mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        }
        // The listener runs on the main looper, so frame conversion and onMirror both happen on
        // the main thread.
        mImageReader.setOnImageAvailableListener(onImageAvailableListener, new Handler(Looper.getMainLooper()));
        return mImageReader.getSurface();
    }

    private final ImageReader.OnImageAvailableListener onImageAvailableListener =
            new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader imageReader) {
                    // Frames from a reader that restartMirror or stopMirror already replaced are
                    // ignored.
                    if (imageReader != mImageReader) {
                        L.e(TAG, "ImageListener::onImageAvailable " + imageReader +
                                " != " + mImageReader);
                        return;
                    }
                    if (imageReader == null) {
                        L.e(TAG, "image reader is null!");
                        return;
                    }
                    if (!onMirroring()) {
                        return;
                    }
                    // acquireLatestImage skips older queued frames, and try-with-resources closes
                    // the image so one of the reader's two slots frees up.
                    try (final Image image = imageReader.acquireLatestImage()) {
                        if (image == null) {
                            L.e(TAG, "image == null!");
                            return;
                        }
                        int width = image.getWidth();
                        int height = image.getHeight();
                        if (isScreenLock) {
                            callbackScreenLockBitmap(width, height);
                            return;
                        }
                        final Image.Plane[] planes = image.getPlanes();
                        final ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Example: width 1000, pixelStride 4 and rowStride 4096 give rowPadding 96
                        // and strideWidth 1024, so the loop skips (1024-1000)*4 = 96 bytes after
                        // each row.
                        int rowPadding = rowStride - pixelStride * width;
                        int strideWidth = rowPadding / pixelStride + width;
                        final Bitmap bitmap = getBitmapFromCache(width, height);
                        // Without padding the buffer already matches the bitmap's packed layout
                        // and is copied in one step.
                        if (rowPadding == 0) {
                            bitmap.copyPixelsFromBuffer(buffer);
                        } else {
                            // 逐行拷贝，跳过每行末尾的填充
                            byte[] row = getRowFromCache(width);
                            final ByteBuffer cacheBuffer = getByteBufferFromCache(width, height);
                            cacheBuffer.position(0);
                            for (int index = 0; index < height; index++) {
                                buffer.get(row, 0, row.length);
                                // The skip is multiplied by 4, the byte size of one RGBA_8888
                                // pixel.
                                buffer.position(buffer.position() + ((strideWidth - width) * 4));
                                cacheBuffer.put(row);
                            }
                            cacheBuffer.position(0);
                            bitmap.copyPixelsFromBuffer(cacheBuffer);
                        }
                        // The same cached bitmap goes out each frame and is overwritten in place
                        // by the next one of the same size.
                        mListener.onMirror(bitmap);
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            };

    private void callbackScreenLockBitmap(int width, int height) {
        Bitmap bitmap = getBitmapFromCache(width, height);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, mConfig.getSplitDisplayMetrics()));
        String text = MainApplication.getInstance().getString(R.string.locked_tips_1) + "\n"
                + MainApplication.getInstance().getString(R.string.locked_tips_2);
        // The layout is as wide as the bitmap, so each line is centred horizontally, with the
        // normal line spacing (multiplier 1, extra 0).
        StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        // Centres the text vertically, then lifts it 20 px. Example: height 720 and layout height
        // 40 give a translation of (720-40)/2-20 = 320.
        canvas.translate(0f, (height - layout.getHeight()) / 2f - 20f);
        layout.draw(canvas);
        mListener.onMirror(bitmap);
    }

    @NonNull
    private byte[] getRowFromCache(int width) {
        // Example: width 1280 needs a 5120-byte row; the array is replaced whenever the width
        // changes.
        if (mCacheRow == null || mCacheRow.length != width * 4) {
            mCacheRow = new byte[width * 4];
        }
        return mCacheRow;
    }

    @NonNull
    private ByteBuffer getByteBufferFromCache(int width, int height) {
        // Example: 1280x720 needs 1280*720*4 = 3,686,400 bytes; any other size allocates a new
        // heap buffer.
        if (mCacheBuffer == null || mCacheBuffer.capacity() != width * height * 4) {
            if (mCacheBuffer != null) {
                mCacheBuffer.clear();
                mCacheBuffer = null;
            }
            mCacheBuffer = ByteBuffer.allocate(width * height * 4);
        }
        return mCacheBuffer;
    }

    @NonNull
    private Bitmap getBitmapFromCache(int width, int height) {
        // The bitmap is rebuilt when it is missing, recycled or of a different size, and reused
        // otherwise.
        if (mCacheBitmap == null || mCacheBitmap.isRecycled()
                || mCacheBitmap.getWidth() != width || mCacheBitmap.getHeight() != height) {
            if (mCacheBitmap != null) {
                mCacheBitmap.recycle();
                mCacheBitmap = null;
            }
            mCacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return mCacheBitmap;
    }

    private static boolean isBelowAndroid14() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE/* 34 */;
    }

    /**
     * Every value other than landscape logs as PORTRAIT.
     */
    private static String formatOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return "LANDSCAPE";
            case Configuration.ORIENTATION_PORTRAIT:
            default:
                return "PORTRAIT";
        }
    }
}
