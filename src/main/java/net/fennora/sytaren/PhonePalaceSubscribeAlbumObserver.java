/*
 * Receives the result of a favourite-album request as a Bundle and speaks a spoken prompt when its
 * "list" entry is empty. A failed request is logged and announced by voice.
 */
package net.fennora.sytaren;

import android.os.Bundle;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.utils.L;

class PhonePalaceSubscribeAlbumObserver implements SingleObserver<Bundle> {
    PhonePalaceSubscribeAlbumObserver() {
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the request.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onSuccess(Bundle result) {
        // Assumes the Bundle carries a "list" entry.
        if (result.getParcelableArrayList("list").size() > 0) {
            // Throws a NullPointerException when there are favourite albums.
            throw null;
        } else {
            TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("抱歉，当前没有收藏节目");
        }

    }

    @Override
    public void onError(Throwable e) {
        // Logs under the PhonePalaceGridRoot tag, so failures show up with that class's logs.
        L.e("PhonePalaceGridRoot", "getSubscribeAlbumList  onError");
        TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("获取节目失败");
    }
}
