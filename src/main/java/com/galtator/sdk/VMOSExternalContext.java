/*
 * Forwards recorded audio bytes and their length to the native audio manager and returns its
 * result.
 */
package com.galtator.sdk;

import com.galtator.core.utils.NativeAudioManagerUtil;

public class VMOSExternalContext {
    public int recordingWriteProxy(byte[] audioData, int length) {
        return NativeAudioManagerUtil.getInstance().recordingWrite(audioData, length);
    }
}
