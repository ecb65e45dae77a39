/*
 * Speaks a processed result's TTS text at SELF level, then tidies the voice view on the main
 * thread once playback leaves the Start state. It hides the speech image and dismisses the dialog
 * only when the presenter's multi-select flag was set. It then clears that flag and reports the
 * action complete. Here isExit is only logged and triggers no action.
 */
package net.fennora.sytaren.speech.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.utils.L;

class VoiceResultPlayEntry extends TTSPlayEntry {
    public final VoicePresenter presenter;
    public final VoiceSlaver.ProcessResult result;

    public VoiceResultPlayEntry(VoicePresenter presenter, VoiceSlaver.ProcessResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
        if (status != TTSPresenter.TTSPlayStatus.Start && VoicePresenter.getContext(this.presenter) != null) {
            CBThreadPoolExecutor.runOnMainThread(new Runnable() {
                public void run() {
                    // Logs the view, the exit flag and the multi-select flag before any view
                    // changes are made.
                    L.d("VoicePresenter", "iVoiceView: " + VoicePresenter.getVoiceView(VoiceResultPlayEntry.this.presenter) + " result.isExit: " + VoiceResultPlayEntry.this.result.isExit() + " isMultiSelect: " + VoicePresenter.getMultiSelectFlag(VoiceResultPlayEntry.this.presenter));
                    if (VoicePresenter.getVoiceView(VoiceResultPlayEntry.this.presenter) != null) {
                        VoicePresenter.getVoiceView(VoiceResultPlayEntry.this.presenter).hiddenSpeechImage();
                        // The flag is read before setMultiSelect clears it, so only an open
                        // multi-select dialog is dismissed. The flag is cleared only when a view
                        // exists.
                        if (VoicePresenter.getMultiSelectFlag(VoiceResultPlayEntry.this.presenter)) {
                            VoicePresenter.getVoiceView(VoiceResultPlayEntry.this.presenter).dismissMyDialog();
                        }

                        VoicePresenter.setMultiSelect(VoiceResultPlayEntry.this.presenter, false);
                    }

                    // The view is read again here. With no view, neither the tidy-up nor the
                    // completion call happens.
                    if (VoicePresenter.getVoiceView(VoiceResultPlayEntry.this.presenter) != null) {
                        VoicePresenter.getVoiceView(VoiceResultPlayEntry.this.presenter).actionComplete(true);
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
