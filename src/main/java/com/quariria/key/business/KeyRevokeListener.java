/*
 * Turns the HTTP result of a key revoke request into a call on an ExtendedResultCallback and
 * records an analytics event with state "1" or "0". Success requires a non-empty clear JSON body
 * that parses to a RevokeResultBean whose result flag is true. An empty body, a null parse or a
 * false flag each report error 3003, while transport failures forward the exception's own code and
 * message.
 */
package com.quariria.key.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.compat.stone.business.exception.CommandSession;
import com.quariria.key.compat.stone.callback.ExtendedResultCallback;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.RevokeResultBean;
import com.quariria.key.components.implementation.log.LogUtils;

final class KeyRevokeListener implements DisposeDataListener {
    private ExtendedResultCallback callback;
    /**
     * KeyShareManager passes the vin here, and it is used only as the analytics "vehicle_id".
     */
    private String vehicleId;

    public KeyRevokeListener(String vehicleId, ExtendedResultCallback callback) {
        this.vehicleId = vehicleId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object responseObj) {

        // The cast expects the request layer to deliver a SimpleResponse; any other type throws
        // ClassCastException before a callback is made.
        final SimpleResponse response = (SimpleResponse) responseObj;

        LogUtils.d(KeyShareManager.class, "keyRevoke() requestKeyRevoke.onSuccess()");
        // The event is tracked before the body is checked, so a state "1" event is recorded even
        // when the body later yields error 3003.
        AnalyticsTracker.getInstance().track("", new AnalyticsValue()
                .put("vehicle_id", vehicleId).put("state", "1"));

        String jsonStr = response.getClearJson();

        //1.验证返回的数据是否合法，如果为空则报错并返回
        if (TextUtils.isEmpty(jsonStr)) {
            callback.onError(new CommandSession(3003));
            return;
        }

        //2.解析返回的数据
        RevokeResultBean result = new Gson().fromJson(jsonStr, RevokeResultBean.class);
        // Malformed JSON makes Gson throw instead of returning null, and nothing here catches it,
        // so no callback runs.
        if (null == result) {
            //解析结果为空时返回错误
            callback.onError(new CommandSession(3003));
            return;
        }

        if (result.isResult()) {
            callback.onSuccess();
        } else {
            callback.onError(new CommandSession(3003));
        }
    }

    @Override
    public void onFailure(OkHttpException exception) {
        int responseCode = exception.getErrorCode();
        String errorMsg = exception.getErrorMessage();
        LogUtils.d(KeyShareManager.class, "keyRevoke() requestKeyRevoke.onFailure() errorCode:" + responseCode + ",errorMsg:" + errorMsg);
        AnalyticsTracker.getInstance().track("", new AnalyticsValue()
                .put("vehicle_id", vehicleId).put("state", "0"));

        // Unlike the success path's fixed 3003, the server's own code and message are forwarded.
        callback.onError(new CommandSession(responseCode, errorMsg));
    }
}
