/*
 * Process-wide event bus: any caller posts an object, and subscribers obtained through
 * toObservable receive only events posted after they subscribe whose runtime type matches the
 * requested class.
 */
package com.rentafen.toolkit.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    public final Subject<Object> bus;

    // 单例
    public static class RxBusInstance {
        public static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return RxBusInstance.INSTANCE;
    }

    // PublishSubject只会把在订阅发生的时间点之后来自原始Observable的数据发射给观察者
    private RxBus() {
        // toSerialized lets post be called from several threads at once while the subject still
        // delivers one event at a time.
        bus = PublishSubject.create().toSerialized();
    }

    /**
     * 发送事件
     *
     * @param event 发送的事件
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 指定的类型发送事件
     *
     * @param tClass 类型
     * @param <T>    事件类型
     * @return 该类型事件的Observable
     */
    public <T> Observable<T> toObservable(Class<T> tClass) {
        return bus.ofType(tClass);
    }
}
