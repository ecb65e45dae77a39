/*
 * Keeps the process-wide real-time traffic on/off state and tells registered listeners when it
 * changes. The initial state is read from the settings DAO when the singleton is created.
 * setTrafficEnabled writes the new value under "current_traffic" through the same DAO, and it
 * updates the in-memory state and notifies only after the write returns 0. Listeners are held in
 * insertion order in a set, so a listener added twice is stored and notified once.
 */
package net.fennora.sytaren.navi.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashSet;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.utils.L;

public class TrafficManager {

    private static TrafficManager instance;

    private TrafficManager() {
    }

    public static TrafficManager get() {
        if (instance == null) {
            synchronized (TrafficManager.class) {
                if (instance == null) {
                    instance = new TrafficManager();
                }
            }
        }
        return instance;
    }

    private final static String TAG = "TrafficManager";
    /**
     * Read synchronously on whichever thread first calls get().
     */
    private boolean trafficEnabled = SettingsDao.getInstance(MainApplication.getInstance()).queryCurrentTraffic(MainApplication.getInstance());

    @NonNull
    private LinkedHashSet<OnTrafficChangedListener> listeners = new LinkedHashSet<>();

    public void addTrafficChangedListener(@NonNull OnTrafficChangedListener listener) {
        // A new registration notifies every registered listener, not just the new one, with the
        // current state; a duplicate add does nothing.
        if (listeners.add(listener)) {
            L.d(TAG, "addTrafficChangedListener() listener: " + listener);
            notifyListeners();
        }
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void removeTrafficChangedListener(@NonNull OnTrafficChangedListener listener) {
        if (listeners.remove(listener)) {
            L.d(TAG, "removeTrafficChangedListener() listener: " + listener);
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        setTrafficEnabled(enabled, null);
    }

    public void toggleTraffic() {
        // trafficEnabled changes only when the write returns, so a second toggle before then
        // requests the same value again.
        setTrafficEnabled(!trafficEnabled);
    }

    /**
     * 设置实时路况
     *
     * @param enabled  是否开启实时路况
     * @param listener 设置结果监听器
     */
    public void setTrafficEnabled(boolean enabled, @Nullable OnTrafficChangedListener listener) {
        // No write and no callback, not even to the passed listener, when the value is unchanged.
        if (trafficEnabled == enabled) {
            L.d(TAG, "setTrafficEnabled() enabled same return");
            return;
        }
        // The DAO update runs on the io scheduler when subscribed; the result is delivered on the
        // main thread. An error becomes 0 and is treated the same as success.
        Observable.fromCallable(() -> SettingsDao.getInstance(MainApplication.getInstance()).update(MainApplication.getInstance(), "current_traffic", enabled))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> 0)
                .subscribe(ret -> {
                    L.d(TAG, "setTrafficEnabled() ret:" + ret);
                    if (ret == 0) {
                        trafficEnabled = enabled;
                        // A passed listener replaces the broadcast: registered listeners are not
                        // told about this change.
                        if (listener == null) {
                            notifyListeners();
                        } else {
                            listener.onTrafficChanged(enabled);
                        }
                    }
                });
    }

    private void notifyListeners() {
        // Iterates a copy so a listener may add or remove listeners inside its callback without a
        // ConcurrentModificationException.
        LinkedHashSet<OnTrafficChangedListener> copy = new LinkedHashSet<>(this.listeners);
        for (OnTrafficChangedListener listener : copy) {
            listener.onTrafficChanged(trafficEnabled);
        }
    }

    public interface OnTrafficChangedListener {

        void onTrafficChanged(boolean enabled);

    }
}
