package net.fennora.sytaren.speech.txz.tmp;

import androidx.annotation.NonNull;

/**
 * Audio source the voice engine records from.
 */
public interface ITmpTXZRecorder {
    /**
     * @return the number of bytes read into audioData, or a negative value on error
     */
    int read(@NonNull byte[] audioData, int offsetInBytes, int sizeInBytes);

    void rebuild();

    int startRecording();

    void stop();

    void release();

    boolean isRecording();
}
