package com.bigkoo.kataframework.http.observer;

import com.bigkoo.kataframework.bean.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a reply envelope: code 0 goes to onHttpSuccess with the payload, any other code to
 * onHttpFail, and a transport failure to onNetWorkError.
 */
public class HttpResultObserver<T> implements Observer<HttpResult<T>> {

    public Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (result == null) {
            onHttpFail(-1, null);
            return;
        }
        if (result.getCode() == HttpResult.SUCCESS_CODE) {
            onHttpSuccess(result.getData(), result.getMsg());
        } else {
            onHttpFail(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HycanBizNetworkException) {
            onHttpFail(((HycanBizNetworkException) e).getCode(), e.getMessage());
        } else {
            onNetWorkError(e == null ? null : e.getMessage());
        }
        // A failed stream never completes, yet the callers reset their loading state in
        // onComplete.
        onComplete();
    }

    @Override
    public void onComplete() {
    }

    public void onHttpSuccess(T data, String msg) {
    }

    public void onHttpFail(int code, String msg) {
    }

    public void onNetWorkError(String msg) {
    }
}
