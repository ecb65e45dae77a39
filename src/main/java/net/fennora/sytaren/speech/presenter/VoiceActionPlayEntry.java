/*
 * Speaks a processed voice result's TTS text at SELF level and, once playback leaves the Start
 * state, runs that result's action on the main thread. If the result also asks to exit, the speech
 * session is then closed through the engine manager. The superclass is always passed the status
 * after this.
 */
package net.fennora.sytaren.speech.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;

class VoiceActionPlayEntry extends TTSPlayEntry {
    public final VoicePresenter presenter;
    public final VoiceSlaver.ProcessResult result;

    public VoiceActionPlayEntry(VoicePresenter presenter, VoiceSlaver.ProcessResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
        // Any status other than Start triggers the action. A null presenter context skips the
        // action, but the superclass is still notified.
        if (status != TTSPresenter.TTSPlayStatus.Start && VoicePresenter.getContext(this.presenter) != null) {
            CBThreadPoolExecutor.runOnMainThread(new Runnable() {
                public void run() {
                    VoiceActionPlayEntry.this.result.doAction();
                    if (VoiceActionPlayEntry.this.result.isExit()) {
                        EngineManager.getInstance().closeSpeech(false);
                    }

                }
            });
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
        return this.result.getTTS();
    }
}
