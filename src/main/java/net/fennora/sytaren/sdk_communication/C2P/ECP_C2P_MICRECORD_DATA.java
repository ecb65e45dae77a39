/*
 * Receives microphone PCM chunks from the car and sends each one either into an echo-cancel
 * processor or straight to the SDK service and the registered record callbacks. process reads the
 * payload and, when debug voice writing is on, first appends it to a raw file. The echo-cancel
 * path is taken only when a processor is set, reports initSucceed, and the car's client info does
 * not report speech engine support 1. Processed audio comes back through onEchoResult and goes to
 * the callbacks. Every chunk given to the MVM callback is also added to the static ring cache
 * under mOneShotLock, so other code reading that cache must hold the same lock. Callbacks receive
 * the rate field, which is 16000 unless setRate changes it.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.fennora.sytaren.RingByteCache;
import net.fennora.sytaren.common.RecordCallBack;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.sdk.ECSDKService;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

/**
 * 车机发送给手机的MIC录音PCM数据
 */
public class ECP_C2P_MICRECORD_DATA extends ReceiveCmdProcessor {
    public static final int CMD = 0x10060;
    public static final String TAG = ECP_C2P_MICRECORD_DATA.class.getSimpleName();

    public final static int SAMPLE_RATE_8000 = 8000;
    public final static int DEFAULT_SAMPLE_RATE = 16000;
    private int rate = DEFAULT_SAMPLE_RATE;
    private RecordCallBack mCallBack;
    private RecordCallBack mMVMCallBack;
    private RecordCallBack mSystemCallBack;
    private IEchoCancelProcesser mEchoCancelProcesser;
    public static final Object mOneShotLock = new Object();

    /**
     * Static 512 * 1024 = 524288-byte cache shared by every instance; it is written only inside
     * mOneShotLock.
     */
    public static RingByteCache mRingByteCache = new RingByteCache(512 * 1024);

    public ECP_C2P_MICRECORD_DATA(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    public void setEchoCancelProcesser(IEchoCancelProcesser processer) {
        this.mEchoCancelProcesser = processer;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    @Override
    public int process() {
        byte[] buf = mCmdBaseReqWithData.getByteData();
        // A null payload skips all routing, and the method still returns 0.
        if (buf != null) {
            if (DebugManager.get().isWriteVoice2File()) {
                append2File(buf, mCmdBaseReqWithData.getByteDataLength(), "car_mic_record");
            }
            ECP_C2P_CLIENT_INFO clientInfo = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar()
                    .getClientInfo();
            boolean isAicar = clientInfo != null && clientInfo.getSupportSpeechEngine() == 1;
            if (mEchoCancelProcesser != null && mEchoCancelProcesser.initSucceed() && !isAicar) {
                // When the processor's count is above 30 (for example 31), the processor is
                // cleared and this chunk is discarded instead of pushed.
                if (mEchoCancelProcesser.getCnt() > 30) {
                    L.e(TAG, "Drop audio data by busy");
                    mEchoCancelProcesser.clear();
                    return 0;
                }
                // Copies only getByteDataLength bytes, so consumers get an array holding exactly
                // the valid data even if the backing array is larger.
                byte[] voice = new byte[mCmdBaseReqWithData.getByteDataLength()];
                System.arraycopy(buf, 0, voice, 0, voice.length);
                mEchoCancelProcesser.push(voice, mCmdBaseReqWithData.getByteDataLength());
            } else {
                byte[] voice = new byte[mCmdBaseReqWithData.getByteDataLength()];
                System.arraycopy(buf, 0, voice, 0, voice.length);
                ECSDKService.getInstance().sendAudioData(voice);

                // A zero-length chunk is still passed to sendAudioData above, but every callback
                // below skips it.
                if (mCallBack != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
                    mCallBack.recordBufferByCar(voice, mCmdBaseReqWithData.getByteDataLength(), rate, 1);
                }

                if (mSystemCallBack != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
                    mSystemCallBack.recordBufferByCar(voice, mCmdBaseReqWithData.getByteDataLength(), rate, 1);
                }

                if (mMVMCallBack != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
                    // The cache add is locked, but the callback that follows runs outside the
                    // lock.
                    synchronized (mOneShotLock) {
                        mRingByteCache.add(voice, mCmdBaseReqWithData.getByteDataLength());
                    }
                    mMVMCallBack.recordBufferByCar(voice, mCmdBaseReqWithData.getByteDataLength(), rate, 1);
                }
            }
        }
        return 0;
    }

    public void setRecordCallBackOfSystem(RecordCallBack mSystemCallBack) {
        this.mSystemCallBack = mSystemCallBack;
    }

    public void setRecordCallBack(RecordCallBack callback) {
        this.mCallBack = callback;
    }

    public void setRecordMVMCallBack(RecordCallBack callback) {
        this.mMVMCallBack = callback;
    }

    public RecordCallBack getRecordCallBack() {
        return mCallBack;
    }

    /**
     * Receives echo-processed audio and hands it on with the same rate and trailing argument 1
     * that process uses on the direct path.
     */
    public void onEchoResult(byte[] data, int length) {
        ECP_C2P_MICRECORD_DATA instance = PXCService.getInstance(mContext).getPXCForCar().getMicRecordDataInstance();
        if (instance.mCallBack != null) {
            mCallBack.recordBufferByCar(data, length, rate, 1);
        }
        if (mMVMCallBack != null) {
            synchronized (mOneShotLock) {
                mRingByteCache.add(data, length);
            }
            mMVMCallBack.recordBufferByCar(data, length, rate, 1);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return TAG + "-> length:" + mCmdBaseReqWithData.getByteDataLength();
    }

    /**
     * Packs 16-bit samples into little-endian bytes before appending; for example, 3 shorts become
     * 6 bytes.
     */
    public static void append2File(short[] data, String name) {
        byte[] buffer = new byte[data.length * 2];
        ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data);
        append2File(buffer, buffer.length, name);
    }

    public static void append2File(byte[] buf, int length, String name) {
        if (buf == null) {
            return;
        }
        // Appends to name + ".raw" in the record directory and creates the file if it is absent;
        // IO errors are logged and not rethrown.
        File file = new File(FileStorageManager.getRecordDir(), name + ".raw");
        try (FileOutputStream fos = new FileOutputStream(file, true)) {
            fos.write(buf, 0, length);
            fos.flush();
        } catch (IOException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Nulls the processor after release, so later process calls take the direct path.
     */
    public void release() {
        if (mEchoCancelProcesser != null) {
            mEchoCancelProcesser.release();
            mEchoCancelProcesser = null;
        }
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    /**
     * process calls initSucceed and getCnt to pick the path, push to feed raw mic bytes, and clear
     * when the count is too high.
     */
    public interface IEchoCancelProcesser {
        boolean initSucceed();

        void push(byte[] mic, int length);

        long getCnt();

        void clear();

        void onEngineEnd();

        void release();
    }
}
