/*
 * Starts a native WeChat app payment from the server's "wxpay" parameters and maps the result
 * event back onto the callback. pay checks that seven required fields are present. If they are, it
 * registers a one-shot RxBus listener and then hands a WXPayBean to the WeChat API; otherwise it
 * reports a failed close at once. The listener accepts one of the three WX_RX_EVENTS names and
 * then either reports success or closes the order as cancelled or failed. The static disposable
 * keeps a single listener across instances, so a new payment drops any listener still waiting.
 */
package com.dalviren.pay.impl;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.sharesdk.bean.WXPayBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.rx.RxBus;
import com.google.gson.JsonObject;
import com.dalviren.pay.DalvirenPayCallback;
import com.dalviren.pay.DalvirenPayCloseResult;
import com.dalviren.pay.PayInterface;

import io.reactivex.disposables.Disposable;

public class WXPay extends BasePay implements PayInterface {


    /**
     * 微信支付监听回调
     */
    public static Disposable disposable;

    /**
     * 微信支付回调事件
     * <p>
     * wx_pay_cancel: 取消
     * wx_pay_failed: 错误
     * wx_pay_success: 成功
     */
    public static final String[] WX_RX_EVENTS = new String[]{"wx_pay_cancel", "wx_pay_failed", "wx_pay_success"};

    /**
     * 注册微信支付回调
     */
    public final void regWxPayCallback(String orderId, int orderSubType, DalvirenPayCallback callback) {
        // The old listener is disposed before the null check, so a call with a null callback still
        // removes it and leaves no listener.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (callback == null) {
            return;
        }
        disposable = RxBus.getInstance().toObservable(String.class)
                .filter(p -> {
                    for (String event : WX_RX_EVENTS) {
                        if (event.equals(p)) {
                            return true;
                        }
                    }
                    return false;
                })
                .firstElement()
                .subscribe(result -> {
                    CommonSimpleLog.d("DalvirenPay", "微信支付回调:" + orderId + "_" + result, "kai");
                    try {
                        switch (result) {
                            case "wx_pay_success":
                                callback.onPaySuccess();
                                break;
                            case "wx_pay_cancel":
                                //关单
                                closeOrderPay(orderId, orderSubType, new DalvirenPayCloseResult.Builder().payCancel(true).payCode("-1").payMsg("支付已取消").build(), callback);
                                break;
                            case "wx_pay_failed":
                                //关单
                                closeOrderPay(orderId, orderSubType, new DalvirenPayCloseResult.Builder().payFail(true).payCode("-1").payMsg("支付失败").build(), callback);
                                break;
                            // The filter admits only the three handled names, so this branch is
                            // not reached.
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Clearing the static field here, even when the callback throws, leaves
                        // nothing for the next registration to dispose.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        disposable = null;
                    }
                }, throwable -> callback.toastError(throwable.getMessage()));
    }


    @Override
    public void pay(AppCompatActivity activity, String orderId, int orderSubType, JsonObject body, DalvirenPayCallback callBack) {
        // Gson's get returns null for a missing member, so a body without "wxpay" throws here
        // before any field check.
        JsonObject wxpayDTO = body.get("wxpay").getAsJsonObject();
        CommonSimpleLog.d("DalvirenPay", "微信支付调起:" + orderId, "kai");
        if (wxpayDTO.has("package") &&
                wxpayDTO.has("timestamp") &&
                wxpayDTO.has("appid") &&
                wxpayDTO.has("sign") &&
                wxpayDTO.has("prepayid") &&
                wxpayDTO.has("partnerid") &&
                wxpayDTO.has("noncestr")) {

            //注册微信支付回调
            regWxPayCallback(orderId, orderSubType, callBack);
            // The listener is already registered before wxPay runs. Each bean field is read as a
            // string from the JSON key of the same meaning.
            WXPayBean map = new WXPayBean();
            map.setPrepayId(wxpayDTO.get("prepayid").getAsString());
            map.setPackageValue(wxpayDTO.get("package").getAsString());
            map.setNonceStr(wxpayDTO.get("noncestr").getAsString());
            map.setAppId(wxpayDTO.get("appid").getAsString());
            map.setSign(wxpayDTO.get("sign").getAsString());
            map.setTimeStamp(wxpayDTO.get("timestamp").getAsString());
            map.setPartnerId(wxpayDTO.get("partnerid").getAsString());
            ShareSDKManager.getInstance().getWxAPI().wxPay(map);
        } else {
            // Missing fields are reported directly through onPayClose with code -1. closeOrderPay
            // is not called and no listener is registered.
            DalvirenPayCloseResult closeResult = new DalvirenPayCloseResult.Builder().payFail(true).payMsg("返回数据问题").payCode("-1").build();
            callBack.onPayClose(closeResult);
        }
    }
}
