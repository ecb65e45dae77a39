/*
 * Captures screen frames from a MediaProjection virtual display and hands them, either raw or
 * redrawn with overlays, to MediaProjectService's encoding data for one display id. Instances are
 * kept one per display id in a static map. initVirtualDisplay builds an RGBA ImageReader surface
 * and a mirroring virtual display sized from the capture config; onImageAvailable then runs for
 * each frame on the image-reader thread, applies skip checks, and picks a tip-text, watermark,
 * fps, navigation-bar-scaled or plain path before calling setImage. The projection and permission
 * status are static and shared by every instance, and release closes the reader, sets the quit
 * flag and may also drop the virtual display.
 */
package net.fennora.sytaren.common.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.HardCodec;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.carmanlib.R;
import net.fennora.sytaren.common.MediaBitmapCache;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.sdk.ECSDKService;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.Protocol;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SpUtil;

public class MediaProjectImageAvailableListener implements IImageAvailableListener {

    public static final String TAG = MediaProjectImageAvailableListener.class.getSimpleName();

    /**
     * Bar height handed to MediaBitmapCache for scaling; zero turns the scaling paths off.
     * initVirtualDisplay sets it to 64 for two channels and _release puts it back to 0.
     */
    private int carNaviBarHeight = 0;

    @Nullable
    private Integer mOrientation = null;
    /**
     * Shared service queried on every frame for display mode, overlay state, encoding data, the
     * outward listener and the image-reader thread.
     */
    private static final MediaProjectService sInstance = MediaProjectService.getInstance();

    /**
     * Key of this instance in sImageInstances; it also selects the encoding data, the HardCodec
     * instance and the capture config.
     */
    private final int mDisplayId;
    @NonNull
    private final Point mSize = new Point();
    @NonNull
    private final AtomicBoolean mRequestMediaProjectPermissionCalled = new AtomicBoolean(false);
    @NonNull
    private final AtomicBoolean mQuit = new AtomicBoolean(false);
    /**
     * Static, so all displays share it: WAITING while a request is pending or after the projection
     * is cleared, GRANT or CANCEL from the request result, and null again after a release that
     * found CANCEL.
     */
    private static PermissionStatus mPermissionStatus;
    private final PXCForCar mPxcForCar;

    private MediaProjectImageAvailableListener(int displayId) {
        this.mDisplayId = displayId;
        mPxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
    }

    public int getTipsPositionY() {
        return TipsPositionY;
    }

    private int TipsPositionY;

    @Override
    public PermissionStatus getPermission() {
        // A held projection always reports GRANT whatever the stored status. Otherwise the stored
        // value is returned, which is null before any request.
        L.ps(TAG, "getPermission() sMediaProjection: " + sMediaProjection + ", mPermissionStatus:" + mPermissionStatus);
        if (sMediaProjection != null) {
            return PermissionStatus.GRANT;
        } else {
            return mPermissionStatus;
        }
    }

    /**
     * 请求投屏权限
     */
    @Override
    public void requestPermission() {
        // Returns early in four cases: a projection is already held, a request is still pending,
        // there is no outward listener, or the listener is in the foreground with split-screen
        // type. Only after all four checks pass does it mark the request and set WAITING.
        if (sMediaProjection != null) {
            return;
        }
        if (mRequestMediaProjectPermissionCalled.get()) {
            L.d(TAG, "mRequestMediaProjectPermissionCalled!!");
            return;
        }

        final IMediaProjectionListener mOutListener = sInstance.mOutListener;
        if (mOutListener == null) {
            L.d(TAG, "mActivityLifecycle is null!!");
            return;
        }
        if (mOutListener.isOnForeground() && mOutListener.isSplitScreenType()) {
            L.e(TAG, "mirror type is covering!");
            return;
        }

        // Set before the request starts, so a second call made while the system prompt is open
        // stops at the pending check above.
        mRequestMediaProjectPermissionCalled.set(true);
        mPermissionStatus = PermissionStatus.WAITING;
        L.d(TAG, "mRequestMediaProjectPermissionCalled.set(true)");

        // The callback records only the status and clears the pending flag; it does not assign
        // sMediaProjection.
        sInstance.mOutListener.requestMediaProjection(new OnRequestMediaProjectionCallback() {
            @Override
            public void onResult(@Nullable MediaProjection mediaProjection, int resultCode) {
                L.d(TAG, "startMediaProjectionService result :" + mediaProjection + " code:" + resultCode);
                if (mediaProjection == null) {
                    mPermissionStatus = PermissionStatus.CANCEL;
                } else {
                    mPermissionStatus = PermissionStatus.GRANT;
                }
                mRequestMediaProjectPermissionCalled.set(false);
            }

            @Override
            public void onReset() {
                // Clears only the pending flag, so the status stays WAITING and a later call may
                // request again.
                mRequestMediaProjectPermissionCalled.set(false);
            }
        });
    }

