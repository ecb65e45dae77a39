/*
 * Adapts the ITmpTxzPlayer interface to two output paths. When the car link is connecting and
 * phone TTS audio is routed to the car, each player wraps PCM in ECP_P2C audio commands, queues
 * them on PXCForCar, and paces writes to real time; otherwise it writes to a local AudioTrack. The
 * builder keeps every player it creates and holds one shared vrActive flag, which each player
 * copies at start(). A session runs start(), then write() calls, then drainSync or drainAsync,
 * then stop(); drain estimates the remaining playback time from the bytes written and schedules
 * the end on the player's own HandlerThread.
 */
package net.fennora.sytaren.speech.txz;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_INTERRUPT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_START;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_STOP;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_TTS_DATA;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_VR_DATA;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.speech.txz.tmp.ITmpTxzPlayer;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class TxzPlayerBuilder implements ITmpTxzPlayer.Builder {

    /**
     * Every player built, so that onCarVrSpeakEnd can end each one's drain.
     */
    @NonNull
    private List<TxzAndroidPlayer> players = new ArrayList<>();
    /**
     * Set by onVoiceStateChanged and cleared by onStopSpeak; players read it only in start().
     */
    @NonNull
    private AtomicBoolean vrActive = new AtomicBoolean(false);

    @Override
    public ITmpTxzPlayer build(int channelConfig, int sampleRateInHz, int audioFormat) {

        // Each call makes a new player with its own AudioTrack and HandlerThread and appends it to
        // players; nothing here removes it.
        TxzAndroidPlayer player = new TxzAndroidPlayer(sampleRateInHz, channelConfig, audioFormat);

        L.ps("TxzAndroidPlayer", "build() -->>>>>>> player: " + player);
        players.add(player);
        return player;
    }

    /**
     * Ends every player's drain at once: a blocked drainSync is released or a pending drainAsync
     * callback is posted, and that player's pending end-of-play and timeout tasks are cancelled.
     */
    public void onCarVrSpeakEnd() {
        L.d("TxzAndroidPlayer", "onCarVrSpeakEnd() playerList.size: " + players.size());
        for (TxzAndroidPlayer player : players) {
            if (player != null) {
                player.onDrainEnd(false);
            }
        }
    }

    /**
     * Whenever TTS or VR audio is routed to the car, sends an interrupt and then a stop, typed VR
     * or TTS from vrActive. It then clears vrActive so the next start() treats audio as TTS. The
     * players themselves are not touched.
     */
    public void onStopSpeak() {
        final Context context = MainApplication.getInstance();
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        if (pxcForCar.isPhoneTTSAudioDownload2Car() || pxcForCar.isPhoneVRAudioDownload2Car()) {
            SendCmdProcessor startCmd;
            //发送音频中断
            if (vrActive.get()) {
                startCmd = new ECP_P2C_AUDIO_INTERRUPT(context, ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
            } else {
                startCmd = new ECP_P2C_AUDIO_INTERRUPT(context, ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS);
            }

            pxcForCar.addSendCmdIfConnected(startCmd);

            SendCmdProcessor stopCmd = new ECP_P2C_AUDIO_STOP(context);
            if (vrActive.get()) {
                ((ECP_P2C_AUDIO_STOP) stopCmd).setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
            } else {
                ((ECP_P2C_AUDIO_STOP) stopCmd).setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS);
            }
            pxcForCar.addSendCmdIfConnected(stopCmd);

            vrActive.set(false);
        }
    }

    public void onVoiceStateChanged(boolean isAlive) {
        // Logs and stores only on a change; a player picks up the new value at its next start().
        if (vrActive.get() != isAlive) {
            L.d("TxzAndroidPlayer", "isAlive = " + isAlive);
            vrActive.set(isAlive);
        }
    }

    public class TxzAndroidPlayer implements ITmpTxzPlayer {


        /**
         * True from a car-mode start() until stop() or the end-of-play task; in car mode
         * isPlaying() reports this instead of the AudioTrack state.
         */
        @NonNull
        private AtomicBoolean audioSending = new AtomicBoolean(false);
        /**
         * Copy of vrActive taken at start(), so one session keeps one audio type even if the voice
         * state changes mid-play.
         */
        @NonNull
        private AtomicBoolean isVr = new AtomicBoolean(true);
        private int sampleRate;
        private int channelConfig;
        private int audioFormat;
        private int bufferSize;
        @NonNull
        private final PXCForCar pxcForCar;
        @Nullable
        private AudioManager audioManager;
        public AudioTrack audioTrack;
        private final Object drainLock = new Object();
        @NonNull
        private final Object writeLock = new Object();
        /**
         * Reset to true by start() and stop(), set false by drain(); stop() sends the car stop
         * only if this is true or the end-of-play task has not yet run, so a completed drain is
         * not followed by a second stop.
         */
        private final AtomicBoolean sendStop = new AtomicBoolean(true);
        private final AtomicBoolean waitingPlayEnd = new AtomicBoolean(false);
        /**
         * Wall-clock base for write pacing, set 600 ms before start().
         */
        private long startTimeMs;
        /**
         * Bytes written and the elapsed-realtime of this session's first write; drain() turns them
         * into the remaining playback time.
         */
        private long writeTotalBytes;
        private long writeStartMs;
        /**
         * Set only by drainAsync. onDrainEnd posts drainCallback to drainHandler and clears it,
         * while a null callback means a drainSync caller may be waiting on drainLock.
         */
        @Nullable
        private Handler drainHandler;
        @Nullable
        private Runnable drainCallback;
        /**
         * Fallback that ends the drain 2 s after the estimated end of car playback if the car has
         * not reported it first.
         */
        @NonNull
        private Runnable timeoutRunnable = () -> onDrainEnd(true);
        /**
         * Each scheduling step clears this looper first, so only one set of drain tasks is pending
         * at a time.
         */
        @NonNull
        private final Handler workHandler;
        /**
         * getAndSet makes it act at most once per drain. It ends only the car session and leaves
         * the drain callback to onDrainEnd.
         */
        @NonNull
        private Runnable playEndRunnable = () -> {
            if (waitingPlayEnd.getAndSet(false)) {
                audioSending.set(false);
                sendAudioStop(MainApplication.getInstance());
            }
        };

        public TxzAndroidPlayer(int sampleRateInHz, int channelConfig, int audioFormat) {
            L.d("TxzAndroidPlayer", String.format("new instance sampleRateInHz:%s channelConfig:%s audioFormat:%s", sampleRateInHz, channelConfig, audioFormat));
            // Stores the sample rate in preferences under sample_rate_txz on each new player.
            SpUtil.put(MainApplication.getInstance(), "sample_rate_txz", sampleRateInHz);
            this.sampleRate = sampleRateInHz;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
            bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            Context context = MainApplication.getInstance();
            pxcForCar = PXCService.getInstance(context).getPXCForCar();
            // Always created, even in car mode, since each start() chooses its path afresh.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            // Each player starts its own HandlerThread; release() quits its looper.
            HandlerThread handlerThread = new HandlerThread("TxzAndroidPlayer");
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
        }

        @Override
        public void drainAsync(Runnable runnable, Handler handler) {
            drain(runnable, handler);
        }

        @Override
        public void drainSync() {
            drain(null, null);
        }

        @Override
        public boolean isPlaying() {
            L.d("TxzAndroidPlayer", "[TxzPlayer] receive TXZ isPlaying()");
            // Same car-mode test as start(), write() and stop(), so the answer follows the path
            // the session is using.
            if (pxcForCar.isConnecting() && pxcForCar.isPhoneTTSAudioDownload2Car()) {
                return audioSending.get();
            } else {
                return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
            }
        }

        @Override
        public void pause() {
            audioTrack.pause();
            L.d("TxzAndroidPlayer", "[TxzPlayer] receive TXZ pause()");
        }

        @Override
        public void release() {
            L.d("TxzAndroidPlayer", "[TxzPlayer] receive TXZ release()");
            audioTrack.release();
            // Pending drain tasks are removed before the looper quits, and the released AudioTrack
            // cannot be played again.
            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
                workHandler.getLooper().quit();
            }
        }

        @Override
        public void start() {
            isVr.set(TxzPlayerBuilder.this.vrActive.get());
            L.d("TxzAndroidPlayer", "[TxzPlayer] receive TXZ start() isVr: " + isVr.get() + " this: " + this);

            writeTotalBytes = 0;
            writeStartMs = 0;
            // Backdating by 600 ms makes write() wait 600 ms less, so data to the car runs about
            // that far ahead of real-time playback.
            this.startTimeMs = System.currentTimeMillis() - 600;
            // Starts with stop allowed; only a drain() clears it.
            sendStop.set(true);
            final Context context = MainApplication.getInstance();
            PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
            if (pxcForCar.isConnecting() && pxcForCar.isPhoneTTSAudioDownload2Car()) {
                ECP_AUDIO_TYPE type = isVr.get() ? ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR : ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS;
                ECP_P2C_AUDIO_START cmd = new ECP_P2C_AUDIO_START(context);
                cmd.setAudioFormat(audioFormat);
                cmd.setSampleRateInHz(sampleRate);
                cmd.setChannelCnt(channelConfig);
                cmd.setBufferSize(bufferSize);
                cmd.setAudioType(type);
                this.pxcForCar.addSendCmdIfConnected(cmd);
                audioSending.set(true);

            } else {
                if (audioManager != null) {
                    // Focus is taken on the voice-call stream while Bluetooth SCO is on, else on
                    // music, with transient ducking so other audio is lowered rather than stopped.
                    int streamType = audioManager.isBluetoothScoOn() ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
                    MusicPlayerStatusManager.getInstance(context).requestAudioFocusBySelf(streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, "ASR");
                }
                audioTrack.play();
            }
        }

        @Override
        public void stop() {
            // Read and reset together, so the next session again starts with stop allowed.
            boolean shouldSendStop = sendStop.get();
            sendStop.set(true);
            L.d("TxzAndroidPlayer", "[TxzPlayer] receive TXZ stop() sendStop: " + shouldSendStop + " this: " + this);


            final Context context = MainApplication.getInstance();
            if (pxcForCar.isConnecting() && pxcForCar.isPhoneTTSAudioDownload2Car()) {
                audioSending.set(false);
                // If waitingPlayEnd is still set, the end of playback was never sent to the car,
                // for example because onDrainEnd cancelled playEndRunnable, so the interrupt and
                // stop are sent here.
                if (shouldSendStop || waitingPlayEnd.get()) {
                    waitingPlayEnd.set(false);
                    ECP_AUDIO_TYPE type = isVr.get() ? ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR : ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS;
                    pxcForCar.addSendCmdIfConnected(new ECP_P2C_AUDIO_INTERRUPT(context, type));
                    sendAudioStop(context);
                }
            } else {
                try {
                    audioTrack.stop();
                } finally {
                    // The finally block gives up audio focus even if AudioTrack.stop() throws,
                    // unless TTS audio is routed to the car.
                    if (!pxcForCar.isPhoneTTSAudioDownload2Car()) {
                        MusicPlayerStatusManager.getInstance(context).abandonAudioFocusBySelf(AudioManager.STREAM_MUSIC, "ASR");
                    }
                }
            }
        }

        private void sendAudioStop(@NonNull Context context) {
            ECP_AUDIO_TYPE type = isVr.get() ? ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR : ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS;
            ECP_P2C_AUDIO_STOP cmd = new ECP_P2C_AUDIO_STOP(context);
            cmd.setAudioType(type);
            pxcForCar.addSendCmdIfConnected(cmd);
        }

        @Override
        public int write(byte[] bytes, int off, int len) {
            L.v("TxzAndroidPlayer", "[TxzPlayer] receive TXZ write() len: " + len);

            // Only the first write of a session sets this, because start() resets it to zero.
            if (this.writeStartMs == 0) {
                this.writeStartMs = SystemClock.elapsedRealtime();
            }
            this.writeTotalBytes += len;

            if (pxcForCar.isConnecting() && pxcForCar.isPhoneTTSAudioDownload2Car()) {
                final Context context = MainApplication.getInstance();
                SendCmdProcessor cmd;
                if (isVr.get()) {
                    cmd = new ECP_P2C_AUDIO_VR_DATA(context);
                    ((ECP_P2C_AUDIO_VR_DATA) cmd).setAudioData(bytes, off, len);
                } else {
                    cmd = new ECP_P2C_AUDIO_TTS_DATA(context);
                    ((ECP_P2C_AUDIO_TTS_DATA) cmd).setAudioData(bytes, off, len);
                }
                pxcForCar.addSendCmdIfConnected(cmd);
                //assumes two bytes per sample
                long scheduledSleep = (writeTotalBytes * 1000 / sampleRate / 2) - (System.currentTimeMillis() - startTimeMs);
                if (scheduledSleep > 10) {
                    synchronized (writeLock) {
                        try {
                            // Blocks the TXZ writer thread for the computed time; an interrupt is
                            // only logged and ends the wait early.
                            writeLock.wait(scheduledSleep);
                        } catch (InterruptedException e) {
                            L.e("TxzAndroidPlayer", e);
                        }
                    }
                }
                // Reports all bytes as consumed once they are queued, so the caller never sees a
                // partial write.
                return len;
            } else {
                return audioTrack.write(bytes, off, len);
            }
        }

        private void drain(@Nullable Runnable drainRunnable, @Nullable Handler handler) {
            sendStop.set(false);
            // A missing runnable or handler means the synchronous drain.
            if (drainRunnable == null || handler == null) {
                drainCallback = null;
                long start = System.currentTimeMillis();
                //这里超时3s
                synchronized (drainLock) {
                    try {
                        // Blocks the caller for up to 3 s, or until onDrainEnd notifies drainLock,
                        // for example from onCarVrSpeakEnd. The end-of-play scheduling below runs
                        // only after this returns.
                        drainLock.wait(3000);
                    } catch (InterruptedException e) {
                    }
                }
                L.d("TxzAndroidPlayer", "[TxzPlayer] receive TXZ drainSync() sleep:" + (System.currentTimeMillis() - start));
            } else {
                drainCallback = drainRunnable;
                drainHandler = handler;
                L.d("TxzAndroidPlayer", "[TxzPlayer] receive TXZ drainAsync() runnable: " + drainRunnable);
            }
            if (pxcForCar.isConnecting() && pxcForCar.isPhoneTTSAudioDownload2Car()) {
                //assumes two bytes per sample
                long completeMs = writeTotalBytes * 1000 / (sampleRate * 2) - (SystemClock.elapsedRealtime() - writeStartMs);
                long timeout = completeMs + 2000;
                L.d("TxzAndroidPlayer", String.format("wait play end writeTotalBytes:%s completeMs:%s timeoutMs:%s", writeTotalBytes, completeMs, timeout));
                if (completeMs > 0) {
                    waitingPlayEnd.set(true);
                    workHandler.removeCallbacksAndMessages(null);
                    workHandler.postDelayed(playEndRunnable, completeMs);
                    workHandler.postDelayed(timeoutRunnable, timeout);
                } else {
                    waitingPlayEnd.set(true);
                    // Playback is already over by the estimate, so the car stop is sent at once;
                    // the flag is set first because playEndRunnable acts only when it finds the
                    // flag set.
                    playEndRunnable.run();
                }
            } else if (drainCallback != null) {
                //assumes two bytes per sample
                long completeMs = writeTotalBytes * 1000 / (sampleRate * 2) - (SystemClock.elapsedRealtime() - writeStartMs);
                workHandler.removeCallbacksAndMessages(null);
                workHandler.postDelayed(() -> onDrainEnd(false), Math.max(completeMs, 0));
            }
        }

        private void onDrainEnd(boolean isTimeout) {
            L.d("TxzAndroidPlayer", "[TxzPlayer] call TXZ drainRunnable.run() " + drainCallback + " timeout: " + isTimeout);
            // Removing all tasks cancels the timeout and any pending playEndRunnable; in that case
            // waitingPlayEnd stays set, so stop() sends the car stop.
            workHandler.removeCallbacksAndMessages(null);
            if (drainCallback == null) {
                synchronized (drainLock) {
                    // Wakes a drainSync caller waiting on drainLock; with no caller waiting it has
                    // no effect.
                    drainLock.notify();
                }
            } else {
                if (drainHandler != null) {
                    drainHandler.post(drainCallback);
                }
                drainCallback = null;
            }
        }
    }
}
