/*
 * Singleton text-to-speech wrapper that drives a native synthesis library through ITmpNativeHandle
 * and plays the audio it produces as 16 kHz mono 16-bit PCM, either on a local AudioTrack or by
 * streaming it to a connected car over PXCForCar. initTTS loads the native resources, creates the
 * handle and starts one worker thread running AudioWriteWorkingFunc. Start hands text to the
 * engine and publishes the TTSPlayEntry as currentEntry; the worker, woken through ttsDataLock,
 * pulls audio chunks once onDataReady has set dataReady. The worker and callers share
 * currentEntry, playState and dataReady, and clearing currentEntry (by Stop, a status listener or
 * a failed track) is how a running playback is told to end. Outcomes are reported to TTSPresenter
 * as Start, End, Interrupted or Removed, and Release stops the worker before destroying the native
 * handle and resources.
 */
package net.fennora.sytaren.speech.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.utils.SpeechTextUtils;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_INTERRUPT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_START;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_STOP;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_TTS_DATA;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_VR_DATA;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_TTS_TEXT;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.IEngineTTS;
import net.fennora.sytaren.speech.engine.OnSetRoleResultListener;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpNativeHandle;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpTTSListener;
import net.fennora.sytaren.speech.inter.ITTSListener;
import net.fennora.sytaren.speech.model.VoiceResourceEntity;
import net.fennora.sytaren.speech.model.XfVoiceResourceEntity;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Implements IEngineTTS for callers and ITmpTTSListener so the native engine can call back into
 * methods such as onTtsMsgProc and onCarVrSpeakEnd.
 */
public class IFlytekTTS implements IEngineTTS, ITmpTTSListener {
    private static final String TAG = "IFlytekTTS";
    /**
     * Preference key, read and written through SpUtil, that holds the chosen speaker role; initTTS
     * reads it and setTTSRole writes it.
     */
    public static final String KEY_SPEECH_RESOURCE_FOR_XF = "speech_resource_xf_new";
    /**
     * Set at the end of initTTS even when init failed, so later initTTS calls return at once until
     * release() clears it.
     */
    private boolean initialized = false;
    @NonNull
    private final ITmpNativeHandle nativeHandle;
    // 0: 就绪, 1: 播放中, 3: 已释放
    private int playState;
    /**
     * Monitor for every short wait in this class: the worker's idle and data polls, the pacing
     * waits for car streaming and blockUntilCompletion's waits when given an instance. Any
     * notifyAll on it (Start, Stop, onDataReady, requestStop) cuts all of them short.
     */
    @NonNull
    private final Object ttsDataLock = new Object();
    private static IFlytekTTS sInstance;
    private Context context;
    /**
     * Guards the writes that clear or replace currentEntry; reads such as the worker's entry !=
     * currentEntry check are done without it.
     */
    private final Object entryLock = new Object();
    /**
     * Waited on for up to 2 s after a car stream is stopped; onCarVrSpeakEnd, Stop and requestStop
     * notify it to end that wait early.
     */
    private final Object carVrLock = new Object();
    private PXCForCar pxcForCar;
    /**
     * Numbers the VR text messages sent to the car; decrementAndGet makes them -1, -2 and so on.
     */
    private AtomicInteger sequence = new AtomicInteger(0);
    /**
     * Set by onDataReady and cleared by Start before each new text; playEntry does not fetch audio
     * until it is true.
     */
    private boolean dataReady;
    /**
     * Last gain passed to AudioTrack.setVolume, shared by every track; setTrackVolume skips the
     * call when the requested value equals it.
     */
    private static float sVolume = 1.f;
    /**
     * Entry being synthesized or played. The worker plays whatever is set here, and setting it to
     * null or to another entry makes a running playEntry loop exit at its next check.
     */
    @Nullable
    private TTSPlayEntry currentEntry;

    /**
     * Fetched lazily in initTTS or playStartWav; only used to check whether Bluetooth SCO is on
     * when choosing the stream type.
     */
    private @Nullable
    AudioManager audioManager;

    /**
     * Attached to entries that play an MP3 file; on the first status other than Start it clears
     * currentEntry if that still points at the entry, so Start sees the engine as free, then
     * unregisters itself.
     */
    private @Nullable
    TTSPresenter.IOnPlayStatusChange playStatusListener = new TTSPresenter.IOnPlayStatusChange() {
        @Override
        public int OnPlayStatusChange(@NonNull TTSPlayEntry ttsPlayEntry, TTSPresenter.TTSPlayStatus ttsPlayStatus) {
            if (ttsPlayStatus != TTSPresenter.TTSPlayStatus.Start) {
                synchronized (entryLock) {
                    if (ttsPlayEntry == currentEntry) {
                        currentEntry = null;
                    }
                }
                ttsPlayEntry.removeOnPlayStatusChangeAsync(this);
            }
            return 0;
        }
    };

    /**
     * Runs workingFunc; created by initTTS when null and nulled by Release after a completed join.
     * Start and Stop return 10000 while it is null.
     */
    private @Nullable
    Thread workingThread;
    /**
     * AudioTrack minimum buffer for 16 kHz mono PCM16, set by initTTS; it sizes each chunk read
     * from the engine, the local track buffer (three times this) and the buffer size announced to
     * the car. It stays 0 until init gets that far, and playEntry returns at once on 0.
     */
    private int minBufferSize;
    private final @NonNull
    AudioWriteWorkingFunc workingFunc;

    /**
     * Body of the worker thread: it polls currentEntry, plays each entry it finds through
     * playEntry and keeps going until requestStop is called.
     */
    public class AudioWriteWorkingFunc implements Runnable, AudioManager.OnAudioFocusChangeListener {

        private final Object trackLock = new Object();
        /**
         * Read by the worker loop and by playEntry on every pass; set by requestStop and cleared
         * by clearStopRequest before a new thread starts.
         */
        private boolean stopRequested = false;
        /**
         * Two zero bytes, one silent 16-bit sample, written in loops to pad playback with silence.
         */
        private final byte[] silenceBuffer = new byte[2];

        private AudioWriteWorkingFunc() {
        }

        public void clearStopRequest() {
            stopRequested = false;
        }

        /**
         * Waking both monitors matters: the worker may be parked in a data wait, a pacing wait or
         * the 2 s car wait, and without the notify it would only see the flag when that wait times
         * out.
         */
        public void requestStop() {
            stopRequested = true;
            synchronized (ttsDataLock) {
                ttsDataLock.notifyAll();
            }
            synchronized (carVrLock) {
                carVrLock.notifyAll();
            }
        }

