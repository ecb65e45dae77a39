/*
 * Turns a failed cloud HTTP response, or an exception raised before one arrived, into a
 * MegaException for the caller's callback. It returns whether the caller should stop its own
 * success handling. Every public entry point funnels into dispatchError, which checks in order: no
 * callback, a passed-in exception, a null response, a success response, session side effects for
 * special result codes, then three error tables from most to least specific, ending in a generic
 * server error. The common table is read once from CloudErrorRegistry at class initialization and
 * shared by all calls. The notify helpers complete the normal callback when one is given,
 * otherwise the response callback.
 */
package app.carcontrol.session;

import android.text.TextUtils;

import app.cloud.errors.CloudErrorRegistry;
import app.util.AppContext;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.common.callback.ResponseInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;
import com.pribenia.megasdk.utils.logger.FormatJsonUtil;
import com.pribenia.megasdk.utils.logger.LogUtil;
import com.pribenia.megasdk.utils.logger.VMPLogUtil;

import java.util.Map;

public class CloudErrorHandler {
    /** Callers that reach the static calls through an instance use this one. */
    public static CloudErrorHandler getInstance() {
        // A new object is returned on each call. It carries no state of its own, since the error
        // table and every method are static.
        return new CloudErrorHandler();
    }

    /**
     * Filled when the class is first initialized. It is the last table dispatchError consults
     * before the generic fallback.
     */
    private final static Map<String, CloudApiError> commonErrorMap = CloudErrorRegistry.obtain().getGeneralErrors();

    public static <T extends MegaNormalCallback> boolean handleNormalError(BaseResponse response,
                                                                                  MegaException megaException,
                                                                                  Map<String, CloudApiError> errorMsgMap,
                                                                                  T callback) {
        // The single table is passed in the module position with no method-specific table, so its
        // entries are checked before the common table.
        return dispatchError(response, megaException, callback, null, null, errorMsgMap);
    }

    public static <T extends MegaNormalCallback> boolean handleNormalErrorWithModule(BaseResponse response,
                                                                                  MegaException megaException,
                                                                                  Map<String, CloudApiError> specifiedMethodApiErrorMsgMap,
                                                                                  Map<String, CloudApiError> moduleErrorMsgMap,
                                                                                  T callback) {
        // The method-specific table is consulted before the module table, so it overrides module
        // and common entries for the same result code.
        return dispatchError(response, megaException, callback, null, specifiedMethodApiErrorMsgMap, moduleErrorMsgMap);
    }



    public static <T extends MegaResponseCallback> boolean handleNormalError(BaseResponse response,
                                                                             MegaException megaException,
                                                                             Map<String, CloudApiError> errorMsgMap,
                                                                             T callback) {
        // Same lookup order as the normal-callback overload, but the outcome reaches done(null,
        // exception) of the response callback.
        return dispatchError(response, megaException, null, callback, null, errorMsgMap);
    }

    public static <T extends MegaResponseCallback> boolean handleNormalErrorWithModule(BaseResponse response,
                                                                                       MegaException megaException,
                                                                                       Map<String, CloudApiError> errorMsgMap,
                                                                                       Map<String, CloudApiError> moduleErrorMsgMap,
                                                                                       T callback) {
        // Here errorMsgMap takes the method-specific position, ahead of moduleErrorMsgMap.
        return dispatchError(response, megaException, null, callback, errorMsgMap, moduleErrorMsgMap);
    }

    @Deprecated
    public static <T extends MegaNormalCallback> boolean handleNormalErrorDeprecated(BaseResponse response,
                                                                                    MegaException megaException,
                                                                                    T callback
                                                                                    ) {
        // With both tables null, only the common table and the generic fallback can map the result
        // code.
        return dispatchError(response, megaException, callback, null, null, null);
    }

    @Deprecated
    public static <T extends MegaResponseCallback> boolean handleNormalErrorDeprecated(BaseResponse response,
                                                                                       MegaException megaException,
                                                                                       T callback
                                                                                       ) {
        return dispatchError(response, megaException, null, callback, null, null);
    }



