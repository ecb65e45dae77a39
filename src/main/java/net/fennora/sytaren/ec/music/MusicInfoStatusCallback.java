/*
 * Receives the local track's play or pause state and empty-playlist notices.
 */
package net.fennora.sytaren.ec.music;

import androidx.annotation.NonNull;

public interface MusicInfoStatusCallback {
    void onPlay(@NonNull MusicInfo musicInfo);

    void onPause(@NonNull MusicInfo musicInfo);

    void onPlayListEmpty();
}
