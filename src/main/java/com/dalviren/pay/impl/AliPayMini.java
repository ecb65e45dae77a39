package com.dalviren.pay.impl;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.google.gson.JsonObject;
import com.dalviren.pay.DalvirenPay;
import com.dalviren.pay.DalvirenPayCallback;
import com.dalviren.pay.PayInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝小程序入口
 * <p>
 * 跳转支付宝小程序收银台
 */
public class AliPayMini extends BasePay implements PayInterface {

    /**
     * Maps order id to sub type; it is written on every pay call and never cleared here, so a
     * repeated id overwrites its entry.
     */
    public static Map<String, Integer> orderTypeCache = new HashMap<>();

    /**
     * 记录上次是否选择了支付宝小程序支付
     */
    public static boolean lastALiPayMini;


    public AliPayMini() {
    }

    @Override
    public void pay(AppCompatActivity activity, String orderId, int orderSubType, JsonObject body, DalvirenPayCallback callBack) {
        orderTypeCache.put(orderId, orderSubType);
        lastALiPayMini = true;
        try {
            // The query is built raw and then URL-encoded as a whole so it survives as the value
            // of the outer page parameter, e.g. "orderId=A1&orderSubType=2…" becomes
            // "orderId%3DA1%26orderSubType%3D2…".
            String param = "orderId=" + orderId + "&orderSubType=" + orderSubType + "&orderType=" + DalvirenPay.toOrderType(orderSubType) + "&userId=" + UserInfoManager.getInstance().getUserId();
            CommonSimpleLog.i("AliPayMini", "pay:" + param, "kai");
            StringBuilder url = new StringBuilder().append("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/checkout-counter/index?" + URLEncoder.encode(param, "utf-8"));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null for an unknown order id; the 1002 fallback is used only if the lookup itself
     * throws.
     */
    public static Integer getLastOrderType(String orderId) {
        try {
            return orderTypeCache.get(orderId);
        } catch (Exception e) {
            e.printStackTrace();
            return 1002;
        }
    }

}
