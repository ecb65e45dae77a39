/*
 * Supplies one name for statistics, marked @NonNull.
 */
package net.fennora.sytaren.speech.inter;

import androidx.annotation.NonNull;

public interface SpeechStatsAction {
    @NonNull
    String getStatFriendlyName();
}
