/*
 * Adapts the Android platform TextToSpeech engine to the app's IEngineTTS interface. speechSpeak
 * stores the entry, may send its text to the car, requests audio focus unless TTS audio goes to
 * the car, and calls speak; the engine's onStart, onDone and onError callbacks then update
 * playState, report Start, End or Interrupted to TTSPresenter and abandon focus. currentPlayEntry
 * is the state these paths share: once stopSpeak or the empty-text path clears it, later callbacks
 * report nothing for that entry. initTTS must run before speechSpeak or stopSpeak, which use tts
 * without a null check.
 */
package net.fennora.sytaren.speech.utils;

import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_TTS_TEXT;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.IEngineTTS;
import net.fennora.sytaren.speech.engine.OnSetRoleResultListener;
import net.fennora.sytaren.speech.model.VoiceResourceEntity;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.tts.IFlytekTTS;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;

public class DefaultTTS extends UtteranceProgressListener implements TextToSpeech.OnInitListener, IEngineTTS {

    /**
     * Null until initTTS creates it.
     */
    private TextToSpeech tts;
    /**
     * 1 from onStart until the utterance ends, errors or is stopped; 0 otherwise.
     */
    private int playState = 0;
    /**
     * Each end path (onDone, onError, stopSpeak, the empty-text return) reports status and then
     * clears this, so an entry is reported finished only once.
     */
    private @Nullable
    TTSPlayEntry currentPlayEntry;
    /**
     * Decremented before each car text command is sent, so the sequences sent from here run -1,
     * -2, -3 and so on.
     */
    private final AtomicInteger sequenceCounter = new AtomicInteger(0);
    /**
     * Incremented for every speak call, giving utterance ids "1", "2", ... that are distinct
     * within this instance.
     */
    private final AtomicInteger utteranceCounter = new AtomicInteger(0);
    /**
     * Used for both focus requests and abandons, so the two calls always name the same stream.
     */
    private int audioStreamType = AudioManager.STREAM_MUSIC;

    @Override
    public @Nullable
    TTSPlayEntry getCurrentPlayEntry() {
        return currentPlayEntry;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public void initTTS(Context applicationCtx) {
        L.d("DefaultTTS", "initTTS ");
        // Engine setup is asynchronous; onInit on this object receives the result later.
        tts = new TextToSpeech(applicationCtx, this);
        tts.setOnUtteranceProgressListener(this);
    }

    @Override
    public void onDone(String utteranceId) {
        L.d("DefaultTTS", "onDone " + utteranceId);
        // Reset even when no entry is current, unlike onError.
        playState = 0;
        L.d("DefaultTTS", "onComplete");
        if (currentPlayEntry != null) {
            TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(currentPlayEntry, TTSPresenter.TTSPlayStatus.End);
            currentPlayEntry = null;
        }
        // Focus is only held locally when phone TTS audio is not downloaded to the car, matching
        // the request in speechSpeak and onStart.
        if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isPhoneTTSAudioDownload2Car()) {
            MusicPlayerStatusManager.getInstance(MainApplication.getInstance()).abandonAudioFocusBySelf(audioStreamType, "TTSPlay");
        }
    }

    @Override
    public void onEngineEnd() {
        // The end of the engine is handled like an explicit stop.
        stopSpeak();
    }