    private static <MN extends MegaNormalCallback, MR extends MegaResponseCallback> boolean dispatchError(
            BaseResponse response,
            MegaException megaException,
            MN mnCallback,
            MR mrCallback,
            Map<String, CloudApiError> specifiedMethodApiErrorMsgMap,
            Map<String, CloudApiError> moduleErrorMsgMap) {

        // Nothing can be notified without a callback, so the call reports the error as handled and
        // the caller skips its success path.
        if (mnCallback == null && mrCallback == null) return true;
        // A transport or parsing exception is forwarded unchanged, before the response is
        // inspected at all.
        if (megaException != null) {
            notifyException(megaException, mrCallback, mnCallback);
            return true;
        }

        // Error code 1000605 covers a call that finished without an exception and without a body.
        if (response == null) {
            VMPLogUtil.e("cloud_api_error:response=null");
            notifyErrorMessage(1000605, "http response is empty", mrCallback, mnCallback);
            return true;
        }

        // This is the only path that returns false, telling the caller to go on and use the
        // response.
        if (response.isSuccess()) {
            return false;
        }

        VMPLogUtil.e("cloud_api_error:response=" + response.toString());
        //处理特殊错误码
        String resultCode = response.resultCode;
        // These three checks only trigger SessionManager side effects and do not return. The code
        // still goes through the tables below, so the callback also receives an error. For
        // example, "expired" both logs out listeners and fails the callback.
        if (TextUtils.equals("ssl_cert_err", resultCode)) {
            SessionManager.getInstance().notifyVerifyPinCode();
        }
        if (TextUtils.equals("expired", resultCode)) {
            SessionManager.getInstance().notifyLoginExpired();
        }
        if (TextUtils.equals("auth_failed", resultCode)) {
            SessionManager.getInstance().notifyNeedRefreshAccessToken();
        }

        //优先检查指定接口错误表
        if (specifiedMethodApiErrorMsgMap != null) {
            // If "auth_failed" is in both the method table and the common table, the method
            // entry's code and message are the ones delivered.
            CloudApiError cloudApiError = specifiedMethodApiErrorMsgMap.get(response.resultCode);
            if (cloudApiError != null) {
                LogUtil.d("specifiedMethodApiErrorMsgMap");
                notifyErrorWithDetail(cloudApiError.getCode(), cloudApiError.getMsg(), response, mrCallback, mnCallback);
                return true;
            }
        }

        //检查模块表
        if (moduleErrorMsgMap != null) {
            CloudApiError cloudApiError = moduleErrorMsgMap.get(response.resultCode);
            if (cloudApiError != null) {
                LogUtil.d("moduleErrorMsgMap");
                notifyErrorWithDetail(cloudApiError.getCode(), cloudApiError.getMsg(), response, mrCallback, mnCallback);
                return true;
            }
        }

        //检查基础表
        CloudApiError cloudApiError = commonErrorMap.get(response.resultCode);
        if (cloudApiError != null) {
            LogUtil.d("commonCloudErrorMap");
            notifyErrorWithDetail(cloudApiError.getCode(), cloudApiError.getMsg(), response, mrCallback, mnCallback);
            return true;
        }
        // Unmapped codes get error code 1000000 with the raw result code appended to the message
        // text, so a resultCode "abc" ends the message with "abc".
        notifyErrorMessage(1000000, AppContext.getContext().getString(R.string.server_unknown_error) + response.resultCode, mrCallback, mnCallback);
        return true;
    }

    private static <MRC extends MegaResponseCallback, MNC extends MegaNormalCallback>
    void notifyException(MegaException megaException, MRC mrCallback, MNC mnCallback) {
        // The response callback is used only when no normal callback exists. Public callers pass
        // exactly one of the two, so one of them receives the exception.
        if (mnCallback != null) {
            mnCallback.done(megaException);
        } else {
            mrCallback.done(null, megaException);
        }
    }

    private static <MRC extends MegaResponseCallback, MNC extends MegaNormalCallback>
    void notifyErrorMessage(int errorCode, String errorMsg, MRC mrCallback, MNC mnCallback) {
        LogUtil.d("request_sever_error_detail:" + errorMsg);
        if (mnCallback != null) {
            mnCallback.done(new MegaException(errorCode, errorMsg));
        } else {
            // The response callback gets a null result, because a failure carries no data.
            mrCallback.done(null, new MegaException(errorCode, errorMsg));
        }
    }

    private static <MRC extends MegaResponseCallback, MNC extends MegaNormalCallback>
    void notifyErrorWithDetail(int errorCode, String errorMsg, BaseResponse response, MRC mrCallback, MNC mnCallback) {
        // The server's request id, result code and both messages are copied, so the caller sees
        // them next to the code taken from the error table.
        ResponseInfo detail = new ResponseInfo();
        detail.requestId = response.requestId;
        detail.resultCode = response.resultCode;
        detail.debugMsg = response.debugMsg;
        detail.displayMsg = response.displayMsg;
        MegaException megaException = new MegaException(errorCode, errorMsg, detail);
        // The JSON text of the exception is decoded from Unicode escapes and pretty-printed only
        // for the debug log. The callback receives the unformatted exception.
        LogUtil.d(FormatJsonUtil.formatJson(FormatJsonUtil.decodeUnicode("request_sever_error_detail:" + megaException.toString())));
        if (mnCallback != null) {
            mnCallback.done(megaException);
        } else {
            mrCallback.done(null, megaException);
        }
    }
}
