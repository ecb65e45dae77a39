/*
 * Changes the user's mobile number on the server and, on success, stores it in the account cache
 * and in analytics. replaceMobileNo records the number and the caller's callback in the singleton,
 * checks SDK initialization and the input, and sends the request. The response status decides
 * between success and error. Every outcome passes through internalCallback. It saves the number
 * only on success, then forwards to whichever caller callback is stored at that moment.
 */
package com.quariria.key.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.ares.AnalyticsOps;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.RepAccountRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.StatusBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.StringUtils;

public class MobileNoReplacer {
    
    private static MobileNoReplacer instance = new MobileNoReplacer();
    
    private String mobileNo;
    
    private QuaririaCallback callback;
    private QuaririaCallback internalCallback;
    
    
    private MobileNoReplacer() {
        // Reads mobileNo and callback from the fields when invoked, not when the request was made.
        // A later call therefore replaces both for any request still pending.
        internalCallback = new QuaririaCallback() {
            @Override
            public void onSuccess() {
                saveMobileNo(MobileNoReplacer.this);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(QuaririaException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }
    
    public static MobileNoReplacer getInstance() {
        return instance;
    }

    /**
     * 更换用户手机号码
     * @param bleToken BLE Token
     * @param newMobileNo 需要更换的手机号码
     * @param callback 回调函数
     * */
    public final void replaceMobileNo(String bleToken, String newMobileNo, QuaririaCallback callback) {
        // Both fields are stored before validation so the early errors below can reach this caller
        // through internalCallback. A rejected number stays in the field but is saved only on the
        // success path.
        mobileNo = newMobileNo;
        this.callback = callback;
        boolean isInit = InitBusiness.isInitialized();
        if (!isInit) {
            internalCallback.onError(new QuaririaException(1010));
            return;
        }
        if (StringUtils.isEmpty(newMobileNo)) {
            internalCallback.onError(new QuaririaException(3000));
            return;
        }
        RequestCenter.replaceMobileNo(new RepAccountRequest(newMobileNo, bleToken), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SimpleResponse response = (SimpleResponse) responseObj;
                // A missing response and empty clear JSON both map to error 3003, the same code as
                // a status bean that parses to null.
                if (response == null || TextUtils.isEmpty(response.getClearJson())) {
                    internalCallback.onError(new QuaririaException(3003));
                    return;
                }
                LogUtils.d(MobileNoReplacer.class, "更换手机号码结果:" + response.getClearJson());
                StatusBean bean = new Gson().fromJson(response.getClearJson(), StatusBean.class);
                if (bean == null) {
                    internalCallback.onError(new QuaririaException(3003));
                    return;
                }
                // Only status 1 counts as success. Any other status becomes the error code itself,
                // so a status of 5 is reported as a QuaririaException with code 5.
                if (1 == bean.getStatus()) {
                    internalCallback.onSuccess();
                } else {
                    internalCallback.onError(new QuaririaException(bean.getStatus()));
                }
            }

            @Override
            public void onFailure(OkHttpException error) {
                // Transport failures keep the code and message from the OkHttpException.
                internalCallback.onError(new QuaririaException(error.getErrorCode(), error.getErrorMessage()));
            }
        });
    }
    
    /**
     * Skips both writes when the stored number is null or empty. The account cache is saved with
     * the SDK's stored context, not one from the caller.
     */
    public static void saveMobileNo(MobileNoReplacer replacer) {
        if (!TextUtils.isEmpty(replacer.mobileNo)) {
            AccountCache.getInstance()
                    .setPhoneNumber(replacer.mobileNo)
                    .onSave(InitBusiness.getContext());
            AnalyticsOps.setTelephone(replacer.mobileNo);
        }
    }
}
