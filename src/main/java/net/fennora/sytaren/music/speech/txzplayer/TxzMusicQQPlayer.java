/*
 * Voice player for QQ Music on action 10012. open asks TxzBizDefault for ASR page 123, play only
 * fills the shared speech model with a PLAY action and source 1 for later dispatch, and close
 * clears QQ Music layers and stops playback of a qplay track. getDisableReasonForBiz refuses the
 * action, starting a download, when QQ Music is not installed; toInstallQQMusic drives the
 * dispatcher directly with the listener's current result.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import android.text.TextUtils;

import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.dispatcher.QQMusicDispatcher;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.txz.TxzBizDefault;
import net.fennora.sytaren.speech.txz.tmp.ITmpMusicPlayer;
import net.fennora.sytaren.utils.L;

public class TxzMusicQQPlayer extends TxzBasePlayer implements ITmpMusicPlayer {

    private final String TAG = "TxzMusicQQPlayer";
    private QQMusicDispatcher qqMusicDispatcher;

    public TxzMusicQQPlayer(QQMusicDispatcher qqMusicDispatcher, TxzMusicTools.TxzMusicSlaverActionListener actionListener) {
        super(actionListener);
        this.qqMusicDispatcher = qqMusicDispatcher;
    }

    @Override
    public int[] getPlayerType() {
        return new int[]{
                10012
        };

    }

    @Override
    public boolean open(SRData data, SlaverNewMusic.SlaverMusicResult result) {
        TxzBizDefault.getInstance().asrPage(123);
        return false;
    }

    @Override
    public boolean play(SRData data, SlaverNewMusic.SlaverMusicResult result) {
        playQQMusic(result);
        return false;
    }

    @Override
    public boolean close(SRData data, SlaverNewMusic.SlaverMusicResult result) {
        closeQQMusic();
        return true;
    }

    @Override
    public String getDisableReasonForBiz(int action, boolean isNetworkAvailable) {
        L.e(TAG, "getDisableReasonForBiz()  action ==" + action);
        if (action == 10012) {
            if (!QPlayController.isQQMusicInstalled(context)) {
                QPlayController.downloadQQMusic(context);
                return context.getString(R.string.speech_qq_music_not_install);
            }
        } else {
            return super.getDisableReasonForBiz(action, isNetworkAvailable);
        }
        return null;
    }

    @Override
    public String getName() {
        return TAG;
    }

    private void closeQQMusic() {

        L.d(TAG, "closeQQMusic()");
        // The top layer is taken without the speech layer, so a voice overlay does not hide the
        // music page under it.
        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
        MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
        // All layers are popped if QQ Music's page is on top, or if the playing page is on top
        // while a qplay track is current.
        if ((topLayer instanceof net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer) || ((topLayer instanceof MusicPlayingLayer) && ((null != playing) && TextUtils.equals(playing.getCurrentMusicType(), "qplay")))) {
            LayerManager.get().popAll();
        }
        // Stopping applies only to a qplay track; the original-playing flag is cleared only while
        // the voice presenter is alive and QQ Music's own player is marked as playing.
        if (null != playing && TextUtils.equals("qplay", playing.getCurrentMusicType())) {
            if (VoicePresenter.getPresenter().isAlive() && MusicPlayerStatusManager.isQQMusicOriginalPlaying()) {
                MusicPlayerStatusManager.setOriginalPlayingByQQMusic(false, "ASR");
            }
            stopMusicByCar();
        }
    }

    private void playQQMusic(SlaverNewMusic.SlaverMusicResult result) {
        L.e(TAG, "playQQMusic");
        // Both branches set PLAY with source 1 and empty TTS; they differ only in adding source
        // action 8 when the QQ Music API is not connected.
        if (!QQMusicApi.getInstance(context).isConnected()) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(1);
            model.addSourceAction(8);
            result.ttsString = "";
        } else {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(1);
            result.ttsString = "";
        }
    }

    public void toInstallQQMusic() {
        // An empty SRData is passed, so dispatchPlay works from the listener's result and the
        // model alone; dispatchAction then runs with a callback that does nothing.
        SlaverNewMusic.SlaverMusicResult voiceResult = this.actionListener.getResult();
        SRData voiceRecognizeData = new SRData();
        this.qqMusicDispatcher.dispatchPlay(voiceResult, voiceRecognizeData, model);
        qqMusicDispatcher.dispatchAction(model, () -> {});
    }
}
