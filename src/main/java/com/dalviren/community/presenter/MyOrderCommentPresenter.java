/*
 * Loads the comments attached to one order as a single list keyed by orderId. The response is a
 * plain List rather than a paged record, and no page or size values are sent. setOrderId must
 * therefore be called before the first load.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.MyOrderCommentBean;
import com.dalviren.community.service.HttpMallService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单评论列表
 */

public class MyOrderCommentPresenter extends
        BaseListRAMPresenter<BaseListRAMView> {

    @Override
    public Observable<HttpResult<List<MyOrderCommentBean>>> onLoadDataHttpRequest() {
        Map<String, Object> map = new HashMap<>();
        // If setOrderId was never called, the map carries a null value under "orderId".
        map.put("orderId",orderId);
        return HttpServiceGenerator.create(HttpMallService.class)
                .getOrderCommentInfo(map);
    }

    public String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
