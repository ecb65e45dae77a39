/*
 * Maps between the protocol's sample-format codes 0–14 and Android AudioFormat encodings. fromInt
 * accepts all fifteen codes, but only 8-bit, 16-bit and float PCM convert in both directions; the
 * other twelve constants map to ENCODING_DEFAULT.
 */
package net.fennora.sytaren.sdk_communication;

import android.media.AudioFormat;

import androidx.annotation.NonNull;

public enum ECAudioFormatType {
    ECP_AUDIO_FORMAT_U8(0),
    ECP_AUDIO_FORMAT_S8(1),
    ECP_AUDIO_FORMAT_U16_LE(2),
    ECP_AUDIO_FORMAT_S16_LE(3),
    ECP_AUDIO_FORMAT_U16_BE(4),
    ECP_AUDIO_FORMAT_S16_BE(5),
    ECP_AUDIO_FORMAT_U24_LE(6),
    ECP_AUDIO_FORMAT_S24_LE(7),
    ECP_AUDIO_FORMAT_U24_BE(8),
    ECP_AUDIO_FORMAT_S24_BE(9),
    ECP_AUDIO_FORMAT_U32_LE(10),
    ECP_AUDIO_FORMAT_S32_LE(11),
    ECP_AUDIO_FORMAT_U32_BE(12),
    ECP_AUDIO_FORMAT_S32_BE(13),
    ECP_AUDIO_FORMAT_F32(14);

    /**
     * The wire code that fromInt matches against.
     */
    public int val;

    ECAudioFormatType(int v) {
        this.val = v;
    }

    @NonNull
    public static ECAudioFormatType getFromAudioFormat(int audioFormat) throws Exception {
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return ECP_AUDIO_FORMAT_U8;
            case AudioFormat.ENCODING_PCM_16BIT:
                // Android's 16-bit PCM maps to the signed little-endian code.
                return ECP_AUDIO_FORMAT_S16_LE;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return ECP_AUDIO_FORMAT_F32;
            default:
                throw new Exception("not support type:" + audioFormat);
        }
    }

    @NonNull
    public static ECAudioFormatType fromInt(int i) throws Exception {
        switch (i) {
            case 0:
                return ECP_AUDIO_FORMAT_U8;
            case 1:
                return ECP_AUDIO_FORMAT_S8;
            case 2:
                return ECP_AUDIO_FORMAT_U16_LE;
            case 3:
                return ECP_AUDIO_FORMAT_S16_LE;
            case 4:
                return ECP_AUDIO_FORMAT_U16_BE;
            case 5:
                return ECP_AUDIO_FORMAT_S16_BE;
            case 6:
                return ECP_AUDIO_FORMAT_U24_LE;
            case 7:
                return ECP_AUDIO_FORMAT_S24_LE;
            case 8:
                return ECP_AUDIO_FORMAT_U24_BE;
            case 9:
                return ECP_AUDIO_FORMAT_S24_BE;
            case 10:
                return ECP_AUDIO_FORMAT_U32_LE;
            case 11:
                return ECP_AUDIO_FORMAT_S32_LE;
            case 12:
                return ECP_AUDIO_FORMAT_U32_BE;
            case 13:
                return ECP_AUDIO_FORMAT_S32_BE;
            case 14:
                return ECP_AUDIO_FORMAT_F32;
            default:
                throw new Exception("not support type:" + i);
        }
    }

    /**
     * Inverse of getFromAudioFormat for its three formats; every other constant returns
     * ENCODING_DEFAULT, so that result cannot be told apart from a genuinely unsupported format.
     */
    public int getAudioFormat() {
        switch (this) {
            case ECP_AUDIO_FORMAT_U8:
                return AudioFormat.ENCODING_PCM_8BIT;
            case ECP_AUDIO_FORMAT_S16_LE:
                return AudioFormat.ENCODING_PCM_16BIT;
            case ECP_AUDIO_FORMAT_F32:
                return AudioFormat.ENCODING_PCM_FLOAT;
            default:
                return AudioFormat.ENCODING_DEFAULT;
        }
    }
}
