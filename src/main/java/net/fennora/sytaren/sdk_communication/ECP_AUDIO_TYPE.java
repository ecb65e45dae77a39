/*
 * Numeric codes 1–4 for audio stream kinds, with convert turning a code back into its constant.
 */
package net.fennora.sytaren.sdk_communication;

import androidx.annotation.Nullable;

public enum ECP_AUDIO_TYPE {
    ECP_AUDIO_TYPE_TTS(1),
    ECP_AUDIO_TYPE_VR(2),
    ECP_AUDIO_TYPE_IM(3),
    ECP_AUDIO_TYPE_MUSIC(4);

    private int val;

    ECP_AUDIO_TYPE(int v) {
        this.val = v;
    }

    public int val() {
        return val;
    }

    @Nullable
    public static ECP_AUDIO_TYPE convert(int val) {
        if (val == ECP_AUDIO_TYPE_TTS.val()) return ECP_AUDIO_TYPE_TTS;
        if (val == ECP_AUDIO_TYPE_VR.val()) return ECP_AUDIO_TYPE_VR;
        if (val == ECP_AUDIO_TYPE_IM.val()) return ECP_AUDIO_TYPE_IM;
        if (val == ECP_AUDIO_TYPE_MUSIC.val()) return ECP_AUDIO_TYPE_MUSIC;
        return null;
    }
}
