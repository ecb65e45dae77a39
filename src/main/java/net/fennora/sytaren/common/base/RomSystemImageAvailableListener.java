/*
 * Captures frames from a system virtual display through an ImageReader, copies each RGBA frame
 * into a cached bitmap, resizes it to the device video size and hands it to the shared
 * MediaProjectService's encoding data, plus an optional bitmap listener. initSystemVirtualDisplay
 * derives the virtual display size and density, creates or reuses the reader, publishes a CarInfo
 * carrying the reader's surface and posts the display-create runnable. release sets the quit flag,
 * closes the reader unless the car link is connecting, and runs the release runnable. The capture,
 * init and release methods share one instance lock, so a reader is never swapped during a frame.
 */
package net.fennora.sytaren.common.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.HardCodec;
import net.fennora.sytaren.common.MediaBitmapCache;
import net.fennora.sytaren.sdk.CarInfo;
import net.fennora.sytaren.sdk.ECSDKService;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.Protocol;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

public class RomSystemImageAvailableListener implements IImageAvailableListener {
    public static final String TAG = RomSystemImageAvailableListener.class.getSimpleName();
    /**
     * Shared service consulted for permission state, encoding data, overlay state, capture
     * configuration and the reader thread.
     */
    private static final MediaProjectService sInstance = MediaProjectService.getInstance();
    private static RomSystemImageAvailableListener sImageInstances;

    /**
     * Stays 0 within this class; it selects the encoding data, capture config, HardCodec instance
     * and orientation used throughout.
     */
    private int mDisplayId = 0;
    @Nullable private Integer mOrientation;

    @NonNull private final Point mSize = new Point();

    /**
     * True from the moment a projection request is dispatched until its callback runs, so repeated
     * requests in between are ignored.
     */
    @NonNull private final AtomicBoolean mRequestMediaProjectPermissionCalled = new AtomicBoolean(false);

    /**
     * Static, so it is shared by every instance; it holds null, WAITING, GRANT or CANCEL, and
     * release turns CANCEL back into null.
     */
    private static PermissionStatus mPermissionStatus;

    /**
     * Set by release and cleared at the end of initSystemVirtualDisplay; both onImageAvailable and
     * skipThisImage drop frames while it is set.
     */
    @NonNull private final AtomicBoolean mQuit = new AtomicBoolean(false);
    private @Nullable onImageBitmapAvailableListener mImageBitmapAvailableListener;
    /**
     * Main-thread handler that runs the display-create runnable and anything passed to postHandle.
     */
    private @NonNull final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean startApp;
    private ImageReader mSystemImageReader;
    private Runnable mOnDisplayCreateRunnable;
    private Runnable mOnReleaseRunnable;
    private CarInfo mSystemCarInfo;
    private PXCForCar mPxcForCar;

    private boolean startServiced = false;

    public void setOnImageBitmapAvailableListener(@Nullable onImageBitmapAvailableListener mImageBitmapAvailableListener) {
        this.mImageBitmapAvailableListener = mImageBitmapAvailableListener;
    }

    private RomSystemImageAvailableListener() {
        PXCService.getInstance(MainApplication.getInstance()).getPXCForRV();
        mPxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
    }

    public boolean isStartServiced() {
        return startServiced;
    }

    public int getTipsPositionY() {
        return TipsPositionY;
    }

    public interface onImageBitmapAvailableListener{
        void onImageBitmapAvailable(Bitmap bitmap);
    }

    public void setStartServiced(boolean startServiced) {
        this.startServiced = startServiced;
    }

    @Override
    public PermissionStatus getPermission() {
        // Reports GRANT only when the system virtual display is usable; the stored
        // mPermissionStatus is not consulted here.
        if(sInstance.canUseSystemVirtualDisplay()){
            return PermissionStatus.GRANT;
        }
        return PermissionStatus.WAITING;
    }

