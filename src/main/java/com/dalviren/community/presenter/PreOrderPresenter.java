/*
 * Collects checkout state for a mall order and sends the order-related requests.
 * onLoadDataHttpRequest turns skuBeans, payment, address, preIntent activity data and an optional
 * linked car into a JSON body, and picks the activity or normal create-order endpoint from
 * preIntent's mall type. onLoadOrderAmount prices the same items, and the other methods create
 * prize and zero-purchase orders, load the default address, and read the cart's activity type.
 * skuBeans and preIntent must be set before the order or amount request, since both are read
 * without null checks.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.lanrifen.commonui.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalviren.community.bean.MallCarBean;
import com.dalviren.community.bean.MallPreIntent;
import com.dalviren.community.bean.OrderPriceBean;
import com.dalviren.community.bean.PreOrderProductBean;
import com.dalviren.community.bean.ProductPrizeData;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.iview.PreOrderView;
import com.dalviren.community.service.HttpCommunityService;
import com.dalviren.community.service.HttpMallService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PreOrderPresenter extends BaseDetailPresenter<PreOrderView> {
    /**
     * Selected SKUs; the id of each must parse as an int, or Integer.parseInt throws
     * NumberFormatException.
     */
    public ArrayList<SKUBean> skuBeans;
    public AddressBean addressBean;
    public int payScore;
    public double payMoney;
    public String orderId;
    public MallPreIntent preIntent;
    public String uuid;
    /**
     * Sent in the order body, and also used to look up the cart's activity type.
     */
    public String cartIds;
    /**
     * When 3, the order sends addressId 0 instead of reading addressBean.
     */
    public int orderType;
    public MallCarBean mallCarBean;
    /**
     * Used only by onCreateZeroBuyOrder, together with skuId.
     */
    public int activityProductId;
    public int skuId;
    /**
     * Order building reads activity ids and mall type from preIntent, not from this field or
     * mallType.
     */
    public int activityId;
    public int mallType;
    public boolean freeType;
    /**
     * Set only from the response of onCheckProductActivityType.
     */
    public int activityType;


    /**
     * Builds the create-order body. Each SKU becomes one item with its parsed id and count; id
     * "12" with count 2 gives productSkuId 12 and productSkuCount 2.
     */
    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        HashMap<String, Object> params = new HashMap<>();
        ArrayList<PreOrderProductBean> orderItems = new ArrayList<>();
        for (SKUBean skuBean : skuBeans) {
            PreOrderProductBean preOrderProductBean = new PreOrderProductBean();
            preOrderProductBean.setProductSkuId(Integer.parseInt(skuBean.getId()));
            preOrderProductBean.setProductSkuCount(skuBean.getShopCount());
            orderItems.add(preOrderProductBean);
        }
        params.put("addOrderItems", orderItems);

        params.put("addOrderType", orderType);
        params.put("payScore", payScore);
        params.put("payMoney", payMoney);

        params.put("cartIds", cartIds);
        params.put("uuid", uuid);
        // addressBean must be set unless orderType is 3.
        if (orderType == 3) {
            params.put("addressId", 0);
        } else {
            params.put("addressId", addressBean.getId());
        }
        // Mall type 5 sends the activity id and activity product id from preIntent, with the mall
        // type itself as activityType.
        if (preIntent.getMallType() == 5) {
            params.put("activityId", preIntent.getActivityId());

            params.put("activityType", preIntent.getMallType());
            params.put("activityProductId", preIntent.getActivityProductId());
        }
        // Group buying sends its own activity id and the product id. groupId is added only when
        // positive, so 0 leaves it out.
        if (preIntent.getMallType() == 7) {//团购
            params.put("activityId", preIntent.getGroupBuyingActivityId());

            params.put("activityType", preIntent.getMallType());
            params.put("activityProductId", preIntent.getProductId());
            if (preIntent.getGroupId() > 0)
                params.put("groupId", preIntent.getGroupId());
        }
        //关联车辆
        if (mallCarBean != null) {
            // Both branches send vin and plate number; only the else branch adds carOrderBaseId,
            // so local values 3 and 4 leave it out.
            if ((mallCarBean.getLocalRelateCarOrder() == 3) || (mallCarBean.getLocalRelateCarOrder() == 4)) {
                params.put("vin", mallCarBean.getVin());
                params.put("plateNumber", mallCarBean.getPlateNumber());
            } else {
                params.put("vin", mallCarBean.getVin());
                params.put("plateNumber", mallCarBean.getPlateNumber());
                params.put("carOrderBaseId", mallCarBean.getCarOrderBaseId());
            }
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(params));
        // Types 5 and 7 go to the activity order endpoint; every other type goes to the normal
        // one.
        if (preIntent.getMallType() == 5 || preIntent.getMallType() == 7)
            return HttpServiceGenerator.create(HttpMallService.class).createActivityOrder(requestBody);
        else {
            return HttpServiceGenerator.create(HttpMallService.class).createOrder(requestBody);
        }
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public AddressBean getAddressBean() {
        return addressBean;
    }

    /**
     * Only success is handled. The address goes straight to the view and is not stored in
     * addressBean here.
     */
    public void onLoadAddressDefault() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).getAddressDefault(), new HttpResultObserver<AddressBean>() {
            @Override
            public void onHttpSuccess(AddressBean data, String msg) {
                getView().onAddressChange(data);
            }
        });
    }

    public void setSkuBeans(ArrayList<SKUBean> skuBeans) {
        this.skuBeans = skuBeans;
    }

    public void setPayScore(int payScore) {
        this.payScore = payScore;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayScore() {
        return payScore;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Sends the same item list as the order request, but without payment, address or car fields.
     * Group buying here sends no activityProductId.
     */
    public void onLoadOrderAmount() {
        HashMap<String, Object> params = new HashMap<>();
        ArrayList<PreOrderProductBean> orderItems = new ArrayList<>();
        for (SKUBean skuBean : skuBeans) {
            PreOrderProductBean preOrderProductBean = new PreOrderProductBean();
            preOrderProductBean.setProductSkuId(Integer.parseInt(skuBean.getId()));
            preOrderProductBean.setProductSkuCount(skuBean.getShopCount());
            orderItems.add(preOrderProductBean);
        }
        params.put("addOrderItems", orderItems);
        if (preIntent.getMallType() == 5) {
            params.put("activityProductId", preIntent.getActivityProductId());
            params.put("activityType", preIntent.getMallType());
            params.put("activityId", preIntent.getActivityId());
        }
        if (preIntent.getMallType() == 7) {//团购
            params.put("activityId", preIntent.getGroupBuyingActivityId());
            params.put("activityType", preIntent.getMallType());
        }

        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getOrderAmount(HttpUtil.generateBody(params)), new HttpResultObserver<OrderPriceBean>() {
            @Override
            public void onHttpSuccess(OrderPriceBean data, String msg) {
                getView().onOrderAmountGet(data);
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

    public void selectPrizeById(String prizeId) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class)
                .selectPrizeById(prizeId), new HttpResultObserver<ProductPrizeData>() {

            @Override
            public void onHttpSuccess(ProductPrizeData data, String msg) {
                getView().onGetProductPrizeInfo(data);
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
     * payType is sent under the key orderType, and addrId is sent as a string.
     */
    public void createCashPrizeOrder(int payType, String addrId, int productId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderType", payType);
        params.put("addressId", addrId);
        params.put("productId", productId);
        RequestBody requestBody = HttpUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).createCashPrizeOrder(requestBody), new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object orderId, String msg) {
                getView().onCreateCashPrizeOrderSuccess(orderId);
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
     * 创建零元购订单
     */
    public void onCreateZeroBuyOrder() {
        // addOrderType is fixed at 2. With no address chosen, addressId 0 is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityProductId", activityProductId);
        params.put("skuId", skuId);
        params.put("addOrderType", 2);
        if (addressBean != null) {
            params.put("addressId", addressBean.getId());
        } else {
            params.put("addressId", 0);
        }
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).createZeroBuyOrder(HttpUtil.generateBody(params)), new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onCreateZeroBuyOrderSuccess(data);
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
     * Only a non-null response that has an activityType field updates activityType and notifies
     * the view. Any other success response does nothing.
     */
    public void onCheckProductActivityType(boolean isActivityOrder) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class)
                .checkProductActivityType(cartIds, isActivityOrder)
                , new HttpResultObserver<Object>() {
                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        // JsonUtil converts the raw response object into a JsonObject, so the
                        // field can be read whatever type the response was parsed into.
                        if (data != null) {
                            JsonObject jsonObject = JsonUtil.fromJson(data, JsonObject.class);
                            if (jsonObject.has("activityType")) {
                                activityType = jsonObject.get("activityType").getAsInt();
                                getView().onCheckProductActivityTypeSuccess();
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().showToast(msg);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().showToast(msg);
                    }
                });
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCartIds(String cartIds) {
        this.cartIds = cartIds;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public MallCarBean getMallCarBean() {
        return mallCarBean;
    }

    public void setMallCarBean(MallCarBean mallCarBean) {
        this.mallCarBean = mallCarBean;
    }

    public void setActivityProductId(int activityProductId) {
        this.activityProductId = activityProductId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public boolean isFreeType() {
        return freeType;
    }

    public void setFreeType(boolean freeType) {
        this.freeType = freeType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setPreIntent(MallPreIntent preIntent) {
        this.preIntent = preIntent;
    }

    public MallPreIntent getPreIntent() {
        return preIntent;
    }
}
