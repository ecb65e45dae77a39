/*
 * Connects a now-playing view (IPlaying) to one of two playback back ends, chosen by the source
 * string given at construction: the shared MusicPlaying player for "local", "xmly" and "radio",
 * and QQMusicApi for "qplay". Player callbacks reach the view only when this presenter's source
 * equals the player's current music type, so screens for other sources ignore them. For qplay,
 * song, state and mode changes come in through listener callbacks, while durations, favourite
 * state and the current song come back as asynchronous execute results in onExecuteSuccess; a
 * timer handler polls the current time once per second and a second handler fetches lyrics after a
 * delay. init must run before callbacks flow, and destroy detaches the view and listeners.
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

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.data.source.local.LocalMusicController;
import net.fennora.sytaren.music.manager.Callback;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.view.ClickPlayStatusListener;
import net.fennora.sytaren.music.view.IPlaying;
import net.fennora.sytaren.music.view.IPlayingPresenter;
import net.fennora.sytaren.music.view.PlayingCallBack;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.WeakReferenceHandler;

import org.greenrobot.eventbus.EventBus;

public class PlayingPresenter implements IPlayingPresenter, PlayingCallBack, QQMusicApi.SongChangeListener, QQMusicApi.ExecuteListener {
    public static final String TAG = "PlayingPresenter";
    private static final int MSG_GET_LYRIC = 1;
    private static final int DELAY_TIME = 1000;
    /**
     * One-shot listener: playingBegin reports the first start of playback to it and then clears
     * it.
     */
    @Nullable
    private ClickPlayStatusListener listener;
    /**
     * The view being driven; null before init and after destroy, so every call into it is guarded.
     */
    @Nullable
    private IPlaying iPlaying;
    /**
     * Source key compared against "local", "xmly", "radio" and "qplay"; it picks the back end, the
     * preference keys and the list type used throughout.
     */
    @Nullable
    private String mPlaySource;
    /**
     * Last known qplay play mode as an int code, updated from callbacks and set ahead of the reply
     * in switchModel.
     */
    private int mPlayMode;
    @NonNull
    private final QQMusicApi mQQMusicApi;
    @NonNull
    private final QQMusicController qqMusicController;
    /**
     * Constructor context, kept after destroy and passed to switchPlayModel, unlike the nullable
     * context field below.
     */
    private Context mContext;
    /**
     * Index passed to init; a positive value makes playingLastProgress and playingLastLength skip
     * restoring the saved progress and length.
     */
    private int position;
    /**
     * Sends message 0 to poll the qplay current time every second while the reported state is 4.
     */
    private final Handler mTimerHandler;
    /**
     * Handles MSG_GET_LYRIC and the delayed total-time request after a qplay song change.
     */
    private final Handler mHandler;
    /**
     * Favourite flag for the current qplay song; setFavouriteState sends its negation, so it must
     * match the server state for a toggle to work.
     */
    private boolean mIsFavourite;
    /**
     * Context from init, cleared in destroy; saveXmlyAudioInfo skips writing once it is null.
     */
    @Nullable
    private Context context;
    /**
     * Static, so all presenters share one lyric map keyed by time; it is cleared on each qplay
     * song change and replaced when a search returns.
     */
    private static Map<Integer, String> lyric;

    /**
     * Both QQ helpers are fetched through getInstance, and the handlers hold this presenter only
     * through a weak reference.
     */
    public PlayingPresenter(Context context, @Nullable String source) {
        this.mContext = context;
        this.mPlaySource = source;
        mQQMusicApi = QQMusicApi.getInstance(context);
        qqMusicController = QQMusicController.getInstance(context);
        mTimerHandler = new TimerHandler(this);
        mHandler = new PlayHandler(this);
    }

    public static final int FORWARD_TIME = 15000;//快进时间长度
    public static final int REWIND_TIME = 15000;//快退时间长度

    public void updateFavouriteState(boolean isFavourite) {
        this.mIsFavourite = isFavourite;
    }

    public void updatePlaySource(String source) {
        mPlaySource = source;
    }

    @Override
    public void init(@NonNull Context context, @NonNull final IPlaying iPlaying, int position) {
        // The QQ listener is added before the source check, so it is registered even for non-qplay
        // screens and removed again in destroy.
        mQQMusicApi.addStateChangeListener(this);
        this.context = context;
        this.iPlaying = iPlaying;
        iPlaying.initSuccess();
        this.position = position;
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // Without a player there is nothing to sync, and the callback registration at the end is
        // skipped as well.
        if (musicPlaying == null)
            return;
        if (isQQMusicPlay()) {
            initQQTitle();
            // If the QQ service is not yet bound, binding is started here and song and state
            // updates arrive through the listener added above.
            if (!isConnected()) {
                mQQMusicApi.bindService();
            }
        } else {
            // A non-negative position means the user picked a song; a negative one only redraws
            // the title without starting playback.
            if (position >= 0) {
                // Playback is attempted only with a network connection or for local music;
                // otherwise the view is just told a new song was chosen.
                if (NetUtils.isOpenNetWork(context) || TextUtils.equals(musicPlaying.getCurrentMusicType(), "local")) {
                    // Resume instead of restart only when the picked entry matches both the
                    // service's current audio and the player's playing audio; any mismatch starts
                    // the picked index from the beginning.
                    if (isSameSongWithLast(musicPlaying, position)) {
                        if (isSameWithMusicPlaying(musicPlaying, position))
                            musicPlaying.playResume("BTN_CLICK");
                        else {
                            musicPlaying.play(position, "BTN_CLICK");
                            iPlaying.onPlayNewSong();
                        }
                    } else {
                        musicPlaying.play(position, "BTN_CLICK");
                        iPlaying.onPlayNewSong();
                    }
                } else {
                    iPlaying.onPlayNewSong();
                }
            } else {
                initTitle(false);
            }
        }
        // Registration comes after the playback request, so callbacks raised while starting are
        // not delivered to this presenter.
        musicPlaying.registerPlayingCallBack(this);
        musicPlaying.setPlayingPresenter(this);
    }

    /**
     * Compares, ignoring case, the id of the list entry at index with the id of the player's
     * current audio; it returns false when the index is out of range, either side is null or the
     * current id is null.
     */
    private boolean isSameWithMusicPlaying(@NonNull MusicPlaying musicPlaying, int index) {
        List<AudioInfo> audioInfoListGoal = musicPlaying.getAudioInfoList();
        AudioInfo audioInfoNow = musicPlaying.getMPlayingAudioInfo();
        if (index < audioInfoListGoal.size() && index >= 0 && audioInfoNow != null) {
            AudioInfo audioInfoMusicPlaying = audioInfoListGoal.get(index);
            L.d(TAG, "audioInfoMusicPlaying = " + audioInfoMusicPlaying + ",audioInfoNow = " + audioInfoNow);
            return audioInfoMusicPlaying != null && audioInfoNow.getId() != null &&
                    audioInfoNow.getId().equalsIgnoreCase(audioInfoMusicPlaying.getId());
        }
        return false;
    }


    public boolean isQQMusicPlay() {
        return "qplay".equals(mPlaySource);
    }

    public boolean isConnected() {
        return mQQMusicApi.isConnected();
    }

    @Override
    public void onSongChanged(Data.Song song) {
        onSongChanged(song, false);
    }

    /**
     * isImmediate requests the total time at once; otherwise it is asked for 700 ms later. The
     * lyric fetch is always delayed 300 ms, and current time and favourite state are requested
     * right away.
     */
    public void onSongChanged(Data.Song song, boolean isImmediate) {
        if (isQQMusicPlay()) {
            if (lyric != null) {
                lyric.clear();
            }
            if (iPlaying != null) iPlaying.onSongChanged(song);
            // Pushes the back end's current play state so the view and the one-second polling
            // timer match the new song.
            onStateChanged(mQQMusicApi.getPlayState());
            if (isImmediate) {
                getTotalTime();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getTotalTime();
                    }
                }, 700);
            }
            mHandler.sendEmptyMessageDelayed(MSG_GET_LYRIC, 300);
            getCurrentTime();
            getFavouriteState();
        }
    }

    @Override
    public void onPlayModeChanged(int mode) {
        if (isQQMusicPlay()) {
            this.mPlayMode = mode;
            if (iPlaying != null) iPlaying.onPlayModeChanged(mode);
        }
    }

    @Override
    public void onSongPlayError() {
        initQQTitle();
    }

    /**
     * Loads the current qplay song and play mode into the view; it does nothing for other sources
     * or when no view is attached.
     */
    private void initQQTitle() {
        if (!isQQMusicPlay() || iPlaying == null)
            return;
        // The flag is 1 when init received an Activity and 2 otherwise, and is passed to
        // executeSync unchanged.
        int flag = context instanceof Activity ? 1 : 2;
        if (QQConstant.CURRENT_PLAY_SONG == null) {
            // With no cached song, the answer comes back later as "getCurrentSong" in
            // onExecuteSuccess, which caches it and calls onSongChanged.
            mQQMusicApi.executeSync("getCurrentSong", null, this, flag);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_GET_LYRIC, 300);
            onSongChanged(QQConstant.CURRENT_PLAY_SONG);
        }
        mPlayMode = mQQMusicApi.getPlayMode();
        if (iPlaying != null) iPlaying.onPlayModeChanged(mPlayMode);
    }

    @Override
    public void onStateChanged(int state) {
        if (isQQMusicPlay()) {
            if (iPlaying != null) iPlaying.onStateChanged(state);
            // State 4 restarts the polling timer, removing any pending poll first so only one
            // chain of polls runs; every other state stops it.
            if (state == 4) {
                mTimerHandler.removeMessages(0);
                mTimerHandler.sendEmptyMessage(0);
            } else {
                mTimerHandler.removeMessages(0);
            }
        }
    }

    public boolean isRadioPlay() {
        return TextUtils.equals("radio", mPlaySource);
    }

    @Override
    public void onHlsException() {
        if (iPlaying != null) iPlaying.onHlsException();
    }

    @Override
    public void onPlayListChanged() {
        if (iPlaying != null) iPlaying.onPlayListChanged();
    }

    /**
     * Routes asynchronous QQ results by method name. Results are ignored once the view is gone or
     * when this screen is not qplay.
     */
    @Override
    public void onExecuteSuccess(String methodName, @Nullable Bundle params,
                                 @NonNull Bundle result) {
        if (iPlaying != null && isQQMusicPlay()) {
            if (TextUtils.equals(methodName, "getTotalTime")) {
                // Times arrive as a long under "data" and are narrowed to int before going to the
                // view.
                int totalTime = (int) result.getLong("data");
                iPlaying.onTotalTimeGet(totalTime);
                L.i(TAG, "onTotalTimeGet:" + totalTime);
            } else if (TextUtils.equals(methodName, "getCurrTime")) {
                int currTime = (int) result.getLong("data");
                iPlaying.onCurrentTimeGet(currTime);
                L.i(TAG, "onCurrentTimeGet:" + currTime);
            } else if ("setPlayMode".equals(methodName)) {
                if (params != null) {
                    // The mode is read from the echoed request parameters rather than from the
                    // result; -1 marks a missing value and is ignored.
                    int mode = params.getInt("playMode", -1);
                    L.i(TAG, "setPlayMode success mode: " + mode);
                    if (mode != -1) {
                        onPlayModeChanged(mode);
                    }
                }
            } else if ("isFavouriteMid".equals(methodName)) {
                // Only the first element is used, because getFavouriteState asks about a single
                // song.
                boolean[] data = result.getBooleanArray("data");
                if (data != null && data.length > 0) {
                    mIsFavourite = data[0];
                    L.i(TAG, "get is favourite success:" + mIsFavourite);
                    if (iPlaying != null) {
                        iPlaying.updateIsFavi(mIsFavourite);
                    }
                }
            } else if ("addToFavourite".equals(methodName)) {
                mIsFavourite = true;
                // Adding and removing both post the same change event so other listeners can
                // refresh their favourite state.
                EventBus.getDefault().post(EventConstants.QQ_FAVOURITE_STATE_CHANGE.VALUE);
                L.i(TAG, "addToFavourite success");
                if (iPlaying != null) {
                    iPlaying.updateIsFavi(mIsFavourite);
                }

            } else if ("removeFromFavourite".equals(methodName)) {
                mIsFavourite = false;
                EventBus.getDefault().post(EventConstants.QQ_FAVOURITE_STATE_CHANGE.VALUE);
                L.i(TAG, "removeFromFavourite is success");
                if (iPlaying != null) {
                    iPlaying.updateIsFavi(mIsFavourite);
                }
            } else if ("getCurrentSong".equals(methodName)) {
                String data = result.getString("data");
                try {
                    // Parse failures are logged and dropped, leaving the cached song unchanged.
                    QQConstant.setCurrentPlaySong(GsonUtils.fromJson(data, Data.Song.class));
                    mHandler.sendEmptyMessageDelayed(MSG_GET_LYRIC, 300);
                    onSongChanged(QQConstant.CURRENT_PLAY_SONG);
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            }
        }
    }

    @Override
    public void onExecuteError(String methodName, int errorCode) {
        if (iPlaying != null) {
            iPlaying.onExecuteError(methodName, errorCode);
        }
    }

    /**
     * Clearing iPlaying makes all later callbacks, including pending QQ results, no-ops; pending
     * timer polls are also removed.
     */
    @Override
    public void destroy() {
        context = null;
        iPlaying = null;
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.unRegisterPlayingCallBack(this);
        }
        mQQMusicApi.removeStateChangeListener(this);
        mTimerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void playingBegin(@NonNull AudioAlbum album, AudioInfo info) {
        // Playback events from another source are ignored; qplay screens take song info from QQ
        // callbacks instead.
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        if (isQQMusicPlay()) {
            return;
        }
        initTitle(true);
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        AudioInfo currentAudio = musicPlaying.getPlayingAudioInfo();
        // For local music, progress is reset to 0 with the new duration only when the started song
        // differs from the player's current audio and has a positive duration.
        if (TextUtils.equals("local", getCurrentPlaySource()) && info != null && info.duration > 0 &&
                (currentAudio == null || !TextUtils.equals(currentAudio.getId(), info.getId())))
            initPlayProgress(info.duration);
        // The listener is cleared after its first call, so each setClickStatusListener
        // registration is notified at most once.
        if (null != listener) {
            listener.clickPlaySuccess(album, info);
            listener = null;
        }
    }

    /**
     * 初始化界面信息
     */
    private void initTitle(boolean play) {
        if (iPlaying != null) {
            iPlaying.playingInfo(play);
        }
    }

    /**
     * 初始化播放进度
     *
     * @param totalLength 歌曲总长度
     */
    private void initPlayProgress(long totalLength) {
        if (iPlaying != null) {
            iPlaying.playingTotalLength(totalLength);
            iPlaying.playingProgress(0, 0);
            L.d(TAG, "getCurrentPlaySource");
        }
    }

    /**
     * Sorts in place by id. Null entries and entries with empty ids sort ahead of the rest, and
     * ids compare as strings, so ascending order puts "10" before "9". An empty or null list is
     * left untouched.
     */
    @Override
    public void sort(@Nullable List<AudioInfo> musicInfo, boolean asc) {
        if (null == musicInfo || musicInfo.size() == 0) {
            return;
        }
        // Logs the first and last id before and after sorting so the change in order can be
        // checked.
        L.p("sortlist before", "id 0:" + musicInfo.get(0).getId() +
                " id end:" + musicInfo.get(musicInfo.size() - 1).getId() + " asc:" + asc);
        Collections.sort(musicInfo, (o1, o2) -> {
            if (null == o1) {
                return -1;
            } else if (null == o2) {
                return 1;
            } else {
                if (TextUtils.isEmpty(o1.getId())) {
                    return -1;
                }
                if (TextUtils.isEmpty(o2.getId())) {
                    return 1;
                }

                if (o1.getId() != null && o2.getId() != null) {
                    return asc ? o1.getId().compareTo(o2.getId()) : o2.getId().compareTo(o1.getId());
                }
                return 1;
            }
        });
        L.p("sortlist after", "id 0:" + musicInfo.get(0).getId() +
                " id end:" + musicInfo.get(musicInfo.size() - 1).getId() + " asc:" + asc);
    }

    @Override
    public void playingModel(MusicPlaying.MusicPlayModel musicPlayModel, String address) {
        if (iPlaying != null && !isQQMusicPlay()) {
            iPlaying.playingModel(musicPlayModel, address);
        }
    }

    @Override
    public void playingPosition(int position) {
        if (iPlaying != null && !isQQMusicPlay()) {
            iPlaying.playingPosition(position);
        }
    }

    @Override
    public void playingLength(long totalTime) {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        if (iPlaying != null && !isQQMusicPlay()) {
            iPlaying.playingTotalLength(totalTime);
        }
    }

    @Override
    public void playingProgress(long position, int totalTime) {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource()))
            return;
        if (iPlaying != null && !isQQMusicPlay()) {
            // Progress from the shared player cancels any qplay polling still queued, so the two
            // do not both update the view.
            if (mTimerHandler.hasMessages(0)) {
                mTimerHandler.removeMessages(0);
            }
            iPlaying.playingProgress(position, totalTime);
        }
    }

    @Override
    public void playingPause(boolean isManual) {
        if (iPlaying != null && !isQQMusicPlay()) {
            iPlaying.pause(isManual);
        }
    }

    @Override
    public void playingLastProgress(long position, int totalTime) {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        if (iPlaying != null && !isQQMusicPlay()) {
            // The pause flag passed to the view is true only when original playback is active and
            // the player is locked.
            iPlaying.pause(MusicPlayerStatusManager.isOriginalPlaying() && MusicPlayerStatusManager.isLocked());
            // A screen opened with a positive index keeps its fresh progress and does not restore
            // the last saved position.
            if (this.position > 0) return;
            iPlaying.playingProgress(position, totalTime);
        }
    }

    @Override
    public void playingBufferProgress(int position) {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        if (iPlaying != null && !isQQMusicPlay()) {
            iPlaying.playingBufferProgress(position);
        }
    }

    @Override
    public void playingResume() {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        // While the player is locked, resume events do not reach the view.
        boolean localMusicLock = MusicPlayerStatusManager.isLocked();
        if (iPlaying != null && !isQQMusicPlay() && !localMusicLock) {
            iPlaying.resume();
        }
    }

    /**
     * 获取当前播放列表索引
     *
     * @return index
     */
    @Override
    public int getPlayingPosition() {
        // Returns 0 when there is no player, which is also a valid list index.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        return musicPlaying != null ? musicPlaying.getCurrentPosition() : 0;
    }

    /**
     * 是否是相同的歌曲
     *
     * @param musicPlaying 当前播放的音频管理器
     * @param position     要播放的索引
     * @return 是否是相同的
     */
    public boolean isSameSongWithLast(MusicPlaying musicPlaying, int position) {
        // The current audio is looked up in the service under the player's current music type, not
        // under this screen's source.
        String currentPlaySource = musicPlaying.getCurrentMusicType();
        AudioInfo audioInfoNow = MusicServiceManager.get().getCurrentAudioInfo(currentPlaySource);
        List<AudioInfo> audioInfoListGoal = musicPlaying.getAudioInfoList();
        if (null != audioInfoListGoal && audioInfoListGoal.size() > 0 &&
                position < audioInfoListGoal.size()) {
            AudioInfo audioInfoGoal = audioInfoListGoal.get(position);
            L.d(TAG, "audioInfoGoal = " + audioInfoGoal + ",audioInfoNow = " + audioInfoNow);
            // Local songs are matched by play URL; all other sources, and local entries without a
            // URL, are matched by id.
            if ("local".equals(currentPlaySource) && audioInfoGoal.getPlay_url() != null
                    && audioInfoNow != null) {
                return audioInfoGoal.getPlay_url().equals(audioInfoNow.getPlay_url());
            }
            return audioInfoGoal != null && audioInfoNow != null
                    && audioInfoGoal.getId() != null && audioInfoGoal.getId().equals(audioInfoNow.getId());
        }
        return false;
    }

    //收藏或者取消收藏
    @Override
    public void addOrCancelCollection() {
        // Every favourite change needs the network; checkNetwork is called with true and the
        // method stops when it fails.
        if (!MusicUtils.checkNetwork(MainApplication.getInstance(), true)) return;
        if (isQQMusicPlay()) {
            setFavouriteState();
            return;
        }
        // The saved song for this source is the one toggled; when it equals the live player item,
        // the live object is used so its flag changes in place.
        AudioInfo audioInfo = getAudioInfo();
        if (audioInfo == null) return;
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) return;
        AudioInfo infoNow = musicPlaying.getPlayingAudioInfo();
        if (audioInfo.equals(infoNow)) {
            addOrCancelFavourite(infoNow);
        } else {
            addOrCancelFavourite(audioInfo);
        }
    }

    /**
     * Asynchronous; the result arrives in onExecuteSuccess under "getTotalTime".
     */
    private void getTotalTime() {
        mQQMusicApi.executeSync("getTotalTime", null, this, 0);
    }

    /**
     * Asynchronous; the result arrives in onExecuteSuccess under "getCurrTime".
     */
    public void getCurrentTime() {
        mQQMusicApi.executeSync("getCurrTime", null, this, 0);
    }

    /**
     * Requests the opposite of mIsFavourite for the cached song's mid; the confirmed state comes
     * back as addToFavourite or removeFromFavourite.
     */
    private void setFavouriteState() {
        if (QQConstant.CURRENT_PLAY_SONG == null) {
            L.w(TAG, "current song is null");
            return;
        }
        ArrayList<String> midList = new ArrayList<>();
        midList.add(QQConstant.CURRENT_PLAY_SONG.getMid());
        mQQMusicApi.setFavouriteState(!mIsFavourite, midList, this, 0);
    }

    /**
     * The answer arrives as "isFavouriteMid" and sets mIsFavourite and the view's favourite icon.
     */
    private void getFavouriteState() {
        if (QQConstant.CURRENT_PLAY_SONG == null) {
            L.w(TAG, "current song is null");
            return;
        }
        ArrayList<String> midList = new ArrayList<>();
        midList.add(QQConstant.CURRENT_PLAY_SONG.getMid());
        mQQMusicApi.getFavouriteState(midList, this, 0);
    }

    /**
     * Searches lyrics by the cached song id and replaces the shared static map; errors are only
     * logged.
     */
    private void getLyricForQQMuic() {
        if (null != QQConstant.CURRENT_PLAY_SONG && null != QQConstant.CURRENT_PLAY_SONG.getId())
            if (isQQMusicPlay()) {
                QQMusicApi.getInstance(context).searchSongLyric(QQConstant.CURRENT_PLAY_SONG.getId(), new QQMusicApi.OnSongLyricListener() {
                    @Override
                    public void onError(String s) {
                        L.d(TAG, "onError = " + s);
                    }

                    @Override
                    public void onLyricSearched(Map<Integer, String> map) {
                        L.d(TAG, "lyric = " + map);
                        lyric = map;
                    }
                });
            }
    }

    /**
     * The mode travels in the "playMode" bundle key, which onExecuteSuccess reads back from the
     * parameters.
     */
    private void setPlayMode(int mode) {
        Bundle params = new Bundle();
        params.putInt("playMode", mode);
        mQQMusicApi.executeSync("setPlayMode", params, this, 0);
    }

    /**
     * Each message triggers a current-time request and schedules the next one 1000 ms later;
     * removeMessages first keeps at most one poll pending.
     */
    public static class TimerHandler extends WeakReferenceHandler<PlayingPresenter> {
        public TimerHandler(PlayingPresenter instance) {
            super(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            removeMessages(0);
            PlayingPresenter presenter = mWeakReferenceInstance.get();
            if (null != presenter) presenter.getCurrentTime();
            sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Removing queued MSG_GET_LYRIC messages means several requests arriving close together result
     * in one lyric search.
     */
    public static class PlayHandler extends WeakReferenceHandler<PlayingPresenter> {
        public PlayHandler(PlayingPresenter instance) {
            super(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayingPresenter presenter = mWeakReferenceInstance.get();
            if (msg.what == MSG_GET_LYRIC) {
                removeMessages(MSG_GET_LYRIC);
                if (null != presenter) presenter.getLyricForQQMuic();
            }
        }
    }

    // Without a line at this exact time, falls back to the nearest earlier one.
    public String getLyricFromTime(int i) {
        // Example: with lines at 0 and 5000 and i = 3200, the loop steps down to 0 and returns
        // that line. With no line at or below i, the loop stops at -1 and null is returned.
        String content = null;
        if (lyric != null && lyric.size() > 0) {
            content = lyric.get(i);
            while (content == null && i >= 0) {
                i--;
                content = lyric.get(i);
            }
        }
        return content;
    }

    @Override
    public void refreshData(@NonNull AudioAlbum album) {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        // A qplay album delivered through the shared player is reported to the view as a server
        // error.
        if ("qplay".equalsIgnoreCase(album.getSource())) {
            if (iPlaying != null) iPlaying.serverError();
        }
    }

    @NonNull
    @Override
    public List<AudioInfo> getPlayingList() {
        List<AudioInfo> audioInfoList = getAudioInfoList();
        // For local music, entries whose file path no longer exists are removed; entries without a
        // play URL are kept.
        if ("local".equals(mPlaySource)) {
            // Iterating from the end keeps indices of unvisited items stable while items are
            // removed.
            for (int i = audioInfoList.size() - 1; i >= 0; i--) {
                AudioInfo audioInfo = audioInfoList.get(i);
                if (!TextUtils.isEmpty(audioInfo.getPlay_url())
                        && !new File(audioInfo.getPlay_url()).exists()) {
                    audioInfoList.remove(audioInfo);
                }
            }
        }
        return audioInfoList;
    }

    @NonNull
    private List<AudioInfo> getAudioInfoList() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            // The list is taken by this screen's source, not by the player's current type.
            return musicPlaying.getAudioListByType(mPlaySource);
        }
        return new ArrayList<>();
    }

    /**
     * Only MusicPlayingFragment views are asked whether they are active; any other view, or none,
     * counts as active.
     */
    private boolean isActive() {
        if (iPlaying instanceof MusicPlayingFragment) {
            return iPlaying.isActive();
        }
        return true;
    }

    /**
     * 添加或者取消收藏
     */
    private void addOrCancelFavourite(@NonNull AudioInfo currInfo) {
        String id = currInfo.getId();
        if (currInfo.is_favourite()) {
            MusicSource.get().cancelFavourite(id).subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onSuccess(String s) {
                    // An inactive screen skips all updates, including the player copy and the
                    // saved preference.
                    if (!isActive()) return;
                    if (iPlaying != null) iPlaying.updateIsFavi(false);
                    currInfo.setIs_favourite(false);
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.setFavorite(currInfo, false);
                    }
                    // The updated song is written under this screen's source preference key.
                    // It is skipped once the context has been cleared.
                    saveXmlyAudioInfo(currInfo);
                }

                @Override
                public void onError(Throwable e) {
                    Context context = MainApplication.getInstance();
                    if (iPlaying != null) iPlaying.onError(context.getString(R.string.collection_failed));
                }
            });
        } else {
            MusicSource.get().addFavourite(id).subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(String s) {
                    if (!isActive()) return;
                    if (iPlaying != null) iPlaying.updateIsFavi(true);
                    currInfo.setIs_favourite(true);
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.setFavorite(currInfo, true);
                    }
                    saveXmlyAudioInfo(currInfo);

                }

                @Override
                public void onError(Throwable e) {
                    Context context = MainApplication.getInstance();
                    if (iPlaying != null) iPlaying.onError(context.getString(R.string.collection_failed));
                }
            });
        }
    }

    /**
     * Key choice: "local" and "radio" get their own keys, and every other source, including
     * "xmly", "qplay" and null, writes under SP_XMLY_PLAYING_INFO.
     */
    private void saveXmlyAudioInfo(@NonNull AudioInfo audioInfo) {
        if (context != null) {
            String info = GsonUtils.toJson(audioInfo);
            String spKey = "SP_XMLY_PLAYING_INFO";
            if (TextUtils.equals(mPlaySource, "local")) {
                spKey = "SP_PLAYING_INFO";
            } else if (TextUtils.equals(mPlaySource, "radio")) {
                spKey = "SP_RADIO_PLAYING_INFO";
            }
            SpMusicUtil.put(context, spKey, info);
        }
    }

    /**
     * Returns the saved total length in ms for local or xmly; other sources and read errors give
     * 0.
     */
    public int getTotalTms() {
        try {
            if (TextUtils.equals(mPlaySource, "local")) {
                return (int) SpMusicUtil.getLong(context, "SP_PLAYING_INFO_TOTAL_TMS", 0);
            } else if (TextUtils.equals(mPlaySource, "xmly")) {
                return (int) SpMusicUtil.getLong(context, "SP_XMLY_PLAYING_INFO_TOTAL_TMS", 0);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return 0;
    }


    /**
     * Local reads the saved position in ms. Xmly converts the played seconds of the saved song to
     * ms, so 95 s becomes 95000. Anything else gives 0.
     */
    public int getCurrentTms() {
        try {
            if (TextUtils.equals(mPlaySource, "local")) {
                L.d(TAG, "get xmly playrecords : " + SpMusicUtil.getLong(context, "SP_PLAYING_INFO_CURRENT_TMS", 0));
                return (int) SpMusicUtil.getLong(context, "SP_PLAYING_INFO_CURRENT_TMS", 0);
            } else if (TextUtils.equals(mPlaySource, "xmly")) {
                AudioInfo audioInfo = getAudioInfo();
                if (audioInfo != null) {
                    return MusicSource.get().getPlayedSeconds(audioInfo.getId()) * 1000;
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return 0;
    }

    /**
     * Maps the shared player's mode to the code qplay uses: Order is 0, Single is 1, any other
     * mode is 2. Without a player, 0 is returned.
     */
    public int getCurrentModel() {
        if (isQQMusicPlay()) {
            return mPlayMode;
        }
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            MusicPlaying.MusicPlayModel musicPlayModel = musicPlaying.getPlayModel(mPlaySource);
            if (musicPlayModel == MusicPlaying.MusicPlayModel.Order) {
                return 0;
            } else if (musicPlayModel == MusicPlaying.MusicPlayModel.Single) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void seekTo(long position) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            // The seek goes ahead first; the network check afterwards does not block it and its
            // result is ignored.
            musicPlaying.seekTo(position);
        }
        MusicUtils.checkNetwork(MainApplication.getInstance(), true);
    }

    @Override
    public void seek(int time) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.seek(time);
        }
    }

    public void switchNextModel() {
        if (isQQMusicPlay()) {
            // The qplay mode cycles 0 to 1 to 2 and back, so mPlayMode 2 becomes 3 and wraps to 0
            // before parsing.
            int modelIndex = mPlayMode + 1;
            if (modelIndex > 2) modelIndex = 0;
            MusicPlaying.MusicPlayModel playModel =
                    MusicPlaying.MusicPlayModel.Companion.parseFrom(modelIndex);
            switchModel(playModel);
        } else {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null && mPlaySource != null) {
                MusicPlaying.MusicPlayModel playModel =
                        musicPlaying.getPlayModel(mPlaySource).switchOrderNext(mPlaySource);
                switchModel(playModel);
            }
        }
    }

    @Override
    public void switchModel(MusicPlaying.MusicPlayModel modelOrderNext) {
        if (isQQMusicPlay()) {
            int lastMode = mPlayMode;
            // The new code is stored before QQ answers; the confirmed value arrives later through
            // the setPlayMode result.
            mPlayMode = modelOrderNext.getCode();
            L.d(TAG, "switchModel-> " + lastMode + " to " + mPlayMode);
            setPlayMode(mPlayMode);
        } else {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                musicPlaying.switchPlayModel(mContext, modelOrderNext, mPlaySource);
            }
        }
    }

    @Override
    public void removePlayingList(@NonNull AudioInfo audioInfo, int status) {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // Cleanup runs only when the player confirms the removal; an entry without a play URL is
        // removed from the list but its file and the view list are left as they are.
        if (musicPlaying != null && musicPlaying.removeAudioInfo(audioInfo, status)) {
            String play_url = audioInfo.getPlay_url();
            if (TextUtils.isEmpty(play_url)) return;
            File file = new File(play_url);
            if (file.exists()) {
                file.delete();
            }
            // After the file is deleted, the local albums are reloaded and the view gets the
            // "play_all" list, not the list of this screen's source.
            LocalMusicController.get().againGetAudioAlbumList();
            List<AudioInfo> audioInfoList = LocalMusicController.get().getAudioInfoList("play_all");
            if (iPlaying != null) iPlaying.refreshList(audioInfoList);
        }
    }

    @Override
    public void playingLastLength(long exoplayerTotalTime) {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        if (iPlaying != null && !isQQMusicPlay()) {
            // Like playingLastProgress, a screen opened with a positive index keeps the new song's
            // length.
            if (position > 0) return;
            iPlaying.playingTotalLength(exoplayerTotalTime);
        }
    }

    @Override
    public void prevous(@NonNull String source) {
        // qplay always needs the network; other sources need it unless they are local.
        if (isQQMusicPlay()) {
            if (!MusicUtils.checkNetwork(MainApplication.getInstance(), true)) return;
            qqMusicController.playPrevious(source);
        } else {
            if (!"local".equals(mPlaySource) && !MusicUtils.checkNetwork(MainApplication.getInstance(), true)) return;
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                if (mPlaySource != null) {
                    // Switching the player to this screen's source first makes previous and next
                    // step through this screen's list.
                    musicPlaying.checkAndSetMusicType(mPlaySource);
                }
                musicPlaying.playPrev(source);
            }
        }
    }

    @Override
    public void pauseOrResume(@NonNull String source, int position) {
        if (isQQMusicPlay()) {

            // The network is only required when starting from a paused state, so pausing works
            // offline.
            if (!mQQMusicApi.isPlaying() && !MusicUtils.checkNetwork(MainApplication.getInstance(), true)) return;
            mQQMusicApi.playOrPause(source, position);
        } else {
            // Same rule for the shared player: local music, or an already playing service, skips
            // the network check.
            if (!"local".equals(mPlaySource) && !MusicServiceManager.get().isPlaying()
                    && !MusicUtils.checkNetwork(MainApplication.getInstance(), true))
                return;
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                if (mPlaySource != null) {
                    musicPlaying.checkAndSetMusicType(mPlaySource);
                }
                musicPlaying.playPauseOrResume(source);
            }
        }
    }

    @Override
    public void play(int index, @NonNull String source) {

    }

    @Override
    public void play(String source) {

    }

    @Override
    public void next(@NonNull String source) {
        if (isQQMusicPlay()) {
            if (!MusicUtils.checkNetwork(MainApplication.getInstance(), true)) return;
            qqMusicController.playNext(source);
        } else {
            if (!"local".equals(mPlaySource) && !MusicUtils.checkNetwork(MainApplication.getInstance(), true)) return;
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                if (mPlaySource != null) {
                    musicPlaying.checkAndSetMusicType(mPlaySource);
                }
                musicPlaying.playNext(source);
            }
        }
    }

    @Override
    public void onlyRefreshList(List<AudioInfo> audioInfoList) {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;

        if (iPlaying != null) iPlaying.onlyRefreshList(audioInfoList);
    }

    public void refreshAudioInfoListFromDownload() {

    }

    public void favi() {

    }

    public void unfavi() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) return;
        AudioAlbum album = musicPlaying.getPlayingAudioAlbum();
        if (album == null) return;
        List<String> ids = new ArrayList<>(1);
        ids.add(album.getId());
    }

    @Override
    public void requestPlayUrl(String id, Callback<String> playUrlCallBack) {

    }

    @Override
    public void setClickStatusListener(ClickPlayStatusListener listener) {
        // Stored until the next playingBegin, which calls it once and clears it.
        this.listener = listener;
    }

    @Override
    public void refreshDownloadList() {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        refreshAudioInfoListFromDownload();
    }

    @Override
    public void requestAlbum(String albumId) {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        // In split-screen mode the loading view is shown through MirrorLoadingUtils with the init
        // context; otherwise the common dialog is used.
        if (MediaProjectService.getInstance().isSplitScreenMode())
            MirrorLoadingUtils.show(context);
        else
            SytarenDialogUtil.show();
    }

    @Override
    public void clearAllPlayingStatus() {
        if (!TextUtils.equals(mPlaySource, getCurrentPlaySource())) return;
        if (iPlaying != null) iPlaying.clearAllStatus();
    }

    /**
     * Every source guard in this class compares against this value; null means there is no player.
     */
    @Nullable
    public String getCurrentPlaySource() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            return musicPlaying.getCurrentMusicType();
        }
        return null;
    }

    /**
     * Reads the JSON song saved for this source. "qplay" and unknown sources have no key and
     * return null, as do parse and read errors.
     */
    @Nullable
    public AudioInfo getAudioInfo() {
        try {
            String spKey;
            if (TextUtils.equals(mPlaySource, "local")) {
                spKey = "SP_PLAYING_INFO";
            } else if (TextUtils.equals(mPlaySource, "xmly")) {
                spKey = "SP_XMLY_PLAYING_INFO";
            } else if (TextUtils.equals(mPlaySource, "radio")) {
                spKey = "SP_RADIO_PLAYING_INFO";
            } else {
                return null;
            }
            String info_str = SpMusicUtil.getString(context, spKey, null);
            return GsonUtils.fromJson(info_str, AudioInfo.class);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return null;
    }

    public boolean isMusicPlaying() {
        return MusicServiceManager.get().isPlaying(mPlaySource);
    }

    public void setLoadingMoreList(int status) {
        if (iPlaying != null) iPlaying.setLoadingMoreList(status);
    }



}
