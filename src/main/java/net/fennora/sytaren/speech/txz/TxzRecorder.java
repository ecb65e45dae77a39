/*
 * Bridges audio pushed from the car into a pull-style recorder that the TXZ engine reads.
 * recordByCar wraps each chunk and offers it to a bounded queue. read drains one buffer at a time
 * and polls up to a second for the next one. When nothing arrives, read hands back a slice of a
 * silence WAV and sleeps about as long as that audio would play. setRecordType clears the queue
 * and wakes a sleeping read, and beginAsr/endAsr mark the window in which incoming car audio is
 * also dumped to disk when voice dumping is enabled.
 */
package net.fennora.sytaren.speech.txz;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpTXZRecorder;
import net.fennora.sytaren.speech.utils.SilenceUtils;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

public class TxzRecorder implements ITmpTXZRecorder {

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    public int sample_rate;
    public int channels;
    public int format;
    public int source;
    /**
     * Holds at most 10 car buffers; offer in recordByCar drops a chunk instead of blocking when
     * the reader falls behind, and clearCache and setRecordType discard whatever is queued.
     */
    private LinkedBlockingQueue<ByteBuffer> audioQueue = new LinkedBlockingQueue<>(10);
    public AudioRecord mAudioRecord;
    private long lastLogTime;
    /**
     * Buffer that read is currently draining; it is kept across calls until empty, so one queued
     * chunk may satisfy several smaller reads.
     */
    private ByteBuffer cacheBuffer;
    /**
     * Bytes of silence.wav, read from their start on every silent read; stays null if the asset
     * could not be loaded, in which case read tries loading it again.
     */
    private ByteBuffer silenceBuffer;
    @NonNull
    private final Object silenceLock = new Object();
    /**
     * Name of the per-session dump file; non-null only between beginAsr and endAsr, and
     * recordByCar skips dumping while it is null.
     */
    private String asrTimestamp = null;
    private long lastDebugLog = 0;

    /**
     * Loads the silence asset up front so the first silent read does not have to, then calls
     * rebuild, which at construction only logs because no AudioRecord exists yet.
     */
    private TxzRecorder(int source, int channels, int sample_rate, int format) {
        this.source = source;
        this.channels = channels;
        this.sample_rate = sample_rate;
        this.format = format;
        loadSilenceWav();
        rebuild();
    }

    public static TxzRecorder createMono16K() {
        return new TxzRecorder(MediaRecorder.AudioSource.DEFAULT, AudioFormat.CHANNEL_IN_MONO,
                16000, AudioFormat.ENCODING_PCM_16BIT);
    }

    public static TxzRecorder createStero16K() {
        return new TxzRecorder(MediaRecorder.AudioSource.DEFAULT, AudioFormat.CHANNEL_IN_STEREO,
                16000, AudioFormat.ENCODING_PCM_16BIT);
    }

    private void loadSilenceWav() {
        byte[] silence = SilenceUtils.getWavByte(MainApplication.getInstance(), "silence.wav");
        if (silence != null) {
            silenceBuffer = ByteBuffer.wrap(silence)
                    .order(ByteOrder.LITTLE_ENDIAN);
            if (silenceBuffer.remaining() == 0) {
                ((Buffer) silenceBuffer).rewind();
            }
        }
    }

    public synchronized void beginAsr() {
        clearCache();
        long now = System.currentTimeMillis();
        // now is 0 only if the clock reads the epoch; that case is written as "0" instead of being
        // formatted.
        asrTimestamp = now == 0 ? "0" : dateFormat.format(new Date(now));
    }

    public void clearCache() {
        audioQueue.clear();
        cacheBuffer = null;
    }

    public void endAsr() {
        asrTimestamp = null;
    }

