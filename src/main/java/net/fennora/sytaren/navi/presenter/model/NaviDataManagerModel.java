/*
 * Wraps settings reads and writes through SettingsDao as RxJava observables that do the database
 * work on the io scheduler and deliver results on the Android main thread. It also runs a one-shot
 * three-hour timer that notifies the INaviDataManager. The static methods hold no state. The
 * path-strategy updates emit one result per key written, and where onErrorReturn is present a
 * failure becomes an empty wrapper or -1. An instance keeps at most one timer in refreshTimer:
 * starting one disposes any pending one, and the timer clears itself before it calls back.
 */
package net.fennora.sytaren.navi.presenter.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.database.model.NativeSetting;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.navi.presenter.inter.INaviDataManager;
import net.fennora.sytaren.utils.RxJavaNonNull;

public class NaviDataManagerModel {

    /**
     * Receives the callback when the navigation-time timer fires; none of the static methods use
     * it.
     */
    private final INaviDataManager dataManager;

    /**
     * Handle of the pending three-hour timer, or null when none is running.
     */
    @Nullable
    private Disposable refreshTimer;

    public NaviDataManagerModel(@NonNull INaviDataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * The query runs on subscription, on the io scheduler, so onErrorReturn also catches its
     * exceptions.
     */
    public static Observable<RxJavaNonNull<Map<String, NativeSetting>>> getNavigationSetting(Context context) {
        return Observable
                .fromCallable(() -> new RxJavaNonNull<>(SettingsDao.getInstance(context).queryAllSettings(context)))
                .onErrorReturn(throwable -> new RxJavaNonNull<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Because just() takes a ready value, the update runs eagerly on the caller's thread; only
     * delivery moves to the main thread.
     */
    public static Observable<Integer> setBroadcastMode(@NonNull Context context, int broadcastMode) {
        return Observable
                .just(SettingsDao.getInstance(context).updateBroadcastModel(context, broadcastMode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Writes the four path-strategy flags plus carLine under five fixed keys, with one DAO update
     * per emitted index, so subscribers get five results in key order. An exception from any
     * update is turned into a single -1 and the sequence completes, leaving later keys unwritten.
     */
    public static Observable<Integer> updateAgainRouteSetting(@NonNull Context context, @NonNull PathStrategy pathStrategy, boolean carLine) {
        // Indices 0 to 4 select the matching entries of keys and values, which must keep the same
        // length and order.
        Integer[] numbers = {0, 1, 2, 3, 4};
        String [] keys = {
                "navi_prefer_congestion",
                "navi_prefer_avoidhightspeed",
                "navi_prefer_cost",
                "navi_prefer_hightspeed",
                "navi_car_line"
        };
        Boolean[] values = {
                pathStrategy.isAvoidCongestion(),
                pathStrategy.isAvoidHighSpeed(),
                pathStrategy.isAvoidCost(),
                pathStrategy.isPriorityHighSpeed(),
                carLine
        };
        return Observable
                .fromArray(numbers)
                .map(id -> SettingsDao.getInstance(context).update(context, keys[id], values[id]))
                .subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> -1)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as updateAgainRouteSetting without the car-line key: four emissions, and any
     * failure ends the stream with -1.
     */
    public static Observable<Integer> updatePathStrategy(@NonNull Context context, @NonNull PathStrategy pathStrategy) {
        Integer[] numbers = {0, 1, 2, 3};
        String [] keys = {
                "navi_prefer_congestion",
                "navi_prefer_avoidhightspeed",
                "navi_prefer_cost",
                "navi_prefer_hightspeed"
        };
        // convertArray must yield at least four flags in the same order as keys; a shorter array
        // fails inside map and surfaces as -1.
        Boolean[] values = pathStrategy.convertArray();
        return Observable
                .fromArray(numbers)
                .map(id -> SettingsDao.getInstance(context).update(context, keys[id], values[id]))
                .onErrorReturn(throwable -> -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As in setBroadcastMode, the DAO update runs when this method is called, so an exception from
     * it is thrown here rather than delivered to a subscriber.
     */
    public static Observable<Integer> updateSetting(@NonNull Context context, String key, boolean open) {
        return Observable
                .just(SettingsDao.getInstance(context).update(context, key, open))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Restarts the one-shot timer: any pending one is disposed first, so repeated calls push the
     * deadline to three hours after the latest call.
     */
    public void startRecordNavigationTime() {
        stopRecordNavigationTime();
        refreshTimer = Observable
                .timer(3, TimeUnit.HOURS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> 0L)
                .subscribe(o -> {
                    // Clearing the handle before the callback lets the callback start a new timer
                    // without that new timer being disposed here afterwards.
                    stopRecordNavigationTime();
                    dataManager.onRecordNavigationTimeArrive();
                });
    }

    /**
     * Does nothing when no timer is held; otherwise disposes it if still active and drops the
     * handle.
     */
    public void stopRecordNavigationTime() {
        if (refreshTimer != null) {
            if (!refreshTimer.isDisposed()) {
                refreshTimer.dispose();
            }
            refreshTimer = null;
        }
    }
}