    @Nullable
    @Override
    public Integer getOrientation() {
        return mOrientation;
    }

    @Override
    public void setSize(@NonNull Point point) {
        mSize.set(point.x, point.y);
    }

    @NonNull
    @Override
    public Point getSize() {
        return mSize;
    }

    public boolean isQuit() {
        return mQuit.get();
    }

    @Override
    public synchronized void onImageAvailable(ImageReader reader) {
        // Frames from a reader that has been replaced or closed are ignored. Once mImageReader is
        // null this check also rejects every late frame.
        if (reader != mImageReader) {
            L.i(TAG, "ImageListener::onImageAvailable reader != mImageReader");
            return;
        }
        if (reader == null) {
            L.e(TAG, "image reader is null!");
            return;
        }
        Image image;
        try {
            // acquireLatestImage discards older queued frames. A failure here is treated as a
            // possible loss of permission, and the session socket is stopped.
            image = reader.acquireLatestImage();
        } catch (Throwable throwable) {
            L.e(TAG, throwable);
            //有可能无权限
            sInstance.stopAndCloseSocket();
            return;
        }
        if (image == null) {
            L.i(TAG, "image == null!");
            return;
        }
        Image.Plane plane;
        ByteBuffer buffer;
        int width;
        int height;
        int pixelStride;
        int rowPadding;
        // All work after acquisition sits inside this try so the finally block always closes the
        // image. The reader holds only two images, so an unclosed image would block later frames.
        try {
            if (mQuit.get()) {
                L.i(TAG, "mQuit is true!");
                return;
            }
            plane = image.getPlanes()[0];
            buffer = plane.getBuffer();
            if (buffer == null) {
                L.i(TAG, "buffer is null!");
                return;
            }
            width = image.getWidth();
            height = image.getHeight();
            pixelStride = plane.getPixelStride();
            // Extra bytes at the end of each row. Example: width 1080, pixelStride 4, rowStride
            // 4352 gives 4352 - 4320 = 32. The value is passed on with every setImage call.
            rowPadding = plane.getRowStride() - pixelStride * width;

            // 跳过当前这张data
            int skipReason = skipThisImage();
            // Any positive code skips the frame; 0 means encode.
            if (skipReason > 0) {
                L.d(TAG, "skip this img, " + skipReason);
                return;
            }

            // Tip-text timing: the first frame with tips on records the start time and is encoded
            // without text. Frames within 500 ms of that take the ordinary path further down, and
            // later frames get the text overlay.
            if (shouldAddText()) {
                if (mFirstAddText) {
                    mStartAdd = System.currentTimeMillis();
                    mFirstAddText = false;
                    if (carNaviBarHeight > 0) {
                        Bitmap bitmap = MediaBitmapCache.getScaleNaviBarBitmap(width, height, rowPadding, pixelStride, buffer, carNaviBarHeight);
                        sInstance.getEncodingData(mDisplayId).setImage(bitmap, null, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "mirror-scaleNaviBar");
                    } else {
                        if (isUseSafeArea()) {
                            Bitmap safeAreaBitmap = MediaBitmapCache.addBitMapToSafeArea(width, height, rowPadding, pixelStride, buffer);
                            sInstance.getEncodingData(mDisplayId).setImage(safeAreaBitmap, null, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "mirror-scaleNaviBar");
                        } else {
                            sInstance.getEncodingData(mDisplayId).setImage(null, buffer, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "mirror");
                        }
                    }
                } else {
                    long duration = System.currentTimeMillis() - mStartAdd;
                    // Example: mStartAdd 1000 and a frame at 1400 gives 400, so the frame takes
                    // the ordinary path; a frame at 1600 gives 600 and gets the text.
                    if (duration > 500) {
                        Bitmap bitmap = addTextToBitmap(width, height, rowPadding, pixelStride, buffer);
                        if (mQuit.get()) {
                            L.e(TAG, "quit");
                            // The text bitmap came from the cache, so it is handed back before
                            // leaving.
                            MediaBitmapCache.pushBackBitmaptoCache(bitmap);
                            return;
                        }
                        if (carNaviBarHeight > 0) {
                            // The bitmap is returned to the cache once it has been scaled, and
                            // only the scaled one is sent.
                            Bitmap scaled = MediaBitmapCache.getScaleNaviBarBitmap(bitmap, carNaviBarHeight);
                            MediaBitmapCache.pushBackBitmaptoCache(bitmap);
                            bitmap = scaled;
                            sInstance.getEncodingData(mDisplayId).setImage(bitmap, null, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "mirror_add_text-scaleNaviBar");
                        } else {
                            try {
                                if (isUseSafeArea()) {
                                    float whRatio = width * 1.0f / height;
                                    bitmap = MediaBitmapCache.addBitMapToSafeArea(bitmap, whRatio, rowPadding);
                                }
                                sInstance.getEncodingData(mDisplayId).setImage(bitmap, null, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "mirror_add_text");
                            } finally {
                                MediaBitmapCache.pushBackBitmaptoCache(bitmap);
                            }
                        }
                        // Returning here keeps the frame from being encoded a second time by the
                        // ordinary path below.
                        return;
                    }
                }
            } else {
                // Resetting the flag makes the 500 ms delay start over the next time tips are
                // needed.
                mFirstAddText = true;
                TipsPositionY = 0;
            }

            // Order of precedence: watermark, then fps overlay, then the plain frame. In each case
            // navigation-bar scaling is used when carNaviBarHeight is positive, and otherwise the
            // safe-area bitmap or the raw buffer.
            if (!mQuit.get()) {
                //显示水印
                if (sInstance.showWaterPrint()) {
                    Bitmap bitmap = MediaBitmapCache.addWaterPrintToBitMap(width, height, rowPadding, pixelStride, buffer);
                    // Scaling needs a bitmap, so a null watermark result goes to the else branch.
                    if (carNaviBarHeight > 0 && bitmap != null) {
                        // The scaled copy is sent and the unscaled bitmap goes back to the cache.
                        Bitmap scaled = MediaBitmapCache.getScaleNaviBarBitmap(bitmap, carNaviBarHeight);
                        MediaBitmapCache.pushBackBitmaptoCache(bitmap);
                        bitmap = scaled;
                        sInstance.getEncodingData(mDisplayId).setImage(bitmap, null, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "mirror_add_print-scaleNaviBar");
                    } else {
                        try {
                            if (isUseSafeArea() && bitmap != null) {
                                float whRatio = width * 1.0f / height;
                                bitmap = MediaBitmapCache.addBitMapToSafeArea(bitmap, whRatio, rowPadding);
                            }
                            sInstance.getEncodingData(mDisplayId).setImage(bitmap, null, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "mirror_add_print");
                        } finally {
                            // The finally block returns the bitmap to the cache even when setImage
                            // throws.
                            MediaBitmapCache.pushBackBitmaptoCache(bitmap);
                        }
                    }
                } else {
                    if (DebugManager.get().showEncodeFps()) { //显示Fps
                        Bitmap bitmap = MediaBitmapCache.addShowFpsToBitMap(width, height, rowPadding, pixelStride, buffer);
                        if (carNaviBarHeight > 0) {
                            // Same scale-then-recycle step as the watermark path, applied to the
                            // fps overlay.
                            Bitmap scaled = MediaBitmapCache.getScaleNaviBarBitmap(bitmap, carNaviBarHeight);
                            MediaBitmapCache.pushBackBitmaptoCache(bitmap);
                            bitmap = scaled;
                            sInstance.getEncodingData(mDisplayId).setImage(bitmap, null, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "showEncodeFps-scaleNaviBar");
                        } else {
                            try {
                                if (isUseSafeArea()) {
                                    float whRatio = width * 1.0f / height;
                                    bitmap = MediaBitmapCache.addBitMapToSafeArea(bitmap, whRatio, rowPadding);
                                }
                                sInstance.getEncodingData(mDisplayId).setImage(bitmap, null, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "showEncodeFps");
                            } finally {
                                MediaBitmapCache.pushBackBitmaptoCache(bitmap);
                            }
                        }
                    } else {
                        //不丝印也不显示fps
                        if (carNaviBarHeight > 0) {
                            Bitmap bitmap = MediaBitmapCache.getScaleNaviBarBitmap(width, height, rowPadding, pixelStride, buffer, carNaviBarHeight);
                            sInstance.getEncodingData(mDisplayId).setImage(bitmap, null, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "mirror2-scaleNaviBar");
                        } else {
                            if (isUseSafeArea()) {
                                Bitmap bitmap = MediaBitmapCache.addBitMapToSafeArea(width, height, rowPadding, pixelStride, buffer);
                                sInstance.getEncodingData(mDisplayId).setImage(bitmap, null, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "mirror2");
                            } else {
                                // Raw path: no bitmap is built, and the padded buffer goes
                                // straight to the encoding data with its stride and padding
                                // values.
                                sInstance.getEncodingData(mDisplayId).setImage(null, buffer, width, height, rowPadding, pixelStride, HardCodec.getInstance(mDisplayId).getColorIndex(), false, mDisplayId, "mirror2");
                            }
                        }
                    }
                }
            } else {
                L.v(TAG, "skip by quit!");
            }
        } catch (Throwable throwable) {
            // A failure on one frame is only logged, so the listener keeps running for the next
            // frame.
            L.e(TAG, throwable);
        } finally {
            try {
                if (image != null) {
                    // Closing hands the buffer back to the ImageReader so it can deliver another
                    // frame.
                    image.close();
                    image = null;
                }
            } catch (Throwable throwable) {
                L.e(TAG, throwable);
            }
        }
    }

