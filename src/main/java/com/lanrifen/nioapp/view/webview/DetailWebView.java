/*
 * Shows an HTML fragment inside a fixed page shell and reports the page's content height once.
 * Both constructors run initWebView and then make the background fully transparent. initWebView
 * hides the view as GONE, turns off scroll bars, enables JavaScript without cache, and installs a
 * DetailWebViewClient and a JsBridge exposed to pages as GacJSBridge. loadDataWithBaseURL wraps
 * the given data in html, head and body tags, with styles that force video and img elements to
 * full width, and appends an external script tag. On the first draw after a listener is
 * registered, onDraw passes getContentHeight to that listener.
 */
package com.lanrifen.nioapp.view.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.common.web.view.bridge.DetailWebViewClient;
import app.common.web.view.bridge.JsBridge;

public class DetailWebView extends WebView {
    public interface HeightListener {
        public void onHeightMeasured(int height);
    }

    /**
     * Cleared after its first callback in onDraw, so each registration yields at most one height;
     * register again to get another measurement.
     */
    public HeightListener heightListener = null;

    public DetailWebView(Context context) {
        super(context);
        initWebView(context);
        setBackgroundColor(Color.argb(0, 0, 0, 0));

    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
        setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    public final void initWebView(Context context) {
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        // A GONE view is not drawn, so onDraw, and with it the height callback, waits until some
        // caller makes this view visible.
        this.setVisibility(View.GONE);

        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置webview可以进行页面的跳转
        setWebViewClient(new DetailWebViewClient(context));
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        addJavascriptInterface(new JsBridge(context), "GacJSBridge");
    }

    /**
     * The margin and padding of 0 on body mean the reported content height is the fragment's own
     * height, with no default page margin.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl,
                "<html>" +
                        "<head>" +
                        "<style>video{width:100% !important;}</style>" +
                        "<style>img{width:100% !important;}</style>" +
                        "</head>" +
                        "<body style='margin:0;padding:0'>" +
                        data +
                        "</body><script src='https://sdk.example/linkurl/static/js/pgc.sdk.v0.1.js'></script>\n" +
                        "</html>", mimeType, encoding, historyUrl);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 只回调一次内容高度
        if (heightListener != null) {
            heightListener.onHeightMeasured(this.getContentHeight());
            heightListener = null;

        }
    }

    public void setOnMyWebViewHeightListener(HeightListener listener) {
        heightListener = listener;
    }
}
