package net.fennora.sytaren.music.view;

import com.tencent.qqmusic.third.api.contract.Data;
import java.util.List;

/** QQ Music search page, as its model drives it. */
public interface IQQMusicSearchView {
    void onAudioPlay(int position);

    void onClearHistory();

    void onClickHistoryItem(int position);

    void onClickItem(int position);

    void onGetItems(List<Data.Song> list);

    void onPlayError();

    void onSongChanged();

    default void onNetworkError() {
    }
}
