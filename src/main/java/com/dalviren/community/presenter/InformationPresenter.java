/*
 * Paged list of topic configuration entries, plus two side requests for the same screen. Each
 * onLoadHttpData call runs the base page load, then the topic entry configuration request, then
 * the banner request, so one refresh issues three calls whose replies arrive independently. The
 * side replies reach the view through their own callbacks, and every failure path shows a toast
 * after the base handling.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.dalviren.community.bean.InformationBannerBean;
import com.dalviren.community.bean.TopicConfigShowListBean;
import com.dalviren.community.iview.InfomationView;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class InformationPresenter<V extends BaseListRAMView> extends BaseListRAMPresenter<InfomationView> {

    public String topicId;
    public int type;
    /**
     * Holds a banner only through setHeaderDatas; onLoadHeader hands its reply to the view without
     * storing it here.
     */
    public InformationBannerBean headerDatas;

    public InformationPresenter() {
    }

    @Override
    public Observable<HttpResult<TopicConfigShowListBean>> onLoadDataHttpRequest() {
        HashMap<String, Object> params = new HashMap<>();
        // page is sent as a string, while size is sent as the raw pageSize value.
        params.put("current", String.valueOf(page));
        params.put("size", pageSize);
        return HttpServiceGenerator.create(HttpCommunityService.class).getTopicConfigShowList(params);
    }

    @Override
    public void onLoadHttpData() {
        // super runs first, so the list request starts before the two side requests.
        super.onLoadHttpData();
        onGetTopicInfoConfig();
        onLoadHeader();
    }

    /**
     * 获取话题入口配置
     */
    public void onGetTopicInfoConfig() {
        // Passes 0 to getTopicIntoConfigList; a successful reply's list goes straight to the view,
        // whether or not it is empty or null.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getTopicIntoConfigList(0), new HttpResultObserver<List<TopicIntoConfigList>>() {
            @Override
            public void onHttpSuccess(List<TopicIntoConfigList> topicInfoConfigList, String msg) {
                getView().onGetTopicInfoConfigFinish(topicInfoConfigList);
            }

            @Override
            public void onError(Throwable t) {
                // Each override calls super before the toast, so the base observer's handling
                // still runs.
                super.onError(t);
                getView().showToast(t.getMessage());
            }

            @Override
            public void onNetWorkError(String msg) {
                super.onNetWorkError(msg);
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
                getView().showToast(msg);
            }
        });
    }

    public void onLoadHeader() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class)
                .getInformationBanner(), new HttpResultObserver<InformationBannerBean>() {
            @Override
            public void onHttpSuccess(InformationBannerBean headerDatas, String msg) {
                getView().onHeaderDataChange(headerDatas);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().showToast(t.getMessage());
            }

            @Override
            public void onNetWorkError(String msg) {
                super.onNetWorkError(msg);
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
                getView().showToast(msg);
            }
        });
    }

    public InformationBannerBean getHeaderDatas() {
        return headerDatas;
    }

    public void setHeaderDatas(InformationBannerBean headerDatas) {
        this.headerDatas = headerDatas;
    }
}
