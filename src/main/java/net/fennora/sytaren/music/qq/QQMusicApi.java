/*
 * Binds to the remote music app's AIDL service and offers playback, search, favourite, list, lyric
 * and auth calls over it. bindService leads to conn, which stores the binder and sends a "hi"
 * handshake; SayHiResponse or the verify broadcast in Receiver then calls onConnect, which opens
 * the interface, syncs state and registers remote events. Each request goes through QQMusicRequest
 * with its own response class, which looks up the singleton, runs QQMusicApiHandler.commonOpen and
 * posts callbacks on mHandler. Remote events update mPlayState, mPlayMode and QQConstant song
 * data, then fan out to listeners and the car. Any RemoteException unbinds and runs onDisconnect.
 */
package net.fennora.sytaren.music.qq;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.CommonCmd;
import com.tencent.qqmusic.third.api.contract.Data;
import com.tencent.qqmusic.third.api.contract.IQQMusicApi;
import com.tencent.qqmusic.third.api.contract.IQQMusicApiEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.SoundMixTrack;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.music.ui.normal.QQMusicBaseFragment;
import net.fennora.sytaren.music.utils.MusicStatUtils;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MediaPlayerUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QQMusicApi {
    public static final String TAG = "QQMusicApi";
    private static final List<String> mMusicLockList = Collections.synchronizedList(new ArrayList<>());
    /**
     * 当前播放模式
     */
    private int mPlayMode;
    /**
     * 当前播放状态
     */
    private int mPlayState;
    /**
     * qq音乐的openId
     */
    @Nullable
    private String mOpenId;
    /**
     * qq音乐的token
     */
    @Nullable
    private String mOpenToken;
    /**
     * 广播接受者，目前用于接收qq音乐应用返回的信息（目前只应用于授权）
     */
    @Nullable
    private Receiver mReceiver;
    /**
     * 连接状态回调
     */
    @NonNull
    private final List<OnConnectListener> mConnectListenerList = new ArrayList<>();
    /**
     * 播放状态回调
     */
    @NonNull
    private final List<SongChangeListener> mStateChangeListenerList = new ArrayList<>();

    /**
     * Gets numeric states from the event handler: 3 when the play state becomes 4 (STARTED), 2 on
     * 5 (PAUSED), 1 on 6 (STOPPED), and 1 with a true flag from onDisconnect.
     */
    @NonNull
    private final QQMusicWithCar qqMusicWithCar;
    /**
     * 单例对象
     */
    private static QQMusicApi mInstance;
    /**
     * qq音乐的aidl服务对象
     */
    private IQQMusicApi iqqMusicApi;
    /**
     * 是否绑定qq音乐aidl服务成功
     */
    private boolean mBindSuccess;
    /**
     * qq音乐是否正常连上
     */
    private boolean mInterfaceSuccess;
    /**
     * Runs on the main looper. Remote events arrive on binder threads, so listener callbacks and
     * most response callbacks are posted through this handler to reach the UI thread.
     */
    @NonNull
    private final Handler mHandler;
    /**
     * aidl服务连接回调
     */
    private ServiceConnection conn = new ServiceConnection() {
        // The service is only bound at this point; isConnected stays false until the handshake
        // reply reaches onConnect. The handshake is sent with again = false, so SayHiResponse
        // connects only when commonOpen accepts the reply.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iqqMusicApi = IQQMusicApi.Stub.asInterface(service);
            L.i(TAG, "bind qq music aidl success");
            mBindSuccess = true;
            // The "phone" platform passed here is the same platformType that sayHi sends in its
            // request.
            CommonCmd.init("phone");
            sayHi(false);
            // Waits 500 ms, then mRunSyncFinish moves the app back to the background if mirroring
            // is on.
            CBThreadPoolExecutor.runOnMainThread(mRunSyncFinish, 500L);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            L.i(TAG, "lose connection with qq music");
            mBindSuccess = false;
            mInterfaceSuccess = false;
            onDisconnect();
        }
    };

    /**
     * qq音乐事件回调
     */
    private IQQMusicApiEventListener.Stub eventListener = new IQQMusicApiEventListener.Stub() {
        // Gets the six event names that registerEventListener subscribes to. A null bundle is
        // dropped for every event. Each case stores any new value first, then tells the listeners
        // through mHandler.
        @Override
        public void onEvent(String event, Bundle bundle) {
            L.i(TAG, "eventListener onEvent->" + event);
            if (bundle == null) {
                L.w(TAG, "bundle is null");
                return;
            }
            switch (event) {
                case "API_EVENT_PLAY_SONG_CHANGED":
                    // A missing "playSong" value ends handling, and the previous current song
                    // stays in place.
                    String playSongString = bundle.getString("playSong");
                    if (playSongString == null) {
                        L.e(TAG, "playSongString is null");
                        return;
                    }

                    // The raw JSON is saved before parsing, so a string Gson cannot read is still
                    // stored under "aidl_play_song" even though no listener is told.
                    SpMusicUtil.put(MainApplication.getInstance(), "aidl_play_song", playSongString);
                    Data.Song playSong = GsonUtils.fromJson(playSongString, Data.Song.class);
                    if (playSong == null) {
                        L.e(TAG, "playSongString covert json is null");
                        return;
                    }
                    QQConstant.setCurrentPlaySong(playSong);

                    mHandler.post(() -> {
                        for (SongChangeListener listener : mStateChangeListenerList) {
                            if (listener != null) {
                                listener.onSongChanged(playSong);
                            }
                        }
                    });
                    break;
                // Only changes to the song now playing matter. Songs are matched by mid against
                // QQConstant.CURRENT_PLAY_SONG. A missing song, no current song or a different mid
                // stops handling without any event.
                case "API_EVENT_SONG_FAVORITE_STATE_CHANGED":
                    String songGson = bundle.getString("song");
                    if (songGson != null) {
                        try {
                            Data.Song song = GsonUtils.fromJson(songGson, Data.Song.class);
                            if (song == null || QQConstant.CURRENT_PLAY_SONG == null) {
                                break;
                            }
                            if (!TextUtils.equals(song.getMid(), QQConstant.CURRENT_PLAY_SONG.getMid())) {
                                break;
                            }
                            // The key is checked first because Bundle.getBoolean returns false for
                            // a missing key, which would be read as a removal from favourites.
                            if (bundle.keySet() == null || !bundle.keySet().contains("isFavorite")) {
                                break;
                            }
                            boolean isFavorite = bundle.getBoolean("isFavorite");
                            L.d(TAG, "isFavorite = " + isFavorite);
                            // The favourite flag becomes an EventBus post of QQ_ADD_FAVOURITE or
                            // QQ_REMOVE_FAVOURITE; the event is not sent to SongChangeListeners.
                            EventConstants event1 = isFavorite ? EventConstants.QQ_ADD_FAVOURITE : EventConstants.QQ_REMOVE_FAVOURITE;
                            EventBus.getDefault().post(event1.VALUE);
                        } catch (Exception e) {
                            L.e(TAG, "API_EVENT_SONG_FAVORITE_STATE_CHANGED " + e);
                        }
                    }
                    break;
                // Play errors go to listeners only while the active music type is "qplay", so
                // errors from another source do not reach the UI.
                case "API_EVENT_SONG_PLAY_ERROR":
                    if (!isQPlay()) {
                        L.e(TAG, "current music source is not qq music");
                        return;
                    }
                    mHandler.post(() -> {
                        for (SongChangeListener listener : mStateChangeListenerList) {
                            if (listener != null) {
                                listener.onSongPlayError();
                            }
                        }
                    });
                    break;
                case "API_EVENT_PLAY_MODE_CHANGED":
                    // The mode is stored before the post, so getPlayMode already returns the new
                    // value when onPlayModeChanged runs.
                    mPlayMode = bundle.getInt("playMode");
                    L.d(TAG, "play mode changed mPlayMode = " + mPlayMode);
                    mHandler.post(() -> {
                        for (SongChangeListener listener : mStateChangeListenerList) {
                            if (listener != null) {
                                listener.onPlayModeChanged(mPlayMode);
                            }
                        }
                    });
                    break;
                case "API_EVENT_PLAY_LIST_CHANGED":
                    int playListSize = bundle.getInt("playListSize");
                    L.i(TAG, "play list changed:" + playListSize);
                    // todo 是否要刷新当前界面音乐列表
                    getPlayList(() -> {
                        for (SongChangeListener listener : mStateChangeListenerList) {
                            if (listener != null) {
                                listener.onPlayListChanged();
                            }
                        }
                    });
                    break;
                case "API_EVENT_PLAY_STATE_CHANGED":
                    // The state is stored and sent to listeners before the qplay check, so the UI
                    // sees every state. The car and original-playing bookkeeping below runs only
                    // when this app's current source is "qplay".
                    mPlayState = bundle.getInt("playState");
                    L.i(TAG, "mPlayState is: " + formatPlayState(mPlayState) + " " + mPlayState);
                    mHandler.post(() -> {
                        for (SongChangeListener listener : mStateChangeListenerList) {
                            if (listener != null) {
                                listener.onStateChanged(mPlayState);
                            }
                        }
                    });
                    if (!isQPlay()) {
                        L.e(TAG, "current music source is not qq music");
                        return;
                    }
                    // Fallback source label, used when mFrom (the last source set by doPlayAction
                    // or playSongAtIndex) is empty.
                    String from = "QPLAY";
                    // 播放控制堵锁并且是播放数据
                    if (mPlayState == 4) {
                        /*蓝牙连接状态下 并且vr阻塞音乐的时候 我们发出 播放指令 需要 请求暂不 才能阻塞qq音乐*/
                        if (BluetoothUtil.isBlueToothA2DPConnected() &&
                                VoicePresenter.getPresenter().isAlive()) {
                            // State 4 is STARTED. With Bluetooth A2DP connected and a voice
                            // session alive, playback that began remotely is paused at once. The
                            // return skips the car state report and the original-playing update
                            // below.
                            executeSync("pauseMusic", null, null, 0);
                            L.e(TAG, "pause qq music by vr is alive!");
                            SoundMixTrack.getInstance().BTFixMsg("try pause qq music by vr is alive!");
                            return;
                            /*
                             *1.蓝牙连接状态
                             *2.qq不是主音源
                             *3.不是DA产品
                             *4.不是车机反馈（是直接用户操作）
                             *5.vr销毁时间在1300 ms以内
                             * */
                        } else {
                            // isQPlayWithState is true only when the last status change came from
                            // "ASR", "BTN_CLICK" or "QPLAY", compared without case.
                            long lastVoiceDestroyTime = VoicePresenter.getPresenter().getLastDestroyTime();
                            String stateFromSetFrom = MusicPlayerStatusManager.getLastChangeStatFrom();
                            boolean isQPlayWithState = "ASR".equalsIgnoreCase(stateFromSetFrom) ||
                                    "BTN_CLICK".equalsIgnoreCase(stateFromSetFrom) ||
                                    "QPLAY".equalsIgnoreCase(stateFromSetFrom);
                            {
                                Context context = MainApplication.getInstance();
                                PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
                                //不是主音源
                                if (BluetoothUtil.isBlueToothA2DPConnected()
                                        && !MusicPlayerStatusManager.isQQMusicOriginalPlaying()
                                        && !pxcForCar.isDAProduct()
                                        && isQPlayWithState) {
                                    // Pauses a start that comes soon after a voice session ends.
                                    // Example: the session ended at t = 10,000 ms and STARTED
                                    // arrives at 10,900, so 900 < 1300 and the music is paused;
                                    // arriving at 11,400 gives 1,400 and playback is kept.
                                    if (System.currentTimeMillis() - lastVoiceDestroyTime < 1300) {
                                        executeSync("pauseMusic", null, null, 0);
                                        L.e(TAG, "pause qq music by vr pause music !");
                                        SoundMixTrack.getInstance().BTFixMsg("try pause qq music because asr is set pause but BT send play!");
                                        return;
                                    }
                                }
                                // While TTS is speaking, audio focus is requested again. With SCO
                                // on, the hint is transient-may-duck only if the engine settings
                                // support wake-up with Bluetooth connected, otherwise
                                // AUDIOFOCUS_NONE. With SCO off it is always transient-may-duck.
                                if (TTSPresenter.getPresenter(context).isSpeaking()) {
                                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                    int suppor = audioManager.isBluetoothScoOn() ?
                                            (EngineManager.getSettings().supportWakeupAndBlueToothIsConnected() ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK : AudioManager.AUDIOFOCUS_NONE) : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
                                    MusicPlayerStatusManager.getInstance(context).requestAudioFocusBySelf(suppor, 3, "TTSPlay");
                                }
                            }
                        }

                        // Reached only when no pause was issued above: the car is told 3, this
                        // source is marked as original playing, Bluetooth is acquired and local
                        // MediaPlayerUtils playback is stopped so only one audio source plays.
                        qqMusicWithCar.sendMusicState(3);
                        QQMusicApiHandler.setOriginalPlaying(true, TextUtils.isEmpty(mFrom)?from: mFrom);
                        QQMusicController.sendAcquireBtCmd();
                        MediaPlayerUtils.getInstance().stopPlay();
                    } else if (mPlayState == 5) {
                        // State 5 is PAUSED. The car always gets 2, but original-playing is
                        // cleared only when no voice session or IM speech is active and the car is
                        // not reversing. Outside LHU builds a short focus loss also keeps it, so
                        // pauses forced by those cases still count as playing.
                        qqMusicWithCar.sendMusicState(2);
                        if (VoicePresenter.getPresenter().isAlive() || isImSpeaking()) {
                            L.d(TAG, "VoicePresenter is alive or im is speaking");
                        } else {
                            if (Config.isLHU()) {
                                if (PXCService.getInstance(MainApplication.getInstance()).getPXCForLHU().isCarReversing()) {
                                    L.d(TAG, "car is reversing, not to setOriginalPlaying");
                                } else {
                                    QQMusicApiHandler.setOriginalPlaying(false, TextUtils.isEmpty(mFrom)?from: mFrom);
                                }
                            } else {
                                PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
                                if (pxcForCar.isCarReversing()) {
                                    L.d(TAG, "car is reversing, not to setOriginalPlaying");
                                } else if(pxcForCar.isShotFocusLoss()) {
                                    L.d(TAG, "car request shotFocus, not to setOriginalPlaying");
                                } else {
                                    QQMusicApiHandler.setOriginalPlaying(false, TextUtils.isEmpty(mFrom)?from: mFrom);
                                }
                            }
                        }

                    } else if (mPlayState == 6) {
                        // State 6 is STOPPED. Only the car is told (1); original-playing is left
                        // as it is.
                        qqMusicWithCar.sendMusicState(1);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * True only when the current MusicPlaying exists and its type equals "qplay"; no MusicPlaying
     * gives false.
     */
    private boolean isQPlay() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            return TextUtils.equals(musicPlaying.getCurrentMusicType(), "qplay");
        }
        return false;
    }

    /**
     * Returns false when the weakly held context has been collected.
     */
    private boolean isImSpeaking() {
        Context context = mContextReference.get();
        if (context == null) return false;
        return IMVoicePlayer.getInstance(context).isSpeaking();
    }

    /**
     * 保存上下文
     */
    @NonNull
    private final WeakReference<Context> mContextReference;
    /**
     * Built with this instance; startReconnectTimer schedules its delayed messages.
     */
    @NonNull
    private final QQMusicApiHandler.QQHandler mQQHandler;

    /**
     * @param context 上下文
     */
    private QQMusicApi(Context context) {
        // The main-looper handler is built first so callbacks posted during setup have a target.
        // Saved song info is loaded into QQMusicApiHandler at construction, before any binding.
        mHandler = new Handler(Looper.getMainLooper());
        mQQHandler = new QQMusicApiHandler.QQHandler(this);
        mContextReference = new WeakReference<>(context);
        QQMusicApiHandler.loadSongInfo(context);
        qqMusicWithCar = new QQMusicWithCar(this);
    }

    /**
     * Lazy singleton. The context is used only on the first call, and its application context is
     * kept so no Activity is held. Every response class reaches shared state through this method.
     */
    public static QQMusicApi getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new QQMusicApi(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Shared by all response classes for a failed binder call. It hides the loading dialog for the
     * given prompt source, unbinds, clears both flags and runs onDisconnect, which nulls
     * iqqMusicApi. Later requests then stop at their null-binder check until bindService runs
     * again.
     */
    private void handleRemoteException(RemoteException e, int from) {
        L.e(TAG, e);
        QQMusicApiHandler.dismissLoadingDialog(from);
        unbindService();
        mBindSuccess = false;
        mInterfaceSuccess = false;
        onDisconnect();
    }

    /**
     * 绑定qq音乐的AIDL服务
     *
     * @return 是否绑定成功
     */
    public boolean bindService() {
        // The boolean is the result of Context.bindService, so true means only that binding
        // started. The connection arrives later through conn. A collected context returns false
        // with no binding.
        Context context = mContextReference.get();
        if (context == null) {
            L.e(TAG, "context is null");
            return false;
        }
        // Android requires an explicit target for bindService, so the package is set on the action
        // intent.
        Intent intent = new Intent("com.tencent.qqmusic.third.api.QQMusicApiService");
        intent.setPackage("com.tencent.qqmusic");
        return context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 是否支持QQ音乐
     *
     * @return true为支持QQ音乐
     */
    public boolean supportQQMusic() {
        // SDK builds take the answer from KeyConfig; other builds ask ChannelUtil with the weakly
        // held context, which may be null once collected.
        return (Config.isSdk() ? KeyConfig.sdkConfig().supportQQMusic() : ChannelUtil.isQQMusicEnable(mContextReference.get()));
    }

    /**
     * 执行音乐请求
     *
     * @param url             音乐播放控制URL
     * @param request         请求参数
     * @param executeListener 请求监听，主要用于判断是否成功，失败还是超时，主要用于修改界面的UI状态等
     * @param from            请求播放的来源
     */
    public void executeSync(String url, Bundle request, @Nullable ExecuteListener executeListener, int from) {
        // Requires both a binder and a finished handshake (isConnected); otherwise the call is
        // logged and dropped, and no listener is told. Unlike the other requests here it sends
        // through QQMusicRequest.doRequest rather than doRequestAsync.
        if (iqqMusicApi == null) {
            L.w(TAG, "executeSync->" + url + ",iqqMusicApi is null");
            return;
        }
        if (!isConnected()) {
            L.w(TAG, "executeSync->" + url + ",iqqMusicApi not connected");
            return;
        }
        printRequestParams(url, request);
        // 播放音乐预处理
        if (TextUtils.equals(url, "playMusic") ||
                TextUtils.equals(url, "resumeMusic") ||
                TextUtils.equals(url, "skipToPrevious") ||
                TextUtils.equals(url, "skipToNext")) {
            // The controller is prepared before the request is sent: readyToPlay for play, resume
            // and skip commands, stopPlay for stop and pause. Other commands such as getPlayMode
            // skip this step.
            QQMusicController.readyToPlay();
            // 停止音乐播放预处理
        } else if (TextUtils.equals(url, "stopMusic") ||
                TextUtils.equals(url, "pauseMusic")) {
            QQMusicController.stopPlay();
        }
        QQMusicRequest.doRequest(iqqMusicApi, url, request, new ExecuteSyncResponse(url, request, executeListener, from));
        // Usage is counted only for playMusic and resumeMusic, not for skips, after the request is
        // sent.
        if (TextUtils.equals(url, "playMusic") ||
                TextUtils.equals(url, "resumeMusic")) {
            MusicStatUtils.onEvent(MainApplication.getInstance(), "QQ音乐");
        }
    }

    /**
     * Sends playMusic with no response listener. It skips the isConnected check, the controller
     * preparation, the usage count and the original-playing update that executeSync and
     * doPlayAction perform.
     */
    public void excutePlayQuiet() {
        if (iqqMusicApi == null) {
            return;
        }
        QQMusicRequest.doRequest(iqqMusicApi, "playMusic", null, null);
        L.d(TAG, "excutePlayQuiet");
    }

    /**
     * 根据关键字搜索音乐
     *
     * @param keyword      关键字
     * @param firstPage    是否是第一页，true重新搜索，false继续从上一页搜索
     * @param listener     搜索数据返回回调，返回数据为json，Data.FolderWrap类型
     * @param from         搜索请求播放的来源
     * @param callBackInMain 回调是否在主线程
     */
    public void searchByKeyword(String keyword, boolean firstPage, DataReceiveListener listener, int from, boolean callBackInMain) {
        // The search type is fixed at 0. The loading dialog is shown through mHandler so this
        // method can be called off the main thread; SearchByKeywordResponse hides it the same way.
        if (iqqMusicApi == null) {
            L.w(TAG, "searchByKeyword->iqqMusicApi is null");
            return;
        }
        Bundle request = new Bundle();
        request.putString("keyword", keyword);
        request.putInt("searchType", 0);
        request.putBoolean("firstPage", firstPage);
        printRequestParams("search", request);
        mHandler.post(() -> QQMusicApiHandler.showLoadingDialog(from));
        QQMusicRequest.doRequestAsync(iqqMusicApi, "search", request, new SearchByKeywordResponse(listener, from, callBackInMain));
    }

    /**
     * @see #searchByKeyword(String, boolean, DataReceiveListener, int, boolean)
     */
    public void searchByKeyword(String keyword, boolean firstPage, DataReceiveListener listener, int from) {
        // Delivers search results on the main thread.
        searchByKeyword(keyword, firstPage, listener, from, true);
    }

    /**
     * 查询歌词信息
     * @param songId          歌曲id
     * @param listener        回调接口
     */
    public void searchSongLyric(String songId, OnSongLyricListener listener) {
        // No loading dialog is shown. SongLyricResponse calls the listener directly rather than
        // through mHandler, so the callback runs on whatever thread delivers the response.
        if (iqqMusicApi == null) {
            L.w(TAG, "getUserList->iqqMusicApi is null");
            return;
        }
        Bundle request = new Bundle();
        request.putString("songId", songId);
        printRequestParams("getLyricWithId", request);
        QQMusicRequest.doRequestAsync(iqqMusicApi, "getLyricWithId", request, new SongLyricResponse(listener));

    }

    /**
     * 获取红心状态
     *
     * @param midList  歌曲mid列表
     * @param listener 回调监听
     * @param from     请求来源
     */
    public void getFavouriteState(ArrayList<String> midList, @NonNull ExecuteListener listener, int from) {
        // Unlike searchByKeyword, the loading dialog is shown on the calling thread, so this
        // should be called from the main thread.
        if (iqqMusicApi == null) {
            L.w(TAG, "getFavouriteState->iqqMusicApi is null");
            return;
        }
        Bundle request = new Bundle();
        request.putStringArrayList("midList", midList);
        printRequestParams("isFavouriteMid", request);
        QQMusicApiHandler.showLoadingDialog(from);
        QQMusicRequest.doRequestAsync(iqqMusicApi, "isFavouriteMid", request, new GetFavouriteStateResponse(listener, from, "isFavouriteMid"));
    }

    /**
     * 修改红心状态
     *
     * @param isFavourite true为加入收藏，false为取消收藏
     * @param midList     歌曲mid列表
     * @param listener    回调监听
     * @param from        请求来源
     */
    public void setFavouriteState(boolean isFavourite, ArrayList<String> midList, @NonNull ExecuteListener listener, int from) {
        // The flag only picks the endpoint, addToFavourite or removeFromFavourite; the mid list is
        // sent the same way in both cases.
        if (iqqMusicApi == null) {
            L.w(TAG, "getFavouriteState->iqqMusicApi is null");
            return;
        }
        Bundle request = new Bundle();
        request.putStringArrayList("midList", midList);
        String url;
        if (isFavourite) {
            url = "addToFavourite";
        } else {
            url = "removeFromFavourite";
        }
        printRequestParams(url, request);
        QQMusicApiHandler.showLoadingDialog(from);
        QQMusicRequest.doRequestAsync(iqqMusicApi, url, request, new SetFavouriteStateResponse(listener, from, url));
    }

    /**
     * 获取用户的收藏列表
     *
     * @param folderInfo 获取数据的文件夹信息（如果为空，则是根目录）
     * @param page       页数，用于分页功能（每次10首歌）
     * @param listener   数据返回回调，返回数据为json，Data.FolderWrap类型
     * @param from       获取用户数据列表的来源
     */
    public void getUserList(Data.FolderInfo folderInfo, int page, @NonNull DataReceiveListener listener, int from) {
        // Sends the stored openId and openToken, which stay null until requestAuth succeeds. A
        // null folder id is sent as "". Song folders use getUserSongList; other folders use
        // getUserFolderList.
        if (iqqMusicApi == null) {
            L.w(TAG, "getUserList->iqqMusicApi is null");
            return;
        }
        Bundle request = new Bundle();
        request.putString("folderId", folderInfo.getId() == null ? "" : folderInfo.getId());
        request.putInt("folderType", folderInfo.getType());
        request.putInt("page", page);
        request.putString("openId", mOpenId);
        request.putString("openToken", mOpenToken);
        QQMusicApiHandler.showLoadingDialog(from);
        String url;
        if (folderInfo.isSongFolder()) {
            url = "getUserSongList";
        } else {
            url = "getUserFolderList";
        }
        printRequestParams(url, request);
        QQMusicRequest.doRequestAsync(iqqMusicApi, url, request, new UserListResponse(folderInfo, listener, from));
    }

    /**
     * 获取normal列表，不需要登录就可以查看的列表，比如排行榜，分类等
     *
     * @param folderInfo 获取数据的文件夹信息（如果为空，则是根目录）
     * @param page       页数，用于分页功能（每次10首歌）
     * @param listener   数据返回回调，返回数据为json，Data.FolderWrap类型
     * @param from       获取NORMAL列表的请求来源
     */
    public void getNormalList(Data.FolderInfo folderInfo, int page, DataReceiveListener listener, int from) {
        // Same request shape as getUserList but without credentials, for lists that need no login.
        // Song folders call getSongList; other folders call getFolderList.
        if (iqqMusicApi == null) {
            L.w(TAG, "getNormalList->iqqMusicApi is null");
            return;
        }
        Bundle request = new Bundle();
        request.putString("folderId", folderInfo.getId() == null ? "" : folderInfo.getId());
        request.putInt("folderType", folderInfo.getType());
        request.putInt("page", page);
        QQMusicApiHandler.showLoadingDialog(from);
        String url;
        if (folderInfo.isSongFolder()) {
            url = "getSongList";
        } else {
            url = "getFolderList";
        }
        printRequestParams(url, request);
        QQMusicRequest.doRequestAsync(iqqMusicApi, url, request, new NormalListResponse(folderInfo, listener, from));
    }

    /**
     * 获取播放列表数据
     *
     * @param runnable 播放列表更新回调回调
     */
    public void getPlayList(@Nullable Runnable runnable) {
        // Sends an empty request. PlayListResponse replaces QQConstant.PLAY_LIST in place and
        // posts the runnable to the main thread only when the reply has code 0 and non-empty data.
        if (iqqMusicApi == null) {
            L.w(TAG, "getPlayList->iqqMusicApi is null");
            return;
        }
        Bundle request = new Bundle();
        QQMusicRequest.doRequestAsync(iqqMusicApi, "getPlayList", request, new PlayListResponse(runnable));
    }

    /**
     * 检测是否可以播放，如果不能播放就弹出失败的提示语
     *
     * @param from       请求来源
     * @param promptFrom 提示来源
     * @return 是否可以播放（true为可以播放，false为不可以播放）
     */
    public boolean checkCanPlay(String from, int promptFrom) {
        // MusicServiceManager makes the decision. When play is refused, a toast shows only for
        // user-facing sources (BTN_CLICK, ECP_EVENT, BT_MESG): promptFrom 2 uses MToast and 1 uses
        // CToast. Example: from "ASR" with promptFrom 1 returns false without any toast.
        L.d(TAG, "checkCanPlay()   from  == " + from);
        L.d(TAG, "checkCanPlay()   promptFrom == " + promptFrom);
        if (MusicServiceManager.get().checkCanPlay()) {
            return true;
        }
        if ("BTN_CLICK".equalsIgnoreCase(from) ||
                "ECP_EVENT".equalsIgnoreCase(from) ||
                "BT_MESG".equalsIgnoreCase(from)) {
            if (promptFrom == 2) {
                MToast.show(R.string.music_error_play_toast);
            } else if (promptFrom == 1) {
                CToast.show(R.string.music_error_play_toast);
            }
        }
        return false;
    }

    /**
     * 执行播放动作
     *  @param url       播放动作的url
     * @param from       播放来源（）
     * @param promptFrom 播放所需提示来源（如果为空，则无提示，例如单首歌曲播放完成后自动播放下一首）
     */
    public void doPlayAction(String url, String from, int promptFrom) {
        // Play, resume and skip commands must pass checkCanPlay. A play or resume sent while
        // isPlaying is true is dropped unless it comes from "bc_when_speech_destroy", which still
        // goes through. Every play-type command that gets past these checks marks this source as
        // original playing before the request.
        L.d(TAG, "doPlayAction() url=== " + url);
        if (TextUtils.equals(url, "playMusic") ||
                TextUtils.equals(url, "resumeMusic") ||
                TextUtils.equals(url, "skipToPrevious") ||
                TextUtils.equals(url, "skipToNext")) {
            if (!checkCanPlay(from, promptFrom)) return;
            boolean isPlaying = isPlaying();
            if (isPlaying && (TextUtils.equals(url, "playMusic") || TextUtils.equals(url, "resumeMusic"))) {
                if (!"bc_when_speech_destroy".equals(from)){
                    L.d(TAG, "qq music is playing");
                    return;
                }
                L.e(TAG, "resume qq music from voice destroy but QQMusic isPlaying");
            }
            // 设置正在播放
            QQMusicApiHandler.setOriginalPlaying(true, from);
        } else if (TextUtils.equals(url, "stopMusic") ||
                TextUtils.equals(url, "pauseMusic")) {
            // During a short focus loss a pause or stop leaves original-playing set, so playback
            // that stopped only because of the focus loss is not recorded as a user stop.
            if (
                    PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isShotFocusLoss()) {
                L.d(TAG, "skip setOriginPlaying by isShotFocusLoss");
            } else {
                QQMusicApiHandler.setOriginalPlaying(false, from);
            }
        }
        // "bc_when_speech_destroy" does not overwrite mFrom, so the play-state handler keeps the
        // source of the last real command.
        if (!TextUtils.equals("bc_when_speech_destroy", from)) {
            mFrom = from;
        }
        MobclickAgent.onAction(NewMotion.GLOBAL_CONNECTED_USE_FUNCTION, "MUSIC-QQ" + (MediaProjectService.isDataReceiving() ? "-Connected" : "-NotConnected"));
        // promptFrom is passed as executeSync's from, so timeout toasts and loading-dialog
        // handling use the prompt source.
        executeSync(url, null, null, promptFrom);
    }

    /**
     * Last play source, read when the state becomes 4 or 5 and passed to setOriginalPlaying. While
     * it is empty or null, "QPLAY" is used instead.
     */
    private String mFrom;

    /**
     * 指定的列表和位置刷新播放
     *
     * @param list        列表
     * @param index       位置
     * @param listener    回调监听
     * @param promptFrom  提示来源（因为播放音乐需要向用户返回播放成功或者失败的信息，所以需要标明提示信息是以Toast形式显示还是以UI显示（或者两者都显示），如果为空，则无提示）
     */
    public void playSongAtIndex(String from, List<Data.Song> list, int index, SongPlayListener listener, int promptFrom) {
        // Failures are posted to the listener with code 2 when there is no binder and 100 when
        // play is refused. On the success path an ASR source takes the ASR music lock, which
        // PlaySongAtIndexResponse releases on reply or timeout. Unlike doPlayAction, every from is
        // stored in mFrom.
        L.d(TAG, "playSongAtIndex() from = " + from);
        if (iqqMusicApi == null) {
            L.w(TAG, "playSongAtIndex->iqqMusicApi is null");
            if (listener != null) {
                mHandler.post(() -> listener.onPlayError(2));
            }
            return;
        }
        if (!checkCanPlay(from, promptFrom)) {
            L.e(TAG, "skip cannot play");
            if (listener != null) {
                mHandler.post(() -> listener.onPlayError(100));
            }
            return;
        }

        L.i(TAG, "playSongAtIndex->" + index);

        if ("ASR".equals(from)) {
            MusicPlayerStatusManager.getInstance(mContextReference.get()).lockMusicByAsr(from);
        }
        // The remote call plays by mid, so only mids are sent, in list order.
        ArrayList<String> idList = new ArrayList<>();
        for (Data.Song song : list) {
            idList.add(song.getMid());
        }
        Bundle request = new Bundle();
        request.putStringArrayList("midList", idList);
        request.putInt("index", index);
        printRequestParams("playSongMidAtIndex", request);
        QQMusicApiHandler.showLoadingDialog(promptFrom);
        QQMusicApiHandler.setOriginalPlaying(true, from);
        QQMusicController.readyToPlay();
        mFrom = from;
        // The request goes out only when index < list.size(). Example: a 3-song list with index 3
        // is only logged, and no listener callback follows.
        if (index < list.size()) {
            QQMusicRequest.doRequestAsync(iqqMusicApi, "playSongMidAtIndex", request, new PlaySongAtIndexResponse(listener, promptFrom, list.get(index), idList, index));
        } else {
            L.ps(TAG, "error index = " + index + ", list = " + list);
        }
    }

    /**
     * Pause from an internal caller, with promptFrom 0 for the request.
     */
    public void pause(String from) {
        doPlayAction("pauseMusic", from, 0);
    }

    /**
     * Works from the cached mPlayState. 4 (STARTED) pauses, 0 (IDLE) or 6 (STOPPED) starts with
     * playMusic, and any other state resumes. Example: 5 (PAUSED) or 10 (BUFFERING) sends
     * resumeMusic.
     */
    public void playOrPause(String from, int promptFrom) {
        if (mPlayState == 4) {
            doPlayAction("pauseMusic", from, promptFrom);
        } else if (mPlayState == 0 || mPlayState == 6) {
            doPlayAction("playMusic", from, promptFrom);
        } else {
            doPlayAction("resumeMusic", from, promptFrom);
        }
    }

    /**
     * Like playOrPause but never pauses: in state 4 it only logs.
     */
    public void playOrResume(String from, int promptFrom) {
        if (mPlayState == 4) {
            L.i(TAG, "mPlayState is STARTED");
        } else if (mPlayState == 0 || mPlayState == 6) {
            doPlayAction("playMusic", from, promptFrom);
        } else {
            doPlayAction("resumeMusic", from, promptFrom);
        }
    }

    /**
     * 移除播放状态监听（SongChangeListener对象）
     *
     * @param listener 播放状态监听
     */
    public void removeStateChangeListener(SongChangeListener listener) {
        // Removes by equals; a listener that is not in the list is ignored.
        mStateChangeListenerList.remove(listener);
    }

    /**
     * 增加播放状态监听
     *
     * @param listener 播放状态监听
     */
    public void addStateChangeListener(SongChangeListener listener) {
        // Null and duplicate (equals) listeners are ignored.
        if (listener != null && !mStateChangeListenerList.contains(listener)) {
            mStateChangeListenerList.add(listener);
        }
    }

    /**
     * 增加播放状态监听，同一类的旧监听会先被移除
     *
     * @param listener 播放状态监听
     */
    public void addSingleStateChangeListener(SongChangeListener listener) {
        // Keeps at most one listener per runtime class. Any listener whose class name matches the
        // new one is removed first, so a new instance of the same listener class replaces the old
        // one. The iterator is used for removal to avoid a ConcurrentModificationException.
        if (listener == null) return;
        Iterator<SongChangeListener> iterator = mStateChangeListenerList.iterator();
        while (iterator.hasNext()) {
            SongChangeListener changeListener = iterator.next();
            if (TextUtils.equals(changeListener.getClass().getName(), listener.getClass().getName()))
                iterator.remove();
        }
        mStateChangeListenerList.add(listener);
    }

    /**
     * Same one-per-class rule as addSingleStateChangeListener, applied to connection listeners.
     */
    public void addSingleConnectListener(OnConnectListener listener) {
        if (listener == null) return;
        Iterator<OnConnectListener> iterator = mConnectListenerList.iterator();
        while (iterator.hasNext()) {
            OnConnectListener onConnectListener = iterator.next();
            if (TextUtils.equals(onConnectListener.getClass().getName(), listener.getClass().getName()))
                iterator.remove();
        }
        mConnectListenerList.add(listener);
    }

    /**
     * 移除连接状态监听
     *
     * @param listener 连接状态监听
     */
    public void removeConnectListener(OnConnectListener listener) {
        // Removes by equals; a listener that is not present is ignored.
        mConnectListenerList.remove(listener);
    }

    /**
     * 增加连接状态监听
     *
     * @param listener 连接状态监听
     */
    public void addConnectListener(OnConnectListener listener) {
        // Null and duplicate (equals) listeners are ignored.
        if (listener != null && !mConnectListenerList.contains(listener)) {
            mConnectListenerList.add(listener);
        }
    }

    /**
     * 获取当前播放模式
     *
     * @return 当前播放模式
     */
    public int getPlayMode() {
        // Last mode from the getPlayMode query or a mode-change event; 0 before either arrives.
        return mPlayMode;
    }

    /**
     * 获取当前播放状态
     *
     * @return 当前播放状态
     */
    public int getPlayState() {
        // Raw state number; formatPlayState gives its log name. onDisconnect resets it to 0
        // (IDLE).
        return mPlayState;
    }

    @Nullable
    public String getmOpenId() {
        return mOpenId;
    }

    @Nullable
    public String getmOpenToken() {
        return mOpenToken;
    }

    /**
     * Registers only once while mReceiver is set. It is exported so the other app can deliver the
     * "callback_verify_notify" broadcast that Receiver handles.
     */
    public void registerReceiver() {
        Context context = mContextReference.get();
        if (context == null) return;
        if (mReceiver == null) {
            mReceiver = new Receiver();
            IntentFilter filter = new IntentFilter("callback_verify_notify");
            context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, so errors are logged. mReceiver is
     * cleared only after unregistering works.
     */
    public void unregisterReceiver() {
        Context context = mContextReference.get();
        if (context == null) return;
        try {
            if (mReceiver != null) {
                context.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        } catch (Exception e) {
            L.e(TAG, e, "unregisterReceiver error");
        }
    }

    /**
     * Turns the three AuthListener outcomes into one callback. An auth error gives the auth-failed
     * text. onError gives the time-out text only for code 201, which the timeout handler sends;
     * other codes, or a collected context, give null text.
     */
    public void requestAuth(@NonNull AuthCallback callback, int from) {
        requestAuth(new AuthListener() {
            @Override
            public void onSuccess() {
                callback.onRequestAuth(true, null);
            }

            @Override
            public void onAuthError() {
                Context context = mContextReference.get();
                callback.onRequestAuth(false, context != null ? context.getString(R.string.qq_music_auth_failed) : null);
            }

            @Override
            public void onError(int code) {
                Context context = mContextReference.get();
                callback.onRequestAuth(false, context != null && code == 201 ? context.getString(R.string.qq_music_time_out) : null);
            }
        }, from);
    }

    /**
     * When both openId and openToken are stored it reports success at once on the caller's thread,
     * with no remote call. Without a binder it reports onAuthError at once. Otherwise the current
     * time in ms is encrypted by OpenIDHelper and sent; the reply is checked by
     * RequestAuthResponse.
     */
    public void requestAuth(@NonNull AuthListener listener, int from) {
        if (!TextUtils.isEmpty(mOpenId) && !TextUtils.isEmpty(mOpenToken)) {
            listener.onSuccess();
            return;
        }
        if (iqqMusicApi == null) {
            L.w(TAG, "requestAuth->iqqMusicApi is null");
            listener.onAuthError();
            return;
        }
        String encryptString = OpenIDHelper.getEncryptString(String.valueOf(System.currentTimeMillis()));
        Bundle request = new Bundle();
        request.putString("encryptString", encryptString);
        QQMusicApiHandler.showLoadingDialog(from);
        QQMusicRequest.doRequestAsync(iqqMusicApi, "requestAuth", request, new RequestAuthResponse(listener, from));
    }

    /**
     * True once bound, even before the handshake; isConnected also needs the handshake.
     */
    public boolean isServiceConnected() {
        return mBindSuccess;
    }

    /**
     * Both flags must be set: the binder is bound and onConnect has run. executeSync requires
     * this.
     */
    public boolean isConnected() {
        return mBindSuccess && mInterfaceSuccess;
    }

    /**
     * States 1, 2, 3, 4 and 10 (INITIALIZED, PREPARED, PREPARING, STARTED, BUFFERING per
     * formatPlayState) count as playing; 0, 5, 6 and higher values do not. doPlayAction uses this
     * to drop repeated play requests.
     */
    public boolean isPlaying() {
        /**音乐状态
         .STATE_IDLE         //空闲
         .STATE_INITIALIZED  //初始化完成
         .STATE_PREPARED       //准备完成
         .STATE_STARTED       //正在播放
         .STATE_PAUSED
         .STATE_STOPPED
         .STATE_PLAYINGBACKCOMPLETED //结束
         .STATE_END  //结束
         .STATE_ERROR  //出错　
         STATE_BUFFERING 正在加载(进度缓冲)***/
        return mPlayState == 4 || mPlayState == 1 || mPlayState == 2 || mPlayState == 3 ||
                mPlayState == 10;
    }

    /**
     * Null before the service connects and again after onDisconnect.
     */
    public IQQMusicApi getIqqMusicApi() {
        return iqqMusicApi;
    }

    /**
     * Sends the handshake. again = false comes from onServiceConnected, and SayHiResponse then
     * connects only if commonOpen accepts the reply. again = true comes from Receiver when the
     * broadcast has no "ret", and then connects on code 0.
     */
    public void sayHi(boolean again) {
        if (iqqMusicApi == null) {
            L.w(TAG, "sayHi->iqqMusicApi is null");
            return;
        }
        L.i(TAG, "sayHi->append:" + again);
        Bundle request = new Bundle();
        request.putInt("sdkVersionCode", 10000);
        request.putString("platformType", "phone");
        printRequestParams("hi", request);
        QQMusicRequest.doRequest(iqqMusicApi, "hi", request, new SayHiResponse(again));
    }

    /**
     * mInterfaceSuccess is set first because the executeSync queries below are dropped unless
     * isConnected is true. It then queries play state, mode and current song, refreshes the play
     * list, subscribes to events and notifies connect listeners. It finishes by pausing, so a new
     * connection leaves the remote player paused.
     */
    private void onConnect() {
        L.i(TAG, "onConnect");
        mInterfaceSuccess = true;
        requestPlayState();
        requestPlayMode();
        getCurrentSong();
        getPlayList(null);
        registerEventListener();
        for (OnConnectListener listener : mConnectListenerList) {
            if (listener != null) {
                mHandler.post(() -> listener.onConnect());
            }
        }
        executeSync("pauseMusic", null, null, 0);
    }

    private void onDisconnect() {
        L.i(TAG, "onDisconnect");
        // Read once before any state is reset, so the toast and layer choices use the source that
        // was active when the connection dropped.
        boolean isQPlay = isQPlay();
        // In split-screen mode the disconnect toast is skipped when a QQ music layer is on top, or
        // a playing layer is on top while qplay was active; that playing layer is popped.
        // Otherwise the same check is made against the top fragment and CToast is used.
        if (MediaProjectService.getInstance().isSplitScreenMode()) {
            Layer top = LayerManager.get().getTop();
            boolean topIsQQLayer = top instanceof QQMusicFragmentLayer;
            boolean topIsPlayingLayer = top instanceof MusicPlayingLayer && isQPlay;
            if (!topIsQQLayer && !topIsPlayingLayer) {
                MToast.show(R.string.toast_qq_disconnect);
            }
            if (topIsPlayingLayer) {
                LayerManager.get().pop();
            }
        } else {
            BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
            boolean topIsQQFragment = baseFragment instanceof QQMusicBaseFragment;
            boolean topIsPlayingFragment = baseFragment instanceof MusicPlayingFragment && isQPlay;
            if (!topIsQQFragment && !topIsPlayingFragment) {
                CToast.show(R.string.toast_qq_disconnect);
            }
        }
        // Unsubscribes while iqqMusicApi is still set; the binder is nulled last, and
        // unregisterEventListener does nothing without it.
        unregisterEventListener();
        for (OnConnectListener listener : mConnectListenerList) {
            if (listener != null) {
                mHandler.post(() -> listener.onDisconnect());
            }
        }
        // 断开连接时停止
        if (MusicPlayerStatusManager.isOriginalPlaying() && isQPlay()) {
            MusicPlayerStatusManager.setOriginalPlayingByQQMusic(false, "QPLAY");
        }
        // 设置状态为未初始化
        mPlayState = 0;
        // The car gets the stopped value 1 with a true flag after the state is reset to 0 (IDLE).
        qqMusicWithCar.sendMusicState(1, true);
        iqqMusicApi = null;
    }

    /**
     * Called from Receiver when the verify broadcast returns a non-zero ret; listeners are told on
     * the main thread.
     */
    public void onConnectFailed() {
        for (OnConnectListener listener : mConnectListenerList) {
            if (listener != null) {
                mHandler.post(() -> listener.onConnectFailed());
            }
        }
    }

    /**
     * Tells every connection listener on the main thread; this file does not call it itself.
     */
    public void onConnecting() {
        for (OnConnectListener listener : mConnectListenerList) {
            if (listener != null) {
                mHandler.post(() -> listener.onConnecting());
            }
        }
    }

    /**
     * Brings the app to the front, clears any pending messages so only one timer runs, then sends
     * QQHandler a message with arg1 10 after 1000 ms.
     */
    public void startReconnectTimer() {
        launchSelfToFront();

        mQQHandler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.arg1 = 10;
        mQQHandler.sendMessageDelayed(msg, 1000L);

    }

    /**
     * Acts only when the app is not on top and the application instance exists.
     */
    private void launchSelfToFront() {
        if (!CheckFrontAppUtils.isAppRunningOnTop() && MainApplication.getInstance() != null) {
            CheckFrontAppUtils.switchForegroundIfOnBackground();
            L.i(TAG, "launch self app to front");
        }
    }

    /**
     * Unbinds only while bound. Any Throwable from unbindService is logged, and the flag is
     * cleared either way.
     */
    public void unbindService() {
        Context context = mContextReference.get();
        if (context == null) return;
        if (mBindSuccess) {
            try {
                context.unbindService(conn);
            } catch (Throwable e) {
                L.e(TAG, e.getLocalizedMessage());
            }
            mBindSuccess = false;
        }
    }

    /**
     * The names must match the cases in eventListener.onEvent; an event missing here never
     * arrives, and one missing there falls to the default case.
     */
    private void registerEventListener() {
        if (iqqMusicApi == null) {
            L.w(TAG, "registerEventListener->iqqMusicApi is null");
            return;
        }
        try {
            iqqMusicApi.registerEventListener(Arrays.asList(
                    "API_EVENT_PLAY_SONG_CHANGED",
                    "API_EVENT_SONG_FAVORITE_STATE_CHANGED",
                    "API_EVENT_PLAY_MODE_CHANGED",
                    "API_EVENT_PLAY_LIST_CHANGED",
                    "API_EVENT_PLAY_STATE_CHANGED",
                    "API_EVENT_SONG_PLAY_ERROR"
            ), eventListener);
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Uses the same six names as registerEventListener so every subscription is removed. A failure
     * such as a dead binder is only logged.
     */
    private void unregisterEventListener() {
        if (iqqMusicApi == null) {
            L.w(TAG, "unregisterEventListener->iqqMusicApi is null");
            return;
        }
        try {
            iqqMusicApi.unregisterEventListener(Arrays.asList(
                    "API_EVENT_PLAY_SONG_CHANGED",
                    "API_EVENT_SONG_FAVORITE_STATE_CHANGED",
                    "API_EVENT_PLAY_MODE_CHANGED",
                    "API_EVENT_PLAY_LIST_CHANGED",
                    "API_EVENT_PLAY_STATE_CHANGED",
                    "API_EVENT_SONG_PLAY_ERROR"
            ), eventListener);
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    /**
     * The reply's "data" int becomes mPlayMode. Listeners are not told; only later mode-change
     * events reach them.
     */
    private void requestPlayMode() {
        executeSync("getPlayMode", null, new ExecuteListener() {
            @Override
            public void onExecuteSuccess(String url, @Nullable Bundle request, @NonNull Bundle response) {
                mPlayMode = response.getInt("data");
                L.d(TAG, "requestPlayMode success mPlayMode = " + mPlayMode);
            }

            @Override
            public void onExecuteError(String url, int code) {
                L.d(TAG, "requestPlayMode fail ");
            }
        }, 0);
    }

    /**
     * Saves the raw reply under "aidl_play_song", as the song-change event does, then parses it
     * into QQConstant. The listener loop runs directly because ExecuteSyncResponse already posts
     * onExecuteSuccess to the main thread. Parse errors are logged.
     */
    private void getCurrentSong() {
        executeSync("getCurrentSong", null, new ExecuteListener() {
            @Override
            public void onExecuteSuccess(String url, @Nullable Bundle request, @NonNull Bundle response) {
                try {
                    String data = response.getString("data");
                    SpMusicUtil.put(MainApplication.getInstance(), "aidl_play_song", data);
                    QQConstant.setCurrentPlaySong(GsonUtils.fromJson(data, Data.Song.class));
                    for (SongChangeListener listener : mStateChangeListenerList) {
                        if (listener != null) {
                            listener.onSongChanged(QQConstant.CURRENT_PLAY_SONG);
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            }

            @Override
            public void onExecuteError(String url, int code) {
            }
        }, 0);
    }

    /**
     * Updates mPlayState quietly: listeners get no onStateChanged from this sync, and none of the
     * car or original-playing logic of the state event runs.
     */
    private void requestPlayState() {
        executeSync("getPlaybackState", null, new ExecuteListener() {
            @Override
            public void onExecuteSuccess(String url, @Nullable Bundle request, @NonNull Bundle response) {
                mPlayState = response.getInt("data");
            }

            @Override
            public void onExecuteError(String url, int code) {
            }
        }, 0);
    }

    /**
     * The openToken value is masked. Example: "aidl request
     * url:getUserSongList->folderId:,folderType:1,page:0,openId:x,openToken:***," (Bundle key
     * order may vary).
     */
    private static void printRequestParams(String url, @Nullable Bundle request) {
        StringBuilder str = new StringBuilder("aidl request url:" + url);
        if (request != null) {
            str.append("->");
            for (String key : request.keySet()) {
                // 不在日志中输出token
                str.append(key).append(":").append("openToken".equals(key) ? "***" : request.get(key)).append(",");
            }
        }
        L.d(TAG, str.toString());
    }

    /**
     * Log names only. Values outside 0–12 print as their number, e.g. 13 gives "13".
     */
    private String formatPlayState(int playState) {
        switch (playState) {
            case 0:
                return "IDLE";//空闲
            case 1:
                return "INITIALIZED";//初始化完成
            case 2:
                return "PREPARED";//准备完成
            case 3:
                return "PREPARING";//准备中
            case 4:
                return "STARTED";//正在播放
            case 5:
                return "PAUSED";
            case 6:
                return "STOPPED";
            case 7:
                return "PLAYBACKCOMPLETED";//结束
            case 8:
                return "END";//结束
            case 9:
                return "ERROR";//出错
            case 10:
                return "BUFFERING";//正在加载(进度缓冲)***
            case 11:
                return "PAUSING";
            case 12:
                return "STOPPING";
            default:
                return "" + playState;
        }
    }

    /**
     * Moves the app to the background only when mirroring is on and the app has started; Receiver
     * runs the same check after each verify broadcast.
     */
    private Runnable mRunSyncFinish = () -> {
        L.d(TAG, "mRunSyncFinish");
        boolean isRunning = ActivityStackManager.getInstance().isAppStarted();
        if (SplitMirrorManager.getInstance().onMirroring() && isRunning) {
            CheckFrontAppUtils.moveToBackGround("QQMusicHomeModel syncData finish");
        }
    };
    /**
     * 音乐播放状态监听
     */
    public interface SongChangeListener {
        /**
         * Called on the main thread after song-change events and after the current-song query in
         * onConnect.
         */
        void onSongChanged(Data.Song song);

        /**
         * Gets the raw "playMode" int from the event, which is already stored in mPlayMode.
         */
        void onPlayModeChanged(int playMode);

        /**
         * By the time this runs, QQConstant.PLAY_LIST holds the new list.
         */
        void onPlayListChanged();

        /**
         * Called for every state event, including while another music source is active.
         */
        void onStateChanged(int playState);

        /**
         * 播放错误的回调
         */
        void onSongPlayError();
    }

    /**
     * qq音乐连接状态监听
     */
    public interface OnConnectListener {
        /**
         * Called after the sync queries are sent; their replies may still be on the way.
         */
        void onConnect();

        /**
         * Called after the event subscription is removed; the binder is then cleared and the state
         * reset to 0.
         */
        void onDisconnect();

        /**
         * Called when the verify broadcast returns a non-zero ret.
         */
        void onConnectFailed();

        /**
         * Called only through the public onConnecting method.
         */
        void onConnecting();
    }

    /**
     * 授权监听接口
     */
    /**
     * Result of requestAuth in one call: success, or the text to show when it failed.
     */
    public interface AuthCallback {
        void onRequestAuth(boolean success, @Nullable String errorStr);
    }

    public interface AuthListener {
        /**
         * On the main thread after a verified reply, or at once on the caller's thread when
         * credentials are already stored.
         */
        void onSuccess();

        /**
         * Sent for a missing binder, a non-zero code, a failed sign check or a JSON error.
         */
        void onAuthError();

        /**
         * Called with 201 when the auth request times out; the default does nothing.
         */
        default void onError(int code) {}
    }

    /**
     * 获取歌词回调
     */
    public interface OnSongLyricListener {
        /**
         * Gets the map from QQMusicParser.parseLyric; maps with one entry or fewer are never
         * passed on.
         */
        void onLyricSearched(Map<Integer, String> lyricMap);

        /**
         * Gets "qq music error" on a binder exception, "time out", the remote "error" text, or
         * "empty content".
         */
        void onError(String errorMsg);
    }

    /**
     * 播放指定歌曲 监听接口
     */
    public interface SongPlayListener {
        void onPlaySuccess();

        /**
         * Codes include 2 (no binder), 100 (play refused), 106 (timeout) and any failing remote
         * code.
         */
        void onPlayError(int errorCode);
    }

    /**
     * 数据返回监听接口
     */
    public interface DataReceiveListener {
        /**
         * isSongFolder comes from the requested folder; search results always pass true.
         */
        void onReceive(boolean isSongFolder, String data);

        /**
         * Gets 201 on timeout or the remote error code. The default does nothing.
         */
        default void onError(boolean isSongFolder, int errorCode) {
        }
    }

    /**
     * 执行播放指令的监听接口
     */
    public interface ExecuteListener {
        /**
         * Called on the main thread when the reply code is 0; the favourite responses pass a null
         * request.
         */
        void onExecuteSuccess(String url, @Nullable Bundle request, @NonNull Bundle result);

        /**
         * Called on the main thread with the non-zero reply code. A timeout does not call it.
         */
        void onExecuteError(String url, int errorCode);
    }

    /**
     * Handles the verify broadcast. Extras with ret "0" complete the connection, missing ret
     * retries the handshake as a repeat, and any other value reports failure. A broadcast with no
     * extras is ignored.
     */
    public class Receiver extends BroadcastReceiver {
        private Receiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String ret = bundle.getString("ret");
                L.i(TAG, "mReceiver onReceive->" + ret);
                if (TextUtils.equals(ret, "0")) {
                    onConnect();
                } else {
                    if (ret == null) {
                        sayHi(true);
                    } else {
                        L.w(TAG, "授权失败->" + ret);
                        onConnectFailed();
                    }
                }
                // After handling the result, moves the app to the background while mirroring, as
                // mRunSyncFinish does after binding.
                boolean isRunning = ActivityStackManager.getInstance().isAppStarted();
                if (SplitMirrorManager.getInstance().onMirroring() && isRunning) {
                    CheckFrontAppUtils.moveToBackGround("QQMusicApi Receiver");
                }
            }
        }
    }

    /**
     * Reply handler for requestAuth. Every outcome reaches the listener through mHandler.
     */
    public static class RequestAuthResponse implements QQMusicRequest.OnResponseListener {

        private final AuthListener listener;
        private final int from;

        @Override
        public void onException(RemoteException exception) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "RequestAuthResponse->iqqMusicApi is null");
                return;
            }
            instance.handleRemoteException(exception, from);
        }

        public RequestAuthResponse(AuthListener listener, int from) {
            this.listener = listener;
            this.from = from;
        }

        @Override
        public void onTimeout() {
            // On timeout the listener gets onError(201), which requestAuth(AuthCallback) turns
            // into the time-out text.
            QQMusicApiHandler.showToast(R.string.qq_music_time_out, from);
            QQMusicApiHandler.dismissLoadingDialog(from);
            final QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "NormalListResponse->iqqMusicApi is null");
                return;
            }
            instance.mHandler.post(() -> listener.onError(201));
        }

        @Override
        public void onResponse(Bundle result) {
            final QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "RequestAuthResponse->iqqMusicApi is null");
                return;
            }
            QQMusicApiHandler.dismissLoadingDialog(from);
            // commonOpen runs on every reply before the code is checked, as in the other response
            // classes.
            QQMusicApiHandler.commonOpen(result, instance.mContextReference, instance, instance.qqMusicWithCar, from);
            int code = result.getInt("code");
            if (code == 0) {
                // The reply is decrypted by OpenIDHelper into JSON. Its sign and nonce are checked
                // before openId and openToken are stored, and later calls to requestAuth reuse
                // them without a remote call.
                String encryptData = result.getString("encryptString");
                String decryptQQMEncryptString = OpenIDHelper.decryptQQMEncryptString(encryptData);
                if (!TextUtils.isEmpty(decryptQQMEncryptString)) {
                    try {
                        JSONObject json = new JSONObject(decryptQQMEncryptString);
                        boolean checkSignResult = OpenIDHelper.checkQMSign(json.getString("sign"), json.getString("nonce"));
                        if (checkSignResult) {
                            instance.mOpenId = json.getString("openId");
                            instance.mOpenToken = json.getString("openToken");
                            L.i(TAG, "startAIDLAuth success:" + instance.mOpenId);
                            instance.mHandler.post(listener::onSuccess);
                        } else {
                            L.w(TAG, "checkQMSign error");
                            instance.mHandler.post(listener::onAuthError);
                        }
                    } catch (JSONException e) {
                        L.e(TAG, e);
                        instance.mHandler.post(listener::onAuthError);
                    }
                }
            } else {
                L.w(TAG, "startAIDLAuth error:" + code);
                instance.mHandler.post(listener::onAuthError);
            }
        }
    }

    /**
     * Calls the listener directly rather than through mHandler. Reply errors, empty text and
     * parsed maps with at most one entry are filtered here.
     */
    public static class SongLyricResponse implements QQMusicRequest.OnResponseListener {
        private final OnSongLyricListener listener;

        public SongLyricResponse(OnSongLyricListener listener) {
            this.listener = listener;
        }

        @Override
        public void onException(RemoteException exception) {
            L.d(TAG, "SongLyricResponse onException = " + exception);
            if (listener == null) {
                L.d(TAG, "SongLyricResponse listener = null");
                return;
            }
            listener.onError("qq music error");
        }

        @Override
        public void onTimeout() {
            L.d(TAG, "SongLyricResponse onTimeout");
            if (listener == null) {
                L.d(TAG, "SongLyricResponse listener = null");
                return;
            }
            listener.onError("time out");
        }

        @Override
        public void onResponse(Bundle result) {
            if (result == null) {
                return;
            }
            String error = result.getString("error");
            if (listener == null) {
                L.d(TAG, "SongLyricResponse listener = null");
                return;
            }
            if (!TextUtils.isEmpty(error)) {
                L.d(TAG, "SongLyricResponse error = " + error);
                listener.onError(error);
                return;
            }
            String lyricWord = result.getString("data");
            L.d(TAG, "SongLyricResponse lyricWord = " + lyricWord);
            if (TextUtils.isEmpty(lyricWord)) {
                listener.onError("empty content");
                return;
            }
            Map<Integer, String> map = QQMusicParser.parseLyric(lyricWord);
            // Text with one parsed line or less, or the no-lyrics marker, ends without any
            // callback, so the caller keeps whatever it showed before.
            if (map.size() <= 1 || lyricWord.contains("没有填词")) {
                L.d(TAG, "no lyric " + map);
                return;
            }
            listener.onLyricSearched(map);
        }
    }

    /**
     * Hides the loading dialog on every reply and posts success for code 0 or the error code
     * otherwise. A timeout only shows a toast and hides the dialog.
     */
    public static class SetFavouriteStateResponse implements QQMusicRequest.OnResponseListener {
        @NonNull
        private final ExecuteListener listener;
        private final int from;
        private final String url;

        @Override
        public void onException(RemoteException exception) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "SetFavouriteStateResponse->iqqMusicApi is null");
                return;
            }
            instance.handleRemoteException(exception, from);
        }

        public SetFavouriteStateResponse(@NonNull ExecuteListener listener, int from, String url) {
            this.listener = listener;
            this.from = from;
            this.url = url;
        }

        @Override
        public void onTimeout() {
            QQMusicApiHandler.showToast(R.string.qq_music_time_out, from);
            QQMusicApiHandler.dismissLoadingDialog(from);
        }

        @Override
        public void onResponse(Bundle result) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "SetFavouriteStateResponse->iqqMusicApi is null");
                return;
            }
            QQMusicApiHandler.dismissLoadingDialog(from);
            QQMusicApiHandler.commonOpen(result, instance.mContextReference, instance, instance.qqMusicWithCar, from);

            int code = result.getInt("code");
            if (code == 0) {
                // The request bundle is not kept, so onExecuteSuccess gets null for it.
                instance.mHandler.post(() -> listener.onExecuteSuccess(url, null, result));
            } else {
                instance.mHandler.post(() -> listener.onExecuteError(url, code));
            }
        }
    }

    /**
     * Same handling as SetFavouriteStateResponse for the isFavouriteMid query; the caller reads
     * the states from the result bundle.
     */
    public static class GetFavouriteStateResponse implements QQMusicRequest.OnResponseListener {
        @NonNull
        private final ExecuteListener listener;
        private final int from;
        private final String url;

        @Override
        public void onException(RemoteException exception) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "GetFavouriteStateResponse->iqqMusicApi is null");
                return;
            }
            instance.handleRemoteException(exception, from);
        }

        public GetFavouriteStateResponse(@NonNull ExecuteListener listener, int from, String url) {
            this.listener = listener;
            this.from = from;
            this.url = url;
        }

        @Override
        public void onTimeout() {
            QQMusicApiHandler.showToast(R.string.qq_music_time_out, from);
            QQMusicApiHandler.dismissLoadingDialog(from);
        }

        @Override
        public void onResponse(Bundle result) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "GetFavouriteStateResponse->iqqMusicApi is null");
                return;
            }
            QQMusicApiHandler.dismissLoadingDialog(from);
            QQMusicApiHandler.commonOpen(result, instance.mContextReference, instance, instance.qqMusicWithCar, from);

            int code = result.getInt("code");
            if (code == 0) {
                instance.mHandler.post(() -> listener.onExecuteSuccess(url, null, result));
            } else {
                instance.mHandler.post(() -> listener.onExecuteError(url, code));
            }
        }
    }

    /**
     * Handshake reply. A binder error takes the common disconnect path with prompt source 0; a
     * timeout does nothing.
     */
    public static class SayHiResponse implements QQMusicRequest.OnResponseListener {

        private final boolean append;

        @Override
        public void onException(RemoteException exception) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "SayHiResponse->iqqMusicApi is null");
                return;
            }
            instance.handleRemoteException(exception, 0);
        }

        @Override
        public void onTimeout() {

        }

        public SayHiResponse(boolean append) {
            this.append = append;
        }

        @Override
        public void onResponse(Bundle result) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "SayHiResponse->iqqMusicApi is null");
                return;
            }
            // The first handshake needs commonOpen to return true. The repeat from the verify
            // broadcast needs a non-null reply with code 0.
            if (!append) {
                if (QQMusicApiHandler.commonOpen(result, instance.mContextReference, instance, instance.qqMusicWithCar, 0)) {
                    instance.onConnect();
                }
            } else {
                if (result != null && result.getInt("code") == 0) {
                    instance.onConnect();
                }
            }
        }
    }

    /**
     * Reply handler for getPlayList. On code 0 with data it refills the shared list, then posts
     * the optional runnable.
     */
    public static class PlayListResponse implements QQMusicRequest.OnResponseListener {
        private final Runnable runnable;

        @Override
        public void onException(RemoteException exception) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "PlayListResponse->iqqMusicApi is null");
                return;
            }
            instance.handleRemoteException(exception, 0);
        }

        @Override
        public void onTimeout() {

        }

        public PlayListResponse(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onResponse(Bundle result) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "PlayListResponse->iqqMusicApi is null");
                return;
            }
            QQMusicApiHandler.commonOpen(result, instance.mContextReference, instance, instance.qqMusicWithCar, 0);
            int code = result.getInt("code");
            if (code == 0) {
                String playListString = result.getString("data");
                // Empty data keeps the old list and skips the runnable, so listeners waiting on a
                // list change are not told.
                if (TextUtils.isEmpty(playListString)) {
                    L.w(TAG, "getPlayList->list is empty");
                    return;
                }
                L.i(TAG, "thread:" + Thread.currentThread().getName() + ",getPlayList->" + playListString);
                List<Data.Song> list = GsonUtils.fromJson(playListString, new TypeToken<List<Data.Song>>() {
                }.getType());
                // The list object is cleared and refilled rather than replaced, so code holding
                // QQConstant.PLAY_LIST sees the new songs.
                List<Data.Song> playList = QQConstant.PLAY_LIST;
                playList.clear();
                playList.addAll(list);
                if (runnable != null) {
                    instance.mHandler.post(runnable);
                }
            } else {
                L.e(TAG, "getPlayList error:" + code);
            }
        }
    }

    /**
     * Search reply handler. The dialog is always hidden through mHandler; results go to the
     * listener on the main thread or on the response thread, as callBackInMain chooses.
     */
    public static class SearchByKeywordResponse implements QQMusicRequest.OnResponseListener {

        private final DataReceiveListener listener;
        private final int from;
        private final boolean callBackInMain;

        @Override
        public void onException(RemoteException exception) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "PlaySongAtIndexResponse->iqqMusicApi is null");
                return;
            }
            instance.handleRemoteException(exception, from);
        }

        public SearchByKeywordResponse(DataReceiveListener listener, int from, boolean callBackInMain) {
            this.listener = listener;
            this.from = from;
            this.callBackInMain = callBackInMain;
        }

        @Override
        public void onTimeout() {
            QQMusicApiHandler.showToast(R.string.qq_music_time_out, from);
            QQMusicApiHandler.dismissLoadingDialog(from);
        }

        @Override
        public void onResponse(Bundle result) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "PlaySongAtIndexResponse->iqqMusicApi is null");
                return;
            }
            instance.mHandler.post(() -> QQMusicApiHandler.dismissLoadingDialog(from));
            QQMusicApiHandler.commonOpen(result, instance.mContextReference, instance, instance.qqMusicWithCar, from);
            int code = result.getInt("code");
            if (code == 0) {
                String data = result.getString("data");
                L.i(TAG, "searchByKeyword->" + data);
                // Results are passed on only when both the listener and the data are present. A
                // non-zero code is only logged, so the listener gets no error.
                if (listener != null && data != null) {
                    if (callBackInMain) {
                        instance.mHandler.post(() -> listener.onReceive(true, data));
                    } else {
                        listener.onReceive(true, data);
                    }
                }
            } else {
                L.e(TAG, "searchByKeyword error:" + code);
            }
        }
    }

    /**
     * Reply handler for getUserList. The listener is posted data on code 0 and the error code
     * otherwise, and gets 201 on timeout.
     */
    public static class UserListResponse implements QQMusicRequest.OnResponseListener {
        private final Data.FolderInfo folderInfo;
        private final DataReceiveListener listener;
        private final int from;

        @Override
        public void onException(RemoteException exception) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "UserListResponse->iqqMusicApi is null");
                return;
            }
            instance.handleRemoteException(exception, from);
        }

        public UserListResponse(Data.FolderInfo folderInfo, @NonNull DataReceiveListener listener, int from) {
            this.folderInfo = folderInfo;
            this.listener = listener;
            this.from = from;
        }

        @Override
        public void onTimeout() {
            QQMusicApiHandler.showToast(R.string.qq_music_time_out, from);
            QQMusicApiHandler.dismissLoadingDialog(from);
            final QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "NormalListResponse->iqqMusicApi is null");
                return;
            }
            if (listener != null) {
                instance.mHandler.post(() -> listener.onError(folderInfo.isSongFolder(), 201));
            }
        }

        @Override
        public void onResponse(Bundle result) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "UserListResponse->iqqMusicApi is null");
                return;
            }
            QQMusicApiHandler.dismissLoadingDialog(from);
            QQMusicApiHandler.commonOpen(result, instance.mContextReference, instance, instance.qqMusicWithCar, from);
            int code = result.getInt("code");
            if (code == 0) {
                String data = result.getString("data");
                L.i(TAG, "getUserList->" + data);
                instance.mHandler.post(() -> listener.onReceive(folderInfo.isSongFolder(), data));
            } else {
                L.e(TAG, "getUserList error:" + code);
                // For codes 7 or 203 the stored openId and openToken are dropped, so the next
                // requestAuth asks the remote app again instead of returning early.
                if (code == 7 || code == 203) {
                    instance.mOpenId = null;
                    instance.mOpenToken = null;
                }
                instance.mHandler.post(() -> listener.onError(folderInfo.isSongFolder(), code));
            }
        }
    }

    /**
     * Answer of executeSync: the common error handling, then the listener (if any) on the main
     * thread.
     */
    public static class ExecuteSyncResponse implements QQMusicRequest.OnResponseListener {
        private final String url;
        @Nullable
        private final Bundle request;
        @Nullable
        private final ExecuteListener listener;
        private final int from;

        public ExecuteSyncResponse(String url, @Nullable Bundle request, @Nullable ExecuteListener listener, int from) {
            this.url = url;
            this.request = request;
            this.listener = listener;
            this.from = from;
        }

        @Override
        public void onException(RemoteException exception) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "ExecuteSyncResponse->iqqMusicApi is null");
                return;
            }
            instance.handleRemoteException(exception, from);
        }

        /**
         * On timeout only a toast is shown; the ExecuteListener is not called.
         */
        @Override
        public void onTimeout() {
            QQMusicApiHandler.showToast(R.string.qq_music_time_out, from);
        }

        @Override
        public void onResponse(Bundle result) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "ExecuteSyncResponse->iqqMusicApi is null");
                return;
            }
            // commonOpen runs even when no listener was given, so commands such as pauseMusic
            // still get the shared reply handling.
            QQMusicApiHandler.commonOpen(result, instance.mContextReference, instance, instance.qqMusicWithCar, from);
            if (listener == null) {
                return;
            }
            int code = result.getInt("code");
            if (code == 0) {
                instance.mHandler.post(() -> listener.onExecuteSuccess(url, request, result));
            } else {
                instance.mHandler.post(() -> listener.onExecuteError(url, code));
            }
        }
    }

    /**
     * Reply handler for getNormalList, the same as UserListResponse but without clearing
     * credentials. A null listener is allowed.
     */
    public static class NormalListResponse implements QQMusicRequest.OnResponseListener {
        private final Data.FolderInfo folderInfo;
        private final int from;
        private final DataReceiveListener listener;

        @Override
        public void onException(RemoteException exception) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "NormalListResponse->iqqMusicApi is null");
                return;
            }
            instance.handleRemoteException(exception, from);
        }

        public NormalListResponse(Data.FolderInfo folderInfo, DataReceiveListener listener, int from) {
            this.folderInfo = folderInfo;
            this.from = from;
            this.listener = listener;
        }

        @Override
        public void onTimeout() {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "NormalListResponse->iqqMusicApi is null");
                return;
            }
            QQMusicApiHandler.showToast(R.string.qq_music_time_out, from);
            QQMusicApiHandler.dismissLoadingDialog(from);
            if (listener != null) {
                instance.mHandler.post(() -> listener.onError(folderInfo.isSongFolder(), 201));
            }
        }

        @Override
        public void onResponse(Bundle result) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "NormalListResponse->iqqMusicApi is null");
                return;
            }
            QQMusicApiHandler.dismissLoadingDialog(from);
            QQMusicApiHandler.commonOpen(result, instance.mContextReference, instance, instance.qqMusicWithCar, from);
            int code = result.getInt("code");
            if (code == 0) {
                String data = result.getString("data");
                L.i(TAG, "getNormalList->" + data);
                if (listener != null && data != null) {
                    instance.mHandler.post(() -> listener.onReceive(folderInfo.isSongFolder(), data));
                }
            } else {
                if (listener != null) {
                    instance.mHandler.post(() -> listener.onError(folderInfo.isSongFolder(), code));
                }
                L.e(TAG, "getNormalList error:" + code);
            }
        }
    }

    /**
     * Reply handler for playSongAtIndex. mIndex and mTryCount change because this same instance is
     * sent again to retry the next song.
     */
    public static class PlaySongAtIndexResponse implements QQMusicRequest.OnResponseListener {

        private final SongPlayListener listener;
        private final int promptFrom;
        private final Data.Song mSong;
        private final ArrayList<String> mIdList;
        private int mIndex;
        private int mTryCount;

        @Override
        public void onException(RemoteException exception) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "PlaySongAtIndexResponse->iqqMusicApi is null");
                return;
            }
            instance.handleRemoteException(exception, promptFrom);
        }

        public PlaySongAtIndexResponse(SongPlayListener listener, int promptFrom, Data.Song song, ArrayList<String> idList, int index) {
            this.listener = listener;
            this.promptFrom = promptFrom;
            mSong = song;
            mIdList = idList;
            mIndex = index;
            // Allows the first request plus up to four retries. Example: 10 songs starting at
            // index 2 with constant VIP failures retry at 3, 4, 5 and 6; the failure at 6 brings
            // the count to 0 and stops.
            this.mTryCount = 5;
        }

        @Override
        public void onTimeout() {
            // Releases the ASR lock taken in playSongAtIndex, then reports 106 through
            // CBThreadPoolExecutor.runOnMainThread.
            MusicPlayerStatusManager.getInstance(MainApplication.getInstance()).tryResetVoiceAsrLockState();
            QQMusicApiHandler.showToast(R.string.qq_music_time_out, promptFrom);
            QQMusicApiHandler.dismissLoadingDialog(promptFrom);
            if (listener != null) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    listener.onPlayError(106);
                });
            }
        }

        @Override
        public void onResponse(Bundle result) {
            QQMusicApi instance = QQMusicApi.getInstance(MainApplication.getInstance());
            if (instance == null) {
                L.w(TAG, "PlaySongAtIndexResponse->iqqMusicApi is null");
                return;
            }
            // The ASR lock is released on every reply, whether or not play worked.
            MusicPlayerStatusManager.getInstance(MainApplication.getInstance()).tryResetVoiceAsrLockState();

            QQMusicApiHandler.commonOpen(result, instance.mContextReference, instance, instance.qqMusicWithCar, promptFrom);
            QQMusicApiHandler.dismissLoadingDialog(promptFrom);
            int code = result.getInt("code");
            // Code 1030 is handled as a success, the same as 0.
            if (code == 0 || code == 1030) {
                L.i(TAG, "play song begin");
                if (listener != null) {
                    instance.mHandler.post(listener::onPlaySuccess);
                }
            } else {
                L.e(TAG, "play song error:" + code);
                if (listener != null) {
                    // State listeners get onSongPlayError only when a SongPlayListener was given,
                    // because both calls run in the same posted block.
                    instance.mHandler.post(() -> {
                        listener.onPlayError(code);
                        for (SongChangeListener listener : instance.mStateChangeListenerList) {
                            if (listener != null) {
                                listener.onSongPlayError();
                            }
                        }
                    });
                }
                // Only VIP codes from QQMusicApiHandler.isVipCode move on to the next song.
                // Example: 3 mids with a failure at index 2 gives mIndex 3, past the end, so it
                // stops. Any other error ends with no retry.
                if (QQMusicApiHandler.isVipCode(code)) {
                    if (++mIndex > mIdList.size() - 1) {
                        L.d(TAG, "skip play next when reach end");
                        return;
                    }
                    if (--mTryCount <= 0) {
                        L.d(TAG, "skip play next when try max count");
                        return;
                    }
                    L.d(TAG, "play next: " + mIdList.size() + ", " + mIndex + ", " + mTryCount);
                    Bundle request = new Bundle();
                    request.putStringArrayList("midList", mIdList);
                    request.putInt("index", mIndex);
                    printRequestParams("playSongMidAtIndex", request);
                    // Sends the same mid list again with the new index and reuses this instance,
                    // so the counters carry over between retries.
                    QQMusicRequest.doRequestAsync(instance.iqqMusicApi, "playSongMidAtIndex", request, this);
                }
            }
        }
    }
}
