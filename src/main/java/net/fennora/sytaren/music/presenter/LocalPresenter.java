/*
 * Loads the device's local music albums for an ILocal view and hands chosen albums or tracks to
 * the shared MusicPlaying player. init must run first to attach the view, and destroy detaches it.
 * getLocalAudioAlbum reads albums and the "play_all" track list on the CBThreadPoolExecutor pool,
 * may start a system scan once per app version, and posts the result to the main thread. When a
 * scan finishes, ScanListener rereads both lists and gives the view the same success-or-error
 * outcome, also refreshing the player's list while it plays local music.
 */
package net.fennora.sytaren.music.presenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.local.LocalMusicController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.utils.ScanUtils;
import net.fennora.sytaren.music.view.ILocal;
import net.fennora.sytaren.music.view.ILocalPresenter;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class LocalPresenter implements ILocalPresenter {
    @Nullable
    private ILocal iLocal;
    @Nullable
    private Context mContext;
    /**
     * Created in the constructor and nulled by destroy, so a scan started after destroy registers
     * a null listener.
     */
    @Nullable
    private ScanListener mScanListener;
    private final static String TAG = "LocalPresenter";


    /**
     * The listener reaches this presenter only through a WeakReference, so a pending scan does not
     * keep the presenter alive.
     */
    public LocalPresenter() {
        this.mScanListener = new ScanListener(this);
    }

    @Override
    public void againGetLocalAudioAlbum(Context context) {
        // The listener is set before init so that scanFinish reaches this presenter; this path
        // passes true, while the first-run path in getLocalAudioAlbum passes false.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            ScanUtils.get().setListener(mScanListener);
            ScanUtils.get().init(context, true);
        });
    }

    @Override
    public void init(Context context, @NonNull ILocal iLocal) {
        this.mContext = context;
        this.iLocal = iLocal;
        L.d(TAG, "init() " + "context:" + context + " iLocal:" + iLocal);
        // The view is told of success at once, on the caller's thread.
        iLocal.initSuccess();
    }

    @Override
    public void destroy() {
        iLocal = null;
        mScanListener = null;
    }

    @Override
    public void playAudio(@NonNull AudioAlbum audioAlbum, List<AudioInfo> playList, int playIndex) {
        // If there is no MusicPlaying instance, nothing changes and the view gets no playSuccess
        // callback.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.checkAndSetMusicType("local");
            musicPlaying.setAudioAlbum(audioAlbum);
            musicPlaying.setAudioInfoList(playList, playIndex);
            if (iLocal != null) {
                iLocal.playSuccess(playIndex);
            }
        }
    }

    @Override
    public void updateMusicPlayingFragment() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            // Only a player whose type matches "local", ignoring case, is reset; players of any
            // other type are left untouched.
            if ("local".equalsIgnoreCase(musicPlaying.getCurrentMusicType()))
                musicPlaying.reset();
        }
    }

    @Override
    public void playAlbum(@NonNull AudioAlbum audioAlbum) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.checkAndSetMusicType("local");
            musicPlaying.setAudioAlbum(audioAlbum);
            // The track list is looked up by the album's name and playback starts at index 0;
            // getAudioInfos may return null.
            musicPlaying.setAudioInfoList(getAudioInfos(audioAlbum.getName()), 0);
            if (iLocal != null) {
                iLocal.playSuccess(0);
            }
        }
    }

    @Override
    public void playAllAlbum() {
        AudioAlbum album = new AudioAlbum();
        // "play_all" is the same key used to read the full local track list, so this pseudo-album
        // plays every local track.
        album.setName("play_all");
        album.setSource("local");
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.checkAndSetMusicType("local");
            musicPlaying.setAudioAlbum(album);
            musicPlaying.setAudioInfoList(getAudioInfos(album.getName()), 0);
            if (iLocal != null) {
                iLocal.playSuccess(0);
            }
        }
    }

    @Override
    public void getLocalAudioAlbum() {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            Application context = MainApplication.getInstance();
            LocalMusicController.get().clearLocal();
            List<AudioAlbum> audioAlbums = LocalMusicController.get().getAudioAlbumList();
            List<AudioInfo> audioInfos = LocalMusicController.get().getAudioInfoList("play_all");
            // 第一次更新，使用系统扫描
            if (!SpUtil.getBoolean(context, "MediaScanner" + AppUtil.getAppVersionCode(), false)) {
                // The flag is written before the scan starts and is keyed by version code, so the
                // system scan runs once per installed version even if it fails.
                SpUtil.put(context, "MediaScanner" + AppUtil.getAppVersionCode(), Boolean.TRUE);
                ScanUtils.get().setListener(mScanListener);
                ScanUtils.get().init(context, false);
            }

            //如果没有保存的播放信息，检查初始化本地歌曲列表
            String musicPlayJson = SpMusicUtil.getString(context , "SP_PLAYING_INFO", null);
            // A null or empty saved playing state triggers the check of the initial local audio
            // list.
            if (TextUtils.isEmpty(musicPlayJson)) {
                MusicUtils.checkInitLocalAudioList();
            }

            // Both lists were read before any scan started here; results of a scan arrive later
            // through ScanListener.scanFinish.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                L.d(TAG, "getLocalAudioAlbum() " + "iLocal:" + iLocal);
                if (iLocal != null) {
                    // Both lists must be non-null and non-empty, so albums with an empty
                    // "play_all" list still yield error -1 with an empty message.
                    if (audioAlbums != null && audioAlbums.size() > 0 && audioInfos != null && audioInfos.size() > 0) {
                        iLocal.getLocalInfoSuccess(audioAlbums, audioInfos);
                        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                        if (musicPlaying != null) {
                            if (TextUtils.equals(musicPlaying.getCurrentMusicType(), "local")) {
                                // The player's list is replaced without an index, and only while
                                // it is playing local music.
                                musicPlaying.setAudioInfoList(audioInfos);
                            }
                        }
                    } else {
                        iLocal.getLocalInfoError(-1, "");
                    }
                }
            });
        });
    }

    @Override
    @Nullable
    public List<AudioInfo> getAudioInfos(String name) {
        return LocalMusicController.get().getAudioInfoList(name);
    }


    /**
     * Static, so the only link to the presenter is the weak reference, and it may outlive the
     * presenter.
     */
    public static class ScanListener implements ScanUtils.ScanListener {
        private final WeakReference<LocalPresenter> mLocalPresenter;

        public ScanListener(LocalPresenter localPresenter) {
            mLocalPresenter = new WeakReference<>(localPresenter);
        }

        @Override
        public void scanFinish() {
            LocalPresenter localPresenter = mLocalPresenter.get();
            // A presenter that was already collected makes the scan result be dropped after
            // logging.
            if (localPresenter == null) {
                L.e(TAG, "scanFinish() return because localPresenter null");
                return;
            }
            final List<AudioAlbum> audioAlbums = LocalMusicController.get().againGetAudioAlbumList();
            final List<AudioInfo> audioInfos = LocalMusicController.get().getAudioInfoList("play_all");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                try {

                    L.d(TAG, "scanFinish() iLocal:" + localPresenter.iLocal);
                } catch (Exception e) {
                    L.e(TAG, e);
                }
                // iLocal is read on the main thread at delivery time, so a view detached by
                // destroy receives nothing.
                if (localPresenter.iLocal != null) {
                    if (audioAlbums.size() > 0 && audioInfos != null && audioInfos.size() > 0) {
                        localPresenter.iLocal.getLocalInfoSuccess(audioAlbums, audioInfos);
                        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                        if (musicPlaying != null) {
                            if (TextUtils.equals(musicPlaying.getCurrentMusicType(), "local")) {
                                musicPlaying.setAudioInfoList(audioInfos);
                            }
                        }
                    } else {
                        localPresenter.iLocal.getLocalInfoError(-1, "");
                        // On an empty result the local data is also cleared, unlike the matching
                        // error branch in getLocalAudioAlbum.
                        LocalMusicController.get().clearLocal();
                    }
                }
            });
        }
    }
}
