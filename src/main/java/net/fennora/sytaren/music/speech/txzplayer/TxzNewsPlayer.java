/*
 * Serves xmly's daily-listen feed for voice commands. play checks the network, stops car playback
 * and subscribes to MusicSource's daily-listen Single. On success, OpenNewsSingleSubscriber files
 * the returned list under an album with id "1000000002", schedules playback, and opens the
 * daily-listen layer. close stops playback only when the current album carries that same id, so
 * the id links the two paths. The player claims business type 10014.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.ui.mirror.xmly.daily.XmlyDailyListenLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.txz.TxzBizDefault;
import net.fennora.sytaren.speech.txz.tmp.ITmpNewsPlayer;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;

public class TxzNewsPlayer extends TxzBasePlayer implements ITmpNewsPlayer {

    private static final String TAG = "TxzNewsPlayer";

    public TxzNewsPlayer(TxzMusicTools.TxzMusicSlaverActionListener listener) {
        super(listener);
    }

    @Override
    public boolean open(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        L.e(TAG, "open()");
        TxzBizDefault.getInstance().asrPage(117);
        return false;
    }

    @Override
    public boolean close(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        L.e(TAG, "close()");
        // close always returns false, even when it stops playback.
        closeXmlyNewsLayer(srData,result);
        return false;
    }

    @Override
    public boolean play(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        L.e(TAG, "play()");
        // This is the only caller shown, so needPlay is always true here.
        openXmlyNewLayer(true);
        return false;
    }


    @Override
    public String getDisableReasonForBiz(int i, boolean b) {
        // 10014 matches getPlayerType. Other types defer to the base class.
        if (i == 10014) {
            return null;
        } else {
            return super.getDisableReasonForBiz(i, b);
        }
    }

    @Override
    public int[] getPlayerType() {
        return new int[]{10014};
    }

    @Override
    public String getName() {
        return TAG;
    }

    private void closeXmlyNewsLayer(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        L.e(TAG, "closeXmlyNewsLayer musicPlaying = " + musicPlaying);

        if (musicPlaying != null) {
            // Both checks are required to stop playback: the type must be "xmly" and the album id
            // must be the one set in onSuccess. Other xmly albums keep playing.
            if (TextUtils.equals("xmly", musicPlaying.getCurrentMusicType())) {
                AudioAlbum audioAlbum = musicPlaying.getPlayingAudioAlbum();
                if (audioAlbum != null && "1000000002".equals(audioAlbum.getId())) {
                    L.d(TAG, "每日必听类型");
                    stopMusicByCar();
                } else {
                    // This branch also runs for a non-null album with a different id, despite the
                    // log text.
                    L.e(TAG, " audioAlbum = null");
                }

            }
        }
    }

    private void openXmlyNewLayer(boolean isNeedPlay) {
        // When offline, the network error string is spoken and the method returns before stopping
        // anything, so current audio continues.
        if (!NetUtils.isOpenNetWork(context)) {
            TTSPresenter.getPresenter(context).naviSpeak(context.getResources().getString(R.string.mirror_net_exception));
            return;
        }
        // Stops the old audio before the fetch, so it is not heard while the list loads or after
        // it arrives.
        if (isNeedPlay) {
            stopMusicByCar();
        }
        // The subscriber receives this player so it can schedule playback and navigate once the
        // list arrives.
        MusicSource.get().getDailyListen().subscribe(new OpenNewsSingleSubscriber(isNeedPlay, this));
    }

    /**
     * Acts only when the xmly main layer is on top. The daily-listen layer is added to that
     * layer's fragment manager unless it is already the top fragment, which prevents stacking
     * duplicates.
     */
    private void toXmlyNewsLayer() {
        Layer layer = LayerManager.get().getTopExcludeSpeech();
        if (layer instanceof XmlyMusicFragmentLayer) {
            if (!(layer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlyDailyListenLayer)) {
                LayerManager.get().getTopExcludeSpeech().getFragmentLayerManager().add(new XmlyDailyListenLayer());
            }
        }
    }

    /**
     * Being static, the class holds the player explicitly. needPlay decides whether the list is
     * loaded and played, while navigation always happens.
     */
    public static class OpenNewsSingleSubscriber implements SingleObserver<List<AudioInfo>> {
        private final boolean needPlay;
        private final TxzNewsPlayer player;

        public OpenNewsSingleSubscriber(boolean needPlay, TxzNewsPlayer player) {
            this.needPlay = needPlay;
            this.player = player;
        }

        /**
         * The Disposable is not stored, so nothing in this class disposes the subscription.
         */
        @Override
        public void onSubscribe(Disposable d) {

        }


        @Override
        public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
            if (needPlay) {

                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                // With no MusicPlaying instance, nothing plays, but the layer navigation below
                // still runs.
                if (musicPlaying != null) {
                    // Sets the type first so that close's "xmly" check matches this playback
                    // later.
                    musicPlaying.checkAndSetMusicType("xmly");
                    AudioAlbum audioAlbum = new AudioAlbum();
                    audioAlbum.setId("1000000002");
                    audioAlbum.setName("dailyListen");
                    audioAlbum.setSource("xmly");
                    musicPlaying.setAudioAlbum(audioAlbum);
                    // Index 0 is used here, and the delayed play also starts at index 0.
                    musicPlaying.setAudioInfoList(audioInfos, 0);
                    // Hands a task to the inherited runOnVoiceDestroy. That task waits a further
                    // 400 ms on the shared pool before playing index 0 tagged "ASR" and posting
                    // the audio-list change event.
                    player.runOnVoiceDestroy(() -> CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
                        musicPlaying.play(0, "ASR");
                        EventBus.getDefault().post(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE);
                    },400));
                }
            }
            // Runs whatever needPlay is and whether or not playback was set up.
            player.toXmlyNewsLayer();

        }

        @Override
        public void onError(Throwable e) {
            // Failures are only logged. The stop done before the fetch stays in effect and nothing
            // is spoken.
            L.e(TAG, "OpenNewsSingleSubscriber error = " + e);
        }

    }
}
