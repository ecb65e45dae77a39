/*
 * Shared base and entry point for the payment strategies. It keeps a registry of PayInterface
 * implementations keyed by sub channel, asks the server for payment parameters and hands them to
 * the matching strategy. pay reads "subChannel", or derives one from the chosen pay type, and
 * "param" from the response before dispatching. Strategies report failure and cancel through
 * closeOrderPay, which closes the order on the server before passing on the result. Outcomes reach
 * the caller through DalvirenPayCallback, except a null response, which ends silently.
 */
package com.dalviren.pay.impl;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.PayTypeDataBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.toolkit.rx.MainThread;
import com.google.gson.JsonObject;
import com.dalviren.pay.DalvirenPay;
import com.dalviren.pay.DalvirenPayCallback;
import com.dalviren.pay.DalvirenPayCloseResult;
import com.dalviren.pay.PayInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付基座
 */
public abstract class BasePay {

    /**
     * Strategy pool shared by all callers; its keys must match the subChannel strings the server
     * returns, such as "WXPAY" or "ALIPAY_APPLET".
     */
    public static Map<String, PayInterface> payMap = new HashMap<>();

    /**
     * 初始化各个支付方式
     */
    public static void init() {
        // Filled once, on the first call; the same instances are reused for every later order, so
        // strategies carry their static state across orders.
        if (payMap.isEmpty()) {
            payMap.put("WXPAY", new WXPay());
            payMap.put("ALIPAY", new AliPay());
            payMap.put("MINIAPP", new MiniProgramPay());
            payMap.put("ALIPAY_APPLET", new AliPayMini());
            payMap.put("TRANSFER", new TransferAccounts());
        }
    }

    /**
     * 拉起支付
     */
    public static void pay(AppCompatActivity activity, String payId, DalvirenPay.PAY_TYPE payType, int orderSubType, DalvirenPayCallback callBack) {
        // init runs first so payMap is filled before the response callback looks up a strategy.
        init();
        //构造获取支付ID参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", payId);
        params.put("orderType", DalvirenPay.toOrderType(orderSubType));
        params.put("orderSubType", orderSubType);
        params.put("payType", payType.code);
        params.put("launcher", "APP");
        //获取支付ID
        HttpServiceGenerator.create(CommonService.class).getCommonPayIdV2(params)
                .compose(MainThread.io()).subscribe(new HttpResultObserver() {
                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        // A successful response with no data returns without any callback, so the
                        // caller gets neither success nor close.
                        if (data == null) {
                            return;
                        }
                        try {
                            JsonObject map = JsonUtil.fromJson(data, JsonObject.class);
                            //按照返回字段的subChannel，从策略池寻找执行支付体
                            String subChannel = null;
                            // The server's subChannel takes precedence, and payType decides only
                            // when it is absent. For example, WEIXIN with no subChannel gives
                            // "WXPAY"; an unlisted type leaves null, payMap.get(null) returns
                            // null, and the caller gets the "unsupported" close.
                            if (map.get("subChannel") != null) {
                                subChannel = map.get("subChannel").getAsString();
                            } else {
                                switch (payType) {
                                    case WEIXIN:
                                        subChannel = "WXPAY";
                                        break;
                                    case ALIPAY:
                                        subChannel = "ALIPAY";
                                        break;
                                    case TRANSFER:
                                        subChannel = "TRANSFER";
                                        break;
                                    default:
                                        break;
                                }
                            }
                            PayInterface payInterface = payMap.get(subChannel);
                            // Strategies always receive a non-null object; without "param" it is
                            // empty, so a strategy that reads e.g. "wxpay" from it throws into the
                            // catch below.
                            JsonObject params = new JsonObject();
                            if (map.has("param")) {
                                params = map.get("param").getAsJsonObject();
                            }
                            // An unknown channel is reported directly through onPayClose without a
                            // server close-order call.
                            if (payInterface != null) {
                                payInterface.pay(activity, payId, orderSubType, params, callBack);
                            } else if (callBack != null) {
                                callBack.onPayClose(new DalvirenPayCloseResult.Builder().payFail(true).payCode("-1").payMsg("不支持的支付方式").build());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception from parsing or from a strategy's own pay call ends
                            // here: the order is closed, and the caller gets code "-1" once the
                            // close request returns.
                            closeOrderPay(payId, orderSubType, new DalvirenPayCloseResult.Builder().payFail(true).payCode("-1").build(), callBack);
                        }

                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        // Here the payment-id request itself failed, so no order is closed; the
                        // HTTP code becomes the pay code as text.
                        if (callBack != null) {
                            callBack.toastError(msg);
                            callBack.onPayClose(new DalvirenPayCloseResult.Builder().payFail(true).payCode(code + "").payMsg(msg).build());
                        }

                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        if (callBack != null) {
                            callBack.toastError(msg);
                            callBack.onPayClose(new DalvirenPayCloseResult.Builder().payFail(true).payCode("-1").payMsg(msg).build());
                        }

                    }
                });
    }


    /**
     * 关单
     */
    public static void closeOrderPay(String orderId, int orderType, DalvirenPayCloseResult closeResult, DalvirenPayCallback callBack) {
        // Closes the order on the server, then adds the close response to the caller's closeResult
        // and passes that same object to onPayClose, so the pay fields set by the caller stay
        // alongside the close outcome.
        CommonSimpleLog.d("DalvirenPay", "关单调起:" + orderId, "kai");
        //调用关单服务，关单后回调结果
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderType", orderType);
        HttpServiceGenerator.create(CommonService.class).closeOrderPay(map).compose(MainThread.io()).subscribe(new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object closeResultBean, String message) {
                CommonSimpleLog.d("DalvirenPay", "关单成功:" + orderId, "kai");
                // On success only the result and message are set; closeCode is left as the builder
                // made it.
                closeResult.setCloseResult(closeResultBean);
                closeResult.setCloseMsg(message);
                if (callBack != null) {
                    callBack.onPayClose(closeResult);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                CommonSimpleLog.d("DalvirenPay", "关单失败:" + orderId + "_(" + code + ")" + msg, "kai");
                // On failure closeCode holds the HTTP code (-1 for network errors below), and
                // onPayClose runs before the toast.
                closeResult.setCloseCode(code);
                closeResult.setCloseMsg(msg);
                if (callBack != null) {
                    callBack.onPayClose(closeResult);
                    callBack.toastError(msg);
                }
            }

            @Override
            public void onNetWorkError(String msg) {
                CommonSimpleLog.d("DalvirenPay", "关单失败:" + orderId + msg, "kai");
                closeResult.setCloseCode(-1);
                closeResult.setCloseMsg(msg);
                if (callBack != null) {
                    callBack.onPayClose(closeResult);
                    callBack.toastError(msg);
                }
            }
        });
    }

    /**
     * 获取可供选择的支付方式
     *
     * @param scene    场景
     * @param channel  支付方式渠道
     * @param observer 观察者
     */
    public static void getPayMethod(String scene, String channel, HttpResultObserver<List<PayTypeDataBean>> observer) {
        // The method list goes straight to the caller's observer, with launcher fixed to "APP";
        // unlike pay, nothing here interprets it.
        HttpServiceGenerator.create(CommonService.class).getPayMethod(scene, channel, "APP").
                compose(MainThread.io()).subscribe(observer);
    }
}