    @Override
    public void requestPermission() {
        if (mRequestMediaProjectPermissionCalled.get()) {
            L.d(TAG, "mRequestMediaProjectPermissionCalled!!");
            return;
        }
        IMediaProjectionListener outListener = sInstance.mOutListener;
        if (outListener == null) {
            L.d(TAG, "mActivityLifecycle is null!!");
            return;
        }
        // A foreground split-screen mirror blocks the request without setting the in-flight flag.
        if (outListener.isOnForeground() && outListener.isSplitScreenType()) {
            L.e(TAG, "mirror type is covering!");
            return;
        }
        // The flag is set before dispatch and cleared in the callback whatever the result; a null
        // projection is recorded as CANCEL.
        mRequestMediaProjectPermissionCalled.set(true);
        mPermissionStatus = PermissionStatus.WAITING;
        L.d(TAG, "mRequestMediaProjectPermissionCalled.set(true)");
        sInstance.mOutListener.requestMediaProjection((mediaProjection, code) -> {
            L.d(TAG, "startMediaProjectionService result :" +
                    mediaProjection + " code:" + code);
            if (mediaProjection == null) {
                mPermissionStatus = PermissionStatus.CANCEL;
            } else {
                mPermissionStatus = PermissionStatus.GRANT;
            }
            mRequestMediaProjectPermissionCalled.set(false);
        });
    }

    @Override
    @Nullable
    public Integer getOrientation() {
        return mOrientation;
    }

    @Override
    public void setSize(@NonNull Point size) {
        mSize.set(size.x, size.y);
    }

    @Override
    @NonNull
    public Point getSize() {
        return mSize;
    }

    public boolean isQuit() {
        return mQuit.get();
    }

