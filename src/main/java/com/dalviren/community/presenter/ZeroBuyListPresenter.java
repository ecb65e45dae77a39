/*
 * Drives a zero-price purchase screen for one activity product SKU. The caller sets
 * activityProductId and skuId, and every request except getPosterUrl reads those fields. The list
 * load fetches a single ZeroBuyItemBean for that pair. The other methods load the friend boost
 * list, check a shop count, create the user's product, and fetch a poster URL. Each result or
 * error message goes to the ZeroBuyView.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.common.utils.HttpUtil;
import com.dalviren.community.bean.ZeroBuyFriendBean;
import com.dalviren.community.bean.ZeroBuyItemBean;
import com.dalviren.community.service.HttpMallService;
import com.dalviren.community.view.ZeroBuyView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;


public class ZeroBuyListPresenter extends BaseListRAMPresenter<ZeroBuyView> {
    /**
     * The ints default to 0 until set, so requests sent before the setters run carry 0.
     * activityUserId, hasHeader and productId are only stored and exposed here; no request in this
     * class reads them.
     */
    public int  activityProductId;
    public int  skuId;
    public int  activityUserId;
    public boolean hasHeader;
    public String productId;

    @Override
    public Observable<HttpResult<ZeroBuyItemBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(HttpMallService.class).getActivityProductSku(activityProductId,skuId);
    }

    /**
     * Overrides three callbacks: failure toasts, success passes the bean, and onComplete notifies
     * the view separately. The view can therefore react when the stream finishes, apart from the
     * data callback.
     */
    public void onGetFriendBoostList(){
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getFriendBoostList(activityProductId, skuId), new HttpResultObserver<ZeroBuyFriendBean>() {
            @Override
            public void onHttpFail(int failCode, String failMsg) {
                getView().showToast(failMsg);
            }

            @Override
            public void onHttpSuccess(ZeroBuyFriendBean zeroBuyFriendBean, String msg) {
                getView().onGetFriendBoostListSuccess(zeroBuyFriendBean);
            }

            @Override
            public void onComplete() {
                getView().onGetFriendBoostListComplete();
            }
        });
    }

    /**
     * Keys on skuId alone. The raw response object is forwarded to the view without being cast or
     * checked.
     */
    public void onCheckShopCount(){
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).checkShopCount(skuId), new HttpResultObserver() {
            @Override
            public void onHttpFail(int failCode, String failMsg) {
                getView().showToast(failMsg);
            }

            @Override
            public void onHttpSuccess(Object o, String msg) {
                getView().onCheckShopCount(o);
            }
        });
    }

    /**
     * Posts activityProductId and skuId as a body built by HttpUtil.generateBody. Unlike the other
     * calls here, it also overrides onNetWorkError, so network errors are toasted as well.
     */
    public void onCreateZeroBuyProduct(){
        Map<String,Object> map = new HashMap<>();
        map.put("activityProductId",activityProductId);
        map.put("skuId",skuId);
        RequestBody body = HttpUtil.generateBody(map);
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).createUserProduct(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object s, String msg) {
                getView().onCreateZeroBuyProductSuccess(s);
            }

            @Override
            public void onHttpFail(int failCode, String failMsg) {
                getView().showToast(failMsg);
            }

            @Override
            public void onNetWorkError(String errMsg) {
                getView().showToast(errMsg);
            }
        });
    }

    /**
     * Uses none of the presenter's fields: the caller provides both the parameter map and the
     * observer.
     */
    public void getPosterUrl(Map<String, Object> map,HttpResultObserver<UrlBean> httpResultObserver) {
        RequestBody body = HttpUtil.generateBody(map);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getPosterUrl(body), httpResultObserver);
    }

    public void setActivityProductId(int activityProductId) {
        this.activityProductId = activityProductId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getActivityProductId() {
        return activityProductId;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getActivityUserId() {
        return activityUserId;
    }

    public void setActivityUserId(int activityUserId) {
        this.activityUserId = activityUserId;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
