// Stand-in for the app's Alipay client wrapper (result callbacks of an Alipay order payment).
package com.rentafen.alipay;

public interface AliPayListener {
    void onPaySuccess();

    void onPayFailed(String resultStatus, String memo);

    void onPayCancel(String resultStatus, String memo);
}
