/*
 * Captures speech from a car microphone over the PXC link or from the phone's recorder, encodes it
 * as AMR and hands each encoded block to a ChunkedListener. startRecord picks the source and
 * registers chatCallBack with it. Car audio arrives as little-endian bytes in recordBufferByCar,
 * is regrouped into fixed-size packages, converted to shorts and fed to recordBuffer. recordBuffer
 * amplifies samples by the shared static volumeGain, encodes 45 frames, tracks silence for
 * auto-stop and gathers loudness statistics. stopIMRecorder folds those statistics into
 * volumeGain, saves it under "VoiceRecordermul" and may wait for the car to acknowledge the stop
 * status.
 */
package net.fennora.sytaren.speech.qchat;

import static net.fennora.sytaren.speech.qchat.VoiceConfig.PCM_FRAME_SIZE;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.kvh.media.amr.AmrEncoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.RepackageByte;
import net.fennora.sytaren.common.RecordCallBack;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_STATUS;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class VoiceRecorder {
    private static final String TAG = "VoiceRecorder";
    public static final int DEFAULT_FLAGS = 0;

    static {
        // The AMR encoder is initialised once when the class loads, before any instance can call
        // AmrEncoder.encode.
        AmrEncoder.init(DEFAULT_FLAGS);
    }

    /**
     * A value of -1 means no voice has been heard since recording began, 0 means voice is heard
     * now, and a positive value is the time in milliseconds when the current silence began.
     */
    private long silenceBeginTime = -1;
    private long recordStartTime = -1;
    /**
     * Static, so every instance shares it; startRecord loads it from preferences, and
     * stopIMRecorder adjusts and saves it.
     */
    private static float volumeGain = 2.0f;
    @Nullable
    private ChunkedListener listener;
    private Context context;
    /**
     * speakCount and speakSecondsSum accumulate per-block loudness averages during a session; both
     * are reset at the end of startRecord.
     */
    public int speakCount;
    public double speakSecondsSum;

    @Nullable
    public RecordCallBack chatCallBack = new RecordCallBack() {

        public void OnRecordError(int errorCode) {
            if(listener != null)
                listener.recordError(errorCode);
        }

        @Override
        public void onVolumeChange(int volume) {
            if (listener != null) {
                // Scales the raw level by the gain, caps it at 8000 and maps it to 0.1–1.0; e.g.
                // volume 1000 with gain 2.0 gives 2000/8000 = 0.25.
                float db = volume * getVolumeGain() > 8000.0f ? 8000.0f : volume * getVolumeGain();
                double vol = db / 8000.0f;
                if (vol < 0.1)
                    vol = 0.1;
                listener.onVolumeChange((float) vol);
            }
        }

        // Scratch buffers are reused on every call: one 160-sample frame goes in and up to 32
        // encoded bytes come out.
        private short[] sampleFrame = new short[PCM_FRAME_SIZE];
        private byte[] frameBytes = new byte[PCM_FRAME_SIZE / 5];

        // Holds 45 slots of 32 bytes, 1440 bytes in all. The same array is reused, so the listener
        // receives the same reference on every block.
        @NonNull
        public byte[] encodedBuffer = new byte[PCM_FRAME_SIZE * 9];

        /**
         * @param readSize short array的长度
         */
        public void recordBuffer(@NonNull short[] buffer, int readSize, int samplesPerSec, int channels) {
            // Only full blocks of 45 frames (7200 samples) are processed; any other size is
            // reported to the listener with readSize as the error code.
            if (readSize != 45 * PCM_FRAME_SIZE) {
                L.e(TAG, "count error!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                if (listener != null)
                    listener.recordError(readSize);
                return;
            }
            double count = 0;
            long sum1s = 0;
            double sum = 0;
            double average = 0;
            int speakSeconds = 0;
            for (int i = 0; i < buffer.length; i++) {
                sum += Math.abs(buffer[i]);
                sum1s += Math.abs(buffer[i]);
                // At each 160-sample frame boundary the frame's absolute sum is tested. Frames
                // above 25000 count as speech and add sum1s/1000 + 0.5 to count; e.g. a frame
                // summing 40000 adds 40.5. speakSeconds counts such frames.
                if ((i + 1) % PCM_FRAME_SIZE == 0) {
                    if (sum1s > 25000) {
                        count = count + sum1s / 1000.0 + 0.5;
                        speakSeconds++;
                    }
                    sum1s = 0;
                }
                // Statistics above use the raw samples; each sample is then amplified and clamped
                // to the short range, so 20000 * 2.0 = 40000 becomes 32767 rather than wrapping.
                int res = (int) (buffer[i] * getVolumeGain());
                if (res >= Short.MAX_VALUE) {
                    res = Short.MAX_VALUE;
                } else if (res <= Short.MIN_VALUE) {
                    res = Short.MIN_VALUE;
                } else {
                    res = (short) res;
                }
                buffer[i] = (short) res;
            }

            // Encodes each 160-sample frame in AMR 12.2 kbit/s mode into its fixed 32-byte slot of
            // encodedBuffer, whatever byte count the encoder returns.
            for (int i = 0; i < 45; i++) {
                // encode one frame of PCM_FRAME_SIZE samples
                System.arraycopy(buffer, i * PCM_FRAME_SIZE, sampleFrame, 0, sampleFrame.length);
                int encodeData = AmrEncoder.encode(AmrEncoder.Mode.MR122.ordinal(), sampleFrame, frameBytes);
                System.arraycopy(frameBytes, 0, encodedBuffer, i * frameBytes.length, encodeData);
            }
            average = sum / readSize;
            // p is the average absolute raw sample times the gain, capped at 8000 and scaled to
            // 0–1; e.g. average 1000 with gain 2.0 gives 0.25, which counts as voice because it is
            // at least 0.2.
            double p = (average * volumeGain > 8000.0 ? 8000.0 : (average * volumeGain)) / 8000.0;

            if (p >= 0.2) {
                silenceBeginTime = 0;
            } else if (silenceBeginTime == 0) {
                silenceBeginTime = System.currentTimeMillis();
            } else if (silenceBeginTime == -1) {
                // If nothing has reached 0.2 for over 4 seconds since recordStart, auto-stop is
                // requested, unless the auto-test link is connecting.
                if (System.currentTimeMillis() - recordStartTime > 4000) {
                    L.d(TAG, " no voice~~~ avg volume=" + p + "  from " + recordStartTime);
                    if (listener != null && listener.autoStopEnabled) {
                        if (!PXCService.getInstance(context).getPXCForAutoTest().isConnecting()) {
                            listener.onAutoStopSpeak();
                        }
                    }
                }
            }
            // The progress value sent with the data is p floored at 0.1.
            if (listener != null)
                listener.chunkedFile(encodedBuffer, volumeGain, (float) (p < 0.1f ? 0.1f : p), samplesPerSec, channels);

            L.d(TAG, " some speak! avg volume=" + p + " ,last small  :" + (silenceBeginTime <= 0 ? 0 : ((System.currentTimeMillis() - silenceBeginTime) / 1000)));
            // Once voice has been heard, silence lasting over 3 seconds requests auto-stop, and
            // the request repeats on every later block until recording stops.
            if (listener != null && listener.autoStopEnabled) {
                if (silenceBeginTime > 0) {
                    long disSilence = System.currentTimeMillis() - silenceBeginTime;
                    if (disSilence > 3000) {
                        listener.onAutoStopSpeak();
                    }
                }
            }
            // Blocks with more than 3 speech frames add their mean per-frame count to
            // speakSecondsSum, which stopIMRecorder uses to retune the gain.
            if (speakSeconds > 3 && count > 0) {
                speakSecondsSum += count / speakSeconds;
                speakCount++;
            }
        }

        // The package size of 14400 bytes equals the 7200 little-endian shorts read into
        // pcmBuffer, so each package becomes one 45-frame block.
        private final RepackageByte packager = new RepackageByte(PCM_FRAME_SIZE * 9 * 10) {
            @Override
            public void onOnePackageFinished(byte[] datas) {
                ByteBuffer bb = ByteBuffer.wrap(datas);
                bb.order(ByteOrder.LITTLE_ENDIAN);//低位在前，高位在后
                ShortBuffer sb = bb.asShortBuffer();
                sb.get(getPcmBuffer(), 0, getPcmBuffer().length);
                // Each block is passed on as 16000 samples per second and one channel.
                recordBuffer(getPcmBuffer(), getPcmBuffer().length, 16000, 1);
            }
        };

        @Override
        public void recordBufferByCar(@Nullable byte[] buffer, int readBytes, int samplesPerSec, int channels) {
            // Sums the absolute values of the readBytes/2 samples and divides by readBytes, twice
            // the sample count, to drive onVolumeChange before the bytes are queued for packaging.
            ByteBuffer bb = ByteBuffer.wrap(buffer, 0, readBytes);
            bb.order(ByteOrder.LITTLE_ENDIAN);//低位在前，高位在后
            ShortBuffer sb = bb.asShortBuffer();
            long count = 0;

            for (int i = 0; i < readBytes / 2; i++) {
                count += Math.abs(sb.get());
            }

            onVolumeChange((int) (count / readBytes));
            // Packaging exceptions are logged and not rethrown to the caller.
            try {
                packager.appendData(buffer, 0, readBytes);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }

        @Override
        public void recordEnd() {
            // Both timestamps return to -1 so the next session starts with no silence or start
            // time.
            recordStartTime = silenceBeginTime = -1;
            if (listener != null) {
                listener.recordEnd();
            }
        }

        @Override
        public void recordStart(int samplesPerSec, int channels) {
            silenceBeginTime = -1;
            // The start time anchors the 4-second no-voice check in recordBuffer.
            recordStartTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public boolean isReadShort() {
            return true;
        }

        @Override
        public void recordBuffer(byte[] buffer, int readSize, int samplesPerSec, int channels) {

        }
    };
    /**
     * The packager converts into this array, sized to one 45-frame block of 7200 samples and
     * reused for every package.
     */
    @NonNull
    private short[] pcmBuffer = new short[PCM_FRAME_SIZE * 45];

    @Nullable
    public RecordCallBack getChatCallBack() {
        return chatCallBack;
    }

    public boolean isRecording() {
        return RecordManager.getManager().isIMRecording();
    }

    /**
     * Reloads the gain saved by the last stop (2.0 if none) and binds the listener and context. It
     * records from the car microphone when the car supports one, otherwise through RecordManager,
     * with both delivering to chatCallBack. It then tells the car an IM voice session is active.
     */
    public synchronized void startRecord(@NonNull final Context context, boolean isWarkUp, ChunkedListener listener) {
        volumeGain = SpUtil.getFloat(context, "VoiceRecordermul", 2.0f);
        this.listener = listener;
        this.context = context;
        silenceBeginTime = -1;

        PXCService pxcService = PXCService.getInstance(context);
        PXCForCar pxcForCar = pxcService.getPXCForCar();

        if (pxcForCar.isSupportMic()) {
            pxcForCar.setCarMicRecordCallBack(chatCallBack);
            pxcForCar.startCarMICRecord(isWarkUp);
        } else {
            RecordManager.getManager().setIMCallBack(chatCallBack);
            RecordManager.getManager().startIMRecorder(context, isWarkUp);
        }

        ECP_P2C_VR_STATUS vr_status = new ECP_P2C_VR_STATUS(context);
        vr_status.setSource(ECP_P2C_VR_STATUS.VR_STATUS_SOURCE.IM);
        vr_status.setStatus(true);
        pxcForCar.addSendCmdIfConnected(vr_status);

        speakSecondsSum = 0;
        speakCount = 0;
    }

    public synchronized void stopIMRecorder(@NonNull final Context context) {
        // Clearing the listener first keeps late callbacks from reaching it, since each callback
        // checks for null.
        listener = null;
        // Moves the gain halfway toward speakCount*1000/speakSecondsSum; e.g. two blocks averaging
        // 500 and 1500 give 2*1000/2000 = 1.0, so a gain of 2.0 becomes 1.5.
        if (speakSecondsSum > 0 && speakCount > 0) {
            double db = speakCount * 1000.0 / speakSecondsSum;
            L.e(TAG, "VoiceRecordermul:" + db);
            volumeGain = (float) ((volumeGain + db) / 2) ;
        }
        SpUtil.put(context, "VoiceRecordermul", volumeGain);
        RecordManager.getManager().stopIMRecorder(context);

        PXCService pxcService = PXCService.getInstance(context);

        // The car callback is detached only when the voice presenter is not alive.
        if (!VoicePresenter.getPresenter().isAlive()) {
            pxcService.getPXCForCar().setCarMicRecordCallBack(null);
        }
        pxcService.getPXCForCar().stopCarMICRecord(EngineManager.getSettings().isSpeechWakeup());

        // The latch is released by a response, an error, a response error or removal of the
        // stop-status command.
        final CountDownLatch latch = new CountDownLatch(1);
        ECP_P2C_VR_STATUS vr_status = new ECP_P2C_VR_STATUS(context) {

            @Override
            public int onResponse() {
                L.d("ECP_P2C_VR_STATUS", "on response.");
                latch.countDown();
                return 0;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                latch.countDown();
            }

            @Override
            public void onResponseError() {
                super.onResponseError();
                latch.countDown();
            }

            @Override
            public void onRemove() {
                latch.countDown();
            }
        };
        vr_status.setSource(ECP_P2C_VR_STATUS.VR_STATUS_SOURCE.IM);
        vr_status.setStatus(false);
        PXCForCar pxcForCar = pxcService.getPXCForCar();
        // Waits only if the command was queued, the link is connecting and the project check
        // passes. It waits up to 1.8 s for the latch, then up to 200 ms more on the latch's
        // monitor, so this synchronized method can hold the lock for about 2 s.
        if(pxcForCar.addSendCmdIfConnected(vr_status)
                && pxcForCar.isConnecting() && pxcForCar.isYKT_XX_Project()) {
            try {
                synchronized (latch) {
                    latch.await(1800, TimeUnit.MILLISECONDS);
                }
                synchronized (latch) {
                    latch.wait(200);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives encoded blocks and session events; autoStopEnabled, fixed at construction, decides
     * whether silence may trigger onAutoStopSpeak.
     */
    public abstract static class ChunkedListener {

        private boolean autoStopEnabled;

        public ChunkedListener(boolean autoStopEnabled) {
            this.autoStopEnabled = autoStopEnabled;
        }

        /**
         * Called when a new piece of speak audio data has been received.
         *
         * @param data The contents of the speak data.
         */
        public abstract void chunkedFile(byte[] data, float vol, float prog, int samplesPerSec, int channels);

        public abstract void recordEnd();

        public abstract void onStart();

        public abstract void onVolumeChange(float volume);

        /**
         * errorCode is the rejected readSize when a block has the wrong length.
         */
        public abstract void recordError(int errorCode);

        public abstract void onAutoStopSpeak();
    }

    public VoiceRecorder() {
    }

    /**
     * A listener given here is replaced by the one passed to startRecord and cleared by
     * stopIMRecorder.
     */
    public VoiceRecorder(@Nullable ChunkedListener listener) {
        this.listener = listener;

    }

    @NonNull
    private short[] getPcmBuffer() {
        return pcmBuffer;
    }

    public static float getVolumeGain() {
        return volumeGain;
    }
}
