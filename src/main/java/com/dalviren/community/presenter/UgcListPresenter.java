/*
 * Loads user posts for the community list in two modes chosen by isCarOwner. It also requests the
 * topic header again on every list refresh.
 */
package com.dalviren.community.presenter;

import android.text.TextUtils;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.UgcListView;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 话题文章列表Presenter
 */
public class UgcListPresenter extends PostListPresenter<UgcListView> {

    public List<TopicBean> headerDatas;
    public boolean isCarOwner = false;

    @Override
    public Observable<HttpResult<BaseItemRecordBean<PostBean>>> onLoadDataHttpRequest() {
        Observable<HttpResult<BaseItemRecordBean<PostBean>>> observable;
        // In the default mode the inherited type is set to 1 before the request is built, and the
        // list is paged.
        if (!isCarOwner) {
            // type==1时为获取热门发帖列表
            type = 1;
            HashMap<String, Object> param = new HashMap<>();
            param.put("current", String.valueOf(page));
            param.put("size", pageSize);
            //有topicId参数按照话题列表进行筛选
            if (!TextUtils.isEmpty(topicId)) {
                param.put("topicId", topicId);
            }
            observable = HttpServiceGenerator.create(HttpCommunityService.class).getUgcHotList(param);
        } else {
            // Car-owner mode sends only paging, so topicId is ignored and type keeps whatever
            // value it already had.
            HashMap<String, Object> param = new HashMap<>();
            param.put("current", String.valueOf(page));
            param.put("size", pageSize);
            observable = HttpServiceGenerator.create(HttpCommunityService.class).getCarOwnerUgcHotList(param);
        }

        return observable;
    }

    /**
     * 获取话题头部
     */
    public void onLoadHeader() {
        // Header topics go straight to onHeaderDataChange; headerDatas is filled only through its
        // setter.
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).getUgcTopicList(), new HttpResultObserver<List<TopicBean>>() {
            @Override
            public void onHttpSuccess(List<TopicBean> data, String msg) {
                getView().onHeaderDataChange(data);
            }
        });
    }

    public List<TopicBean> getHeaderDatas() {
        return headerDatas;
    }

    public void setHeaderDatas(List<TopicBean> headerDatas) {
        this.headerDatas = headerDatas;
    }


    @Override
    public void onListRefresh() {
        // The base refresh runs first and the header is requested after it, so a refresh updates
        // both the list and the topics.
        super.onListRefresh();
        onLoadHeader();
    }

}
