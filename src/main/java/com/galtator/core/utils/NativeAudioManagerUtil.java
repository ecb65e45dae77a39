/*
 * Connects native audio with Android audio in both directions. GetAudioConnect and AudioWriteData
 * play output through a replaceable AudioStreamProxy, and captured input goes back to native code
 * through recordingWrite. A singleton holds the Context and the active AudioRecorderProxy set by
 * initNativeAudioManager, and recorder_Audio, recorder_stop and setSoundTouch forward to that
 * proxy. DefaultAudioRecorder captures the microphone through SoundTouch and otherwise feeds zero
 * frames every 79 ms. SocketAudioRecorder takes 1280-byte frames from a local socket and sends
 * zero frames after 200 ms with no data. The static flags audioEnabled and audioMuted are shared
 * by all of them.
 */
package com.galtator.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galtator.core.VMOSProxyHolder;
import com.galtator.exsocket.utils.IoUtil;
import com.galtator.logger.VMOSLogger;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.sdk.interfaces.AudioRecorderProxy;
import com.galtator.sdk.interfaces.AudioStreamProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The type Native audio manager util.
 */
public class NativeAudioManagerUtil {
    /**
     * Creates its AudioTrack on the first onAudioConnect and starts it at once; writes made before
     * any connect return 0 and play nothing.
     */
    public static final AudioStreamProxy defaultAudioProxy = new AudioStreamProxy() {

        public AudioTrack track;

        @Override
        public void onAudioConnect(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode) {
            // Only the first connect builds a track, so a later connect with another rate or
            // format keeps the original track and its settings.
            if (track == null) {
                track = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
                track.play();
            }
        }

        @Override
        public int onWriteBuffer(byte[] audioData, int offsetInBytes, int sizeInBytes) {
            // Returns what AudioTrack.write returns, the byte count or a negative error code, or 0
            // when no track exists.
            return track != null ? track.write(audioData, offsetInBytes, sizeInBytes) : 0;
        }
    };
    /**
     * Read through isAudioActive; DefaultAudioRecorder.startRecord clears it when RECORD_AUDIO is
     * not granted, and it stays false until setAudioEnabled(true) is called.
     */
    public static boolean audioEnabled = false;
    public static String TAG = "NativeAudioManagerUtil";
    /**
     * Static, so one proxy serves every caller; initNativeAudioManager replaces it only when given
     * a non-null proxy.
     */
    public static AudioStreamProxy audioProxy = defaultAudioProxy;
    public static boolean audioMuted = false;
    /**
     * Cached by GetAudioConnect; a value of zero or below means it has not been computed
     * successfully yet.
     */
    public static int mBufferSize = 0;
    public Context context;
    /**
     * Null until initNativeAudioManager runs; until then recorder_Audio and recorder_stop return 0
     * and setSoundTouch only logs.
     */
    public AudioRecorderProxy recorderProxy;

