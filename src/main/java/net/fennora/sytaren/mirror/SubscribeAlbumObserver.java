/*
 * Turns the result of a single-value request that delivers a Bundle into spoken feedback. An empty
 * "list" entry speaks a no-favourites apology, and a failure is logged under the root view's tag
 * and spoken as a fetch error.
 */
package net.fennora.sytaren.mirror;

import android.os.Bundle;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.utils.L;

class SubscribeAlbumObserver implements SingleObserver<Bundle> {

    /**
     * Nothing is kept from the subscription, so the request cannot be disposed of from this
     * observer.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onSuccess(Bundle data) {
        if (data.getParcelableArrayList("list").size() > 0) {
            // 列表非空时没有可用的处理
            throw new NullPointerException();
        }
        TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("抱歉，当前没有收藏节目");
    }

    @Override
    public void onError(Throwable error) {
        L.e("VirtualScreenRootDA", "getSubscribeAlbumList  onError");
        TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("获取节目失败");
    }
}
