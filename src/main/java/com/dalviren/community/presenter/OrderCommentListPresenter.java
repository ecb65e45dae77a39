/*
 * Supplies paged comments for a single product, built on PostListPresenter so each entry is a
 * PostBean. The product comes from productId, which must be set through setProductId before
 * loading. The request map then carries it alongside the current page and page size.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.UgcListView;
import com.dalviren.community.service.HttpMallService;

import io.reactivex.Observable;

import java.util.HashMap;

/***
 * 商品评论列表相关控制器
 *
 */

public class OrderCommentListPresenter extends PostListPresenter<UgcListView> {


    @Override
    public Observable<HttpResult<BaseItemRecordBean<PostBean>>> onLoadDataHttpRequest() {
        // Uses a default-sized map because three keys go in, unlike the two-key maps sized 2 in
        // the other list presenters.
        HashMap<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        map.put("productId", productId);
        return HttpServiceGenerator.create(HttpMallService.class).getProductCommentList(map);
    }

    public String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
