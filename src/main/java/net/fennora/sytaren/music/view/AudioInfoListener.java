package net.fennora.sytaren.music.view;

import android.view.View;
import net.fennora.sytaren.music.data.model.AudioInfo;

/**
 * Told about the audio items loaded.
 */
public interface AudioInfoListener extends IPlayAllListener {
    void itemSelect(int position, AudioInfo audioInfo);

    void moreSetting(View v);

    void playAll();
}
