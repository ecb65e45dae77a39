/*
 * Keeps a silent audio stream playing while the phone is connected to the car over PXC, navigation
 * is active and Bluetooth A2DP is connected, unless phone TTS audio is being sent to the car. One
 * shared MutePlayThread does the work: projection or connection callbacks start it through
 * startMutePlayIfNeeded, and it then polls connection, navigation and A2DP state about once a
 * second. MUTE_PLAY_LOCK is the monitor the thread waits on, and the callbacks notify it so the
 * thread rechecks at once. onDestroy clears the running flag, after which the thread releases its
 * AudioTrack and ends.
 */
package net.fennora.sytaren.utils;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;

public class MutePlayManager {
    private static final String TAG = "MutePlayManager";

    private static final String MUTE_PLAY_LOCK = "MUTE_PLAY_LOCK";

    private static MutePlayManager instance;

    /**
     * The single worker thread is shared through this static field, so every caller starts and
     * stops the same Thread object.
     */
    public static final MutePlayThread mMutePlayThread = new MutePlayThread();

    public static MutePlayManager get() {
        if (instance == null) {
            synchronized (MutePlayManager.class) {
                if (instance == null) {
                    instance = new MutePlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clearing the flag and then notifying wakes a thread blocked in waitSecond, so it sees
     * running is false without waiting out the rest of the second; a track being written finishes
     * its current write first.
     */
    public void onDestroy() {
        synchronized (MUTE_PLAY_LOCK) {
            mMutePlayThread.release();
            MUTE_PLAY_LOCK.notifyAll();
        }
    }

    public void onProjectionStateChange(boolean projecting) {
        if (projecting) {
            startMutePlayIfNeeded();
        }
    }

    /**
     * Notifying on any connection change lets the waiting thread recheck isConnecting immediately,
     * whether the link came up or went down.
     */
    public void onPxcStateChanged(boolean connected) {
        synchronized (MUTE_PLAY_LOCK) {
            MUTE_PLAY_LOCK.notifyAll();
        }

        if (connected) {
            startMutePlayIfNeeded();
        }
    }

    /**
     * Startup is skipped when TTS audio already goes to the car, when the thread is already alive,
     * or when the car reports a DA product.
     */
    private void startMutePlayIfNeeded() {
        Application application = MainApplication.getInstance();
        PXCForCar pxcForCar = PXCService.getInstance(application).getPXCForCar();
        if (pxcForCar.isPhoneTTSAudioDownload2Car()) {
            return;
        }

        if (mMutePlayThread.isAlive()) {
            return;
        }

        if (PXCService.getInstance(application).getPXCForCar().isDAProduct()) {
            return;
        }

        // The flag is set before start() so the new thread's loop sees it, and only one caller
        // can set it; if start() throws, the flag is cleared and the error is logged below.
        if (!mMutePlayThread.running.compareAndSet(false, true)) {
            return;
        }

        try {
            mMutePlayThread.start();
        } catch (Exception e) {
            mMutePlayThread.running.set(false);
            L.e(TAG, e);
        }
    }

    public static class MutePlayThread extends Thread {
        private final AtomicBoolean running = new AtomicBoolean(false);

        public MutePlayThread() {
            super("muteplayer");
        }

        /**
         * Returns after up to one second or as soon as a callback notifies the lock; an interrupt
         * is only logged, and the calling loop goes on checking its flags.
         */
        private void waitSecond() {
            try {
                synchronized (MUTE_PLAY_LOCK) {
                    MUTE_PLAY_LOCK.wait(1000);
                }
            } catch (InterruptedException e) {
                L.e(TAG, "waitSecond " + e);
            }
        }

        /**
         * Returns the flag object itself, not a snapshot, so callers can read it or change it.
         */
        public AtomicBoolean isRunning() {
            return running;
        }

        public void release() {
            running.set(false);
        }

        @Override
        public void run() {
            int sampleRate = 8000;
            AudioTrack audiotrack = null;
            // The buffer stays all zeros, which is silence in 16-bit PCM; 2048 bytes are 1024 mono
            // samples, about 128 ms at 8000 Hz.
            int bufferSize = 2048;
            byte[] data = new byte[bufferSize];
            audiotrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize, AudioTrack.MODE_STREAM);

            final PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();

            while (running.get()) {
                // Idle here until the car link is up or the thread is told to stop.
                while (running.get() && !pxcForCar.isConnecting()) {
                    waitSecond();
                }

                L.d(TAG, "MutePlayThread start new audioTrack");
                try {
                    if (NaviDataManager.isOnNavigation()
                            && BluetoothUtil.isBlueToothA2DPConnected()) {
                        // 导航中、蓝牙A2DP已连接且TTS音频未下发到车机时，需要循环播放静音
                        if (!pxcForCar.isPhoneTTSAudioDownload2Car()) {
                            if (audiotrack.getState() != AudioTrack.STATE_INITIALIZED) {
                                audiotrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                                        bufferSize, AudioTrack.MODE_STREAM);
                                L.e(TAG, "Error: Cannot init AudioRecord!");
                                continue;
                            }

                            L.d(TAG, "MutePlayThread audioTrack start");
                            // play() is reached only if navigation, A2DP and the TTS check all
                            // pass on this pass; otherwise the write loop below starts playback
                            // once they pass.
                            audiotrack.play();
                        }
                    }
                } catch (IllegalStateException e) {
                    L.e(TAG, e);
                }

                try {
                    // Each pass writes one buffer of silence while all conditions hold, and
                    // otherwise sleeps up to a second; a disconnect ends this loop and sends
                    // control back to the outer wait.
                    while (running.get() && pxcForCar.isConnecting()) {
                        if (NaviDataManager.isOnNavigation()
                                && BluetoothUtil.isBlueToothA2DPConnected()) {
                            if (pxcForCar.isPhoneTTSAudioDownload2Car()) {
                                waitSecond();
                                continue;
                            }
                            // A released track reports it is not initialized, so the track freed
                            // in the finally block below is rebuilt here on the next connection.
                            if (audiotrack.getState() != AudioTrack.STATE_INITIALIZED) {
                                audiotrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                                        bufferSize, AudioTrack.MODE_STREAM);
                                if (audiotrack.getState() != AudioTrack.STATE_INITIALIZED) {
                                    audiotrack.release();
                                    waitSecond();
                                    continue;
                                }
                            }
                            if (audiotrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                audiotrack.play();
                            }
                            audiotrack.write(data, 0, bufferSize);
                        } else {
                            waitSecond();
                        }
                    }
                } finally {
                    // Releasing on every exit from the write loop frees the audio resources while
                    // disconnected; the outer loop then waits again or quits.
                    try {
                        audiotrack.release();
                        L.d(TAG, "MutePlayThread audioTrack.release");
                    } catch (IllegalStateException e) {
                        L.e(TAG, e);
                    }
                }
            }

            L.d(TAG, "MutePlayThread quit");
        }
    }
}
