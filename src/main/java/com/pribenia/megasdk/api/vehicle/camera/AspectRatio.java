/*
 * Deprecated set of aspect and fit modes that IVideoView.setAspectRatio accepts. As an enum, it
 * serializes by constant name.
 */
package com.pribenia.megasdk.api.vehicle.camera;

import java.io.Serializable;

@Deprecated
public enum AspectRatio implements Serializable {

    AspectRatio_16_9,

    AspectRatio_4_3,

    AspectRatio_MATCH_PARENT,

    AspectRatio_FILL_PARENT,

    AspectRatio_FIT_PARENT,

    AspectRatio_ORIGIN,

    AspectRatio_FILL_WIDTH,

    AspectRatio_FILL_HEIGHT,
}
