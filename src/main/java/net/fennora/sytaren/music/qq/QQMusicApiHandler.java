package net.fennora.sytaren.music.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.tencent.qqmusic.third.api.contract.CommonCmd;
import com.tencent.qqmusic.third.api.contract.Data;
import com.tencent.qqmusic.third.api.contract.IQQMusicApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * Static helpers shared by the QQ Music client: prompt routing, play-error handling, VIP skip
 * retries and saved song restore.
 */
public class QQMusicApiHandler {
    private static final String TAG = "QQMusicApiHandler";
    public static final int PROMPT_NONE = 0; // 不显示任何toast
    public static final int PROMPT_PHONE = 1; // 返回值toast展示在手机上
    public static final int PROMPT_MIRROR = 2; // 返回值toast展示在国产车机上

    public static final int MAX_TRY = 10; // 最大尝试次数
    public static final int DELAY_TIME = 1 * 1000; // 1000ms

    private static final String PATTERN_PLAY_ERROR = "^10[0-9]+$"; // 播放错误的数据
    private static int errorCode = 0; // 播放错误的错误码

    /**
     * Retries binding to the QQ Music service; msg.arg1 carries the remaining attempts, counting
     * down from the value the sender puts in.
     */
    public static class QQHandler extends WeakReferenceHandler<QQMusicApi> {
        public QQHandler(QQMusicApi reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            QQMusicApi qqMusicApi = mWeakReferenceInstance.get();
            if (qqMusicApi == null) {
                return;
            }
            boolean isBind = qqMusicApi.bindService();
            L.i(TAG, "bindReturn:" + isBind);
            // A successful bind ends the loop; only a failed bind launches the app again and
            // re-posts the message.
            if (!isBind) { // 绑定成功不需要继续走流程，绑定失败才需要继续走流程
                if (msg.arg1 > 0) {
                    launchAuthView(msg.arg1);
                    // Each retry goes out one second later with arg1 reduced by one, so an arg1 of
                    // MAX_TRY gives up to ten launches before the timeout toast.
                    Message message = obtainMessage();
                    message.arg1 = msg.arg1 - 1;
                    sendMessageDelayed(message, 1000);
                } else {
                    L.d(TAG, "launchAuthView failed max try");
                    MToast.show(R.string.qq_music_sync_timeout);
                }
            }
        }