    @NonNull
    public static synchronized RomSystemImageAvailableListener getInstance() {
        if (sImageInstances == null) {
            sImageInstances = new RomSystemImageAvailableListener();
        }
        return sImageInstances;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void onImageAvailable(@Nullable final ImageReader imageReader) {
        // Frames from a reader that initSystemVirtualDisplay has since replaced are ignored; a
        // null reader only passes this check when no current reader exists, and is then caught
        // below.
        if (imageReader != mSystemImageReader) {
            L.i(TAG, "ImageListener::onImageAvailable reader != mImageReader");
            return;
        }
        if (imageReader == null) {
            L.e(TAG, "image reader is null!");
            return;
        }
        Image image = null;
        try {
            // acquireLatestImage discards older queued frames; a failure here stops the stream and
            // closes the socket.
            image = imageReader.acquireLatestImage();
        } catch (Throwable throwable) {
            L.e(TAG, throwable);
            sInstance.stopAndCloseSocket();
            return;
        }
        if (image == null) {
            L.i(TAG, "image == null!");
            return;
        }
        // Every return inside this block still reaches the finally that closes the image, which
        // frees one of the reader's two image slots.
        try {
            if (mQuit.get()) {
                L.i(TAG, "mQuit is true!");
                return;
            }
            final Image.Plane plane = image.getPlanes()[0];
            final ByteBuffer byteBuffer = plane.getBuffer();
            if (byteBuffer == null) {
                L.i(TAG, "buffer is null!");
                return;
            }

            final int width = image.getWidth();
            final int height = image.getHeight();
            final int pixelStride = plane.getPixelStride();
            final int rowStride = plane.getRowStride();
            // Extra bytes at the end of each row; for example width 1280, pixelStride 4 and
            // rowStride 5184 give a rowPadding of 64 bytes, that is 16 pixels.
            final int rowPadding = rowStride - pixelStride * width;
            final int skipReason = skipThisImage();
            if (skipReason > 0) {
                L.d(TAG, "skip this img, " + skipReason);
                return;
            }

            // The bitmap is widened by the padding in pixels so copyPixelsFromBuffer consumes each
            // padded row whole; in the example above it is 1296 pixels wide.
            Bitmap dstbitmap = MediaBitmapCache.getBitmapFromCache(MainApplication.getInstance().getResources().getDisplayMetrics(), width + rowPadding / pixelStride, height);
            dstbitmap.copyPixelsFromBuffer(byteBuffer);
            Bitmap newDstbitmap = null;
            try {
                // Takes the padding width to drop and the device size recorded in mSystemCarInfo;
                // it may return the same bitmap, which the finally below checks for.
                newDstbitmap = MediaBitmapCache.getResizedBitmap(dstbitmap, mSystemCarInfo.getWidth(),
                        mSystemCarInfo.getHeight(), (rowPadding / pixelStride));
                MediaProjectService.getInstance().getEncodingData(mDisplayId).setImage(
                        newDstbitmap, null,
                        newDstbitmap.getWidth(), newDstbitmap.getHeight(),
                        0, newDstbitmap.getHeight(),
                        HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "system");
                if(mImageBitmapAvailableListener != null){
                    mImageBitmapAvailableListener.onImageBitmapAvailable(newDstbitmap);
                }
            } finally {
                // The resized bitmap goes back to the cache only when it is a separate object, so
                // the source bitmap is never pushed twice.
                if (newDstbitmap != dstbitmap) {
                    MediaBitmapCache.pushBackBitmaptoCache(newDstbitmap);
                }
            }
            MediaBitmapCache.pushBackBitmaptoCache(dstbitmap);

        }catch (Throwable throwable){
            L.e(TAG, throwable);
        }finally {
            if (image != null) {
                try {
                    image.close();
                } catch (Throwable e) {
                    L.e(TAG, e);
                }
            }
        }
    }


    /**
     * Returns 0 to send the frame, or a bit-flag reason to drop it. A missing encoding data for
     * this display drops the frame before the foreground, screen-off, quit and overlay checks are
     * reached.
     */
    private int skipThisImage() {
        // Checks run in order and the first match wins, so only one reason value is returned even
        // though the values are distinct bits.
        if (ECSDKService.getInstance().showThirdAppImageToCar()) {
            // 如果三方app通过接口接管了视频流，则跳过手机投屏
            L.i(TAG, "third app presentation is show");
            return 0x40;
        }
        if (sInstance.isTrueMirror()) {
            return 1;
        }
        if (sInstance.getEncodingData(mDisplayId) == null) {
            return 32;
        }
        IMediaProjectionListener outListener = sInstance.mOutListener;
        // A foreground outer listener drops frames unless the car side is a DA product.
        if (outListener != null && outListener.isOnForeground() && mPxcForCar.isDAProduct() == false) {
            return 2;
        }
        // A screen that is off or locked drops frames only while the system virtual display is
        // unusable.
        if (ScreenBrightnessUtils.isScreenOffOrLocked() && !sInstance.canUseSystemVirtualDisplay()) {
            return 4;
        }
        if (mQuit.get()) {
            L.e(TAG, "quit !");
            return 8;
        }

        // 当有窗口显示时，图像无法传输
        if (sInstance.getCurrentOverlayType() > 0) {
            L.e(TAG,"Image Cover !");
            return 16;
        }

        return 0;
    }

    @Override
    @SuppressLint("WrongConstant")
    public synchronized int initVirtualDisplay() {
        return initSystemVirtualDisplay();
    }

    @Override
    public synchronized void release() {
        try {
            // Setting quit first makes any frame delivered after release dropped, even when the
            // reader is kept open.
            mQuit.set(true);
            try {
                if (mSystemImageReader != null) {
                    // While the car link is connecting the reader stays open, and a later init
                    // reuses it if the size still matches.
                    if (!mPxcForCar.isConnecting()) {
                        mSystemImageReader.close();
                        mSystemImageReader = null;
                    }
                }
            } catch (Throwable t) {
                L.e(TAG, t);
            }
            // The release runnable runs and startApp is cleared only when the system virtual
            // display is usable.
            if (sInstance.canUseSystemVirtualDisplay()) {
                if(mOnReleaseRunnable != null)
                    mOnReleaseRunnable.run();
                startApp = false;
            }
        } catch (Throwable t) {
            L.e(TAG, t);
        }

        if (mPermissionStatus == PermissionStatus.CANCEL) {
            mPermissionStatus = null;
        }
        TipsPositionY = 0;
        L.d(TAG, "release startApp " + startApp +", startServiced "+ startServiced);
    }

    public void setOnDisplayCreateRunnable(Runnable onDisplayCreateRunnable) {
        mOnDisplayCreateRunnable = onDisplayCreateRunnable;
    }

    public void setOnReleaseRunnable(Runnable onReleaseRunnable) {
        mOnReleaseRunnable = onReleaseRunnable;
    }

    private int TipsPositionY = 0;
    @SuppressLint("WrongConstant")
    public synchronized int initSystemVirtualDisplay() {
        PXCService pxcService = PXCService.getInstance(MainApplication.getInstance());
        int deviceWidth = 0;
        int deviceHeight = 0;
        // The size comes from the display's capture configuration, else the RV mirror size while
        // it is connecting, else stays 0 by 0.
        Protocol.ReqConfigCapture reqConfigCapture = (MediaProjectService.getInstance()).getReqConfigCapture(mDisplayId);
        if (reqConfigCapture != null) {
            final Point deviceVideoSize = reqConfigCapture.getDeviceVideoSize();
            deviceWidth = deviceVideoSize.x;
            deviceHeight = deviceVideoSize.y;
        } else if (pxcService.getPXCForRV().isConnecting()) {
            deviceWidth = pxcService.getPXCForRV().getMirrorWidth();
            deviceHeight = pxcService.getPXCForRV().getMirrorHeight();
        }


        int mirrorOrientation = OrientationManager.calculateMirrorOrientation(deviceWidth, deviceHeight, mDisplayId);
        int _dpi = 240;
        int width;
        int height;
        int i = Math.max(deviceHeight, deviceWidth);
        int j = Math.min(deviceHeight, deviceWidth);
        boolean isLand = (mirrorOrientation == 1);
        // A 1024 by 592 device is masked to multiples of 16 without scaling; both sides already
        // are, so they pass unchanged and the density stays 240.
        if (i == 1024 && j == 592) {
            height = (deviceHeight & 0xff0);
            width = (deviceWidth & 0xff0);
        } else {
            // The shorter side is clamped to 720 through 1080 and the longer side is scaled by the
            // same ratio; for example 800 by 480 becomes 1200 by 720.
            if (deviceWidth > deviceHeight) {
                height = Math.min(1080, Math.max(720, j));
                double scale = (double) height / deviceHeight;
                width = (int) (deviceWidth * scale);
            } else {
                width = Math.min(1080, Math.max(720, j));
                double scale = (double) width / deviceWidth;
                height = (int) (deviceHeight * scale);
            }
            // Rounds both sides down to multiples of 16.
            width &= 0xFFFFFFF0;
            height &= 0xFFFFFFF0;
            int _dpiOri = 0;
            if (mPxcForCar.getClientInfo() != null) {
                _dpiOri = mPxcForCar.getClientInfo().getDPI();
            }
            int minSide = Math.min(width, height);
            int maxSide = Math.max(width, height);
            int dpi = calculateDpi(minSide, maxSide, isLand);
            // A client DPI within 20 percent of the computed one is adopted; for example 224
            // computed and 250 reported differ by about 12 percent, so 250 is used.
            if (_dpiOri > 0) {
                float f = (float) Math.abs(dpi - _dpiOri) / dpi;
                if (f <= 0.2f) {
                    dpi = _dpiOri;
                }
            }
            // Densities up to 250 keep 240, 251 to 379 map to 320, and 380 or more map to 440.
            if (dpi > 250) {
                if (dpi < 380) {
                    _dpi = 320;
                }else{
                    _dpi = 440;
                }
            }
        }

        L.d(TAG, String.format(Locale.ENGLISH,
                "create System Virtual Display ImageReader (%d*%d), deviceWidth:%s deviceHeight:%s dpi:%s isLand:%s ",
                width, height, deviceWidth, deviceHeight, _dpi, false));

        // The reader is reused when its size is unchanged, otherwise closed and replaced with a
        // two-image RGBA reader.
        if (mSystemImageReader == null ||
                mSystemImageReader.getWidth() != width ||
                mSystemImageReader.getHeight() != height) {
            if (mSystemImageReader != null) {
                L.d(TAG, "release old " + mSystemImageReader);
                mSystemImageReader.close();
            }
            mSystemImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        }


        // Frame callbacks run on MediaProjectService's reader thread, not on the main thread.
        mSystemImageReader.setOnImageAvailableListener(this, new Handler(RomSystemImageAvailableListener.sInstance.getImageReaderThread().getLooper()));

        Surface surface = mSystemImageReader.getSurface();

        (MediaProjectService.getInstance()).setVirtualDisplaySize(mDisplayId,new Point(width, height));
        // Holds both the virtual display size and the original device size; onImageAvailable
        // resizes each frame to the latter.
        mSystemCarInfo = new CarInfo();
        mSystemCarInfo.setVirtualDisplaySize(new Point(width, height));
        mSystemCarInfo.setWidth(deviceWidth);
        mSystemCarInfo.setHeight(deviceHeight);
        mSystemCarInfo.setDpi(_dpi);
        mSystemCarInfo.setSurface(surface);

        ECSDKService.getInstance().setCarInfo(mSystemCarInfo);

        // Quit is cleared only after the new CarInfo and surface are published.
        mQuit.set(false);
            if(mOnDisplayCreateRunnable != null){
                mHandler.post(mOnDisplayCreateRunnable);
            }else{
                L.d(TAG, "mOnDisplayCreateRunnable is null");
            }
        int finalMirrorWidth = deviceWidth;
        int finalMirrorHeight = deviceHeight;
        // Orientation is recomputed and applied on the main thread using copies of the device
        // size.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            final int mirrorOrientation1 = OrientationManager.calculateMirrorOrientation(finalMirrorWidth, finalMirrorHeight, mDisplayId);
            OrientationManager.get().setMirrorOrientation(mirrorOrientation1, "SystemImageAvailableListener-initVirtualDisplay()");
        });

