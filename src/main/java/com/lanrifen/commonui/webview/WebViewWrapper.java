package com.lanrifen.commonui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.h5jswrapper.PaxWebChromeClient;
import com.lanrifen.commonui.webview.jsbridge.BridgeWebView;

/**
 * An H5 page area: a BridgeWebView with a thin load progress bar on top. The pages set it up
 * (settings, clients), load the url, forward their life cycle and go back through it; page titles
 * go to the web view listener.
 */
public class WebViewWrapper extends FrameLayout {
    private final BridgeWebView webView;
    private final ProgressBar progressBar;
    private WebViewListener webViewListener;
    private TopBarView topBarView;
    private PaxWebChromeClient chromeClient;
    private boolean clearCacheOnDestroy = true;

    public WebViewWrapper(Context context) {
        this(context, null);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new BridgeWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (2 * context.getResources().getDisplayMetrics().density)));
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
        if (chromeClient != null) {
            chromeClient.webViewListener = listener;
        }
    }

    /** The page's top bar (its title is set through the web view listener). */
    public void setTopBarView(TopBarView topBarView) {
        this.topBarView = topBarView;
    }

    public void setClearCacheOnDestroy(boolean clearCacheOnDestroy) {
        this.clearCacheOnDestroy = clearCacheOnDestroy;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebViewSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /** Web view client that keeps links inside and the chrome client for progress, titles and file choosing. */
    public void initListener() {
        initWebClient();
        chromeClient = new PaxWebChromeClient((Activity) getContext(), progressBar, webViewListener);
        webView.setWebChromeClient(chromeClient);
    }

    public void initWebView() {
        initWebViewSettings();
    }

    public void initWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }
        });
        if (chromeClient == null) {
            chromeClient = new PaxWebChromeClient((Activity) getContext(), progressBar, webViewListener);
            webView.setWebChromeClient(chromeClient);
        }
    }

    public PaxWebChromeClient getPaxWebChromeClient() {
        return chromeClient;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Whether the page has an earlier page to go back to. */
    public boolean isContantRecorder() {
        return webView.canGoBack();
    }

    /** Goes back one page; false when there is none. */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        destroy();
    }

    public void destroy() {
        if (clearCacheOnDestroy) {
            webView.clearCache(true);
        }
        webView.stopLoading();
        removeView(webView);
        webView.destroy();
    }
}
