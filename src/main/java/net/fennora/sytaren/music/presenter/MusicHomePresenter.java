/*
 * Connects the music home view (IMusicHome) to the shared MusicPlaying instance held by
 * MusicPlayingManager. Playback events arrive through the PlayingCallBack methods once
 * registerCallBack has attached this presenter, and each one is forwarded to the view only when
 * the view is non-null. QQ connection events arrive through IQPlay once bindSuccess has registered
 * with QQMusicListener; destroy undoes both registrations. Transport commands first check that the
 * current audio list is non-empty. The type stored by setType decides whether requestPlayUrl
 * fetches anything and whether checkInitLocalAudioList builds a default local playlist.
 */
package net.fennora.sytaren.music.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.data.source.local.LocalMusicController;
import net.fennora.sytaren.music.manager.Callback;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.qplay.QQMusicListener;
import net.fennora.sytaren.music.view.ClickPlayStatusListener;
import net.fennora.sytaren.music.view.IMusicHome;
import net.fennora.sytaren.music.view.IMusicHomePresenter;
import net.fennora.sytaren.music.view.IQPlay;
import net.fennora.sytaren.music.view.PlayingCallBack;
import net.fennora.sytaren.music.xmly.model.TrackBean;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

public class MusicHomePresenter implements IMusicHomePresenter, PlayingCallBack, IQPlay {

    /**
     * Last isSuspend value passed to playingPause; playingLastProgress replays it so the restored
     * pause state matches the one last reported.
     */
    private boolean mIsSuspend = false;

    /**
     * One-shot listener: playingBegin notifies it once and then clears it, so each
     * setClickStatusListener call yields at most one clickPlaySuccess.
     */
    @Nullable
    private ClickPlayStatusListener listener;
    @NonNull
    public static String TAG = "MusicHomePresenter";
    /**
     * Null until init runs, so every forward to the view is guarded by a null check.
     */
    private IMusicHome musicHome;
    /**
     * Compared as "xmly" (exact match) in requestPlayUrl and as null or "local" (case-insensitive)
     * in checkInitLocalAudioList.
     */
    private String mType;

    /**
     * Evaluated on every call, so each show, dismiss and toast picks the mirror-layer variant
     * (MirrorLoadingUtils, MToast) or the normal variant (SytarenDialogUtil, CToast) from the
     * current split-screen state.
     */
    private boolean isMirror() {
        return MediaProjectService.getInstance().isSplitScreenMode();
    }

    @Override
    public void init(IMusicHome view, Context context) {
        // The view is stored before initSuccess is called, so callbacks triggered from initSuccess
        // already find musicHome set.
        musicHome = view;

        musicHome.initSuccess();
    }

    @Override
    public void destroy() {
        // Reverses registerCallBack, and the next line reverses the setQplay done in bindSuccess.
        unRegisterCallBack();
        QQMusicListener.getInstance(MainApplication.getInstance()).removeQplay(this);
    }

