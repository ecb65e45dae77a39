/*
 * Bank transfer needs no SDK: the server parameters are ignored and onPayBank is called at once,
 * with no order close.
 */
package com.dalviren.pay.impl;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.dalviren.pay.DalvirenPayCallback;
import com.dalviren.pay.PayInterface;

public class TransferAccounts extends BasePay implements PayInterface {
    @Override
    public void pay(AppCompatActivity activity, String orderId, int orderSubType, JsonObject body, DalvirenPayCallback callBack) {
        callBack.onPayBank();
    }

}
