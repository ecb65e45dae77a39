package net.fennora.sytaren.music.view;

import androidx.annotation.NonNull;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;

/**
 * Result of a tap on play.
 */
public interface ClickPlayStatusListener {
    void clickPlaySuccess(@NonNull AudioAlbum playingAudioAlbum, AudioInfo playingAudio);

    void clickPlayFail();
}
