/*
 * Model for the search-detail layer, built on MirrorBaseModel with the driver passed in; its one
 * operation returns an RxJava stream of an integer result.
 */
package net.fennora.sytaren.navi.layer.model;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;

public class MirrorSearchDetailModel extends MirrorBaseModel {

    public MirrorSearchDetailModel(MirrorBaseDriver driver) {
        super(driver);
    }


    /**
     * Emits -1 once and then completes, without reading context or address. It subscribes on the
     * IO scheduler and delivers the value on the Android main thread.
     */
    public Observable<Integer> addHistoryByPoi(Context context, @NonNull SearchAddress address) {
        return Observable.create((ObservableEmitter<Integer> emitter) -> {
            emitter.onNext(-1);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
