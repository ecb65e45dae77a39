/*
 * Holds the state of a car pre-order screen and sends its network requests, passing each result on
 * to the attached view. Most methods follow one pattern: build an Observable from
 * HttpServiceGenerator.create(...) and pass it to onCallHttpRequest with an HttpResultObserver.
 * That observer's success callback calls a view method, and its failure callbacks show a toast or
 * report the failure. Public fields for the wish, order ids, region and selected shop are set by
 * the view or by getDmsShopByCoord, then read back when later requests are built. Store lists are
 * cached per city code in storesItem. onGetZ03BookInfo fills carZ03BookData, so it must finish
 * before genReselectOrderBean has anything to convert.
 */
package com.rentafen.car.carpurchase.presenter;

import android.text.TextUtils;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.business.common.model.CarSeriesCode;
import com.lanrifen.business.common.model.StoresBean;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.BaseCarMessage;
import com.lanrifen.common.bean.BigCarOrderResult;
import com.lanrifen.common.bean.CarBookInfo;
import com.lanrifen.common.bean.CarInviteInfo;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.CommonUserBean;
import com.lanrifen.common.bean.G05OrderDetailBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.activity.CarZ03ScheduleActivity;
import com.rentafen.car.carpurchase.bean.BigCarOrderBean;
import com.rentafen.car.carpurchase.bean.BigZ03CarOrderData;
import com.rentafen.car.carpurchase.bean.CarZ03BookData;
import com.rentafen.car.carpurchase.bean.CheckReselectCarOwnerInfo;
import com.rentafen.car.carpurchase.bean.DmsShopBean;
import com.rentafen.car.carpurchase.bean.WishCardData;
import com.rentafen.car.carpurchase.bean.Z03CarReselectOrderBean;
import com.rentafen.car.carpurchase.iview.CarPreOderView;
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService;
import com.rentafen.car.carpurchase.services.CarZ03OrderService;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The base class obtains its detail request from onLoadDataHttpRequest. Callbacks reach the
 * CarPreOderView either through getView() or through the inherited view field.
 */
public class CarPreOderPresenter extends BaseDetailPresenter<CarPreOderView> {
    /**
     * Price summary, set only through setCarSelBottomBean. getSelPriceDetail hands its result to
     * the view and does not store it here.
     */
    public CarSelBottomBean bottomBean;
    /**
     * wishId is read by onLoadDataHttpRequest, getSelPriceDetail, onGetWishCar and
     * createWishOrder. selectShopId is overwritten whenever getDmsShopByCoord succeeds.
     */
    public int wishId, orderType, payOrderType, selectShopId;
    public int carOrderBaseType;
    /**
     * These two values are only held here through their getters and setters; no request in this
     * class reads them.
     */
    public String orderPayId, spreadString;
    public String carOrderBaseId;
    /**
     * Region of the chosen shop. getDmsShopByCoord fills all four from the nearest shop it gets
     * back, and the view may also set them directly.
     */
    public String provinceCode,provinceName,cityName,cityCode;
    public double spreadMoney;

    /**
     * Store lists keyed by city code. Entries are only ever added, never removed, so each city's
     * list is fetched at most once in this presenter's lifetime.
     */
    public Map<String, StoresBean> storesItem = new HashMap<>();
    /**
     * True while a store-list request is in flight. requestStores and requestNewStores both return
     * early while it is set, and each of their callbacks clears it again.
     */
    public boolean isRequestStores=false;

    /**
     * Set only in the reselect branch of onGetZ03BookInfo, from the owner-check response.
     */
    public boolean isCheckCarOwnerInfoFlag;

    public int getWishId() {
        return wishId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    @Override
    public Observable<HttpResult<BaseCarMessage>> onLoadDataHttpRequest() {
        // Uses the current wishId, so setWishId must run before the base class loads its detail.
        return HttpServiceGenerator.create(CarSelService.class).getWishMsg(wishId);
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }
    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }


    public double getSpreadMoney() {
        return spreadMoney;
    }

    public void setSpreadMoney(double spreadMoney) {
        this.spreadMoney = spreadMoney;
    }

    public String getOrderPayId() {
        return orderPayId;
    }

    public void setOrderPayId(String orderPayId) {
        this.orderPayId = orderPayId;
    }

    public int getPayOrderType() {
        return payOrderType;
    }

