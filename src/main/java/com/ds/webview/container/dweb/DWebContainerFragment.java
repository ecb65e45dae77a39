/*
 * A fragment that configures its X5 WebView and serves as the callback for both of its clients.
 * initWebViewSetting applies shared settings, hides scroll bars unless showScrollBar is overridden
 * to return true, and wires clients that call back into this fragment. It also exposes an
 * InnerJavascriptInterface as "dsbridge". Cookies are cached by origin after each page finishes,
 * and the WebView is torn down with the fragment.
 */
package com.ds.webview.container.dweb;

import com.ds.webview.container.BaseWebViewFragment;
import com.tencent.smtt.sdk.WebView;

public class DWebContainerFragment extends BaseWebViewFragment {

    /**
     * Must be assigned before initWebViewSetting runs, since every step there dereferences it.
     */
    public WebView webview;
    @Override
    public void initWebViewSetting() {
        DWebViewSetting.initWebViewSetting(getActivity(),webview);

        // DWebViewSetting.showScrollBar turns the bars off, so the default false here hides them.
        if(!showScrollBar()){
            DWebViewSetting.showScrollBar(webview);
        }
         webview.setWebViewClient(new DWebViewClient(this));
         webview.setWebChromeClient(new DWebChromeClient(this));
        webview.addJavascriptInterface(new InnerJavascriptInterface(), "dsbridge");
    }

    public boolean showScrollBar(){
        return false;
    }

    @Override
    public WebView setWebView() {
        return webview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DWebViewSetting.destroy(getActivity(),webview);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view,url);
        // Records the finished page's cookies so DCookieManager.syncCookie can restore them for
        // the same origin later.
        DCookieManager.getInstance().parseCookie(url);
    }

    @Override
    public void onReceivedError(WebView view, String url, int errorCode, String description) {

    }
}
