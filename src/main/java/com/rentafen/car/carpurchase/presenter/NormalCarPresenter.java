package com.rentafen.car.carpurchase.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.model.ResponseList;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.google.gson.Gson;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.OfflineStoreModel;
import com.lanrifen.common.bean.OrderStatus;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.ApiService;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.business.common.model.CarHomeBean;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.bean.HasNoPayOrder;
import com.rentafen.car.carpurchase.bean.OnLinePickResult;
import com.rentafen.car.carpurchase.bean.RequestVideoModel;
import com.lanrifen.common.bean.OuterBean;
import com.rentafen.car.carpurchase.iview.NormalCarView;
import com.rentafen.car.carpurchase.services.CarHomeApi;

import com.dalviren.pay.DalvirenPay;
import com.dalviren.pay.DalvirenPayCallback;
import com.dalviren.pay.DalvirenPayCloseResult;
import com.rentafen.alipay.PayCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter of the car tab's purchase pages (BaseCarHomePageFragment and its pages): the home
 * pictures, the booking activity, the topic list, the exterior colours, the nearest offline
 * store, share links and posters, and the order the loan and service pack entries are opened
 * for. Each section reaches the view through one NormalCarView call.
 */
public class NormalCarPresenter extends BaseDetailPresenter<NormalCarView> {

    /** The topic list type these pages ask for (the value the other callers of the list send). */
    public static final int TOPIC_TYPE = 0;

    /** Loan screen modes (CarLoanActivity's "type"): by order id, by wish id, all plans. */
    public static final int LOAN_BY_ORDER = 1;
    public static final int LOAN_BY_WISH = 2;
    public static final int LOAN_ALL = 3;

    public String carOrderBaseId;
    public int wishId;

    /** The order page's order: the car picked (an order id, or a wish id for wish orders) and its order type. */
    public String selectedCar;
    public int carType;
    /** The order the page's entries open (the loaded order's bigpayId). */
    public String orderId;
    /** The picked plate number of the order ("" until the order page shows its selection task). */
    public String carNumber = "";
    /** The amount the pay dialog charges (the loaded order's spread). */
    public double spread;
    /** The order sub type a payment is made for (OrderSubType: 1 intention money, 4 the whole car). */
    public int orderStage = 1;
    /** The order as last loaded by the order page. */
    public OrderStatus orderStatus;

    private CarHomeApi carHomeApi() {
        return HttpServiceGenerator.create(CarHomeApi.class);
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public int getWishId() {
        return wishId;
    }

    /** The order the loan, service pack and delivery entries are opened for ("" when none). */
    public String getCarId() {
        if (!TextUtils.isEmpty(carOrderBaseId)) {
            return carOrderBaseId;
        }
        String cached = CarCacheUtils.getCarOrderBaseId();
        return cached == null ? "" : cached;
    }

    /** The wish the loan screen reads its plan by (its "wishID"). */
    public int getLoanType() {
        return wishId;
    }

    /** Which plans the loan screen shows: the order's, the wish's, or all of them. */
    public int getLoanPlan() {
        if (!TextUtils.isEmpty(getCarId())) {
            return LOAN_BY_ORDER;
        }
        return wishId != 0 ? LOAN_BY_WISH : LOAN_ALL;
    }

    /** The pictures of the car home page. */
    public void loadCarHome() {
        onCallHttpRequest(carHomeApi().getCarHomeImgUrl(), new HttpResultObserver<CarHomeBean>() {
            @Override
            public void onHttpSuccess(CarHomeBean data, String msg) {
                if (data != null && getView() != null) {
                    getView().showCarHome(data);
                }
            }
        });
    }

    /** Asked on every visible pass: the current booking activity of the cached order. */
    public void refresh() {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getG05ConfigTime(getCarId()),
                new HttpResultObserver<CarG05ActBean>() {
                    @Override
                    public void onHttpSuccess(CarG05ActBean data, String msg) {
                        if (data != null && getView() != null) {
                            getView().showG05Act(data);
                        }
                    }
                });
    }

