/*
 * Displays the privacy policy page bundled in the app's assets in a scrollable RichTextWebView,
 * with no data to load.
 */
package com.lanrifen.nioapp.activity;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class RentaFenPrivacyActivity extends BaseActivity {

    @Override
    public void initView() {
        RichTextWebView webView = (RichTextWebView) findViewById(R.id.privacy_content);

        webView.setVerticalScrollBarEnabled(true);
        webView.loadUrl("file:///android_asset/privacy/privacy-policy.html");
        // Passes the same asset URL to VdsAgent.loadUrl as well as loading it directly on the
        // view.
        VdsAgent.loadUrl(webView, "file:///android_asset/privacy/privacy-policy.html");
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_privacy;
    }
}
