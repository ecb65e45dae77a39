package com.dalviren.community.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.AppConfigBean;
import com.lanrifen.common.bean.CarColour;
import com.lanrifen.common.bean.Mtco;
import com.lanrifen.common.bean.UserInfoBean;
import com.lanrifen.common.bean.UserTokenBean;
import com.dalviren.community.bean.SmsBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Sign-in, the signed-in user, push registration and app-wide configuration. */
public interface HttpAuthService {
    /** Sends a sign-in code by sms; picCode 1 asks for the slide captcha first. */
    @GET("/auth/mobile/sendSmsCode")
    Observable<HttpResult<SmsBean>> getNewSmsCode(@Query("mobile") String mobile);

    /** Checks the slide captcha ({uuid, code}); on success the sms code is sent. */
    @POST("/auth/mobile/checkSlideCode")
    Observable<HttpResult<Object>> smsCodeCheck(@Body RequestBody body);

    /** OAuth token by grant (mobile + code, or a third-party code); the token itself is the reply. */
    @POST("/auth/oauth/token")
    Observable<UserTokenBean> loginByPhoneCode(@QueryMap Map<String, Object> params);

    @GET("/admin/user/info")
    Observable<HttpResult<UserInfoBean>> getUserInfo();

    /** Binds this device's push registration id to the user. */
    @POST("/admin/user/registration")
    Observable<HttpResult<Object>> registration(@Body RequestBody body);

    @GET("/admin/config/selectAllCommonOpenStatusConfig")
    Observable<HttpResult<List<AppConfigBean>>> selectAllCommonOpenStatusConfig();

    @GET("/admin/car/colorPic")
    Observable<HttpResult<Mtco>> getColorPic();

    @GET("/admin/car/vehicleColour")
    Observable<HttpResult<List<CarColour>>> getVehicleColour();

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /** Records that a pushed message ({id}) was opened. */
    @POST("/admin/message/click")
    Observable<HttpResult<Object>> messageClickEvent(@Body Map<String, String> body);

    /** The newest app version for this user ({versionCode, userIdentity ...}). */
    @GET("/admin/app/checkUpdate")
    Observable<HttpResult<Object>> checkAppUpdate(@QueryMap Map<String, String> params);
}
