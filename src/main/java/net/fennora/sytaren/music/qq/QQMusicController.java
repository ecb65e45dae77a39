/*
 * Routes playback, search and play-mode requests to QQMusicApi, picking the prompt target from
 * split-screen state and posting an audio-list change on EventBus after play requests. One lazily
 * created instance registers itself as QQMusicApi's connect listener. A keyword search made while
 * disconnected is stored as a pending action, and syncData then binds or greets the service. When
 * the service connects, onConnect runs that action half a second later on the main thread and
 * clears it. Static helpers check installation through the launch intent, tag the current music
 * type as "qplay" and request Bluetooth A2DP.
 */
package net.fennora.sytaren.music.qq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.tencent.qqmusic.third.api.contract.Data;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

import org.greenrobot.eventbus.EventBus;

public class QQMusicController implements QQMusicApi.OnConnectListener {
    private static QQMusicController mInstance;
    /**
     * Only a weak reference is held, so this long-lived singleton does not keep the passed context
     * alive.
     */
    private final @NonNull WeakReference<Context> mContextReference;
    private final @NonNull QQMusicApi mQQMusicApi;
    private static final String TAG = "QQMusicController";
    /**
     * Pending work for the next onConnect, run at most once and then cleared; a later
     * setConnectedAction call replaces any action still waiting.
     */
    private @Nullable IConnectedAction iConnectedAction;
    public static final String QQ_PCK = "com.tencent.qqmusic";

