/*
 * A BaseWebView set up hidden, transparent, uncached and JavaScript-enabled, with a JsBridge
 * exposed as GacJSBridge. Every fragment passed to loadDataWithBaseURL is wrapped in a full page.
 * That page adds full-width img and video styles, a margin-free body and a trailing script from
 * the host's base URL. On its first draw after a listener is registered, it reports
 * getContentHeight once and drops the listener.
 */
package com.lanrifen.nioapp.view.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

import com.lanrifen.commonui.webview.BaseWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import shared.app.core.config.HostConfig;
import shared.web.common.view.client.ContentWebViewClient;
import shared.web.common.view.client.JsBridge;

public class RichTextWebView extends BaseWebView {
    /**
     * Resolved once, at class initialization, from HostConfig.getBaseUrl().
     */
    public static final String SCRIPT_URL = HostConfig.getBaseUrl() + "linkurl/static/js/pgc-n.sdk.v0.1.js";

    public RichTextWebView(Context context) {
        this(context, null);
    }

    public final void initSettings(Context context) {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setWebViewClient(new ContentWebViewClient(context));
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        addJavascriptInterface(new JsBridge(context), "GacJSBridge");
    }

    public RichTextWebView(Context context, AttributeSet attrs) {
        // The superclass gets the context from getFixedContext, while the settings, client and
        // bridge use the original context.
        super(BaseWebView.getFixedContext(context), attrs);
        initSettings(context);
        // An alpha of 0 makes the background transparent, so the parent's background shows
        // through.
        setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Example: the data "<p>a</p>" becomes a page whose body holds <p>a</p>, with the script
        // tag after the body, so the script runs after the content is parsed.
        String html = "<html><head>" +
                "<style>video{width:100% !important;}</style><style>img{width:100% !important;}</style>" +
                "</head><body style='margin:0;padding:0'>"
                + data + "</body><script src='"
                + SCRIPT_URL
                + "'></script>\n</html>";
        super.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, historyUrl);
        // VdsAgent receives the same wrapped page, not the raw data.
        VdsAgent.loadDataWithBaseURL(this, baseUrl, html, mimeType, encoding, historyUrl);
    }

    public interface WebViewHeightListener {
        void onHeightChanged(int height);
    }

    public WebViewHeightListener heightListener = null;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (heightListener != null) {
            // The content height may still be 0 if this draw happens before the page has laid out.
            heightListener.onHeightChanged(getContentHeight());
            heightListener = null;
        }
    }

    public void setOnMyWebViewHeightListener(WebViewHeightListener listener) {
        heightListener = listener;
    }
}
