/*
 * Handles voice music commands for the QQ Music app by filling a SlaverMusicResult (reply text and
 * result code) and a MusicSpeechModel. Nearly every dispatch method first checks that the app is
 * installed and its API is connected. If not, it picks a reply from the screen state and marks the
 * model with source action 4 or 8. dispatchAction reads those marks later: 4 starts the app
 * download, and 8 stores a deferred step on QQMusicController, then calls syncData. When
 * connected, the methods check playback state and attach a one-off mobile-data reminder where one
 * is pending.
 */
package net.fennora.sytaren.music.speech.dispatcher;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qplay.QQMusicListener;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.qq.SearchMusicAction;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.SpeechMusicUtils;
import net.fennora.sytaren.music.utils.TrafficRemindManager;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

import org.greenrobot.eventbus.EventBus;

public class QQMusicDispatcher extends BaseMusicDispatcher implements QQMusicListener.OnVoiceCommandListener {

    /**
     * Log tag, taken from the runtime class so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Login state written by hasFocusMusic and by its auth callbacks; it is preset to true before
     * each auth request.
     */
    private boolean isQQLogin;
    /**
     * Handed to SearchMusicAction in dispatchAction when the model carries a keyword, so
     * setConnectSearchResultListener must run first or null is passed.
     */
    private SearchMusicAction.OnResultListener onResultListener;

    public QQMusicDispatcher(Context context) {
        super(context);
    }

    /**
     * Reads the saved playing-info entry and returns true only when it is null or empty.
     */
    private boolean hasPlayedQQMusic() {
        return TextUtils.isEmpty(SpMusicUtil.getString(MainApplication.getInstance(), "SP_QQ_PLAYING_INFO", null));
    }

    @Override
    public boolean dispatchMvwException(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String searchKey, @NonNull MusicSpeechModel model) {
        // The install check comes before the connection check, but both failures give the same
        // empty reply with code TTS and return true, so the caller stops.
        if (!QPlayController.isQQMusicInstalled(mContext)) {
            result.ttsString = "";
            result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
            return true;
        } else if (!QQMusicApi.getInstance(mContext).isConnected()) {
            result.ttsString = "";
            result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchMvwPlayMusicException(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String searchKey, @NonNull MusicSpeechModel model) {
        // Returns true when the app is missing or not connected, after filling the result; false
        // lets the caller continue with normal handling.
        if (!QPlayController.isQQMusicInstalled(mContext) || !QQMusicApi.getInstance(mContext).isConnected()) {
            // A locked or dark screen takes priority: the user only hears that nothing can be
            // done, and no source action is added.
            if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                result.ttsString = MainApplication.getInstance().getString(R.string.open_app_no_operation);
                result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
            } else if (!QPlayController.isQQMusicInstalled(mContext)) {
                result.ttsString = mContext.getString(R.string.speech_qq_music_not_install);
                // Source action 4 makes dispatchAction start the app download.
                model.addSourceAction(4);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            } else {
                // The reply starts empty, so the mobile-data notice, if pending, is the whole
                // spoken text.
                result.ttsString = "";
                if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
                    result.ttsString += mContext.getString(R.string.speech_music_not_wifi_notice_append);
                    TrafficRemindManager.get().setSpeechRemind(true);
                }
                // Source action 8 makes dispatchAction queue the command until the controller
                // connects.
                model.addSourceAction(8);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchPlayException(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData srData, @NonNull MusicSpeechModel model) {
        // Early exit for the normal case; every other path fills the result and returns true.
        if (QPlayController.isQQMusicInstalled(mContext) && QQMusicApi.getInstance(mContext).isConnected()) {
            return false;
        }
        if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
            // The music action is reset to DEFAULT so no playback step is taken later, and code
            // Exit ends the session.
            model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            result.ttsString = MainApplication.getInstance().getString(R.string.open_app_no_operation);
            result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
        } else if (!QPlayController.isQQMusicInstalled(mContext)) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            result.ttsString = mContext.getString(R.string.speech_qq_music_not_install);
            model.addSourceAction(4);
            result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        } else {
            // The connecting message is spoken first, and the mobile-data notice is appended to it
            // when a reminder is pending.
            result.ttsString = mContext.getString(R.string.speech_understand_music_qq_connecting);
            if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
                result.ttsString += mContext.getString(R.string.speech_music_not_wifi_notice_append);
                TrafficRemindManager.get().setSpeechRemind(true);
            }
            result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            model.addSourceAction(8);
        }
        return true;
    }

