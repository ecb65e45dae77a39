/*
 * Screen that shows a purchase web page in a TopProgressBarWebView below a title bar. The views
 * are looked up in onViewCreated, then the title is configured and the page is loaded in
 * onActivityCreated. The web view is destroyed together with the fragment's view, and the title's
 * back button hands back handling to the host activity.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.httpapi.HttpConstants;
import net.fennora.sytaren.common.view.TitleView;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.view.TopProgressBarWebView;

public final class WrcBuyFragment extends BaseFragment {

    private BaseActivity mActivity;
    private TitleView mTitleView;
    private TopProgressBarWebView mWebView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a BaseActivity. The reference is
        // used by the title back handler.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hardware_buy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView = view.findViewById(R.id.tv_title_view);
        mWebView = view.findViewById(R.id.pw_web_view);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TitleView.TitleArguments arguments = new TitleView.TitleArguments();
        // The help action is hidden, so the title shows only the back button and the title text.
        arguments.setHelpShow(false);
        arguments.setTitleTextRes(R.string.wrc_buy);
        mTitleView.initArguments(arguments, mTitleActionListener);

        // The page address comes from HttpConstants and is loaded once each time the activity is
        // created.
        mWebView.loadUrl(HttpConstants.getWrcBuyPageUrl());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onViewCreated never ran, so no web view was found.
        if (mWebView != null) mWebView.destroy();
    }

    @NonNull
    private TitleView.TitleActionListener mTitleActionListener = new TitleView.TitleActionListener() {
        @Override
        public void onClickBack() {
            super.onClickBack();
            // Runs the title view's own back handling first, then the host activity's back
            // navigation.
            mActivity.onBackPressed();
        }
    };

    @NonNull
    @Override
    public String getSelfTag() {
        return WrcBuyFragment.class.getSimpleName();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