    /**
     * Checks run in a fixed order and the first one that matches decides the result. Tips appear
     * only when every earlier check passes and the control type is -1.
     */
    private boolean shouldAddText() {
        boolean isNaviProduct = sInstance.isNiProduct();
        if (isNaviProduct) {
            return false;
        }
        //不需要显示提示信息，则不显示
        if (!sInstance.isShowTips()) {
            return false;
        }
        //不是镜像模式则不显示
        if (!sInstance.isTrueMirror()) {
            return false;
        }
        //当前在车载导航界面则不显示tips
        if (sInstance.mOutListener != null && sInstance.mOutListener.isVirtualMapType()) {
            return false;
        }

        //当前支持hid & USB连接连接状态，端控空闲时则不显示
        ECP_C2P_CLIENT_INFO ecp_c2p_client_info = mPxcForCar.getClientInfo();
        // No tip while connected and the client reports HID support with transport type 1. The
        // null check on the client info guards both this condition and the next.
        if (mPxcForCar.isConnecting() && ecp_c2p_client_info != null && ecp_c2p_client_info.isSupportHID() && 1 == ecp_c2p_client_info.getTransportType()) {
            return false;
        }
        // 支持无障碍，且非USB链接状态，无障碍权限打开状态正常则不显示
        if (SpUtil.getBoolean(MainApplication.getInstance(), "sp_accessibility_control", false) && ecp_c2p_client_info != null && ecp_c2p_client_info.isWifiTransportType()) {
            //mAc正常运行则不显示提示
            return sInstance.mOutListener != null && !sInstance.mOutListener.isAccessibilityEnable();
        }
        boolean isTipsClosed = sInstance.isTipsClosed();
        if (isTipsClosed)
            return false;

        //没有控车权限则显示
        return sInstance.getControlType() == -1;
    }

