package net.fennora.sytaren.speech.inter;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.SpeechSource;

/**
 * Runs one voice dialog for a voice view.
 */
public interface IVoicePresenter {
    /**
     * @param speechFrom where the dialog was opened from
     */
    void init(@NonNull Context context, IVoiceView iVoiceView, @NonNull SpeechSource speechSource, int speechFrom);

    void startASR();

    void endASR();

    void stopSpeak();

    void reset();

    void setContinueListening(boolean continueListening);

    boolean isAlive();

    void destroy(boolean stopTTS);
}
