/*
 * A web view fragment that differs from WebViewFragment only in its layout, a
 * transparent-title-bar version, and that carries its URL under the "data" argument.
 */
package com.dalviren.community.fragment;

import android.os.Bundle;

import com.dalviren.community.R;

public class TransparentTitleBarWebViewFragment extends WebViewFragment {

    public static TransparentTitleBarWebViewFragment newInstance(String url) {
        TransparentTitleBarWebViewFragment transparentTitleBarWebViewFragment = new TransparentTitleBarWebViewFragment();
        Bundle data = new Bundle();
        data.putString("data", url);
        transparentTitleBarWebViewFragment.setArguments(data);
        return transparentTitleBarWebViewFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.transparent_titlebar_fragment_webview;
    }
}
