/*
 * Wraps a caller's callback so that each result is logged, has its code and message mapped through
 * NfcErrorCode, and reaches the caller on the main thread. The same response object is changed in
 * place before it is delivered.
 */
package com.quariria.key.nfc.interanl;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.nfc.callback.QuaririaNfcCallback;
import com.quariria.key.nfc.callback.response.NfcApiResponse;
import com.quariria.key.nfc.utils.NfcErrorCode;
import com.quariria.key.tools.MainHandler;

/**
 * Logs the raw result, maps its error message and delivers it on the main thread.
 */
final class ResultForwarder implements QuaririaNfcCallback {

    public final QuaririaNfcCallback callback;

    public ResultForwarder(QuaririaNfcCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(final NfcApiResponse response) {
        // This runs on the calling thread before the posted task, so the log shows the unmapped
        // code and message.
        LogUtils.i(this, "原始执行结果：" + new Gson().toJson(response));
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                NfcErrorCode.ErrorMsg errormsg = NfcErrorCode.getErrorMsg(response.getCode(), response.getMessage());
                response.setCode(errormsg.code);
                response.setMessage(errormsg.message);
                callback.onResult(response);
            }
        });
    }
}
