package com.bilibili.app.comm.hybrid;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.bilibili.app.comm.bh.callback.DownloadListener2;
import com.bilibili.app.comm.bh.callback.ResultCallback;
import com.bilibili.app.comm.bh.callback.WebViewInteractionListener;
import com.bilibili.app.comm.bh.callback.WebViewInterceptor;

import kotlin.ReplaceWith;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * api of {@link BiliWebView}
 */
public interface BiliWebViewApi {
    /**
     * deliver the behavior data to outside listener
     * @param observer outside observer
     */
    void setWebBehaviorObserver(@Nullable BehaviorObserver observer);

    /**
     * add a bridge between javascript in page and java code
     * @param bridge logic container
     * @param name bridge name in javascript
     */
    void addJavascriptInterface(@NotNull Object bridge, @NotNull String name);

    /**
     * remove a bridge between javascript in page and java code
     * @param name bridge name in javascript
     */
    void removeJavascriptInterface(@NotNull String name);

    /**
     * @return status of page progress
     */
    int getProgress();

    /**
     * @param isDebug is it in debug mode
     */
    void setDebuggable(boolean isDebug);

    /**
     * enable inner scrollbar
     */
    void setHorizontalScrollBarEnabled(boolean enabled);

    /**
     * enable inner scrollbar
     */
    void setVerticalScrollBarEnabled(boolean enabled);

    /**
     * draw style of horizontal scrollbar
     */
    void setHorizontalTrackDrawable(@Nullable Drawable drawable);

    /**
     * draw style of vertical scrollbar
     */
    void setVerticalTrackDrawable(@Nullable Drawable drawable);

    /**
     * The six compute methods report the content's scroll range, visible extent and current offset
     * for each axis.
     */
    int computeHorizontalScrollRange();

    int computeHorizontalScrollExtent();

    int computeHorizontalScrollOffset();

    int computeVerticalScrollRange();

    int computeVerticalScrollExtent();

    int computeVerticalScrollOffset();

    /**
     * Scroll position of the page content, which may differ from the outer view's own scroll.
     */
    int getWebScrollX();

    int getWebScrollY();

    /**
     * get title of page
     */
    @Nullable
    String getTitle();

    /**
     * get favicon of page
     */
    @Nullable
    Bitmap getFavicon();

    /**
     * get url of page
     */
    @Nullable
    String getUrl();

    /**
     * get the original url which may differ from {@link #getUrl()}
     */
    @Nullable
    String getOriginalUrl();

    /**
     * page zoom scale
     */
    void setInitialScale(int scaleInPercent);

    /**
     * Kept for callers; the value can lag behind the real scale.
     */
    @kotlin.Deprecated(message = "This method is prone to inaccuracy due to race conditions", replaceWith = @ReplaceWith(expression = "{@link WebViewClient#onScaleChanged", imports = {}))
    float getScale();

    /**
     *  load a url
     */
    void loadUrl(@NotNull String url);

    /**
     * @param paint to adjust canvas attributes
     */
    void setLayerType(final int type,@Nullable final Paint paint);

    /**
     * Evaluate and get the result of a JavaScript expression.
     *
     * @param script a JavaScript expression to evaluate
     * @param callback a callback to receive the evaluated result
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void evaluateJavascript(@NotNull final String script, @Nullable final ResultCallback<String> callback);

    /**
     * settings of web view
     */
    @Nullable
    Object getWebSettings();

    /**
     * The view that actually renders the page; may be null.
     */
    @Nullable
    View getInnerView();

    /**
     * Pass null to remove the current listener; the same holds for the client and interceptor
     * setters below.
     */
    void setDownloadListener(@Nullable DownloadListener2 listener);

    void setWebViewClient(@Nullable BiliWebViewClient client);

    /**
     * Receives touch, scroll and attach events from the inner view; must not be null.
     */
    void setWebViewCallbackClient(@NotNull WebViewInteractionListener client);

    /**
     * set the web view chrome client
     */
    void setWebChromeClient(@Nullable BiliWebChromeClient client);

    /**
     * Lets callers take over url loading and resource requests before the client sees them.
     */
    void setWebViewInterceptor(@Nullable WebViewInterceptor interceptor);

    /**
     * Links this api back to the wrapper that owns it.
     */
    void setBiliWebView(@NotNull BiliWebView listener);

    /**
     * @return current hit result data holder
     */
    @Nullable
    BiliWebView.BiliHitTestResult getBiliHitTestResult();

    /**
     * @return current web setting of this web view
     */
    @NotNull
    BiliWebSettings getBiliWebSettings();

    /**
     * @return current content height of this web view
     */
    int getContentHeight();
}
