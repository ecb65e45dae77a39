/*
 * Reacts to QQ Music authorisation. On success it asks for the user's folder list, passing
 * gridRoot and subscribe on to PhonePalaceQQFolderListListener. When the API handle is missing or
 * authorisation fails, it speaks an error prompt instead.
 */
package net.fennora.sytaren;

import com.tencent.qqmusic.third.api.contract.Data;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.speech.presenter.TTSPresenter;

class PhonePalaceQQMusicAuthListener implements QQMusicApi.AuthListener {
    public final PhonePalaceGridRoot gridRoot;
    public final boolean subscribe;

    public PhonePalaceQQMusicAuthListener(PhonePalaceGridRoot gridRoot, boolean subscribe) {
        this.gridRoot = gridRoot;
        this.subscribe = subscribe;
    }

    @Override
    public void onSuccess() {
        // A successful authorisation with no API handle is still treated as unsynced, so no folder
        // request is made.
        if (QQMusicApi.getInstance(MainApplication.getInstance()).getIqqMusicApi() == null) {
            TTSPresenter.getPresenter(MainApplication.getInstance()).directionSpeak("QQ音乐未同步");
        } else {
            Data.FolderInfo folderInfo = new Data.FolderInfo();
            // The query folder has an empty id and type 1; 0 and 2 are passed to getUserList
            // unchanged.
            folderInfo.setId("");
            folderInfo.setType(1);
            QQMusicApi.getInstance(MainApplication.getInstance())
                    .getUserList(folderInfo, 0, new PhonePalaceQQFolderListListener(this.gridRoot, this.subscribe), 2);
        }
    }

    @Override
    public void onAuthError() {
        TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("QQ音乐加载失败");
    }
}
