package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.google.gson.reflect.TypeToken;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.dalviren.community.bean.InformationBannerBean;
import com.dalviren.community.bean.TopicConfigShowListBean;
import com.dalviren.community.iview.InformationBannerView;
import com.dalviren.community.service.HttpCommunityService;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/** Information page: topic classes page by page, the banner and the topic entries above them. */
public class InformationTopicPresenter extends BaseListRAMPresenter<InformationBannerView> {
    private InformationBannerBean bannerBean;

    @Override
    public Observable<HttpResult<TopicConfigShowListBean>> onLoadDataHttpRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("current", String.valueOf(page));
        params.put("size", pageSize);
        return HttpServiceGenerator.create(HttpCommunityService.class).getTopicConfigShowList(params);
    }

    public void loadBanner() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).getInformationBanner(), new HttpResultObserver<InformationBannerBean>() {
            @Override
            public void onHttpSuccess(InformationBannerBean data, String msg) {
                getView().showBanner(data);
            }
        });
    }

    /** Topic entries of type 0, the information page's own. */
    public void loadTopicConfig() {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getTopicIntoConfigList(0), new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                List<TopicIntoConfigList> list = data == null ? null
                        : JsonUtil.fromJson(data, new TypeToken<List<TopicIntoConfigList>>() {}.getType());
                getView().showTopicConfigList(list);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    public InformationBannerBean getBannerBean() {
        return bannerBean;
    }

    public void setBannerBean(InformationBannerBean bannerBean) {
        this.bannerBean = bannerBean;
    }
}
