/*
 * Wraps a caller's NFC callback so that each result is first logged as JSON on the reporting
 * thread and then delivered on the main handler. The posted task maps the raw code and message
 * through NfcErrorCode, writes both back into the same response object, and only then invokes the
 * wrapped callback.
 */
package com.quariria.key.nfc.pyhsical;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.nfc.callback.QuaririaNfcCallback;
import com.quariria.key.nfc.callback.response.NfcApiResponse;
import com.quariria.key.nfc.utils.NfcErrorCode;
import com.quariria.key.tools.MainHandler;

final class MainResultCallback implements QuaririaNfcCallback {
    private final QuaririaNfcCallback callback;

    public MainResultCallback(QuaririaNfcCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(NfcApiResponse response) {
        // Logged before posting, so the log shows the code and message before mapping.
        LogUtils.i(this, "原始执行结果：" + new Gson().toJson(response));
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                NfcErrorCode.ErrorMsg error = NfcErrorCode.getErrorMsg(response.getCode(),
                    response.getMessage());
                // The response is changed in place, so the wrapped callback sees only the mapped
                // code and message.
                response.setCode(error.code);
                response.setMessage(error.message);
                callback.onResult(response);
            }
        });
    }
}
