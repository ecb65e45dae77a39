/*
 * List presenter for an order's shipping packages, loaded with one request that carries the order
 * id as orderId. No page or size is sent, so every page load asks for the same list. id must be
 * set through setId before loading; if it is unset, the map holds null for orderId.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.LogisticsPackageBean;
import com.dalviren.community.service.HttpMallService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class LogisticDetailPresenter extends BaseListRAMPresenter<BaseListRAMView> {

    public String id;

    @Override
    public Observable<HttpResult<List<LogisticsPackageBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", id);
        return HttpServiceGenerator.create(HttpMallService.class).getShippingInfo(params);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
