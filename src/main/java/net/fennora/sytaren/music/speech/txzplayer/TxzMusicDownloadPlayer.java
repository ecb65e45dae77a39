/*
 * Voice player for downloaded (local) music, routing open, play and close to local pages and the
 * local dispatcher. `localMusicDispatcher` is used without null checks, so it must be set before
 * `play` or action 10007 reach this class. Action 10007 is refused with a spoken reason when the
 * dispatcher reports a permission problem or no local music exists. `close` stops playback only if
 * the current source is local, and pops the pages only when a local music page is on top.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.SpeechMusicUtils;
import net.fennora.sytaren.music.speech.dispatcher.LocalMusicDispatcher;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.txz.TxzBizDefault;
import net.fennora.sytaren.speech.txz.tmp.ITmpMusicPlayer;
import net.fennora.sytaren.utils.L;

public class TxzMusicDownloadPlayer extends TxzBasePlayer implements ITmpMusicPlayer {
    private static final String TAG = "TxzMusicDownloadPlayer";
    public LocalMusicDispatcher localMusicDispatcher;

    public TxzMusicDownloadPlayer(LocalMusicDispatcher localMusicDispatcher, TxzMusicTools.TxzMusicSlaverActionListener actionListener) {
        super(actionListener);
        this.localMusicDispatcher = localMusicDispatcher;
    }

    @Override
    public boolean doActionForBiz(SRData srData, SlaverNewMusic.SlaverMusicResult result, int action) {
        // Always returns true, whatever the action.
        return true;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public boolean open(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        openLocalMusic(result, srData);
        return false;
    }

    @Override
    public boolean play(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        L.e(TAG, "播放状态  =  " + MusicPlayerStatusManager.isOriginalPlaying());
        playLocalMusic(result, srData, true);
        return false;
    }

    @Override
    public boolean close(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        closeLocalMusic();
        return true;
    }

    @Override
    public int[] getPlayerType() {
        return new int[]{10007};
    }

    @Override
    public String getDisableReasonForBiz(int action, boolean isAzForSR) {
        L.e(TAG, "getDisableReasonForBiz()  action ==" + action);
        switch (action) {
            case 10007:
                // Stores the listener's result in the inherited field so the permission check can
                // write its prompt into it.
                result = actionListener.getResult();
                // On a permission problem the result is handed to the presenter and its TTS text
                // is returned as the refusal reason.
                if (localMusicDispatcher.disPatchPermissionException(result, model)) {
                    VoicePresenter.getPresenter().asrActionSkipTTs(result);
                    return result.getTTS();
                }
                // Null means enabled; without downloaded music the reason is the no-download
                // string.
                return SpeechMusicUtils.isHaveLocalMusic() ? null : context.getString(R.string.no_download_music);
            default:
                return super.getDisableReasonForBiz(action, isAzForSR);
        }
    }

    public void playLocalMusic(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData srData, boolean isPause) {
        L.e(TAG, "playLocalMusic");
        L.e(TAG, "播放状态  playLocalMusic  =  " + MusicPlayerStatusManager.isOriginalPlaying());
        localMusicDispatcher.dispatchPlay(result, srData, model);
        // Clears any prompt the dispatcher set, so this command speaks nothing itself.
        result.ttsString = "";
    }

    private void openLocalMusic(SlaverNewMusic.SlaverMusicResult result, SRData srData) {
        L.e(TAG, "openLocalMusic");
        Layer top = LayerManager.get().getTopExcludeSpeech();
        // Requests page 14 only when the local music page is not already on top, so repeated
        // "open" commands do not reopen it.
        if (!(top instanceof LocalMusicFragmentLayer)) {
            TxzBizDefault.getInstance().asrPage(14);
        }
    }

    private void closeLocalMusic() {
        L.e(TAG, "closeLocalMusic");
        // The top layer is read before playback is stopped, so the check below sees the stack as
        // it was when close began.
        Layer top = LayerManager.get().getTopExcludeSpeech();
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            // Other sources (such as QQ or Bluetooth) keep playing when local music is closed.
            if (TextUtils.equals("local", musicPlaying.getCurrentMusicType())) {
                stopMusicByCar();
            }
        }
        // The playing page is closed only when it shows local music; a local library page is
        // closed regardless of the source.
        if ((top instanceof LocalMusicFragmentLayer) ||
                (top instanceof MusicPlayingLayer && musicPlaying != null && TextUtils.equals(musicPlaying.getCurrentMusicType(), "local"))) {
            LayerManager.get().popAll();
        }
    }
}
