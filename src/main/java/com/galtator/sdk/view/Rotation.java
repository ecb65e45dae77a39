/*
 * Source-only int annotation that limits values to the four Surface rotation constants; lint
 * checks it and nothing enforces it at runtime.
 */
package com.galtator.sdk.view;

import android.view.Surface;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270})
@Retention(RetentionPolicy.SOURCE)
public @interface Rotation {
}
