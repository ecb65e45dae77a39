/*
 * Drives the shopping-cart screen. The base list loads the valid cart items, while separate calls
 * fetch the price summary, points, invalid items, SKUs and product detail, and send checkout
 * checks, quantity updates, deletions and selection changes. Every request is built from
 * HttpMallService or HttpMineService and handed to onCallHttpRequest with an observer. Results
 * come back through callbacks on ShopCarListView. The price summary is kept in shopCarSumPrice and
 * the last checkout id string in cartIds, so their getters return whatever the latest call stored.
 * Deleting and toggling selection chain a price reload behind the change, so the view does not
 * have to ask for the new total itself.
 */
package com.dalviren.community.presenter;

import androidx.fragment.app.FragmentActivity;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.google.gson.JsonObject;
import com.dalviren.community.bean.IntegralDetailBean;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.ShopCarBean;
import com.dalviren.community.bean.ShopCarSumPrice;
import com.dalviren.community.bean.UpdateShopCarBean;
import com.dalviren.community.iview.ShopCarListView;
import com.dalviren.community.service.HttpMallService;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ShopCarListPresenter extends BaseListRAMPresenter<ShopCarListView> {

    /**
     * Null until a price response arrives. It is overwritten by onLoadCarPrice and by the chained
     * price reload in deleteProduct and updateProductCartStatus. Each of these then calls
     * onCarPriceGet, so the view can read the new value through getCarSumPrice.
     */
    public ShopCarSumPrice shopCarSumPrice;//总价格计算

    //失效商品和有效商品时需要区分
    //失效状态
    public static final int TYPE_NOT_EFFECTIVE = 1;
    //有效状态
    public static final int TYPE_EFFECTIVE= 2;

    public String productName;//本次操作的商品名称
    public String productId;//本次操作的商品ID
    /**
     * Set by checkProductCartShopCount before its request is sent, so it keeps the last joined
     * string even if that check later fails.
     */
    public String cartIds;//本次被勾选的购物车中的商品ID列表,逗号链接
    public ArrayList<SKUBean> skuBeans;//本次操作的商品SKUList
    public boolean hasHeader = false;//是否有头部

    public boolean hasFooter = false;//是否有尾部

    @Override
    public Observable<HttpResult<List<ShopCarBean>>> onLoadDataHttpRequest() {
        // Only items with status TYPE_EFFECTIVE are loaded through the base list. Invalid items
        // come separately through onLoadNoEffectiveProduct, so the two groups can be shown apart.
        HashMap<String, Object> param = new HashMap<>();
        param.put("status", TYPE_EFFECTIVE);
        return HttpServiceGenerator.create(HttpMallService.class).getProductCartList(param);
    }

    public boolean isHasFooter() {
        return hasFooter;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * 获取购物车价格数据
     */
    public void onLoadCarPrice() {
        // On success the summary is stored before onCarPriceGet is called, so the view can already
        // read it from getCarSumPrice inside that callback.
        Observable<HttpResult<ShopCarSumPrice>> observable = HttpServiceGenerator.create(HttpMallService.class).getCarPrice();

        onCallHttpRequest(observable, new HttpResultObserver<ShopCarSumPrice>() {

            @Override
            public void onHttpSuccess(ShopCarSumPrice data, String msg) {
                shopCarSumPrice = data;
                getView().onCarPriceGet();
            }
        });
    }

    /**
     * 获取积分
     */
    public void onLoadIntegral() {
        // Points are not stored here; the fetched detail goes straight to onMyIntegralChange.
        Observable<HttpResult<IntegralDetailBean>> observable = HttpServiceGenerator.create(HttpMineService.class).getUserIntegral();

        onCallHttpRequest(observable, new HttpResultObserver<IntegralDetailBean>() {

            @Override
            public void onHttpSuccess(IntegralDetailBean data, String msg) {
                getView().onMyIntegralChange(data);
            }
        });
    }

    /**
     * 获取失效的商品列表
     */
    public void onLoadNoEffectiveProduct() {

        // Uses status TYPE_NOT_EFFECTIVE against its own endpoint, and the result goes to
        // onLoadNoEffectiveProductSuccess instead of through the base list loading.
        HashMap<String, Object> param = new HashMap<>();
        param.put("status", TYPE_NOT_EFFECTIVE);

        Observable<HttpResult<List<ShopCarBean>>> observable = HttpServiceGenerator.create(HttpMallService.class).getNoEffectiveProductCartList(param);

        onCallHttpRequest(observable, new HttpResultObserver<List<ShopCarBean>>() {

            @Override
            public void onHttpSuccess(List<ShopCarBean> data, String msg) {
                getView().onLoadNoEffectiveProductSuccess(data);
            }
        });
    }

    /**
     * 清空失效商品
     */
    public void onClearProductCart() {

        // Sends no parameters. Failures and network errors both surface only as a toast with the
        // returned message.
        Observable<HttpResult<Object>> observable = HttpServiceGenerator.create(HttpMallService.class).clearProductCart();
        onCallHttpRequest(observable, new HttpResultObserver() {
            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onClearProductCart();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * Loads the SKUs of one product by its numeric id. Failures go to onHttpError with their code,
     * while network errors only show a toast.
     */
    public void onLoadSKUList(int productId) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("productId", productId);

        Observable<HttpResult<List<SKUBean>>> observable = HttpServiceGenerator.create(HttpMallService.class).getSkuByProductId(param);

        onCallHttpRequest(observable, new HttpResultObserver<List<SKUBean>>() {

            @Override
            public void onHttpSuccess(List<SKUBean> data, String msg) {
                getView().onSKUListDataChange(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onHttpError(code,msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * Fetches one product's detail by numeric id for onGetProductSuccess. Failures and network
     * errors both show their message as a toast.
     */
    public void onLoadProduct(int productId) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("productId", productId);

        Observable<HttpResult<ProductBean>> observable = HttpServiceGenerator.create(HttpMallService.class).getProductDetail(param);

        onCallHttpRequest(observable, new HttpResultObserver<ProductBean>() {

            @Override
            public void onHttpSuccess(ProductBean data, String msg) {
                getView().onGetProductSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 结算购物车里面的商品
     * @param carIdList 被勾选的购物车ID
     */
    public void checkProductCartShopCount(List<Integer> carIdList) {

        // Joins the ids with commas and no trailing separator, e.g. [3, 7, 12] becomes "3,7,12".
        // An empty list yields an empty string, and a null list throws before any request.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < carIdList.size(); i++) {
            sb.append(carIdList.get(i));
            if (i != carIdList.size() - 1) {
                sb.append(",");
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("cartIds", sb.toString());
        // The success callback reads this field when it fires rather than a local copy, so it
        // reports the ids of the most recent check.
        cartIds = sb.toString();
        RequestBody requestBody = HttpUtil.generateBody(params);
        Observable<HttpResult<Object>> observable = HttpServiceGenerator.create(HttpMallService.class).checkProductCartShopCount(requestBody);

        onCallHttpRequest(observable, new HttpResultObserver() {
            // Overrides onComplete so the view is also told when the request has finished, in
            // addition to the result callbacks.
            @Override
            public void onComplete() {
                getView().onHttpCompleted();
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpSuccess(Object data, String msg) {
                // A success with null data does not notify the view.
                if (data != null) {
                    getView().onCheckProductCartShopCountSuccess(cartIds,data);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 校验用户权限
     */
    public void onCheckUserType(String productId) {

        Observable<HttpResult<Object>> observable = HttpServiceGenerator.create(HttpMallService.class).checkUserType(productId,true);

        onCallHttpRequest(observable, new HttpResultObserver() {

            @Override
            public void onHttpSuccess(Object data, String msg) {
                if (data != null) {
                    // The data arrives as an untyped object and is re-read as a Gson JsonObject.
                    // The view is notified only when both showType and msg are present; otherwise
                    // success stays silent. Failures go to onCheckUserTypeFail rather than a
                    // toast.
                    JsonObject dataObject = JsonUtil.fromJson(data, JsonObject.class);
                    if (dataObject.has("showType") && dataObject.has("msg")) {
                        int showType = dataObject.get("showType").getAsInt();
                        String toastMsg = dataObject.get("msg").getAsString();
                        getView().onCheckUserTypeSuccess(showType,toastMsg);
                    }
                }
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onCheckUserTypeFail(msg);
            }
        });

    }

    /**
     * 更改购物车里面的商品
     * @param shopCarBeans 购物车中需要更新的商品
     */
    public void updateProductCart(List<UpdateShopCarBean> shopCarBeans) {
        // All changed items are sent in one body under the key cartList. Success only signals
        // onUpdateProductCartSuccess and does not reload the price.
        Map<String, List<UpdateShopCarBean>> params = new HashMap<>();
        params.put("cartList", shopCarBeans);
        RequestBody requestBody = HttpUtil.generateBody(params);
        Observable<HttpResult<Object>> observable = HttpServiceGenerator.create(HttpMallService.class).updateProductCart(requestBody);
        onCallHttpRequest(observable, new HttpResultObserver() {
            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onUpdateProductCartSuccess();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 删除购物车里面的商品
     * @param carIdList 被删除的的购物车ID
     */
    public void deleteProduct(List<Integer> carIdList) {

        // Same comma joining as in checkProductCartShopCount, but the string is not kept in
        // cartIds.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < carIdList.size(); i++) {
            sb.append(carIdList.get(i));
            if (i != carIdList.size() - 1) {
                sb.append(",");
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("cartIds", sb.toString());
        RequestBody requestBody = HttpUtil.generateBody(params);

        Observable<HttpResult<Object>> observable = HttpServiceGenerator.create(HttpMallService.class).deleteProductCart(requestBody);

        // If the delete returns code 0, getCarPrice is called and its result replaces the delete
        // result downstream. Any other code passes the delete result through unchanged. The
        // loading dialog is shown on subscribe and dismissed when the stream completes or errors.
        // getContext() must be a FragmentActivity, or the cast throws.
        onCallHttpRequest(observable
                .flatMap(result -> {
                    if (result.getCode() == 0) {
                        return HttpServiceGenerator.create(HttpMallService.class).getCarPrice();
                    }
                    return Observable.just(result);
                })
                .doOnSubscribe(disposable -> DialogUtil.showLoadingDialog((FragmentActivity) getContext()))
                .doOnTerminate(() -> DialogUtil.dismissLoadingDialog((FragmentActivity) getContext()))
                , new HttpResultObserver() {
            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpSuccess(Object data, String msg) {
                // The data is a price summary only when the delete returned code 0 and the price
                // call followed; otherwise the stored total keeps its old value. Whenever this
                // runs, the list reloads and the view hears about both the delete and the price.
                if (data instanceof ShopCarSumPrice) {
                    shopCarSumPrice = (ShopCarSumPrice) data;
                }
                onLoadData();
                getView().onDeleteProductSuccess();
                getView().onCarPriceGet();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 更改购物车商品选择状态
     * @param shopCarIdList 购物车中需要更新的商品ID列表
     * @param pos 列表的position
     * @param isSelect 是否勾选
     */
    public void updateProductCartStatus(List<Integer> shopCarIdList,List<Integer> pos,boolean isSelect) {

        // A null or empty id list returns before any request, so no dialog appears and no callback
        // fires.
        if(shopCarIdList == null || shopCarIdList.size() <= 0){
            return;
        }

        Map<String, Object> params = new HashMap<>();

        // Unlike deleteProduct, the ids go as a JSON list rather than a comma string. The flag is
        // sent as 1 for selected and 0 for cleared.
        params.put("cartIds", shopCarIdList);
        params.put("selectStatus", isSelect ? 1 : 0);

        RequestBody requestBody = HttpUtil.generateBody(params);

        Observable<HttpResult<Object>> observable = HttpServiceGenerator.create(HttpMallService.class).updateProductCartStatus(requestBody);

        // Chains getCarPrice after code 0 in the same way as deleteProduct. doFinally closes the
        // dialog on completion, on error and also when the subscription is disposed.
        onCallHttpRequest(observable
                        .flatMap(result -> {
                            if (result.getCode() == 0) {
                                return HttpServiceGenerator.create(HttpMallService.class).getCarPrice();
                            }
                            return Observable.just(result);
                        })
                        .doOnSubscribe(disposable -> DialogUtil.showLoadingDialog((FragmentActivity) getContext()))
                        .doFinally(()->DialogUtil.dismissLoadingDialog((FragmentActivity) getContext()))
                , new HttpResultObserver() {

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpSuccess(Object data, String msg) {
                // onLoadData is started first and the view callbacks run after it. pos is handed
                // back unchanged, so the view knows which rows the change concerned.
                if (data instanceof ShopCarSumPrice) {
                    shopCarSumPrice = (ShopCarSumPrice) data;
                }
                onLoadData();
                getView().onUpdateProductCartStatusSuccess(pos);
                getView().onCarPriceGet();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ArrayList<SKUBean> getSkuBeans() {
        return skuBeans;
    }

    public void setSkuBeans(ArrayList<SKUBean> skuBeans) {
        this.skuBeans = skuBeans;
    }

    public String getCartIds() {
        return cartIds;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    /**
     * Returns the last stored summary, or null before any price has arrived.
     */
    public ShopCarSumPrice getCarSumPrice(){
        return shopCarSumPrice;
    }

}