    /**
     * Is audio active boolean.
     *
     * @return the boolean
     */
    public static boolean isAudioActive() {
        return isAudioEnabled();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static NativeAudioManagerUtil getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Start audio player boolean.
     *
     * @param cmd the cmd
     * @return the boolean
     */
    public static boolean startAudioPlayer(String cmd) {
        return startAudioPlayer(cmd, 44100);
    }

    /**
     * Start audio player boolean.
     *
     * @param cmd        the cmd
     * @param sampleRate the sample rate
     * @return the boolean
     */
    public static native boolean startAudioPlayer(String cmd, int sampleRate);

    /**
     * Init native audio manager.
     *
     * @param context    the context
     * @param proxy      the proxy
     * @param recordProxy the record proxy
     */
    public void initNativeAudioManager(Context context, AudioStreamProxy proxy, AudioRecorderProxy recordProxy) {
        // Each call with a null recordProxy builds a new DefaultAudioRecorder, which starts its
        // own HandlerThread.
        this.context = context;
        if (proxy != null) {
            audioProxy = proxy;
        }
        if (recordProxy == null) {
            this.recorderProxy = new DefaultAudioRecorder(context);
        } else {
            this.recorderProxy = recordProxy;
        }
    }

    /**
     * Get audio connect int.
     *
     * @param audioRate the audio rate
     * @return the int
     */
    public static int GetAudioConnect(int audioRate) {
        // Output is always stereo 16-bit PCM in streaming mode on the music stream; the proxy is
        // given a fixed 4096-byte buffer size, independent of the value this method returns.
        int streamType = AudioManager.STREAM_MUSIC;
        int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int bufferSizeInBytes = 4096;
        int mode = AudioTrack.MODE_STREAM;
        // Computed only while the cache holds zero or below. After a first call at 44100 Hz, a
        // later call at 48000 Hz returns the 44100 Hz size. A negative error from getMinBufferSize
        // leaves the cache at or below zero, so the next call tries again.
        if (mBufferSize <= 0) {
            mBufferSize = AudioTrack.getMinBufferSize(audioRate, channelConfig, audioFormat);
        }
        // A failing proxy is logged and swallowed, and the cached size is returned anyway.
        try {
            if (audioProxy != null) {
                audioProxy.onAudioConnect(streamType, audioRate, channelConfig, audioFormat, bufferSizeInBytes, mode);
            }
        } catch (Exception e) {
            VMOSLogger.e("create socket forward error -> " + e.getMessage());
        }
        return mBufferSize;
    }

    /**
     * Audio write data int.
     *
     * @param audioData     the audio data
     * @param offsetInBytes the offset in bytes
     * @param sizeInBytes   the size in bytes
     * @return the int
     */
    public static int AudioWriteData(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        // Muting zeroes the caller's whole array in place, not just the offset range, and the
        // silent data is still written so playback keeps running.
        if (audioMuted) {
            Arrays.fill(audioData, (byte) 0);
        }
        // Stays 0 when there is no proxy or the proxy throws.
        int wcount = 0;
        try {
            if (audioProxy != null) {
                wcount = audioProxy.onWriteBuffer(audioData, offsetInBytes, sizeInBytes);
            }
        } catch (Exception e) {
            VMOSLogger.e("write socket forward error -> " + e.getMessage());
        }
        return wcount;
    }

    /**
     * Vm audio track mute ctr.
     *
     * @param mute the mute
     */
    public void vmAudioTrackMuteCtr(boolean mute) {
        audioMuted = mute;
    }

    /**
     * Sets sound touch.
     *
     * @param rate     the rate
     * @param semiTone the semi tone
     * @param tempo    the tempo
     */
    public void setSoundTouch(double rate, double semiTone, double tempo) {
        if (recorderProxy != null) {
            recorderProxy.setSoundTouch(rate, semiTone, tempo);
        } else {
            VMOSLogger.e("setSoundTouch AudioRecorder is NULL");
        }
    }

    /**
     * Recorder stop int.
     *
     * @return the int
     */
    public int recorder_stop() {
        if (recorderProxy != null) {
            return recorderProxy.stopRecord();
        }
        return 0;
    }

    /**
     * Recorder audio int.
     *
     * @return the int
     */
    public int recorder_Audio() {
        if (recorderProxy != null) {
            return recorderProxy.startRecord();
        }
        return 0;
    }


    /**
     * Recording write int.
     *
     * @param audioData     the audio data
     * @param sizeInBytes the size in bytes
     * @return the int
     */
    public native int recordingWrite(byte[] audioData, int sizeInBytes);

    /**
     * Sets audio enabled.
     *
     * @param enabled the enabled
     */
    public static void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    /**
     * Is audio enabled boolean.
     *
     * @return the boolean
     */
    public static boolean isAudioEnabled() {
        return audioEnabled;
    }

    /**
     * Has two modes that share the running flag. With audio enabled, the VMOS proxy initialized
     * and RECORD_AUDIO granted, it uses a background task that reads the microphone. Otherwise a
     * handler thread sends zero frames and keeps checking whether capture can start.
     */
    public static class DefaultAudioRecorder implements AudioRecorderProxy {

        public static final int MSG_RECORD = 1;
        /**
         * 1280 bytes of 8000 Hz mono 16-bit audio is 640 samples, or 80 ms, so this delay sends
         * zero frames at about the rate the microphone would produce them.
         */
        public static final int FRAME_INTERVAL_MS = 79;

        public Context context;
        public Handler handler;
        public RecordAudio recordTask = null;
        public AudioRecord audioRecord;
        /**
         * Starts true. Both the capture loop and the zero-frame ticks keep going only while it is
         * set, and stopRecord clears it. sdkEnabled keeps the result of the most recent
         * startRecord check.
         */
        public boolean running = true, sdkEnabled;
        public byte[] readBuffer = null;
        public byte[] outBuffer = null;
        public int sampleRate = 8000;
        /**
         * True means SoundTouch must be fed fresh input before output is read; readAndProcess sets
         * it on entry.
         */
        public boolean needFlush = true;
        public int retSize = 0;
        public SoundTouch soundTouch;

        public DefaultAudioRecorder(Context context) {
            this.context = context;
            soundTouch = new SoundTouch();
            HandlerThread handlerThread = new HandlerThread("emulateRecord");
            handlerThread.start();
            // Zero-frame ticks run on this looper, not the caller's thread; destroy quits it.
            handler = new RecorderHandler(handlerThread.getLooper());
        }


        @Override
        public int startRecord() {
            // Permission is checked on every call. If it is missing, audio is disabled globally,
            // so later handler ticks also stay in zero-frame mode.
            sdkEnabled = VMOSProxyHolder.isInitialized();
            boolean isAudioRun = NativeAudioManagerUtil.isAudioActive() && sdkEnabled;
            boolean result = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            if (!result) {
                NativeAudioManagerUtil.setAudioEnabled(false);
                isAudioRun = false;
            }

            // Zero-frame mode. The first MSG_RECORD is sent at once, and RecorderHandler then
            // repeats it every 79 ms and calls startRecord again once audio becomes active.
            if (!isAudioRun) {
                running = true;
                handler.sendEmptyMessage(MSG_RECORD);
                return 0;
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "recorder_Audio checkSelfPermission error");
            } else {
                // Each call builds a new task and keeps only the newest in recordTask. Stopping
                // still ends every loop because the running flag is shared.
                recordTask = new RecordAudio();
                recordTask.execute();
            }
            return 0;
        }

        /**
         * Reads one block into readBuffer, passes it through SoundTouch, and sends whatever
         * SoundTouch returns to native code. It returns the SoundTouch count, or 0 when nothing
         * was produced. It must only be called after RecordAudio has created audioRecord and the
         * buffers.
         */
        public final int readAndProcess() {
            needFlush = true;
            // A read that returns zero or a negative error takes the else branch below and clears
            // SoundTouch instead of feeding it.
            int readSize = audioRecord.read(readBuffer, 0, 1280);
            // An empty result from SoundTouch sets needFlush and ends this pass without writing,
            // so the next call reads fresh audio before feeding SoundTouch again.
            do {
                if (needFlush) {
                    needFlush = false;
                    if (readSize > 0) {
                        soundTouch.putBytes(readBuffer);
                    } else {
                        retSize = 0;
                        soundTouch.claer();
                    }
                }
                retSize = soundTouch.getBytes(outBuffer);
                if (retSize == 0) {
                    needFlush = true;
                    break;
                }
                // The size sent is twice the SoundTouch count, so a count of 320 sends 640 bytes
                // of outBuffer.
                NativeAudioManagerUtil.getInstance().recordingWrite(outBuffer, retSize * 2);
                break;
            } while (true);
            return retSize;
        }


        @Override
        public void setSoundTouch(double rate, double semiTone, double tempo) {
            if (soundTouch != null) {
                soundTouch.setPitchSemiTones(semiTone);
                soundTouch.setTempo(tempo);
                // Pitch and tempo are always applied, but rate is applied only when positive, so 0
                // or a negative value keeps the previous rate.
                if (rate > 0d) {
                    soundTouch.setRate(rate);
                }
            }
        }

        @Override
        public int stopRecord() {
            // Pending zero-frame ticks are dropped, and clearing running ends the capture loop at
            // its next check. cancel(true) alone would not leave that loop.
            handler.removeMessages(MSG_RECORD);
            running = false;
            if (recordTask != null) {
                recordTask.cancel(true);
            }
            return 0;
        }

        @Override
        public void destroy() {
            // Quitting the looper ends the handler thread, so no MSG_RECORD sent after this is
            // handled.
            if (handler != null) {
                handler.getLooper().quit();
            }
        }

        public class RecordAudio extends AsyncTask<Void, Integer, Void> {

            @SuppressLint("MissingPermission")
            @Override
            public Void doInBackground(Void... arg0) {
                // Set again here because stopRecord may have cleared it before this task started.
                running = true;
                try {
                    AudioRecord.getMinBufferSize(sampleRate,
                            AudioFormat.CHANNEL_CONFIGURATION_MONO,
                            AudioFormat.ENCODING_PCM_16BIT);

                    // The capture buffer is 1280 bytes, the same block size that readAndProcess
                    // reads.
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                            sampleRate, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, 1280);
                    // The buffers are allocated once and reused by every later RecordAudio task.
                    if (readBuffer == null) {
                        readBuffer = new byte[1280];
                        outBuffer = new byte[1280];
                    }
                    audioRecord.startRecording();
                    int frameIndex = 0;
                    // Ends when stopRecord clears running. If audio is disabled meanwhile, control
                    // passes back to the handler, which switches to zero frames and restarts
                    // capture once audio is enabled again.
                    while (running == true) {
                        if (!NativeAudioManagerUtil.isAudioActive()) {
                            handler.sendEmptyMessage(MSG_RECORD);
                            break;
                        }
                        readAndProcess();
                        publishProgress(frameIndex);
                        frameIndex++;
                    }
                    // An exception thrown in the loop skips stop and release, leaving that
                    // AudioRecord unreleased.
                    audioRecord.stop();
                    audioRecord.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onProgressUpdate(Integer... value) {
                super.onProgressUpdate(value);
            }
        }

        public class RecorderHandler extends Handler {

            /**
             * The buffer is never written, so every frame sent from it is 1280 zero bytes.
             */
            public int bufferSize = 1280;
            public byte[] buffer = new byte[bufferSize];

            public RecorderHandler(@NonNull Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_RECORD) {
                    // Uses sdkEnabled from the last startRecord, not a fresh check. Once audio is
                    // active, startRecord runs its permission and SDK checks again before any
                    // capture starts.
                    boolean isAudioRun = NativeAudioManagerUtil.isAudioActive() && sdkEnabled;
                    if (!isAudioRun) {
                        if (!running) {
                            return;
                        }
                        NativeAudioManagerUtil.getInstance().recordingWrite(buffer, bufferSize);
                        sendEmptyMessageDelayed(MSG_RECORD, FRAME_INTERVAL_MS);
                        return;
                    }

                    DefaultAudioRecorder.this.startRecord();
                }
            }
        }

    }

