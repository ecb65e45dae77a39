/*
 * Contract for controlling music playback from a named scene, reporting music info through a
 * status callback and to the car, opening the music page and looking up a bitmap for a source.
 */
package net.fennora.sytaren.ec.music;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IMusicControlManager {

    void init();

    void setMusicInfoCallback(@Nullable MusicInfoStatusCallback musicInfoStatusCallback);

    boolean playOrPause(@NonNull String currentScene);

    boolean prev(@NonNull String currentScene);

    boolean next(@NonNull String currentScene);

    void toMusicPage(@NonNull Activity activity);

    /**
     * Returns null when no bitmap is available for the given source.
     */
    @Nullable
    Bitmap getSourceBitmap(String source);

    void initMusicInfo();

    void refreshMusicInfo();

    void sendMusicInfo2Car();

    void destroy();

}
