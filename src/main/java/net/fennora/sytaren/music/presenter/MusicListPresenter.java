/*
 * Loads an album's track list into an IListSelect view and, when the user selects a track, hands
 * the album, list and position to the shared MusicPlaying before asking the view to play. Only
 * albums whose source is "local" are loaded, through LocalMusicController. init must run first
 * because the view and context it stores are used without null checks. A handler that holds the
 * presenter only weakly turns message codes into view calls.
 */
package net.fennora.sytaren.music.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.local.LocalMusicController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.view.IListSelect;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class MusicListPresenter {

    @NonNull
    public static String TAG = "MusicListPresenter";
    private IListSelect iList;
    private Context mActivity;
    @Nullable
    private Pagination mPagination = null;
    /**
     * The handler holds this presenter through a weak reference, so queued messages do not keep it
     * alive.
     */
    @NonNull
    private Handler mHandler = new MucisListPresenterHandler(this);
    private AudioAlbum mAudioAlbum;
    /**
     * Set by setController; when non-empty it is applied with checkAndSetMusicType before the
     * album and list are handed to MusicPlaying.
     */
    private String mControllerName;


    /**
     * Code 0 passes msg.obj, cast to Pagination, to setPagination; code 1 calls loadNomore; code 2
     * calls serverError. Other codes are ignored, and nothing happens once the presenter has been
     * collected.
     */
    public static class MucisListPresenterHandler extends WeakReferenceHandler<MusicListPresenter> {

        public MucisListPresenterHandler(MusicListPresenter mInstance) {
            super(mInstance);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            MusicListPresenter instance = mWeakReferenceInstance.get();
            if (instance != null) {
                switch (msg.what) {
                    case 0:
                        instance.setPagination((Pagination) msg.obj);
                        break;
                    case 1:
                        instance.iList.loadNomore();
                        break;
                    case 2:
                        instance.iList.serverError();
                        break;
                }
            }
        }
    }

    /**
     * The view and context stored here are later dereferenced without checks by initListData,
     * setMusicPlaying and itemSelect.
     */
    public void init(Context context, IListSelect iListSelect, AudioAlbum audioAlbum) {
        mActivity = context;
        iList = iListSelect;
        mAudioAlbum = audioAlbum;
    }

    /**
     * 根据传递进来的本地专辑查询专辑对应的音频列表
     *
     * @param audioAlbum 专辑
     */
    public void initListData(@NonNull AudioAlbum audioAlbum) {
        // Albums from any other source return without notifying the view at all.
        if ("local".equals(audioAlbum.getSource())) {
            List<AudioInfo> audioInfoList = LocalMusicController.get().getAudioInfoList(audioAlbum.getName());
            // A null list is reported as serverError, while an empty list still goes to
            // initMusicListSuccess.
            if (audioInfoList != null) {
                iList.initMusicListSuccess(audioInfoList);
            } else {
                iList.serverError();
            }
        }
    }

    public void refreshData(@NonNull AudioAlbum audioAlbum) {

    }

    private static int getCachePosition(Context context, @NonNull AudioAlbum audioAlbum, @NonNull List<AudioInfo> audioInfoList) {
        try {
            String favoritesAudio = SpUtil.getString(context, audioAlbum.getId(), "");
            AudioInfo audioInfo = GsonUtils.fromJson(favoritesAudio, AudioInfo.class);
            if (audioInfo == null) return 0;
            int position = 0;
            for (int i = 0; i < audioInfoList.size(); i++) {
                AudioInfo audio = audioInfoList.get(i);
                if (audio.getId() != null && audio.getId().equalsIgnoreCase(audioInfo.getId())) {
                    position = i;
                }
            }
            return position;
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return 0;
    }

    private void setMusicPlaying(@NonNull AudioAlbum audioAlbum, List<AudioInfo> audioInfoList, int position) {
        // Without a MusicPlaying nothing is set and the view is not told to play.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            if(!TextUtils.isEmpty(mControllerName)) {
                // The music type is set before the album and list so that it is already in place
                // when the new list is installed.
                musicPlaying.checkAndSetMusicType(mControllerName);
            }
            musicPlaying.setAudioAlbum(audioAlbum);
            musicPlaying.setAudioInfoList(audioInfoList, position);
            iList.play(position);
        }
    }

    public void loadMore(String keyword, String orderby, boolean flag) {

    }

    public void itemSelect(@NonNull AudioAlbum audioAlbum, List<AudioInfo> audioInfoList, int position) {
        // A null or empty list is ignored, so the view never receives play() for it.
        if(audioInfoList == null || audioInfoList.isEmpty()) {
            return;
        }
        // Non-local albums need a network check that passes before playback is set up; local
        // albums skip it.
        if(!"local".equalsIgnoreCase(audioAlbum.getSource())) {
            if(!MusicUtils.checkNetwork(mActivity, true)) return;
        }
        setMusicPlaying(audioAlbum, audioInfoList, position);
    }

    @Nullable
    public Pagination getPagination() {
        return mPagination;
    }

    public void setPagination(@Nullable Pagination pagination) {
    }

    public void sortList() {
    }

    public void setController(String controller) {
        mControllerName = controller;
    }

    public void favi() {
    }

    public void unfavi() {
    }
}