    public void setPayOrderType(int payOrderType) {
        this.payOrderType = payOrderType;
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * 拿到预约信息
     */
    public void onGetBookInfo() {
        // Looks up booking info by carOrderBaseId. A server failure shows a long toast, while a
        // network error shows a short one.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getBookInfo(getCarOrderBaseId()), new HttpResultObserver<CarBookInfo>() {
            @Override
            public void onHttpSuccess(CarBookInfo data, String msg) {
                getView().onGetBookInfoSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToastLong(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 创建大订单
     */
    public void onCreateBigCarOrderIntention(BigCarOrderBean bean) {
        // The bean is serialized into the request body by JsonUtil.generateBody. A server failure
        // both toasts and calls onCreateBigCarOrderFailed, but a network error only toasts.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).createBigCarOrderIntention(JsonUtil.generateBody(bean)), new HttpResultObserver<BigCarOrderResult>() {
            @Override
            public void onHttpSuccess(BigCarOrderResult data, String msg) {
                getView().onCreateBigCarOrderIntentionSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
                getView().onCreateBigCarOrderFailed(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 创建小订单
     */
    public void onCreateBigCarOrderDeposit(BigCarOrderBean bean) {
        // Unlike the intention order, a server failure here shows no toast. Only
        // onCreateBigCarOrderFailed is called, so the view must show the message itself.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).createBigCarOrderDeposit(JsonUtil.generateBody(bean)), new HttpResultObserver<BigCarOrderResult>() {
            @Override
            public void onHttpSuccess(BigCarOrderResult data, String msg) {
                getView().onCreateBigCarOrderDepositSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onCreateBigCarOrderFailed(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 修改小订单
     */
    public void onChangeBigCarOrderDeposit(BigCarOrderBean bean) {
        // Reports failures through the same onCreateBigCarOrderFailed callback as creation, so the
        // view cannot tell from the callback alone which request failed.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).changeBigCarOrderDeposit(JsonUtil.generateBody(bean)), new HttpResultObserver<BigCarOrderResult>() {
            @Override
            public void onHttpSuccess(BigCarOrderResult data, String msg) {
                getView().onChangeBigCarOrderDepositSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onCreateBigCarOrderFailed(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }


    /**
     * 校验邀请码有效性
     */
    public void onCheckInviteCode(String inviteCode) {
        // On success the view receives the CommonUserBean that the server returns for the code.
        // Server failures use a long toast.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).checkInviteCode(inviteCode), new HttpResultObserver<CommonUserBean>() {
            @Override
            public void onHttpSuccess(CommonUserBean data, String msg) {
                getView().onCheckInviteCodeSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToastLong(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * All result handling is left to the observer the caller passes in; this presenter adds
     * nothing.
     */
    public void onCheckCarProvince(String vin, HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getCarProvince(vin), observer);
    }

    /**
     * 获取车型价格详情
     */
    public void getSelPriceDetail() {
        // Fetches prices for the current wishId. A server failure goes to the view's generic
        // onHttpError rather than a toast.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getSelPriceDetail(wishId), new HttpResultObserver<CarSelBottomBean>() {
            @Override
            public void onHttpSuccess(CarSelBottomBean data, String msg) {
                getView().onGetSelPriceDetailSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onHttpError(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    public CarSelBottomBean getCarSelBottomBean() {
        return bottomBean;
    }

    public void setCarSelBottomBean(CarSelBottomBean bean) {
        bottomBean = bean;
    }


    /**
     * 检验车主信息
     */
    public void checkCarOwnerTransfer(String ownerNum, String certificateType, String mobile, String name, String carCode) {
        // Uses a raw observer, so the success data reaches the view as an untyped Object.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).checkCarOwnerTransfer(ownerNum, certificateType, mobile, name, carCode), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onCheckCarOwnerTransferSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onCheckCarOwnerTransferFailed(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    public String getSpreadString() {
        return spreadString;
    }

    public void setSpreadString(String spreadString) {
        this.spreadString = spreadString;
    }

    /**
     * 获取个人中心邀请信息
     */
    public void getUserInviteInfo() {
        // This is the only request here that also overrides onComplete, so the view is told when
        // the stream finishes as well as getting the data.
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getUserInviteInfo(), new HttpResultObserver<CarInviteInfo>() {
            @Override
            public void onHttpSuccess(CarInviteInfo data, String msg) {
                getView().onGetUserInviteInfoSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onComplete() {
                getView().onHttpCompleted();
            }
        });
    }


    public int getSelectShopId() {
        return selectShopId;
    }

    public void setSelectShopId(int selectShopId) {
        this.selectShopId = selectShopId;
    }

    /**
     * Chooses which path onGetZ03BookInfo takes: a plain booking lookup when false, or a rebuild
     * from the existing order detail when true.
     */
    public boolean isReselect = false;

    public boolean isReselect() {
        return isReselect;
    }

    public void setReselect(boolean reselect) {
        isReselect = reselect;
    }

    /**
     * 大产品-拿到想要的车
     */
    public void onGetWishCar() {
        // Uses the Z03 order service's wish lookup, not the CarSelService one used by
        // onLoadDataHttpRequest, and delivers WishCardData.
        onCallHttpRequest(HttpServiceGenerator.create(CarZ03OrderService.class).getWishMsg(wishId), new HttpResultObserver<WishCardData>() {
            @Override
            public void onHttpSuccess(WishCardData data, String msg) {
                getView().onGetZ03Wish(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToastLong(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * As with onCheckCarProvince, the caller's observer handles the whole response.
     */
    public void onCheckReselectCarOwnerInfo(String carOrderId, HttpResultObserver<CheckReselectCarOwnerInfo> observer) {
        onCallHttpRequest(HttpServiceGenerator.create(CarZ03OrderService.class).checkReselectCarOwnerInfo(carOrderId), observer);
    }

    /**
     * 05-重选车辆
     */
    public void onReselectZ03BigCarOrderIntention(Z03CarReselectOrderBean bean) {
        // The bean goes to the service as it is, not through generateBody. A true result means the
        // update took effect; false shows the server message instead.
        onCallHttpRequest(HttpServiceGenerator.create(CarZ03OrderService.class).updateCarOrderInfo(bean), new HttpResultObserver<Boolean>() {
            @Override
            public void onHttpSuccess(Boolean data, String msg) {
                if (data) {
                    getView().onZ03BigCarOrderReselectSuccess();
                } else {
                    getView().showToast(msg);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // A failed update is logged under the devuser tag and then reported like a failed
                // order creation.
                CommonSimpleLog.v(TAG, "Submit--Fail-Data:" + msg, "devuser");
                getView().showToast(msg);
                getView().onCreateBigCarOrderFailed(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 创建大订单
     */
    public void onCreateZ03BigCarOrderIntention(BigZ03CarOrderData bean) {
        // Logs the full request JSON at verbose level under the devuser tag before sending it.
        CommonSimpleLog.v(TAG, "Submit--Data:" + JsonUtil.toJson(bean), "devuser");
        onCallHttpRequest(HttpServiceGenerator.create(CarZ03OrderService.class).createZ03BigCarOrderIntention(JsonUtil.generateBody(bean)), new HttpResultObserver<BigCarOrderResult>() {
            @Override
            public void onHttpSuccess(BigCarOrderResult data, String msg) {
                CommonSimpleLog.v(TAG, "Submit--Success-Data:" + JsonUtil.toJson(data), "devuser");
                // Success uses the same view callback as changing a deposit order, not a
                // creation-specific one.
                getView().onChangeBigCarOrderDepositSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                CommonSimpleLog.v(TAG, "Submit--Fail-Data:" + msg, "devuser");
                getView().showToast(msg);
                getView().onCreateBigCarOrderFailed(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    public void setCarOrderBaseType(int carOrderBaseType) {
        this.carOrderBaseType = carOrderBaseType;
    }

    public int getCarOrderBaseType() {
        return carOrderBaseType;
    }


    /**
     * 拿到预约信息
     */
    public void onGetZ03BookInfo() {
        // Without reselect this is a single booking lookup. With reselect, zip waits for both the
        // order detail and the owner check to return, then emits one combined item. The detail
        // response is first reshaped into an HttpResult of CarZ03BookData so that both branches
        // feed the same observer.
        onCallHttpRequest(
                !isReselect ? HttpServiceGenerator.create(CarZ03OrderService.class).getZ03BookInfo(getCarOrderBaseId()) :
                        Observable.zip(
                                HttpServiceGenerator.create(CarZ03OrderService.class).getCarZ03OrderDetail(getCarOrderBaseId(), null, null)
                                        .map(result -> {
                                            // The new wrapper copies only the response code; the
                                            // detail response's message is not carried over.
                                            HttpResult<CarZ03BookData> result1 = new HttpResult<>();
                                            result1.setCode(result.getCode());
                                            // Keeps the raw detail in a field as a side effect, so
                                            // it stays readable after this request completes.
                                            g05OrderDetailBean = result.getData();
                                            if (g05OrderDetailBean != null) {
                                                // Positions in the constructor that have no
                                                // counterpart in the detail are filled with 0 or
                                                // empty strings. If the detail data is null, the
                                                // wrapper keeps the code but has no data.
                                                result1.setData(new CarZ03BookData(
                                                        g05OrderDetailBean.isPerson(),
                                                        g05OrderDetailBean.getCarIdentityNo(),
                                                        g05OrderDetailBean.getCarIdentityType(),
                                                        g05OrderDetailBean.getOrderId(),
                                                        g05OrderDetailBean.getOrderType(),
                                                        0,
                                                        g05OrderDetailBean.getCarPhone(),
                                                        g05OrderDetailBean.getCarUsername(),
                                                        g05OrderDetailBean.getCityCode(),
                                                        g05OrderDetailBean.getCityName(),
                                                        "", "", "",
                                                        g05OrderDetailBean.getEnterpriseCode(),
                                                        g05OrderDetailBean.getEnterpriseName(),
                                                        g05OrderDetailBean.getName(),
                                                        g05OrderDetailBean.getIdentityNo(),
                                                        g05OrderDetailBean.getIdentityType(),
                                                        g05OrderDetailBean.getOrderUserName(),
                                                        0, g05OrderDetailBean.getPhone(),
                                                        g05OrderDetailBean.getProvinceCode(),
                                                        g05OrderDetailBean.getProvinceName(), 0
                                                ));
                                            }
                                            // The map step always returns the wrapper, even when
                                            // it has no data.
                                            return result1;
                                        }),
                                HttpServiceGenerator.create(CarZ03OrderService.class).checkReselectCarOwnerInfo(getCarOrderBaseId()),
                                (result, result1) -> {
                                    // The owner check contributes only this flag, and its own code
                                    // is discarded. Success is therefore judged by the detail
                                    // response's code.
                                    isCheckCarOwnerInfoFlag = result1.getData().isCheckCarOwnerInfoFlag();
                                    return result;
                                }
                        ),
                new HttpResultObserver<CarZ03BookData>() {
                    @Override
                    public void onHttpSuccess(CarZ03BookData data, String msg) {
                        // Keeps the booking data so that genReselectOrderBean can later turn it
                        // into an update request.
                        carZ03BookData = data;
                        getView().onGetZ03BookInfoSuccess(data);
                        // In reselect mode the view gets a second callback, after the booking data
                        // has already been delivered.
                        if (isReselect) {
                            getView().onGetZ03ReselectInfoSuccess();
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().showToastLong(msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().showToast(msg);
                    }
                });
    }

    public CarZ03BookData carZ03BookData;
    public G05OrderDetailBean g05OrderDetailBean;

    /**
     * Converts the data by a Gson round trip. Fields whose JSON names match are copied, and any
     * others are dropped. A null carZ03BookData becomes the JSON text null, which Gson reads back
     * as a null bean.
     */
    public Z03CarReselectOrderBean genReselectOrderBean() {
        String s = new Gson().toJson(carZ03BookData);
        return new Gson().fromJson(s, Z03CarReselectOrderBean.class);
    }

    /**
     * 拿到门店信息
     *
     * @param cityCode 城市code
     */
    public void requestStores(final String cityCode, String brandCode) {
        // While any store request is in flight, this call is dropped silently, even for a
        // different city, and the caller gets no callback.
        if (isRequestStores)
            return;
        // On a cache miss the flag is raised and the list fetched. On a hit the view is answered
        // at once from the cache.
        if (storesItem.get(cityCode) == null) {
            isRequestStores = true;
            // Asks for page 1 with a page size of 10000, so the whole city list comes back in one
            // response.
            onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class)
                    .getShopListSimple(cityCode, brandCode, 1, 10000), new HttpResultObserver<StoresBean>() {
                @Override
                public void onHttpSuccess(StoresBean data, String msg) {
                    storesItem.put(cityCode, data);
                    view.onStoresSuccess(cityCode, data);
                    // The flag is cleared after the view callback has run, so a store request
                    // started from inside onStoresSuccess is dropped.
                    isRequestStores = false;
                }

                @Override
                public void onHttpFail(int code, String msg) {
                    getView().showToast(msg);
                    isRequestStores = false;
                }

                @Override
                public void onNetWorkError(String msg) {
                    getView().showToast(msg);
                    isRequestStores = false;
                }
            });
        } else {
            view.onStoresSuccess(cityCode, storesItem.get(cityCode));
        }
    }

    /**
     * 获取门店信息
     */
    public void requestNewStores(final String cityCode, final String dmsServiceShopId, String brandCode) {
        // Works like requestStores but passes dmsServiceShopId on to a different onStoresSuccess
        // overload. For a city that is already cached it makes no call and sends no callback.
        if (isRequestStores) {
            return;
        }
        if (storesItem.get(cityCode) == null) {
            isRequestStores = true;
            onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class)
                    .getShopListSimple(cityCode, brandCode, 1, 10000), new HttpResultObserver<StoresBean>() {
                @Override
                public void onHttpSuccess(StoresBean data, String msg) {
                    storesItem.put(cityCode, data);
                    // Here the flag is cleared before the view callback, so the view can start
                    // another store request from within it.
                    isRequestStores = false;
                    view.onStoresSuccess(data, dmsServiceShopId);
                }

                @Override
                public void onHttpFail(int code, String msg) {
                    getView().showToast(msg);
                    isRequestStores = false;
                }

                @Override
                public void onNetWorkError(String msg) {
                    getView().showToast(msg);
                    isRequestStores = false;
                }
            });
        }
    }

    /**
     * Returns the cached list, or null on a miss after starting a fetch whose result arrives later
     * through onStoresSuccess. The brand code is Z03 when the view is a CarZ03ScheduleActivity and
     * 007 otherwise. An empty city code returns null without a request.
     */
    public StoresBean getStores(final String cityCode) {
        if (TextUtils.isEmpty(cityCode))
            return null;
        if (storesItem.get(cityCode) == null) {
            requestStores(cityCode, getView() instanceof CarZ03ScheduleActivity ?
                    CarSeriesCode.CAR_Z03 : CarSeriesCode.CAR_007);
            return null;
        } else {
            return storesItem.get(cityCode);
        }
    }

    public void getDmsShopByCoord(final String brandCode, double latitude, double longitude) {
        // Skips only when both coordinates are zero or negative. For example, latitude 0 with
        // longitude 121 still sends the request.
        if (latitude <= 0 && longitude <= 0) {
            CommonSimpleLog.d(TAG, "A06大定经纬度为0", "devlog");
            return;
        }
        // Only success is overridden here; failures fall through to HttpResultObserver's default
        // handling.
        onCallHttpRequest(HttpServiceGenerator.create(CarOrderConfigurationService.class).getDmsShopByCoord(brandCode, latitude, longitude), new HttpResultObserver<DmsShopBean>() {
            @Override
            public void onHttpSuccess(DmsShopBean data, String msg) {
                // The shop's province, city and id are copied into this presenter before the view
                // is told, so the view's callback can read them back through the getters.
                super.onHttpSuccess(data, msg);
                setProvinceCode(data.getProvinceNumber());
                setProvinceName(data.getProvinceName());
                setCityName(data.getCityName());
                setCityCode(data.getCityNumber());
                setSelectShopId(data.getId());
                view.getDmsShopByCoordSuccess(data);
            }
        });
    }

    /**
     * Both fields are only set and read through their accessors. createWishOrder(int) uses its own
     * parameter, not the oldWishId field.
     */
    public boolean createWishOrder;
    public int oldWishId;

    public void setCreateWishOrder(boolean createWishOrder) {
        this.createWishOrder = createWishOrder;
    }

    public boolean isCreateWishOrder() {
        return createWishOrder;
    }

    /**
     * The body always holds wishId. It adds carOrderBaseId from stored preferences when the stored
     * order type is 3, and oldWishId only when it is above 0, so for example 0 or -1 leaves it
     * out.
     */
    public void createWishOrder(int oldWishId) {
        HashMap<String,Object> map= new HashMap<>();
        map.put("wishId",wishId);
        // 订单类型 3 时需带上基础订单id
        if (CarSPUtil.getCarOrderType() == 3) {
            map.put("carOrderBaseId",CarSPUtil.getCarOrderBaseId());
        }

        if (oldWishId > 0){
            map.put("oldWishId",oldWishId);
        }

        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).previewWishOrder(JsonUtil.generateBody(map)), new HttpResultObserver() {

            @Override
            public void onHttpSuccess(Object data, String msg) {
                // On success the stored order type moves from 3 to 1, and from any other value to
                // 2. The current wishId is then saved. Failures and network errors are ignored
                // without notifying the view.
                if (CarSPUtil.getCarOrderType() == 3) {
                    CarSPUtil.putCarOrderType(1);
                } else {
                    CarSPUtil.putCarOrderType(2);
                }
                CarSPUtil.putCarWishId(wishId);
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onNetWorkError(String msg) {

            }
        });
    }

    public void setOldWishId(int oldWishId){
        this.oldWishId = oldWishId;
    }

    public int getOldWishId(){
        return oldWishId;
    }
}