    /**
     * Receives audio from a local server socket named socketName and sends each 1280-byte frame to
     * native code, also appending it to a cache file of the same name. SocketHandler sends a zero
     * frame only after 200 ms with no frame, and listener is told about start and stop as event
     * 1038.
     */
    public static class SocketAudioRecorder implements AudioRecorderProxy {
        public static final int MSG_SEND = 1;
        public static final int SEND_INTERVAL_MS = 200;
        public OnEventDispatcherListener listener;
        public String socketName;
        public boolean recording = false;
        public SocketHandler handler;
        /**
         * Prevents launchSocketTask from starting a second server thread; it is cleared when the
         * server loop fails so a later start can try again.
         */
        public boolean connecting = false;
        public SocketReceiver receiver;
        public FileOutputStream cacheOutput;
        public LocalServerSocket serverSocket;

        public SocketAudioRecorder(String socketName, OnEventDispatcherListener listener) {
            this.socketName = socketName;
            this.listener = listener;
            HandlerThread handlerThread = new HandlerThread("emulateRecord-socket");
            handlerThread.start();
            handler = new SocketHandler(handlerThread.getLooper());
        }

        /**
         * Runs on its own thread. FileOutputStream truncates the cache file each time this starts.
         * The loop accepts clients forever, closing the previous receiver each time so only one
         * client feeds audio. An IOException closes the server and resets state so startRecord can
         * launch it again.
         */
        public Runnable serverLoop = new Runnable() {
            @Override
            public void run() {
                try {
                    cacheOutput = new FileOutputStream(new File(VMOSAppContext.getContext().getCacheDir(), socketName));
                    serverSocket = new LocalServerSocket(socketName);
                    for (; ; ) {
                        VMOSLogger.d("audioRecord socket server start suc");
                        LocalSocket socket = serverSocket.accept();
                        if (receiver != null) {
                            IoUtil.close(receiver);
                        }
                        VMOSLogger.d("audioRecord socket accept suc");
                        receiver = new SocketReceiver(socket);
                        new Thread(receiver, "audioRecord-receiver").start();
                    }
                } catch (IOException e) {
                    connecting = false;
                    VMOSLogger.e("audioRecord socket server start error");
                    try {
                        if (serverSocket != null) {
                            serverSocket.close();
                        }
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                    serverSocket = null;
                }
            }
        };

        /**
         * Reads whole frames from one accepted client on its own thread until the stream ends, an
         * error occurs or close is called.
         */
        public class SocketReceiver implements Closeable, Runnable {

            public LocalSocket socket;
            public boolean closed = false;

            public SocketReceiver(LocalSocket socket) {
                this.socket = socket;
            }

            @Override
            public void run() {
                InputStream inputStream = null;
                try {
                    VMOSLogger.d("start receiver data");
                    inputStream = socket.getInputStream();
                    for (; ; ) {
                        // Checked between frames; close also closes the socket, which makes a
                        // blocked read fail and end the loop.
                        if (closed) {
                            break;
                        }
                        byte[] audioData = readFrame(inputStream);
                        // End of stream drops any partly read frame and ends the receiver.
                        if (audioData == null) {
                            return;
                        }
                        writeAudioData(audioData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtil.close(inputStream);
                }
            }

            /**
             * Reads one full 1280-byte frame, or returns null at end of stream.
             */
            public final byte[] readFrame(InputStream inputStream) throws IOException {
                // Loops until exactly 1280 bytes are read. For example, reads of 500 and then 780
                // bytes reach offset 1280 and return the frame.
                byte[] audioData = new byte[1280];
                int remainSize = 1280;
                int readSize = 0;
                int currentOffset = 0;
                do {
                    readSize = inputStream.read(audioData, currentOffset, remainSize);
                    if (readSize < 0) {
                        return null;
                    }
                    currentOffset += readSize;
                    remainSize = 1280 - currentOffset;
                    if (remainSize <= 0) {
                        return audioData;
                    }
                } while (true);
            }

            @Override
            public void close() throws IOException {
                closed = true;
                IoUtil.close(socket);
            }
        }

        /**
         * While recording, sends a zero frame each time 200 ms pass without socket data, and
         * schedules the next one.
         */
        public class SocketHandler extends Handler {

            public int bufferSize = 1280;
            public byte[] buffer = new byte[bufferSize];

            public SocketHandler(@NonNull Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_SEND) {
                    if (recording) {
                        VMOSLogger.d(" audioRecord socket  send emulateBuffer");
                        NativeAudioManagerUtil.getInstance().recordingWrite(buffer, bufferSize);
                        sendEmptyMessageDelayed(MSG_SEND, SEND_INTERVAL_MS);
                    }
                }
            }
        }

        @Override
        public int startRecord() {
            // The first zero frame is due 200 ms after start, so a client that connects and sends
            // within that time replaces it with real audio.
            recording = true;
            launchSocketTask();
            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("action", 1);
                listener.onEventDispatcher(1038, bundle);
            }
            handler.sendEmptyMessageDelayed(MSG_SEND, SEND_INTERVAL_MS);
            return 0;
        }

        @Override
        public int stopRecord() {
            // Only forwarding and zero frames stop; the server socket and current receiver stay
            // open, and frames arriving now are dropped by writeAudioData.
            recording = false;
            handler.removeMessages(MSG_SEND);

            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("action", 2);
                listener.onEventDispatcher(1038, bundle);
            }


            return 0;
        }

