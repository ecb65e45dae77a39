/*
 * Connects a mirrored play bar view (IPlaying) to two playback paths: the "qplay" path through
 * QQMusicApi and QQMusicController, and the in-app MusicPlaying player. The path is chosen by the
 * view's source, which is the constructor's mMusicSource when non-empty and otherwise the type of
 * the music now playing. User commands check install state, network and connection, then act at
 * once or queue an IConnectedAction and start a sync. Callbacks from both paths are filtered so
 * the view only sees updates for its own source. For "qplay", progress is polled: TimerHandler
 * calls getCurrentTime every second while the state is 4, and the results come back through
 * onExecuteSuccess.
 */
package net.fennora.sytaren.music.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.qq.IConnectedAction;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.ui.mirror.MusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicHomeLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicSearchResultLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.search.XmlySearchResultLayer;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.view.IPlaying;
import net.fennora.sytaren.music.view.PlayingCallBack;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.WeakReferenceHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object implements all four listener interfaces, so callbacks from the in-app player and from
 * QQMusicApi (song, execute and connection events) arrive in the same place and share the same
 * source filtering.
 */
public class MirrorPlayBarPresenter implements PlayingCallBack, QQMusicApi.SongChangeListener, QQMusicApi.ExecuteListener, QQMusicApi.OnConnectListener {

    private static final String TAG = "MirrorPlayBarPresenter";
    /**
     * Poll interval for TimerHandler, in milliseconds: one current-time request per second while
     * the "qplay" state is 4.
     */
    private static final long DELAY_TIME = 1000L;
    private final @NonNull
    QQMusicApi mQQMusicApi;
    private final @NonNull
    QQMusicController qqMusicController;
    /**
     * May be null; most callbacks check it before forwarding to the view.
     */
    private IPlaying iPlaying;
    /**
     * Only message code 0 is used. Callers remove pending 0 messages before sending, so at most
     * one polling chain is queued.
     */
    private Handler mTimerHandler;
    private Context mContext;
    //是否需要获取播放进度及总时长
    private final boolean hasProgress;
    /**
     * Set only by the String constructor. With the boolean constructor it stays null, so the view
     * source follows whatever is playing.
     */
    @Nullable
    private String mMusicSource;

    /**
     * Chains with hasProgress = true and assigns the source afterwards; nothing in the chained
     * constructor reads mMusicSource.
     */
    public MirrorPlayBarPresenter(@NonNull Context context, IPlaying iPlaying, @Nullable String musicSource) {
        this(context, iPlaying, true);
        this.mMusicSource = musicSource;
    }

    /**
     * Passing hasProgress = false turns getCurrentTime and getTotalTime into no-ops. The
     * QQMusicApi and QQMusicController instances come from their getInstance factories.
     */
    public MirrorPlayBarPresenter(@NonNull Context context, IPlaying iPlaying, boolean hasProgress) {
        mContext = context;
        this.iPlaying = iPlaying;
        this.hasProgress = hasProgress;
        mQQMusicApi = QQMusicApi.getInstance(context);
        qqMusicController = QQMusicController.getInstance(context);
        mTimerHandler = new TimerHandler(this);
    }

