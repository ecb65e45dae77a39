/*
 * Handles the user's QQ Music folder list by parsing the JSON reply and acting only on its first
 * folder. With subscribe set, it plays that folder through PhonePalaceGridRoot and then, only if a
 * music page is on top, opens the folder's list page. Without subscribe it skips playback and
 * always replaces every layer with the QQ Music page on its favourites tab. The folder's title, id
 * and type travel to the new page in a Bundle.
 */
package net.fennora.sytaren;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.List;

import net.fennora.sytaren.common.base.mirror.FragmentLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicHomeLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicListLayer;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.utils.GsonUtils;

class PhonePalaceQQFolderListListener implements QQMusicApi.DataReceiveListener {
    public final PhonePalaceGridRoot gridRoot;
    public final boolean subscribe;

    public PhonePalaceQQFolderListListener(PhonePalaceGridRoot gridRoot, boolean subscribe) {
        this.gridRoot = gridRoot;
        this.subscribe = subscribe;
    }

    @Override
    public void onReceive(boolean isSuccess, String data) {
        // isSuccess is never read, so a failed call is handled only through whatever parseArray
        // returns for its data.
        List userListArray = (List)GsonUtils.parseArray(data, (new TypeToken<List<Data.FolderInfo>>() {
        }).getType());
        // A null or empty list ends the call silently, with no playback and no page change.
        if (userListArray != null && !userListArray.isEmpty()) {
            Data.FolderInfo folderInfo = (Data.FolderInfo)userListArray.get(0);
            if (folderInfo != null) {
                // Playback is only started on the subscribe path; the other path just shows the
                // page.
                if (this.subscribe) {
                    PhonePalaceGridRoot.playFolderFor(this.gridRoot, folderInfo);
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", folderInfo.getMainTitle());
                bundle.putString("id", folderInfo.getId());
                bundle.putInt("type", folderInfo.getType());
                if (this.subscribe) {
                    // When the QQ Music page is already on top, the folder list opens inside it
                    // instead of rebuilding the page. From its home tab a new list is pushed on
                    // top; from any other inner page that page is replaced.
                    if (LayerManager.get().getTop() instanceof QQMusicFragmentLayer) {
                        FragmentLayer qqMusicLayer = (QQMusicFragmentLayer) LayerManager.get().getTop();
                        boolean isHomeOnTop = qqMusicLayer.getFragmentLayerManager().getTop() instanceof QQMusicHomeLayer;
                        LayerManagerImpl fragmentLayerManager = qqMusicLayer.getFragmentLayerManager();
                        if (isHomeOnTop) {
                            fragmentLayerManager.add(new QQMusicListLayer(), bundle);
                            return;
                        }
                        fragmentLayerManager.replace(new QQMusicListLayer(), bundle);
                        return;
                    }
                    // Any other music page on top falls through to the replaceAll below; any
                    // non-music layer on top is left untouched.
                    if (!(LayerManager.get().getTop() instanceof XmlyMusicFragmentLayer)
                            && !(LayerManager.get().getTop() instanceof MusicPlayingLayer)
                            && !(LayerManager.get().getTop() instanceof LocalMusicFragmentLayer)
                            && !(LayerManager.get().getTop() instanceof RadioMusicFragmentLayer)
                            && !(LayerManager.get().getTop() instanceof MusicPlayingLayer)) {
                        return;
                    }
                }
                // Reached by every non-subscribe call and by subscribe calls from another music
                // page, and opens the QQ Music page on its favourites tab.
                bundle.putInt(QQMusicFragmentLayer.KEY_PAGE, QQMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
                LayerManager.get().replaceAll(new QQMusicFragmentLayer(), bundle);
            }
        }
    }
}
