package net.fennora.sytaren.music.view;

import android.view.View;

/**
 * Clicks of the "play all" row above a song list. The list listeners of the music pages extend
 * it; those without such a row keep the no-op defaults.
 */
public interface IPlayAllListener {

    default void playAll() {
    }

    /**
     * The more button of the row; view is the button, for anchoring a popup.
     */
    default void moreSetting(View view) {
    }
}
