/*
 * Speaks a result's TTS text at SELF level and, once playback leaves the Start state, starts the
 * result's action on the main thread. The action may end later, so a finish listener is attached
 * after doAction. Only a finished result with the Exit code marks the view's action complete. If
 * that result also asks to exit, speech is closed.
 */
package net.fennora.sytaren.speech.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;

class VoiceAsyncActionPlayEntry extends TTSPlayEntry {
    public final VoicePresenter presenter;
    public final VoiceSlaver.ProcessResult result;

    public VoiceAsyncActionPlayEntry(VoicePresenter presenter, VoiceSlaver.ProcessResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
        if (status != TTSPresenter.TTSPlayStatus.Start && VoicePresenter.getContext(this.presenter) != null) {
            CBThreadPoolExecutor.runOnMainThread(new Runnable() {
                public void run() {
                    VoiceAsyncActionPlayEntry.this.result.doAction();
                    VoiceAsyncActionPlayEntry.this.result.setFinishListener(finishedResult -> {
                        // A null finished result, or any code other than Exit, leaves both the
                        // view and the speech session untouched.
                        if (finishedResult != null && finishedResult.getResult() == VoiceSlaver.ProcessResultCode.Exit) {
                            // The view is fetched fresh for each use, so it is checked for null
                            // before actionComplete is called.
                            if (VoicePresenter.getVoiceView(VoiceAsyncActionPlayEntry.this.presenter) != null) {
                                VoicePresenter.getVoiceView(VoiceAsyncActionPlayEntry.this.presenter).actionComplete(true);
                            }

                            if (finishedResult.isExit()) {
                                EngineManager.getInstance().closeSpeech(false);
                            }
                        }

                    });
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