    private void unRegisterCallBack() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if(musicPlaying != null) {
            musicPlaying.unRegisterPlayingCallBack(this);
        }
    }

    @Override
    public void registerCallBack() {
        // If MusicPlayingManager has no MusicPlaying yet, nothing is registered and no playback
        // events reach this presenter until this method is called again.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.registerPlayingCallBack(this);
        }
    }

    @Override
    public void clearAllPlayingStatus() {
        if(musicHome != null) {
            musicHome.clearAllStatus();
        }
    }

    @Override
    public void blePlay(@NonNull String location) {
        // Bluetooth play: skips to the next track while audio is playing and resumes otherwise.
        // For example, when paused with a non-empty list, playResume(location) is called.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if(musicPlaying != null) {
            // A null list makes size() throw, and the catch turns that, like an empty list, into a
            // silent return with no navigation.
            try{
                List<AudioInfo> audioInfoList = musicPlaying.getAudioInfoList();
                if(audioInfoList.size() == 0) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            if(MusicServiceManager.get().isPlaying()) {
                musicPlaying.playNext(location);
            }else {
                musicPlaying.playResume(location);
            }
        }
    }

    @Override
    public void blePlayPre(@NonNull String location) {
        // Same gating as blePlay, but while playing it steps back with playPrev instead of
        // advancing.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if(musicPlaying != null) {
            try{
                List<AudioInfo> audioInfoList = musicPlaying.getAudioInfoList();
                if(audioInfoList.size() == 0) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            if (MusicServiceManager.get().isPlaying()) {
                musicPlaying.playPrev(location);
            } else {
                musicPlaying.playResume(location);
            }
        }
    }

    @Override
    public void requestPlayUrl(String albumId, Callback<String> callback) {

        // Any other type, including null, returns at once without showing a loading indicator or
        // calling the callback.
        if (!"xmly".equals(mType)) {
            return;
        }

        if(isMirror()){
            // In mirror mode the indicator is shown on the top layer's context; if there is no top
            // layer, no indicator is shown.
            Layer currentLayer = LayerManager.get().getTop();
            if (currentLayer != null) {
                MirrorLoadingUtils.show(currentLayer.getContext());
            }
        } else {
            SytarenDialogUtil.show();
        }

        MusicSource.get().getPlayInfo(albumId).subscribe(new SingleObserver<TrackBean.PlayInfoBean>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@Nullable TrackBean.PlayInfoBean bean) {
                // The indicator is dismissed before the null check, so a null bean still clears
                // the loading state but never reaches the callback.
                if(isMirror()) MirrorLoadingUtils.dismiss();
                else SytarenDialogUtil.dismiss();
                if(bean == null) return;
                String url = bean.getPlayUrl();
                // An empty or null URL shows the xmly_buy toast but is still passed on to the
                // callback.
                if(TextUtils.isEmpty(url)){
                    if(isMirror()) MToast.show(R.string.xmly_buy);
                    else CToast.show(R.string.xmly_buy);
                }
                // An exception thrown by the callback is logged rather than propagated into the
                // observer.
                try {
                    callback.callback(url);
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the xmly_buy toast is shown first and then the indicator is
                // dismissed.
                if(isMirror()){
                    MToast.show(R.string.xmly_buy);
                    MirrorLoadingUtils.dismiss();
                }else {
                    CToast.show(R.string.xmly_buy);
                    SytarenDialogUtil.dismiss();
                }
                try{
                    // The empty-string callback is delivered only when a MusicPlaying exists;
                    // otherwise the caller receives no answer.
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if(musicPlaying!=null) {
                        callback.callback("");
                    }
                } catch (Exception e1) {
                    L.e(TAG, e1);
                }
            }
        });
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Builds a default local playlist when nothing is loaded yet. Example: with mType null, a
     * current music type of "" and no playing album, if local albums exist a "play_all" album with
     * source "local" is set, its tracks are loaded with position -1, and the type becomes "local".
     */
    public void checkInitLocalAudioList() {
        if (mType == null || "local".equalsIgnoreCase(mType)) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                String type = musicPlaying.getCurrentMusicType();
                // Runs only for a current music type of "local" or an empty one, so playback state
                // from other sources is never overwritten.
                if (type.equals("local") || TextUtils.isEmpty(type)) {
                    if (musicPlaying.getPlayingAudioAlbum() == null) {
                        List<AudioAlbum> albumList = LocalMusicController.get().getAudioAlbumList();
                        // With no local albums, the method returns before touching the album, the
                        // list or the type.
                        if (albumList == null || albumList.size() == 0) return;//没有本地音乐
                        AudioAlbum album = new AudioAlbum();
                        album.setName("play_all");
                        album.setSource("local");
                        musicPlaying.setAudioAlbum(album);
                        List<AudioInfo> audioInfoList = LocalMusicController.get().getAudioInfoList(album.getName());
                        // The list is handed over with position -1 instead of an index into it.
                        musicPlaying.setAudioInfoList(audioInfoList, -1);
                        // The type is written only when it was empty; an existing "local" stays as
                        // it is.
                        if (TextUtils.isEmpty(type)) {
                            musicPlaying.setCurrentMusicType("local");
                        }
                    } else {
                        // An album is already loaded, so the current track is only logged and
                        // nothing changes.
                        AudioInfo playingAduioInfo = musicPlaying.getPlayingAudioInfo();
                        L.d(TAG, "playingAduioInfo: " + playingAduioInfo);
                    }

                }
            }
        }
    }


    public void bindSuccess() {
        // The QPlay listener is registered before the permission check, so QQ events arrive even
        // when local initialisation is skipped.
        QQMusicListener.getInstance(MainApplication.getInstance()).setQplay(this);
        L.d(TAG,"mType "+mType);
        // Local initialisation runs only when the permissions from getRequestPermissions(16) are
        // all reported as granted.
        if (PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16))) {
            checkInitLocalAudioList();

        }
    }

    @Override
    public void setClickStatusListener(ClickPlayStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void homeClick() {
        if (musicHome != null) {
            // homeClick, homeLongClick and homeBLEClick all make the same skipFragment(1) call.
            musicHome.skipFragment(1);
        }
    }

    @Override
    public void homeLongClick() {
        if (musicHome != null) {
            musicHome.skipFragment(1);
        }
    }

    @Override
    public void homeBLEClick() {
        if (musicHome != null) {
            musicHome.skipFragment(1);
        }
    }

    @Override
    public void playingBegin(@NonNull AudioAlbum audioAlbum, @NonNull AudioInfo audioInfo) {
        L.d(TAG, audioInfo.getTitle());
        if (musicHome != null) {
            musicHome.playingInfo(audioAlbum, audioInfo);
        }
        if(listener!=null){
            listener.clickPlaySuccess(audioAlbum,audioInfo);
            listener = null;
        }
    }

    @Override
    public void playingProgress(long duration, int progress) {
        if (musicHome != null) {
            // A progress of 0 is sent to the view as 1, and other values pass through unchanged: 0
            // becomes 1 and 37 stays 37.
            if (progress == 0) {
                musicHome.playingProgress(1);
            } else {
                musicHome.playingProgress(progress);
            }
            // Each progress tick also resyncs the view's play or pause state from
            // MusicServiceManager; the pause path passes isOriginalPlaying as isSuspend, which
            // also overwrites mIsSuspend.
            if (MusicServiceManager.get().isPlaying()) {
                playingResume();
            } else {
                playingPause(MusicPlayerStatusManager.isOriginalPlaying());
            }
        }
    }

    @Override
    public void playingPosition(int position) {

    }

    @Override
    public void playingBufferProgress(int progress) {

    }

    @Override
    public void playingLength(long length) {

    }

    @Override
    public void playingLastLength(long length) {

    }

    @Override
    public void playingLastProgress(long duration, int progress) {
        // Restores the saved progress with the pause state kept in mIsSuspend, which is false
        // until playingPause has run.
        if (musicHome != null) {
            musicHome.playingPause(mIsSuspend);
            musicHome.playingProgress(progress);
        }
    }

    @Override
    public void playingPause(boolean isSuspend) {
        L.d(TAG, "playingPause");
        // The flag is stored even when the view is null, so a later playingLastProgress still has
        // it.
        mIsSuspend = isSuspend;
        L.d(TAG, "musicHome is null : " + (musicHome == null));
        if (musicHome != null) {
            L.d(TAG, "playingPause2");
            musicHome.playingPause(isSuspend);
        }
    }

    @Override
    public void playingResume() {
        if (musicHome != null) {
            musicHome.playingPlay();
        } else {
            L.e(TAG, "musicHome is null");
        }
    }

    @Override
    public void playingModel(@NonNull MusicPlaying.MusicPlayModel model, @NonNull String describe) {

    }

    @Override
    public void onConnected() {
        if (musicHome != null) {
            musicHome.playingQQConncected();
        }
    }

    @Override
    public void onDiscovered() {
        if (musicHome != null) {
            // A discovery is shown only while the playing album's source is exactly "qplay"; with
            // no MusicPlaying or no album it is ignored.
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if(musicPlaying != null){
                AudioAlbum album = musicPlaying.getPlayingAudioAlbum();
                if(album != null){
                    if("qplay".equals(album.getSource())){
                        musicHome.playingQQDiscovered();
                    }
                }
            }
        }
    }

    @Override
    public void onDisconnected() {
        if (musicHome != null) {
            musicHome.playingQQDisconnected();
        }
    }

    @Override
    public void onHlsException() {
        if (musicHome != null) {
            musicHome.onHlsException();
        }
    }

    @Override
    public void requestAlbum(String albumId) {
    }

    @Override
    public void onlyRefreshList(List<AudioInfo> audioInfoList) {
        if (musicHome != null) {
            musicHome.onlyRefreshList(audioInfoList);
        }
    }

    @Override
    public void playOrPause(@NonNull String location) {
        // Play/pause toggle: an empty list sends the view to skipFragment(1) instead of playing,
        // while a null list or an error reading it returns with no navigation.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if(musicPlaying != null) {
            try{
                List<AudioInfo> audioInfoList = musicPlaying.getAudioInfoList();
                if(audioInfoList.size() == 0) {
                    if (musicHome != null) {
                        musicHome.skipFragment(1);
                    }
                    L.d(TAG, "no music");
                    return;
                }
            } catch (Exception e) {
                return;
            }
            musicPlaying.playPauseOrResume(location);
        }
    }

    @Override
    public void playNext(@NonNull String location) {
        // Same gating as playOrPause: an empty list navigates with skipFragment(1), and otherwise
        // the call goes on to playNext.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if(musicPlaying != null) {
            try{
                List<AudioInfo> audioInfoList = musicPlaying.getAudioInfoList();
                if(audioInfoList.size() == 0) {
                    if (musicHome != null) {
                        musicHome.skipFragment(1);
                    }
                    return;
                }
            } catch (Exception e) {
                return;
            }
            musicPlaying.playNext(location);
        }
    }

    @Override
    public void playPrev(@NonNull String location) {
        // Same gating as playOrPause: an empty list navigates with skipFragment(1), and otherwise
        // the call goes on to playPrev.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if(musicPlaying != null) {
            try{
                List<AudioInfo> audioInfoList = musicPlaying.getAudioInfoList();
                if(audioInfoList.size() == 0) {
                    if (musicHome != null) {
                        musicHome.skipFragment(1);
                    }
                    return;
                }
            } catch (Exception e) {
                return;
            }
            musicPlaying.playPrev(location);
        }
    }

}
