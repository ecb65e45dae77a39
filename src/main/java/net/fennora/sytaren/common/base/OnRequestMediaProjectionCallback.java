/*
 * Receives the outcome of a media projection request, with optional no-op hooks for a reset and
 * for the permission result.
 */
package net.fennora.sytaren.common.base;

import android.media.projection.MediaProjection;

import androidx.annotation.Nullable;

public interface OnRequestMediaProjectionCallback {
    void onResult(@Nullable MediaProjection mediaProjection, int resultCode);

    default void onReset() {
    }

    default void onMediaProjectionPermission(boolean isPermission){

    }
}
