/*
 * Posts the Base64 vehicle information to the server through RequestCenter and translates the
 * asynchronous answer into the caller's QuaririaCallback. After an accepted upload it also stores
 * secure-key-enabled state 1 for this vin in SPHelper.
 */
package com.quariria.key.cert;

import android.content.Context;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.SPHelper;

/**
 * 上传车辆信息
 */
public class VehicleInfoUploader {

    private static final String TAG = "O0000Oo";

    /**
     * Package-private; VehicleCertSender calls it after the vehicle returns data.
     */
    void upload(final String vin, String vehicleInfo, final QuaririaCallback callback) {
        RequestCenter.uploadVehicleInfo(vehicleInfo, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SimpleResponse simpleResponse = (SimpleResponse) responseObj;
                // Only code 0 counts as success; any other server code becomes the error code.
                if (simpleResponse.getCode() == 0) {
                    LogUtils.d(TAG, "upload vehicle info success!");
                    callback.onSuccess();

                    // The state is written after the caller's onSuccess has returned.
                    Context context = InitBusiness.getContext();
                    SPHelper.getIns(context)
                            .setSecureKeyEnabledState(vin, 1);
                } else {
                    callback.onError(new QuaririaException(simpleResponse.getCode()));
                }
            }

            @Override
            public void onFailure(OkHttpException reason) {
                LogUtils.d(TAG, "upload vehicle info failure!");
                // Network failures pass the OkHttpException's error code on.
                callback.onError(new QuaririaException(reason.getErrorCode()));
            }
        });
    }
}
