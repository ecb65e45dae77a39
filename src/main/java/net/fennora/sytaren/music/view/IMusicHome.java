package net.fennora.sytaren.music.view;

import android.graphics.Bitmap;
import java.util.List;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;

/**
 * A home card that shows the music playing.
 */
public interface IMusicHome {
    void playingPlay();

    void skipFragment(int pos);

    void onlyRefreshList(List<AudioInfo> list);

    void playingProgress(int progress);

    void playingInfo(AudioAlbum album, AudioInfo audioInfo);

    void playingPause(boolean manual);

    void playingAlbumBmp(Bitmap bitmap);

    void onHlsException();

    void playingQQDiscovered();

    void playingQQDisconnected();

    void playingQQConncected();

    void clearAllStatus();

    void initSuccess();
}
