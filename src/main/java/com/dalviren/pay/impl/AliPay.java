/*
 * Starts an Alipay app payment from the server-supplied "alipay" object and maps the three SDK
 * outcomes onto the shared callback. Success goes straight to the callback. Failure and cancel
 * first go through BasePay.closeOrderPay, which closes the order on the server and then calls
 * onPayClose with the Alipay status code and memo.
 */
package com.dalviren.pay.impl;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonui.RomUtil;
import com.rentafen.alipay.AliPayListener;
import com.rentafen.alipay.AliPayUtil;
import com.google.gson.JsonObject;
import com.dalviren.pay.DalvirenPayCallback;
import com.dalviren.pay.DalvirenPayCloseResult;
import com.dalviren.pay.PayInterface;

public class AliPay extends BasePay implements PayInterface {


    @Override
    public void pay(AppCompatActivity activity, String orderId, int orderSubType, JsonObject body, DalvirenPayCallback callBack) {
        CommonSimpleLog.d("DalvirenPay", "支付宝支付调起:" + orderId, "kai");
        // If body has no "alipay" key, get returns null and this chain throws; BasePay.pay catches
        // it and closes the order with code "-1".
        JsonObject alipayDTO = body.get("alipay").getAsJsonObject();
        // Without a "payId" nothing is launched and no callback of any kind fires.
        if (alipayDTO.has("payId")) {
            AliPayUtil.payV2(activity, alipayDTO.get("payId").getAsString(), new AliPayListener() {

                @Override
                public void onPaySuccess() {
                    CommonSimpleLog.d("DalvirenPay", "支付宝支付回调:" + orderId + "_成功", "kai");
                    if (callBack != null) {
                        //vivo 机型上延迟通知支付成功
                        if(RomUtil.isVivo()){
                            try {
                                Thread.sleep(1200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // Restoring the interrupt flag keeps the interruption visible to
                                // later code on this thread; success is still reported after it.
                                Thread.currentThread().interrupt(); // 恢复中断状态
                            }
                        }
                        callBack.onPaySuccess();
                    }
                }

                @Override
                public void onPayFailed(String resultStatus, String memo) {
                    CommonSimpleLog.d("DalvirenPay", "支付宝支付回调:" + orderId + "_失败", "kai");
                    // Failure is not passed straight to the caller: this result only reaches
                    // onPayClose after the close-order request returns, with the close outcome
                    // added.
                    DalvirenPayCloseResult closeResult = new DalvirenPayCloseResult.Builder().payFail(true).payCode(resultStatus).payMsg(memo).build();
                    closeOrderPay(orderId, orderSubType, closeResult, callBack);
                }

                @Override
                public void onPayCancel(String resultStatus, String memo) {
                    CommonSimpleLog.d("DalvirenPay", "支付宝支付回调:" + orderId + "_取消", "kai");
                    DalvirenPayCloseResult closeResult = new DalvirenPayCloseResult.Builder().payCancel(true).payCode(resultStatus).payMsg(memo).build();
                    closeOrderPay(orderId, orderSubType, closeResult, callBack);
                }
            });
        }


    }
}
