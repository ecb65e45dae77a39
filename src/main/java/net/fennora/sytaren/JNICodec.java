/*
 * Wraps a native encoder library that is loaded when the class initializes, tracking per-id setup
 * state and expected input size so frames only reach native code for encoders that were set up.
 * initEncoder frees any existing encoder for the id, records the expected YUV size, calls the
 * native initializer and marks the id ready only on success. The check wrappers refuse unready ids
 * and, for YUV input, wrong sizes. Successful frames increment one counter shared by all ids.
 */
package net.fennora.sytaren;

import java.util.HashMap;

import net.fennora.sytaren.utils.L;

public class JNICodec {
    public static String TAG = "JNICodec";

    static {
        // Any Throwable from loading, such as a missing library, leaves the flag false; native
        // methods must not be called then, so callers check supportJNICodec().
        try {
            System.loadLibrary("JNICodec");
            supportJNICodec = true;
        } catch (Throwable t) {
            t.printStackTrace();
            supportJNICodec = false;
        }
        L.e(TAG, "supportJNICodec:" + JNICodec.supportJNICodec);
    }


    private static boolean supportJNICodec;

    /**
     * 编码器参数
     */
    public static final int CODEC_TYPE_NONE = 0x00;
    public static final int CODEC_TYPE_JPEG = 0x01;
    public static final int CODEC_TYPE_H264 = 0x02;
    public static final int CODEC_TYPE_MP4 = 0x04;

    private static int mCodecType;
    public static int getCodecType() {
        return mCodecType;
    }


    public static final int PXL_FMT_UNKNOWN = 0x00;
    public static final int PXL_FMT_RGBA_8888 = 0x01;
    public static final int PXL_FMT_BGRA_8888 = 0x02;
    public static final int PXL_FMT_YUV_420P = 0x03;
    public static final int PXL_FMT_YUV_420SP = 0x04;
    private static long mIndex = 0;
    private static HashMap<Integer, Long> mSrcYUVBufferSizeMap = new HashMap<>();


    /**
     * if fps <= 0 force fps to 25
     *
     * @param codecType         编码格式
     * @param width             原图储存宽度
     * @param height            原图储存高度
     * @param fps               帧率
     * @param slices            线程数
     * @param mode              编码器 id
     * @return 0 on success, otherwise the native error code
     */
    public static synchronized int initEncoder(int codecType, int width, int height, int bitRateKB, int keyFrameInterval, int fps, int qp, int slices, int mode) {
        // Frees the old native encoder before a new one is created under the same id.
        boolean isInited = isInited(mode);
        if (isInited) {
            release(mode);
        }
        // The frame counter is shared by all ids, so initializing any id resets it.
        mIndex = 0;

        JNICodec.mCodecType = codecType;

        if (fps <= 0)
            fps  = 25;
        L.d(TAG, "init:" + width + "," + height + "," + bitRateKB + "," + width + "," + height+ ",slices="+slices+",id="+mode);
        // YUV 4:2:0 holds a full-size luma plane plus two quarter-size chroma planes, e.g.
        // 1280x720 gives 921600 * 3 / 2 = 1382400 bytes.
        long size = width * height * 3 / 2;
        mSrcYUVBufferSizeMap.put(mode, size);
        // Width and height are passed as both source and destination size, so no scaling is
        // requested.
        int ret = initEncoder(codecType, width, height, bitRateKB, keyFrameInterval, width, height, fps, qp, slices, mode);
        if (ret != 0) {
            L.e(TAG, "initEncoder error:" + ret);
            return ret;
        }
        // On failure the size entry stays, but the id is not marked ready, so encode calls return
        // -1.
        mIsInitedList.put(mode, true);
        return ret;
    }

    private static final HashMap<Integer, Boolean> mIsInitedList = new HashMap<>();

    public static boolean isInited(int id) {
        // Ids never initialized or already released read as false.
        Boolean bool = mIsInitedList.get(id);
        return bool == null ? false : bool;
    }

    public native static int initEncoder(int codecType, int srcWidth, int srcHeight, int bitRateKB, int keyFrameInterval, int dstWidth, int dstHeight, int fps, int qp, int slices, int mode);


    public native static void releaseEncoder(int id);

    private native static int encodeFrame(byte[] srcBuffer, int srcBufferSize, byte[] dstBuffer, int id);

    private native static int encodeYUVFrame(byte[] srcBuffer, int srcBufferSize, byte[] dstBuffer, int id);




    public synchronized static int encodeYUVFrameWithCheck(byte[] srcBuffer, int srcBufferSize, byte[] dstBuffer, int id) {
        if (!isInited(id))
            return -1;

        // The YUV input must match the size recorded at init exactly; a ready id always has an
        // entry because the size is stored before the native init.
        if (srcBufferSize != mSrcYUVBufferSizeMap.get(id)) {
            L.e(TAG, "encodeYUVFrame:" + srcBufferSize + " != " + mSrcYUVBufferSizeMap.get(id));
            return -2;
        }

        int dstSize = encodeYUVFrame(srcBuffer, srcBufferSize, dstBuffer, id);

        // Only positive output sizes count as frames; zero or negative results leave the counter
        // unchanged.
        if (dstSize > 0) {
            mIndex++;
        }
        return dstSize;
    }

    public synchronized static int encodeFrameWithCheck(byte[] srcBuffer, int srcBufferSize, byte[] dstBuffer, int id) {
        if (!isInited(id))
            return -1;
        int dstSize = encodeFrame(srcBuffer, srcBufferSize, dstBuffer, id);
        if (dstSize > 0) {
            mIndex++;
        }
        return dstSize;
    }



    /**
     * debug
     *
     * @param index
     */
    public static void assertFrameIndex(long index) {
        // Compares a caller-kept count with successful encodes and only logs a mismatch.
        if (index != mIndex) {
            L.e("MediaProjectService", "what the fuck!!! index(" + index + ") != mIndex(" + mIndex + ") ");
        }
    }

    public synchronized static void release(int id) {
        if (isInited(id)) {
            releaseEncoder(id);
            L.e(TAG, "release !"+id);
        }

        // Clears the ready flag even when the id was not ready; the size entry is kept.
        mIsInitedList.remove(id);
    }


    public static boolean supportJNICodec() {
        return supportJNICodec;
    }
}