    /** The topic entries (purchase plans) of the page. */
    public void loadTopicIntoConfigs() {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getTopicIntoConfigList(TOPIC_TYPE),
                new HttpResultObserver<List<TopicIntoConfigList>>() {
                    @Override
                    public void onHttpSuccess(List<TopicIntoConfigList> data, String msg) {
                        if (data != null && getView() != null) {
                            getView().showTopicIntoConfigLists(data);
                        }
                    }
                });
    }

    /** The exterior colours for a digital change; the screen number travels back with them. */
    public void loadOuterBean(final DigitalChange digitalChange) {
        onCallHttpRequest(carHomeApi().getOuterColorTypeListV2(JsonUtil.generateBody(digitalChange)),
                new HttpResultObserver<OuterBean>() {
                    @Override
                    public void onHttpSuccess(OuterBean data, String msg) {
                        if (data == null || getView() == null) {
                            return;
                        }
                        data.setScrNum(digitalChange.getScrNum());
                        getView().onOuterBeanSelected(data);
                    }
                });
    }

    /** The offline store nearest to the position (0, 0 when the position is unknown). */
    public void updateLocation(double latitude, double longitude) {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class)
                        .queryOfflineCarStore(null, String.valueOf(longitude), String.valueOf(latitude), 1, 1),
                new HttpResultObserver<ResponseList<OfflineStoreModel>>() {
                    @Override
                    public void onHttpSuccess(ResponseList<OfflineStoreModel> data, String msg) {
                        if (data == null || data.getRecords() == null || data.getRecords().isEmpty() || getView() == null) {
                            return;
                        }
                        getView().showOfflineStore(data.getRecords().get(0));
                    }
                });
    }

    /** Records the share and answers its hsd code. */
    public void postShareLink(PostShareBean postShareBean, HttpObserver<HsdBean> httpObserver) {
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postShareBean));
        onCallHttpRequest(HttpServiceGenerator.create(ApiService.class).postShareLink(body), httpObserver);
    }

    /** The QR code url of a poster. */
    public void getPosterUrl(Map<String, Object> map, HttpObserver<UrlBean> httpObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(ApiService.class).getPosterUrl(ExceptionFormat.toRequestBody(map)), httpObserver);
    }

    /** Whether the user has an unpaid booking order. */
    public void queryNoPayOrder(HttpObserver<HasNoPayOrder> httpObserver) {
        onCallHttpRequest(carHomeApi().checkHasMangNotPayOrder(), httpObserver);
    }

    // ---- the order page (OrderStatusFragment) ----

    /**
     * The order page's order: the one the car tab last picked (cached by the car picker and the
     * car tab), else the car handed in through setSelectedCar / setCarType.
     */
    @Override
    public Observable<HttpResult<OrderStatus>> onLoadDataHttpRequest() {
        String car = CarCacheUtils.getCarOrderBaseId();
        int type = CarCacheUtils.getCarOrderType();
        if (TextUtils.isEmpty(car)) {
            car = selectedCar;
            type = carType;
        }
        int wish = CarCacheUtils.getCarWishId();
        if (wish <= 0) {
            wish = wishId;
        }
        return carHomeApi().getOrderStatus(car == null ? "" : car, type, wish);
    }

    /** Keeps the loaded order (its pay id) before the view gets it. */
    @Override
    public void onHttpDataGet(Object data) {
        if (data instanceof OrderStatus) {
            orderStatus = (OrderStatus) data;
        }
        super.onHttpDataGet(data);
    }

    /** The order; it comes back through the view's onHttpDataGet. */
    public void requestInitData() {
        onLoadData();
    }

    /** The page's topic entries. */
    public void requestPageConfig() {
        loadTopicIntoConfigs();
    }

    /** Asked on every visible pass: the pictures of the page. */
    public void loadHomeData() {
        loadCarHome();
    }

    /** Loads the order again. */
    public void refreshOrder() {
        onLoadData();
    }

    /** After the order is loaded: the booking activity of that order. */
    public void loadOrderExtras() {
        refresh();
    }

    public void setSelectedCar(String selectedCar) {
        this.selectedCar = selectedCar;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setSpread(double spread) {
        this.spread = spread;
    }

    public double getPayPrice() {
        return spread;
    }

    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }

    /** The pay order of the loaded order, else the order itself. */
    public String getPayId() {
        if (orderStatus != null && !TextUtils.isEmpty(orderStatus.payId)) {
            return orderStatus.payId;
        }
        return getOrderId();
    }

    /** Deletes the wish order; the view then has the car tab reload its orders. */
    public void cancelWishOrder(int wishId) {
        Map<String, Object> body = new HashMap<>();
        body.put("wishId", wishId);
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).deleteWishOrder(JsonUtil.generateBody(body)),
                new HttpResultObserver<Object>() {
                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        if (getView() != null) {
                            getView().onDataRefreshed(data);
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        if (getView() != null) {
                            getView().showToast(msg);
                        }
                    }
                });
    }

    /** The online number pick of the order; the view opens the pick screen it calls for. */
    public void queryOnlinePick() {
        onCallHttpRequest(carHomeApi().getUserSelectNum(getOrderId()), new HttpResultObserver<OnLinePickResult>() {
            @Override
            public void onHttpSuccess(OnLinePickResult data, String msg) {
                if (data != null && getView() != null) {
                    getView().onLinePicked(data);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }

    /**
     * Asks whether the advisor can take a call (type 1: the phone icon, 2: the message icon); the
     * view then starts the call or chat with the advisor's account (uflag).
     */
    public void contactAdvisor(Integer userId, String nickname, String avatar, String uflag, int type) {
        onCallHttpRequest(carHomeApi().requestVideo(userId, type), new HttpResultObserver<RequestVideoModel>() {
            @Override
            public void onHttpSuccess(RequestVideoModel data, String msg) {
                if (data != null && getView() != null) {
                    getView().handleVideoRequest(data, type, uflag, uflag, nickname);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }

    /**
     * Pays payId with the dialog's pay type (DalvirenPay.payTypeMapDialog) for the order sub type
     * set by setOrderStage; the callback hears paid, not paid or a message.
     */
    public void startPay(Activity activity, int payType, String carNumber, String payId, PayCallback callback) {
        DalvirenPay.PAY_TYPE type = DalvirenPay.payTypeMapDialog.get(payType);
        if (type == null || !(activity instanceof AppCompatActivity) || TextUtils.isEmpty(payId)) {
            if (callback != null) {
                callback.onPayError("-1", "不支持的支付方式");
            }
            return;
        }
        DalvirenPay.pay((AppCompatActivity) activity, payId, type, orderStage, new DalvirenPayCallback() {
            @Override
            public void onPayClose(DalvirenPayCloseResult result) {
                if (callback != null) {
                    callback.onPayFailed(result.getPayCode(), result.getPayMsg());
                }
            }

            @Override
            public void onPaySuccess() {
                if (callback != null) {
                    callback.onPaySuccessDelayed();
                }
            }

            @Override
            public void toastError(String message) {
                if (callback != null) {
                    callback.onShowMessage("-1", message);
                }
            }
        });
    }

    /** A payment given up: its pay session is closed and the order loaded again. */
    public void cancelPayment(String payId, String carNumber) {
        if (TextUtils.isEmpty(payId)) {
            refreshOrder();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", payId);
        params.put("orderType", orderStage);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).closeOrderPay(params), new HttpResultObserver<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                refreshOrder();
            }
        });
    }
}