        private void launchAuthView(int count) {
            // The screen is lit only on the attempt whose count equals MAX_TRY, and onConnecting
            // is skipped on that same attempt.
            if (count == MAX_TRY) { // 第一次尝试时点亮屏幕
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).lightScreenAndDarkLater();
                }
            }
            Context context = MainApplication.getInstance();
            if (context != null) {
                boolean isSuccess = CommonCmd.startQQMusicProcess(context, context.getPackageName());
                L.i(TAG, "launchQQMusicApp:" + isSuccess + ",count = " + count);
                QQMusicApi qqMusicApi = mWeakReferenceInstance.get();
                if (count != MAX_TRY && qqMusicApi != null) {
                    qqMusicApi.onConnecting();
                }
            }
        }
    }

    public static boolean isVipCode(int code) {
        return code == 1031
                || code == 1032
                || code == 1033
                || code == 103;
    }

    public static void dismissLoadingDialog(int prompt) {
        if (prompt == PROMPT_PHONE) { // 手机
            SytarenDialogUtil.dismiss();
        }
    }

    public static void showToast(@StringRes int res, int prompt) {
        if (prompt == PROMPT_MIRROR) { // 车机
            MToast.show(res);
        } else if (prompt == PROMPT_PHONE) { // 手机
            CToast.show(res);
        }
    }

    public static void showLoadingDialog(int prompt) {
        if (prompt == PROMPT_PHONE) { // 手机
            SytarenDialogUtil.show();
        }
    }


    /*
     * 从SharedPreferences数据当中获取歌曲
     */
    public static void loadSongInfo(Context context) {
        // The saved song is JSON under "aidl_play_song"; a missing or empty value leaves the
        // current song unchanged.
        String songThirdInfo = SpMusicUtil.getString(context, "aidl_play_song", null);
        if (TextUtils.isEmpty(songThirdInfo)) {
            L.e(TAG, "loadSongInfo() is null");
            return;
        }
        try {
            Data.Song song = GsonUtils.fromJson(songThirdInfo, Data.Song.class);
            QQConstant.setCurrentPlaySong(song);
        } catch (Exception e) {
            L.e(TAG, "loadSongInfo error:" + e.getMessage());
        }
    }

    /**
     * 播放错误的情况下调用，主要是TTS播报
     */
    private static void playErrorTTS(@NonNull Context context, int errorCode, String content) {
        if (TextUtils.isEmpty(content)) {
            L.d(TAG, "is speaking content empty !");
            return;
        }
        // The static errorCode drops a repeat of the same error while it is already queued or
        // speaking, so skipping across several blocked songs is announced once.
        if (QQMusicApiHandler.errorCode == errorCode) {
            L.d(TAG, "is speaking error or waiting = " + errorCode);
            return;
        }
        QQMusicApiHandler.errorCode = errorCode;
        TTSPlayEntry entry = new TTSPlayEntry() {
            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                // Any status other than Start clears the guard, so the same error can be spoken
                // again once this announcement ends or fails.
                if (status != TTSPresenter.TTSPlayStatus.Start) { // 非开始状态时重置错误码
                    QQMusicApiHandler.errorCode = 0;
                }
                return super.OnPlayStatusChange(status);
            }

            @Override
            public @NonNull
            TTS_SPEAK_LEVEL playLevel() {
                return TTS_SPEAK_LEVEL.LOW;
            }

            @Override
            public @Nullable
            String ttsContentHead() {
                return content;
            }

        };
        TTSPresenter presenter = TTSPresenter.getPresenter(context);
        presenter.addEntry(entry);
    }


    /*
     * 发送rpcVerify认证
     */
    private static void rpcVerifyRequest(@NonNull WeakReference<Context> mContextReference) {
        Context context = mContextReference.get();
        if (context == null) {
            return;
        }
        L.d(TAG, "rpcVerifyRequest");
        // The current millisecond time, passed through getEncryptString, becomes the per-request
        // nonce.
        long nowTime = System.currentTimeMillis(); //毫秒时间戳
        String nonce32 = OpenIDHelper.getEncryptString(String.valueOf(nowTime)); //作为一次性密钥
        String appId = KeyConfig.get().getQQMusicAppId();
        String scheme = KeyConfig.get().getQQMusicScheme();
        CommonCmd.verifyCallerIdentity(context, appId, context.getPackageName(), nonce32, scheme);
    }

    /*
     * 设置原始播放状态
     */
    public static boolean setOriginalPlaying(boolean isOriginalPlaying, String from) {
        // Local playback is paused before the flag is set, so the two players never both claim
        // audio.
        if(isOriginalPlaying) {
            MusicServiceManager.get().pause(from);
        }
        return MusicPlayerStatusManager.setOriginalPlayingByQQMusic(isOriginalPlaying, from);
    }

    public static boolean isUserFolder(int folderId) {
        return 1 == folderId ||
                101 == folderId;
    }

    /*
     * 播放错误的情况
     */
    public static boolean commonOpen(Bundle data, @NonNull WeakReference<Context> mContextReference, @NonNull QQMusicApi mQQMusicApi,
                                      @NonNull QQMusicWithCar mQQMusicWithCar, int prompt) {
        if (data != null) {
            int code = data.getInt("code");
            // A failed caller verification is answered by sending a new verification and marking
            // the link as connecting.
            if (code == 5) { // ERROR_SERVICE_VERFY_FAILED
                QQMusicApiHandler.rpcVerifyRequest(mContextReference);
                mQQMusicApi.onConnecting();
            } else if (code == 12) { // ERROR_SDK_NOT_REAY
                mQQMusicApi.onConnecting();
                QPlayController.startQQMusic(MainApplication.getInstance());
            } else if (code == 7) { // ERROR_USER_NOT_AUTHORIZED
                L.w(TAG, "qq music not login");
            } else if (code == 107) { // ERROR_PLAY_ROAMING_DATA
                L.w(TAG, "ERROR_PLAY_ROAMING_DATA");
                mQQMusicWithCar.sendMusicState(1);
                Context context = mContextReference.get();
                if (context != null) {
                    String speak = context.getString(R.string.error_play_roaming_data);
                    VoiceController.getController().startPlay(context, 0, speak);
                    QPlayController.startQQMusic(context);
                    // Playback is retried quietly one second after the app is started, so it has
                    // time to come up.
                    CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(mQQMusicApi::excutePlayQuiet, DELAY_TIME);
                }
            } else if (code == 11) {
                QQMusicApiHandler.showToast(R.string.qq_service_not_ready, prompt);
            } else if (code == 6) { // ERROR_IS_QUERY_MID
                QQMusicApiHandler.showToast(R.string.music_qq_error_query_mid, prompt);
            } else {
                // Codes written as "10" followed by digits, such as 101 or 1031, are play errors;
                // every other code falls through to logging.
                if (Pattern.compile(PATTERN_PLAY_ERROR).matcher(String.valueOf(code)).matches()) {
                    L.w(TAG, "play error:" + code);
                    int string;
                    if (code == 1030) { // ERROR_TRY_PLAY
                        QQMusicApiHandler.showToast(R.string.qq_toast_try_play, prompt);
                        return true;
                    } else if (code == 109) {
                        return true;
                    } else if (code == 101) { // ERROR_PLAY_NO_MEDIA
                        string = R.string.error_play_no_media;
                        // With no media, original playback is released and state 1 is sent to the
                        // car.
                        QQMusicApiHandler.setOriginalPlaying(false, "QPLAY");
                        mQQMusicWithCar.sendMusicState(1);
                    } else if (code == 1031  // ERROR_VIP
                            || code == 1032 // ERROR_IS_VIP
                            || code == 1033 // ERROR_IS_VIP_EXCEED
                            || code == 103) { // ERROR_PLAY_VIP_FOR_AUTO
                        string = R.string.music_qq_no_copyright;
                    } else if (code == 106) {
                        string = R.string.stander_network_avoid;
                    } else {
                        // An unlisted play error returns false without any toast or speech.
                        L.w(TAG, "unhandled play error exception:" + code);
                        return false;
                    }
                    Context context = mContextReference.get();
                    if (context != null) {
                        String speak = context.getString(string);
                        // TTS播报
                        playErrorTTS(context, code, speak);
                    }
                    // 要显示错误码错误信息
                    if (prompt == QQMusicApiHandler.PROMPT_MIRROR) { //国产车机
                        MToast.show(string);
                    } else if (prompt == QQMusicApiHandler.PROMPT_PHONE) { //手机
                        CToast.show(string);
                    }
                } else {
                    if (code != 0) {
                        L.w(TAG, "commonOpen error->" + code);
                    }
                }
            }
            // Only code 0 counts as success here, including after the non-play branches above have
            // run.
            return code == 0;
        }
        return false;
    }

    /*
     * 切换模式提示
     */
    public static void checkPlayModeState(String method, Bundle data) {
        if (TextUtils.equals("setPlayMode", method)) {
            if (data == null) {
                return;
            }
            int playMode = data.getInt("playMode");
            MusicPlaying.MusicPlayModel modelType = MusicPlaying.MusicPlayModel.Companion.parseFrom(playMode);
            MusicPlaying.Companion.showToast(modelType.toString());
        }
    }

    /*
     *检查是否VIP歌曲
     */
    public static void checkVipSong(@NonNull QQMusicApi mQQMusicApi, IQQMusicApi qqMusicApi, String method, int code) {
        if (qqMusicApi == null) return;
        if (!QQMusicApiHandler.isVipCode(code)) { //判断是否VIP歌曲
            return;
        }
        boolean bNext = TextUtils.equals(method, "skipToNext");
        boolean bPre = TextUtils.equals(method, "skipToPrevious");
        if (!bNext && !bPre) {
            return;
        }
        // The current song is required to find its position; if its mid is absent from the list,
        // the index stays 0.
        if (QQConstant.CURRENT_PLAY_SONG == null) {
            L.w(TAG, "checkVipSong->current song is null");
            return;
        }
        List<Data.Song> songList = QQConstant.PLAY_LIST;
        // An empty cache triggers a list refresh, and this skip is dropped.
        if (songList.isEmpty()) {
            L.w(TAG, "checkVipSong->current play list is empty");
            // 重新获取播放列表
            mQQMusicApi.getPlayList(null);
            return;
        }
        L.d(TAG, "checkVipSong->url:" + method + ", code=" + code);
        ArrayList<String> midList = new ArrayList<>();
        int mCurIndex = 0;
        int totalSize = songList.size();
        for (int i = 0; i < totalSize; i++) { // 收集mid列表并找到当前歌曲位置
            Data.Song song = QQConstant.PLAY_LIST.get(i);
            midList.add(song.getMid());
            if (TextUtils.equals(song.getMid(), QQConstant.CURRENT_PLAY_SONG.getMid())) {
                mCurIndex = i;
            }
        }
        int tryTime = 2;
        int index = 0;
        if (!bNext) { //上一首
            index = mCurIndex - tryTime;
            if (index < 0) {
                // Going back past the start wraps to the last song; with 5 songs and the current
                // one at index 1, the target becomes 4.
                index = totalSize - 1;
            }
        } else { //下一首
            index = mCurIndex + tryTime;
            if (index >= totalSize) {
                // Going forward past the end wraps to index 0, since tryTime - 2 is 0.
                index = tryTime - 2;
            }
        }
        L.d(TAG, "index:" + mCurIndex + ", skipIndex:" + index);
        Bundle data = new Bundle();
        data.putStringArrayList("midList", midList);
        data.putInt("index", index);
        QQMusicRequest.doRequestAsync(qqMusicApi, "playSongMidAtIndex", data, null);
    }
}
