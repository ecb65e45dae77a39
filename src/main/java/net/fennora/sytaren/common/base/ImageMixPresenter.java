/*
 * Composes a mirrored screen capture onto a split-screen bitmap and passes the result to
 * MediaProjectService.onScreenShot. startMediaProjection gets a MediaProjection, either cached or
 * requested through the service's outward listener. createVirtualDisplay then renders it into an
 * ImageReader sized by setDisplayWidth or setDisplayRect, so one of those must run first.
 * onImageAvailable copies each captured frame into a reused bitmap and stores it as the mirror
 * image, and mixImage draws it over the latest split-screen bitmap. displayStatus and
 * mImageMixShowing gate the overlay, and release tears down the reader and display so a later
 * start builds them again.
 */
package net.fennora.sytaren.common.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import net.fennora.sytaren.utils.DisplayMetricsUtil;
import net.fennora.sytaren.utils.L;

public class ImageMixPresenter implements ImageReader.OnImageAvailableListener {
    private static final String TAG = ImageMixPresenter.class.getSimpleName();
    /**
     * Size of the virtual display and ImageReader in pixels; both stay 0 until setDisplayWidth or
     * setDisplayRect runs, and at 0 createImageReader refuses to build a reader.
     */
    private int mDisplayWidth = 0;
    private int mDisplayHeight = 0;
    /**
     * Car screen size set by setCarSize; mCarWidth anchors the right edge of the mirror rectangle,
     * and mCarHeight sets the bottom of a lower-positioned overlay.
     */
    private int mCarWidth = 0;
    /**
     * Width passed with each split-screen bitmap and forwarded unchanged to onScreenShot.
     */
    private int mPadding = 0;
    private int mCarHeight = 0;
    @NonNull
    private MediaProjectService mProjectService = MediaProjectService.getInstance();
    @Nullable
    private ImageReader mImageReader;
    @Nullable
    private Bitmap mMirrorImage;
    @Nullable
    private Bitmap mSpliteImage;
    /**
     * Single reusable frame bitmap; after the first frame, mMirrorImage points at this same
     * object, so each new frame overwrites it in place.
     */
    @Nullable
    private Bitmap mCacheBitmap;
    @Nullable
    private VirtualDisplay mVirtualDisplay;
    private boolean mImageShowUpper;
    /**
     * Only the value 3 turns on overlay drawing in mixImage; it is set to 3 when a projection
     * start reports success to a listener, and reset to 0 by release.
     */
    private int displayStatus = 0;//当前的显示状态
    private boolean mImageMixShowing;
    /**
     * Screen area the mirror occupies on the car display, used both as the draw origin and for
     * touch hit-testing.
     */
    private Rect mMirrorShowRect = new Rect();

    public synchronized int displayStatus() {
        return displayStatus;
    }

