/*
 * Displays the privacy policy by loading its URL from H5PathConstant into a RichTextWebView with
 * its vertical scroll bar turned on. All the work happens in initView, and initData is empty.
 */
package com.dalviren.community.activity;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.dalviren.community.R;

/**
 * 描述：隐私政策界面
 */

public class RentaFenPrivacyActivity extends BaseActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.activity_privacy;
    }

    @Override
    public void initView() {
        String privacyUrl = H5PathConstant.getPrivacyPolicy();
        RichTextWebView tvPrivacyContent = findViewById(R.id.privacy_content);

        tvPrivacyContent.setVerticalScrollBarEnabled(true);
        tvPrivacyContent.loadUrl(privacyUrl);
    }


    @Override
    public void initData() {

    }


}
