package net.fennora.sytaren.music.view;

import java.util.List;
import net.fennora.sytaren.music.data.model.AudioInfo;

/** A music list page, as MusicListPresenter drives it. */
public interface IListSelect {
    void initMusicListSuccess(List<AudioInfo> data);

    void loadMoreSuccess(List<AudioInfo> list);

    void loadNomore();

    void play(int position);

    void refreshList(List<AudioInfo> data, boolean firstPage);

    void serverError();

    void sortFailed();

    void sortListSucess(List<AudioInfo> list);
}
