/*
 * Handles the general voice "play", "close" and "pause" commands by acting on whichever music
 * source is current or was last used. `play` goes to `playMusic`, which does nothing unless a
 * `MusicPlaying` exists. It picks local music or QQ Music from the stored last type, or, when none
 * is stored, from whichever dispatchers were passed in and whether local music exists. Most
 * playback starts are wrapped in `runOnVoiceDestroy`, so they take effect once the voice session
 * ends rather than straight away. The two action codes listed in `getPlayerType` are the ones
 * `getDisableReasonForBiz` never refuses.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.SpeechMusicUtils;
import net.fennora.sytaren.music.speech.dispatcher.LocalMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.QQMusicDispatcher;
import net.fennora.sytaren.music.ui.mirror.MusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.utils.TrafficRemindManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.txz.tmp.ITmpMusicPlayer;
import net.fennora.sytaren.speech.txz.tools.TxzACMTools;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.jetbrains.annotations.NotNull;

public class TxzCommonPlayer extends TxzBasePlayer implements ITmpMusicPlayer {
    private final String TAG = "TxzCommonPlayer";
    /**
     * Either dispatcher may be null; every use in `playMusic` checks for null before calling it.
     */
    private LocalMusicDispatcher localMusicDispatcher;
    private QQMusicDispatcher qqMusicDispatcher;
    private QQMusicApi mQQMusicApi;

    public TxzCommonPlayer(@NotNull TxzMusicTools.TxzMusicSlaverActionListener actionListener,
                           @Nullable LocalMusicDispatcher localMusicDispatcher,
                           @Nullable QQMusicDispatcher qqMusicDispatcher) {
        super(actionListener);
        this.localMusicDispatcher = localMusicDispatcher;
        this.qqMusicDispatcher = qqMusicDispatcher;
        mQQMusicApi = QQMusicApi.getInstance(context);
    }

    /**
     * Returns the type string of the current `MusicPlaying`, or null when there is none, so
     * callers compare with the literal on the left.
     */
    private String getCurrentPlaySource() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) return musicPlaying.getCurrentMusicType();
        return null;
    }

    @Override
    public boolean play(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        playMusic(srData, result);
        return false;
    }

    @Override
    public boolean close(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        L.e(TAG, "close()");
        // Leaves the music pages first, then stops playback through the base class.
        closeMusicApp();
        stopMusicByCar();
        return false;
    }

    @Override
    public String getName() {
        return TAG;
    }

    public void pause(@NonNull String voiceDialogCode) {
        L.e(TAG, "pause()");
        // Only the "qplay" and "local" sources are handled; a null or any other source makes this
        // a no-op. The QQ source is paused through an ACM voice command rather than the player
        // object.
        if ("qplay".equals(getCurrentPlaySource())) {
            TxzACMTools.getInstance(context).doAction("暂停播放");
        } else if ("local".equals(getCurrentPlaySource())) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                musicPlaying.playPause(voiceDialogCode);
            }
        }
    }

    @Override
    public int[] getPlayerType() {
        L.e(TAG, "getPlayerType()  ACTION_EXIT  ACTION_PLAY_TYPE_MUSIC");
        // These codes must match the cases in `getDisableReasonForBiz`, or the declared types
        // would be refused.
        return new int[]{
                5,
                10015
        };
    }

    public void closeMusicApp() {
        Layer top = LayerManager.get().getTopExcludeSpeech();
        // Pops the whole layer stack only when a music page is on top (ignoring the speech layer);
        // any other top page is left alone.
        if (top instanceof MusicFragmentLayer ||
                top instanceof MusicPlayingLayer) {
            LayerManager.get().popAll();
        }
    }

    @Override
    public String getDisableReasonForBiz(int action, boolean isAzForSR) {
        L.e(TAG, "getDisableReasonForBiz()");
        switch (action) {
            // ACTION_EXIT, ACTION_PLAY_TYPE_MUSIC
            case 5:
            case 10015:
                return null;
            default:
                return super.getDisableReasonForBiz(action, isAzForSR);
        }
    }

    private void playMusic(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        L.e(TAG, "playMusic()  qqMusicDispatcher == " + qqMusicDispatcher);
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            // An empty default means no source was ever stored, which selects the first-use branch
            // below.
            String lastMusicType = SpMusicUtil.getString(context, "SP_MUSIC_LAST_TYPE", "");
            if (TextUtils.isEmpty(lastMusicType)) {
                // Local music wins whenever it exists; the QQ branch below additionally requires
                // that no local music exists.
                if ((localMusicDispatcher != null) && SpeechMusicUtils.isHaveLocalMusic()) {
                    L.d(TAG, "localMusicDispatcher do");
                    model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                    model.setSourceAction(0);
                    localMusicDispatcher.dispatchPlay(result, srData, model);
                    // Runs after dispatch, so any prompt the local dispatcher set is cleared.
                    result.ttsString = "";
                } else if (qqMusicDispatcher != null && ChannelUtil.isQQMusicEnable(MainApplication.getInstance()) && !SpeechMusicUtils.isHaveLocalMusic()) {
                    L.d(TAG, "qqMusicDispatcher do");
                    // On mobile data with the reminder due, the notice becomes the spoken result,
                    // but playback is still scheduled below.
                    if ((NetUtils.isMobileNetwork(context) && TrafficRemindManager.get().isNeedRemind())) {
                        TrafficRemindManager.get().setSpeechRemind(true);
                        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                        result.ttsString = context.getString(R.string.speech_music_not_wifi_notice_qq);
                    }
                    // When QQ Music is not connected, the start is stored as the connected action
                    // before `syncData` is called. It is not run directly.
                    if (!QQMusicApi.getInstance(context).isConnected()) {
                        QQMusicController controller = QQMusicController.getInstance(MainApplication.getInstance());
                        controller.setConnectedAction(() -> runOnVoiceDestroy(() -> {
                            QQMusicController.getInstance(context).playOrResume("ASR");
                        }));
                        controller.syncData();
                    } else {
                        runOnVoiceDestroy(() -> {
                            QQMusicController.getInstance(context).playOrResume("ASR");

                        });
                    }
                } else if (defaultMusicDispatcher != null) {
                    defaultMusicDispatcher.dispatchPlay(result, srData, model);
                }
            } else {
                // A stored "qplay" goes straight to QQ Music, skipping the enable check and the
                // mobile-data reminder used in the first-use branch.
                if (TextUtils.equals("qplay", lastMusicType)) {
                    if (!QQMusicApi.getInstance(context).isConnected()) {
                        QQMusicController controller = QQMusicController.getInstance(MainApplication.getInstance());
                        controller.setConnectedAction(() -> runOnVoiceDestroy(() -> {
                            QQMusicController.getInstance(context).playOrResume("ASR");
                        }));
                        controller.syncData();
                    } else {
                        runOnVoiceDestroy(() -> {
                            QQMusicController.getInstance(context).playOrResume("ASR");

                        });
                    }
                } else if (TextUtils.equals("local", lastMusicType)) {
                    // The stored type is reapplied before resuming so the player resumes the local
                    // source; any other stored value does nothing.
                    runOnVoiceDestroy(() ->
                            {
                                if (lastMusicType != null)
                                    musicPlaying.checkAndSetMusicType(lastMusicType);
                                musicPlaying.playResume("ASR");
                            }
                    );
                }
            }
        }
    }
}
