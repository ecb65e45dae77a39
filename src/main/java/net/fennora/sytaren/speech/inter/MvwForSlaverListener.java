/*
 * Takes a wake word as a string and returns a non-null VoiceSlaver.ProcessResult. It also supplies
 * a stats name through its parent interface.
 */
package net.fennora.sytaren.speech.inter;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.presenter.VoiceSlaver;

public interface MvwForSlaverListener extends SpeechStatsAction {
    @NonNull
    VoiceSlaver.ProcessResult dispatchMvw(String mvw);
}
