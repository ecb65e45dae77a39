package net.fennora.sytaren.music.view;

import com.tencent.qqmusic.third.api.contract.Data;

/** QQ Music ranking page, as its model drives it. */
public interface IQQMusicRankView {
    void onApiError(int code);

    void onClickItem(Data.FolderInfo item);

    void onEmpty();

    void onGetFolderInfo(Data.FolderInfo folderInfo);

    void onLoadFinish();
}
