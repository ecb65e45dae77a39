/*
 * Handles the HTTP result of a key share request. It logs, tracks analytics with the vehicle id
 * and a state, and reports through TaskListener, where onTimeout is the success signal
 * (KeyShareManager maps it to callback.onSuccess) and onResponse carries errors. Failure events
 * also record the error code.
 */
package com.quariria.key.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.compat.stone.business.bean.VirtualkeyBean;
import com.quariria.key.compat.stone.business.exception.CommandSession;
import com.quariria.key.compat.stone.callback.TaskListener;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;

final class KeyShareListener implements DisposeDataListener {
    private String vehicleId;
    private TaskListener callback;

    public KeyShareListener(String vehicleId, TaskListener callback) {
        this.vehicleId = vehicleId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object responseObj) {

        final SimpleResponse response = (SimpleResponse) responseObj;

        LogUtils.d(KeyShareManager.class, "share key response success");
        AnalyticsTracker.getInstance().track("", new AnalyticsValue().put("vehicle_id", vehicleId).put("state", "1"));

        String jsonStr = response.getClearJson();

        //1.验证返回的数据是否合法，如果为空则报错并返回
        if (TextUtils.isEmpty(jsonStr)) {
            // An empty body is reported through onResponse, the error channel, with code 3003.
            callback.onResponse(new CommandSession(3003));
            return;
        }

        //2.解析返回的数据，结果不再使用
        new Gson().fromJson(jsonStr, VirtualkeyBean.class);

        // In this listener, onTimeout means the share succeeded.
        callback.onTimeout();

    }

    @Override
    public void onFailure(OkHttpException exception) {
        LogUtils.d(KeyShareManager.class, "share key error:" + exception.toString());

        int responseCode = exception.getErrorCode();
        String errorMsg = exception.getErrorMessage();
        // Only failure events carry "error_code", as the string form of the HTTP error code.
        AnalyticsTracker.getInstance().track("", new AnalyticsValue().put("vehicle_id", vehicleId).put("state", "0").put("error_code", String.valueOf(responseCode)));
        callback.onResponse(new CommandSession(responseCode, errorMsg));

    }
}
