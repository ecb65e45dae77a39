package com.ds.webview.container;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ds.webview.jsbrige.JSActivityInterface;
import com.ds.webview.jsbrige.JSService;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * The fragment form of {@link BaseWebViewActivity}: the view is setLayoutId's layout (a plain frame for 0),
 * initViews(root) finds or adds the WebView that setWebView returns, and the "url" argument is loaded.
 */
public abstract class BaseWebViewFragment extends Fragment implements JSActivityInterface, WebChromeCallBack,
        WebViewClientCallBack {
    public WebView webView;
    public JSService jsService;
    public String url;
    public boolean isError;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void initWebViewSetting();

    public abstract WebView setWebView();

    public int setLayoutId() {
        return 0;
    }

    public void initViews(View root) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = setLayoutId();
        View root = layout != 0 ? inflater.inflate(layout, container, false) : new FrameLayout(requireContext());
        if (getArguments() != null) url = getArguments().getString("url");
        initViews(root);
        webView = setWebView();
        if (webView != null) {
            jsService = new JSService(this, webView);
            initWebViewSetting();
            if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
        }
        return root;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        isError = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, String url, int errorCode, String description) {
        if (url != null && url.equals(this.url)) isError = true;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    /** No chooser in a bare fragment: the page gets no file. */
    @Override
    public void openFileChooser5CallBack(ValueCallback<Uri[]> callback, String[] acceptTypes, boolean capture) {
        callback.onReceiveValue(null);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> callback, String acceptType) {
        callback.onReceiveValue(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (jsService != null) jsService.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (jsService != null) jsService.onStop();
    }

    @Override
    public void onDestroy() {
        if (jsService != null) jsService.onDestroy();
        super.onDestroy();
    }

    @Override
    public void closeActivity() {
        if (getActivity() != null) getActivity().finish();
    }

    /** Added to the page as "dsbridge": window.dsbridge.call(JSON.stringify({plugin, method, callbackId, params})). */
    public class InnerJavascriptInterface {
        @JavascriptInterface
        public void call(final String command) {
            handler.post(() -> {
                if (jsService != null) jsService.executeCommands(command);
            });
        }
    }
}
