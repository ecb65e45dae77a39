package com.bigkoo.kataframework.mvppresenter;

import android.content.Context;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDataView;
import com.rentafen.toolkit.rx.RxBus;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Presenter of a data screen: loads the screen's request ({@link #onLoadDataHttpRequest}) and
 * reports its states to the view; every request it starts stops emitting once the view is
 * destroyed.
 */
public abstract class BaseDataPresenter<V extends BaseDataView> extends BaseResponsePresenter<V> {

    public final String TAG = getClass().getSimpleName();
    protected V view;
    protected Context context;
    /**
     * Lifecycle events of the screen; the presenter's own {@link #onDestroy} emits DESTROY.
     */
    public BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /** True once the first request has completed. */
    protected boolean once = false;
    private boolean isRefreshing = false;

    @SuppressWarnings("unchecked")
    public void setVM(Object view, Context context) {
        // a screen that is no data view (the car list, which loads its cars itself) gets no reports
        this.view = view instanceof BaseDataView ? (V) view : null;
        this.context = context;
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public Context getActivity() {
        return context;
    }

    public boolean isOnce() {
        return once;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    /**
     * The screen's main request; null when the screen has none.
     */
    public abstract <Data> Observable<? extends HttpResult<Data>> onLoadDataHttpRequest();

    /**
     * Runs {@link #onLoadDataHttpRequest} and reports it to the view: loading on the first
     * request, then the data, an empty result, a business error or a network error.
     */
    public void onLoadData() {
        Observable<? extends HttpResult<Object>> request = onLoadDataHttpRequest();
        if (request == null) return;
        onCallHttpRequest(request, new HttpResultObserver<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                if (!once && !isRefreshing) setStatusLoading();
            }

            @Override
            public void onHttpSuccess(Object data, String msg) {
                if (view == null) return;
                if (data == null) {
                    setStatusEmpty(msg);
                } else {
                    onHttpDataGet(data);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                setStatusError(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                setStatusNetworkError(msg);
            }

            @Override
            public void onComplete() {
                once = true;
                if (view == null) return;
                if (isRefreshing) {
                    isRefreshing = false;
                    view.onRefreshing(false);
                }
                onHttpCompleted();
            }
        });
    }

    /**
     * Hands the loaded data to the view.
     */
    public void onHttpDataGet(Object data) {
        if (view != null) view.onHttpDataGet(data);
    }

    public void onHttpCompleted() {
        if (view != null) view.onHttpCompleted();
    }

    public void setStatusLoading() {
        if (view != null) view.onStatusLoading();
    }

    public void setStatusEmpty(String msg) {
        if (view != null) view.onHttpEmptySuccess(msg);
    }

    public void setStatusError(int code, String msg) {
        if (view != null) view.onHttpError(code, msg);
    }

    public void setStatusNetworkError(String msg) {
        if (view != null) view.onHttpNetworkError(msg);
    }

    /**
     * Subscribes the observer to the request on the io threads, delivering on the main thread,
     * until the screen is destroyed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCallHttpRequest(Observable observable, Observer observer) {
        if (observable == null) return;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                .subscribe(observer);
    }

    /**
     * Emits once after the delay on the main thread.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCallObservableDelay(long delay, TimeUnit unit, Observer observer) {
        Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                .subscribe(observer);
    }

    /**
     * Counts down from the given number of seconds to 0, one value a second, on the main thread,
     * then completes.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCallObservableCountdown(long seconds, Observer observer) {
        Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .map(i -> seconds - i)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<Long, ActivityEvent>bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                .subscribe(observer);
    }

    /** Same countdown for callers that hold the seconds as an int; emits Long values as above. */
    public void onCallObservableCountdown(int seconds, Observer observer) {
        onCallObservableCountdown((long) seconds, observer);
    }

    /**
     * Emits once after the given number of seconds.
     */
    @SuppressWarnings("rawtypes")
    public void onCallObservableDelay(long seconds, Observer observer) {
        onCallObservableDelay(seconds, TimeUnit.SECONDS, observer);
    }

    /**
     * The main thread: an event posted there is received at once (the main page's dialog queue marks itself
     * busy as a dialog shows, before the next answer comes in); one posted elsewhere is handed to it.
     */
    private static final io.reactivex.Scheduler MAIN = Schedulers.from(command -> {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) command.run();
        else AndroidSchedulers.mainThread().scheduleDirect(command);
    });

    /**
     * Receives the events of that type posted on the app's {@link RxBus}, on the main thread,
     * until the screen is destroyed.
     */
    public <T> void toObservable(Class<T> eventType, Consumer<T> onNext) {
        RxBus.getInstance().toObservable(eventType)
                .observeOn(MAIN)
                .compose(RxLifecycle.<T, ActivityEvent>bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                .subscribe(onNext);
    }

    /** Posts an event on the app's {@link RxBus}. */
    public void post(Object event) {
        RxBus.getInstance().post(event);
    }

    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        view = null;
    }
}
