/*
 * Speaks a fixed text string at SELF level and, once playback leaves the Start state, reports the
 * voice view's action as complete.
 */
package net.fennora.sytaren.speech.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;

class VoiceTextPlayEntry extends TTSPlayEntry {
    public final VoicePresenter presenter;
    public final String text;

    public VoiceTextPlayEntry(VoicePresenter presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
        // Unlike the result entries, this runs directly on the callback's thread instead of being
        // posted to the main thread. Only the view is checked, not the context.
        if (status != TTSPresenter.TTSPlayStatus.Start && VoicePresenter.getVoiceView(this.presenter) != null) {
            VoicePresenter.getVoiceView(this.presenter).actionComplete(true);
        }

        return super.OnPlayStatusChange(status);
    }

    @Override
    @NonNull
    public TTS_SPEAK_LEVEL playLevel() {
        return TTS_SPEAK_LEVEL.SELF;
    }

    @Override
    @Nullable
    public String ttsContentHead() {
        return this.text;
    }
}