    public synchronized void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
        L.d(TAG, "setDisplayStatus: "+this.displayStatus);
    }
    private static ImageMixPresenter mInstance;
    private ImageMixPresenter(){}

    /**
     * Lazily creates the single instance on the first call.
     */
    public static ImageMixPresenter getInstance(){
        if (mInstance == null){
            mInstance = new ImageMixPresenter();
        }
        return mInstance;
    }
    /**
     * Every new split-screen bitmap triggers a mix at once, using whatever mirror frame arrived
     * last.
     */
    public void setSpliteScreenImage(Bitmap bitmap, int width){
        mSpliteImage = bitmap;
        mPadding = width;
        mixImage();
    }

    public void setMirrorImage(Bitmap bitmap){
        mMirrorImage = bitmap;
        mixImage();
    }
    public void setImageShowUpper(boolean upper){
        mImageShowUpper = upper;
    }
    /**
     * Draws onto the split-screen bitmap itself, so the overlay is baked into that caller-supplied
     * object before it is forwarded.
     */
    private void mixImage(){
        if (mSpliteImage == null){
            L.w(TAG, "mSpliteImage is null");
            return;
        }
        // Without status 3 the split-screen bitmap is still forwarded, just without the mirror.
        if (displayStatus == 3){
            Canvas canvas = new Canvas(mSpliteImage);
            if (mMirrorImage != null && mImageMixShowing){
                // x is shifted 2 pixels right of the rectangle's left edge; a negative result, for
                // example when setDisplayWidth got a width larger than mCarWidth, skips drawing
                // but still forwards the bitmap.
                int l = mMirrorShowRect.left + 2;
                if (l < 0){
                    L.e(TAG,"mix image location error");
                } else if (mImageShowUpper) {
                    canvas.drawBitmap(mMirrorImage, l, mMirrorShowRect.top, null);
                } else {
                    // Aligns the mirror's bottom edge with mCarHeight: a mirror 800 high on a car
                    // height of 720 is drawn at y = -80, clipping its top 80 rows.
                    canvas.drawBitmap(mMirrorImage, l, -(mMirrorImage.getHeight() - mCarHeight), null);
                }
            }
        }

        mProjectService.onScreenShot(mSpliteImage, mPadding,false, "mix" + displayStatus);
    }

    public boolean isImageMixShowing(){
        return mImageMixShowing;
    }

    public boolean isTouchInImageMixArea(int x, int y){
        return mMirrorShowRect.contains(x, y);
    }
    /**
     * If a virtual display already exists, the listener is told of success again and nothing is
     * created; with a null listener, displayStatus is left unchanged.
     */
    public synchronized void startMediaProjection(@Nullable final OnMediaProjectionListener l){
        if (mVirtualDisplay != null) {
            L.i(TAG, "Mix MediaProjection is running:" + mVirtualDisplay);
            if (l != null) {
                displayStatus = 3;
                l.onSuccess();
            }
            return;
        }
        if (MediaProjectImageAvailableListener.getMediaProjection() != null) {
            createVirtualDisplay(MediaProjectImageAvailableListener.getMediaProjection(), l);
        } else {
            // With no cached projection, the service's outward listener is asked for one; if that
            // listener is absent or returns null, nothing starts and l is never called.
            IMediaProjectionListener listener = mProjectService.mOutListener;
            if (listener != null) {
                listener.requestMediaProjection((mediaProjection, resultCode) -> {
                    if (mediaProjection == null) {
                        L.w(TAG, "mediaProjection is null");
                        return;
                    }
                    L.i(TAG, "MediaProjection permission granted");
                    createVirtualDisplay(mediaProjection, l);
                });
            }
        }
    }

    public interface OnMediaProjectionListener{
        void onSuccess();
    }

    private synchronized void createVirtualDisplay(@NonNull MediaProjection mediaProjection,
                                                   @Nullable final OnMediaProjectionListener l) {
        // The reader is built lazily from the current display size, so setDisplayWidth or
        // setDisplayRect must have set positive sizes before this call.
        if (mImageReader == null) {
            L.w(TAG, "mImageReader is null mDisplayWidth:" + mDisplayWidth);
            createImageReader(mDisplayWidth, mDisplayHeight);
        }
        Surface surface = mImageReader.getSurface();
        try {
            // The display renders into the reader's surface at the app's screen density; a
            // SecurityException is logged and leaves mVirtualDisplay null, so a later start tries
            // again.
            mVirtualDisplay = mediaProjection.createVirtualDisplay(TAG + "-display",
                    mDisplayWidth, mDisplayHeight,
                    MainApplication.getInstance().getResources().getDisplayMetrics().densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
            L.i(TAG, "createVirtualDisplay:(" + mDisplayWidth + "," + mDisplayHeight + ")");
            mImageMixShowing = true;
            if (l !=null){
                displayStatus = 3;
                l.onSuccess();
            }
        } catch (SecurityException e) {
            L.e(TAG, e);
        }
    }
    @SuppressLint("WrongConstant")
    private synchronized void createImageReader(int width, int height) {
        if (mImageReader == null) {
            if (width <= 0 || height <= 0) {
                L.w(TAG, "createImageReader error, width=" + width + ", height=" + height);
                return;
            }
            // maxImages of 2 caps how many frames can be held at once, which is why
            // onImageAvailable closes each image; callbacks run on the service's image-reader
            // thread.
            mImageReader = ImageReader.newInstance(width, height,
                    PixelFormat.RGBA_8888, 2);
            mImageReader.setOnImageAvailableListener(this,
                    new Handler(mProjectService.getImageReaderThread().getLooper()));
        } else {
            L.i(TAG, "ImageReader already created");
        }
    }


    public int getCarWidth() {
        return mCarWidth;
    }

    public void setCarSize(int carWidth, int carHeight) {
        this.mCarWidth = carWidth;
        this.mCarHeight = carHeight;
    }
    public int getDisplayWidth() {
        return mDisplayWidth;
    }
    /**
     * Derives the height from the width and the phone size: w = 400 with size.x = 1080 and size.y
     * = 2340 gives 400 * 1080 / 2340 = 184 after integer division. The rectangle is right-aligned
     * to mCarWidth, so setCarSize should run first.
     */
    public synchronized void setDisplayWidth(int w) {
        L.d(TAG, "setDisplayWidth w=" + w);
        mDisplayWidth = w;
        Point size = DisplayMetricsUtil.getPhoneDisplaySize(MainApplication.getInstance());
        mDisplayHeight = mDisplayWidth * size.x / size.y;
        L.i(TAG, "phone:(" + size.y + "," + size.x+");mix mirror:("+mDisplayWidth+","+mDisplayHeight+")" );
        mMirrorShowRect.left = mCarWidth - mDisplayWidth;
        mMirrorShowRect.top = 0;
        mMirrorShowRect.bottom = mDisplayHeight;
        mMirrorShowRect.right = mCarWidth;
    }

    /**
     * Takes size and position directly from r, unlike setDisplayWidth, which computes them.
     */
    public synchronized void setDisplayRect(Rect r) {
        L.d(TAG, "setDisplayRect w=" + r);
        mDisplayWidth = r.width();
        mDisplayHeight = r.height();
        mMirrorShowRect.left = r.left;
        mMirrorShowRect.top = r.top;
        mMirrorShowRect.bottom = r.bottom;
        mMirrorShowRect.right = r.right;
    }
    @Override
    public synchronized void onImageAvailable(ImageReader imageReader) {
        // Frames from a reader that has since been replaced or released are ignored.
        if (imageReader != mImageReader) {
            L.i(TAG, "ImageListener::onImageAvailable " + imageReader + " != " + mImageReader);
            return;
        }
        if (imageReader == null) {
            L.e(TAG, "image reader is null!");
            return;
        }
        Image image = null;
        try {
            // acquireLatestImage drops older queued frames, so only the newest is processed.
            image = imageReader.acquireLatestImage();
        } catch (Throwable e) {
            L.e(TAG, e);
            return;
        }
        try{
            if(image != null){
                int width = image.getWidth();
                int height = image.getHeight();
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Rows can be wider than the image: with width 720, pixelStride 4 and rowStride
                // 2944, rowPadding is 64 bytes and the bitmap is 736 pixels wide, so
                // copyPixelsFromBuffer takes whole padded rows; the extra columns stay in the
                // mirror image.
                int rowPadding = rowStride - pixelStride * width;
                Bitmap bitmap = getBitmapFromCache(width + rowPadding / pixelStride, height);
                if (bitmap != null){
                    bitmap.copyPixelsFromBuffer(buffer);
                    setMirrorImage(bitmap);
                } else {
                    L.w(TAG, "bitmap is null");
                }
            } else {
                L.i(TAG, "image == null!");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // Closing returns the buffer to the reader, which can hold at most two images.
            if (image != null)
                image.close();
        }
    }

    /**
     * Reallocates only when the requested size differs, so frames of a steady size reuse one
     * bitmap.
     */
    private Bitmap getBitmapFromCache(int width, int height){
        if (mCacheBitmap == null || mCacheBitmap.getWidth() != width
            || mCacheBitmap.getHeight() != height){
            mCacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            L.v(TAG, "get bitmap from cache");
        }
        return mCacheBitmap;
    }

    /**
     * Clears state so the next startMediaProjection builds a fresh reader and display.
     */
    public synchronized void release(){
        displayStatus = 0;//当前的显示状态
        releaseImageReader();
        releaseVirtualDisplay();
        L.i(TAG, "release");
    }

    private void releaseVirtualDisplay() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
            L.i(TAG, "releaseVirtualDisplay");
            // Marks the overlay hidden so mixImage stops drawing the old mirror frame.
            mImageMixShowing = false;
        }
    }

    private void releaseImageReader() {
        try {
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
                L.i(TAG, "releaseImageReader");
            }
        } catch (Throwable th) {
            L.e(TAG, th);
        }
    }

}
