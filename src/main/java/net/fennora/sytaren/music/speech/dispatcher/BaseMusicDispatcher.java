/*
 * Base for per-source music voice dispatchers: a subclass names its source through getMusicType
 * and implements search and the exception hooks. The shared methods turn a voice command into a
 * MusicSpeechModel action plus a SlaverMusicResult result code and speech text. The MvW playback
 * replies check for an empty playing list first. On a mobile network with a reminder due, the play
 * replies mark the speech reminder in TrafficRemindManager and speak the traffic warning. The
 * focus, close and car-pause helpers read the current player state and UI layers.
 */
package net.fennora.sytaren.music.speech.dispatcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.ui.mirror.MusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.normal.MusicBaseFragment;
import net.fennora.sytaren.music.utils.TrafficRemindManager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.txz.tools.TxzACMTools;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

public abstract class BaseMusicDispatcher {
    public interface OnMusicConditionReadyListener {
        void onReady();
    }

    /**
     * Takes the runtime subclass's simple name, so each dispatcher tags with its own class name.
     */
    private final String TAG = this.getClass().getSimpleName();

    @NonNull
    public Context mContext;
    public OnMusicConditionReadyListener listener;

    /**
     * init() is called from here, so an override runs before the subclass's own field initializers
     * and constructor body.
     */
    public BaseMusicDispatcher(Context context) {
        this.mContext = context;
        init();
    }

    public void init() {

    }

    /**
     * Reads enter_ok from this music module's resources, while getExecutableString reads the
     * same-named string from the speech module's resources.
     */
    public String getSearchSuccessString() {
        return MainApplication.getInstance().getString(R.string.enter_ok);
    }

    /**
     * Defaults to getExecutableString().
     */
    public String getMvwPlayWords() {
        return getExecutableString();
    }

    public String getExecutableString() {
        return MainApplication.getInstance().getString(net.fennora.sytaren.speech.R.string.enter_ok);
    }

    @Nullable
    public Activity getActivity() {
        return ActivityStackManager.getInstance().getTopActivity();
    }



