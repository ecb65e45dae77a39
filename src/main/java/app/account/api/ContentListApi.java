/*
 * Sends GET requests to the content list endpoint on the API host and passes the parsed response
 * to the caller's callback. Each call builds a fresh parameter map, sets method, host tag and path
 * on an HttpRequestExecutor builder, then enqueues and executes it, so the result arrives
 * asynchronously. Both methods enqueue under the same request id.
 */
package app.account.api;

import com.pribenia.megasdk.entity.http.response.service.CommonContentItemListResponse;
import com.pribenia.megasdk.entity.http.response.service.ContentItemListResponse;

import java.util.HashMap;
import java.util.Map;

import app.remote.api.ApiHosts;
import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.rx.ApiCallback2;

public class ContentListApi {

    /**
     * Request id passed to enqueue by both methods, so the two calls are registered under the same
     * id.
     */
    private static final String listActivityRequestId = "LIST_ACTIVITY_REQUEST_ID";

    /**
     * 废弃，不要使用请使用 getCarouselContentList
     */
    @Deprecated
    public static void getContentList(final ApiCallback2<ContentItemListResponse> megaHttpCallback) {
        // Only the terminal entry is sent, with no msg_type, so the request does not narrow the
        // result to particular resource types.
        Map<String, String> body = new HashMap<>();
        body.put("terminal", "JackbeanApp");
        new HttpRequestExecutor.Builder<ContentItemListResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.apiBaseUrl)
                .setUrl("/api/1/jack/content/list")
                .setHeaders(body)
                .enqueue(listActivityRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * 接口可获取轮播图（只获取CarouselsBanner、ServerIcon类型图片资源）
     * @param megaHttpCallback 回调
     */
    public static void getCarouselContentList(final ApiCallback2<CommonContentItemListResponse> megaHttpCallback) {
        Map<String, String> body = new HashMap<>();
        body.put("terminal", "JackbeanApp");
        // The types are given as one comma-separated value, and the method comment says only these
        // two types come back.
        body.put("msg_type", "CarouselsBanner,ServerIcon");
        new HttpRequestExecutor.Builder<CommonContentItemListResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.apiBaseUrl)
                .setUrl("/api/1/jack/content/list")
                .setHeaders(body)
                .enqueue(listActivityRequestId, megaHttpCallback)
                .execute();
    }

}
