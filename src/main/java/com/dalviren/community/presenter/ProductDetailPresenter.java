/*
 * Presenter for a product detail screen. It chooses which of three detail endpoints to query from
 * the zero-buy flag and the activity ids, and it runs follow-up requests for SKUs, one comment,
 * the cart count, adding to the cart, praise, follow, share and posters, passing results to the
 * view. Its public fields hold the loaded product, the chosen SKU and the activity flags, and the
 * price and score getters read all of them together. The spike and group-buying countdowns share
 * one Disposable and one tips LiveData, and onDestroy disposes that Disposable. Most methods
 * dereference product, so it must be set before they run.
 */
package com.dalviren.community.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.common.utils.HttpUtil;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.toolkit.time.TimeUtils;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalviren.community.bean.ActionResultBean;
import com.dalviren.community.bean.PagerBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.bean.ProductGroupBuyingDataBean;
import com.dalviren.community.bean.ProductSpikesDataBean;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.ShareBean;
import com.dalviren.community.iview.ProductDetailView;
import com.dalviren.community.service.HttpCommunityService;
import com.dalviren.community.service.HttpMallService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProductDetailPresenter
        extends BaseDetailPresenter<ProductDetailView> {

    /**
     * 商品ID
     */
    public String id;

    /**
     * 商品信息实体类
     */
    public ProductBean product;

    /**
     * 商品型号的信息实体类
     */
    public SKUBean sku;

    /**
     * 商品型号Id
     */
    public int skuId;

    /**
     * 购买数量
     */
    public int chooseCount = 1;

    /**
     * 是否是0元购活动商品
     */
    public boolean isZeroBuy;

    /**
     * 是否是免费领活动商品
     */
    public boolean isProductFree;

    /**
     * 是否是第一次点击0元购商品
     */
    public boolean isFirstClickZeroBuy = true;

    /**
     * 活动商品Id
     */
    public int activityProductId = -1;

    /**
     * 商城活动类别
     */
    public int mallType = -1;

    /**
     * 0元购状态
     */
    public int zeroBuyStatus = -1;

    /**
     * 拼团id
     */
    public int groupId = -1;

    /**
     * 是否需要固定GroupId
     */
    public boolean hasFixedGroupId;

    /**
     * 是否为折扣商品
     */
    public boolean isDiscount;

    /**
     * 计时器
     */
    public Disposable countdownDisposable;

    //region  限时抢购相关数据

    /**
     * 倒计时提示
     */
    public MediatorLiveData<String> _countdownTips = new MediatorLiveData<>();

    /**
     * Read-only view of the countdown text. Both countdown methods post into the same
     * _countdownTips, so the text comes from whichever countdown was started last.
     */
    public LiveData<String> countdownTips = _countdownTips;

    /**
     * 商品秒杀状态 0-未开始 1-进行中 2-已过期
     */
    public MediatorLiveData<Integer> _spikeStatus = new MediatorLiveData<>();

    /**
     * Set once, at the start of startSpikeCountDown, from the spike data's status. The per-second
     * ticker never updates it, so it changes only when the countdown is restarted.
     */
    public LiveData<Integer> spikeStatus = _spikeStatus;

    //endregion

    //region 拼团相关数据

    /**
     * 商品拼团状态 0-未开始 1-进行中 2-已过期
     */
    public MediatorLiveData<Integer> _groupBuyingStatus = new MediatorLiveData<>();

    /**
     * Posted once by startGroupBuyingDown from the group-buying data's status. Like spikeStatus,
     * it is not refreshed while the timer runs.
     */
    public LiveData<Integer> groupBuyingStatus = _groupBuyingStatus;

    //endregion 拼团相关数据

    public void setProperty(String id) {
        // The id becomes productId in the plain detail request, the SKU list, the comment query
        // and checkUserType.
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Supplies the request behind the inherited detail load, which the countdown tickers also
     * trigger through onLoadData. The request depends on the isZeroBuy, activityProductId and
     * mallType values at the moment of the call.
     */
    @Override
    public Observable<HttpResult<ProductBean>> onLoadDataHttpRequest() {
        HashMap<String, Object> body = new HashMap<>();
        // Zero-buy is checked first, so it wins even when mallType is set. The activity branch
        // needs both ids above their -1 default: activityProductId=12 with mallType=-1 falls
        // through to the plain productId query.
        if (isZeroBuy()) {
            //0元购商品用活动商品Id查询
            body.put("activityProductId", activityProductId);
            return HttpServiceGenerator.create(HttpMallService.class).getZeroBuyProductDetail(body);
        } else if (activityProductId > -1 && mallType > -1) {
            //带活动类型的活动商品详情
            body.put("activityProductId", activityProductId);
            body.put("activityType", mallType); //为了区分出来是哪一种类型的活动
            return HttpServiceGenerator.create(HttpMallService.class).getProductActivityDetail(body);
        } else {
            //普通商品详情
            body.put("productId", id);
            // Plain path, used when the product is not zero-buy and either activity id is still at
            // its default.
            return HttpServiceGenerator.create(HttpMallService.class).getProductDetail(body);
        }
    }

    public ProductBean getProduct() {
        return product;
    }

    /**
     * Price getters and running countdown tickers read this field on every call or tick, so
     * replacing it changes what they see from then on.
     */
    public void setProduct(ProductBean product) {
        this.product = product;
    }

    /**
     * 请求商品规格列表
     */
    public void onLoadSKUList() {
        // Needs product to be non-null. Activity type 5 also sends the spike activityProductId and
        // the type. Type 7 sends only the type. Any other type sends just productId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", id);
        if (product.getActivityType() == 5) {
            map.put("activityProductId", product.getSpikeData().getActivityProductId());
            map.put("activityType", product.getActivityType());
        }
        if (product.getActivityType() == 7) {
            map.put("activityType", product.getActivityType());
        }
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class)
                        .getSkuByProductId(map),
                new HttpResultObserver<List<SKUBean>>() {
                    @Override
                    public void onHttpSuccess(List<SKUBean> data, String message) {
                        // The whole SKU list goes to the view, and this presenter does not store
                        // it; the chosen one comes back through setSku.
                        getView().onSKUListDataChange(data);

                    }

                    @Override
                    public void onHttpFail(int resultcode, String error) {
                        getView().onHttpError(resultcode, error);
                    }
                });
    }

    public void shareActivityProduct() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).shareActivityProduct(),
                new HttpResultObserver<ShareBean>() {
                    @Override
                    public void onHttpSuccess(ShareBean data, String message) {
                        // A successful share shows a toast only when the response says points were
                        // added; otherwise it is silent.
                        if (data.isAddScore()) {
                            getView().showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String message) {
                        getView().showToast(message);
                    }
                });
    }

    public SKUBean getSku() {
        return sku;
    }

    /**
     * A null sku makes the price and score getters fall back to product-level values.
     */
    public void setSku(SKUBean sku) {
        this.sku = sku;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public void setChooseCount(int chooseCount) {
        this.chooseCount = chooseCount;
    }

    /**
     * 获取商品评论列表数据
     */
    public void onLoadOneProductComment() {
        // Page 1 with size 1 fetches only the first comment for the detail screen's preview.
        HashMap<String, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 1);
        map.put("productId", id);
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getOneProductCommentList(map), new HttpResultObserver<PagerBean<PostBean>>() {
            @Override
            public void onHttpSuccess(PagerBean<PostBean> data, String message) {
                // The whole pager is handed over, so the view can read its totals as well as the
                // single post.
                getView().onLoadOneProductComment(data);
            }

            @Override
            public void onHttpFail(int resultcode, String error) {
                getView().onHttpError(resultcode, error);
            }

            @Override
            public void onNetWorkError(String error) {
                getView().onHttpNetworkError(error);
            }
        });
    }

    public void getPosterUrl(Map<String, Object> map, HttpResultObserver<UrlBean> observer) {
        // The caller supplies the observer, so all result handling for the poster URL stays with
        // the caller.
        RequestBody body = HttpUtil.generateBody(map);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getPosterUrl(body), observer);
    }

    /**
     * Sends a praise toggle for a post. The response's userActionId is written back onto the item,
     * so the next toggle on the same item sends it as "id".
     */
    public void onClickPraise(final PostBean item) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contentType", item.getContentType()); // 内容类别
        map.put("contentId", item.getContentId()); // 内容Id
        map.put("type", 2);
        if (item.getUserDto() != null) {
            map.put("publishId", item.getUserDto().getUserId()); // 发布者Id

        }
        // When both userDto and user are present, this second put overwrites publishId with the
        // user's id.
        if (item.getUser() != null) {
            map.put("publishId", item.getUser().getUserId()); // 发布者Id

        }
        if (!TextUtils.isEmpty(item.getUserActionId())) {
            map.put("id", item.getUserActionId()); //点赞id
        }
        // The action follows the item's current flag: 1 when isPraise is true, otherwise 2. The
        // flag itself is not changed here.
        map.put("actionType", item.isPraise() ? 1 : 2); // 动作类型

        // The map is serialized to JSON with Gson here, whereas getPosterUrl builds its body
        // through HttpUtil.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).userAction(body), new HttpResultObserver<ActionResultBean>() {
            @Override
            public void onHttpSuccess(ActionResultBean data, String message) {
                super.onHttpSuccess(data, message);
                item.setUserActionId(data.getUserActionId());
                if (!TextUtils.isEmpty(data.getMsg())) {
                    getView().showToast(data.getMsg());
                }
            }
        });
    }

    /**
     * 点击选中商品的规格，添加商品到购物车操作
     */
    public void createProductCart(int skuID, int count) {
        // Uses the passed SKU id and count, not the sku or chooseCount fields, so callers must
        // pass the values they want.
        HashMap<String, Object> map = new HashMap<>();
        map.put("productSkuId", skuID);
        map.put("productSkuCount", count);
        // The success payload is ignored. Only the fact that the request succeeded reaches the
        // view.
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).createProductCart(map), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String message) {
                //添加购物车成功
                getView().onCreateProductCartSuccess();
            }

            @Override
            public void onHttpFail(int resultcode, String error) {
                super.onHttpFail(resultcode, error);
                getView().showToast(error);
            }

            @Override
            public void onNetWorkError(String error) {
                super.onNetWorkError(error);
                getView().showToast(error);
            }
        });
    }

    /**
     * 查询购物车商品总数量
     */
    public void getProductCartTotalCount() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getProductCartTotalCount(), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String message) {
                // The count stays 0 when data is null, cannot be read as a JsonObject, or lacks
                // totalCount. So every successful response still gives the view a number. For
                // example, {"totalCount":4} gives 4, and {} gives 0.
                int cartCount = 0;
                if (data != null) {
                    JsonObject mShopCarCountJson = JsonUtil.fromJson(data, JsonObject.class);
                    if (mShopCarCountJson != null && mShopCarCountJson.has("totalCount")) {
                        cartCount = mShopCarCountJson.get("totalCount").getAsInt();
                    }
                }
                getView().onGetProductCartSuccess(cartCount);
            }

            @Override
            public void onHttpFail(int resultcode, String error) {
                super.onHttpFail(resultcode, error);
                getView().showToast(error);
            }

            @Override
            public void onNetWorkError(String error) {
                super.onNetWorkError(error);
                getView().showToast(error);
            }
        });
    }

    public void toFollowOrCancle(UserBean user, int type) {

        HashMap<String, Object> map = new HashMap<>();
        // The type is sent unchanged. On success a FocusChangeBean carrying the returned status
        // and the constant 3 is handed to the inherited post, and a null response skips it.
        map.put("userId", user.getUserId());
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).toFollowOrCancle(body), new HttpResultObserver<StatusBean>() {
            @Override
            public void onHttpSuccess(StatusBean data, String message) {
                super.onHttpSuccess(data, message);
                if (data != null) {
                    post(new FocusChangeBean(user.getUserId(), user.getAccount(), user.getNickName(), data.getStatus(), 3));
                }
            }

            @Override
            public void onNetWorkError(String error) {
                getView().showToast(error);
            }

            @Override
            public void onHttpFail(int resultcode, String error) {
                super.onHttpFail(resultcode, error);
                getView().showToast(error);
            }
        });
    }

    public void onCheckUserType() {
        // A success payload is forwarded only when it holds both showType and msg; otherwise
        // nothing reaches the view. HTTP failures go to onCheckUserTypeFail, while network errors
        // only show a toast.
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).checkUserType(id, false), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String message) {
                if (data == null) {
                    return;
                }
                JsonObject mShopCarCountJson = JsonUtil.fromJson(data, JsonObject.class);
                if (mShopCarCountJson == null) {
                    return;
                }
                if (mShopCarCountJson.has("showType") && mShopCarCountJson.has("msg")) {
                    int showType = mShopCarCountJson.get("showType").getAsInt();
                    String msg = mShopCarCountJson.get("msg").getAsString();
                    getView().onCheckUserTypeSuccess(showType, msg);
                }
            }

            @Override
            public void onNetWorkError(String error) {
                getView().showToast(error);
            }

            @Override
            public void onHttpFail(int resultcode, String error) {
                getView().onCheckUserTypeFail(error);
            }

        });

    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public boolean isZeroBuy() {
        return isZeroBuy;
    }

    public boolean isProductFree() {
        return isProductFree;
    }

    public void setProductFree(boolean productFree) {
        this.isProductFree = productFree;
    }

    /**
     * Switches onLoadDataHttpRequest to the zero-buy endpoint and changes which branch the price
     * and score getters take.
     */
    public void setZeroBuy(boolean zeroBuy) {
        this.isZeroBuy = zeroBuy;
    }

    public void setActivityProductId(int activityProductId) {
        this.activityProductId = activityProductId;
    }

    public int getActivityProductId() {
        return activityProductId;
    }

    public boolean isFirstClickZeroBuy() {
        return isFirstClickZeroBuy;
    }

    public void setFirstClickZeroBuy(boolean firstClickZeroBuy) {
        isFirstClickZeroBuy = firstClickZeroBuy;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public int getMallType() {
        return mallType;
    }

    /**
     * Takes effect in onLoadDataHttpRequest only together with an activityProductId above -1.
     */
    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops whichever countdown is running, so no tick posts tips or reloads data after the
        // presenter is destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * 开始秒杀倒计时
     */
    public void startSpikeCountDown() {
        // Without spike data the method returns before posting a status or touching an existing
        // timer.
        if (product.getSpikeData() == null) {
            return;
        }
        _spikeStatus.postValue(product.getSpikeData().getStatus());

        // Spike and group-buying timers share this field, so starting one cancels the other and
        // never leaves two tickers running.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // An initial delay of 0 makes the first tick fire at once and then once per second. Ticks
        // are produced on the computation scheduler and handled on the main thread.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // The product field is read on each tick, so a product replaced after a reload
                    // is picked up without restarting the timer.
                    if (product.getSpikeData() == null) {
                        return;
                    }
                    ProductSpikesDataBean spikesData = product.getSpikeData();
                    // 该商品处于未开始抢购的状态
                    if (spikesData.getStatus() == 0) {
                        // Remaining milliseconds until the locally held start time, measured
                        // against TimeAsyncManager's clock. Integer division gives whole seconds:
                        // 90500 ms becomes 90.
                        long countDownMs = spikesData.getLocalStartTime() - TimeAsyncManager.getCurrentTimeMillis();
                        if (countDownMs > 0) {
                            String time = TimeUtils.formatDuration(countDownMs / 1000);
                            String tips = time + " 开始";
                            _countdownTips.postValue(tips);
                            return;
                        } else {
                            // The timer is disposed first, and the detail is reloaded only if the
                            // server reported a positive time until start. The status stays 0, so
                            // the later status checks do nothing on this tick.
                            countdownDisposable.dispose();
                            if (spikesData.getBeginSeconds().intValue() > 0) { // 倒计时结束
                                //重新加载数据
                                onLoadData();
                            }
                        }
                    }

                    if (spikesData.getStatus() == 1) {    // 该商品处于正在抢购的状态
                        // Same scheme with the end time: 3000 ms left shows a 3-second duration
                        // followed by " 结束".
                        long countDownMs = spikesData.getLocalEndTime() - TimeAsyncManager.getCurrentTimeMillis();
                        if (countDownMs > 0) {
                            String time = TimeUtils.formatDuration(countDownMs / 1000);
                            String tips = time + " 结束";
                            _countdownTips.postValue(tips);
                            return;
                        } else {
                            countdownDisposable.dispose();
                            if (spikesData.getEndSeconds() > 0) { // 倒计时结束
                                //重新加载数据
                                onLoadData();
                            }
                        }
                    }
                    // Any status of 2 or more shows the ended text once and stops the timer.
                    // Errors from the ticker are only printed.
                    if (spikesData.getStatus() > 1) {// 该商品处于结束的状态
                        _countdownTips.postValue("活动已结束");
                        countdownDisposable.dispose();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 开始拼团倒计时
     */
    public void startGroupBuyingDown() {
        if (product.getGroupBuyingData() == null) {
            return;
        }
        // Group-buying version of the spike countdown. It shares the same Disposable and tips
        // LiveData, but posts its status to _groupBuyingStatus.
        _groupBuyingStatus.postValue(product.getGroupBuyingData().getStatus());

        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    ProductGroupBuyingDataBean groupBuyingData = product.getGroupBuyingData();
                    if (groupBuyingData == null) {
                        return;
                    }
                    // 拼团活动未开始
                    if (groupBuyingData.getStatus() == 0) {
                        // Counts down to the local start time, reloading afterwards only if
                        // getUntilActivityStartSecond is positive.
                        long countDownMs = groupBuyingData.getLocalStartTime() - TimeAsyncManager.getCurrentTimeMillis();
                        if (countDownMs > 0) {
                            String time = TimeUtils.formatDuration(countDownMs / 1000);
                            String tips = time + " 开始";
                            _countdownTips.postValue(tips);
                            return;
                        } else {
                            countdownDisposable.dispose();
                            if (groupBuyingData.getUntilActivityStartSecond() > 0) { // 倒计时结束
                                //重新加载数据
                                onLoadData();
                            }
                        }
                    }

                    //拼团活动进行中
                    if (groupBuyingData.getStatus() == 1) {
                        // Counts down to the local end time, and the reload depends on
                        // getUntilActivityEndSecond being positive.
                        long countDownMs = groupBuyingData.getLocalEndTime() - TimeAsyncManager.getCurrentTimeMillis();
                        if (countDownMs > 0) {
                            String time = TimeUtils.formatDuration(countDownMs / 1000);
                            String tips = time + " 结束";
                            _countdownTips.postValue(tips);
                            return;
                        } else {
                            countdownDisposable.dispose();
                            if (groupBuyingData.getUntilActivityEndSecond() > 0) { // 倒计时结束
                                //重新加载数据
                                onLoadData();
                            }
                        }
                    }

                    //拼团活动已结束
                    if (groupBuyingData.getStatus() > 1) {// 该商品处于结束的状态
                        // Ended state: the final text is posted and the timer stops for good until
                        // a countdown is started again.
                        _countdownTips.postValue("活动已结束");
                        countdownDisposable.dispose();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 记录选择的拼团Id
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isHasFixedGroupId() {
        return hasFixedGroupId;
    }

    /**
     * Only stored and returned here; no method in this class reads it.
     */
    public void setHasFixedGroupId(boolean hasFixedGroupId) {
        this.hasFixedGroupId = hasFixedGroupId;
    }

    /**
     * 显示的商品价格
     */
    public Double getShowShopPrice() {
        // Chooses the displayed price in priority order. A zero-buy product with zero-purchase
        // data shows its activity price only while that data's status is 2, and the shop price
        // otherwise. With no sku, or a zero-buy product lacking that data, the product's discount
        // price applies when isDiscount is set. Otherwise the SKU's discount or shop price is
        // used.
        if (isZeroBuy() && product.getZeroPurchaseData() != null) {
            if (product.getZeroPurchaseData().getStatus() == 2) {
                return product.getZeroPurchaseData().getActivityPrice();
            } else {
                return product.getShopPrice();
            }
        } else if (sku == null || isZeroBuy()) {
            if (product != null) {
                if (isDiscount() && product.getDiscountData() != null) {
                    return product.getDiscountData().getDiscountPrice();
                } else {
                    return product.getShopPrice();
                }
            }
        } else {
            if (isDiscount() && sku.getDiscountData() != null) {
                return sku.getDiscountData().getDiscountPrice();
            } else {
                return sku.getShopPrice();
            }
        }
        // Reached only when both sku and product are null, so callers can receive null.
        return null;

    }

    /**
     * 显示的商品积分
     */
    public Integer getShowScore() {
        // Uses the user's zeroBuyStatus, not the product's zero-purchase status. With
        // zeroBuyStatus=2 the score is 0. At product level no discount score is applied, unlike
        // the SKU branch.
        if (isZeroBuy() && getZeroBuyStatus() == 2) {
            return 0;
        } else if (sku == null || isZeroBuy()) {
            if (product != null) {
                return product.getScorePrice();
            }
        } else {
            if (isDiscount() && sku.getDiscountData() != null) {
                return sku.getDiscountData().getDiscountScore();
            } else {
                return sku.getScorePrice();
            }
        }
        return null;
    }

    /**
     * 是否显示原价
     */
    public boolean showOriginPrice() {
        //0元购
        boolean showOriginZeroBuy = (isZeroBuy() && product.getZeroPurchaseData() != null) && product.getZeroPurchaseData().getStatus() == 2 && zeroBuyStatus != 3;
        //折扣购买
        boolean showOriginDiscount = (isDiscount() && sku != null && sku.getDiscountData() != null);
        //拼团
        boolean showOriginGroupBuying = product.getActivityType() == 7 && product.getGroupBuyingData() != null && product.getGroupBuyingData().getStatus() == 1;
        //秒杀
        boolean showOriginSpike = product.getActivityType() == 5 && product.getSpikeData() != null;
        // Any single reason shows the original price. Zero-buy needs data status 2 and a user
        // status other than 3. Discount counts only at SKU level. Group buying counts only while
        // its status is 1, and spike counts whenever spike data exists, whatever its status.
        // Requires product to be non-null.
        return showOriginZeroBuy || showOriginDiscount || showOriginGroupBuying || showOriginSpike;
    }

    /**
     * 获取原商品价格
     */
    public Double getOriginPrice() {
        // Undiscounted price, preferring the chosen SKU. If sku is null, product must be non-null.
        if (sku != null) {
            return sku.getShopPrice();
        }
        return product.getShopPrice();
    }

    /**
     * 获取原商品积分
     */
    public Integer getOriginScore() {
        // Same preference as getOriginPrice: the SKU's score first, then the product's.
        if (sku != null) {
            return sku.getScorePrice();
        }
        return product.getScorePrice();
    }

    /**
     * 0元购用户参与状态
     */
    public void setZeroBuyStatus(int zeroBuyStatus) {
        // Defaults to -1. getShowScore checks it for 2 and showOriginPrice checks it for 3.
        this.zeroBuyStatus = zeroBuyStatus;
    }

    public int getZeroBuyStatus() {
        return zeroBuyStatus;
    }
}
