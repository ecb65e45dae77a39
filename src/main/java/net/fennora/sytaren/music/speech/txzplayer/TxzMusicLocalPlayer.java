/*
 * Voice player for local music on action 10001; every other code and all playback behaviour come
 * from TxzMusicDownloadPlayer, which receives the same LocalMusicDispatcher. Its own logic is the
 * availability check in getDisableReasonForBiz.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.SpeechMusicUtils;
import net.fennora.sytaren.music.speech.dispatcher.LocalMusicDispatcher;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.txz.tmp.ITmpMusicPlayer;
import net.fennora.sytaren.utils.L;

public class TxzMusicLocalPlayer extends TxzMusicDownloadPlayer implements ITmpMusicPlayer {

    private static final String TAG = "TxzMusicLocalPlayer";

    public TxzMusicLocalPlayer(LocalMusicDispatcher localMusicDispatcher, TxzMusicTools.TxzMusicSlaverActionListener listener) {
        super(localMusicDispatcher, listener);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public int[] getPlayerType() {
        return new int[]{
                10001,
        };
    }

    @Override
    public String getDisableReasonForBiz(int action, boolean isNetworkAvailable) {
        L.e(TAG, "getDisableReasonForBiz()  action ==" + action);
        if (action == 10001) {
            // Overwrites the inherited result field with the listener's current result, so the
            // permission check and later base-class steps share one object.
            result = actionListener.getResult();
            boolean permissionDisPatch = localMusicDispatcher.disPatchPermissionException(result, model);
            // A handled permission problem skips the pending TTS through the presenter and returns
            // the result's own TTS as the disable reason; this check runs before the local-music
            // check.
            if (permissionDisPatch) {
                VoicePresenter.getPresenter().asrActionSkipTTs(result);
                return result.getTTS();
            }
            if (!SpeechMusicUtils.isHaveLocalMusic()) {
                return context.getString(R.string.no_download_music);
            }
        } else {
            return super.getDisableReasonForBiz(action, isNetworkAvailable);
        }
        // Null means action 10001 is allowed: no permission problem and local music exists.
        return null;
    }


}