    @Override
    public void onError(String utteranceId) {
        L.d("DefaultTTS", "onError " + utteranceId);
        // playState is left alone when no entry is current.
        if (currentPlayEntry != null) {
            playState = 0;
            TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(currentPlayEntry, TTSPresenter.TTSPlayStatus.Interrupted);
            currentPlayEntry = null;
        }
        if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isPhoneTTSAudioDownload2Car()) {
            MusicPlayerStatusManager.getInstance(MainApplication.getInstance()).abandonAudioFocusBySelf(audioStreamType, "TTSPlay");
        }
    }

    @Override
    public void onCarVrSpeakEnd() {
    }

    @Override
    public void onInit(int status) {
        L.d("DefaultTTS", "status = " + status);
        // On failure pitch, rate and language keep the engine defaults; an unsupported language is
        // only logged and speaking is still attempted.
        if (status == TextToSpeech.SUCCESS) {
            //设置音调值
            tts.setPitch(1.0F);
            // 设置语速
            tts.setSpeechRate(1.0F);
            //设置所使用的语言朗读
            int result = tts.setLanguage(Locale.getDefault());
            // 判断是否支持
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                L.e("DefaultTTS", "数据不支持");
            }
        }
    }

    @Override
    public void onStart(String utteranceId) {
        L.d("DefaultTTS", "onStart " + utteranceId);
        // A null entry here means stopSpeak already ran or speechSpeak got null, so a late start
        // is only logged.
        if (currentPlayEntry != null) {
            playState = 1;
            TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(currentPlayEntry, TTSPresenter.TTSPlayStatus.Start);
            if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isPhoneTTSAudioDownload2Car()) {
                // Transient may-duck gain asks other audio to lower its volume rather than stop
                // for the duration of the utterance.
                MusicPlayerStatusManager.getInstance(MainApplication.getInstance()).requestAudioFocusBySelf(audioStreamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, "TTSPlay");
            }
        } else {
            L.e("DefaultTTS", "playEntry alReady stop !");
        }
    }

    @Override
    public void release() {
        stopSpeak();
    }

    @Override
    public void setTTSRole(VoiceResourceEntity resourceEntity, OnSetRoleResultListener listener) {

    }

    @Override
    public int speechSpeak(@Nullable TTSPlayEntry ttsPlayEntry) {
        // Set before the null check, so passing null clears the current entry without calling
        // tts.stop.
        currentPlayEntry = ttsPlayEntry;
        Application mApplication = MainApplication.getInstance();
        PXCService pxcService = PXCService.getInstance(mApplication);
        PXCForCar pxcForCar = pxcService.getPXCForCar();
        if (ttsPlayEntry != null) {
            PXCService pxcServiceInner = PXCService.getInstance(MainApplication.getInstance());
            PXCForCar pxcForCarInner = pxcServiceInner.getPXCForCar();
            // Text goes to the car display only for SELF-level entries, when the car supports
            // showing VR text and the head text is non-empty.
            if (ttsPlayEntry.playLevel() == TTS_SPEAK_LEVEL.SELF && pxcForCarInner.isSupportSpeechVrShowText() && !TextUtils.isEmpty(ttsPlayEntry.ttsContentHead())) {
                ECP_P2C_VR_TTS_TEXT ecp_p2c_VR_TTS_Text = new ECP_P2C_VR_TTS_TEXT(MainApplication.getInstance());
                // The sequence is only consumed and the command only queued if setText accepted
                // the text.
                if (ecp_p2c_VR_TTS_Text.setText(ttsPlayEntry.ttsContentHead())) {
                    ecp_p2c_VR_TTS_Text.setSequence(sequenceCounter.decrementAndGet());
                    ecp_p2c_VR_TTS_Text.setTextFrom(2);
                    pxcForCarInner.addSendCmdIfConnected(ecp_p2c_VR_TTS_Text);
                }
            }
            String endString = ttsPlayEntry.ttsContentHead();
            // With no text the engine and audio focus are not touched: Start and End are reported
            // at once, in order, and the method returns.
            if (TextUtils.isEmpty(endString)) {
                L.d("DefaultTTS", "onStart");
                TTSPresenter.getPresenter(mApplication).callTTSPlayEntryStatusChange(ttsPlayEntry, TTSPresenter.TTSPlayStatus.Start);
                L.d("DefaultTTS", "onEnd");
                currentPlayEntry = null;
                TTSPresenter.getPresenter(mApplication).callTTSPlayEntryStatusChange(ttsPlayEntry, TTSPresenter.TTSPlayStatus.End);
                return 0;
            }
            if (!pxcForCar.isPhoneTTSAudioDownload2Car()) {
                MusicPlayerStatusManager.getInstance(MainApplication.getInstance()).requestAudioFocusBySelf(audioStreamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, "TTSPlay");
            }
            String text = ttsPlayEntry.ttsContentHead();
            L.d("DefaultTTS", "speechSpeak " + text);
            //设置音调值
            tts.setPitch(1.0F);
            // 设置语速
            tts.setSpeechRate(1.0F);
            // Before speaking over Bluetooth this blocks the calling thread while half a second of
            // silence plays; with 0.5 that is 8000 frames.
            if (!pxcForCar.isPhoneTTSAudioDownload2Car() && BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected() && text != null) {
                acquireTTSPlayEventForBlueTooth(0.5f);
            }
            // QUEUE_FLUSH drops whatever the engine is speaking or has queued before starting this
            // text.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(utteranceCounter.incrementAndGet()));
            // Start is reported here right away and again from onStart when the engine begins, so
            // listeners can receive Start twice.
            TTSPresenter.getPresenter(MainApplication.getInstance()).callTTSPlayEntryStatusChange(ttsPlayEntry, TTSPresenter.TTSPlayStatus.Start);
            // Only sent on the two channels tested through ChannelUtil, and only when the audio
            // stays on the phone with Bluetooth connected.
            if (!pxcForCar.isPhoneTTSAudioDownload2Car() && BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected() && (ChannelUtil.isAHJH01Channel() || ChannelUtil.isAHJH03Channel())) {
                pxcForCar.sendAcquireBtA2dpCommand("DefaultTTs", MusicPlayerStatusManager.isOriginalPlaying());
            }
        }
        // Returns 0 on every path.
        return 0;
    }

    @Override
    public void stopSpeak() {
        L.d("DefaultTTS", "stopSpeak");
        // With no current entry this does nothing; tts.stop is not called.
        if (currentPlayEntry != null) {
            Application mApplication = MainApplication.getInstance();
            String text = currentPlayEntry.ttsContentHead();
            // The entry is reported Interrupted and cleared right after, so a start callback
            // arriving later is ignored by onStart.
            tts.stop();
            TTSPresenter.getPresenter(mApplication).callTTSPlayEntryStatusChange(currentPlayEntry, TTSPresenter.TTSPlayStatus.Interrupted);
            playState = 0;
            L.d("DefaultTTS", "Stop 0 ," + "interrupt " + text);
            currentPlayEntry = null;
            if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isPhoneTTSAudioDownload2Car()) {
                MusicPlayerStatusManager.getInstance(MainApplication.getInstance()).abandonAudioFocusBySelf(audioStreamType, "TTSPlay");
            }
        }
    }

    /**
     * Plays audioTrackDuration seconds of 16 kHz mono 16-bit silence on STREAM_MUSIC, one frame at
     * a time, blocking until each frame has played; the track is released in every case.
     */
    public void acquireTTSPlayEventForBlueTooth(float audioTrackDuration) {
        byte[] emptyData = new byte[2];
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                16000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                2,
                AudioTrack.MODE_STREAM);
        try {
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                L.e("DefaultTTS", "acquireTTSPlayEventForBlueTooth init");
                audioTrack.play();
                // Frame count at 16000 frames per second: 16000 * 0.5 = 8000; the cast drops any
                // fraction.
                int writeLength = (int) (16000 * audioTrackDuration);
                int length = 0;
                while (length < writeLength) {
                    audioTrack.write(emptyData, 0, emptyData.length);
                    // Counts frames, not bytes: each 2-byte write is one 16-bit mono sample.
                    length += 1;
                    IFlytekTTS.blockUntilCompletion(audioTrack, 1, null);
                }
                L.d("DefaultTTS", "write empty data audioTrack");
            } else {
                L.e("DefaultTTS", "Error: Cannot init AudioRecord!");
            }
        } catch (IllegalStateException ex) {
            L.e("DefaultTTS", ex);
        } finally {
            audioTrack.release();
        }
    }
}