        /**
         * Called on the receiver thread. It cancels the pending zero frame before sending real
         * data and schedules a new one 200 ms later, so zero frames appear only during gaps of at
         * least 200 ms.
         */
        public final void writeAudioData(byte[] buffer) {
            if (recording) {
                handler.removeMessages(MSG_SEND);
                try {
                    cacheOutput.write(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                NativeAudioManagerUtil.getInstance().recordingWrite(buffer, buffer.length);
                handler.sendEmptyMessageDelayed(MSG_SEND, SEND_INTERVAL_MS);
            }
        }

        public final void launchSocketTask() {
            VMOSLogger.d("launch audioRecord socket task");
            // Locking on this stops two concurrent callers from both starting a server. The 50 ms
            // sleep happens while the lock is held, before connecting is set.
            synchronized (this) {
                if (!connecting) {
                    new Thread(serverLoop, "audioRecord-connect").start();
                    SystemClock.sleep(50);
                    connecting = true;
                }
            }
        }

        /**
         * SoundTouch settings have no effect on socket audio.
         */
        @Override
        public void setSoundTouch(double rate, double semiTone, double tempo) {

        }

        /**
         * The handler thread and server socket are left running.
         */
        @Override
        public void destroy() {

        }
    }

    /**
     * The JVM creates INSTANCE when InstanceHolder is first used, which in this code is the first
     * getInstance call.
     */
    public static class InstanceHolder {
        public static final NativeAudioManagerUtil INSTANCE = new NativeAudioManagerUtil();

        public static NativeAudioManagerUtil get() {
            return INSTANCE;
        }
    }

    /**
     * The interface On event dispatcher listener.
     */
    public interface OnEventDispatcherListener {
        /**
         * On event dispatcher.
         *
         * @param event  the event
         * @param bundle the bundle
         */
        void onEventDispatcher(int event, Bundle bundle);
    }


}
