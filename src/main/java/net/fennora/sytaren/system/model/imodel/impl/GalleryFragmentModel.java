/*
 * Loads the device's photo albums as a list of PhotoUpImageBucket and delivers it once on the main
 * thread. Subscribing registers a callback on the PhotoUpAlbumHelper and starts it with
 * execute(false). When the helper reports its buckets, the callback emits them and completes the
 * stream.
 */
package net.fennora.sytaren.system.model.imodel.impl;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.system.model.PhotoUpImageBucket;
import net.fennora.sytaren.system.model.imodel.IGalleryFragmentModel;
import net.fennora.sytaren.system.utils.PhotoUpAlbumHelper;

public class GalleryFragmentModel implements IGalleryFragmentModel {

    @Override
    public Observable<List<PhotoUpImageBucket>> getgetAlbumList() {
        Scheduler rxThreadPool = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<List<PhotoUpImageBucket>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<PhotoUpImageBucket>> subscriber) {
                // The helper is handed the application object rather than an Activity.
                PhotoUpAlbumHelper helper = PhotoUpAlbumHelper.getInstance(MainApplication.getInstance());
                // The callback is registered before execute, so a result cannot arrive before a
                // listener is in place.
                helper.setGetAlbumList(new PhotoUpAlbumHelper.GetAlbumList() {
                    @Override
                    public void getAlbumList(List<PhotoUpImageBucket> buckets) {
                        subscriber.onNext(buckets);
                        subscriber.onComplete();
                    }
                });
                helper.execute(false);
            }
        }).subscribeOn(rxThreadPool)
                .observeOn(AndroidSchedulers.mainThread());

    }
}
