/*
 * Captures microphone audio on a background thread and hands it to registered callbacks, in one of
 * two modes that are never open together. The singleton Recorder starts either a general
 * RecordThread, which sends fixed-size PCM blocks to every registered callback, or a
 * RecordThreadForIM, which runs Speex preprocessing and sends fixed-length sample packets to the
 * single IM callback. Both threads share one AudioRecord field and run their whole body while
 * holding the static lock. A new thread therefore cannot open the device until the previous run
 * has stopped and released it. Each start method first asks the other mode's thread to exit and
 * polls until it has released the device.
 */
package net.fennora.sytaren.common.voice.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.common.RecordCallBack;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.speexaudio.Speex;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

public class Recorder {

    /**
     * Created lazily by getRecorder and never reset.
     */
    private static Recorder instance;

    /**
     * Held for a thread's entire run, so two recording threads never use the device at once; a
     * thread started while another still runs blocks here.
     */
    private static final Object lock = new Object();
    @Nullable
    private RecordThreadForIM recordThreadForIM;
    @Nullable
    private RecordThread recordThread;
    /**
     * Shared by both thread types; set when a thread opens the device and nulled after release or
     * a failed open, which is what isRecordRelease tests.
     */
    @Nullable
    private AudioRecord audioRecord;

    /**
     * When false, the general thread skips audio buffers for mvmCallBack, though that callback
     * still gets volume updates.
     */
    public boolean mvmStatus;

    /**
     * Receives recordStart, volume, buffer and recordEnd events from RecordThread only; the IM
     * thread reports solely to imCallBack.
     */
    private final List<RecordCallBack> callBacks = new ArrayList<>();
    private RecordCallBack imCallBack;

    private RecordCallBack mvmCallBack;

    public static AudioRecord getAudioRecord(Recorder recorder) {
        return recorder.audioRecord;
}

    public static AudioRecord setAudioRecord(Recorder recorder, AudioRecord audioRecord) {
        return recorder.audioRecord = audioRecord;
}

    public static Object getLock() {
        return lock;
}
    /**
     * Nulls the recordThread field and returns that null; the second argument is not read.
     */
    public static RecordThread clearRecordThread(Recorder recorder, RecordThread recorder2) {
        RecordThread recordThread = recorder.recordThread = null;
        return recordThread;
    }

    public static RecordThreadForIM clearRecordThreadForIM(Recorder recorder, RecordThreadForIM recorder2) {
        RecordThreadForIM recordThreadForIM = recorder.recordThreadForIM = null;
        return recordThreadForIM;
    }

    public static List getCallBacks(Recorder recorder) {
        return recorder.callBacks;
}

    public static RecordCallBack getMVMCallBack(Recorder recorder) {
        return recorder.mvmCallBack;
}

    public static RecordCallBack getIMCallBack(Recorder recorder) {
        return recorder.imCallBack;
    }

    /**
     * Lazy singleton; synchronized on the class so concurrent first calls still build only one
     * instance.
     */
    public static synchronized Recorder getRecorder() {
        if (null == instance) instance = new Recorder();
        return instance;
    }

    /**
     * Ignores a callback already present, so a listener is never notified twice per event.
     */
    public void addCallBack(RecordCallBack callBack) {
        synchronized (callBacks) {
            if (!callBacks.contains(callBack)) {
                callBacks.add(callBack);
            }
        }
    }

    /**
     * Sets the callback gated by mvmStatus and also registers it, so it gets volume and start/end
     * events through the shared list.
     */
    public void addMVMCallBack(RecordCallBack callBack){
        this.mvmCallBack = callBack;
        addCallBack(callBack);
    }

    /**
     * Reads the field once into a local so the null check and running check use the same thread
     * object even if the field is cleared meanwhile.
     */
    public boolean isIMRecording() {
        RecordThreadForIM thread = recordThreadForIM;
        return null != thread && thread.running.get();
    }

    public boolean isRecordOpen() {
        RecordThread thread = recordThread;
        return null != thread && thread.running.get();
    }

    /**
     * Removes one matching entry; since addCallBack prevents duplicates, that is the only one.
     */
    public void removeCallBack(RecordCallBack callBack){
        synchronized (callBacks) {
            if (callBacks.contains(callBack)) {
                callBacks.remove(callBack);
            }
        }
    }

    public void setIMCallBack(RecordCallBack callBack){
        this.imCallBack=callBack;
    }

    public void setMVMStatus(boolean status){
        this.mvmStatus=status;
    }

