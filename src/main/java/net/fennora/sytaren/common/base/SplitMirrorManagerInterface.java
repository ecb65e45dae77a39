package net.fennora.sytaren.common.base;

import android.media.projection.MediaProjection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The split-screen mirror of a phone app on the car screen: set up with its display, told the
 * screen capture, started again, stopped, moved and released; the listener sees its frames.
 */
public interface SplitMirrorManagerInterface {
    boolean supportSplitMirror();

    void initSplitDisplay(@NonNull SplitMirrorConfig config);

    void setOnSplitMirrorListener(@Nullable OnSplitMirrorListener listener);

    void setMediaProjection(@Nullable MediaProjection mediaProjection);

    boolean canTrueMirror();

    boolean onMirroring();

    void restartMirror();

    void restartMirror(boolean useAnim);

    void stopMirror();

    void stopMirror(boolean useAnim);

    void setSplitMirrorPosition(@NonNull SplitMirrorPosition position);

    void release();
}
