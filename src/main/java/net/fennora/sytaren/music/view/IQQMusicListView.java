package net.fennora.sytaren.music.view;

import com.tencent.qqmusic.third.api.contract.Data;
import java.util.List;

/** QQ Music song list page, as its model drives it. */
public interface IQQMusicListView extends IPlayAllListener {
    void onAudioPlay(int position);

    void onClickItem(int position);

    void onGetError(int code);

    void onGetItems(List<Data.Song> list);

    void onNotLogin();

    void onPlayError();

    void onSongChanged();
}
