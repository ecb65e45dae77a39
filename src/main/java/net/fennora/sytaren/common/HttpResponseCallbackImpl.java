package net.fennora.sytaren.common;

import net.fennora.sytaren.common.httpapi.response.AcquireRightResponse;
import net.fennora.sytaren.common.httpapi.response.GetDeviceFunctionResponse;
import net.fennora.sytaren.common.httpapi.response.OrderListResponse;

/** {@link HttpResponseCallback} that ignores every answer; callers override the ones they need. */
public class HttpResponseCallbackImpl implements HttpResponseCallback {
    @Override
    public void onGetrequestOrderList(OrderListResponse response, String log) {
    }

    @Override
    public void onGetDeviceFunctions(GetDeviceFunctionResponse response, String log) {
    }

    @Override
    public void onRequestAcquireRight(AcquireRightResponse response, String log) {
    }

    @Override
    public void onAcquireRightResponse(AcquireRightResponse response, String log) {
    }

    @Override
    public void onSuccess(int what, String log) {
    }

    @Override
    public void onError(int what, String log) {
    }
}
