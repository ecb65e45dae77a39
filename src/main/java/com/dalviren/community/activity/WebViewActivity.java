/*
 * Hosts an H5 page in a WebView fragment. It reads the URL from an Intent nested under the
 * route-path extra, picks a transparent-title-bar fragment when the URL contains
 * "transparentNavBar=1", and adds it to loContent. Activity results, top-bar clicks, back presses
 * and destruction are passed on to that fragment.
 */
package com.dalviren.community.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.rentafen.toolkit.WindowSoftModeAdjustResizeExecutor;
import com.dalviren.community.R;
import com.dalviren.community.fragment.TransparentTitleBarWebViewFragment;
import com.dalviren.community.fragment.WebViewFragment;

/**
 * H5页面WebView窗口承载Activity
 */
@Route(path = "/community/WebViewActivity")
public class WebViewActivity extends BaseActivity {

    public static final int ACTION_FROM_LOTTY = 1;

    public FragmentManager fragmentManager;

    public WebViewFragment fragment;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        // Kept for initData, which adds the fragment through this manager.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // the routed Intent is carried as a parcelable extra under the route path
        Intent routeIntent = intent.getParcelableExtra("/community/WebViewActivity");
        String url = routeIntent.getStringExtra("webview_url");
        CommonSimpleLog.i(TAG, "initData: url=" + url, "flyme");
        if (null == fragment) {
            // The check is a plain substring match anywhere in the URL, query or otherwise; both
            // fragment variants are given the same route path string.
            if (url.contains("transparentNavBar=1")) {
                fragment = TransparentTitleBarWebViewFragment.newInstance("/community/WebViewActivity");
            } else {
                fragment = WebViewFragment.newInstance("/community/WebViewActivity");
            }
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the add go through even after the state has been saved.
        fragmentTransaction.add(R.id.loContent, fragment, FragmentTransaction.class.getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The fragment sees each result before the superclass handles it.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (fragment != null) {
            fragment.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onTopBarRightClick(View view) {
        fragment.onTopBarRightClick(view);
    }

    public WebViewFragment getFragment() {
        return fragment;
    }

    @Override
    public void onTopBarBack(View view) {
        fragment.onTopBarBack(view);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so whether the activity closes is left entirely
        // to the fragment's handling.
        fragment.onBackPressed();
    }
}
