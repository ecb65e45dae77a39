/*
 * Declares the text-to-speech operations an engine provides: init, speaking a TTSPlayEntry,
 * stopping, release, end callbacks, play state, the current entry, and role selection reported
 * through a listener.
 */
package net.fennora.sytaren.speech.engine;

import android.content.Context;

import androidx.annotation.Nullable;

import net.fennora.sytaren.speech.model.VoiceResourceEntity;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;

public interface IEngineTTS {
    int DEFAULT_TTS_ROLE = 52260;

    void initTTS(Context context);

    int speechSpeak(TTSPlayEntry entry);

    void stopSpeak();

    void release();

    void onEngineEnd();

    void onCarVrSpeakEnd();

    int getPlayState();

    @Nullable
    TTSPlayEntry getCurrentPlayEntry();

    void setTTSRole(VoiceResourceEntity role, OnSetRoleResultListener listener);
}