    /**
     * Returns null when no MusicPlaying instance exists yet.
     */
    @Nullable
    private String getCurrentPlayingSource() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            return musicPlaying.getCurrentMusicType();
        }
        return null;
    }
    /**
     * Example: with mMusicSource "local", this returns "local" even while "qplay" is playing. With
     * null or "" it falls back to the playing type, which may itself be null.
     */
    @Nullable
    private String getViewMusicSource() {
        if (!TextUtils.isEmpty(mMusicSource)) {
            return mMusicSource;
        } else {
            return getCurrentPlayingSource();
        }
    }

    /**
     * Runs only for the "qplay" source with the app installed. A cached CURRENT_PLAY_SONG is shown
     * at once; otherwise an async request is sent, and its answer reaches onSongChanged through
     * onExecuteSuccess.
     */
    private void initQQTitle() {
        if (isQQMusicPlay() && QPlayController.isQQMusicInstalled(mContext)) {
            Data.Song song = QQConstant.CURRENT_PLAY_SONG;
            if (song != null) {
                onSongChanged(song);
            } else {
                getCurrentSong();
            }
        }
    }

    /**
     * The non-"qplay" counterpart of initQQTitle. isPlayNew is passed through to the view
     * unchanged.
     */
    private void initTitle(boolean isPlayNew) {
        if (iPlaying != null && !isQQMusicPlay()) {
            iPlaying.playingInfo(isPlayNew);
        }
    }

    private void nextQQMusic(String source) {
        qqMusicController.playNext(source);
    }

    private void playOrPauseQQMusic(String source) {
        mQQMusicApi.playOrPause(source, 2);
    }

    private void playOrResumeQQMusic(String source) {
        mQQMusicApi.playOrResume(source, 2);
    }

    private void prevousQQMusic(String source) {
        qqMusicController.playPrevious(source);
    }


    @Override
    public void clearAllPlayingStatus() {
        if (iPlaying != null) {
            iPlaying.clearAllStatus();
        }
    }

    /**
     * The result is delivered to this presenter's onExecuteSuccess under the action
     * "getCurrentSong".
     */
    public void getCurrentSong() {
        mQQMusicApi.executeSync("getCurrentSong", null, this, 2);
    }

    /**
     * With hasProgress false the timer keeps ticking, but each tick sends nothing.
     */
    public void getCurrentTime() {
        if (hasProgress) {
            mQQMusicApi.executeSync("getCurrTime", null, this, 2);
        }
    }

    public void getPlayState() {
        mQQMusicApi.executeSync("getPlaybackState", null, this, 0);
    }

    public void getQPlayList() {
        mQQMusicApi.getPlayList(null);
    }

    public void getTotalTime() {
        if (hasProgress) {
            mQQMusicApi.executeSync("getTotalTime", null, this, 2);
        }
    }

    /**
     * Registers for player callbacks and then fills the title for the view's source. initSuccess
     * is reported even when no MusicPlaying exists. It is also called again from
     * onEventMainThread.
     */
    public void init() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.registerPlayingCallBack(this);
            if ("qplay".equals(getViewMusicSource())) {
                initQQTitle();
            } else {
                initTitle(false);
            }
        }
        if (iPlaying != null) {
            iPlaying.initSuccess();
        }
    }

    public boolean isConnected() {
        return qqMusicController.isConnected();
    }

    public boolean isQQInstalled() {
        return QQMusicController.isAppInstalled();
    }

    public boolean isQQMusicPlay() {
        return "qplay".equals(getViewMusicSource());
    }

    /**
     * Both sources being null also counts as the same, because TextUtils.equals treats two nulls
     * as equal.
     */
    public boolean isViewAndPlayingSourceSame() {
        return TextUtils.equals(getViewMusicSource(), getCurrentPlayingSource());
    }

    /**
     * On the "qplay" path the order is: installed, then network, then connected, and any failed
     * check ends with a toast. On the other path a "local" source skips the network check.
     * checkAndSetMusicType runs before playNext so the player switches to the view's source first.
     */
    public void next(@NonNull String source) {
        if (isQQMusicPlay()) {
            if (!QPlayController.isQQMusicInstalled(mContext)) {
                MToast.show(R.string.please_install_qq_music_app_on_phone);
                return;
            }
            if (NetUtils.isOpenNetWork(mContext)) {
                if (isConnected()) {
                    nextQQMusic(source);
                } else {
                    MToast.show(R.string.qq_music_sync_ing);
                    // The lambda captures source and is handed to the controller as the connected
                    // action. syncQQMusic then starts the sync.
                    IConnectedAction action = () -> nextQQMusic(source);
                    qqMusicController.setConnectedAction(action);
                    syncQQMusic();
                }
            } else {
                MToast.show(R.string.stander_network_avoid);
            }
        } else {
            if ("local".equals(getViewMusicSource()) || MusicUtils.checkNetwork(mContext, true)) {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    if (!TextUtils.isEmpty(getViewMusicSource())) {
                        musicPlaying.checkAndSetMusicType(getViewMusicSource());
                    }
                    musicPlaying.playNext(source);
                }
            }
        }
    }

    /**
     * The isRegistered guard makes repeat calls harmless for EventBus. Pair this with
     * onDetachedFromWindow, which removes the same listeners.
     */
    public void onAttachedToWindow() {
        mQQMusicApi.addStateChangeListener(this);
        mQQMusicApi.addConnectListener(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * After a (re)connection the current song is fetched again so the bar matches the remote
     * player.
     */
    @Override
    public void onConnect() {
        getCurrentSong();
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnectFailed() {
    }

    /**
     * Stops the polling chain and drops the player callback. QQMusicApi listeners and EventBus are
     * handled by onDetachedFromWindow.
     */
    public void onDestroy() {
        mTimerHandler.removeMessages(0);
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.unRegisterPlayingCallBack(this);
        }
    }

    public void onDetachedFromWindow() {
        mQQMusicApi.removeStateChangeListener(this);
        mQQMusicApi.removeConnectListener(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDisconnect() {
        if (iPlaying != null) {
            iPlaying.onDisconnect();
        }
    }

    /**
     * Only event code 1602 is handled, and it re-runs init only when ChannelUtil.isQQMusicEnable
     * returns false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter<Integer> eventCenter) {
        if (null != eventCenter && eventCenter.getEventCode() == 1602) {
            if (!ChannelUtil.isQQMusicEnable(mContext)) {
                init();
            }
        }
    }

    @Override
    public void onExecuteError(String action, int errorCode) {
    }

    /**
     * Ignored unless the view source is "qplay". The reply is dispatched on the action string, and
     * each value is read from the "data" key. Example: a "getTotalTime" reply holding 245000
     * reaches onTotalTimeGet as 245000.
     */
    @Override
    public void onExecuteSuccess(String action, @Nullable Bundle source, @NonNull Bundle bundle) {
        if (iPlaying != null && isQQMusicPlay()) {
            if (TextUtils.equals(action, "getTotalTime")) {
                long totalTime = bundle.getLong("data");
                iPlaying.onTotalTimeGet((int) totalTime);
            } else if (TextUtils.equals(action, "getCurrTime")) {
                long currentTime = bundle.getLong("data");
                iPlaying.onCurrentTimeGet((int) currentTime);
            } else if (TextUtils.equals(action, "getCurrentSong")) {
                String songJson = bundle.getString("data");
                // A parse failure is caught and logged, so the song is neither stored nor shown.
                try {
                    Data.Song song = GsonUtils.fromJson(songJson, Data.Song.class);
                    QQConstant.setCurrentPlaySong(song);
                    // The stored CURRENT_PLAY_SONG is read back and passed on, rather than the
                    // local parse result.
                    onSongChanged(QQConstant.CURRENT_PLAY_SONG);
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            } else if (TextUtils.equals(action, "getPlaybackState")) {
                int state = bundle.getInt("data");
                onStateChanged(state);
            }
        }
    }

    @Override
    public void onHlsException() {
        if (iPlaying != null) {
            iPlaying.onHlsException();
        }
    }

    @Override
    public void onPlayListChanged() {
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        iPlaying.onPlayModeChanged(playMode);
    }

    /**
     * For "qplay" the view is told about the new song, and the play state is then re-read so
     * polling starts or stops to match. A null song skips the time requests.
     */
    @Override
    public void onSongChanged(@Nullable Data.Song song) {
        final boolean isQPlay = isQQMusicPlay();
        L.d(TAG, "onSongChanged, isQPlay = " + isQPlay + " song: " + song);
        if (isQPlay) {
            iPlaying.onPlayNewSong();
            iPlaying.onSongChanged(song);
            onStateChanged(mQQMusicApi.getPlayState());
            if(song!=null){
                getTotalTime();
                getCurrentTime();
            }
        }
    }

    @Override
    public void onSongPlayError() {
        initQQTitle();
    }

    /**
     * State 4 restarts polling at once; removing first keeps a single chain. Any other "qplay"
     * state stops it. Non-"qplay" views ignore this call entirely.
     */
    @Override
    public void onStateChanged(int playState) {
        L.d(TAG, "onStateChanged : state = " + playState + ", isQPlay = " + isQQMusicPlay());
        if (isQQMusicPlay()) {
            iPlaying.onStateChanged(playState);
            if (playState == 4) {
                mTimerHandler.removeMessages(0);
                mTimerHandler.sendEmptyMessage(0);
            } else {
                mTimerHandler.removeMessages(0);
            }
        }
    }

    @Override
    public void onlyRefreshList(List<AudioInfo> infoList) {
        if (iPlaying != null) {
            iPlaying.onlyRefreshList(infoList);
        }
    }

    /**
     * On the "qplay" path, being offline is allowed while music is playing, so pausing still works
     * without network. On the other path the call goes through for a "local" source, while the
     * service is playing, or when checkNetwork passes.
     */
    public void pauseOrResume(@NonNull String source) {
        if (isQQMusicPlay()) {
            if (!QPlayController.isQQMusicInstalled(mContext)) {
                MToast.show(R.string.please_install_qq_music_app_on_phone);
                return;
            }
            if (!NetUtils.isOpenNetWork(mContext) && !mQQMusicApi.isPlaying()) {
                MToast.show(R.string.stander_network_avoid);
                return;
            }
            if (isConnected()) {
                playOrPauseQQMusic(source);
            } else {
                MToast.show(R.string.qq_music_sync_ing);
                IConnectedAction action = () -> playOrPauseQQMusic(source);
                qqMusicController.setConnectedAction(action);
                syncQQMusic();
            }
        } else {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                if ("local".equals(getViewMusicSource()) ||
                        MusicServiceManager.get().isPlaying() ||
                        MusicUtils.checkNetwork(mContext, true)
                ) {
                    if (!TextUtils.isEmpty(getViewMusicSource())) {
                        musicPlaying.checkAndSetMusicType(getViewMusicSource());
                    }
                    musicPlaying.playPauseOrResume(source);
                }
            }
        }
    }

    /**
     * Pauses whichever backend reports playing, checking QQMusicApi first. If neither is playing,
     * nothing happens.
     */
    public void pausePlayingMusic(String source) {
        if (QQMusicApi.getInstance(MainApplication.getInstance()).isPlaying()) {
            mQQMusicApi.pause(source);
        } else if (MusicServiceManager.get().isPlaying()) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                musicPlaying.playPause(source);
            }
        }
    }

    /**
     * On the non-"qplay" path, the call returns early when the service is playing and mMusicSource
     * equals the playing type. Example: "local" against "local" returns. A null mMusicSource
     * against "x" is not equal, so the call goes on.
     */
    public void playOrResume(@NonNull String source) {
        if (isQQMusicPlay()) {
            if (!NetUtils.isOpenNetWork(mContext) && !mQQMusicApi.isPlaying()) {
                MToast.show(R.string.stander_network_avoid);
                return;
            }
            if (isConnected()) {
                playOrResumeQQMusic(source);
            } else {
                MToast.show(R.string.qq_music_sync_ing);
                IConnectedAction action = () -> playOrResumeQQMusic(source);
                qqMusicController.setConnectedAction(action);
                syncQQMusic();
            }
        } else {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                String musicPlayingSource = null;
                if (MusicServiceManager.get().isPlaying()) {
                    musicPlayingSource = getCurrentPlayingSource();
                    if (TextUtils.equals(mMusicSource, musicPlayingSource)) {
                        L.e(TAG, "playOrResume() return because music playing source same");
                        return;
                    }
                }
                // Read once so the check and checkAndSetMusicType use the same value.
                final String viewMusicSource = getViewMusicSource();

                if ("local".equals(viewMusicSource)
                        || MusicUtils.checkNetwork(mContext, true)) {
                    if (!TextUtils.isEmpty(viewMusicSource)) {
                        musicPlaying.checkAndSetMusicType(viewMusicSource);
                    }
                    musicPlaying.playResume(source);
                }
            }
        }
    }

    @Override
    public void playingBegin(AudioAlbum album, AudioInfo info) {
        L.d(TAG, "playingBegin :" + info);
        // A new track makes the non-"qplay" view refresh its info with isPlayNew = true.
        initTitle(true);
    }

    @Override
    public void playingBufferProgress(int lastProgress) {
        if (iPlaying != null && !isQQMusicPlay()) {
            iPlaying.playingBufferProgress(lastProgress);
        }
    }

    @Override
    public void playingLastLength(long lastLength) {
        // Forwarded only when the playing source matches the view's source.
        if (TextUtils.equals(getCurrentPlayingSource(), getViewMusicSource())) {
            iPlaying.playingTotalLength(lastLength);
        }
    }

    @Override
    public void playingLastProgress(long lastProgress, int lastPosition) {
        if (!isQQMusicPlay() && TextUtils.equals(getCurrentPlayingSource(), getViewMusicSource())) {
            // Sets the pause flag from MusicPlayerStatusManager (original playing while locked)
            // before the restored progress is shown.
            iPlaying.pause(MusicPlayerStatusManager.isOriginalPlaying() && MusicPlayerStatusManager.isLocked());
            iPlaying.playingProgress(lastProgress, lastPosition);
        }
    }

    @Override
    public void playingLength(long length) {
        if (null != iPlaying && TextUtils.equals(getCurrentPlayingSource(), getViewMusicSource())) {
            iPlaying.playingTotalLength(length);
        }
    }

    @Override
    public void playingModel(MusicPlaying.MusicPlayModel model, String nextMessage) {
        if (null != iPlaying && TextUtils.equals(getCurrentPlayingSource(), getViewMusicSource())) {
            iPlaying.playingModel(model, nextMessage);
        }
    }

    @Override
    public void playingPause(boolean pause) {
        if (iPlaying != null) {
            iPlaying.pause(pause);
        }
    }

    @Override
    public void playingPosition(int currentPosition) {
        if (null != iPlaying && TextUtils.equals(getCurrentPlayingSource(), getViewMusicSource())) {
            iPlaying.playingPosition(currentPosition);
        }
    }

    /**
     * Any in-app progress update stops the "qplay" polling chain, even when the sources differ.
     */
    @Override
    public void playingProgress(long progress, int position) {
        if (null != iPlaying && !isQQMusicPlay()) {
            if (mTimerHandler.hasMessages(0)) {
                mTimerHandler.removeMessages(0);
            }
            if (TextUtils.equals(getCurrentPlayingSource(), getViewMusicSource())) {
                iPlaying.playingProgress(progress, position);
            }
        }
    }

    @Override
    public void playingResume() {
        boolean isLocked = MusicPlayerStatusManager.isLocked();
        // A locked player suppresses the resume update.
        if (iPlaying != null && !isLocked && TextUtils.equals(getCurrentPlayingSource(), getViewMusicSource())) {
            iPlaying.resume();
        }
    }

    /**
     * Follows the same checks and order as next, ending in playPrevious or playPrev.
     */
    public void prevous(@NonNull String source) {
        if (isQQMusicPlay()) {
            if (!QPlayController.isQQMusicInstalled(mContext)) {
                MToast.show(R.string.please_install_qq_music_app_on_phone);
                return;
            }
            if (NetUtils.isOpenNetWork(mContext)) {
                if (isConnected()) {
                    prevousQQMusic(source);
                } else {
                    MToast.show(R.string.qq_music_sync_ing);
                    IConnectedAction action = () -> prevousQQMusic(source);
                    qqMusicController.setConnectedAction(action);
                    syncQQMusic();
                }
            } else {
                MToast.show(R.string.stander_network_avoid);
            }
        } else {
            if ("local".equals(getViewMusicSource()) || MusicUtils.checkNetwork(mContext, true)) {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    if (!TextUtils.isEmpty(getViewMusicSource())) {
                        musicPlaying.checkAndSetMusicType(getViewMusicSource());
                    }
                    musicPlaying.playPrev(source);
                }
            }
        }
    }

    /**
     * Same title refresh as init, but without registering callbacks or calling initSuccess.
     */
    public void refreshPlayInfo() {
        if ("qplay".equals(getViewMusicSource())) {
            initQQTitle();
        } else {
            initTitle(false);
        }
    }

    /**
     * Shows the mirror loading view in split-screen mode and the common dialog otherwise. The
     * album argument is not read.
     */
    @Override
    public void requestAlbum(String album) {
        if (MediaProjectService.getInstance().isSplitScreenMode()) {
            MirrorLoadingUtils.show(mContext);
        } else {
            SytarenDialogUtil.show();
        }
    }

    @Override
    public void requestPlayUrl(String source, net.fennora.sytaren.music.manager.Callback<String> callback) {
    }

    public void syncQQMusic() {
        qqMusicController.syncData();
    }

    /**
     * On the "qplay" path, when connected it opens the playing layer. When not connected it adds
     * QQMusicFragmentLayer, unless QQMusicHomeLayer is already on top. Other sources go straight
     * to the playing layer.
     */
    public void toPlayHome() {
        if (isQQMusicPlay()) {
            if (!QPlayController.isQQMusicInstalled(mContext)) {
                MToast.show(R.string.please_install_qq_music_app_on_phone);
                return;
            }
            if (NetUtils.isOpenNetWork(mContext)) {
                if (isConnected()) {
                    toPlayLayer();
                } else {
                    if (LayerManager.get().getTop() instanceof QQMusicHomeLayer) {
                        L.d(TAG, "already in qq home layer");
                        return;
                    }
                    LayerManager.get().add(new QQMusicFragmentLayer());
                }
            } else {
                MToast.show(R.string.stander_network_avoid);
            }
        } else {
            toPlayLayer();
        }
    }

    /**
     * A search-result layer on top inside a MusicFragmentLayer is popped first, so the playing
     * layer is not stacked over it. The bundle carries position -1 and the view's source. An
     * Activity context with a phone LayerManagerImpl uses that stack; otherwise the global
     * LayerManager is used.
     */
    private void toPlayLayer() {
        if (LayerManager.get().getTop() instanceof MusicFragmentLayer) {
            final MusicFragmentLayer fragmentLayer = (MusicFragmentLayer) LayerManager.get().getTop();
            final LayerManagerImpl fragmentLayerManager = fragmentLayer.getFragmentLayerManager();
            if (fragmentLayerManager != null && (fragmentLayerManager.getTop() instanceof QQMusicSearchResultLayer || fragmentLayerManager.getTop() instanceof XmlySearchResultLayer)) {
                fragmentLayerManager.pop();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", -1);
        bundle.putString("source", getViewMusicSource());
        if (mContext instanceof Activity) {
            final LayerManagerImpl phoneImpl = LayerManager.get().getPhoneImpl();
            if (phoneImpl != null) {
                phoneImpl.add(new MusicPlayingLayer(), bundle);
                return;
            }
        }
        LayerManager.get().add(new MusicPlayingLayer(), bundle);
    }

    /**
     * Holds the presenter through mWeakReferenceInstance, so a tick after the presenter is gone
     * skips the poll.
     */
    public static class TimerHandler extends WeakReferenceHandler<MirrorPlayBarPresenter> {
        public TimerHandler(MirrorPlayBarPresenter presenter) {
            super(presenter);
        }

        /**
         * Each tick clears duplicates, polls once and reschedules itself after DELAY_TIME. The
         * chain runs until removeMessages(0) is called from onStateChanged, playingProgress or
         * onDestroy.
         */
        @Override
        public void handleMessage(Message message) {
            removeMessages(0);
            MirrorPlayBarPresenter presenter = mWeakReferenceInstance.get();
            if (presenter != null) {
                presenter.getCurrentTime();
            }
            sendEmptyMessageDelayed(0, DELAY_TIME);
        }
    }
}
