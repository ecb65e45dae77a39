package net.fennora.sytaren.navi;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import net.fennora.sytaren.common.database.dao.SettingsDao;

public class NewMapViewModel {

    public void setTrafficEnabled(@NonNull Context context, boolean enabled) {
        // Observable.fromCallable runs the update on the io scheduler when subscribed, and the row
        // count that comes back is ignored.
        Observable.fromCallable(() -> SettingsDao.getInstance(context).update(context, "current_traffic", enabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> 0)
                .subscribe(integer -> {

                });
    }

    @NonNull
    public Observable<Boolean> getShowWrcGuide(Context context) {
        return  Observable.just(false);
    }

    public boolean isShowWrcGuide(Context context) {
        return false;
    }

    public Observable<Boolean> getTrafficEnabled(Context context) {
        // As with the setter, the query runs on the io scheduler when subscribed. The boolean is
        // then delivered on the main thread.
        return Observable.fromCallable(() -> SettingsDao.getInstance(context).queryCurrentTraffic(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