    /**
     * Switches to IM mode: stops the general thread and waits for it to release the device, then
     * starts an IM thread only if none exists, so a second call with a different rate keeps the
     * running thread's rate.
     */
    public void startIMRecorder(int sampleRate) {
        RecordThread thread = recordThread;
        if (null != thread) {
            thread.exit();
            // Polls every 60 ms until the general thread has nulled its field or the shared
            // AudioRecord is gone; an interrupt only ends that sleep early and the wait goes on.
            while (true) {
                RecordThread current = recordThread;
                if (null == current || current.isRecordRelease()) {
                    break;
                }
                try {
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                }
            }
        }
        if (null == recordThreadForIM) {
            recordThreadForIM = new RecordThreadForIM("RecordThreadForIM", sampleRate);
            recordThreadForIM.setPriority(Thread.MAX_PRIORITY);
            recordThreadForIM.start();
        }
    }

    /**
     * Mirror of startIMRecorder for general mode: stops and waits out any IM thread, then starts a
     * general thread if none exists.
     */
    public void startRecorder() {
        RecordThreadForIM thread = recordThreadForIM;
        if (null != thread) {
            thread.exit();
            while (true) {
                RecordThreadForIM current = recordThreadForIM;
                if (null == current || current.isRecordRelease()) {
                    break;
                }
                try {
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                }
            }
        }
        if (null == recordThread) {
            recordThread = new RecordThread("RecordThread");
            recordThread.start();
        }
    }

    /**
     * Does not wait; the field is cleared at once, so an immediate start makes a new thread that
     * blocks on the lock until the old run finishes.
     */
    public void stopIMRecorder() {
        RecordThreadForIM thread = recordThreadForIM;
        if (null != thread) {
            thread.exit();
            recordThreadForIM = null;
        }
    }

    public void stopRecorder() {
        RecordThread thread = recordThread;
        if (null != thread) {
            thread.exit();
            recordThread = null;
        }
    }

    /**
     * Records at 16000 Hz, 16-bit PCM, delivering each full block to every registered callback in
     * bytes or shorts as each callback requests.
     */
    public class RecordThread extends Thread {

        @NonNull
        private AtomicBoolean running = new AtomicBoolean();

        public RecordThread(String name) {
            super(name);
            running.set(true);
            setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        }

        /**
         * Stopping the device makes a blocked read return, which ends the loop; stop on an
         * unstarted or released recorder throws IllegalStateException, which is ignored.
         */
        public void exit() {
            L.e("Recorder", "----RecordThread---A---exit-----");
            running.set(false);
            try {
                if (null != audioRecord) audioRecord.stop();
            } catch (IllegalStateException e) {
            }
        }

        /**
         * Tests the shared field, so it also answers for a device opened by the other thread type.
         */
        public boolean isRecordRelease() {
            return null == audioRecord;
        }

