package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.google.gson.JsonObject;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.JsonUtil;
import com.dalviren.community.bean.ADBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.MallCampaignBean;
import com.dalviren.community.bean.ProductActActionBean;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.iview.MallView;
import com.dalviren.community.service.HttpMallService;

import java.util.HashMap;

import io.reactivex.Observable;

/** Mall page: the paged products, and on the first page the advert banner; campaigns, flash sale and cart count on demand. */
public class MallPresenter extends BaseListRAMPresenter<MallView> {
    /** Product list and campaign list of the mall are asked with this type. */
    public static final int MALL_TYPE = 2;
    /** activityType of the flash sale whose banner the header shows. */
    public static final int SPIKE_ACTIVITY = 1;
    private boolean headerAdded = false;

    @Override
    public Observable<HttpResult<BaseItemRecordBean<ProductBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        map.put("type", MALL_TYPE);
        return HttpServiceGenerator.create(HttpMallService.class).getProductList(map);
    }

    @Override
    public void onLoadData() {
        if (page == firstPage) {
            loadAdBanner();
        }
        super.onLoadData();
    }

    @Override
    public void onListRefresh() {
        getView().onRefresh();
        super.onListRefresh();
        loadCampaigns();
        loadActAction();
        loadCartCount();
    }

    public void loadAdBanner() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getADList(), new HttpResultObserver<ADBean>() {
            @Override
            public void onHttpSuccess(ADBean data, String msg) {
                getView().showAdBanner(data);
            }
        });
    }

    public void loadCampaigns() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", MALL_TYPE);
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getCampaignList(map), new HttpResultObserver<BaseItemRecordBean<MallCampaignBean>>() {
            @Override
            public void onHttpSuccess(BaseItemRecordBean<MallCampaignBean> data, String msg) {
                getView().onCampaignLoaded(data);
            }
        });
    }

    public void loadActAction() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getAppActivityJump(SPIKE_ACTIVITY), new HttpResultObserver<ProductActActionBean>() {
            @Override
            public void onHttpSuccess(ProductActActionBean data, String msg) {
                getView().showSpikeBanner(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showSpikeBanner(null);
            }
        });
    }

    /** The cart badge; a signed-out user has an empty cart and sends nothing. */
    public void loadCartCount() {
        if (!UserInfoManager.getInstance().isLogin()) {
            getView().setBadgeCount(0);
            return;
        }
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getProductCartTotalCount(), new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                int count = 0;
                JsonObject obj = data == null ? null : JsonUtil.fromJson(data, JsonObject.class);
                if (obj != null && obj.has("totalCount")) {
                    count = obj.get("totalCount").getAsInt();
                }
                getView().setBadgeCount(count);
            }
        });
    }

    public boolean isHeaderAdded() {
        return headerAdded;
    }

    public void setHeaderAdded(boolean headerAdded) {
        this.headerAdded = headerAdded;
    }
}