    /**
     * Time in milliseconds of the first tip frame; the 500 ms delay is measured from it.
     */
    private long mStartAdd; //开始添加的时间 ms
    /**
     * true means the next tip frame restarts the timing.
     */
    private boolean mFirstAddText; //是否开始贴文本

    /**
     * 判断是否要跳过这张data(image)不编码
     *
     * @return 跳过原因
     */
    private int skipThisImage() {
        // Checks run in a fixed order and return the first matching code. Each code is a distinct
        // power of two, but only one is returned at a time.
        if (ECSDKService.getInstance().showThirdAppImageToCar()) {
            L.i(TAG, "third app presentation is show");
            return 64;
        }
        // 不是true mirror, 则不编码
        if (!sInstance.isTrueMirror()) {
            return 1;
        }

        // Without encoding data for this display there is nothing to encode into, so the frame
        // is skipped.
        if (sInstance.getEncodingData(mDisplayId) == null) {
            return 32;
        }

        // If I'm on UI, I won't handle image data
        boolean isOnForeground = sInstance.mOutListener != null && sInstance.mOutListener.isOnForeground();
        // Being in the foreground skips the frame except on DA products.
        if (isOnForeground && !mPxcForCar.isDAProduct()) {
            return 2;
        }

        //如果黑屏或者屏幕锁屏了  则不编码数据
        boolean isScreenOffOrLocked = ScreenBrightnessUtils.isScreenOffOrLocked();
        if (isScreenOffOrLocked) {
            return 4;
        }

        //若已退出投屏  则不编码数据
        if (mQuit.get()) {
            L.e(TAG, "quit !");
            return 8;
        }

        //有view覆盖
        int overlayType = sInstance.getCurrentOverlayType();
        if (overlayType > 0) {
            L.e(TAG, "Image Cover !");
            return 16;
        }

        return 0;
    }

