/*
 * Offers one call that returns an Observable which, once subscribed, emits the single value -1 and
 * then completes.
 */
package net.fennora.sytaren.navi.driver.model;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import net.fennora.sytaren.navi.database.model.SearchAddress;

public class SearchResultDriverModel {

    /**
     * The emitter runs on an io thread and subscribers receive the value on the Android main
     * thread, so an onNext handler can touch views directly.
     */
    public Observable<Integer> addHistoryByPoi(Context context, @NonNull SearchAddress searchAddress) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            emitter.onNext(-1);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