    @Override
    public void dispatchPlayByMvW(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String searchKey, @NonNull MusicSpeechModel model) {
        // A true return means the result is already filled for the missing or disconnected app.
        if (dispatchMvwPlayMusicException(result, searchKey, model)) {
            return;
        }
        // With nothing in MusicPlayingManager the result is left untouched.
        if (MusicPlayingManager.get().getMusicPlaying() == null) {
            return;
        }
        // Source action 1 makes dispatchAction start playback after the connection is ready.
        model.addSourceAction(1);
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        // The mobile-data notice replaces the usual wake-word play reply rather than being
        // appended to it.
        if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
            TrafficRemindManager.get().setSpeechRemind(true);
            result.ttsString = mContext.getString(R.string.speech_music_not_wifi_notice_qq);
        } else {
            result.ttsString = getMvwPlayWords();
        }
    }

    @Override
    public void dispatchPlay(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData srData, @NonNull MusicSpeechModel model) {
        if (dispatchPlayException(result, srData, model)) {
            return;
        }
        // Same nothing-playing guard as the wake-word path, but no source action is added here.
        if (MusicPlayingManager.get().getMusicPlaying() == null) {
            return;
        }
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
            TrafficRemindManager.get().setSpeechRemind(true);
            result.ttsString = mContext.getString(R.string.speech_music_not_wifi_notice_qq);
        } else {
            result.ttsString = getExecutableString();
        }
        // pauseCarResumeIfNeed is skipped on the two channels checked here.
        if (!ChannelUtil.isJSBD28Channel() && !ChannelUtil.isJSBD30Channel()) {
            pauseCarResumeIfNeed(model);
        }
    }

    @Override
    public void dispatchPlayContinueByMvW(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String searchKey, @NonNull MusicSpeechModel model) {
        if (dispatchMvwPlayMusicException(result, searchKey, model)) {
            return;
        }
        // The result code is set to Succeed before the checks below, so the early returns still
        // report success.
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        // This repeats the check from dispatchMvwPlayMusicException, which already returned true
        // in this case, so the branch is reached only if that state changes between the two calls.
        if (!QPlayController.isQQMusicInstalled(mContext) || !QQMusicApi.getInstance(mContext).isConnected()) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            return;
        }
        if (MusicPlayingManager.get().getMusicPlaying() == null) {
            return;
        }
        model.addSourceAction(1);
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
            TrafficRemindManager.get().setSpeechRemind(true);
            result.ttsString = mContext.getString(R.string.speech_music_not_wifi_notice_qq);
        } else {
            // The reply is empty unless the mobile-data notice applies.
            result.ttsString = "";
        }
    }

    @Override
    public void dispatchPlayNextOrPreByMvW(@NonNull SlaverNewMusic.SlaverMusicResult result, int sign, @NonNull MusicSpeechModel model) {
        // There is no search key for next or previous, so an empty string is passed.
        if (dispatchMvwPlayMusicException(result, "", model)) {
            return;
        }
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        if (!QPlayController.isQQMusicInstalled(mContext) || !QQMusicApi.getInstance(mContext).isConnected()) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            return;
        }
        if (MusicPlayingManager.get().getMusicPlaying() == null) {
            return;
        }
        // Sign 2 selects NEXT and sign 1 selects PREV; any other value leaves the model's action
        // unchanged.
        if (sign == 2) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.NEXT);
        } else if (sign == 1) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PREV);
        }
        // The reply text is set only when the mobile-data notice applies; otherwise the result
        // keeps whatever text it already had.
        if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
            TrafficRemindManager.get().setSpeechRemind(true);
            result.ttsString = mContext.getString(R.string.speech_music_not_wifi_notice_qq);
        }
    }

    @Override
    public void dispatchAction(@NonNull MusicSpeechModel model, final OnMusicConditionReadyListener listener) {
        // The base dispatcher runs first, then the source actions set by the dispatch methods are
        // read, with 4 taking precedence over 8.
        super.dispatchAction(model, listener);
        if (model.containAction(4)) {
            QPlayController.downloadQQMusic(MainApplication.getInstance());
        } else if (model.containAction(8)) {
            // In the branches below, each connected action only runs once the controller reports a
            // connection, and the same controller is captured in the lambdas.
            final QQMusicController controller = QQMusicController.getInstance(MainApplication.getInstance());
            if (TextUtils.isEmpty(model.getKeyWord())) {
                // With no keyword, PREV and NEXT are checked before source action 1, so a skip
                // command wins over a plain play request.
                if (model.getMusicaction() == MusicSpeechModel.MUSICACTION.PREV) {
                    controller.setConnectedAction(() -> {
                        controller.playPrevious("ASR");
                        // After skipping, an audio-list change event is posted so listeners can
                        // refresh.
                        EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
                    });
                } else if (model.getMusicaction() == MusicSpeechModel.MUSICACTION.NEXT) {
                    controller.setConnectedAction(() -> {
                        controller.playNext("ASR");
                        EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
                    });
                } else if (model.containAction(1)) {
                    // Once connected, play is scheduled on the shared thread pool with a 500 ms
                    // delay instead of running in the connected callback.
                    controller.setConnectedAction(() -> CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> controller.play("ASR"), 500));
                } else {
                    // With no specific step, readiness is reported only after the connection is
                    // made, and a null listener is tolerated here.
                    controller.setConnectedAction(() -> {
                        if (listener != null) {
                            listener.onReady();
                        }
                    });
                }
            } else {
                // A keyword means search results from search() are pending, so a SearchMusicAction
                // looks them up after connecting.
                controller.setConnectedAction(new SearchMusicAction(mContext, model.getKeyWord(), onResultListener));
            }
            // This runs after whichever connected action was stored above.
            controller.syncData();
        } else {
            // When neither 4 nor 8 is set, the listener is told right away that conditions are
            // ready.
            listener.onReady();
        }
    }

    @Override
    public boolean search(@NonNull String oriText, String songName, String singerName, @NonNull MusicSpeechModel model, @NonNull SlaverNewMusic.SlaverMusicResult result) {
        L.d(TAG, "rawText = " + oriText + ",name = " + songName + ", singer = " + singerName);
        QQMusicController controller = QQMusicController.getInstance(mContext);
        // This uses QQMusicController for the install and connection checks, while the dispatch
        // methods use QPlayController and QQMusicApi.
        if (!QQMusicController.isAppInstalled() || !controller.isConnected()) {
            if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                result.ttsString = MainApplication.getInstance().getString(R.string.open_app_no_operation);
                result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            } else if (!QQMusicController.isAppInstalled()) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                result.ttsString = mContext.getString(R.string.speech_qq_music_not_install);
                model.addSourceAction(4);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            } else {
                result.ttsString = mContext.getString(R.string.speech_understand_music_qq_connecting);
                if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
                    result.ttsString += mContext.getString(R.string.speech_music_not_wifi_notice_append);
                    TrafficRemindManager.get().setSpeechRemind(true);
                }
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                model.addSourceAction(8);
                // Builds the keyword kept for searching after the connection. Singer "A" and song
                // "B" give "A的B"; only song "B" gives "B"; only singer "A" gives "A".
                StringBuilder keyWordBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(singerName)) {
                    keyWordBuilder.append(singerName);
                }
                if (!TextUtils.isEmpty(songName)) {
                    if (keyWordBuilder.length() > 0) {
                        keyWordBuilder.append("的");
                    }
                    keyWordBuilder.append(songName);
                }
                String keyWord = keyWordBuilder.toString().trim();
                // When neither name is given, the raw recognized text is used as the keyword, and
                // a null or empty raw text becomes "".
                if (!TextUtils.isEmpty(keyWord)) {
                    oriText = keyWord;
                } else if (TextUtils.isEmpty(oriText)) {
                    oriText = "";
                }
                model.setKeyWord(oriText);
            }
            // True here means the reply is set and search stops; the actual query runs after
            // connecting, through dispatchAction.
            return true;
        }
        // Connected case: the query runs now, and a null model or one with DEFAULT action counts
        // as no result.
        MusicSpeechModel speechModel = SpeechMusicUtils.querySingerFromQQ(oriText, mContext, songName, singerName);
        if (speechModel == null || speechModel.getMusicaction() == MusicSpeechModel.MUSICACTION.DEFAULT) {
            result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            // The reply tells a search timeout apart from an empty result, and false tells the
            // caller nothing was found.
            if (model.isSearchTimeOut()) {
                result.ttsString = mContext.getString(R.string.qqmusic_search_timeout);
            } else {
                result.ttsString = mContext.getString(R.string.no_music_result_found);
            }
            return false;
        }
        // The found album, tracks, position, action, type, song list and keyword are copied into
        // the caller's model. The source action is set to 0, which clears marks such as 4 or 8.
        model.setAudioAlbum(speechModel.getAudioAlbum());
        model.setAudioInfoList(speechModel.getAudioInfoList());
        model.setPlayingPosition(speechModel.getPlayingPosition());
        model.setMusicaction(speechModel.getMusicaction());
        model.setSourceAction(0);
        model.setType(speechModel.getType());
        model.setSongList(speechModel.getSongList());
        model.setKeyWord(speechModel.getKeyWord());
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        result.ttsString = getSearchSuccessString();
        return true;
    }

    @Override
    public void play(@NonNull MusicSpeechModel model) {

    }

    @Override
    public void onPlayListLoad() {
        // Reports readiness at most once: the command listener is removed and the listener field
        // cleared after onReady.
        if (listener != null) {
            unRigistQQMusicConnectListener();
            listener.onReady();
            listener = null;
        }
    }

    @Override
    public void favorOrUnFavor(boolean fav, SlaverNewMusic.SlaverMusicResult result) {
        // With no current song known, handling falls back to the base dispatcher.
        if (QQConstant.CURRENT_PLAY_SONG == null) {
            L.e(TAG, "current song is null");
            super.favorOrUnFavor(fav, result);
        } else {
            // The API takes a list of song mids; here it holds only the current song.
            ArrayList<String> song = new ArrayList<>();
            song.add(QQConstant.CURRENT_PLAY_SONG.getMid());
            // The result fields are written inside these callbacks, so they hold the outcome only
            // after a callback has run.
            QQMusicApi.getInstance(MainApplication.getInstance()).setFavouriteState(fav, song, new QQMusicApi.ExecuteListener() {
                @Override
                public void onExecuteSuccess(String url, @Nullable Bundle extra, @NonNull Bundle response) {
                    // The url names the operation that succeeded; an event is posted for add or
                    // remove, and a toast is shown only when the TXZ engine is active.
                    if ("addToFavourite".equals(url)) {
                        EventBus.getDefault().post(EventConstants.QQ_ADD_FAVOURITE.VALUE);
                        L.i(TAG, "addToFavourite success");
                        if (EngineManager.isTxz()) {
                            MToast.show(mContext.getString(R.string.favor_qmusic_success));
                        }
                    } else if ("removeFromFavourite".equals(url)) {
                        EventBus.getDefault().post(EventConstants.QQ_REMOVE_FAVOURITE.VALUE);
                        L.i(TAG, "removeFromFavourite is success");
                        if (EngineManager.isTxz()) {
                            MToast.show(mContext.getString(R.string.unfavor_qmusic_success));
                        }
                    }
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                }

                @Override
                public void onExecuteError(String url, int code) {
                    L.e(TAG, "url=== " + url + "\n code === " + code);
                    // Error code 7 gets a fixed prompt to log in to the app on the phone; other
                    // codes get the favor or unfavor failure text, chosen by fav.
                    if (code == 7) {
                        result.ttsString = "请在手机上登录QQ音乐";
                        MToast.show("请在手机上登录QQ音乐");
                    } else {
                        result.ttsString = mContext.getString(fav ? R.string.favor_qmusic_failed : R.string.unfavor_qmusic_failed);
                        MToast.show(mContext.getString(fav ? R.string.favor_qmusic_failed : R.string.unfavor_qmusic_failed));
                    }
                    // Succeed is set even on error, so the spoken failure text is still delivered.
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                }
            }, 0);
        }
    }

    @Override
    public void dispatchFavorMusic(@NonNull MusicSpeechModel model, @NonNull SlaverNewMusic.SlaverMusicResult result) {
        // The not-installed and not-connected replies match dispatchPlayException, except that the
        // music action is not reset.
        if (!QPlayController.isQQMusicInstalled(mContext) || !QQMusicApi.getInstance(mContext).isConnected()) {
            if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                result.ttsString = MainApplication.getInstance().getString(R.string.open_app_no_operation);
                result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            } else if (!QPlayController.isQQMusicInstalled(mContext)) {
                result.ttsString = mContext.getString(R.string.speech_qq_music_not_install);
                model.addSourceAction(4);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            } else {
                result.ttsString = mContext.getString(R.string.speech_understand_music_qq_connecting);
                if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
                    result.ttsString += mContext.getString(R.string.speech_music_not_wifi_notice_append);
                    TrafficRemindManager.get().setSpeechRemind(true);
                }
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                model.addSourceAction(8);
            }
        } else {
            // hasFocusMusic blocks this thread for up to 3 seconds while authorization is
            // requested.
            if (!hasFocusMusic()) {
                result.ttsString = mContext.getString(R.string.speech_qq_music_not_login);
                result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            } else {
                // While the app's own player is playing, only the executable reply is given and
                // the base favor handling is skipped.
                if (MusicPlayerStatusManager.isQQMusicOriginalPlaying()) {
                    result.ttsString = getExecutableString();
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                } else {
                    super.dispatchFavorMusic(model, result);
                }
            }
        }
    }

    @Override
    public void dispatchUnFavorMusic(@NonNull MusicSpeechModel model, @NonNull SlaverNewMusic.SlaverMusicResult result) {
        // Mirrors dispatchFavorMusic exactly, with the base unfavor handling as the final
        // fallback.
        if (!QPlayController.isQQMusicInstalled(mContext) || !QQMusicApi.getInstance(mContext).isConnected()) {
            if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                result.ttsString = MainApplication.getInstance().getString(R.string.open_app_no_operation);
                result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            } else if (!QPlayController.isQQMusicInstalled(mContext)) {
                result.ttsString = mContext.getString(R.string.speech_qq_music_not_install);
                model.addSourceAction(4);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            } else {
                result.ttsString = mContext.getString(R.string.speech_understand_music_qq_connecting);
                if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
                    result.ttsString += mContext.getString(R.string.speech_music_not_wifi_notice_append);
                    TrafficRemindManager.get().setSpeechRemind(true);
                }
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                model.addSourceAction(8);
            }
        } else {
            if (!hasFocusMusic()) {
                result.ttsString = mContext.getString(R.string.speech_qq_music_not_login);
                result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
            } else {
                if (MusicPlayerStatusManager.isQQMusicOriginalPlaying()) {
                    result.ttsString = getExecutableString();
                    result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                } else {
                    super.dispatchUnFavorMusic(model, result);
                }
            }
        }
    }

    @Override
    public boolean hasFocusMusic() {
        // Preset to true, so if neither callback arrives within the 3-second wait, true is
        // returned.
        isQQLogin = true;
        // A single-count latch lets whichever auth callback fires first release the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        QQMusicApi.getInstance(MainApplication.getInstance()).requestAuth(new QQMusicApi.AuthListener() {
            @Override
            public void onAuthError() {
                isQQLogin = false;
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                isQQLogin = true;
                latch.countDown();
            }
        }, 0);
        try {
            // The wait's boolean result is ignored; a timeout just returns the current value of
            // isQQLogin.
            latch.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt is only logged, and the thread's interrupt flag is not restored.
            L.e(TAG, "e = " + e);
        }
        return isQQLogin;
    }

    private void registQQMusicConnectListener() {
        // Registers this dispatcher on the shared QQMusicListener so its voice-command callbacks
        // reach this object.
        QQMusicListener.getInstance(mContext).setCommandListener(this);
    }

    private void unRigistQQMusicConnectListener() {
        // Clearing the listener with null stops further callbacks; onPlayListLoad calls this
        // before reporting readiness.
        QQMusicListener.getInstance(mContext).setCommandListener(null);
    }

    public void setConnectSearchResultListener(SearchMusicAction.OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    @NonNull
    @Override
    public String getMusicType() {
        // Type key this dispatcher reports for its music source.
        return "qplay";
    }

    @Override
    public String getSearchSuccessString() {
        // On a mobile network with a reminder pending, the reminder is marked spoken and its
        // notice replaces the base success text.
        if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
            TrafficRemindManager.get().setSpeechRemind(true);
            return MainApplication.getInstance().getString(R.string.speech_music_not_wifi_notice_qq);
        } else {
            return super.getSearchSuccessString();
        }
    }
}
