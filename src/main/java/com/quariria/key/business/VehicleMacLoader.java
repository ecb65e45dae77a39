/*
 * Keeps a vehicle's Bluetooth MAC in shared preferences, under a key made of a fixed prefix plus
 * the VIN. When a non-empty value is already cached, the caller gets success at once and a server
 * request refreshes the entry in the background; its failures are only logged. Without a cached
 * value, the caller waits for the server. It gets success after the MAC is stored and error 3003
 * otherwise.
 */
package com.quariria.key.business;

import com.google.gson.Gson;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.GetVehicleInfoRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.VehicleInfoBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.util.TextUtils;

public class VehicleMacLoader {
    
    // 通过vin去服务器获取车辆mac并缓存到本地
    public static synchronized void fetchMacByVin(final String vin, final QuaririaCallback callback) {
        // The key is the prefix with the VIN appended, so VIN "V1" gives
        // "KEY_LOCAL_MAC_ADDRESS_PRE" + "V1". A null VIN makes concat throw NullPointerException.
        // The callback must be non-null because both paths call it directly.
        boolean hasCache = TextUtils.isNotEmpty(SPHelper.getIns(InitBusiness.getContext()).getValue("KEY_LOCAL_MAC_ADDRESS_PRE".concat(vin)));
        LogUtils.d(VehicleMacLoader.class.getSimpleName(), "本地是否缓存了mac：" + hasCache);
        if (hasCache) {
            // Success is reported before the refresh request is sent, so the caller proceeds with
            // the previously cached MAC.
            callback.onSuccess();
            RequestCenter.getVehicleInfoByVin(new GetVehicleInfoRequest(vin), new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    SimpleResponse response = (SimpleResponse) responseObj;
                    // A null response or null bean throws inside this try and is only logged,
                    // which leaves the old cached value in place.
                    try {
                        LogUtils.d("通过Vin号获取车辆信息:" + response.getClearJson());
                        VehicleInfoBean vehicleInfoBean = new Gson().fromJson(response.getClearJson(), VehicleInfoBean.class);
                        LogUtils.d("save mac:" + vehicleInfoBean.bleMac);
                        SPHelper.getIns(InitBusiness.getContext()).setValue("KEY_LOCAL_MAC_ADDRESS_PRE".concat(vin), vehicleInfoBean.bleMac);
                    } catch (Exception e) {
                        LogUtils.d("获取mac by vin 发生了异常");
                    }
                }
    
                @Override
                public void onFailure(OkHttpException error) {
                    LogUtils.d("获取mac by vin 发生了异常:" + (error == null ? "" : error.getErrorMessage()));
                }
            });
            return;
        }
        // synchronized covers only the cache check and the request dispatch. The listeners run
        // later outside the lock, so two calls for the same VIN can both reach the server.
        RequestCenter.getVehicleInfoByVin(new GetVehicleInfoRequest(vin), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SimpleResponse response = (SimpleResponse) responseObj;
                if (response == null) {
                    callback.onError(new QuaririaException(3003));
                    return;
                }
                try {
                    LogUtils.d("通过Vin号获取车辆信息:" + response.getClearJson());
                    // Gson yields null for empty clear JSON, and reading bleMac then throws into
                    // the catch, which reports 3003. The caller hears success only after setValue
                    // returns.
                    VehicleInfoBean vehicleInfoBean = new Gson().fromJson(response.getClearJson(), VehicleInfoBean.class);
                    LogUtils.d("save mac:" + vehicleInfoBean.bleMac);
                    SPHelper.getIns(InitBusiness.getContext()).setValue("KEY_LOCAL_MAC_ADDRESS_PRE".concat(vin), vehicleInfoBean.bleMac);
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(new QuaririaException(3003));
                }
            }

            @Override
            public void onFailure(OkHttpException error) {
                LogUtils.d("获取mac by vin 发生了异常:" + (error == null ? "" : error.getErrorMessage()));
                callback.onError(new QuaririaException(3003));
            }
        });
    }
}
