/*
 * Drives a two-column product grid and the header data shown above it. A refresh resets paging and
 * then starts four independent requests: the paged product list, the ad banner, the campaign list
 * and, for a logged-in user, the cart count. Each result goes to its own view callback. The public
 * hasHeader flag and SPANCOUNT shape the grid, and the span lookup reads the flag on every call.
 */
package com.dalviren.community.presenter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.JsonUtil;
import com.google.gson.JsonObject;
import com.dalviren.community.bean.ADBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.MallCampaignBean;
import com.dalviren.community.bean.ProductActActionBean;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.iview.ProductListView;
import com.dalviren.community.service.HttpMallService;

import io.reactivex.Observable;

import java.util.HashMap;

public class ProductListPresenter extends BaseListRAMPresenter<ProductListView> {


    /**
     * Set through setHasHeader; when true, position 0 is laid out as a full-width header.
     */
    public boolean hasHeader = false;
    /**
     * Column count of the grid; a span size equal to it makes a row full width.
     */
    public static final int SPANCOUNT = 2;

    @Override
    public Observable<HttpResult<BaseItemRecordBean<ProductBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        map.put("type", 2);
        return HttpServiceGenerator.create(HttpMallService.class).getProductList(map);
    }

    public void onLoadADban() {
        // Only success is handled here, and the banner goes straight to the view's header
        // callback.
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getADList(), new HttpResultObserver<ADBean>() {
            @Override
            public void onHttpSuccess(ADBean data, String msg) {
                getView().onHeaderDataChange(data);
            }
        });
    }

    @Override
    public void onListRefresh() {
        getView().onRefresh();
        setRefreshing(true);
        setPage(getFirstPage());
        setHasMore(true);
        setLoadingMore(false);
        // The loading status is shown only when isOnce() is false.
        if (!isOnce()) {
            setStatusLoading();
        }
        // The four requests are started in order, and a NullPointerException from one skips the
        // ones after it; the exception is only printed.
        try {
            onLoadHttpData();
            onLoadADban();
            onLoadCampaign();
            getProductCartTotalCount();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /*获取活动列表*/
    public void onLoadCampaign() {
        // Uses the same type value of 2 as the product list query.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 2);
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getCampaignList(map), new HttpResultObserver<BaseItemRecordBean<MallCampaignBean>>() {
            @Override
            public void onHttpSuccess(BaseItemRecordBean<MallCampaignBean> data, String msg) {
                getView().onHeaderCampaignChange(data);
            }

            @Override
            public void onHttpFail(final int errorCode, final String message) {
                // A failure is reported only as a toast, and the header campaign data is left as
                // it was.
                getView().showToast(message);
            }
        });
    }

    /*获取活动跳转数据*/
    public void getAppActivityJump(int activityId) {
        // Looks up where a tapped activity should lead and passes the result to the view's spike
        // action callback.
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getAppActivityJump(activityId), new HttpResultObserver<ProductActActionBean>() {
            @Override
            public void onHttpSuccess(ProductActActionBean data, String msg) {
                getView().onHeaderSpikeAction(data);
            }

            @Override
            public void onHttpFail(final int errorCode, final String message) {
                getView().showToast(message);
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        final GridLayoutManager layoutManager = new GridLayoutManager(context, SPANCOUNT);
        // Header and last cells span both columns and all others take one. For example, with
        // hasHeader true and 6 items, positions 0 and 5 are full width and positions 1 to 4 form
        // two rows of two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (hasHeader && position == 0) {
                    return SPANCOUNT;
                } else if (position == layoutManager.getItemCount() - 1) {
                    return SPANCOUNT;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    /*获取购物车商品数量*/
    public void getProductCartTotalCount() {
        // A logged-out user triggers no request, and the view gets no cart count callback.
        if (UserInfoManager.getInstance().isLogin()) {
            // A raw observer is used, so the payload comes in as a plain Object and is parsed by
            // hand.
            onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getProductCartTotalCount(), new HttpResultObserver() {
                @Override
                public void onHttpSuccess(Object data, String msg) {
                    // The count stays 0 when data is null, cannot be parsed into an object, or has
                    // no "totalCount" key.
                    int cartCount = 0;
                    if (null != data) {
                        JsonObject dataObj = JsonUtil.fromJson(data, JsonObject.class);
                        if (dataObj != null && dataObj.has("totalCount")) {
                            cartCount = dataObj.get("totalCount").getAsInt();
                        }
                    }
                    getView().onGetProductCartSuccess(cartCount);
                }

                @Override
                public void onHttpFail(int errorCode, String message) {
                    super.onHttpFail(errorCode, message);
                    getView().showToast(message);
                }

                @Override
                public void onNetWorkError(String message) {
                    super.onNetWorkError(message);
                    getView().showToast(message);
                }
            });
        }

    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }
}
