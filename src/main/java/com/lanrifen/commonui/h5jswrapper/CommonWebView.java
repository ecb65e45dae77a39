package com.lanrifen.commonui.h5jswrapper;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanrifen.commonui.webview.jsbridge.BridgeWebView;

/**
 * Web view of the H5 pages: page titles go to the title view, file choosers to the host, and
 * {@link IMutual} pairs native and page functions by name over the bridge.
 */
public class CommonWebView extends BridgeWebView implements IMutual {
    private TextView titleView;
    private H5FileChoiceCallBack fileChoiceCallBack;
    private final WebLifeCycle lifeCycle = new WebLifeCycle();

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null) titleView.setText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (fileChoiceCallBack == null) return false;
                fileChoiceCallBack.onShowFileChooser(callback);
                return true;
            }
        });
    }

    public void setTitleView(TextView view) {
        titleView = view;
    }

    public WebSettings getWebSetting() {
        return getSettings();
    }

    public void setH5FileChoiceCallBack(H5FileChoiceCallBack callBack) {
        fileChoiceCallBack = callBack;
    }

    public WebLifeCycle getWebLifeCycle() {
        return lifeCycle;
    }

    @Override
    public void registerNativeMethod(String methodName, String returnData, H5CallBack h5CallBack) {
        registerHandler(methodName, (data, function) -> {
            h5CallBack.callBack(data == null ? "" : data);
            if (function != null) function.onCallBack(returnData);
        });
    }

    @Override
    public void callH5Method(String methodName, String data, H5CallBack h5CallBack) {
        callHandler(methodName, data, answer -> h5CallBack.callBack(answer == null ? "" : answer));
    }

    /** The page's share of the host's lifecycle and back key. */
    public class WebLifeCycle {
        public void onResume() {
            CommonWebView.this.onResume();
        }

        public void onPause() {
            CommonWebView.this.onPause();
        }

        public void onDestroy() {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(CommonWebView.this);
            destroy();
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                goBack();
                return true;
            }
            return false;
        }
    }
}
