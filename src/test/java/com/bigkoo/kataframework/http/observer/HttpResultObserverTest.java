package com.bigkoo.kataframework.http.observer;

import static org.junit.Assert.assertEquals;

import com.bigkoo.kataframework.bean.HttpResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** How a reply reaches the callbacks: code 0 is success, any other code or a business error a failure. */
public class HttpResultObserverTest {

    private static HttpResult<String> reply(int code, String msg, String data) {
        HttpResult<String> r = new HttpResult<>();
        r.setCode(code);
        r.setMsg(msg);
        r.setData(data);
        return r;
    }

    private static List<String> run(HttpResult<String> reply, Throwable error) {
        List<String> calls = new ArrayList<>();
        HttpResultObserver<String> observer = new HttpResultObserver<String>() {
            @Override public void onHttpSuccess(String data, String msg) { calls.add("success " + data + " " + msg); }
            @Override public void onHttpFail(int code, String msg) { calls.add("fail " + code + " " + msg); }
            @Override public void onNetWorkError(String msg) { calls.add("network " + msg); }
            @Override public void onComplete() { calls.add("complete"); }
        };
        if (error == null) observer.onNext(reply); else observer.onError(error);
        return calls;
    }

    @Test
    public void codeZeroIsSuccessOtherCodesFail() {
        assertEquals(List.of("success car ok"), run(reply(0, "ok", "car"), null));
        assertEquals(List.of("fail 1002 expired"), run(reply(1002, "expired", null), null));
        assertEquals(List.of("fail -1 null"), run(null, null));
    }

    @Test
    public void errorsEndTheRequest() {
        assertEquals(List.of("fail 401 login", "complete"), run(null, new HycanBizNetworkException(401, "login")));
        assertEquals(List.of("network down", "complete"), run(null, new IOException("down")));
    }
}
