/*
 * Holds the most recent screen capture frame for one display and turns it into encoder input.
 * setImage copies each RGBA frame into a reusable byte array, then either compresses it to JPEG
 * into a shared stream or converts it natively into a YUV 4:2:0 array, with separate arrays for a
 * cover overlay and for the normal image. An encoding loop then calls encodeNewestImage for the
 * hardware codec or getFFMPEGEncodeData for the JNI encoder; each copies the selected YUV array
 * into its codec and ends in controlFrameRate. That method waits on mImageUpdateLock until a
 * conversion, clear or skipCoverImage notifies it, or until a short timeout. The wait is skipped
 * during a quiet window set by the first frame, a format change or a touch.
 */
package net.fennora.sytaren.common.base;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

import net.fennora.sytaren.HardCodec;
import net.fennora.sytaren.JAdbd;
import net.fennora.sytaren.JNICodec;
import net.fennora.sytaren.common.MediaBitmapCache;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.CodecTypeUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.Protocol;

/**
 * 发现一帧图片 poll出来就编码了。因为与编码不同步。可能多次触发编码，然后编码的都是同一帧的图片
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaProjectServiceDoubleImageCacher {
    public static final String TAG = "ImageCacher";
    @NonNull
    private MediaProjectService mMediaProjectService;
    /**
     * Geometry of the cached RGB frame. It changes only when setImage reallocates mImageByteData,
     * and it is used to check the codec size and to reconvert the cached frame.
     */
    private int mWidth;
    private int mHeight;
    private int mStride;
    private int mDisplayId;
    @Nullable
    private ByteArrayOutputStreamExt mMemoryStream;

    public synchronized @Nullable
    ByteArrayOutputStreamExt getMemoryStream() {
        return mMemoryStream;
    }

    @Nullable
    private byte[] mImageByteData;
    @Nullable
    private byte[] mImage1YUV;
    private final Object mImage1YUVLock = new Object();

    /**
     * YUV of the cover overlay; encodeNewestImage refuses to run while an overlay is active and
     * this is null.
     */
    @Nullable
    private byte[] mCoverImageYUV;
    private final Object mCoverImageYUVLock = new Object();

    @Nullable
    private byte[] mCoverImageByteData;

    /**
     * Monitor that controlFrameRate waits on; each successful conversion, clear() and
     * skipCoverImage() notify it to end the wait early.
     */
    private final Object mImageUpdateLock = new Object();

    public MediaProjectServiceDoubleImageCacher(@NonNull MediaProjectService mediaProjectService, int displayId) {
        mMediaProjectService = mediaProjectService;
        mDisplayId = displayId;
    }

    /**
     * Holds a deadline rather than a past time: until this moment controlFrameRate skips its wait.
     * It starts at 0, so pacing applies from the start until something moves it.
     */
    private final AtomicLong lastTouchEventTime = new AtomicLong(0);
    /**
     * Longest time controlFrameRate waits for a new frame once the quiet window has passed.
     */
    private static final long NO_INTERACTION_SHORT_DELAY_TIME = 300;//无交互延迟
    private static final long NO_INTERACTION_LONG_DELAY_TIME = 3000;//刚产生交互后延迟
    private static final long NO_INTERACTION_BLACK_SCREEN_DELAY_TIME = 10000;//黑屏后延时

    /**
     * Runs under the object monitor, so it never overlaps convertCurrentImageToYUV, clear or the
     * JPEG getters. Invalid input is logged and dropped without throwing, and a ByteBuffer source
     * is consumed, its position advancing by the bytes read.
     */
    public synchronized void setImage(@Nullable final Bitmap bitmap, @Nullable ByteBuffer source, int width, int height, int rowStride, int pixelStride, int convertFormat, boolean isCoverImage, int displayId, String caller) throws IllegalStateException {
        // Guards the division by pixelStride below.
        if (pixelStride == 0) {
            L.e(TAG, "pixelStride is zero!");
            return;
        }
        final long processImageStart = System.currentTimeMillis();
        // Example: width 720, rowStride 64, pixelStride 4 give packedWidth 736 and newImageSize
        // 736 × height × 4 bytes. The same width + rowStride / pixelStride is passed to the
        // converter as the row width.
        final int packedWidth = width + rowStride / pixelStride;
        final int newImageSize = packedWidth * height * 4;
        Protocol.ReqConfigCapture reqCap = mMediaProjectService.getReqConfigCapture(displayId);
        final boolean wantJpeg = (reqCap != null && reqCap.getWantEncoder() == 1);
        // JPEG requests bypass the RGB and YUV caches entirely, so the encoders keep seeing
        // whatever YUV was produced last.
        if (wantJpeg) {
            processJpeg(bitmap, source, newImageSize, width, height, rowStride, pixelStride);
            return;
        }
        // The main buffer and the geometry are refreshed only on a size change. This happens even
        // when the incoming frame is a cover frame.
        if (mImageByteData == null || mImageByteData.length != newImageSize) {
            mImageByteData = new byte[newImageSize];
            mWidth = width;
            mHeight = height;
            mStride = packedWidth;
            L.d(TAG, "set size:" + mWidth + " " + mHeight);
        }
        byte[] imageBuffer = mImageByteData;
        // Cover frames go to their own RGB buffer, so the normal frame stays available to
        // convertCurrentImageToYUV.
        if (isCoverImage) {
            if (mCoverImageByteData == null || mCoverImageByteData.length != newImageSize) {
                mCoverImageByteData = new byte[newImageSize];
            }
            imageBuffer = mCoverImageByteData;
        }
        if (bitmap != null) {
            bitmap.copyPixelsToBuffer(ByteBuffer.wrap(imageBuffer));
        } else if (source != null && source.remaining() == imageBuffer.length) {
            source.get(imageBuffer);
        } else {
            L.e(TAG, "????? " + source + "  " + imageBuffer.length);
            return;
        }

        int yuvSize;
        // The soft encoder always gets converter format 3, whatever the caller passed.
        if(mMediaProjectService.isUseSoftEncode()) {
            convertFormat = 3;
        }
        // Example: 720 × 1280 gives 1,382,400 bytes, which is the full luma plane plus two
        // quarter-size chroma planes.
        yuvSize = width * height * 3 / 2;

        int ret = -1;
        // Each YUV array is resized and filled only while holding the lock the encoders use when
        // reading it, so an encoder never copies a half-converted frame.
        if (isCoverImage) {
            //覆盖层
            synchronized (mCoverImageYUVLock) {
                if (mCoverImageYUV == null || mCoverImageYUV.length != yuvSize) {
                    mCoverImageYUV = new byte[yuvSize];
                }
                ret = JAdbd.convertRGBFormatToYUV(width, height, width + rowStride / pixelStride, imageBuffer, 1, mCoverImageYUV, convertFormat);
            }
            L.v(TAG, "encode CoverImage");
        } else {
            synchronized (mImage1YUVLock) {
                if (mImage1YUV == null || mImage1YUV.length != yuvSize) {
                    mImage1YUV = new byte[yuvSize];
                    L.d(TAG, "new mImage1YUV " + yuvSize);
                }
                ret = JAdbd.convertRGBFormatToYUV(width, height, width + rowStride / pixelStride, imageBuffer, 1, mImage1YUV, convertFormat);
            }
        }

        // The notify wakes a thread parked in controlFrameRate, so the new frame is encoded
        // without waiting out the full timeout.
        if (ret == 0) {
            synchronized (mImageUpdateLock) {
                mImageUpdateLock.notify();
            }
            L.v(TAG, caller + " encode :" + displayId + ",cost " + (System.currentTimeMillis() - processImageStart));
        } else {
            // For formats 3 and 4, a failed conversion drops both YUV arrays, so both encoder
            // paths skip input until a conversion succeeds.
            if (convertFormat == 4 || convertFormat == 3) {
                synchronized (mCoverImageYUVLock) {
                    mCoverImageYUV = null;
                }
                synchronized (mImage1YUVLock) {
                    mImage1YUV = null;
                }
            }
            L.e(TAG, caller + " encode :" + displayId + " convertFormat " + convertFormat + " fail:" + ret);
        }
    }

    /**
     * Called only from setImage, which holds the object monitor, so replacing mMemoryStream is
     * serialized with getMemoryStream.
     */
    private void processJpeg(@Nullable Bitmap bitmap, @Nullable ByteBuffer source, int newImageSize, int width, int height, int rowStride, int pixelStride) {
        // The stream's minimum size is the larger of the computed RGB size and the source
        // capacity. An existing stream is reused unless it is smaller.
        int capacity = source == null ? 0 : source.capacity();
        if (capacity > newImageSize) {
            newImageSize = capacity;
        }
        if (mMemoryStream == null || mMemoryStream.getMinCapacity() < newImageSize) {
            mMemoryStream = new ByteArrayOutputStreamExt(newImageSize);
        }
        if (bitmap == null) {
            if (source != null) {
                // Raw pixels are loaded into a cached bitmap of the packed width. duplicate()
                // reads through a separate position, so the caller's buffer position is left
                // unchanged.
                bitmap = MediaBitmapCache.getBitmapFromCache(MainApplication.getInstance().getResources().getDisplayMetrics(),
                        width + rowStride / pixelStride, height);
                bitmap.copyPixelsFromBuffer(source.duplicate());
            } else {
                L.d(TAG, "buffer is null!");
            }
        }
        if (bitmap != null) {
            try {
                // The stream is locked while it is reset and refilled, so another holder of the
                // lock never reads a partial JPEG.
                mMemoryStream.lock();
                mMemoryStream.reset();
                // A positive rowStride means the bitmap carries extra columns, so only the width ×
                // height region is compressed, at quality 90.
                if (rowStride > 0) {
                    final Bitmap usefulBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, null, false);
                    if (!usefulBmp.compress(Bitmap.CompressFormat.JPEG, 90, mMemoryStream)) {
                        L.e(TAG, "bitmap.compress fail!");
                        // After a failed compression the stream is reset, so it holds zero bytes
                        // rather than partial output.
                        mMemoryStream.reset();
                    }
                    // createBitmap can return the source bitmap itself when the crop covers it
                    // all. Recycling only a distinct copy keeps the bitmap that goes back to the
                    // cache usable.
                    if (bitmap != usefulBmp) {
                        usefulBmp.recycle();
                    }
                } else {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, mMemoryStream)) {
                        L.e(TAG, "bitmap.compress fail!");
                        mMemoryStream.reset();
                    }
                }

            } finally {
                L.v(TAG, "encode jpeg");
                // The bitmap returns to MediaBitmapCache in every case, including a bitmap passed
                // in by the caller.
                MediaBitmapCache.pushBackBitmaptoCache(bitmap);
                mMemoryStream.unlock();
            }
        } else {
            L.d(TAG, "bitmap is null!");
        }
    }

    /**
     * Returns false when no attempt was made: no codec, codec released, cover not ready, size
     * mismatch, an exception, or no image in byte-buffer mode. It returns true once the codec was
     * locked and handled without an exception, even if dequeueing failed or an empty buffer was
     * queued. Lock order is codec lock, then the object monitor through convertCurrentImageToYUV,
     * then a YUV lock.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean encodeNewestImage(@Nullable HardCodec encoder, @NonNull RVLogInfo logInfo, final long encodeStart) throws IllegalStateException {

        if (encoder == null) {
            L.d(TAG, "encode is null");
            return false;
        }
        //If can not dequeue encoder,  just return
        if (encoder.isRelease()) {
            L.d(TAG, "encode is released");
            return false;
        }
        //If is coverImage, and coverImage is not ready, skip this image.
        if (mMediaProjectService.getCurrentOverlayType() >= 3 && mCoverImageYUV == null) {
            L.d(TAG, "encode  cover image  not ready");
            return false;
        }
        Point encodeSize = encoder.getCodecSize();
        // A mismatch drops all cached arrays. Because mImageByteData becomes null, the next
        // setImage reallocates it and adopts the new capture size.
        if (encodeSize.x != mWidth || encodeSize.y != mHeight) {
            L.d(TAG, "cached image not match current request! " + encodeSize + "!=(" + mWidth + "," + mHeight + ")");
            clear();
            return false;
        }
        encoder.lockCodec(TAG);
        try {
            // Checked again because the codec can be released while this thread waits for the
            // lock.
            if (encoder.isRelease()) {
                L.d(TAG, "encode is released!!");//After lockCodec, maybe encoder will be released.
                return false;
            }
            final long presentationTimeNs = System.nanoTime();
            final long queueStart = System.currentTimeMillis();

            if(encoder.isSrcFlexYUV()) {
                // In flexible mode the frame is written straight into the planes of the codec's
                // input Image.
                int code = encoder.dequeueInputBuffer(200000);
                if(code >= 0) {
                    Image image = encoder.getInputImage(code);
                    if (image != null) {
                        if (image.getFormat() == ImageFormat.YUV_420_888) {
                            Image.Plane[] planes = image.getPlanes();
                            boolean isCoverImage = mMediaProjectService.getCurrentOverlayType() >= 3;
                            if (planes != null && planes.length == 3) {
                                int imageWidth = image.getWidth();
                                int imageHeight = image.getHeight();
                                Rect imageCropRect = image.getCropRect();
                                Image.Plane yPlane = planes[0];
                                Image.Plane uPlane = planes[1];
                                Image.Plane vPlane = planes[2];
                                int byteStride = uPlane.getPixelStride();
                                // A chroma pixel stride of 2 means U and V are interleaved, which
                                // selects converter format 4; any other stride selects format 3.
                                int colorIndex = byteStride == 2 ? 4 : 3;
                                //update color index when need.
                                if (2135033992 == encoder.getColorIndex()) {
                                    encoder.setColorIndex(colorIndex);
                                    L.e(TAG, "reset color index " + colorIndex + ",byteStride " + byteStride);
                                    int ret = convertCurrentImageToYUV(colorIndex, isCoverImage);
                                    if (ret != 0) {
                                        L.e(TAG, "convertCurrentImageToYUV " + ret);
                                        // After a successful dequeue, every failure queues a
                                        // zero-length buffer, so the index returns to the codec
                                        // instead of staying held.
                                        encoder.queueInputBuffer(code, 0, 0, presentationTimeNs, 0);
                                        return false;
                                    }
                                }
                                ByteBuffer yBuffer = yPlane.getBuffer();
                                ByteBuffer uBuffer = uPlane.getBuffer();
                                ByteBuffer vBuffer = vPlane.getBuffer();
                                byte[] yuvData = isCoverImage ? mCoverImageYUV : mImage1YUV;
                                if (yuvData != null) {
                                    synchronized (isCoverImage ? mCoverImageYUVLock : mImage1YUVLock) {
                                        // to avoid encode same data
                                        if (yuvData[0] % 2 == 0) {
                                            ++yuvData[0];
                                        }else {
                                            --yuvData[0];
                                        }

                                        // For interleaved chroma the YUV array holds Y followed by
                                        // one U/V-interleaved run of w × h / 2 bytes, starting
                                        // with U.
                                        if (uPlane.getPixelStride() == 2) {
                                            int sY = 0;
                                            int sU = mWidth * mHeight;
                                            int sV = mWidth * mHeight + mWidth * mHeight / 4;
                                            // This is the padding at the end of each Y row; when
                                            // it is positive, rows are copied one at a time.
                                            int ary = yPlane.getRowStride() - imageWidth;
                                            if (ary > 0) {
                                                L.v(TAG, String.format("width:%s, height:%s, cropRect:%s, Y:(pixelStride:%s, rowStride:%s, remaining:%s), UV:(pixelStride:%s, rowStride:%s, remaining:%s)",
                                                        imageWidth, imageHeight, imageCropRect,
                                                        yPlane.getPixelStride(), yPlane.getRowStride(), yBuffer.remaining(),
                                                        uPlane.getPixelStride(), uPlane.getRowStride(), uBuffer.remaining()));
                                                for (int i = 0; i < imageHeight; i++) {
                                                    yBuffer.put(yuvData, sY, imageWidth);
                                                    // Padding is skipped between rows but not after the
                                                    // last row, so the position is never moved past the
                                                    // buffer's end.
                                                    if (i < imageHeight - 1) {
                                                        yBuffer.position(yBuffer.position() + ary);
                                                    }
                                                    sY += imageWidth;
                                                }
                                                // The U and V buffers are both filled from the
                                                // interleaved run, V starting one byte later. Chroma
                                                // rows use the U plane's row stride minus the width
                                                // as padding.
                                                ary = uPlane.getRowStride() - imageWidth;
                                                int sUie = imageWidth * imageHeight;
                                                int sVie = sUie + 1;
                                                int hv = imageHeight / 2;
                                                for (int i = 0; i < hv; i++) {
                                                    // The last chroma row copies imageWidth - 1 bytes.
                                                    // At 720 × 1280 the last V row starts at 921,600 +
                                                    // 639 × 720 + 1 = 1,381,681, and a full 720 bytes
                                                    // would end at 1,382,401, one past the
                                                    // 1,382,400-byte array.
                                                    if (i == hv - 1) {
                                                        uBuffer.put(yuvData, sUie, imageWidth - 1);
                                                        vBuffer.put(yuvData, sVie, imageWidth - 1);
                                                    } else {
                                                        uBuffer.put(yuvData, sUie, imageWidth);
                                                        vBuffer.put(yuvData, sVie, imageWidth);
                                                        uBuffer.position(uBuffer.position() + ary);
                                                        vBuffer.position(vBuffer.position() + ary);
                                                    }
                                                    sUie += imageWidth;
                                                    sVie += imageWidth;
                                                }
                                            } else {
                                                // Without padding, Y is copied whole and the U
                                                // buffer takes the interleaved run minus its final
                                                // byte, 460,799 bytes from offset 921,600 at 720 ×
                                                // 1280. The V buffer then receives only that final
                                                // byte, index 1,382,399, at its last position.
                                                yBuffer.put(yuvData, sY, mWidth * mHeight);
                                                uBuffer.put(yuvData, sU, mWidth * mHeight / 4 * 2 - 1);
                                                vBuffer.position(vBuffer.limit() - 1);
                                                vBuffer.put(yuvData[sV + mWidth * mHeight / 4 - 1]);
                                            }
                                        } else {
                                            // Otherwise the array is read as three planes in a
                                            // row: Y, then a quarter-size U plane, then a
                                            // quarter-size V plane.
                                            yBuffer.put(yuvData, 0, mWidth * mHeight);
                                            uBuffer.put(yuvData, mWidth * mHeight, mWidth * mHeight / 4);
                                            vBuffer.put(yuvData, mWidth * mHeight + mWidth * mHeight / 4, mWidth * mHeight / 4);
                                        }

                                    }
                                    // The queued size is always the full YUV array length,
                                    // whichever copy layout was used.
                                    encoder.queueInputBuffer(code, 0, yuvData.length, presentationTimeNs, 0);
                                    logInfo.queueIndex = code;
                                    logInfo.queueCost = System.currentTimeMillis() - queueStart;
                                } else {
                                    L.e(TAG, "wait image!");
                                    encoder.queueInputBuffer(code, 0, 0, presentationTimeNs, 0);
                                }

                            } else {
                                L.e(TAG, "image planes length is not 3");
                                encoder.queueInputBuffer(code, 0, 0, presentationTimeNs, 0);
                            }
                        } else {
                            L.e(TAG, "image format is not YUV_420_888");
                            encoder.queueInputBuffer(code, 0, 0, presentationTimeNs, 0);
                        }
                    } else {
                        L.e(TAG, "image is null!!!");
                        encoder.queueInputBuffer(code, 0, 0, presentationTimeNs, 0);
                    }
                }else {
                    L.e(TAG, "dequeueInputBuffer:" + code);
                }
            }else {
                // Byte-buffer mode checks for an image before dequeueing, so no codec buffer is
                // taken when there is nothing to send.
                byte[] currentImage = mMediaProjectService.getCurrentOverlayType() >= 3 ? mCoverImageYUV : mImage1YUV;
                if (currentImage == null) {
                    L.d(TAG, "wait image!");
                    return false;
                }
                int code = encoder.dequeueInputBuffer(200000);
                if (code >= 0) {
                    ByteBuffer inputBuffer = encoder.getInputBuffer(code);
                    if (inputBuffer != null) {
                        boolean isCoverImage = mMediaProjectService.getCurrentOverlayType() >= 3;
                        // The fields are read again after the dequeue wait, because setImage or
                        // clear may have replaced them meanwhile.
                        byte[] yuvData = isCoverImage ? mCoverImageYUV : mImage1YUV;
                        synchronized (isCoverImage ? mCoverImageYUVLock : mImage1YUVLock) {
                            if (yuvData != null) {
                                // to avoid encode same data
                                if (yuvData[0] % 2 == 0) {
                                    ++yuvData[0];
                                } else {
                                    --yuvData[0];
                                }
                                // The whole array is copied contiguously, in the layout the
                                // converter produced.
                                inputBuffer.put(yuvData, 0, yuvData.length);
                                encoder.queueInputBuffer(code, 0, yuvData.length, presentationTimeNs, 0);
                                logInfo.queueIndex = code;
                                logInfo.queueCost = System.currentTimeMillis() - queueStart;
                            } else {
                                L.e(TAG, "buffer null, isCoverImage " + isCoverImage);
                                encoder.queueInputBuffer(code, 0, 0, presentationTimeNs, 0);
                            }
                        }
                    } else {
                        L.e(TAG, "inputBuffer is null!");
                        encoder.queueInputBuffer(code, 0, 0, presentationTimeNs, 0);
                    }
                }else {
                    L.e(TAG, "dequeueInputBuffer:" + code);
                }
            }


            // Measured from the caller's start time, so it includes the wait for the codec lock
            // and the copy. The pacing wait that follows still runs inside the codec lock.
            logInfo.encodeCost = System.currentTimeMillis() - encodeStart;
            controlFrameRate(encoder, logInfo);
            return true;
        } catch (IllegalStateException e) {
            L.e(TAG, e);
            if(JNICodec.supportJNICodec()) {
                mMediaProjectService.setUseSoftEncode(true);
                CodecTypeUtil.setHardCoded(MainApplication.getInstance(),false);
            }
            MediaProjectServerCtrlExecuteThread.initCodec(MediaProjectService.getInstance().getReqConfigCapture(mDisplayId));
            L.e(TAG, "MediaCodec.CodecException switch to soft encoder!");
        } finally {
            // Runs on every exit, including the early returns inside the try.
            encoder.unlockCodec();
        }
        return false;
    }

    /**
     * Reconverts the last cached RGB frame with the stored geometry; encodeNewestImage calls it
     * when the codec's color layout changes. Returns -1 for a missing or mis-sized cover frame, -2
     * for the normal frame, and otherwise the converter's result. A failed conversion clears all
     * cached arrays.
     */
    public synchronized int convertCurrentImageToYUV(int convertFormat, boolean isCoverImage) {
        int ret;
        int yuvSize = mWidth * mHeight * 3 / 2;
        // This must equal what setImage allocated, mStride × mHeight × 4; a buffer from other
        // geometry is refused.
        int rgbSize = mStride * mHeight * 4;
        if (isCoverImage) {
            //覆盖层
            if (mCoverImageByteData == null || mCoverImageByteData.length != rgbSize) {
                return -1;
            }
            if (mCoverImageYUV == null || mCoverImageYUV.length != yuvSize) {
                synchronized (mCoverImageYUVLock) {
                    mCoverImageYUV = new byte[yuvSize];
                }
            }
            synchronized (mCoverImageYUVLock) {
                ret = JAdbd.convertRGBFormatToYUV(mWidth, mHeight, mStride, mCoverImageByteData, 1, mCoverImageYUV, convertFormat);
            }
            L.v(TAG, "encode CoverImage");
        } else {
            if (mImageByteData == null || mImageByteData.length != rgbSize) {
                return -2;
            }
            synchronized (mImage1YUVLock) {
                if (mImage1YUV == null || mImage1YUV.length != yuvSize) {
                    mImage1YUV = new byte[yuvSize];
                    L.d(TAG, "new2 mImage1YUV " + yuvSize);
                }
                ret = JAdbd.convertRGBFormatToYUV(mWidth, mHeight, mStride, mImageByteData, 1, mImage1YUV, convertFormat);
            }
        }
        if (ret == 0) {
            synchronized (mImageUpdateLock) {
                mImageUpdateLock.notify();
            }
            L.v(TAG, " convertCurrentImageToYUV ");
        } else {
            clear();
            L.e(TAG, " convertFormat " + convertFormat + " fail:" + ret);
        }
        return ret;
    }

    /**
     * Moves the deadline 10 s ahead, so frames right after the first one are encoded without
     * pacing waits.
     */
    public void onFirstFrame() {
        long currentTime = System.currentTimeMillis();
        lastTouchEventTime.set(currentTime + NO_INTERACTION_BLACK_SCREEN_DELAY_TIME);
        L.d(TAG, "onFirstFrame()");
    }

    public void onFormatChanged() {
        lastTouchEventTime.set(System.currentTimeMillis() + NO_INTERACTION_LONG_DELAY_TIME);
    }

    /**
     * Each touch moves the deadline to 3 s from now, and each later touch pushes it again.
     */
    public void onReceiveTouchEvent() {
        lastTouchEventTime.set(System.currentTimeMillis() + NO_INTERACTION_LONG_DELAY_TIME);
    }

    /**
     * 是否需要加延时
     */
    public void controlFrameRate(HardCodec encoder, @NonNull RVLogInfo logInfo) {
        final boolean mainYQ = DebugManager.get().showEncodeFps() && ChannelUtil.isYQHQ02Channel();
        if (!mainYQ) {
            try {
                long start = System.currentTimeMillis();
                if (start - lastTouchEventTime.get() > 0) {
                    synchronized (mImageUpdateLock) {
                        mImageUpdateLock.wait(NO_INTERACTION_SHORT_DELAY_TIME);
                    }
                }
                // Recorded only when the wait ends normally; an interruption leaves the earlier
                // value in logInfo.
                logInfo.waitSystemCost = System.currentTimeMillis() - start;
            } catch (InterruptedException e) {
            }
        }else {
            logInfo.waitSystemCost = 0;
        }

        // The presentation time is computed after any wait, so it reflects the moment the loop
        // continues.
        encoder.computePresentationTime(logInfo);
    }

    /**
     * Drops both YUV arrays and both RGB arrays. The encoders then skip input, and setImage must
     * reallocate and refresh the geometry. The notify releases a paced waiter at once.
     */
    public synchronized void clear() {
        synchronized (mImage1YUVLock) {
            if (mImage1YUV != null) {
                mImage1YUV = null;
                L.d(TAG, "clear() mImage1YUV");
            }
        }
        synchronized (mCoverImageYUVLock) {
            if (mCoverImageYUV != null) {
                mCoverImageYUV = null;
                L.d(TAG, "clear() mCoverImageYUV");
            }
        }
        mCoverImageByteData = null;
        mImageByteData = null;
        synchronized (mImageUpdateLock) {
            mImageUpdateLock.notify();
        }
    }

    /**
     * Only ends a pacing wait early; the cached frames are left as they are.
     */
    public void skipCoverImage() {
        L.d(TAG, "skipCoverImage");
        synchronized (mImageUpdateLock) {
            mImageUpdateLock.notify();
        }
    }

    /**
     * JNI encoder path: picks the array by overlay type, flips its first byte and encodes it into
     * outBuffer at offset. The YUV lock is held throughout, so setImage cannot rewrite the array
     * mid-encode. Returns the encoder's result, or 0 when there was no image or an
     * IllegalStateException occurred.
     */
    public int getFFMPEGEncodeData(byte[] outBuffer, int offset, @NonNull RVLogInfo reqDataInfo){
        int ret=0;
        try {
                if (mMediaProjectService.getCurrentOverlayType() >= 3) {
                    synchronized (mCoverImageYUVLock) {//RGB is too large, so it is faster then lock RGB to copy it.
                        if (mCoverImageYUV != null) {
                            if (mCoverImageYUV[0] % 2 == 0) {
                                ++mCoverImageYUV[0];
                            } else {
                                --mCoverImageYUV[0];
                            }
                            ret = JNICodec.encodeYUVFrameWithCheck(mCoverImageYUV, mCoverImageYUV.length, outBuffer, offset);
                        }
                    }
                } else {
                    synchronized (mImage1YUVLock) {//RGB is too large, so it is faster then lock RGB to copy it.
                        if (mImage1YUV != null) {
                            if (mImage1YUV[0] % 2 == 0) {
                                ++mImage1YUV[0];               // to avoid encode same data ,some time reset failed
                            } else {
                                --mImage1YUV[0];               // to avoid encode same data ,some time reset failed
                            }
                            ret = JNICodec.encodeYUVFrameWithCheck(mImage1YUV, mImage1YUV.length,  outBuffer, offset);
                        }
                    }
                }
        }catch (IllegalStateException e) {
        }
        // Pacing runs whether or not a frame was encoded, using the HardCodec instance looked up
        // with offset.
        controlFrameRate(HardCodec.getInstance(offset), reqDataInfo);
        return ret;
    }

    /**
     * Returns a new zero-filled array the size of the cached RGB frame, or null before the first
     * frame or after clear().
     */
    public synchronized @Nullable
    byte[] allocImageData() {
        if (mImageByteData != null)
            return new byte[mImageByteData.length];
        return null;
    }

    /**
     * Compresses the normal cached frame, never the cover frame, at quality 80 over the full
     * mStride width, including any extra columns. Returns an empty array when no frame is cached.
     */
    public synchronized byte[] getCurrentJpegImage() {

        if (mImageByteData != null && mStride > 0 && mHeight > 0) {
            final Bitmap bitmap = MediaBitmapCache.getBitmapFromCache(MainApplication.getInstance().getResources().getDisplayMetrics(), mStride, mHeight);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(mImageByteData));
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            MediaBitmapCache.pushBackBitmaptoCache(bitmap);
            return baos.toByteArray();
        }
        return new byte[0];
    }
}