    @NonNull
    private Bitmap addTextToBitmap(int width, int height, int rowPadding, int pixelStride, @NonNull ByteBuffer buffer) {
        Bitmap bitmap;
        DisplayMetrics dm = MainApplication.getInstance().getResources().getDisplayMetrics();
        if (sInstance.showWaterPrint()) {
            bitmap = MediaBitmapCache.addWaterPrintToBitMap(width, height, rowPadding, pixelStride, buffer);
        } else {
            bitmap = MediaBitmapCache.getBitmapFromCache(dm, ((rowPadding / pixelStride) + width), (height));
        }
        // duplicate gives an independent position, so reading pixels does not move the caller's
        // buffer.
        bitmap.copyPixelsFromBuffer(buffer.duplicate());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bitmap);
        String text = MainApplication.getInstance().getString(R.string.please_operation_phone);
        float density = dm.density;

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        // Text size scales with density. Example: density 2.0 gives 16 px.
        textPaint.setTextSize(8 * density);
        StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        // Text starts 2.5 layout heights above the bottom, inside a band 4 layout heights tall.
        // Example: layout height 40 on a 1920-pixel bitmap puts the band at 1760 and the text at
        // 1820.
        int tipsY = (int) (bitmap.getHeight() - staticLayout.getHeight() * 2.5f);
        // Alpha 0.7 * 255 = 178.5, truncated to 178.
        paint.setColor(Color.argb((int) (0.7 * 255), 0, 0, 0));
        canvas.drawRect(0, bitmap.getHeight() - staticLayout.getHeight() * 4, bitmap.getWidth(), bitmap.getHeight(), paint);
        // Recorded so getTipsPositionY reports where the tip text was drawn.
        TipsPositionY = tipsY;
        canvas.translate(0, tipsY);
        staticLayout.draw(canvas);
        return bitmap;
    }


    @Nullable
    private ImageReader mImageReader;
    @SuppressLint("WrongConstant")
    @Override
    public synchronized int initVirtualDisplay() {
        if (sMediaProjection == null) {
            L.e(TAG, "init with null projection service");
            return -1;
        } else if (sInstance.mOutListener == null) {
            L.e(TAG, "init with null mCurrentActivity");
            return -2;
        }

        if (ChannelUtil.isJSBD28Channel() || ChannelUtil.isJSBD30Channel()) {
            // Only these channels set the bar height here. On other channels it keeps its value,
            // which _release resets to 0.
            carNaviBarHeight = 64;
        }

        int deviceVideoWidth = 0;
        int deviceVideoHeight = 0;
        Protocol.ReqConfigCapture reqConfigCapture = sInstance.getReqConfigCapture(mDisplayId);
        if (reqConfigCapture != null) {
            Point deviceVideoSize = reqConfigCapture.getDeviceVideoSize();
            deviceVideoWidth = deviceVideoSize.x;
            deviceVideoHeight = deviceVideoSize.y;
        }

        // Both dimensions must be non-zero. If either is zero nothing is created and -3 is
        // returned.
        if (deviceVideoHeight != 0 && deviceVideoWidth != 0) {
            int densityDpi = MainApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
            L.d(TAG, String.format("initVirtualDisplay() displayId:%s, size(%s*%s), densityDpi:%s", mDisplayId, deviceVideoWidth, deviceVideoHeight, densityDpi));
            try {
                // Each call makes a new reader and surface. createSurface closes the old reader
                // first, so frames still arriving from it fail the identity check in
                // onImageAvailable.
                Surface surface = createSurface(deviceVideoWidth, deviceVideoHeight);
                L.d(TAG, "initVirtualDisplay() mVirtualDisplay:" + mVirtualDisplay);
                if (mVirtualDisplay == null) {
                    // The first call creates the display. Later calls reuse it and move it onto
                    // the new surface with the new size.
                    mVirtualDisplay = createVirtualDisplay(sMediaProjection, deviceVideoWidth, deviceVideoHeight, densityDpi, surface);
                } else {
                    //重新设置dpi，否则有可能投屏会显示成缩小的状态
                    DisplayMetrics metrics = new DisplayMetrics();
                    mVirtualDisplay.getDisplay().getMetrics(metrics);
                    if (metrics.densityDpi == densityDpi) {
                        // When the current density equals the target, 4 is added so resize always
                        // carries a changed density. Example: 320 becomes 324.
                        densityDpi += 4;
                    }
                    mVirtualDisplay.setSurface(surface);
                    mVirtualDisplay.resize(deviceVideoWidth, deviceVideoHeight, densityDpi);
                }
            } catch (SecurityException e) {
                L.e(TAG, e);
                // Clearing the projection also sets the shared status to WAITING.
                setMediaProjection(null);
                return -4;
            }
            if (mPxcForCar.isMirrorMode()) {
                final int width = deviceVideoWidth;
                final int height = deviceVideoHeight;
                // Orientation is computed from the capture size and applied on the main thread,
                // only in mirror mode.
                CBThreadPoolExecutor.runOnMainThread(() -> OrientationManager.get().setMirrorOrientation(OrientationManager.calculateMirrorOrientation(width, height, mDisplayId), "MediaProjectImageAvailableListener-initVirtualDisplay()"));
            }
            CBThreadPoolExecutor.runOnMainThread(() -> sInstance.mOutListener.onProjectionTypeChanged(ProjectionType.TRUE_MIRROR, mDisplayId));

            // Cleared only on success, so a failed init leaves a released listener still marked as
            // quit.
            mQuit.set(false);
            return 0;
        }
        return -3;
    }

    /**
     * Creates an RGBA_8888 reader holding 2 images, with callbacks on the image-reader thread. Any
     * failure is rethrown as SecurityException so initVirtualDisplay handles it in its single
     * catch and returns -4.
     */
    private Surface createSurface(int width, int height) {
        Surface surface;
        closeImageReader();
        try {
            mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            mImageReader.setOnImageAvailableListener(this, new Handler(sInstance.getImageReaderThread().getLooper()));
            surface = mImageReader.getSurface();
        } catch (Exception e) {
            throw new SecurityException(e);
        }
        return surface;
    }

    /**
     * Creates an auto-mirroring display named after the display id. Its callbacks only log, and
     * any failure is wrapped as SecurityException like in createSurface.
     */
    private VirtualDisplay createVirtualDisplay(@NonNull MediaProjection mediaProjection, int width, int height, int densityDpi, Surface surface) {
        VirtualDisplay virtualDisplay;
        try {
            virtualDisplay = mediaProjection.createVirtualDisplay(TAG + "-display-" + mDisplayId,
                    width, height, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    surface, new VirtualDisplay.Callback() {
                        @Override
                        public void onPaused() {
                            super.onPaused();
                            L.d(TAG, "VirtualDisplay onPaused");
                        }

                        @Override
                        public void onResumed() {
                            super.onResumed();
                            L.d(TAG, "VirtualDisplay onResumed");
                        }

                        @Override
                        public void onStopped() {
                            super.onStopped();
                            L.d(TAG, "VirtualDisplay onStopped");
                        }
                    }, new Handler(sInstance.getImageReaderThread().getLooper()));
        } catch (Exception e) {
            throw new SecurityException(e);
        }
        return virtualDisplay;
    }

    @Override
    public void release() {
        //若不是默认屏或者未连接车机则直接释放VirtualDisplay
        release(mDisplayId != 0 || !mPxcForCar.isConnecting());
    }

    /**
     * With false, the virtual display is kept, and the next initVirtualDisplay resizes it instead
     * of creating a new one. A CANCEL status is cleared on both paths.
     */
    public void release(boolean releaseDisplay) {
        _release();
        if (releaseDisplay) {
            releaseVirtualDisplay();
            if (mPermissionStatus == PermissionStatus.CANCEL) {
                mPermissionStatus = null;
            }
        }
    }

    /**
     * The quit flag makes repeat calls do nothing until initVirtualDisplay succeeds again. Being
     * synchronized, it waits for any frame in progress before closing the reader.
     */
    private synchronized void _release() {
        if (mQuit.get()) {
            L.w(TAG, "_release() return because quit.");
            return;
        }
        long start = System.currentTimeMillis();
        carNaviBarHeight = 0;
        MediaBitmapCache.releaseBgBitmap();
        closeImageReader();
        if (mPermissionStatus == PermissionStatus.CANCEL) {
            mPermissionStatus = null;
        }
        TipsPositionY = 0;
        mQuit.set(true);

        L.d(TAG, "_release() cost:" + (System.currentTimeMillis() - start));
    }

    private void closeImageReader() {
        try {
            if (mImageReader != null) {
                L.d(TAG, "closeImageReader() mImageReader:" + mImageReader);
                mImageReader.close();
                // Setting the field to null makes onImageAvailable reject any frame still queued
                // from the closed reader.
                mImageReader = null;
            }
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    @Nullable
    private VirtualDisplay mVirtualDisplay;

    /**
     * Errors during release are logged, and the field is left set if release throws.
     */
    private synchronized void releaseVirtualDisplay() {
        try {
            if (mVirtualDisplay != null) {
                L.d(TAG, "releaseVirtualDisplay() mVirtualDisplay:" + mVirtualDisplay);
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    /**
     * One listener per display id, guarded by the synchronized getInstance.
     */
    private static final HashMap<Integer, MediaProjectImageAvailableListener> sImageInstances = new HashMap<>();

    @NonNull
    public static synchronized MediaProjectImageAvailableListener getInstance(int displayId) {
        MediaProjectImageAvailableListener listener = sImageInstances.get(displayId);
        if (listener == null) {
            listener = new MediaProjectImageAvailableListener(displayId);
            sImageInstances.put(displayId, listener);
        }
        return listener;
    }

    // Down below is MediaProjection

    @Nullable
    private static MediaProjection sMediaProjection;

    public static MediaProjection getMediaProjection() {
        return sMediaProjection;
    }

    /**
     * When the system stops the projection, it is cleared through the stop path, which may also
     * move the session to the background.
     */
    private static final MediaProjection.Callback mediaProjectCallBack = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            super.onStop();
            L.ps(TAG, "MediaProjection is stopped");
            setMediaProjection(null, true);
        }

    };

    public static synchronized void setMediaProjection(MediaProjection mediaProjection) {
        setMediaProjection(mediaProjection, false);
    }

    /**
     * In pipe SDK builds, the old projection has its callback removed and is stopped before being
     * replaced, and a new non-null projection gets the stop callback on the main looper. Other
     * builds only swap the reference. A null value sets status WAITING.
     */
    private static synchronized void setMediaProjection(MediaProjection mediaProjection, boolean isStop) {
        boolean isPipeSdk = BuildConfigBridge.getImpl().isPipeSdk();
        if (isPipeSdk) {
            if (sMediaProjection != null) {
                sMediaProjection.unregisterCallback(mediaProjectCallBack);
                sMediaProjection.stop();
            }
        }
        sMediaProjection = mediaProjection;
        if (mediaProjection == null) {
            mPermissionStatus = PermissionStatus.WAITING;
        }
        L.d(TAG, "isPipeSdk:" + isPipeSdk + ", setMediaProjection() sMediaProjection: " + sMediaProjection);
        if (isPipeSdk && sMediaProjection != null) {
            sMediaProjection.registerCallback(mediaProjectCallBack, new Handler(Looper.getMainLooper()));
        }

        if (isStop) {
            final PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            boolean pxcConnected = pxcForCar.isConnecting();
            boolean isDataReceiving = MediaProjectService.isDataReceiving();
            L.d(TAG, "setMediaProjection() fromStop" + " pxcConnected:" + pxcConnected
                    + ", isDataReceiving:" + isDataReceiving);
            // Only a stop that happens while connected and receiving data switches the car session
            // to the background and notifies the listener.
            if (pxcConnected && isDataReceiving) {
                pxcForCar.switchEc2Background("MediaProjection.Callback stop()");
                final IMediaProjectionListener outListener = sInstance.mOutListener;
                if (outListener != null) {
                    outListener.onSystemProjectionStop();
                }
            }
        }
    }

    private boolean isUseSafeArea() {
        // Returns a constant false, so callers always take the non-safe-area path.
        return false;
    }

    @Override
    public void setOrientation(@Nullable Integer orientation) {
        // Stored only for getOrientation; frame processing here does not read it.
        mOrientation = orientation;
    }
}