        @Override
        public void run() {
            final boolean mIsDebug = DebugManager.get().isWriteVoice2File();
            // The whole capture, including cleanup, runs under the lock, so startIMRecorder's wait
            // ends only after this block exits or the field is cleared.
            synchronized (lock) {
                for (RecordCallBack callBack : callBacks) {
                    if (null != callBack) {
                        // Sent before the device is opened, so a callback may see recordStart
                        // followed directly by OnRecordError(-3).
                        callBack.recordStart(16000, 16);
                    }
                }
                int bufferSize = AudioRecord.getMinBufferSize(16000, 16, AudioFormat.ENCODING_PCM_16BIT);
                try {
                    // If construction throws, the callbacks get error -3 and the thread clears
                    // recordThread, if it still refers to this thread, before returning.
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 16000, 16, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                } catch (Throwable t) {
                    if (recordThread == this) recordThread = null;
                    if (null != callBacks) {
                        for (RecordCallBack callBack : callBacks) callBack.OnRecordError(-3);
                    }
                    return;
                }
                // A constructor that returns without throwing can still leave the recorder
                // unusable; this branch takes the same exit path as a throwing one.
                if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    audioRecord = null;
                    if (recordThread == this) recordThread = null;
                    if (null != callBacks) {
                        for (RecordCallBack mCallBack : callBacks) mCallBack.OnRecordError(-3);
                    }
                    return;
                }
                try {
                    audioRecord.startRecording();
                } catch (Throwable t) {
                    // If starting fails, the field is cleared so waiters in startIMRecorder stop
                    // polling; only a log entry is written here.
                    audioRecord = null;
                    if (recordThread == this) recordThread = null;
                    L.e("Recorder", t);
                    return;
                }
                int maxReadBytes = 320 * 10;

                // Rounds the 3200-byte target up to the next whole multiple of the device buffer;
                // with bufferSize 1280, (3200 / 1280 + 1) * 1280 = 3 * 1280 = 3840.
                int bufferLength = (maxReadBytes / bufferSize + 1) * bufferSize;
                L.d("Recorder", "buffer size:" + bufferLength);
                byte[] audioData;
                short[] audiShort;
                // The byte array holds two such lengths, e.g. 7680 bytes, and the short array
                // holds as many samples as those bytes contain, so converting a full block always
                // fits.
                audioData = new byte[bufferLength * 2];
                audiShort = new short[bufferLength];
                int bufferReadResult;
                FileOutputStream fos = null;
                FileOutputStream rpos = null;
                try {
                    // Debug captures are appended to files in the record directory, so successive
                    // sessions accumulate in one file.
                    if (mIsDebug) {
                        File testFile = new File(FileStorageManager.getRecordDir(), "phone.raw");
                        fos = new FileOutputStream(testFile, true);
                        File speexFile = new File(FileStorageManager.getRecordDir(), "speex.raw");
                        rpos = new FileOutputStream(speexFile, true);
                    }
                    int fillCnt = 0;
                    while (running.get()) {
                        // Each read asks for at most bufferSize bytes and never past the block
                        // end; since the block is a multiple of bufferSize, full reads land
                        // exactly on audioData.length.
                        bufferReadResult = audioRecord.read(audioData, fillCnt, Math.min(audioData.length - fillCnt, bufferSize));
                        // Zero or a negative error code ends capture; this is also how exit's stop
                        // breaks the loop.
                        if (bufferReadResult <= 0) {
                            L.e("Recorder", "-----RecordThread--B---exit-----");
                            break;
                        }
                        // Wraps only the bytes just read, starting at fillCnt, so the volume
                        // covers the latest chunk and not the whole block.
                        ByteBuffer source = ByteBuffer.wrap(audioData, fillCnt, bufferReadResult);
                        source.order(ByteOrder.LITTLE_ENDIAN);
                        ShortBuffer sSource = source.asShortBuffer();
                        long volumeSum = 0;
                        for (int i = 0; i < bufferReadResult / 2; i++) {
                            short curSample = sSource.get();
                            volumeSum += Math.abs(curSample);
                        }
                        for (int i = 0; i < callBacks.size(); i++) {
                            // The sum of absolute sample values is divided by the byte count, not
                            // the sample count: 160 samples of magnitude 100 in 320 bytes give
                            // 16000 / 320 = 50.
                            callBacks.get(i).onVolumeChange((int) (volumeSum / bufferReadResult));
                        }
                        fillCnt += bufferReadResult;

                        // Buffers go out only when the block is completely filled; samples read
                        // after running turns false and before the block fills are never
                        // delivered.
                        if (fillCnt == audioData.length) {
                            for (int i = 0; i < callBacks.size(); i++) {
                                RecordCallBack callBack = callBacks.get(i);
                                if (mvmCallBack == callBack && !mvmStatus) {
                                    continue;
                                }
                                // Short-reading callbacks get the block converted from
                                // little-endian bytes into audiShort, with a count of fillCnt / 2
                                // samples; others get the raw byte array.
                                if (callBack.isReadShort()) {
                                    ByteBuffer bb = ByteBuffer.wrap(audioData, 0, fillCnt);
                                    bb.order(ByteOrder.LITTLE_ENDIAN);
                                    bb.asShortBuffer().get(audiShort, 0, fillCnt / 2);
                                    callBack.recordBuffer(audiShort, fillCnt / 2, 16000, 16);
                                } else {
                                    callBack.recordBuffer(audioData, fillCnt, 16000, 16);
                                }
                            }
                            if (mIsDebug) {
                                fos.write(audioData, 0, fillCnt);
                                L.d("Recorder", "fos write:" + fillCnt);
                            }
                            // Resetting makes the next read start at the front of audioData, which
                            // the callbacks just received, so a callback that keeps the array sees
                            // it overwritten.
                            fillCnt = 0;
                        }
                    }
                } catch (Exception e) {
                    L.e("Recorder", e);
                }
                if (mIsDebug) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                    if (rpos != null) {
                        try {
                            rpos.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // The device is stopped, released and nulled before recordEnd and before the field
                // is cleared, so a waiting start call sees the device freed.
                try {
                    if (null != audioRecord) {
                        audioRecord.stop();
                        audioRecord.release();
                        audioRecord = null;
                    }
                    synchronized (callBacks) {
                        for (RecordCallBack callBack : callBacks) callBack.recordEnd();
                    }
                    // Clears the field only if it still refers to this thread; a replacement
                    // started after stopRecorder must not be erased.
                    if (recordThread == this) recordThread = null;
                } catch (IllegalStateException e) {
                    L.e("Recorder", e);
                }
            }
        }
    }

