package net.fennora.sytaren.system.model.inter;

import io.reactivex.rxjava3.core.Observable;

import net.fennora.sytaren.common.httpapi.request.BaseRequest;

/** Turns a failed request into the action to take, and runs that action. */
public interface IHandleException<T> {
    Observable<Integer> onHandException(Throwable throwable);

    Observable<T> onHandException(Integer action, BaseRequest request);
}
