/*
 * Loads an album's tracks into the shared player and starts the first track after a delay, then
 * brings the page for that album into view. With subscribe set it refreshes or opens the
 * subscription page inside an already visible page. Otherwise it swaps in that page only when
 * another music page is on top. An empty track list or an error gives a spoken prompt and no
 * playback.
 */
package net.fennora.sytaren;

import android.os.Bundle;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.subscribe.XmlySubscribeLayer;
import net.fennora.sytaren.speech.presenter.TTSPresenter;

class PhonePalaceXmlyTracksObserver implements SingleObserver<List<AudioInfo>> {
    public final AudioAlbum album;
    public final boolean subscribe;

    /**
     * gridRoot is accepted but not stored.
     */
    public PhonePalaceXmlyTracksObserver(PhonePalaceGridRoot gridRoot, AudioAlbum album, boolean subscribe) {
        this.album = album;
        this.subscribe = subscribe;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onSuccess(@androidx.annotation.NonNull List<AudioInfo> audioInfos) {
        // With no tracks the player is left unchanged.
        if (audioInfos.size() <= 0) {
            TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("抱歉，订阅节目没有可播放的内容");
        } else {
            // The music type, album and track list are all set before play so the queue is
            // complete when track 0 starts, with the list position set to 0.
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            musicPlaying.checkAndSetMusicType("xmly");
            musicPlaying.setAudioAlbum(this.album);
            musicPlaying.setAudioInfoList(audioInfos, 0);
            // Playback is deferred on the shared executor with a delay of 1000, while the page
            // update below runs at once.
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(new Runnable() {
                @Override
                public void run() {
                    musicPlaying.play(0, "ASR");
                }
            }, 1000);
            // Clears the shared list-mode preference.
            SpMusicUtil.put(MainApplication.getInstance(), "ALBUM_XMLY_LIST_MODE", "");
            // The page receives the album, position 0 and a refresh flag.
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putBoolean("need_refresh", true);
            bundle.putSerializable("album", this.album);
            // With the flag set, the page is only updated when XmlyMusicFragmentLayer is still the
            // top layer.
            if (this.subscribe) {
                // Uses getTopExcludeSpeech, so a speech layer over the page does not block the
                // update.
                if (!(LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer)) {
                    return;
                }
                XmlyMusicFragmentLayer xmlyMusicFragmentLayer = (XmlyMusicFragmentLayer)LayerManager.get().getTopExcludeSpeech();
                // An already open subscription page is reloaded in place rather than stacked
                // again.
                if (xmlyMusicFragmentLayer.getFragmentLayerManager().getTop() instanceof XmlySubscribeLayer) {
                    ((XmlySubscribeLayer)xmlyMusicFragmentLayer.getFragmentLayerManager().getTop()).initData();
                } else {
                    xmlyMusicFragmentLayer.getFragmentLayerManager().add(new XmlySubscribeLayer(), bundle);
                }
            } else if (LayerManager.get().getTop() instanceof QQMusicFragmentLayer || LayerManager.get().getTop() instanceof MusicPlayingLayer || LayerManager.get().getTop() instanceof LocalMusicFragmentLayer || LayerManager.get().getTop() instanceof RadioMusicFragmentLayer) {
                bundle.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_SUBSCRIBE);
                LayerManager.get().replaceAll(new XmlyMusicFragmentLayer(), bundle);
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("获取节目失败");
    }
}
