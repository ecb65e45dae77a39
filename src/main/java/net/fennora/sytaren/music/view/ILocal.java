package net.fennora.sytaren.music.view;

import java.util.List;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;

/** Local music page, as LocalPresenter drives it. */
public interface ILocal {
    void getLocalInfoError(int errorCode, String errorMsg);

    void getLocalInfoSuccess(List<AudioAlbum> allAlbum, List<AudioInfo> allAudio);

    void initSuccess();

    void playSuccess(int albumIndex);
}
