package com.brinorix.digitalkey.web;

import com.brinorix.common.web.ResponseResult;
import com.brinorix.digitalkey.bean.CheckAppLogBean;
import com.brinorix.digitalkey.bean.ClockTime;
import com.brinorix.digitalkey.bean.KeyBean;
import com.brinorix.digitalkey.bean.NFCListResp;
import com.brinorix.digitalkey.bean.NFCManageResp;
import com.brinorix.digitalkey.bean.NFCQueryExecutionResultResp;
import com.brinorix.digitalkey.bean.SharedKey;
import com.brinorix.digitalkey.yf.bean.EncryptContent;
import com.brinorix.icce.ble.bean.BleCalibrationBean;
import com.brinorix.icce.ble.bean.KeySettingBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The key server's endpoints (paths under the SDK's base URL). */
public interface WebApi {
    @POST("dk/share/cancel")
    Call<ResponseResult<Object>> cancelShare(@Body RequestBody body);

    @POST("dk/share/create")
    Call<ResponseResult<SharedKey>> shareKey(@Body RequestBody body);

    @POST("dk/share/list")
    Call<ResponseResult<List<SharedKey>>> listShare(@Body RequestBody body);

    @POST("dk/setting/setup")
    Call<ResponseResult<Object>> setupCustomSetting(@Body RequestBody body);

    @POST("dk/setting/query")
    Call<ResponseResult<KeySettingBean>> queryCustomSetting(@Body RequestBody body);

    @POST("dk/ble/calibration")
    Call<ResponseResult<BleCalibrationBean>> getBleCalibration(@Body RequestBody body);

    @POST("dk/key/sync")
    Call<ResponseResult<KeyBean>> syncKey(@Body RequestBody body);

    @POST("dk/key/function/activate")
    Call<ResponseResult<Object>> activateKeyFunction(@Body RequestBody body);

    @POST("dk/key/function/query")
    Call<ResponseResult<Integer>> queryKeyFunction(@Body RequestBody body);

    @POST("dk/key/download")
    Call<ResponseResult<EncryptContent>> downloadKey(@Body RequestBody body);

    @POST("dk/nfc/list")
    Call<ResponseResult<NFCListResp>> listNFC(@Body RequestBody body);

    @POST("dk/nfc/state/change")
    Call<ResponseResult<NFCManageResp>> requestChangeNFCState(@Body RequestBody body);

    @GET("dk/nfc/execution/result")
    Call<ResponseResult<NFCQueryExecutionResultResp>> queryNFCExecutionResult(@Query("sessionId") String sessionId);

    @POST("dk/nfc/state/notify")
    Call<ResponseResult<Object>> notifyNFCStateChanged(@Body RequestBody body);

    @POST("dk/vehicle/logout")
    Call<ResponseResult<String>> logoutVehicle(@Body RequestBody body);

    @POST("dk/log/upload")
    Call<ResponseResult<String>> uploadLogBody(@Body MultipartBody body);

    @GET("dk/log/check")
    Call<ResponseResult<CheckAppLogBean>> checkAppLog();

    @POST("dk/clock/check")
    Call<ResponseResult<ClockTime>> checkClock(@Body RequestBody body);

    @POST("dk/statistics/upload")
    Call<ResponseResult<Object>> uploadStatistics(@Body RequestBody body);

    @POST("dk/user/info")
    Call<ResponseResult<Object>> setUserBasicInfo(@Body RequestBody body);
}
