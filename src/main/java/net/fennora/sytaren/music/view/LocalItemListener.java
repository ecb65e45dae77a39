package net.fennora.sytaren.music.view;

import java.util.List;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;

/**
 * Taps on local music albums and items.
 */
public interface LocalItemListener extends IPlayAllListener {
    void albumClick(AudioAlbum audio, int position);

    void albumLongClick(AudioAlbum audio, int position);

    void albumChecked(boolean isChecked, int position);

    void itemClick(AudioAlbum audio, int position);

    void playAlbum(AudioAlbum audio);

    List<AudioInfo> getAlbumInfosByAlbum(String name);
}