    /**
     * Records mono 16-bit PCM at the caller's rate, denoises it with Speex preprocessing and
     * delivers fixed packets to imCallBack alone, pausing music playback during capture.
     */
    public class RecordThreadForIM extends Thread {

        public static final int SAMPLES_PER_FRAME = 160;
        /**
         * A packet is 160 * 45 = 7200 samples; at 16000 Hz that is 0.45 seconds of audio.
         */
        public static final int FRAME_CNT_PER_PACKET = 45;

        @NonNull
        private AtomicBoolean running = new AtomicBoolean();

        private int sampleRate;


        public RecordThreadForIM(String name , int sampleRate) {
            super(name);
            this.sampleRate = sampleRate;
            running.set(true);
            setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        }

        public void exit() {
            L.e("Recorder", "-----RecordThreadForIM--A---exit-----");
            running.set(false);
            try {
                if (null != audioRecord) audioRecord.stop();
            } catch (IllegalStateException e) {
            }
        }

        public boolean isRecordRelease() {
            return null == audioRecord;
        }



        @Override
        public void run() {
            final boolean mIsDebug = DebugManager.get().isWriteVoice2File();
            synchronized (lock) {
                super.run();
                // Only this single callback hears from the IM thread; the shared callbacks list is
                // not notified.
                if (null != imCallBack) {
                    imCallBack.recordStart(sampleRate, 1);
                }
                int bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                try {
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                } catch (Throwable t) {
                    if (recordThreadForIM == this) recordThreadForIM = null;
                    if (null != imCallBack) {
                        // Every failure to open or start the device reports error 0 and sends the
                        // exception to the crash reporter.
                        imCallBack.OnRecordError(0);
                    }
                    CrashReport.postCatchedException(t);
                    return;
                }

                if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    audioRecord = null;
                    if (recordThreadForIM == this) recordThreadForIM = null;
                    if (null != imCallBack) {
                        imCallBack.OnRecordError(0);
                    }
                    CrashReport.postCatchedException(new Exception("AudioRecord.STATE_UNINITIALIZED"));
                    return;
                }

                try {
                    L.i("Recorder", "-------bufferSize------" + bufferSize);
                    audioRecord.startRecording();
                } catch (Throwable t) {
                    audioRecord = null;
                    if (recordThreadForIM == this) recordThreadForIM = null;
                    if (null != imCallBack) {
                        imCallBack.OnRecordError(0);
                    }
                    L.e("Recorder", t);
                    CrashReport.postCatchedException(t);
                    return;
                }

                Speex speexEncoder = new Speex();
                // Preprocessing is configured for 160-sample frames at the capture rate; it is
                // torn down after the loop ends.
                speexEncoder.initPreprocess(SAMPLES_PER_FRAME, sampleRate);
                speexEncoder.setDenoiseState(true);

                int frameSize = SAMPLES_PER_FRAME * FRAME_CNT_PER_PACKET;
                short[] audiShort = new short[frameSize];
                // 3200 bytes is at most 1600 samples per read, so a 7200-sample packet takes at
                // least five reads.
                byte[] buffer = new byte[3200];

                FileChannel testFileChanel = null;
                FileChannel speexFileChanel = null;
                int amountForOneCallback = frameSize;
                int totalReadData = 0;
                try {
                    if (mIsDebug) {
                        File testFile = new File(FileStorageManager.getRecordDir(), "phoneIM.raw");
                        testFileChanel = new FileOutputStream(testFile, true).getChannel();
                        File speexFile = new File(FileStorageManager.getRecordDir(), "speex8000.raw");
                        speexFileChanel = new FileOutputStream(speexFile, true).getChannel();
                    }

                    // 录制之前暂停音乐播放.
                    MusicPlayerStatusManager.getInstance(MainApplication.getInstance()).pausePlayByRecord();
                    while (running.get()) {

                        // Requests never overrun the packet: after four full reads total is 6400,
                        // so the fifth asks for min(3200, 2 * 800) = 1600 bytes and the packet
                        // ends at exactly 7200.
                        int bufferReadResult = audioRecord.read(buffer, 0, Math.min(buffer.length, 2 * (amountForOneCallback - totalReadData)));

                        if (bufferReadResult > 0) {
                            ByteBuffer bb = ByteBuffer.wrap(buffer, 0, bufferReadResult);
                            bb.order(ByteOrder.LITTLE_ENDIAN);
                            ShortBuffer audio = bb.asShortBuffer();
                            // Copies the samples just read into audiShort after those already
                            // gathered; the min keeps a read from spilling past the packet end.
                            int shortsToRead = Math.min(amountForOneCallback - totalReadData, bufferReadResult / 2);
                            audio.get(audiShort, totalReadData, shortsToRead);
                            long volumeSum = 0;
                            for (int i = 0; i < shortsToRead; i++) {
                                short curSample = audiShort[totalReadData + i];
                                volumeSum += Math.abs(curSample);
                            }
                            if (null != imCallBack) {
                                // As in the general thread, the absolute-value sum is divided by
                                // bytes read, giving half the average sample magnitude.
                                imCallBack.onVolumeChange((int) (volumeSum / bufferReadResult));
                            }
                            totalReadData += shortsToRead;
                            // The debug write before preprocessing and the one after it go to
                            // separate files, so unprocessed and preprocessed audio can be
                            // compared.
                            if (totalReadData == amountForOneCallback) {
                                if (mIsDebug) {
                                    ByteBuffer bg = ByteBuffer.allocate((amountForOneCallback) * 2);
                                    bg.order(ByteOrder.LITTLE_ENDIAN);
                                    bg.asShortBuffer().put(audiShort, 0, totalReadData);
                                    testFileChanel.write(bg);
                                }
                                for (int i = 0; i < FRAME_CNT_PER_PACKET; i++) {
                                    // Processes the packet frame by frame at offsets 0, 160, ...,
                                    // 7040, covering all 45 frames.
                                    speexEncoder.runPreprocess(audiShort, i * SAMPLES_PER_FRAME);
                                }

                                if (mIsDebug) {
                                    ByteBuffer bg = ByteBuffer.allocate((amountForOneCallback) * 2);
                                    bg.order(ByteOrder.LITTLE_ENDIAN);
                                    bg.asShortBuffer().put(audiShort, 0, totalReadData);
                                    speexFileChanel.write(bg);
                                }
                                // Packets go out only to a callback that reads shorts; a
                                // byte-reading IM callback receives no audio.
                                if (null != imCallBack && imCallBack.isReadShort()) {
                                    imCallBack.recordBuffer(audiShort, totalReadData, sampleRate, 1);
                                }
                                // Reset only after the packet is sent, so audiShort is overwritten
                                // from index 0 by the next reads.
                                totalReadData = 0;

                            }
                        } else if (running.get() && (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED)) {
                            // A failed read is reported as an error only while capture is still
                            // wanted and the device was not stopped; a read ended by exit passes
                            // silently.
                            imCallBack.OnRecordError(bufferReadResult);
                        }

                        // Any non-positive result ends the loop, whether or not an error was
                        // reported above.
                        if (bufferReadResult <= 0) {
                            L.i("Recorder", "-------RecordThreadForIM------B---exit------");
                            break;
                        }
                    }
                } catch (Exception e) {
                    L.e("Recorder", e);
                }
                if (mIsDebug) {
                    if (testFileChanel != null) {
                        try {
                            testFileChanel.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (speexFileChanel != null) {
                        try {
                            speexFileChanel.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Runs before the final flush, so the last partial packet is delivered without
                // preprocessing.
                speexEncoder.destoryPreprocess();

                try {
                    // A partial packet is padded with zeros to full length before delivery: with
                    // 3000 samples gathered, 4200 zeros are written and 7200 samples are sent.
                    if (totalReadData > 0) {
                        if (null != imCallBack) {
                            if (totalReadData < audiShort.length) {
                                L.d("Recorder", "fill zero:" + (audiShort.length - totalReadData) + ",total:" + audiShort.length);
                                Arrays.fill(audiShort, totalReadData, audiShort.length, (short) 0);
                                totalReadData = audiShort.length;
                            }
                            if (imCallBack.isReadShort()) {
                                imCallBack.recordBuffer(audiShort, totalReadData, sampleRate, 1);
                            }
                        }
                    }
                    L.i("Recorder", "-------RecordThreadForIM------C---exit------");
                    // Released before recordEnd and before the field is cleared, matching the
                    // general thread so waiters see the device freed in the same order.
                    if (null != audioRecord) {
                        audioRecord.stop();
                        audioRecord.release();
                        audioRecord = null;
                    }
                    if (null != imCallBack) {
                        imCallBack.recordEnd();
                    }
                    // As in the general thread, clears the field only if it still refers to this
                    // thread, leaving any replacement untouched.
                    if (recordThreadForIM == this) recordThreadForIM = null;
                    // 录制完成之后恢复音乐播放.
                    MusicPlayerStatusManager.getInstance(MainApplication.getInstance()).resumePlayByRecord();
                } catch (IllegalStateException e) {
                }
            }
        }
    }


}
