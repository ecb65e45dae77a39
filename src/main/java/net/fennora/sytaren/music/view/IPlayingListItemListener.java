package net.fennora.sytaren.music.view;

import androidx.annotation.NonNull;

import net.fennora.sytaren.music.data.model.AudioInfo;

/**
 * Clicks on an entry of the playing list.
 */
public interface IPlayingListItemListener {

    void itemClick(@NonNull AudioInfo info, int position);
}
