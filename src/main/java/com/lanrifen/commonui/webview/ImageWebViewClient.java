/*
 * Routes WebView navigation by URL prefix: URLs under the old page prefix are only logged, URLs
 * under the local navigation host become in-app page jumps, and everything else loads in this same
 * WebView. Both shouldOverrideUrlLoading and shouldInterceptRequest run this check, so a
 * local-page URL met as a subresource request also triggers a jump. In newJumpToNativePage, a URL
 * without the navigateParam= marker goes to LocalPageNavigationHandlerV2, while one with it
 * carries URL-encoded JSON whose type and content fields become a LocalNavigationMessage for
 * LocalPageNavigationHandler. onPageFinished makes the view visible once loading ends.
 */
package com.lanrifen.commonui.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.common.router.LocalPageNavigationHandlerV2;
import com.lanrifen.commonui.JsonUtil;
import com.google.gson.JsonObject;
import com.tencent.mars.xlog.Log;

import java.net.URLDecoder;

public class ImageWebViewClient extends WebViewClient {

    /**
     * Context handed to both routers so they can start the target pages.
     */
    public Context context;

    public static final String TAG = "xyz-ImageWebViewClient";
    public static final String LOCAL_PAGE = "http://pages";
    /**
     * 本地路由前缀，以此开头的url交给newJumpToNativePage分发
     */
    public static final String LOCAL_PAGE_2 = "http://localpage.navigation.gac-nio.com";
    /**url中携带路由参数(JSON)的标记*/
    public String navigateParam_ = "navigateParam=";

    public ImageWebViewClient(Context context) {
        super();
        this.context = context;
    }

    /**
     * 在页面加载结束时调用，显示WebView
     *
     * @param view:
     * @param url:
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // RichTextWebView sets itself GONE during setup, so this is what makes its content appear.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 在webview 是否拦截处理 url load
     *
     * @param view:
     * @param url:
     */

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("xyz", "shouldOverrideUrlLoading = " + url);

        if (url.startsWith(LOCAL_PAGE)) {
            jumpToNativePage(url);
        } else if (url.startsWith(LOCAL_PAGE_2)) {
            newJumpToNativePage(url);
        } else {
            // Any other URL is loaded into this same WebView explicitly instead of being left to
            // default handling.
            view.loadUrl(url);
        }

        // Returning true for every URL means the WebView never navigates on its own; the branches
        // above are the only loading path.
        return true;
    }

    /**
     * 在webview 是否拦截处理 url
     *
     * @param view:
     * @param request:
     */
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        Log.e("xyz", "shouldInterceptRequest = " + url);
        if (url.startsWith(LOCAL_PAGE)) {
            jumpToNativePage(url);
            // A null response lets the WebView fetch the resource as usual, so the request still
            // proceeds after the jump is triggered.
            return null;
        } else if (url.startsWith(LOCAL_PAGE_2)) {
            newJumpToNativePage(url);
            return null;
        }
        // Non-local URLs keep the default interception behaviour.
        return super.shouldInterceptRequest(view, request);
    }

    /***
     * 本地路由跳转
     * @param url
     */
    public void newJumpToNativePage(String url) {
        /**不含navigateParam_时交给LocalPageNavigationHandlerV2解析*/
        if (!url.contains(navigateParam_)) {
            LocalPageNavigationHandlerV2.analyzePageUrl(url, context, false);
        } else {
            /**分发 navigateParam_ 协议的路由参数*/
            try {
                // Splitting on the marker gives the text before and after it: for
                // a?navigateParam=%7B%22type%22%3A1%7D, split[1] is %7B%22type%22%3A1%7D. A URL
                // ending in the marker yields one element, so split[1] throws and the catch below
                // takes over.
                String[] split = url.split(navigateParam_);
                String params = split[1];
                // Decoding turns %7B%22type%22%3A1%7D into {"type":1}; a plus sign would become a
                // space.
                String content = URLDecoder.decode(params, "UTF-8");

                // The null check below covers a null result from this parse.
                JsonObject jsonObject = JsonUtil.fromJson(content, JsonObject.class);
                // Both keys are required; JSON missing either is dropped without routing or
                // logging.
                if (jsonObject != null && jsonObject.has("type") && jsonObject.has("content")) {
                    LocalNavigationMessage message = new LocalNavigationMessage();
                    // getAsInt throws if type is not numeric, which lands in the catch; content is
                    // passed on as a raw JSON element.
                    message.setType(jsonObject.get("type").getAsInt());
                    message.setContent(jsonObject.get("content"));
                    //执行路由
                    LocalPageNavigationHandler.handleMessage(context, message);
                }
            } catch (Exception e) {
                // Failures in splitting, decoding, parsing or dispatch are all logged and
                // swallowed, so none reaches the WebView callbacks.
                e.printStackTrace();
                Log.e(TAG, "newJumpToNativePage Exception= " + e);
            }
        }
    }

    /**老的路由*/
    public static final String TYPE_WELFARE = "http://pages/page/welfare/welfare-index";
    /**
     * These old routes all start with LOCAL_PAGE, so a URL matching any of them is handled by
     * jumpToNativePage.
     */
    public static final String TYPE_VOTE = "http://pages/page/vote/vote-index";
    public static final String TYPE_GIFT = "http://pages/gift/show";
    public static final String TYPE_UGC = "http://pages/UGC-detail/UGC-detail?id=";
    public static final String TYPE_PGC = "http://pages/PGC-detail/PGC-detail?id=";
    public static final String TYPE_MALL = "http://pages/shop-detail/shop-detail?pid=";
    public static final String TYPE_TOPIC = "http://pages/topic-detail/topic-detail?id=";
    /*** 专题 */
    public static final String TYPE_CAMPAIGN = "http://pages/activity-detail/activity-detail?id=";
    /**发现*/
    public static final String TYPE_HOME_SELECTION = "http://pages/page/dalviren-select/dalviren-select";

    /**
     * 老的路由，只打印日志
     * @param url:
     */
    @Deprecated
    public void jumpToNativePage(String url) {
        // Only logs; in shouldOverrideUrlLoading the caller still returns true, so such a URL
        // causes no navigation at all.
        Log.e("xyz", "jumpToNativePage = " + url);
    }
}
