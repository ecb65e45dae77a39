package com.dalviren.pay;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

public interface PayInterface {
    /**
     * payType here is a raw int, not the PAY_TYPE enum that DalvirenPay uses.
     */
    void pay(AppCompatActivity activity, String orderNum, int payType, JsonObject obj, DalvirenPayCallback callback);
}
