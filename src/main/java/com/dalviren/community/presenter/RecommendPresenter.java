package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.google.gson.reflect.TypeToken;
import com.lanrifen.common.bean.BaseItemListBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.commonui.JsonUtil;
import com.dalviren.community.bean.TopBannerBean;
import com.dalviren.community.bean.TopEntranceBean;
import com.dalviren.community.bean.floatActivityBean;
import com.dalviren.community.iview.PostListView;
import com.dalviren.community.service.HttpCommunityService;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.Observable;

/** The recommend feed (the post list's recommend mode) and the header parts above it. */
public class RecommendPresenter extends PostListPresenter<PostListView> {

    public RecommendPresenter() {
        type = 0;
    }

    public void requestFloatActivity(HttpObserver<floatActivityBean> observer) {
        onCallHttpRequest(typed(service().activityBannerList(), floatActivityBean.class), observer);
    }

    public void requestHomeBanner(HttpObserver<TopBannerBean> observer) {
        onCallHttpRequest(typed(service().getHomeBanner(), TopBannerBean.class), observer);
    }

    public void requestTopBanners(HttpObserver<List<TopBannerBean>> observer) {
        onCallHttpRequest(typed(service().getTopBanner(), new TypeToken<List<TopBannerBean>>() {}.getType()), observer);
    }

    public void requestTopEntrances(HttpObserver<BaseItemListBean<TopEntranceBean>> observer) {
        onCallHttpRequest(typed(service().getTopEntranceList(), new TypeToken<BaseItemListBean<TopEntranceBean>>() {}.getType()), observer);
    }

    private static HttpCommunityService service() {
        return HttpServiceGenerator.create(HttpCommunityService.class);
    }

    /** These endpoints answer untyped data; it is read into the type the page expects. */
    private static <T> Observable<HttpResult<T>> typed(Observable<HttpResult<Object>> source, Type type) {
        return source.map(r -> {
            HttpResult<T> out = new HttpResult<>();
            out.setCode(r.getCode());
            out.setMsg(r.getMsg());
            if (r.getData() != null) out.setData(JsonUtil.<T>fromJson(r.getData(), type));
            return out;
        });
    }
}