        return 0;
    }

    /**
     * The standard area is 800 by 480 in either orientation, so isLand does not change the result;
     * narrow screens below a 0.5 aspect ratio step by 8, others by 12.
     */
    private int calculateDpi(int minSide, int maxSide, boolean isLand) {
        int stdWidth = 800;
        int stdHeight = 480;
        if (isLand) {
            stdWidth = 800;
            stdHeight = 480;
        } else {
            stdWidth = 480;
            stdHeight = 800;
        }
        int dpi = 200;
        int pxValue = minSide * maxSide;
        float f = (float) minSide / (float) maxSide;
        int step = f < 0.5f ? 8 : 12;
        return calculateDpi(pxValue, stdWidth, stdHeight, dpi, step);
    }

    /**
     * Each recursion grows both standard sides by 40 and the density by step until that area
     * covers pxValue; 1200 by 720 (864000, step 12) needs eight steps to reach 1120 by 800, giving
     * 296, which later maps to 320.
     */
    private int calculateDpi(int pxValue, int stdWidth, int stdHeight, int dpi, int step) {
        if (pxValue <= stdWidth * stdHeight) {
            return dpi;
        } else {
            return calculateDpi(pxValue, stdWidth + 40, stdHeight + 40, dpi + step, step);
        }
    }


    public CarInfo getSystemCarInfo() {
        return mSystemCarInfo;
    }

    /**
     * Runs the runnable on the main thread.
     */
    public void postHandle(Runnable runnable){
        mHandler.post(runnable);
    }

    public boolean isStartApp() {
        return startApp;
    }

    public void setStartApp(boolean startApp) {
        this.startApp = startApp;
    }

    /**
     * The delay is in milliseconds.
     */
    public void postHandle(Runnable r, int i) {
        mHandler.postDelayed(r, i);
    }

    @Override
    public void setOrientation(@Nullable Integer orientation) {
        mOrientation = orientation;
    }
}
