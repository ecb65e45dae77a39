/*
 * Connects the speech platform's music-player calls to the xmly source. open only calls asrPage
 * with 11. close pops the layer stack and stops car playback when xmly content is showing or
 * playing. play acquires Bluetooth A2DP, tags the inherited model as a PLAY action, and hands the
 * request to the injected dispatcher. The player claims business type 10011 and reports no disable
 * reason for it.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import android.text.TextUtils;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.dispatcher.XmlyMusicDispatcher;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.txz.TxzBizDefault;
import net.fennora.sytaren.speech.txz.tmp.ITmpMusicPlayer;
import net.fennora.sytaren.utils.L;

public class TxzMusicXMLYPlayer extends TxzBasePlayer implements ITmpMusicPlayer {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set once in the constructor and used only by play, which forwards the recognition result,
     * the speech data and the shared model to it.
     */
    private final XmlyMusicDispatcher xmlyMusicDispatcher;


    public TxzMusicXMLYPlayer(XmlyMusicDispatcher xmlyMusicDispatcher, TxzMusicTools.TxzMusicSlaverActionListener listener) {
        super(listener);
        this.xmlyMusicDispatcher = xmlyMusicDispatcher;
    }


    @Override
    public boolean open(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        TxzBizDefault.getInstance().asrPage(11);
        return false;
    }

    @Override
    public boolean close(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        // Unlike open and play, close reports true.
        closXmly();
        return true;
    }

    /**
     * 关闭喜马拉雅
     */
    private void closXmly() {
        L.d(TAG, "closXmly()");
        Layer layer = LayerManager.get().getTopExcludeSpeech();
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // Pops every layer when the top non-speech layer is the xmly main layer, or when it is the
        // playing layer and the current music type is "xmly". The musicPlaying null check guards
        // only the second case.
        if (LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer || (layer instanceof MusicPlayingLayer && musicPlaying != null && TextUtils.equals(musicPlaying.getCurrentMusicType(), "xmly"))) {
            LayerManager.get().popAll();
        }
        // Stopping is independent of the pop above. It happens only for the "xmly" type, so
        // another source's playback is left running.
        if (null != musicPlaying) {
            if ("xmly".equals(musicPlaying.getCurrentMusicType())) {
                stopMusicByCar();
            }
        }
    }

    @Override
    public boolean play(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        L.d(TAG, "play()");
        // Acquires A2DP before dispatching. It passes this player's name and whether original
        // playback is active.
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().sendAcquireBtA2dpCommand("TxzMusicXMLYPlayer", MusicPlayerStatusManager.isOriginalPlaying());
        // model is inherited from TxzBasePlayer. The action and source action 32 are set before
        // dispatchPlay so the dispatcher receives them.
        model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
        model.setSourceAction(32);
        xmlyMusicDispatcher.dispatchPlay(result, srData, model);
        // Cleared after dispatch, which overwrites any reply text the dispatcher put into the
        // result.
        result.ttsString = "";
        return false;
    }

    @Override
    public String getDisableReasonForBiz(int i, boolean b) {
        // 10011 matches getPlayerType. Any other type falls back to the base class's reason.
        if (i == 10011) {
            return null;
        } else {
            return super.getDisableReasonForBiz(i, b);
        }
    }

    @Override
    public int[] getPlayerType() {
        return new int[]{10011};
    }

    @Override
    public String getName() {
        return "TxzMusicXMLYPlayer";
    }

}
