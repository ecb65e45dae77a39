package com.galtator.core.utils;

/**
 * The type Native audio util.
 */
public class NativeAudioUtil {
    /**
     * Audio write data int.
     *
     * @param audioData     the audio data
     * @param offsetInBytes the offset in bytes
     * @param sizeInBytes   the size in bytes
     * @return the int
     */
    public static int AudioWriteData(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        // This delegates to the static mute-aware write in NativeAudioManagerUtil, which goes
        // through the shared audioProxy.
        return NativeAudioManagerUtil.AudioWriteData(audioData, offsetInBytes, sizeInBytes);
    }

    /**
     * Recorder stop int.
     *
     * @return the int
     */
    public static int recorder_stop() {
        return NativeAudioManagerUtil.getInstance().recorder_stop();
    }


    /**
     * Recorder audio int.
     *
     * @return the int
     */
    public static int recorder_Audio() {
        return NativeAudioManagerUtil.getInstance().recorder_Audio();
    }

    /**
     * Get audio connect int.
     *
     * @param audioRate the audio rate
     * @return the int
     */
    public static int GetAudioConnect(int audioRate) {
        // This calls the static method through the instance. The result is still the shared cached
        // minimum buffer size.
        return NativeAudioManagerUtil.getInstance().GetAudioConnect(audioRate);
    }
}
