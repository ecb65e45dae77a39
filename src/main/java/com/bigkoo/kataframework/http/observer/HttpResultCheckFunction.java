package com.bigkoo.kataframework.http.observer;

import com.bigkoo.kataframework.bean.HttpResult;

import io.reactivex.functions.Function;

/**
 * Passes a successful envelope on and turns a failed one into a {@link HycanBizNetworkException},
 * so a chain of requests stops at the first business error.
 */
public class HttpResultCheckFunction<T> implements Function<HttpResult<T>, HttpResult<T>> {
    @Override
    public HttpResult<T> apply(HttpResult<T> result) throws Exception {
        if (result == null) {
            throw new HycanBizNetworkException(-1, "empty response");
        }
        if (result.getCode() != HttpResult.SUCCESS_CODE) {
            throw new HycanBizNetworkException(result.getCode(), result.getMsg());
        }
        return result;
    }
}
