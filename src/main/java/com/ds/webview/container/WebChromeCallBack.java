package com.ds.webview.container;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/** What DWebChromeClient passes on to its page. */
public interface WebChromeCallBack {
    void openFileChooser5CallBack(ValueCallback<Uri[]> callback, String[] acceptTypes, boolean capture);

    void openFileChooserCallBack(ValueCallback<Uri> callback, String acceptType);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);
}
