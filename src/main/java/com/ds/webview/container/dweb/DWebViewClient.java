/*
 * Forwards X5 WebView page events to an optional WebViewClientCallBack. Page start, page finish,
 * resource loads, commit-visible and the request-based error reach the callback when one is set.
 * With a null callback, as preLoad passes, events fall back to the base class or are dropped.
 * Resource interception in both overloads defers to the base class.
 */
package com.ds.webview.container.dweb;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ds.webview.container.WebViewClientCallBack;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DWebViewClient extends WebViewClient {
    public WebViewClientCallBack clientCallBack;
    public DWebViewClient(WebViewClientCallBack clientCallBack){
        this.clientCallBack = clientCallBack;
    }
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if(clientCallBack !=null){
            clientCallBack.onPageStarted(webView,url,bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        if(clientCallBack !=null){
            clientCallBack.onPageFinished(webView,s);
        }
    }

    /**
     * With a callback, its return value decides whether the WebView loads the URL itself; without
     * one, the base behaviour applies.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if(clientCallBack !=null){
           return clientCallBack.shouldOverrideUrlLoading(webView,url);
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Nullable
    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        return super.shouldInterceptRequest(webView, s);
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        if(clientCallBack !=null){
            clientCallBack.onLoadResource(webView,s);
        }
    }

    /**
     * Flattens the request and error into a URL string, an error code and description text to
     * match the callback's four-argument form. String.valueOf turns the CharSequence description
     * into a String.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if(clientCallBack !=null){
            clientCallBack.onReceivedError(webView,webResourceRequest.getUrl().toString(),webResourceError.getErrorCode(),String.valueOf(webResourceError.getDescription()));
        }
    }

    /**
     * This overload only runs the base handler and is not passed to the callback.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);

    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if(clientCallBack !=null){
            clientCallBack.onPageCommitVisible(view,url);
        }
    }
}
