package com.lanrifen.nioapp.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.service.HttpMineService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Third-party accounts bound to the user: the list (a JSON array of {id, providerId}), binding an
 * account by the code its sign-in returned, and unbinding by the binding's id.
 */
public class AccountManagerPresenter extends BaseDetailPresenter<BaseDetailView> {

    @SuppressWarnings("unchecked")
    @Override
    public <Data> Observable<? extends HttpResult<Data>> onLoadDataHttpRequest() {
        return (Observable<? extends HttpResult<Data>>) (Observable<?>) service().getAccountBinding();
    }

    public void onAccountBind(String code, String providerId, HttpResultObserver observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("providerId", providerId);
        onCallHttpRequest(service().accountBind(map), observer);
    }

    public void onAccountUnbind(int id, HttpResultObserver observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        onCallHttpRequest(service().accountUnbind(map), observer);
    }

    private static HttpMineService service() {
        return HttpServiceGenerator.create(HttpMineService.class);
    }
}
