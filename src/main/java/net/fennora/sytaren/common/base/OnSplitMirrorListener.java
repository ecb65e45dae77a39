package net.fennora.sytaren.common.base;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * Frames and state changes of the split-screen mirror.
 */
public interface OnSplitMirrorListener {
    void onStartMirror(@NonNull Rect rect, boolean isPortrait, @NonNull SplitMirrorPosition position, boolean useAnim);

    void onMirror(@NonNull Bitmap bitmap);

    void onSplitMirrorPositionChanged(@NonNull SplitMirrorPosition position);

    void onStopMirror(boolean isPortrait, @NonNull SplitMirrorPosition position, boolean useAnim);
}