        @Override
        public void run() {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            // Checks currentEntry about every 10 ms; the notifyAll on ttsDataLock from Start wakes
            // it sooner.
            while (!stopRequested) {
                TTSPlayEntry entry = currentEntry;
                if (entry != null) {
                    playEntry(entry);
                }
                synchronized (ttsDataLock) {
                    try {
                        ttsDataLock.wait(10);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            L.e(TAG, "thread AudioWriteWorkingFunc exit!");
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
        }

        /**
         * Plays one entry and returns 0 on a normal end or stop, or the engine's err_ret when
         * synthesis fails. Each loop pass waits for dataReady, sets up the output once (car start
         * message or local AudioTrack), pulls up to minBufferSize bytes from the engine and writes
         * or sends them, until err_ret signals the end or an error, a stop is requested or
         * currentEntry changes. The finally block releases the track, closes the car stream and
         * decides what follows the entry.
         */
        public int playEntry(@NonNull TTSPlayEntry entry) {
            L.d(TAG, "AudioWriteWorkingFunc In.");
            long curTime = System.currentTimeMillis();
            int errRet = 0;
            int writeBytes = 0;
            AudioTrack audioTrack = null;
            // SELF level goes to the car as VR audio and is the only level that gets the Bluetooth
            // silence padding; every other level goes to the car as TTS audio.
            TTS_SPEAK_LEVEL curSpeakLevel = entry.playLevel();
            long audioStartSendTime = 0;
            try {
                int ret = 0;
                float fLocalVolume = 1.f;
                // The early return still runs the finally block, so the entry is finished off
                // there like any other.
                if (nativeHandle.native_point == 0 || minBufferSize == 0) {
                    L.e(TAG, "mAudioTrack==null || mNativeHandle.native_point == 0 || mMinBufferSizeInBytes==0, this should never happen.");
                    return 0;
                }

                // Reused for every chunk; size[0] receives the byte count the engine actually
                // filled.
                byte[] buffer = new byte[minBufferSize];
                int[] size = new int[1];

                while (true) {
                    if (stopRequested) {
                        break;
                    }
                    // This is how Stop, the status listener and a track failure end playback: they
                    // null currentEntry and the loop leaves here.
                    if (entry != currentEntry) {
                        L.d(TAG, "entry change!" + entry + "!=" + currentEntry);
                        break;
                    }
                    // Waits in 1 s slices for onDataReady, whose notifyAll ends the wait at once.
                    if (!dataReady) {
                        synchronized (ttsDataLock) {
                            try {
                                L.d(TAG, "mWorkingThreadSyncObj.wait()");
                                ttsDataLock.wait(1000);
                            } catch (InterruptedException ignored) {
                            }
                        }
                        continue;
                    }
                    // When TTS audio goes to the car, the first pass with data sends the start
                    // message. audioStartSendTime is back-dated by 600 ms, so the pacing below
                    // lets the stream run up to about 600 ms ahead of real time before it waits.
                    if (pxcForCar.isPhoneTTSAudioDownload2Car()) {
                        if (!entry.isSendStart()) {
                            sendAudioStart(curSpeakLevel);
                            entry.setSendStart(true);
                            audioStartSendTime = System.currentTimeMillis() - 600;
                            writeBytes = 0;
                        }
                    } else {
                        // The local track is built once per entry, on the first pass with data.
                        // STREAM_VOICE_CALL is used only when Bluetooth SCO is on and the settings
                        // report no Bluetooth voice support; otherwise STREAM_MUSIC.
                        if (audioTrack == null) {
                            int streamType = AudioManager.STREAM_MUSIC;
                            if (audioManager != null && audioManager.isBluetoothScoOn() && !EngineManager.getSettings().supportBluetoothVoice()) {
                                streamType = AudioManager.STREAM_VOICE_CALL;
                            }
                            audioTrack = new AudioTrack(streamType, 16000,
                                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 3, AudioTrack.MODE_STREAM);
                            // Resets the shared gain cache to 1.0 for the new track, so the
                            // setTrackVolume calls below only touch the track when they ask for
                            // another value.
                            setSharedVolume(1.f);
                            // On init failure the entry is reported Removed and dropped from
                            // currentEntry; the continue then reaches the entry check and leaves
                            // the loop.
                            if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                                L.e(TAG, "Error: Can't init AudioRecord!");
                                audioTrack.release();
                                if (playState == 1) {
                                    playState = 0;
                                }

                                TTSPresenter.getPresenter(context).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.Removed);
                                synchronized (entryLock) {
                                    if (entry == currentEntry) {
                                        currentEntry = null;
                                    }
                                }
                                audioTrack = null;
                                continue;
                            }
                            float fMaxVolume = AudioTrack.getMaxVolume();
                            int volume = SpUtil.getInt(context, "tts_setting_volume", 100);
                            if (volume < 0 || volume > 100) volume = 100;
                            // Maps the 0 to 100 setting onto a log curve: 100 gives 1 -
                            // ln(1)/ln(101) = 1, 0 gives 1 - ln(101)/ln(101) = 0, and 50 gives 1 -
                            // ln(51)/ln(101), about 0.15.
                            fLocalVolume = (float) (1 - (Math.log(101 - volume) / Math.log(101)));
                            // Audio focus is requested before play; the finally block gives it
                            // back in local mode.
                            MusicPlayerStatusManager.getInstance(context).requestAudioFocusBySelf(streamType, 3, "TTSPlay");
                            synchronized (trackLock) {
                                setTrackVolume(audioTrack, fMaxVolume * fLocalVolume);
                                audioTrack.play();
                            }
                            // 插入一段静默的音频
                            if (!pxcForCar.isPhoneTTSAudioDownload2Car() && curSpeakLevel == TTS_SPEAK_LEVEL.SELF && BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()) {
                                synchronized (trackLock) {
                                    for (int i = 0; i < 5333; i++) {
                                        audioTrack.write(silenceBuffer, 0, silenceBuffer.length);
                                    }
                                }
                                writeBytes += 5333 * silenceBuffer.length;
                                L.d(TAG, "insert before silence!");
                            }
                        }
                    }
                    // Pulls the next chunk of PCM into buffer; size[0] gets the byte count and
                    // nativeHandle.err_ret the status checked below, whether or not any bytes came
                    // back.
                    EngineManager.getEngine().libisstts().getAudioData(nativeHandle, buffer, minBufferSize, size);
                    if (size[0] > 0) {
                        if (!pxcForCar.isPhoneTTSAudioDownload2Car()) {
                            if (audioTrack != null) {
                                synchronized (trackLock) {
                                    // Writes happen under trackLock, the same lock the finally
                                    // block holds while releasing the track.
                                    setTrackVolume(audioTrack, fLocalVolume);
                                    ret = audioTrack.write(buffer, 0, size[0]);
                                }
                            } else {
                                ret = 0;
                            }
                        } else {
                            // 拿到真正写入到音频的长度
                            ret = size[0];
                            // Pacing for car streaming: temp is the play time of the bytes sent so
                            // far (2 bytes per sample at 16 kHz), real the time since the
                            // back-dated start. For example, 32000 bytes give 32000*1000/16000/2 =
                            // 1000 ms; 200 ms after the start, real is 800, so the thread waits
                            // 200 ms.
                            long temp = writeBytes * 1000L / 16000L / 2;
                            long real = System.currentTimeMillis() - audioStartSendTime;
                            long sleep = temp - real;
                            if (sleep > 10) {
                                synchronized (ttsDataLock) {
                                    try {
                                        ttsDataLock.wait(sleep);
                                    } catch (InterruptedException ignored) {
                                    }
                                }
                            }
                            // 发送TTS 数据到车机播放
                            // StartVoice
                            if (!entry.isSendStart()) {
                                sendAudioStart(curSpeakLevel);
                                entry.setSendStart(true);
                                audioStartSendTime = System.currentTimeMillis() - 600;
                            }
                            // Non-SELF entries go out as TTS data and SELF entries as VR data,
                            // matching the audio type chosen for the start and stop messages.
                            if (curSpeakLevel != TTS_SPEAK_LEVEL.SELF) {
                                ECP_P2C_AUDIO_TTS_DATA audioTTSData = new ECP_P2C_AUDIO_TTS_DATA(context);
                                audioTTSData.setAudioData(buffer, size[0]);
                                pxcForCar.addSendCmdIfConnected(audioTTSData);
                            } else {
                                ECP_P2C_AUDIO_VR_DATA audioVRData = new ECP_P2C_AUDIO_VR_DATA(context);
                                audioVRData.setAudioData(buffer, size[0]);
                                pxcForCar.addSendCmdIfConnected(audioVRData);
                            }
                        }
                        // A negative write result drops playState to 0 but does not end the loop;
                        // blockUntilCompletion later sees playState != 1 and stops waiting.
                        if (ret < 0) {
                            L.e(TAG, "mAudioTrack.write(size=" + size[0] + ") ret " + ret);
                            playState = 0;
                        } else {
                            writeBytes += ret;
                        }
                    } else {
                        L.d(TAG, "buffer_size[0] :" + size[0] + " err_ret:" + nativeHandle.err_ret);
                    }

                    // Status 10004 is handled as the end of synthesis, as its log says: optional
                    // end sound, optional trailing silence, waiting for the local track to drain,
                    // then leaving the loop.
                    if (nativeHandle.err_ret == 10004) {
                        L.d(TAG, "libisstts.getAudioData Completed.");

                        // When the entry asks for it, the speech_start.wav bytes are appended:
                        // written to the local track, or sent to the car with the same pacing as
                        // speech.
                        if (entry.playEndWav()) {
                            if (!pxcForCar.isPhoneTTSAudioDownload2Car()) {
                                if (audioTrack != null) {
                                    ret = audioTrack.write(startWavData, 0, startWavData.length);
                                    L.v(TAG, "writeBytes = " + ret + ",mTTSPlayEndWav = " + startWavData.length);
                                    writeBytes += ret;
                                }
                            } else {
                                if (!entry.isSendStart()) {
                                    sendAudioStart(curSpeakLevel);
                                    entry.setSendStart(true);
                                    audioStartSendTime = System.currentTimeMillis() - 600;
                                }

                                if (curSpeakLevel != TTS_SPEAK_LEVEL.SELF) {
                                    ECP_P2C_AUDIO_TTS_DATA audioTTSData = new ECP_P2C_AUDIO_TTS_DATA(context);
                                    if (null != startWavData) {
                                        audioTTSData.setAudioData(startWavData, startWavData.length);
                                    }
                                    pxcForCar.addSendCmdIfConnected(audioTTSData);
                                } else {
                                    ECP_P2C_AUDIO_VR_DATA audioVRData = new ECP_P2C_AUDIO_VR_DATA(context);
                                    if (null != startWavData) {
                                        audioVRData.setAudioData(startWavData, startWavData.length);
                                    }
                                    pxcForCar.addSendCmdIfConnected(audioVRData);
                                }
                                if (null != startWavData) {
                                    writeBytes += startWavData.length;

                                    long temp = writeBytes * 1000L / 16000L / 2;
                                    long real = System.currentTimeMillis() - audioStartSendTime;
                                    long sleep = temp - real;
                                    if (sleep > 10) {
                                        synchronized (ttsDataLock) {
                                            try {
                                                ttsDataLock.wait(sleep);
                                            } catch (InterruptedException ignored) {
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // 插入一段静默的音频
                        if (curSpeakLevel == TTS_SPEAK_LEVEL.SELF && BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()
                                && !pxcForCar.isPhoneTTSAudioDownload2Car() && !entry.playEndWav() && isShortContent(entry)) {
                            // Trailing silence is added only locally over Bluetooth, for SELF
                            // entries of at most two characters with no end sound: 8000 two-byte
                            // writes, 500 ms at 16 kHz.
                            if (audioTrack != null) {
                                synchronized (trackLock) {
                                    for (int i = 0; i < 2 * 4000; i++) {
                                        audioTrack.write(silenceBuffer, 0, silenceBuffer.length);
                                    }
                                }
                                writeBytes += 2 * 4000 * silenceBuffer.length;
                                L.d(TAG, "insert after silence !");
                            } else {
                                L.ps(TAG, "mAudioTrack == null");
                            }
                        }
                        if (!pxcForCar.isPhoneTTSAudioDownload2Car()) {
                            if (audioTrack != null) {
                                // writeBytes / 2 converts bytes to 16-bit mono frames, the unit
                                // getPlaybackHeadPosition counts, so this waits until everything
                                // written, silence included, has played or playback stops.
                                blockUntilCompletion(audioTrack, writeBytes / 2, IFlytekTTS.this);
                            }
                        }
                        if (playState == 1) {
                            playState = 0;
                        }
                        break;
                    }
                    // err_ret 0 means synthesis is still running with nothing more for now: wait 5
                    // ms and poll again.
                    if (nativeHandle.err_ret == 0) {
                        synchronized (ttsDataLock) {
                            try {
                                ttsDataLock.wait(5);
                            } catch (InterruptedException ignored) {
                            }
                        }
                        continue;
                    }
                    // Any other status is an engine error and becomes the return value.
                    errRet = nativeHandle.err_ret;
                    L.e(TAG, "err_ret=" + nativeHandle.err_ret);
                    if (playState == 1) {
                        playState = 0;
                    }
                    break;
                }
                return errRet;
            } finally {
                // Runs on every exit path, including the early returns and exceptions, so the
                // track never outlives the call.
                synchronized (trackLock) {
                    if (null != audioTrack) {
                        audioTrack.release();
                        audioTrack = null;
                    }
                }
                // Only when a start was sent and the car link is up: send the stop message, wait
                // up to 1 s for any of its four callbacks, then up to 2 s more for
                // onCarVrSpeakEnd. Stop and requestStop also notify carVrLock, so they cut that
                // second wait short.
                if (entry.isSendStart() && pxcForCar.isConnecting() && pxcForCar.isPhoneTTSAudioDownload2Car()) {
                    final CountDownLatch latch = new CountDownLatch(1);
                    ECP_P2C_AUDIO_STOP stop = new ECP_P2C_AUDIO_STOP(context) {
                        @Override
                        public int onResponse() {
                            latch.countDown();
                            return super.onResponse();
                        }

                        @Override
                        public void onError(Throwable e) {
                            latch.countDown();
                            super.onError(e);
                        }

                        @Override
                        public void onRemove() {
                            latch.countDown();
                            super.onRemove();
                        }

                        @Override
                        public void unsupported() {
                            latch.countDown();
                            super.unsupported();
                        }
                    };
                    if (curSpeakLevel != TTS_SPEAK_LEVEL.SELF) {
                        stop.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS);
                    } else {
                        stop.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
                    }
                    pxcForCar.addSendCmdIfConnected(stop);
                    try {
                        synchronized (latch) {
                            latch.await(1000, TimeUnit.MILLISECONDS);
                        }
                    } catch (InterruptedException ignored) {
                    }

                    long temp = System.currentTimeMillis();
                    synchronized (carVrLock) {
                        try {
                            carVrLock.wait(2000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                    L.d(TAG, "sleep:" + 2000 + ",real sleep:" + (System.currentTimeMillis() - temp));
                }

                // Decides what follows: startTTSMVM when the entry has a wait time, no MP3, an
                // empty queue and Normal status; the entry's MP3 when it has one, leaving
                // currentEntry to playStatusListener; otherwise End, but only if the entry is
                // still current, so an entry already dropped by Stop or a track failure gets no
                // End.
                int waitSecond = entry.getWaitSecond();
                final TTSPresenter presenter = TTSPresenter.getPresenter(context);
                if (entry.getMp3File() == null && waitSecond > 0 && presenter.getTTSEntrySize() == 0 &&
                        presenter.getTtsStatus() == TTSPresenter.TTS_STATUS.Normal) {
                    presenter.startTTSMVM(entry);
                    synchronized (entryLock) {
                        if (entry == currentEntry) {
                            currentEntry = null;
                        }
                    }
                } else if (entry.getMp3File() != null) {
                    entry.addOnPlayStatusChange(playStatusListener);
                    entry.playMp3File();
                } else if (entry == currentEntry) {
                    presenter.callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.End);
                    synchronized (entryLock) {
                        currentEntry = null;
                    }
                }

                // Focus is only taken in local mode, so it is only given back then.
                if (!pxcForCar.isPhoneTTSAudioDownload2Car()) {
                    MusicPlayerStatusManager.getInstance(context).abandonAudioFocusBySelf(AudioManager.STREAM_MUSIC, "TTSPlay");
                }
                L.d(TAG, "AudioWriteWorkingFunc Out cost:" + (System.currentTimeMillis() - curTime));
            }
        }

        /**
         * Sends a start message announcing a car stream without waiting for a reply, unlike
         * sendAudioStartUntilResponse; the two levels differ only in audio type.
         */
        private void sendAudioStart(TTS_SPEAK_LEVEL curSpeakLevel) {
            ECP_P2C_AUDIO_START audioStart;
            if (curSpeakLevel != TTS_SPEAK_LEVEL.SELF) {
                audioStart = new ECP_P2C_AUDIO_START(context);
                audioStart.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS);
                audioStart.setChannelCnt(4);
                audioStart.setBufferSize(minBufferSize);
            } else {
                audioStart = new ECP_P2C_AUDIO_START(context);
                audioStart.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
                audioStart.setBufferSize(minBufferSize);
                audioStart.setChannelCnt(4);
            }
            pxcForCar.addSendCmdIfConnected(audioStart);
        }

    }

    @Override
    public void onEngineEnd() {
        TTSPresenter.getPresenter(MainApplication.getInstance()).naviEndSpeak("");
        stopSpeak();
        L.d(TAG, "onEngineEnd " + nativeHandle.native_point);
    }

    /**
     * Bytes of speech_start.wav from RecordManager, loaded in initTTS or on first use by
     * playStartWav, and null if loading failed; used as the entry end sound and by playStartWav.
     */
    @Nullable
    private byte[] startWavData;

    /**
     * Leaves the engine unusable until initTTS: minBufferSize is 0 and no worker thread exists, so
     * Start returns 10000 and playEntry returns at once.
     */
    private IFlytekTTS() {
        super();
        L.d(TAG, "new instance = " + this);
        minBufferSize = 0;
        dataReady = false;
        nativeHandle = new ITmpNativeHandle();
        playState = 0;
        workingFunc = new AudioWriteWorkingFunc();
        workingThread = null;
    }

    /**
     * Creates the single instance on first call; the second null check under the class lock keeps
     * two first callers from each building one.
     */
    public static IFlytekTTS getInstance() {
        if (null == sInstance) {
            synchronized (IFlytekTTS.class) {
                if (null == sInstance) {
                    sInstance = new IFlytekTTS();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets playState to 3 first so Start and Stop refuse new work, then stops the worker and waits
     * up to 300 ms for it before destroying the native handle and resources. If the join is
     * interrupted, workingThread stays set and a later initTTS will not start a new thread.
     */
    public synchronized int Release() {
        L.d(TAG, "Release " + nativeHandle.native_point);
        playState = 3;
        workingFunc.requestStop();
        final Thread thread = workingThread;
        if (thread != null) {
            try {
                thread.join(300);
                workingThread = null;
            } catch (InterruptedException ignored) {
            }
        }
        EngineManager.getEngine().libisstts().destroy(nativeHandle);
        EngineManager.getEngine().libisstts().unInitRes();
        return 0;
    }

    /**
     * Returns 10000 without calling the engine when no native handle exists; otherwise the
     * engine's err_ret for this call.
     */
    public int SetParam(int iParamID, int iParamValue) {
        L.d(TAG, "SetParam " + iParamID + "=" + iParamValue);
        if (0 == nativeHandle.native_point) {
            return 10000;
        }
        EngineManager.getEngine().libisstts().setParam(nativeHandle, iParamID, iParamValue);
        return nativeHandle.err_ret;
    }

    /**
     * Returns 10000, leaving the entry untouched, when something is playing, an entry is still
     * current, init is incomplete or the engine was released. With text it starts synthesis and
     * returns 0 or the engine error, leaving playback to the worker. Without text it plays the
     * entry's MP3, the start sound or nothing on this thread, reports the outcome and frees
     * currentEntry.
     */
    public int Start(@NonNull TTSPlayEntry entry, Context content) {
        if (1 == playState) {
            L.d(TAG, "pre tts is speaking");
            return 10000;
        }

        if (currentEntry != null) {
            L.d(TAG, "pre tts is speaking:" + currentEntry);
            return 10000;
        }
        if (workingThread == null || nativeHandle.native_point == 0) {
            return 10000;
        }
        if (3 == playState) {
            return 10000;
        }
        synchronized (entryLock) {
            // dataReady is cleared and the engine stopped before the new entry is published, so
            // the worker waits for the next onDataReady before reading audio for it.
            dataReady = false;
            EngineManager.getEngine().libisstts().stop(nativeHandle);
            currentEntry = entry;
            // Voice-start entries open the car stream here and wait up to 1 s for the reply;
            // playEntry then finds isSendStart set and does not send another start.
            if (entry.isVoiceStartEntry() && pxcForCar.isPhoneTTSAudioDownload2Car()) {
                sendAudioStartUntilResponse(currentEntry.playLevel());
                currentEntry.setSendStart(true);
            }
            currentEntry.onEntryStartPlay();
            String content2 = entry.ttsContentHead();
            L.d(TAG, "start text : " + content2);
            // For SELF entries, when the car supports VR text and VoicePresenter is alive, the
            // head text is also sent to the car; setText decides whether the message goes out.
            if (entry.playLevel() == TTS_SPEAK_LEVEL.SELF && pxcForCar.isSupportSpeechVrShowText() && VoicePresenter.getPresenter().isAlive()) {
                ECP_P2C_VR_TTS_TEXT tts_text = new ECP_P2C_VR_TTS_TEXT(content);
                if (tts_text.setText(content2)) {
                    tts_text.setSequence(sequence.decrementAndGet());
                    tts_text.setTextFrom(1);
                    pxcForCar.addSendCmdIfConnected(tts_text);
                }
            }
            // Number and pinyin replacements run only on non-empty text and only when the entry
            // asks for them; the text sent to the car above is the unreplaced one.
            boolean ttsReplaceNumber = entry.replaceTTSNumber();
            boolean ttsReplacePinyin = entry.replaceTTSPinyinMistake();
            if (null != content2 && content2.length() > 0) {
                if (ttsReplaceNumber) {
                    content2 = SpeechTextUtils.replaceSpecialNumber(content2);
                }
                if (ttsReplacePinyin) {
                    content2 = SpeechTextUtils.replaceMultiPinyin(content, content2);
                }
            }
            if (null != content2 && content2.length() > 0) {
                EngineManager.getEngine().libisstts().start(nativeHandle, content2);
                // On start failure currentEntry is cleared and the engine error returned, with no
                // status reported for the entry.
                if (nativeHandle.err_ret != 0) {
                    currentEntry = null;
                    return nativeHandle.err_ret;
                }
                // playState 1 and the notify hand control to the worker, which then waits for
                // dataReady.
                playState = 1;
                synchronized (ttsDataLock) {
                    ttsDataLock.notifyAll();
                }
                return 0;
            } else if (currentEntry.isVoiceStartEntry() && pxcForCar.isPhoneTTSAudioDownload2Car()) {
                sendAudioStopUntilResponse(currentEntry.playLevel());
            }
        }
        if (entry.getMp3File() != null) {
            entry.addOnPlayStatusChange(playStatusListener);
            entry.playMp3File();
        } else if (entry.playEndWav()) {
            // The start sound plays on this thread and reports End when done; if the sound cannot
            // be loaded the listener is never called.
            playStartWav(new ITTSListener() {
                @Override
                public void onTTSPlayBegin() {
                }

                @Override
                public void onTTSPlayCompleted() {
                    TTSPresenter.getPresenter(context).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.End);
                }

                @Override
                public void onTTSProgressReturn(int i, int i1) {
                }

                @Override
                public void onTTSPlayInterrupted() {
                    TTSPresenter.getPresenter(context).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.Interrupted);
                }
            });
        } else {
            TTSPresenter.getPresenter(context).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.End);
        }
        // Non-text entries end here, so currentEntry is free again when Start returns.
        playState = 0;
        synchronized (entryLock) {
            currentEntry = null;
        }
        return 0;
    }

    /**
     * With playState 0 there is no synthesis to stop: a current entry, if any, is dropped and
     * reported Removed. Otherwise the engine is stopped, every worker wait is woken, the entry is
     * reported Interrupted and, when audio goes to the car, interrupt and stop messages are sent.
     * Returns 10000 when init is incomplete or after Release.
     */
    public int Stop() {
        TTSPlayEntry entry = currentEntry;
        if (0 == playState) {
            L.d(TAG, "Stop-->" + entry);
            if (entry != null) {
                synchronized (entryLock) {
                    currentEntry = null;
                }
                TTSPresenter.getPresenter(context).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.Removed);
            }
            return 0;
        }
        if (workingThread == null || nativeHandle.native_point == 0) {
            L.d(TAG, "Stop 10000");
            return 10000;
        }
        if (3 == playState) {
            L.d(TAG, "Stop STREAM_RELEASED");
            return 10000;
        }
        playState = 0;
        if (entry != null) {
            EngineManager.getEngine().libisstts().stop(nativeHandle);
        }
        // Wakes the worker from data, pacing and car waits; the currentEntry cleared below then
        // ends its loop.
        synchronized (ttsDataLock) {
            ttsDataLock.notifyAll();
        }
        synchronized (carVrLock) {
            carVrLock.notifyAll();
        }

        if (entry != null) {
            TTSPresenter.getPresenter(context).callTTSPlayEntryStatusChange(entry, TTSPresenter.TTSPlayStatus.Interrupted);
            L.d(TAG, "Stop 0 ,interrupt " + entry);
            // Sent when either TTS or VR audio goes to the car, with the type picked by level as
            // elsewhere; neither message is waited on.
            if (pxcForCar.isPhoneTTSAudioDownload2Car() || pxcForCar.isPhoneVRAudioDownload2Car()) {
                ECP_P2C_AUDIO_INTERRUPT interrupt;
                if (entry.playLevel() != TTS_SPEAK_LEVEL.SELF) {
                    interrupt = new ECP_P2C_AUDIO_INTERRUPT(context, ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS);
                } else {
                    interrupt = new ECP_P2C_AUDIO_INTERRUPT(context, ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
                }
                pxcForCar.addSendCmdIfConnected(interrupt);
                ECP_P2C_AUDIO_STOP stop = new ECP_P2C_AUDIO_STOP(context);
                if (entry.playLevel() != TTS_SPEAK_LEVEL.SELF) {
                    stop.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS);
                } else {
                    stop.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
                }
                pxcForCar.addSendCmdIfConnected(stop);
            }
        }
        synchronized (entryLock) {
            currentEntry = null;
        }
        return 0;
    }

    @Nullable
    public TTSPlayEntry getCurrentEntry() {
        return currentEntry;
    }

    @Nullable
    @Override
    public TTSPlayEntry getCurrentPlayEntry() {
        return getCurrentEntry();
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    /**
     * Runs once until release(): wires the car link, audio manager and start sound, registers
     * machine info, loads engine resources, creates the native handle and starts the worker, then
     * applies fixed parameters and the stored speaker role. Failures are logged and followed by
     * IFlytekUnZipUtil.deleteMd5File(), and initialized is still set.
     */
    @Override
    public void initTTS(@NonNull final Context context) {
        synchronized (this) {
            L.d(TAG, "initTTS()");
            if (initialized) {
                return;
            }
            int ret = 0;
            synchronized (this) {
                this.context = context;
                pxcForCar = PXCService.getInstance(context).getPXCForCar();
                L.d(TAG, "Init");
                if (null == audioManager) {
                    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                }
                if (null == startWavData) {
                    startWavData = RecordManager.getWavByte(this.context, "speech_start.wav");
                }
                try {
                    //引擎等级
                    int limitLevel;
                    String user;
                    // High level identifies the user by link channel and stored HUID, normal level
                    // by IMEI; the level number goes to setTypeLevel.
                    boolean highLevel = SpUtil.getSpeechEngineHighLevel(this.context);
                    if (highLevel) {
                        user = ChannelUtil.getLinkChannel(this.context) + "." + SpUtil.getString(context, "SP_KEY_HUID", "");
                        limitLevel = 1;
                        EngineManager.getEngine().libisstts().setTypeLevel(limitLevel);
                    } else {
                        limitLevel = 0;
                        user = "NormalLevel" + "." + AppUtil.getImei(this.context);
                        EngineManager.getEngine().libisstts().setTypeLevel(limitLevel);
                    }
                    // Removes quotes, line breaks, tabs, backslashes and spaces, since user is
                    // spliced unescaped into the JSON machineCode below.
                    user = user.replaceAll("[\"\n\r\t\\\\ ]", "");
                    String cpu = (Config.getBuildFlavor() + "." + AppUtil.getImei(this.context));
                    // Per-identity directory named by the MD5 of user plus cpu; the machine code's
                    // path points at a file inside it.
                    File tTSResFile = new File(IFlytekUnZipUtil.getLeslDir(), MD5Utils.Md5(user + cpu));
                    if (!tTSResFile.exists()) {
                        boolean mkdir = tTSResFile.mkdir();
                        L.d(TAG, "mkdir pathDir: " + tTSResFile + " ret: " + mkdir);
                    }
                    String machineCode = "{\"cpu_info\": \"" + cpu + "\"," +
                            "\"sn_info\": \"" + user + "\"," +
                            "\"key\": [\"sn_info\",\"cpu_info\"]," +
                            "\"path\": \"" + tTSResFile.getAbsolutePath() + "/lesl_level_one.v2c\"}";
                    L.d(TAG, "Level :" + (limitLevel == 0 ? "NormalLevel" : "HighLevel") + ",machineCode:" + ("======>") + machineCode);
                    int rets = EngineManager.getEngine().libisstts().setMachineCode(machineCode);
                    if (rets != 0) {
                        L.e(TAG, "set machine code failed ret :" + rets);
                    }

                    String tTSResPath =
                            IFlytekUnZipUtil.getTTSResDir().getAbsolutePath();
                    // The handle is created only when resources load, and any earlier handle is
                    // destroyed first.
                    int iInitRes = EngineManager.getEngine().libisstts().initRes(tTSResPath, 0);
                    if (iInitRes == 0) {
                        EngineManager.getEngine().libisstts().destroy(nativeHandle);
                        int count = 10;
                        //最多尝试创建10次
                        while (count-- > 0) {
                            EngineManager.getEngine().libisstts().create(nativeHandle, this);
                            if (nativeHandle.err_ret == 0) {
                                break;
                            } else {
                                L.e(TAG, "libisstts.create :" + nativeHandle.err_ret);
                            }
                            // True after the last try, since count-- > 0 leaves count at 0 then.
                            // A failure after 10 tries sets ret to the engine error.
                            if (count <= 0) {
                                ret = nativeHandle.err_ret;
                                break;
                            }
                            Thread.sleep(100);
                        }
                        if (DebugManager.get().EnableVerboseLevel()) {
                            EngineManager.getEngine().libisstts().setLogCfgParam(1286, "-1");
                            EngineManager.getEngine().libisstts().setLogCfgParam(1287, "1");
                            L.d(TAG, "enable log to file");
                        } else {
                            EngineManager.getEngine().libisstts().setLogCfgParam(1286, "0");
                            EngineManager.getEngine().libisstts().setLogCfgParam(1287, "0");
                            L.d(TAG, "disable log to file");
                        }
                        // Same format the worker plays; a non-positive size means the platform
                        // rejected it, so init fails with 10106 and no worker starts.
                        int mSampleRateInHz = 16000;
                        minBufferSize = AudioTrack.getMinBufferSize(mSampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        L.d(TAG, "mMinBufferSizeInBytes=" + minBufferSize + ".");
                        if (minBufferSize <= 0) {
                            L.e(TAG, "Error: AudioTrack.getMinBufferSize(mSampleRateInHz, 4, 2) ret " + minBufferSize);
                            ret = 10106;
                        } else {
                            playState = 0;
                            //音频处理线程
                            if (workingThread == null) {
                                // Needed after a Release, which left stopRequested true; otherwise
                                // the new thread would exit at once.
                                workingFunc.clearStopRequest();
                                workingThread = new Thread(workingFunc, TAG);
                                workingThread.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
                                workingThread.start();
                            }
                        }
                    } else {
                        L.e(TAG, "libisstts initRes failed ret :" + iInitRes + "," + tTSResPath);
                        ret = iInitRes;
                    }
                } catch (Throwable t) {
                    L.e(TAG, t);
                    ret = -1;
                }

                if (ret != 0) {
                    L.e(TAG, "TTS init fail:" + ret);
                    IFlytekUnZipUtil.deleteMd5File();
                }
                // Fixed engine parameters applied on every init, even a failed one; without a
                // handle SetParam just returns 10000.
                SetParam(1284, 32767);
                SetParam(1282, 4681);

                // 发音人资源
                int roleResource = SpUtil.getInt(context, KEY_SPEECH_RESOURCE_FOR_XF, 52260);
                int roleSetResult = SetParam(1280, roleResource);
                L.d(TAG, "init roleResource = " + roleResource + ",result = " + roleSetResult);

                if (roleSetResult != 0) {
                    SpUtil.put(context, KEY_SPEECH_RESOURCE_FOR_XF, 52260);
                    int result = SetParam(1280, 52260);
                    L.d(TAG, "init default roleResource = " + result);
                }
                L.d(TAG, "init finish");
                initialized = true;
            }
        }
    }

    @Override
    public int speechSpeak(@NonNull TTSPlayEntry entry) {
        return Start(entry, MainApplication.getInstance());
    }

    @Override
    public void onProgress(int percent, int type) {
    }

    @Override
    public void stopSpeak() {
        Stop();
    }

    @Override
    public void release() {
        TTSPresenter.getPresenter(MainApplication.getInstance()).naviEndSpeak("");

        L.i(TAG, "------destroy---------");
        Release();
        initialized = false;
    }

    /**
     * Only XfVoiceResourceEntity is accepted. The role is stored before it is applied, so a
     * rejected role is still kept until the next initTTS replaces it with the default; the
     * listener gets 0 on success and -1 otherwise.
     */
    @Override
    public void setTTSRole(VoiceResourceEntity voiceEntity, final OnSetRoleResultListener onSetRoleResultListener) {
        if (voiceEntity instanceof XfVoiceResourceEntity) {
            XfVoiceResourceEntity entity = (XfVoiceResourceEntity) voiceEntity;
            int role = entity.getRole();
            SpUtil.put(MainApplication.getInstance(), KEY_SPEECH_RESOURCE_FOR_XF, role);
            int result = SetParam(1280, role);
            L.d(TAG, "role = " + role + ",result = " + result);
            if (onSetRoleResultListener != null) {
                onSetRoleResultListener.onResult(result == 0 ? 0 : -1);
            }
        } else {
            if (onSetRoleResultListener != null) {
                onSetRoleResultListener.onResult(-1);
            }
        }
    }

    // 阻塞等待 AudioTrack 播放到指定位置
    public static void blockUntilCompletion(@NonNull AudioTrack track, int size, @Nullable IFlytekTTS tts) {
        // size is in frames. Each pass waits the remaining play time clamped to 50 to 200 ms,
        // minus 50 ms, and exits when the head reaches size, the track stops playing,
        // tts.playState leaves 1, the remaining time is 50 ms or less, or the head stalls.
        // Example: size 16000, head 8000 at 16 kHz gives 500 ms, clamped to 200, so it waits 150
        // ms. With tts it waits on ttsDataLock, so Stop's notify cuts the wait short.
        int last = -1;
        // 两次写入缓冲区时长相等时记录的循环修正，如果超过200ms就不在做处理了，直接在播放了
        long repeatTime = 0L;
        for (; ; ) {
            //		检测播放状态: 自然播放完结束、暂时或者打断，立即跳出
            int position = track.getPlaybackHeadPosition();
            if (position >= size
                    || track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING
                    || (tts != null && tts.playState != 1)) {
                break;
            }
            //		剩余帧数对应的播放时长
            long temp = (size - position) * 1000 / track.getSampleRate();
            if (temp < 50) temp = 50; //	单缓冲区播放时长
            else if (temp > 200) temp = 200; //单缓冲区播放时长
            // repeatTime sums the clamped estimates of passes where the head did not move; with
            // 200 ms estimates the second such pass exceeds 200 and ends the wait.
            if (position == last) {
                repeatTime += temp;
                if (repeatTime > 200) {
                    L.w(TAG, "Waited unsuccessfully for 200 ms for AudioTrack to make progress, Aborting");
                    break;
                }
            } else {
                repeatTime = 0;
            }
            last = position;

            if (temp > 50) {
                temp -= 50; // 修正,提前50毫秒结束,但是不结束播放,让缓冲区自然播放完
                if (tts == null) {
                    try {
                        Thread.sleep(temp);
                    } catch (InterruptedException ignored) {
                    }
                } else {
                    synchronized (tts.ttsDataLock) {
                        try {
                            tts.ttsDataLock.wait(temp);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Skips setVolume when the value equals the shared cache, so a new track needs the cache reset
     * first, as playEntry and playStartWav do.
     */
    private static void setTrackVolume(@NonNull AudioTrack track, float fVolume) {
        if (sVolume == fVolume) {
            return;
        }
        sVolume = fVolume;
        track.setVolume(fVolume);
    }

    /**
     * Only changes the cache, touching no track, and returns the value set.
     */
    public static float setSharedVolume(float fVolume) {
        return sVolume = fVolume;
    }

    /**
     * Plays speech_start.wav and calls onTTSPlayCompleted when done, returning true; returns false
     * without calling the listener when the file cannot be loaded. Blocks the calling thread until
     * local playback ends or, in car mode, for up to 1 s plus 2 s of waits.
     */
    private boolean playStartWav(ITTSListener listener) {
        if (null == startWavData) {
            startWavData = RecordManager.getWavByte(this.context, "speech_start.wav");
        }
        if (null != startWavData) {
            Context currentContext = this.context;
            // 发送TTS 数据到车机播放
            //1 StartVoice
            if (pxcForCar.isConnecting() && pxcForCar.isPhoneTTSAudioDownload2Car()) {
                ECP_P2C_AUDIO_START audioStart = new ECP_P2C_AUDIO_START(currentContext);
                audioStart.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
                audioStart.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
                audioStart.setSampleRateInHz(16000);
                audioStart.setChannelCnt(4);
                audioStart.setBufferSize(startWavData.length);
                pxcForCar.addSendCmdIfConnected(audioStart);
                //2 AudioData
                ECP_P2C_AUDIO_VR_DATA audioVRData = new ECP_P2C_AUDIO_VR_DATA(currentContext);
                audioVRData.setAudioData(startWavData, startWavData.length);
                pxcForCar.addSendCmdIfConnected(audioVRData);
                //3 StopVoice
                final CountDownLatch latch = new CountDownLatch(1);
                ECP_P2C_AUDIO_STOP stopRecorder = new AudioStopCallback(this, currentContext, latch);
                stopRecorder.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
                pxcForCar.addSendCmdIfConnected(stopRecorder);
                // Waits up to 1 s for the stop to be answered, then up to 2 s for onCarVrSpeakEnd
                // or a notify from Stop or requestStop.
                try {
                    synchronized (latch) {
                        latch.await(1000, TimeUnit.MILLISECONDS);
                    }
                } catch (InterruptedException ignored) {
                }

                long temp = System.currentTimeMillis();
                synchronized (carVrLock) {
                    try {
                        carVrLock.wait(2000);
                    } catch (InterruptedException ignored) {
                    }
                }
                L.d(TAG, "onTTSPlayCompleted sleep:" + 2000 + ",real sleep:" + (System.currentTimeMillis() - temp));

                listener.onTTSPlayCompleted();
            } else {
                int minBufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

                int nPCMSize = startWavData.length / 2;
                AudioTrack audioTrack = null;
                if (null == audioManager) {
                    audioManager = (AudioManager) currentContext.getSystemService(Context.AUDIO_SERVICE);
                }
                int streamType = AudioManager.STREAM_MUSIC;
                // This check uses supportWakeupAndBlueToothIsConnected, not the
                // supportBluetoothVoice setting playEntry uses.
                if (audioManager != null && audioManager.isBluetoothScoOn() && !EngineManager.getSettings().supportWakeupAndBlueToothIsConnected()) {
                    streamType = AudioManager.STREAM_VOICE_CALL;
                }
                audioTrack = new AudioTrack(streamType, 16000,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
                // Resetting the cache lets setTrackVolume below apply any gain other than 1.0;
                // here the log curve is already multiplied by getMaxVolume.
                sVolume = 1.f;
                try {
                    float fMaxVolume = AudioTrack.getMaxVolume();
                    int volume = SpUtil.getInt(currentContext, "tts_setting_volume", 100);
                    if (volume < 0 || volume > 100) volume = 100;
                    float fLocalVolume = fMaxVolume * (float) (1 - (Math.log(101 - volume) / Math.log(101)));
                    setTrackVolume(audioTrack, fLocalVolume);
                    audioTrack.play();
                    audioTrack.write(startWavData, 0, startWavData.length);
                    // Whole-file write followed by a wait on bytes / 2 frames; with no instance
                    // given, the waits are plain sleeps that Stop cannot shorten.
                    blockUntilCompletion(audioTrack, startWavData.length / 2, null);
                    audioTrack.stop();
                    audioTrack.release();
                } catch (Throwable t) {
                    // A failure is only logged; the listener still gets onTTSPlayCompleted below.
                    L.e(TAG, t);
                }
                listener.onTTSPlayCompleted();
            }
            return true;
        }
        return false;
    }

    /**
     * Called from onTtsMsgProc: marks data ready, reports Start for the current entry and wakes
     * the worker out of its data wait.
     */
    public void onDataReady() {
        L.d(TAG, "onDataReady:" + currentEntry);
        dataReady = true;
        if (currentEntry != null) {
            TTSPresenter.getPresenter(context).callTTSPlayEntryStatusChange(currentEntry, TTSPresenter.TTSPlayStatus.Start);
        }
        synchronized (ttsDataLock) {
            ttsDataLock.notifyAll();
        }
    }

    /**
     * True only for a non-null head text of at most two characters; it gates the trailing silence
     * in playEntry.
     */
    private boolean isShortContent(TTSPlayEntry playEntry) {
        if (playEntry == null) return false;
        String content = playEntry.ttsContentHead();
        return content != null && content.length() <= 2;
    }

    /**
     * Sends a car start message and blocks up to 1 s until a response, error, removal or
     * unsupported callback counts the latch down. Start calls it while holding entryLock.
     */
    private void sendAudioStartUntilResponse(TTS_SPEAK_LEVEL curSpeakLevel) {
        final CountDownLatch alias = new CountDownLatch(1);
        ECP_P2C_AUDIO_START audioStart;
        if (curSpeakLevel != TTS_SPEAK_LEVEL.SELF) {
            audioStart = new ECP_P2C_AUDIO_START(context) {
                @Override
                public int onResponse() {
                    alias.countDown();
                    return super.onResponse();
                }

                @Override
                public void onError(Throwable e) {
                    alias.countDown();
                    super.onError(e);
                }

                @Override
                public void onRemove() {
                    alias.countDown();
                    super.onRemove();
                }

                @Override
                public void unsupported() {
                    alias.countDown();
                    super.unsupported();
                }
            };
            audioStart.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS);
            audioStart.setChannelCnt(4);
            audioStart.setBufferSize(minBufferSize);
        } else {
            audioStart = new ECP_P2C_AUDIO_START(context) {
                @Override
                public int onResponse() {
                    alias.countDown();
                    return super.onResponse();
                }

                @Override
                public void onError(Throwable e) {
                    alias.countDown();
                    super.onError(e);
                }

                @Override
                public void onRemove() {
                    alias.countDown();
                    super.onRemove();
                }

                @Override
                public void unsupported() {
                    alias.countDown();
                    super.unsupported();
                }
            };
            audioStart.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
            audioStart.setBufferSize(minBufferSize);
            audioStart.setChannelCnt(4);
        }
        pxcForCar.addSendCmdIfConnected(audioStart);
        long temp = System.currentTimeMillis();
        try {
            synchronized (alias) {
                alias.await(1000, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException ignored) {
        }
        L.d(TAG, "sendAudioStartUntilResponse cost:" + (System.currentTimeMillis() - temp));
    }

    /**
     * Sends a car stop message and blocks up to 1 s for any of its four callbacks; unlike the stop
     * in playEntry, no 2 s wait follows.
     */
    private void sendAudioStopUntilResponse(TTS_SPEAK_LEVEL curSpeakLevel) {
        long temp = System.currentTimeMillis();

        final CountDownLatch alias = new CountDownLatch(1);
        ECP_P2C_AUDIO_STOP stop = new ECP_P2C_AUDIO_STOP(context) {
            @Override
            public int onResponse() {
                alias.countDown();
                return super.onResponse();
            }

            @Override
            public void onError(Throwable e) {
                alias.countDown();
                super.onError(e);
            }

            @Override
            public void onRemove() {
                alias.countDown();
                super.onRemove();
            }

            @Override
            public void unsupported() {
                alias.countDown();
                super.unsupported();
            }
        };
        if (curSpeakLevel != TTS_SPEAK_LEVEL.SELF) {
            stop.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS);
        } else {
            stop.setAudioType(ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR);
        }
        pxcForCar.addSendCmdIfConnected(stop);
        try {
            synchronized (alias) {
                alias.await(1000, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException ignored) {
        }

        L.d(TAG, "real sleep:" + (System.currentTimeMillis() - temp));
    }

    @Override
    public void onTtsMsgProc(int IStatusCode, int pErrorInfo, String strDesInfo) {
        // Only status 20000 is acted on; other codes and the error arguments are ignored.
        if (IStatusCode == 20000) {
            onDataReady();
        }
    }

    @Override
    public void onCarVrSpeakEnd() {
        L.d(TAG, "onCarVrSpeakEnd!");
        synchronized (carVrLock) {
            carVrLock.notifyAll();
        }
    }
}