    /**
     * 自行实现"下一首，上一首"
     *
     * @param action 2 下一首，1 上一首
     */
    public void dispatchPlayNextOrPreByMvW(@NonNull SlaverNewMusic.SlaverMusicResult result, int action, @NonNull MusicSpeechModel model) {
        // An empty playing list leaves nothing to step through. The command is answered with the
        // no-music text as TTS, and the model action is reset to DEFAULT.
        if (MusicPlayingManager.get().getPlayingAudioInfoList().size() == 0) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            result.ttsString = MainApplication.getInstance().getString(R.string.speech_understand_music_no_music);
            result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
            return;
        }
        // Any action other than 1 or 2 leaves the model action unchanged but still reports
        // Succeed. ttsString is set only when the mobile-data warning is due, otherwise it keeps
        // what the caller put there.
        if (action == 2) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.NEXT);
        } else if (action == 1) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PREV);
        }
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        if (NetUtils.isMobileNetwork(MainApplication.getInstance())) {
            if (TrafficRemindManager.get().isNeedRemind()) {
                TrafficRemindManager.get().setSpeechRemind(true);
                result.ttsString = MainApplication.getInstance().getString(R.string.speech_music_not_wifi_notice_qq);
            }
        }
    }

    /**
     * 自行实现"播放音乐"
     */
    public void dispatchPlayByMvW(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String rawText, @NonNull MusicSpeechModel model) {
        if (MusicPlayingManager.get().getPlayingAudioInfoList().size() == 0) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
            result.ttsString = MainApplication.getInstance().getString(R.string.speech_understand_music_no_music);
            return;
        }
        model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        // Either the traffic warning or the play words is spoken, never both.
        if (NetUtils.isMobileNetwork(MainApplication.getInstance()) && TrafficRemindManager.get().isNeedRemind()) {
            TrafficRemindManager.get().setSpeechRemind(true);
            result.ttsString = MainApplication.getInstance().getString(R.string.speech_music_not_wifi_notice_qq);
        } else {
            result.ttsString = getMvwPlayWords();
        }
    }

    /**
     * 实现"继续播放"
     */
    public void dispatchPlayContinueByMvW(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String rawText, @NonNull MusicSpeechModel model) {
        // Unlike dispatchPlayByMvW, continuing replies with empty speech text both when nothing is
        // queued and in the normal case, so only the traffic warning can be heard.
        if (MusicPlayingManager.get().getPlayingAudioInfoList().size() == 0) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
            result.ttsString = "";
            return;
        }
        model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        if (NetUtils.isMobileNetwork(MainApplication.getInstance()) && TrafficRemindManager.get().isNeedRemind()) {
            TrafficRemindManager.get().setSpeechRemind(true);
            result.ttsString = MainApplication.getInstance().getString(R.string.speech_music_not_wifi_notice_qq);
        } else {
            result.ttsString = "";
        }
    }

    /**
     * Handles a spoken play request once the subclass found no exception: the command is taken and
     * answered with the executable text, or with the mobile-data warning when that is due.
     */
    public void dispatchPlay(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData srData, @NonNull MusicSpeechModel model) {
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        // Uses mContext, not the application instance, for the network check and the warning
        // string.
        if (NetUtils.isMobileNetwork(mContext) && TrafficRemindManager.get().isNeedRemind()) {
            TrafficRemindManager.get().setSpeechRemind(true);
            result.ttsString = mContext.getString(R.string.speech_music_not_wifi_notice_qq);
        } else {
            result.ttsString = getExecutableString();
        }
    }

    /**
     * Overrides must call super so the listener field is set. The base keeps only the listener of
     * the latest call.
     */
    @CallSuper
    public void dispatchAction(@NonNull MusicSpeechModel model, OnMusicConditionReadyListener listener) {
        this.listener = listener;
    }

    /**
     * 搜索和查询 (能提供直接播放结果可实现{@link #play(MusicSpeechModel)} 方法)
     *
     * @param rawText 搜索原始语句
     * @param name    搜索结果名字段
     * @param singer  搜索结果歌手字段
     * @param model   返回结果model
     * @param result  结果，用于更改
     * @return true 支持此种音乐action进行下一步处理，false 结束此次流程
     */
    @Nullable
    public abstract boolean search(@NonNull String rawText, @Nullable String name, @Nullable String singer, @NonNull MusicSpeechModel model, @NonNull SlaverNewMusic.SlaverMusicResult result);

    /**
     * 播放
     * 依据 {@link #search(String, String, String, MusicSpeechModel, SlaverNewMusic.SlaverMusicResult)} 结果播放
     *
     * @param model 同上
     */
    public void play(@NonNull MusicSpeechModel model) {
    }

    public abstract boolean dispatchMvwException(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String rawText, @NonNull MusicSpeechModel model);

    public abstract boolean dispatchPlayException(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData data, @NonNull MusicSpeechModel model);

    public void favorOrUnFavor(boolean enable,SlaverNewMusic.SlaverMusicResult result){

    }

    /**
     * While the voice presenter is alive, the runnable is queued for its destruction. Otherwise it
     * runs at once on the calling thread.
     */
    public void runOnVoiceDestroy(@NonNull Runnable runnable) {
        if (VoicePresenter.getPresenter().isAlive()) {
            VoicePresenter.getPresenter().addOnDestroy(runnable);
        } else {
            runnable.run();
        }
    }


    /**
     * Uses matches(), so the pattern must cover the whole raw text, not just part of it. Null data
     * never matches.
     */
    public boolean matcherPattern(@NonNull Pattern pattern, SRData data) {
        if (data == null) {
            return false;
        }
        return pattern.matcher(data.getRawText()).matches();
    }

    public boolean hasFocusMusic() {
        return true;
    }

    @NonNull
    public abstract String getMusicType();

    /**
     * True only when something is playing and its current music type equals this dispatcher's
     * type.
     */
    public boolean matchFocus() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            return getMusicType().equals(musicPlaying.getCurrentMusicType());
        }
        return false;
    }

    public abstract boolean dispatchMvwPlayMusicException(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String rawText, @NonNull MusicSpeechModel model);

    /**
     * 收藏歌曲
     */
    public void dispatchFavorMusic(@NonNull MusicSpeechModel model, @NonNull SlaverNewMusic.SlaverMusicResult result){
        // Default reply for sources without favorites: speaks the not-supported text, marks the
        // result to exit, and sets result code Exit.
        Context mainApplication = MainApplication.getInstance();
        result.setExit(true);
        result.ttsString = mainApplication.getString(R.string.favor_not_support_by_txz);
        result.resultCode = VoiceSlaver.ProcessResultCode.Exit;

    }


    /**
     * 取消收藏歌曲
     */
    public void dispatchUnFavorMusic(@NonNull MusicSpeechModel model, @NonNull SlaverNewMusic.SlaverMusicResult result){
        Context mainApplication = MainApplication.getInstance();
        result.setExit(true);
        result.ttsString = mainApplication.getString(R.string.favor_not_support_by_txz);
        result.resultCode = VoiceSlaver.ProcessResultCode.Exit;

    }
    /**
     * Overwrites ttsString only when the warning is due; otherwise the existing text stays.
     */
    public void remindIfPhone(@NonNull SlaverNewMusic.SlaverMusicResult result) {
        if (NetUtils.isMobileNetwork(mContext)) {
            if (TrafficRemindManager.get().isNeedRemind()) {
                TrafficRemindManager.get().setSpeechRemind(true);
                result.ttsString = mContext.getString(R.string.speech_music_not_wifi_notice_qq);
            }
        }
    }

    public void close() {
        // Pops all mirror layers only when a music layer is on top, and all fragments only when a
        // music fragment is on top. The two checks are independent.
        Layer top = LayerManager.get().getTop();
        if (top instanceof MusicFragmentLayer || top instanceof MusicPlayingLayer) {
            LayerManager.get().popAll();
        }
        if (ActivityBridge.getImpl().getTopFragment() instanceof MusicBaseFragment) {
            ActivityBridge.getImpl().popAllFragment();
        }
    }

    /**
     * 暂停透传给车机的操作
     */
    public void pauseCarResumeIfNeed(MusicSpeechModel model) {
        // Only commands that start or change playback qualify: PLAY, PLAY_ALL, NEXT and PREV.
        MusicSpeechModel.MUSICACTION action = model.getMusicaction();
        if (action != MusicSpeechModel.MUSICACTION.PLAY && action != MusicSpeechModel.MUSICACTION.PLAY_ALL
                && action != MusicSpeechModel.MUSICACTION.NEXT && action != MusicSpeechModel.MUSICACTION.PREV) {
            return;
        }
        Application application = MainApplication.getInstance();
        PXCService pxcService = PXCService.getInstance(application);
        PXCForCar pxcForCar = pxcService.getPXCForCar();
        // isBox needs the car link to be connecting, isDAProduct to be true, and either a
        // Bluetooth headset or an A2DP link.
        boolean isBox = pxcForCar.isConnecting() && pxcForCar.isDAProduct()
                && (BluetoothUtil.isBlueToothHeadsetConnected() || BluetoothUtil.isBlueToothA2DPConnected());
        // The car's player is paused only when it is playing, the box conditions hold, and
        // playback is switching from qplay to this dispatcher's source.
        if (MusicPlayerStatusManager.isOriginalPlaying() && isBox && isChangeQQMusic()) {
            L.d(TAG, "pauseCarResumeIfNeed");
            TxzACMTools.getInstance(application).doAction("暂停播放");
        }
    }

    /**
     * True only when the current music type is "qplay" and this dispatcher's type is not. No
     * playing state, or the same type, gives false.
     */
    private boolean isChangeQQMusic() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            String currentMusicType = musicPlaying.getCurrentMusicType();
            if (getMusicType().equals(currentMusicType)) {
                return false;
            } else {
                if ("qplay".equals(currentMusicType) && !"qplay".equals(getMusicType())) {
                    return true;
                }
            }
        }
        return false;
    }
}
