package com.google.android.exoplayer2;

import android.content.Context;

import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;

/**
 * Stand-in for the vendor build of ExoPlayer's CarbitRenderersFactory (not served here): the
 * renderers of the stock DefaultRenderersFactory; the audio type the vendor factory routes the
 * output by is only kept.
 */
public class CarbitRenderersFactory extends DefaultRenderersFactory {
    private final ECP_AUDIO_TYPE audioType;

    public CarbitRenderersFactory(Context context, ECP_AUDIO_TYPE audioType) {
        super(context);
        this.audioType = audioType;
    }

    public ECP_AUDIO_TYPE getAudioType() {
        return audioType;
    }
}
