package com.ds.webview.container.dweb;

import com.ds.webview.container.BaseWebViewActivity;
import com.tencent.smtt.sdk.WebView;

/** The activity form of DWebContainerFragment: subclasses create {@link #webview} in initViews. */
public abstract class DWebContainerActivity extends BaseWebViewActivity {

    public WebView webview;

    @Override
    public void initWebViewSetting() {
        DWebViewSetting.initWebViewSetting(this, webview);
        if (!showScrollBar()) {
            DWebViewSetting.showScrollBar(webview);
        }
        webview.setWebViewClient(new DWebViewClient(this));
        webview.setWebChromeClient(new DWebChromeClient(this));
        webview.addJavascriptInterface(new InnerJavascriptInterface(), "dsbridge");
    }

    public boolean showScrollBar() {
        return false;
    }

    @Override
    public WebView setWebView() {
        return webview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DWebViewSetting.destroy(this, webview);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DCookieManager.getInstance().parseCookie(url);
    }
}
