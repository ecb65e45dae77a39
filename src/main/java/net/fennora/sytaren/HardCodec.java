/*
 * Wraps one Android MediaCodec video encoder per display id, kept in a static map that getInstance
 * fills on first use. initCodec picks the first encoder that declares the MIME type and chooses a
 * YUV420 color format. It then configures and starts the codec, retrying once with the flexible
 * format, and returns a color index or a negative error code. Frame and buffer traffic goes
 * through pass-through methods that act only while the encoder is initialized. lockCodec and
 * unlockCodec keep a use count that release waits on, through the TAG monitor, before it frees the
 * encoder. computePresentationTime paces callers to FRAME_RATE by sleeping.
 */
package net.fennora.sytaren;

import android.app.Application;
import android.graphics.Point;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Range;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.tencent.bugly.crashreport.CrashReport;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.RVLogInfo;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.CodecTypeUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class HardCodec {

    /**
     * Besides being the log tag, this static String is the monitor that release waits on and that
     * unlockCodec and unlockCodecIfLock notify, so it is shared by every instance in the map.
     */
    public static final String TAG = HardCodec.class.getSimpleName();
    /**
     * The buffer methods below take a parameter with this same name, which shadows this constant
     * inside them.
     */
    public static final int WAITTIME = 200000;
    /**
     * Only the synchronized static getInstance reads or writes this map, and entries are never
     * removed, so each display id keeps one object for the life of the process.
     */
    private static final HashMap<Integer, HardCodec> INSTANCE_MAP = new HashMap<>();
    /**
     * Null before the first initCodec, after a failed tryInitCodec and after release.
     */
    @Nullable
    private MediaCodec encoder = null;


    /**
     * Holds the chosen MediaCodecInfo color constant, or -1 when getColorFormat finds none of the
     * three YUV420 formats.
     */
    private int mColorFormat;
    private int mId;
    /**
     * Frames per second, used both for KEY_FRAME_RATE and for pacing in computePresentationTime;
     * initCodec overwrites it and calculateFrame replaces 0 with a concrete rate.
     */
    private int FRAME_RATE = 36;
    private PXCForCar mPxcForcar;
    private boolean mIsInited = false;
    /**
     * Value returned by initCodec: the flexible constant, 4 for semi-planar, 3 for planar, 0 for
     * other formats, or the negative status -2 (unsupported type) or -3 (create/configure/start
     * failed).
     */
    private int mColorIndex;
    /**
     * Walks REGULAR_CODECS in list order and returns the first encoder whose supported types
     * contain codecName by exact, case-sensitive match, or null when none does.
     */
    @Nullable
    public static MediaCodecInfo getMediaEncoderInfo(String codecName) {
        // get the list of available codecs
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = list.getCodecInfos();

        for (MediaCodecInfo info : codecInfos) {
            if (info.isEncoder()) {  // 过滤掉Decoder
                String[] types = info.getSupportedTypes();
                for (String type : types) {
                    if (type.equals(codecName)) {
                        // we found the encoder
                        L.d(TAG, codecName + " found Encoder:" + info.getName());
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Configured width and height, set on every init attempt and zeroed by release; getCodecSize
     * hands out this same object, so callers see later changes.
     */
    private final Point mPoint = new Point();
    /**
     * Counts lockCodec holders; release will not free the encoder until this reaches zero.
     */
    private final AtomicInteger mUsingCount = new AtomicInteger(0);


    /**
     * Unlike getMediaEncoderInfo, this does not stop at the first match: it logs every encoder
     * that declares the type.
     */
    private static void printEncoderInfo(String codecName) {
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = list.getCodecInfos();
        for (MediaCodecInfo info : codecInfos) {
            if (!info.isEncoder()) {  // 过滤掉Decoder
                continue;
            }
            String[] types = info.getSupportedTypes();
            for (String type : types) {
                if (type.equals(codecName)) {
                    // we found the encoder
                    L.d(TAG, "codecName:" + codecName + ", info:" + info.getName());
                }
            }
        }
    }

    /**
     * 根据不同平台匹配出来最合适的 codec format
     */
    private int getColorFormat(MediaCodecInfo info, String videoType) {
        // Logs the encoder's limits, then prefers flexible YUV on API 28+ (but not for the named
        // MTK encoder), else semi-planar, else planar, else -1; for example [SemiPlanar, Flexible]
        // on API 27 gives SemiPlanar.
        MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(videoType);
        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();

        L.d(TAG, String.format("bitrateRange:%s, supportedWidths:%s, " +
                        "supportedHeights:%s, widthAlignment:%s, " +
                        "heightAlignment:%s, supportedFrameRates:%s",
                videoCapabilities.getBitrateRange(), videoCapabilities.getSupportedWidths(),
                videoCapabilities.getSupportedHeights(), videoCapabilities.getWidthAlignment(),
                videoCapabilities.getHeightAlignment(), videoCapabilities.getSupportedFrameRates()));

        L.d(TAG, "colorFormats:" + Arrays.toString(capabilities.colorFormats));

        Integer flexible = calculateColorFormat(capabilities.colorFormats, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        Integer semiPlanar = calculateColorFormat(capabilities.colorFormats, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        Integer planar = calculateColorFormat(capabilities.colorFormats, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);

        L.d(TAG, "flexible:" + flexible + ", semiPlanar:" + semiPlanar + ", planar:" + planar + ", sdkInt:" + Build.VERSION.SDK_INT);
        if (flexible != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !"c2.mtk.avc.encoder".equals(info.getName())) {
            return flexible;
        } else if (semiPlanar != null) {
            return semiPlanar;
        } else if (planar != null) {
            return planar;
        }
        return -1;
    }

    @Nullable
    static private Integer calculateColorFormat(@NonNull int[] colorFormats, int targetColorFormat) {
        for (int colorFormat : colorFormats) {
            if (colorFormat == targetColorFormat) {
                return colorFormat;
            }
        }
        return null;
    }

    /**
     * True whenever flexible was picked, either by getColorFormat or by the retry in initCodec.
     */
    public boolean isSrcFlexYUV() {
        return mColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
    }

    /**
     * Synchronized on the class so two threads asking for the same id get one object; the
     * PXCForCar link is bound once, at creation.
     */
    public static synchronized HardCodec getInstance(int displayId) {
        HardCodec codec = INSTANCE_MAP.get(displayId);
        if (codec == null) {
            codec = new HardCodec();
            codec.mPxcForcar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            codec.mId = displayId;
            INSTANCE_MAP.put(displayId, codec);
            L.d(TAG, "new instance with displayId:" + displayId);
        }
        return codec;
    }

    /**
     * Returns 0 on success, -2 for a type other than avc or mp4v-es (no codec is created), or -3
     * if creation, configure or start throws; the size in mPoint is recorded even on failure.
     */
    private int tryInitCodec(@NonNull String codecName, @NonNull String type, int colorFormat, int width, int height, int bitrate, boolean isCbr) {
        long currentTimeMillis = System.currentTimeMillis();
        mPoint.x = width;
        mPoint.y = height;

        MediaFormat inputFormat;
        // Type matching here ignores case, while getMediaEncoderInfo compares case-sensitively.
        if ("video/avc".equalsIgnoreCase(type)) {
            inputFormat = MediaFormat.createVideoFormat(type, width, height);
            inputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            // KEY_I_FRAME_INTERVAL is in seconds, so a key frame is requested every 3 seconds.
            inputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

            // 需要时设置 KEY_BITRATE_MODE 为 BITRATE_MODE_CBR（固定码率）
            if (ChannelUtil.isGWM05Channel() || isCbr || CodecTypeUtil.useFixBitrate()) {
                inputFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            }

            // calculateFrame replaces a FRAME_RATE of 0 with the chosen rate.
            inputFormat.setFloat(MediaFormat.KEY_FRAME_RATE, calculateFrame());

            // Low-latency and QP settings for the Qualcomm encoder
            String qcomEncoderName = "OMX.qcom.video.encoder.avc";
            if (codecName.equalsIgnoreCase(qcomEncoderName)) {
                inputFormat.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100000);
                inputFormat.setInteger("vendor.qti-ext-enc-low-latency.enable", 1);
                inputFormat.setInteger("vendor.qti-ext-enc-initial-qp.qp-i-enable", 1);
                inputFormat.setInteger("vendor.qti-ext-enc-initial-qp.qp-p-enable", 1);
                inputFormat.setInteger("vendor.qti-ext-enc-initial-qp.qp-b-enable", 0);
                inputFormat.setInteger("vendor.qti-ext-enc-initial-qp.qp-i", 18);
                inputFormat.setInteger("vendor.qti-ext-enc-initial-qp.qp-p", 18);
                inputFormat.setInteger("vendor.qti-ext-enc-qp-range.qp-i-min", 18);
                inputFormat.setInteger("vendor.qti-ext-enc-qp-range.qp-i-max", 22);
                inputFormat.setInteger("vendor.qti-ext-enc-qp-range.qp-p-min", 18);
                inputFormat.setInteger("vendor.qti-ext-enc-qp-range.qp-p-max", 22);
            }
            // Only the avc branch applies user-chosen profile and level; mp4v-es gets none.
            initCodecFormat(inputFormat);
        } else if ("video/mp4v-es".equalsIgnoreCase(type)) {
            // The mp4v-es format uses the same bitrate, frame rate and key frame interval as avc.
            inputFormat = MediaFormat.createVideoFormat(type, width, height);
            inputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            inputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
            inputFormat.setFloat(MediaFormat.KEY_FRAME_RATE, calculateFrame());
        } else {
            return -2;
        }

        try {
            L.d(TAG, "inputFormat:" + inputFormat);
            encoder = MediaCodec.createEncoderByType(type);
            // Configured with no output surface and no crypto, so frames enter through
            // getInputBuffer or getInputImage.
            encoder.configure(inputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            // Set only after start returns, so a throw above leaves the object reporting
            // not-initialized.
            mIsInited = true;
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
            L.e(TAG, e, "Using color format " + colorFormat);
            // A codec created before configure or start threw is released here, and any release
            // error is ignored, so no half-built encoder stays in the field.
            if (encoder != null) {
                try {
                    encoder.release();
                } catch (Throwable ignore) {
                }
                encoder = null;
            }
            return -3;
        } finally {
            L.d(TAG, "init codec (" + width + "," + height + ") ,colorFormat: " + colorFormat + " cost:" + (System.currentTimeMillis() - currentTimeMillis) + ",inited:" + mIsInited + ",id:" + mId);
        }

        return 0;

    }

    /**
     * Applies a profile and level saved in SharedPreferences only when the userCodec flag is on
     * and both strings are non-empty; a value that fails to parse falls back to 1, so profile
     * "abc" with level "8" gives profile 1, level 8.
     */
    private void initCodecFormat(MediaFormat inputFormat) {
        Application application = MainApplication.getInstance();
        boolean b = SpUtil.getBoolean(application, "userCodec", false);
        String codecProfile = SpUtil.getString(application, "codecProfile", "");
        String codecProfileLevel = SpUtil.getString(application, "codecProfileLevel", "");
        if (b && !TextUtils.isEmpty(codecProfile) && !TextUtils.isEmpty(codecProfileLevel)) {
            int profile = 1;
            int profileLevel = 1;
            try {
                profile = Integer.parseInt(codecProfile);
            } catch (NumberFormatException e) {
                L.e(TAG, e);
            }
            try {
                profileLevel = Integer.parseInt(codecProfileLevel);
            } catch (NumberFormatException e) {
                L.e(TAG, e);
            }
            inputFormat.setInteger(MediaFormat.KEY_PROFILE, profile);
            inputFormat.setInteger(MediaFormat.KEY_LEVEL , profileLevel);
            L.d(TAG ,"user hardCodec: " + "profile = " + profile + ", profileLevel = " + profileLevel);
        }
    }


    /**
     * @param type             ex:"video/avc"
     * @param width            video width
     * @param height           video height
     * @param bitRate          video bitrate  ex : 4000000
     * @param frameRate        video frame    ex : 36
     * @param isCbr            视频是否已固定码率编码
     * @return 创建成功时返回 color index，创建失败时返回错误码
     */
    public synchronized int initCodec(@NonNull String type, int width, int height, int bitRate, int frameRate, boolean isCbr) {
        // Re-initializing is allowed: a running encoder is released first, which also waits for
        // lock holders.
        if (mIsInited) {
            release();
        }
        FRAME_RATE = frameRate;
        printEncoderInfo(type);
        MediaCodecInfo mediaEncoderInfo = getMediaEncoderInfo(type);
        // When no encoder declares the type, nothing is created and the previous mColorIndex (0 on
        // a fresh object) is returned.
        if (mediaEncoderInfo != null) {
            // 从低到高，优先使用高质量像素格式
            mColorFormat = getColorFormat(mediaEncoderInfo, type);

            // 优先尝试高质量像素格式
            int status = tryInitCodec(mediaEncoderInfo.getName(), type, mColorFormat, width, height, bitRate, isCbr);
            // Any failure, including -2, is retried once with flexible; for example semi-planar
            // failing and flexible starting returns the flexible constant, while two failures
            // return the second status.
            if (status != 0) {
                // 失败后改用 Flexible 格式重试
                mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
                status = tryInitCodec(mediaEncoderInfo.getName(), type, mColorFormat, width, height, bitRate, isCbr);
            }

            if (status == 0) {
                mColorIndex = convertColorIndex(mColorFormat);
            } else {
                mColorIndex = status;
            }

        }
        return mColorIndex;
    }

    /**
     * Flexible keeps its own constant, semi-planar maps to 4, planar to 3, and anything else,
     * including -1, maps to 0.
     */
    private static int convertColorIndex(int colorFormat) {
        int colorIndex;
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
                colorIndex = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                colorIndex = 4;
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                colorIndex = 3;
                break;
            default:
                colorIndex = 0;
                break;
        }
        return colorIndex;
    }

    @Nullable
    public HardCodec getEncoder() {
        if (mIsInited) {
            return this;
        }
        return null;
    }

    /**
     * Clears mIsInited first, so lockCodec refuses new holders and the pass-through methods stop.
     * It then waits in 100 ms slices on TAG until the use count is zero, and the timed wait
     * rechecks even if a notify is missed. unlockCodec uses only TAG, not this, so it can run
     * while release holds this object's lock.
     */
    public synchronized void release() {
        mIsInited = false;
        if (encoder != null) {
            while (mUsingCount.get() > 0) {
                try {
                    L.e(TAG, "wait mUsingCount " + mUsingCount.get());
                    synchronized (TAG) {
                        if (mUsingCount.get() > 0) {
                            TAG.wait(100);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            L.d(TAG, "start codec release ");
            try {
                encoder.release();
                L.d(TAG, "codec release ,id:" + mId);
            } catch (Throwable ignore) {
            }
            encoder = null;
        }
        // After release, getCodecSize reports 0x0.
        mPoint.y = 0;
        mPoint.x = 0;
    }

    /**
     * System.nanoTime() at the end of the last pacing call; 0 before the first call, so the first
     * frame never sleeps.
     */
    private long mPreFrameTime;

    /**
     * 计算发送间隔
     */
    public void computePresentationTime(@NonNull RVLogInfo info) {
        long sampleTime = System.nanoTime();
        long controlFrameCost = 0;
        if (mPreFrameTime > 0) {
            long elapsed = sampleTime - mPreFrameTime;
            if (elapsed < (1000L*1000*1000/FRAME_RATE)) {
                try {
                    long remain = (1000L*1000*1000/FRAME_RATE)-elapsed;
                    controlFrameCost = remain/(1000*1000);
                    // The nanosecond part comes from the remainder modulo one million, so it is
                    // always in 0–999999, as Thread.sleep requires.
                    Thread.sleep(controlFrameCost, (int) (remain%(1000*1000)));
                } catch (InterruptedException ignore) {
                }
            }
        }
        info.controlFrameCost = controlFrameCost;
        mPreFrameTime = System.nanoTime();
    }


    public int getColorIndex() {
        return mColorIndex;
    }

    /**
     * 尝试快速获取 color index，要注意此方法会产生一定的性能消耗
     *
     * @return 0 不支持， 其他返回正确的 color index
     */
    public int tryGetColorIndex(boolean isCbr) {
        if (!isCbr && !mIsInited) {
            int colorFormat = 0;
            int colorIndex = 0;
            MediaCodecInfo mediaEncoderInfo = getMediaEncoderInfo(MediaFormat.MIMETYPE_VIDEO_AVC);
            if (mediaEncoderInfo != null) {
                colorFormat = getColorFormat(mediaEncoderInfo, MediaFormat.MIMETYPE_VIDEO_AVC);
                colorIndex = convertColorIndex(colorFormat);
            }
            L.d(TAG, "tryGetColorIndex() colorFormat:" + colorFormat + ", colorIndex:" + colorIndex);
            return colorIndex;
        }
        return mColorIndex;
    }

    public boolean isRelease() {
        return !mIsInited;
    }


    /**
     * Each pass-through copies the field to a local first, so a release that nulls it between the
     * check and the call cannot cause a null dereference; -1 equals
     * MediaCodec.INFO_TRY_AGAIN_LATER.
     */
    public int dequeueOutputBuffer(@NonNull MediaCodec.BufferInfo bufferInfo, int WAITTIME) {
        MediaCodec encoder = this.encoder;
        if (mIsInited && encoder != null) {
            return encoder.dequeueOutputBuffer(bufferInfo, WAITTIME);
        }
        return -1;
    }

    @Nullable
    public ByteBuffer getOutputBuffer(int outputIndex) {
        MediaCodec encoder = this.encoder;
        if (mIsInited && encoder != null) {
            return encoder.getOutputBuffer(outputIndex);
        }
        return null;
    }

    /**
     * Like queueInputBuffer, this silently does nothing once the codec is not initialized.
     */
    public void releaseOutputBuffer(int outputBufferId, boolean release) {
        MediaCodec encoder = this.encoder;
        if (mIsInited && encoder != null) {
            encoder.releaseOutputBuffer(outputBufferId, release);
        }
    }

    @Nullable
    public MediaFormat getOutputFormat() {
        MediaCodec encoder = this.encoder;
        if (mIsInited && encoder != null) {
            return encoder.getOutputFormat();
        }
        return null;
    }

    public int dequeueInputBuffer(int WAITTIME) {
        MediaCodec encoder = this.encoder;
        if (mIsInited && encoder != null) {
            return encoder.dequeueInputBuffer(WAITTIME);
        }
        return -1;
    }

    @Nullable
    public ByteBuffer getInputBuffer(int index) {
        MediaCodec encoder = this.encoder;
        if (mIsInited && encoder != null) {
            return encoder.getInputBuffer(index);
        }
        return null;
    }

    /**
     * Used for image-based input, which goes with the flexible format reported by isSrcFlexYUV.
     */
    @Nullable
    public Image getInputImage(int index) {
        MediaCodec encoder = this.encoder;
        if (mIsInited && encoder != null) {
            return encoder.getInputImage(index);
        }
        return null;
    }

    public void queueInputBuffer(int inputBufferIndex,
                                 int offset, int size, long presentationTimeUs, int flags) {
        MediaCodec encoder = this.encoder;
        if (mIsInited && encoder != null) {
            encoder.queueInputBuffer(inputBufferIndex,
                    offset, size, presentationTimeUs, flags);
        }
    }

    public Point getCodecSize() {
        return mPoint;
    }

    /**
     * Counts a holder only while initialized; each true result must be matched by unlockCodec, or
     * release keeps waiting.
     */
    public boolean lockCodec(String who) {
        if (mIsInited) {
            synchronized (this) {
                mUsingCount.incrementAndGet();
                return true;
            }
        }
        L.e(TAG, "codec was released");
        return false;
    }

    /**
     * Never drives the count below zero, and wakes any release waiting on TAG.
     */
    public void unlockCodec() {
        if (mUsingCount.get() > 0) {
            mUsingCount.decrementAndGet();
            synchronized (TAG) {
                TAG.notifyAll();
            }
        }
    }

    /**
     * Forces the count to zero whatever the number of holders, so a count of 3 becomes 0 and is
     * logged as 3, letting a waiting release proceed.
     */
    public void unlockCodecIfLock() {
        int i = mUsingCount.get();
        if(i>0) {
            mUsingCount.set(0);
            L.e(TAG, "unlockCodecIfLock() count:" + i);
            synchronized (TAG) {
                TAG.notifyAll();
            }
        }
    }

    /**
     * Fallback rate when FRAME_RATE is 0 and PXCForCar is not connecting.
     */
    private static final int FPS_25 = 25;

    /**
     * 获取硬件编码器最大支持分辨率
     *
     * @param type 编解码类型，如 video/avc
     * @return 最大分辨率
     */
    @Nullable
    public static Point getHardCodecSupportMaxSize(String type) {
        // Width and height maxima come from separate ranges of the first matching encoder, so the
        // returned pair is built from two independent bounds; null when no encoder declares the
        // type.
        MediaCodecInfo mediaEncoderInfo = getMediaEncoderInfo(type);
        if (mediaEncoderInfo != null) {
            MediaCodecInfo.CodecCapabilities capabilities = mediaEncoderInfo.getCapabilitiesForType(type);
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            Range<Integer> supportedWidths = videoCapabilities.getSupportedWidths();
            Range<Integer> supportedHeights = videoCapabilities.getSupportedHeights();
            return new Point(supportedWidths.getUpper(), supportedHeights.getUpper());
        }
        return null;
    }

    public void setColorIndex(int colorIndex) {
        // Overwrites what getColorIndex, and the initialized path of tryGetColorIndex, will
        // report.
        mColorIndex = colorIndex;
    }

    /**
     * Writes its result back to FRAME_RATE so pacing uses the same rate; for example 0 while not
     * connecting becomes 25, a 40 ms interval.
     */
    private int calculateFrame() {

        int frame = FRAME_RATE;
        if (frame == 0) {
            if (mPxcForcar.isConnecting()) {
                frame = MediaProjectService.getInstance().getEcFps().value();
            } else {
                frame = FPS_25;
            }
        }
        FRAME_RATE = frame;
        return frame;
    }
}
