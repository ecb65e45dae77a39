package com.ds.webview.container;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ds.webview.jsbrige.JSActivityInterface;
import com.ds.webview.jsbrige.JSService;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * A page around one WebView: setLayoutId, initParams (reads the "url" extra), initViews, setWebView,
 * initWebViewSetting, initListeners and initData (loads the url) run in that order in onCreate. The
 * page's JS reaches the plugins through {@link InnerJavascriptInterface}.
 */
public abstract class BaseWebViewActivity extends AppCompatActivity implements JSActivityInterface,
        WebChromeCallBack, WebViewClientCallBack {
    public static final int REQ_FILE_CHOOSER = 10086;
    public static final long LOADING_TIMEOUT_MS = 15000;

    public WebView webView;
    public JSService jsService;
    public String url;
    /** The last page setting the page sent (NavigatorPlugin config), as JSON. */
    public String setting;
    /** Set when the main page failed to load, cleared when a page starts. */
    public boolean isError;
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> fileCallback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable loadingTimeout = this::onLoadingTimeOut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        initParams();
        initViews();
        webView = setWebView();
        jsService = new JSService(this, webView);
        initWebViewSetting();
        initListeners();
        initData();
    }

    public abstract int setLayoutId();

    public abstract void initViews();

    public abstract WebView setWebView();

    public abstract void initWebViewSetting();

    public void initParams() {
        Intent intent = getIntent();
        if (intent != null) url = intent.getStringExtra("url");
    }

    public void initListeners() {
    }

    public void initData() {
        if (webView != null && !TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    /** true: back closes the page at once instead of going back in the page's history. */
    public boolean isBackPopWebView() {
        return false;
    }

    public void onPageSetting(String setting) {
        this.setting = setting;
    }

    /** The page did not finish within LOADING_TIMEOUT_MS. */
    public void onLoadingTimeOut() {
    }

    @Override
    public void onBackPressed() {
        if (!isBackPopWebView() && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        isError = false;
        handler.removeCallbacks(loadingTimeout);
        handler.postDelayed(loadingTimeout, LOADING_TIMEOUT_MS);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        handler.removeCallbacks(loadingTimeout);
    }

    /** http(s) loads in the page; any other scheme goes to the app that handles it. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) return false;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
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

    @Override
    public void openFileChooser5CallBack(ValueCallback<Uri[]> callback, String[] acceptTypes, boolean capture) {
        filePathCallback = callback;
        String type = acceptTypes != null && acceptTypes.length > 0 ? acceptTypes[0] : null;
        chooseFile(type, true);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> callback, String acceptType) {
        fileCallback = callback;
        chooseFile(acceptType, false);
    }

    public void chooseFile(String type, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(TextUtils.isEmpty(type) ? "*/*" : type).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        try {
            startActivityForResult(Intent.createChooser(intent, null), REQ_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            deliverFiles(null);
        }
    }

    public void deliverFiles(Intent data) {
        Uri[] uris = null;
        if (data != null) {
            if (data.getClipData() != null) {
                uris = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < uris.length; i++) uris[i] = data.getClipData().getItemAt(i).getUri();
            } else if (data.getData() != null) {
                uris = new Uri[]{data.getData()};
            }
        }
        if (filePathCallback != null) filePathCallback.onReceiveValue(uris);
        if (fileCallback != null) fileCallback.onReceiveValue(uris == null ? null : uris[0]);
        filePathCallback = null;
        fileCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_FILE_CHOOSER) {
            deliverFiles(resultCode == RESULT_OK ? data : null);
            return;
        }
        if (jsService != null) jsService.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (jsService != null) jsService.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (jsService != null) jsService.onStop();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(loadingTimeout);
        if (jsService != null) jsService.onDestroy();
        super.onDestroy();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** Added to the page as "dsbridge": window.dsbridge.call(JSON.stringify({plugin, method, callbackId, params})). */
    public class InnerJavascriptInterface {
        @JavascriptInterface
        public void call(final String command) {
            runOnUiThread(() -> {
                if (jsService != null) jsService.executeCommands(command);
            });
        }
    }
}
