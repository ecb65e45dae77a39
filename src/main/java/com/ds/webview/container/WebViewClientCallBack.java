package com.ds.webview.container;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/** What DWebViewClient passes on to its page. */
public interface WebViewClientCallBack {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onLoadResource(WebView view, String url);

    void onReceivedError(WebView view, String url, int errorCode, String description);

    void onPageCommitVisible(WebView view, String url);
}
