/*
 * Supplies the paged data source for the current user's own published posts and reuses
 * PostListPresenter for everything beyond the request. Each load sends the inherited page number
 * as a string and pageSize as stored, with no other filter.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.PostListView;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 我的发布列表控制器
 *
 */
public class MyPublishListPresenter extends PostListPresenter<PostListView> {


    @Override
    public Observable<HttpResult<BaseItemRecordBean<PostBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("current",String.valueOf(page));
        map.put("size",pageSize);
        return HttpServiceGenerator.create(HttpMineService.class).getMyUgc(map);
    }
}
