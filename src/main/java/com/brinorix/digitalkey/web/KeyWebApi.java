/*
 * Wraps each remote digital-key call (sharing, key settings, BLE calibration, key sync and
 * download, NFC card management, log and statistics upload, clock check, device registration) as
 * an asynchronous Retrofit request whose outcome is forwarded to a caller-supplied BaseCallback as
 * data or an integer error code. Several read-style queries (custom settings, BLE calibration, key
 * sync, key-function state) also go through a local cache: callSuccess stores the JSON of each
 * successful payload under a per-call key, and callError replays that cached copy when the device
 * is offline or the request fails. NFC card listing pages through the server 50 entries at a time,
 * and card-state reports are flattened into a JSON array of maps. Statistics upload is throttled
 * by a timestamp kept in the same local store.
 */
package com.brinorix.digitalkey.web;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brinorix.common.callback.BaseCallback;
import com.brinorix.common.utils.BuildPointUtil;
import com.brinorix.common.utils.DeviceUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.common.utils.NetworkUtils;
import com.brinorix.common.utils.SPUtils;
import com.brinorix.common.utils.SystemUtil;
import com.brinorix.common.web.ProgressRequestBody;
import com.brinorix.common.web.ResponseResult;
import com.brinorix.common.web.RetrofitManger;
import com.brinorix.common.web.WebCallback;
import com.brinorix.digitalkey.bean.CheckAppLogBean;
import com.brinorix.digitalkey.bean.ClockTime;
import com.brinorix.digitalkey.bean.KeyBean;
import com.brinorix.digitalkey.bean.NFCListResp;
import com.brinorix.digitalkey.bean.NFCManageResp;
import com.brinorix.digitalkey.bean.NFCQueryExecutionResultResp;
import com.brinorix.digitalkey.bean.ShareKeyBean;
import com.brinorix.digitalkey.bean.SharedKey;
import com.brinorix.digitalkey.bean.UpdateKeySettingBody;
import com.brinorix.digitalkey.yf.bean.EncryptContent;
import com.brinorix.digitalkey.yf.bean.NFCCardInfo;
import com.brinorix.icce.ble.bean.BleCalibrationBean;
import com.brinorix.icce.ble.bean.KeySettingBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyWebApi implements IKeyWebApi {
    private static final String TAG = KeyWebApi.class.getSimpleName();
    /**
     * Kept only for the connectivity checks that decide whether a cacheable query goes to the
     * network or straight to the cache.
     */
    private final Context context;
    /**
     * Local key-value store shared by the cache helpers and by the statistics-upload timestamp, so
     * cache keys and the "uploadStatisticsLastTime" key live side by side.
     */
    private final SPUtils spUtils;

    public KeyWebApi(Context context) {
        this.context = context;
        spUtils = new SPUtils(context);
    }

    /**
     * 加载本地缓存数据
     *
     * @param key
     * @param errCode
     * @param callback
     * @param <T>
     */
    private <T> void callError(String key, BaseCallback<T> callback, int errCode, Class<T> type) {
        // Falls back to the cached copy: an absent entry defaults to "", which counts as no cache
        // and yields onError with errCode, while any stored JSON is parsed into type and delivered
        // through onSuccess, so the caller cannot tell a cached result from a fresh one.
        String json = (String) spUtils.get(key, "");
        if (json.isEmpty()) {
            LogUtils.e(TAG, "callError() - onError key=%s errorCode=%d", key, errCode);
            callback.onError(errCode);
        } else {
            LogUtils.e(TAG, "callError() - onSuccess key=%s errorCode=%d", key, errCode);
            callback.onSuccess(fromJson(json, type));
        }
    }

    /**
     * Writes the payload's JSON before notifying, so a later offline or failed call made with the
     * same key can replay this result through callError.
     */
    private <T> void callSuccess(String key, BaseCallback<T> callback, ResponseResult<T> response) {
        spUtils.put(key, toJsonStr(response.getData()));
        callback.onSuccess(response.getData());
    }

    /**
     * 根据车辆ID取消分享
     *
     * @param vehicleId
     * @param userId
     * @param callback
     */
    @Override
    public void cancelShare(String vehicleId, String userId, BaseCallback<Object> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("vehicleId", vehicleId);
        map.put("userId", userId);
        RetrofitManger.create(WebApi.class)
                .cancelShare(RetrofitManger.createBody(map))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<Object>>() {
                    @Override
                    public void onSuccess(ResponseResult<Object> response) {
                        // The response body is discarded and the caller always receives null on
                        // success.
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * 创建分享
     *
     * @param bean
     * @param callback
     */
    @Override
    public void shareKey(ShareKeyBean bean, BaseCallback<SharedKey> callback) {
        // The request body is whatever JSON the bean itself produces, so field names are decided
        // by ShareKeyBean rather than here.
        JSONObject jsonObject = bean.toJson();
        RetrofitManger.create(WebApi.class)
                .shareKey(RetrofitManger.createBody(jsonObject))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<SharedKey>>() {
                    @Override
                    public void onSuccess(ResponseResult<SharedKey> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * 根据车辆ID 查询分享列表
     *
     * @param vehicleId
     * @param callback
     */
    @Override
    public void listShare(String vehicleId, BaseCallback<List<SharedKey>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("vehicleId", vehicleId);
        RetrofitManger.create(WebApi.class)
                .listShare(RetrofitManger.createBody(map))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<List<SharedKey>>>() {
                    @Override
                    public void onSuccess(ResponseResult<List<SharedKey>> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * Sends the vehicle id and the full setting object together in one UpdateKeySettingBody;
     * nothing is cached, so queryCustomSetting only reflects this change after its next successful
     * online call.
     */
    @Override
    public void setupCustomSetting(String vehicleId, KeySettingBean keySettingBean, BaseCallback<Object> callback) {
        UpdateKeySettingBody body = new UpdateKeySettingBody();
        body.setKeySetting(keySettingBean);
        body.setVehicleId(vehicleId);
        RequestBody requestBody = RetrofitManger.createBody(body);
        RetrofitManger.create(WebApi.class)
                .setupCustomSetting(requestBody)
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<Object>>() {
                    @Override
                    public void onSuccess(ResponseResult<Object> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * 查询用户自定义的配置
     *
     * @param vehicleId
     * @param callback
     */
    @Override
    public void queryCustomSetting(String vehicleId, BaseCallback<KeySettingBean> callback) {
        // Offline calls skip the network entirely and pass error code 0 to callError, so an empty
        // cache reports 0 rather than a server code.
        if (!NetworkUtils.isConnected(context)) {
            callError("queryCustomSetting" + vehicleId, callback, 0, KeySettingBean.class);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("vehicleId", vehicleId);
        RetrofitManger.create(WebApi.class)
                .queryCustomSetting(RetrofitManger.createBody(map))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<KeySettingBean>>() {
                    @Override
                    public void onSuccess(ResponseResult<KeySettingBean> response) {
                        // The same "queryCustomSetting" + vehicleId key is used for writing here
                        // and reading in both failure paths, which keeps each vehicle's settings
                        // cached separately.
                        callSuccess("queryCustomSetting" + vehicleId, callback, response);
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callError("queryCustomSetting" + vehicleId, callback, errorCode, KeySettingBean.class);
                    }
                }));
    }


    /**
     * Calibration data is requested for this phone's model and brand, but the cache key holds only
     * the vehicle id, so a cached entry is tied to the vehicle and not to the device.
     */
    @Override
    public void getBleCalibration(String vehicleId, BaseCallback<BleCalibrationBean> callback) {
        if (!NetworkUtils.isConnected(context)) {
            callError("getBleCalibration" + vehicleId, callback, 0, BleCalibrationBean.class);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceModel", SystemUtil.getSystemModel());
        map.put("deviceOem", SystemUtil.getDeviceBrand());
        map.put("vehicleId", vehicleId);
        RetrofitManger.create(WebApi.class)
                .getBleCalibration(RetrofitManger.createBody(map))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<BleCalibrationBean>>() {
                    @Override
                    public void onSuccess(ResponseResult<BleCalibrationBean> response) {
                        callSuccess("getBleCalibration" + vehicleId, callback, response);
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callError("getBleCalibration" + vehicleId, callback, errorCode, BleCalibrationBean.class);
                    }
                }));
    }

    /**
     * 蓝牙密钥同步
     *
     * @param phonePK
     * @param protocolName
     * @param userDeviceId
     * @param vehicleIdList
     * @param callback
     */
    @Override
    public void syncKey(String phonePK, final String protocolName, final String userDeviceId, List<String> vehicleIdList, BaseCallback<KeyBean> callback) {
        if (!NetworkUtils.isConnected(context)) {
            // The cache key joins phonePK, protocolName and userDeviceId without separators and
            // leaves out vehicleIdList, so calls that differ only in their vehicle list read and
            // write one shared entry.
            callError("syncKey" + phonePK + protocolName + userDeviceId, callback, 0, KeyBean.class);
            return;
        }

        // Object values are needed because vehicleIdList is sent as a JSON array alongside the
        // string fields.
        Map<String, Object> body = new HashMap<>();
        body.put("phonePK", phonePK);
        LogUtils.e("phonePK = " + phonePK);
        body.put("protocolName", protocolName);
        body.put("userDeviceId", userDeviceId);
        body.put("vehicleIdList", vehicleIdList);
        RetrofitManger.create(WebApi.class)
                .syncKey(RetrofitManger.createBody(body))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<KeyBean>>() {
                    @Override
                    public void onSuccess(ResponseResult<KeyBean> response) {
                        callSuccess(getSPKey(), callback, response);
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callError(getSPKey(), callback, errorCode, KeyBean.class);
                    }

                    // Rebuilds exactly the key used on the offline path above, so a result cached
                    // while online is the one replayed when offline.
                    private String getSPKey() {
                        return "syncKey" + phonePK + protocolName + userDeviceId;
                    }

                }));
    }

    /**
     * 发卡
     *
     * @param params
     * @param callback
     */
    @Override
    public void activateKeyFunction(HashMap<String, String> params, BaseCallback<Object> callback) {
        // The parameter map is forwarded unchanged as the JSON body; no fields are added or
        // checked here.
        RetrofitManger.create(WebApi.class)
                .activateKeyFunction(RetrofitManger.createBody(params))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<Object>>() {
                    @Override
                    public void onSuccess(ResponseResult<Object> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * 数字钥匙功能查询
     *
     * @param callback
     */
    @Override
    public void queryKeyFunction(String vehicleId, BaseCallback<Integer> callback) {
        // Caches a boxed Integer; when replayed, the stored JSON is parsed back with
        // Integer.class.
        if (!NetworkUtils.isConnected(context)) {
            callError("queryKeyFunction" + vehicleId, callback, 0, Integer.class);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("vehicleId", vehicleId);
        RetrofitManger.create(WebApi.class)
                .queryKeyFunction(RetrofitManger.createBody(map))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<Integer>>() {
                    @Override
                    public void onSuccess(ResponseResult<Integer> response) {
                        callSuccess("queryKeyFunction" + vehicleId, callback, response);
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callError("queryKeyFunction" + vehicleId, callback, errorCode, Integer.class);
                    }
                }));
    }

    /**
     * 密钥下载
     *
     * @param phonePK
     * @param protocolName
     * @param userDeviceId
     * @param vehicleId
     * @param callback
     */
    @Override
    public void downloadKey(String phonePK, String protocolName, String userDeviceId, String vehicleId, BaseCallback<EncryptContent> callback) {
        // Unlike syncKey, there is no connectivity check and no cache, so every failure reaches
        // the caller as an error code.
        Map<String, String> params = new HashMap<>();
        params.put("phonePK", phonePK);
        params.put("protocolName", protocolName);
        params.put("userDeviceId", userDeviceId);
        params.put("vehicleId", vehicleId);
        RetrofitManger.create(WebApi.class)
                .downloadKey(RetrofitManger.createBody(params))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<EncryptContent>>() {
                    @Override
                    public void onSuccess(ResponseResult<EncryptContent> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * 查询所有NFC卡片信息
     *
     * @param vehicleId
     * @param callback
     */
    @Override
    public void listAllNFC(String vehicleId, BaseCallback<List<NFCCardInfo>> callback) {
        // Starts the paging chain at page 1 with a fresh accumulator list that every later page
        // appends to.
        listAllNFC(vehicleId, 1, new ArrayList<>(), callback);
    }

    /**
     * Fetches one page and then calls itself for the next until the server reports the last page,
     * so requests run strictly one after another and the callback fires once. Example: totalPage 3
     * gives requests for pages 1, 2 and 3, with onSuccess called after page 3 holding all three
     * pages' cards.
     */
    private void listAllNFC(String vehicleId, int pageNum, List<NFCCardInfo> list, BaseCallback<List<NFCCardInfo>> callback) {
        LogUtils.i(TAG, "listAllNFC - pageNum=%d list.size()=%d", pageNum, list.size());
        // Card id and state filters are passed as null, so only the vehicle id and paging fields
        // reach the server; the page size is fixed at 50.
        getNFCList(null, null, pageNum, 50, vehicleId, new BaseCallback<NFCListResp>() {
            @Override
            public void onSuccess(NFCListResp nfcListResp) {
                list.addAll(nfcListResp.getList());
                // The stop test uses the page number echoed by the server, not the local pageNum,
                // to compare against totalPage.
                if (nfcListResp.getPageNum() < nfcListResp.getTotalPage()) {
                    listAllNFC(vehicleId, pageNum + 1, list, callback);
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(int errCode) {
                // An error on any page ends the chain and the cards gathered so far are not
                // delivered.
                callback.onError(errCode);
            }
        });
    }

    /**
     * 请求NFC卡片列表
     *
     * @param cardId
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    private void getNFCList(String cardId, List<Integer> cardStateList, int pageNum, int pageSize, String vehicleId, BaseCallback<NFCListResp> callback) {
        // 把请求参数拼装好
        Map<String, Object> params = new HashMap<>();
        // Each filter is added only when it has a value, so omitted filters are absent from the
        // JSON rather than sent as null or empty.
        if (!TextUtils.isEmpty(vehicleId)) {
            params.put("vehicleId", vehicleId);
        }
        if (!TextUtils.isEmpty(cardId)) {
            params.put("cardId", cardId);
        }
        if (cardStateList != null && cardStateList.size() > 0) {
            params.put("cardState", cardStateList);
        }
        // Paging fields are always sent, even when every filter is left out.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // 调用接口
        RetrofitManger.create(WebApi.class)
                .listNFC(RetrofitManger.createBody(params))
                .enqueue(new WebCallback<ResponseResult<NFCListResp>>(new WebCallback.ResponseCallBack<ResponseResult<NFCListResp>>() {
                    @Override
                    public void onSuccess(ResponseResult<NFCListResp> response) {
                        LogUtils.i(TAG, "NFC - getNFCList=" + response.getData());
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        LogUtils.e(TAG, "getNFCList - onError - errCode=" + errorCode);
                        callback.onError(errorCode);
                    }
                }));
    }


    @Override
    public void requestChangeNFCState(String cardId, int cardState, BaseCallback<String> callback) {
        // 把请求参数拼装好
        Map<String, Object> params = new HashMap<>();
        // The card state is sent as a number under "cardState", while getNFCList sends a list
        // under the same key.
        params.put("cardId", cardId);
        params.put("cardState", cardState);
        // 调用接口
        RetrofitManger.create(WebApi.class)
                .requestChangeNFCState(RetrofitManger.createBody(params))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<NFCManageResp>>() {
                    @Override
                    public void onSuccess(ResponseResult<NFCManageResp> response) {
                        // The caller receives only the session id taken from the response, not the
                        // whole NFCManageResp.
                        callback.onSuccess(response.getData().getSessionId());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }


    @Override
    public void queryNFCExecutionResult(String executionId, BaseCallback<NFCQueryExecutionResultResp> callback) {
        // The execution id is passed straight to the Retrofit method instead of being wrapped in a
        // JSON body like the other calls.
        RetrofitManger.create(WebApi.class)
                .queryNFCExecutionResult(executionId)
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<NFCQueryExecutionResultResp>>() {
                    @Override
                    public void onSuccess(ResponseResult<NFCQueryExecutionResultResp> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }


    @Override
    public void syncNFCCardToServer(List<NFCCardInfo> cardList, BaseCallback<Object> callback) {
        // Forwards both outcomes of the list-based notifyNFCStateChanged unchanged, so syncing a
        // list and reporting a state change hit the same endpoint.
        notifyNFCStateChanged(cardList, new BaseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int errCode) {
                callback.onError(errCode);
            }
        });
    }

    /**
     * 通知服务器NFC卡状态已改变
     *
     * @param cardId
     * @param cardState
     * @param callback
     */
    @Override
    public void notifyNFCStateChanged(String cardId, int cardState, BaseCallback<Object> callback) {
        // Builds a one-card list so the single-card form reuses the list upload; vehicleId and
        // cardName stay unset and are therefore left out of the request.
        NFCCardInfo info = new NFCCardInfo();
        info.setCardId(cardId);
        info.setCardState(cardState);
        notifyNFCStateChanged(Collections.singletonList(info), callback);
    }

    /**
     * Turns each card into a map holding only its set fields and sends the maps as one JSON array;
     * an empty card list still sends an empty array.
     */
    private void notifyNFCStateChanged(List<NFCCardInfo> cardList, BaseCallback<Object> callback) {
        // 把请求参数拼装好
        List<HashMap<String, Object>> list = new ArrayList<>();
        for (NFCCardInfo info : cardList) {
            HashMap<String, Object> map = new HashMap<>();
            if (info.getCardId() != null) {
                map.put("cardId", info.getCardId());
            }
            if (info.getCardName() != null) {
                map.put("cardName", info.getCardName());
            }
            // A card state of 0 is treated as unset, so a card with state 0 is sent without any
            // "cardState" entry.
            if (info.getCardState() != 0) {
                map.put("cardState", info.getCardState());
            }
            if (info.getVehicleId() != null) {
                map.put("vehicleId", info.getVehicleId());
            }
            // A card with no fields set still adds an empty object, so the array keeps one entry
            // per input card.
            list.add(map);
        }
        // 调用接口
        RetrofitManger.create(WebApi.class)
                .notifyNFCStateChanged(RetrofitManger.createBody(list))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<Object>>() {
                    @Override
                    public void onSuccess(ResponseResult<Object> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * 注销车辆解绑
     *
     * @param vehicleId
     * @param callback
     */
    @Override
    public void logoutVehicle(String vehicleId, BaseCallback<String> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("vehicleId", vehicleId);

        RetrofitManger.create(WebApi.class)
                .logoutVehicle(RetrofitManger.createBody(body))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<String>>() {
                    @Override
                    public void onSuccess(ResponseResult<String> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * Builds a multipart form with three text fields followed by one "files" part per file, each
     * carrying its file name; an empty list yields a form with only the three text fields.
     */
    public MultipartBody filesToMultipartBody(@NonNull List<File> files, int isFinish, int type, long logId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型
        builder.setType(MultipartBody.FORM);
        // The numeric arguments are sent as decimal strings because form-data parts carry text.
        builder.addFormDataPart("isFinish", String.valueOf(isFinish));
        builder.addFormDataPart("type", String.valueOf(type));
        builder.addFormDataPart("logId", String.valueOf(logId));
        //追加文件
        for (File file : files) {
            // Each file is streamed through a ProgressRequestBody built with a null second
            // argument.
            ProgressRequestBody fileBody = new ProgressRequestBody(file, null);
            builder.addFormDataPart("files", file.getName(), fileBody);
        }
        return builder.build();
    }

    /**
     * Uploads the files and metadata in one multipart request and passes back the server's string
     * data.
     */
    @Override
    public void uploadAppLog(List<File> files, int isFinish, int type, long logId, BaseCallback<String> callback) {
        MultipartBody body = filesToMultipartBody(files, isFinish, type, logId);
        RetrofitManger.create(WebApi.class)
                .uploadLogBody(body)
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<String>>() {
                    @Override
                    public void onSuccess(ResponseResult<String> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * Takes no parameters and is not cached, so the result always comes from a fresh request.
     */
    @Override
    public void checkAppLog(BaseCallback<CheckAppLogBean> callback) {
        RetrofitManger.create(WebApi.class)
                .checkAppLog()
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<CheckAppLogBean>>() {
                    @Override
                    public void onSuccess(ResponseResult<CheckAppLogBean> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * Sends the caller's time string as the "rtc" field of a JSON object and returns the server's
     * ClockTime.
     */
    @Override
    public void checkClock(String nowString, BaseCallback<ClockTime> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rtc", nowString);
        } catch (JSONException e) {
            // On a JSONException the exception is logged and the request still goes out with the
            // object in whatever state it reached.
            LogUtils.exception(TAG, "checkClock", e, nowString);
        }
        RetrofitManger.create(WebApi.class)
                .checkClock(RetrofitManger.createBody(jsonObject.toString()))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<ClockTime>>() {

                    @Override
                    public void onSuccess(ResponseResult<ClockTime> response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        callback.onError(errorCode);
                    }
                }));
    }

    /**
     * 上传用户操作数据
     */
    @Override
    public void uploadStatistics() {

        // Seconds since the last upload attempt; an absent entry defaults to 0, so the first call
        // sees the whole epoch-seconds value as the interval and uploads.
        int lastTime = (int) spUtils.get("uploadStatisticsLastTime", 0);
        int now = (int) (System.currentTimeMillis() / 1000);
        int intervalTime = (now - lastTime);
        LogUtils.i(TAG, "uploadStatistics() - interval=" + intervalTime);
        String pointData = BuildPointUtil.getInstance().readFileData();
        // Because && binds tighter than ||, this reads as (non-empty data of at least 10240
        // characters) or (72000 seconds, i.e. 20 hours, elapsed). Example: lastTime 1000 and now
        // 73500 give an interval of 72500, which uploads regardless of data size.
        if (!TextUtils.isEmpty(pointData) && pointData.length() >= 10240 || intervalTime >= 72000) {
            // The timestamp is stored before the request is sent, so a failed upload still
            // restarts the 20-hour wait.
            spUtils.put("uploadStatisticsLastTime", now);

            // The stored point data is wrapped in brackets so the body is sent as a JSON array.
            pointData = "[" + pointData + "]";
            RetrofitManger.create(WebApi.class)
                    .uploadStatistics(RetrofitManger.createBody(pointData))
                    .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<Object>>() {
                        @Override
                        public void onSuccess(ResponseResult<Object> response) {
                            LogUtils.e("uploadStatistics success , clear data");
                            // Stored points are cleared only after a confirmed success; on failure
                            // they stay on disk and are resent with later data.
                            BuildPointUtil.getInstance().clearPoint();
                        }

                        @Override
                        public void onError(String errorStr, int errorCode) {
                            LogUtils.e("uploadStatistics fail ,errorStr = " + errorStr + " ,errorCode = " + errorCode);
                        }
                    }));
        } else {
            LogUtils.e("埋点数据暂不上传");
        }
    }

    /**
     * 上传用户的信息，完成初始化
     *
     * @param context
     * @param userId
     */
    @Override
    public void setUserBasicInfo(Context context, String userId) {
        // Uses the context parameter rather than the field to derive the device id, which also
        // depends on userId.
        Map<String, Object> mobileDevice = new HashMap<>();
        mobileDevice.put("userDeviceId", DeviceUtils.getDeviceId(context, userId));
        mobileDevice.put("deviceModel", SystemUtil.getSystemModel());
        mobileDevice.put("deviceOem", SystemUtil.getDeviceBrand());
        mobileDevice.put("osVersion", SystemUtil.getSystemVersion());
        Map<String, Object> body = new HashMap<>();
        // The device details are nested under "mobileDevice" rather than sent at the top level.
        body.put("mobileDevice", mobileDevice);
        RetrofitManger.create(WebApi.class)
                .setUserBasicInfo(RetrofitManger.createBody(body))
                .enqueue(new WebCallback<>(new WebCallback.ResponseCallBack<ResponseResult<Object>>() {
                    // Neither outcome is reported to the caller; both are only logged.
                    @Override
                    public void onSuccess(ResponseResult<Object> response) {
                        LogUtils.i("upload device info success");
                    }

                    @Override
                    public void onError(String errorStr, int errorCode) {
                        LogUtils.e("upload device info fail, code: %d, msg: %s", errorCode, errorStr);
                    }
                }));
    }

    /**
     * A new Gson instance is created per call; this serializer also writes the cache entries that
     * callError reads.
     */
    public static String toJsonStr(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * Counterpart of toJsonStr used by callError to rebuild cached payloads into the requested
     * type.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

}