    @Override
    public synchronized int read(@NonNull byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (System.currentTimeMillis() - lastLogTime > 2000) {
            logIfConnected("TxzRecorder"
                    , "pid = " + Process.myPid() + ", tid = " + Thread.currentThread().getId() + ", read data by txz pre two second");
            lastLogTime = System.currentTimeMillis();
        }
        int length = 0;
        boolean readFromCache = false;
        try {
            // A new chunk is fetched only once the previous one is fully consumed; poll returns
            // null after 1000 ms with nothing queued.
            if (cacheBuffer == null || !cacheBuffer.hasRemaining()) {
                cacheBuffer = audioQueue.poll(1000, TimeUnit.MILLISECONDS);
            }
            if (cacheBuffer != null) {
                // Example: a 3200-byte chunk read with sizeInBytes 1280 yields 1280, 1280, then
                // 640 over three calls before the queue is polled again.
                length = Math.min(sizeInBytes, cacheBuffer.remaining());
                if (length > 0) {
                    cacheBuffer.get(audioData, 0, length);
                    readFromCache = true;
                } else {
                    L.d("TxzRecorder", "error1 cacheBuffer end = " + length + ", remain = " + cacheBuffer.remaining());
                    cacheBuffer = null;
                }
            }
            if (!readFromCache) {
                logThrottled("TxzRecorder", "poll cacheBuffer = null");
            }
        } catch (Exception e) {
            L.e("TxzRecorder", "exception = " + e);
        }
        if (!readFromCache) {
            // no car audio available: fill with silence and wait for the duration of the requested data
            length = 0;
            if (silenceBuffer == null) {
                loadSilenceWav();
            }
            if (audioData != null && silenceBuffer != null) {
                ((Buffer) silenceBuffer).rewind();
                // Requests larger than the silence data get only limit() bytes, so length can be
                // less than sizeInBytes.
                length = Math.min(sizeInBytes, silenceBuffer.limit());
                silenceBuffer.get(audioData, 0, length);
            }
            // The wait matches the play time of the request at 16 kHz and 2 bytes per sample: 640
            // bytes gives 640*1000/16000/2 = 20 ms. Requests under 32 bytes give a timeout of 0,
            // and wait(0) blocks until notified.
            int timeout = (sizeInBytes * 1000 / 16000 / 2);
            synchronized (silenceLock) {
                try {
                    silenceLock.wait(timeout);
                } catch (InterruptedException e) {
                    L.e("TxzRecorder", "readSilence = " + e);
                }
            }
            logThrottled("TxzRecorder", "readSilence  read = " + length);
        }
        // start a new dump file at most once per minute
        long now = System.currentTimeMillis();
        // Rolls the debug dump name over once a minute: the first read sets fileStamp, reads
        // within the next 60000 ms append to that file, and the first read after that starts a
        // file named by the new time.
        if (fileStamp != 0 && now - fileStamp > 60000) {
            fileStamp = now;
        } else if (fileStamp == 0) {
            fileStamp = now;
        }
        String path = fileStamp == 0 ? "0" : dateFormat.format(new Date(fileStamp));
        if (DebugManager.get().isWriteVoice2File()) {
            // Both real and silent data are dumped under the txz subdirectory, so the file holds
            // exactly what the engine received.
            saveRawAudio(audioData, length, "txz", path);
        }
        return length;
    }

    @Override
    public void rebuild() {
        L.d("TxzRecorder", "rebuild()");

        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    @Override
    public int startRecording() {
        try {
            logIfConnected("TxzRecorder", "recordByCar");
        } catch (IllegalStateException e) {
            L.e("TxzRecorder", "e = " + e);
        }
        return 0;
    }

    /**
     * Queues the first pos bytes of data; wrap shares the caller's array instead of copying it, so
     * read later sees whatever data holds at that time.
     */
    public void recordByCar(byte[] data, int pos, int bufSize, int read) {
        ByteBuffer buffer = ByteBuffer.wrap(data, 0, pos);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        audioQueue.offer(buffer);
        if (DebugManager.get().isWriteVoice2File()) {
            String path = asrTimestamp;
            if (path != null) {
                // Appends to <recordDir>/<asrTimestamp>.raw, one file per ASR session, separate
                // from the txz dump written by read.
                saveRawAudio(data, pos, null, path);
            }
        }
    }

    @Override
    public void stop() {
        L.d("TxzRecorder", "stop record");
        try {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
            }
        } catch (IllegalStateException e) {
            L.e("TxzRecorder", "e = " + e);
        }
    }

    @Override
    public void release() {
        L.d("TxzRecorder", "release record ");
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    @Override
    public boolean isRecording() {
        return true;
    }

    /**
     * Appends length bytes to name.raw, inside the filePath subdirectory of the record directory
     * when one is given and directly in it otherwise. Append mode means repeated calls with the
     * same name grow one file, and write failures are logged and swallowed.
     */
    private static void saveRawAudio(byte[] data, int length, String filePath, String name) {
        if (data == null) {
            return;
        }
        File file;
        if (null == filePath) {
            file = new File(FileStorageManager.getRecordDir(), name + ".raw");
        } else {
            File dir = new File(FileStorageManager.getRecordDir(), filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, name + ".raw");
        }
        try (FileOutputStream outputStream = new FileOutputStream(file, true)) {
            outputStream.write(data, 0, length);
            outputStream.flush();
        } catch (IOException e) {
            L.e("TxzRecorder", e);
        }
    }

    /**
     * Switching source discards queued car audio; car mode releases any local recorder, otherwise
     * rebuild and startRecording run when none exists. Notifying silenceLock last ends the wait of
     * a read sleeping on silence, so it picks up the new source promptly.
     */
    public void setRecordType(boolean recordByCar) {
        L.d("TxzRecorder", "setRecordType recordByCar =" + recordByCar);
        audioQueue.clear();
        if (recordByCar) {
            release();
        } else {
            if (mAudioRecord == null) {
                rebuild();
                startRecording();
            }
        }
        synchronized (silenceLock) {
            silenceLock.notifyAll();
        }
    }

    private void logThrottled(String tag, String msg) {
        // Logs only while the car link is connecting and TXZ is the active engine, and at most
        // once per second through lastDebugLog, since read may call this on every pass.
        if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting() && EngineManager.isTxz()
                && !TextUtils.isEmpty(msg)) {
            if (System.currentTimeMillis() - lastDebugLog > 1000) {
                L.d(tag, msg);
                lastDebugLog = System.currentTimeMillis();
            }
        }
    }

    private void logIfConnected(String tag, String msg) {
        if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting() && EngineManager.isTxz()
                && !TextUtils.isEmpty(msg)) {
            L.d(tag, msg);
        }
    }


    /**
     * Start time of the current minute-long dump file used by read; 0 until the first read.
     */
    private long fileStamp;
}
