/*
 * Takes the user's subscribed albums and, using only the first one, requests its tracks, which are
 * then handed to PhonePalaceXmlyTracksObserver together with gridRoot, that album and subscribe.
 * An empty list or an error ends the chain with a spoken prompt.
 */
package net.fennora.sytaren;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.speech.presenter.TTSPresenter;

class PhonePalaceXmlyAlbumsObserver implements SingleObserver<List<AudioAlbum>> {
    public final PhonePalaceGridRoot gridRoot;
    public final boolean subscribe;

    public PhonePalaceXmlyAlbumsObserver(PhonePalaceGridRoot gridRoot, boolean subscribe) {
        this.gridRoot = gridRoot;
        this.subscribe = subscribe;
    }

    @Override
    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
    }

    @Override
    public void onSuccess(@NonNull List<AudioAlbum> audioList) {
        // An empty list stops here, so no track request is made.
        if (audioList.size() <= 0) {
            TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("抱歉，订阅节目没有可播放的内容");
        } else {
            // Only the first album is used; any later entries are ignored.
            AudioAlbum recomend = (AudioAlbum)audioList.get(0);
            // The sort order is read from a preference keyed by the album id plus
            // "ALBUM_LIST_MODE", defaulting to "asc". Album "42" reads key "42ALBUM_LIST_MODE".
            MusicSource.get()
                    .getTracks(recomend.getId(), 0, 20,
                    SpMusicUtil.getString(MainApplication.getInstance(), recomend.getId() + "ALBUM_LIST_MODE", "asc"))
                    .subscribe(new PhonePalaceXmlyTracksObserver(this.gridRoot, recomend, this.subscribe));
        }

    }

    @Override
    public void onError(Throwable e) {
        TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("获取节目失败");
    }
}