    private QQMusicController(Context context) {
        mContextReference = new WeakReference<>(context);
        mQQMusicApi = QQMusicApi.getInstance(context);
        mQQMusicApi.addConnectListener(this);
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static QQMusicController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new QQMusicController(context);
        }
        return mInstance;
    }

    public boolean isConnected() {
        return mQQMusicApi.isConnected();
    }

    public void play(String from) {
        mQQMusicApi.doPlayAction("playMusic", from, getPromptFrom());
        EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
    }

    /**
     * Split-screen mode sends prompts to the mirror display (PROMPT_MIRROR); otherwise they go to
     * the phone (PROMPT_PHONE).
     */
    private int getPromptFrom() {
        if (MediaProjectService.getInstance().isSplitScreenMode()) {
            return QQMusicApiHandler.PROMPT_MIRROR;
        }
        return QQMusicApiHandler.PROMPT_PHONE;
    }

    public void pause(String from) {
        // Unlike the other playback actions, pause passes PROMPT_NONE instead of asking
        // getPromptFrom.
        mQQMusicApi.doPlayAction("pauseMusic", from, QQMusicApiHandler.PROMPT_NONE);
    }

    public static void stopPlay() {

    }

    public void playOrPause(String from) {
        mQQMusicApi.playOrPause(from, getPromptFrom());
    }

    public void playPrevious(String from) {
        mQQMusicApi.doPlayAction("skipToPrevious", from, getPromptFrom());
    }

    public void playNext(String from) {
        mQQMusicApi.doPlayAction("skipToNext", from, getPromptFrom());
    }

    public void playOrResume(String from) {
        L.d(TAG, "playOrResume  " + from);
        mQQMusicApi.playOrResume(from, getPromptFrom());
        EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
    }

    public void resume(String from) {
        mQQMusicApi.doPlayAction("resumeMusic", from, getPromptFrom());
    }

    public static @Nullable
    Intent getQQMusicLaunchIntent() {
        return MainApplication.getInstance().getPackageManager().getLaunchIntentForPackage(QQ_PCK);
    }

    public static boolean isAppInstalled() {
        Intent intent = getQQMusicLaunchIntent();
        return intent != null;
    }

    /**
     * Marks the current music type as "qplay" first, so isPlaying can attribute playback to this
     * source, then requests the Bluetooth audio route.
     */
    public static void readyToPlay() {
        setMusicSource();
        sendAcquireBtCmd();
    }

    /**
     * Blocks the calling thread, so call it off the main thread.
     */
    public static void sendAcquireBtCmd() {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        long startTime = System.currentTimeMillis();
        pxcForCar.sendAcquireBtA2dpCommand("play aidl music", MusicPlayerStatusManager.isOriginalPlaying());
        long endTime = System.currentTimeMillis();
        // Remaining time to reach about one second after the request started: a call taking 200 ms
        // gives 1000 - 200 = 800 ms of sleep, while one taking 995 ms gives 5, which is not above
        // 10, so nothing waits.
        long needSleep = (1000 - endTime + startTime);
        if (needSleep > 10) {
            // 蓝牙已连接时补足剩余等待时间
            try {
                if (!pxcForCar.isNiProduct() && BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()) {
                    L.d(TAG, "needSleep " + needSleep);
                    Thread.sleep(needSleep);
                } else {
                    L.d(TAG, "Ni project or bluetooth not connect skip sleeping");
                }
            } catch (InterruptedException e) {
                // ignored
            }
        }
    }

    private static void setMusicSource() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.setCurrentMusicType("qplay");
        }
    }

    public void setConnectedAction(IConnectedAction iConnectedAction) {
        this.iConnectedAction = iConnectedAction;
    }

    @Override
    public void onConnect() {
        // The 500 ms delay gives the new connection time to settle before the action runs. The
        // null check inside the lambda covers an action already consumed by an earlier callback,
        // and clearing the field makes each action one-shot.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (iConnectedAction != null) {
                iConnectedAction.doAction();
                iConnectedAction = null;
            }
        }, 500);
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onConnectFailed() {

    }

    /**
     * While disconnected only the newest keyword survives, because each call overwrites the
     * pending action before syncData starts connecting.
     */
    public void searchKeywordAndPlay(String keyword) {
        if (isConnected()) {
            doSearchAndPlay(keyword);
        } else {
            setConnectedAction(new IConnectedAction() {
                @Override
                public void doAction() {
                    doSearchAndPlay(keyword);
                }
            });
            syncData();
        }
    }

    private void doSearchAndPlay(String keyword) {
        searchSongByKeyword(keyword, new QQMusicApi.DataReceiveListener() {
            @Override
            public void onReceive(boolean isSuccess, String data) {
                // Each array element becomes a Data.Song. The whole result list is queued and its
                // first song (index 0) played with source "ASR"; an empty result plays nothing.
                JsonArray array = GsonUtils.parseStringAsJsonArray(data);
                List<Data.Song> playList = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    Data.Song song = GsonUtils.fromJson(array.get(i), Data.Song.class);
                    playList.add(song);
                }
                if (!playList.isEmpty()) {
                    playSongAtIndex("ASR", playList, 0, null);
                }
            }
        });
    }

    public void searchSongByKeyword(String keyword, QQMusicApi.DataReceiveListener listener) {
        mQQMusicApi.searchByKeyword(keyword, true, listener, getPromptFrom(), false);
    }

    public void playSongAtIndex(String from, List<Data.Song> playList, int index, QQMusicApi.SongPlayListener listener) {
        mQQMusicApi.playSongAtIndex(from, playList, index, listener, QQMusicApiHandler.PROMPT_NONE);
        EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
    }

    /**
     * Brings this app's own activity forward if hidden. It sends a hello when the service is
     * already bound, or else binds it, starting the reconnect timer if binding fails.
     */
    public void syncData() {
        ActivityBridge.getImpl().showOwnActivityIfHidden();
        L.i(TAG, "syncData");
        if (mQQMusicApi.isServiceConnected()) {
            mQQMusicApi.sayHi(false);
        } else {
            if (!mQQMusicApi.bindService()) {
                L.w(TAG, "bind service failed");
                mQQMusicApi.startReconnectTimer();
            } else {
                L.i(TAG, "bind service success");
            }
        }
    }

    public void switchModel(int playMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("playMode", playMode);
        mQQMusicApi.executeSync("setPlayMode", bundle, null, getPromptFrom());
    }

    /**
     * True only when QQMusicApi reports playback and the current music type is the "qplay" tag set
     * by setMusicSource; a missing MusicPlaying counts as not playing.
     */
    public boolean isPlaying() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null && mQQMusicApi.isPlaying()) {
            return "qplay".equals(musicPlaying.getCurrentMusicType());
        } else {
            return false;
        }
    }
}
