/*
 * Subscribes RxJava observables to TypedObserver listeners, running upstream work on the io
 * scheduler and delivering callbacks on the Android main thread; mapResult first passes each
 * BaseData through BaseDataCheckFunction.
 */
package app.net.rx;

import app.network.rx.TypedObserver;
import app.network.rx.model.BaseData;
import app.network.rx.model.BaseDataCheckFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {
    /**
     * The listener sees the checked stream, but the returned observable is the unmapped original,
     * so subscribing to it starts a second, unchecked subscription.
     */
    public static <T> Observable mapResult(Observable<BaseData<T>> observable, TypedObserver<BaseData<T>> listener) {
        subscribeInternal(observable.map(new BaseDataCheckFunction<>()), listener);

        return observable;
    }

    public static <T> void subscribe(Observable<T> observable, TypedObserver<T> listener) {
        subscribeInternal(observable, listener);
    }

    private static <T> void subscribeInternal(Observable<T> observable, TypedObserver<T> listener) {
        // subscribeOn moves source work off the main thread and unsubscribeOn keeps disposal there
        // as well; observeOn makes listener callbacks run on the main thread.
        Observable observable1 = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable1.subscribe(listener);
    }

    private static <T> void checkBaseData(Observable<BaseData<T>> observable) {
        observable.map(new BaseDataCheckFunction<>());
    }

}
