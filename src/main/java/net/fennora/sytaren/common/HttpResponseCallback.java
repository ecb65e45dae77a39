/*
 * Callback for HTTP results, with one method each for order list, device function and
 * acquire-right responses, plus generic success and error hooks taking an int what value, each
 * passing a log string.
 */
package net.fennora.sytaren.common;

import net.fennora.sytaren.common.httpapi.response.AcquireRightResponse;
import net.fennora.sytaren.common.httpapi.response.GetDeviceFunctionResponse;
import net.fennora.sytaren.common.httpapi.response.OrderListResponse;

public interface HttpResponseCallback {
    void onGetrequestOrderList(OrderListResponse response, String log);
    void onGetDeviceFunctions(GetDeviceFunctionResponse response, String log);
    void onRequestAcquireRight(AcquireRightResponse response, String log);
    void onAcquireRightResponse(AcquireRightResponse response, String log);
    void onSuccess(int what, String log);
    void onError(int what, String log);
}
