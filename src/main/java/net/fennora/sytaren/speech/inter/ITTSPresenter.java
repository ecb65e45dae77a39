/*
 * Base for a text-to-speech engine. Subclasses must supply init, speechSpeak, stopSpeak and
 * destroy. Play state, the current entry, end-of-car-speech handling and voice-role selection have
 * do-nothing defaults that return 0 or null.
 */
package net.fennora.sytaren.speech.inter;

import android.content.Context;

import androidx.annotation.Nullable;

import net.fennora.sytaren.speech.model.VoiceResourceEntity;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;

/**
 * TTS内部实现
 */

public abstract class ITTSPresenter {
    public int getPlayState() {
        return 0;
    }

    public abstract void init(Context context);

    public abstract int speechSpeak(TTSPlayEntry ttsPlayEntry);

    public abstract void destroy();

    public abstract void stopSpeak();

    public void onCarVrSpeakEnd() {
    }


    @Nullable
    public TTSPlayEntry getCurrentPlayEntry() {
        return null;
    }

    /**
     * 设置语音包
     */
    public void setTTSRole(VoiceResourceEntity selectVoiceItem, OnSetRoleResultListener listener) {

    }

    /**
     * 设置语音包回调
     */
    public interface OnSetRoleResultListener {
        /**
         * The default setTTSRole never calls the listener, so onResult with RESULT_OK or
         * RESULT_FAIL arrives only if a subclass calls it.
         */
        int RESULT_OK = 0;
        int RESULT_FAIL = -1;

        void onResult(int result);
    }
}
