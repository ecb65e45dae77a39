/*
 * Sends two signed GET requests to the partner service and turns each JSON reply into a listener
 * callback. Both methods follow the same path: set the success code on the shared
 * SimpleOkHttpClient, read the user's mobile from PartnerSdk, build query params and signing
 * headers, then parse the response with Gson into a BaseResponseBean of the matching body type.
 * Results and errors arrive only through the listener passed in. A null listener is allowed and
 * simply receives nothing.
 */
package com.ds.partner.api;

import android.util.Log;

import com.ds.partner.PartnerSdk;
import com.ds.partner.http.BaseResponseBean;
import com.ds.partner.http.SimpleOkHttpClient;
import com.ds.partner.res.PartnerAuthBean;
import com.ds.partner.res.PartnerUserDataBean;
import com.ds.partner.util.ContextUtils;
import com.ds.partner.util.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 负责客户服务层的具体网络和业务交互
 */
public class PartnerApiServiceImp implements PartnerApiService {

    @Override
    public void getPartnerInfo(AuthListener authListener) {

        // Set before each request because the client is a shared instance and the other method
        // sets the same pair on it.
        SimpleOkHttpClient.getInstance().setSuccessCode("errorCode", "0");

        Log.d("getPartnerInfo", "getPartnerInfo");

        String encryptPhoneNumber = PartnerSdk.getUserInfo().getMobile();
        String url = PartnerSdk.Config.PARTNER_SERVICE_URL + "/partner/api-user/app/auth/judge";
        Map<String, String> param = new HashMap<>();
        param.put("phone", encryptPhoneNumber);
        param.put("companyCode", PartnerSdk.Config.COMPANY_CODE);
        Map<String, String> header = new HashMap<>();
        // Signature and timestamp come from one sign() call, so the two headers stay paired. This
        // method also sends client, companyCode and ver headers, which getPartnerUserData does not
        // send.
        SignUtils.BaseSignBean baseSignBean = SignUtils.sign(ContextUtils.getContext());
        header.put("api-sign", baseSignBean.getSign());
        header.put("current-time", baseSignBean.getTimestamp());
        header.put("client", "app");
        header.put("companyCode", PartnerSdk.Config.COMPANY_CODE);
        header.put("ver", PartnerSdk.Config.SDK_VER);
        SimpleOkHttpClient.getInstance().get(url, header, param, new SimpleOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, String message, Exception e) {
                Log.d("getPartnerInfo", "onError", e);
                try {
                    // Exceptions thrown by the listener are caught and printed, so they do not
                    // escape into the HTTP client's callback.
                    if (authListener != null) {
                        authListener.onError(e);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Request request, String response) {
                // Gson parsing sits outside the try, so only the body read and the listener call
                // below are guarded.
                BaseResponseBean<PartnerAuthBean> accountFailBean = new Gson().fromJson(response,
                        new TypeToken<BaseResponseBean<PartnerAuthBean>>() {
                        }.getType());
                try {
                    // A null parsed bean or a null body throws here and is caught, so the listener
                    // then gets neither onAuthResult nor onError.
                    boolean isAuth = accountFailBean.getBody().isAuth();
                    if (authListener != null) {
                        authListener.onAuthResult(isAuth);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getPartnerUserData(PartnerUserDataListener partnerUserDataListener) {
        Log.d("getPartnerInfo", "getMedalAndChild");
        SimpleOkHttpClient.getInstance().setSuccessCode("errorCode", "0");

        String encryptPhoneNumber = PartnerSdk.getUserInfo().getMobile();

        String url = PartnerSdk.Config.PARTNER_SERVICE_URL + "/partner/api-channel/app/userChannel/userData";
        Map<String, String> param = new HashMap<>();
        param.put("phone", encryptPhoneNumber);
        param.put("companyCode", PartnerSdk.Config.COMPANY_CODE);
        // Unlike getPartnerInfo, ver travels here as a query parameter, and only the signature and
        // timestamp go in headers.
        param.put("ver", PartnerSdk.Config.SDK_VER);
        Map<String, String> header = new HashMap<>();
        SignUtils.BaseSignBean baseSignBean = SignUtils.sign(ContextUtils.getContext());
        header.put("api-sign", baseSignBean.getSign());
        header.put("current-time", baseSignBean.getTimestamp());

        SimpleOkHttpClient.getInstance().get(url, header, param, new SimpleOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, String message, Exception e) {
                Log.d("getPartnerInfo", "getMedalAndChild onError", e);
                try {
                    if (partnerUserDataListener != null) {
                        partnerUserDataListener.onError(e);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Request request, String response) {
                BaseResponseBean<PartnerUserDataBean> mAuthBean = new Gson().fromJson(response,
                        new TypeToken<BaseResponseBean<PartnerUserDataBean>>() {
                        }.getType());
                try {
                    // A missing body is passed on as null. Only a null parsed bean throws, which
                    // is caught and leaves the listener uncalled.
                    PartnerUserDataBean partnerUserDataBean = mAuthBean.getBody();
                    if (partnerUserDataListener != null) {
                        partnerUserDataListener.onPartnerUserDataResult(partnerUserDataBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
