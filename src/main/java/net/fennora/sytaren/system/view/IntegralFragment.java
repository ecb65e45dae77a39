/*
 * Shows a points-shop web page inside a fragment and swaps it for a network-check panel when there
 * is no connection. The page is loaded by POSTing a URL built from profile values kept in local
 * preferences, with a header string from Integral as the body. doAction sets the title and hands
 * control to the presenter. The presenter is also called on a top-left click, while showContent
 * builds the request. A single instance is shared through the static INSTANCE field and released
 * when the view is destroyed.
 */
package net.fennora.sytaren.system.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.common.httpapi.api.Integral;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.footmark.view.FootMarkCheckNetWorkView;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.present.impl.IntegralFragmentPresent;
import net.fennora.sytaren.system.view.sub_inter.IIntegralFragmentTopView;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public final class IntegralFragment extends BaseSystemFragment implements IIntegralFragmentTopView,
        CustomWebView.LoadErroListener {

    public static final String TAG = IntegralFragment.class.getSimpleName();

    /**
     * Shared instance handed out by newInstance, which is nulled in onDestroyView so the next
     * newInstance call builds a new fragment.
     */
    @Nullable public static IntegralFragment INSTANCE;

    public IntegralFragmentPresent mPresent;

    public RelativeLayout mRlLeft;

    public TextView mTvTitle;

    public CustomWebView mWebView;

    public FootMarkCheckNetWorkView checkNetWorkIntegral;

    @Nullable
    public static IntegralFragment newInstance() {
        return newInstance(null);
    }

    @Nullable
    public static IntegralFragment newInstance(@Nullable Bundle bundle) {
        // An existing instance is reused, and a non-null bundle replaces its arguments, while a
        // null bundle leaves earlier arguments in place.
        if (INSTANCE == null) {
            INSTANCE = new IntegralFragment();
        }
        if (bundle != null)
            INSTANCE.setArguments(bundle);
        return INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }


    @NonNull
    @Override
    public String getSelfTag() {
        return "IntegralFragment";
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_integral;
    }

    @Override
    public void initPresenter() {
        // Double-checked creation builds the presenter once per fragment even if initPresenter
        // runs again.
        if (mPresent == null) {
            synchronized (IntegralFragment.class) {
                if (mPresent == null) {
                    mPresent = new IntegralFragmentPresent(this);
                }
            }
        }
    }

    @Override
    public void assignViews(@NonNull View view) {
        mRlLeft = view.findViewById(R.id.rl_left);
        mTvTitle = view.findViewById(R.id.tv_title);
        mWebView = view.findViewById(R.id.web_view);
        checkNetWorkIntegral = view.findViewById(R.id.check_net_work_integral);
    }

    /**
     * Passing true shows the web view and hides the network panel, and false does the reverse and
     * tells the panel the network is not open.
     */
    public void refreshView(boolean show) {
        if (show) {
            mWebView.setVisibility(View.VISIBLE);
            checkNetWorkIntegral.setVisibility(View.GONE);
        } else {
            mWebView.setVisibility(View.GONE);
            checkNetWorkIntegral.setVisibility(View.VISIBLE);
            checkNetWorkIntegral.notOpenNetWork();
        }
    }

    @Override
    public void registListener() {
        mRlLeft.setOnClickListener(mSingleClickListener);
        // The fragment registers itself to receive the web view's load errors.
        mWebView.setErroListener(this);
        checkNetWorkIntegral.setOnRefreshListener(mCheckNetWorkActionListener);
    }

    @Override
    public void doAction() {
        setTopTitle();
        mPresent.showContent();
    }

    /**
     * Consumes the back press while the web view has history, stepping back one page, and returns
     * false otherwise so the host handles it.
     */
    @Override
    public boolean onBackPressed(){
        if(mWebView.canGoBack()){
            mWebView.goBack();
            return  true;
        }else{
            return false;
        }
    }

    @Override
    public void setTopTitle() {
        mTvTitle.setText(R.string.integral_shop);
    }
    // 设置积分商城网页
    @Override
    public void showContent() {
        //积分商城，加载的url post网址

        //user_avatar  用户头像url
        String url;
        String avatarstr = SpUtil.getString(getActivity(), "avatar", "");
        String credit_str = SpUtil.getString(getActivity(), "integral", "0");
        String name = SpUtil.getString(getActivity(), "nick_name", "");
        String gender = SpUtil.getString(getActivity(),"gender","");

        // The guest flag is "1" when the stored token equals the empty string, otherwise "0".
        String isGuset = "".equals(Accounts.getToken(getActivity())) ? "1" : "0";
        try {
            // Gives a URL of the form base +
            // "/creditsExchange3?user_avatar=...&nick=...&credit=...&gender=...&isGuest=0&t=<millis>".
            // Nick and gender are UTF-8 URL-encoded, and the current time makes each URL distinct.
            url = Config.get().getEnvironment().getUrlPage() + "/creditsExchange3?user_avatar=" +
                    avatarstr + "&nick=" +  URLEncoder.encode(name, "utf-8")+"&credit="+credit_str+"&gender="+ URLEncoder.encode(gender, "utf-8")
                    + "&isGuest="+isGuset+"&t=" + System.currentTimeMillis();
            String header = new Integral().getHttpHeader();
            L.i(TAG,header);
            // The header string is sent as the UTF-8 POST body, not as HTTP request headers.
            mWebView.postUrl(url, header.getBytes(StandardCharsets.UTF_8));
        } catch (UnsupportedEncodingException e) {
            L.e(TAG,e);
        }
    }

    @Override
    public void onClickTopLeftButton() {
        // Mirrors onBackPressed: it steps back through web history first, then falls back to the
        // activity's back handling when one is attached.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            if (mFragmentActivity != null) {
                mFragmentActivity.onBackPressed();
            }
        }
    }

    @Override
    public void refreshViewOnBadNetWork() {
        refreshView(false);
    }

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Only rl_left is wired to this listener, and the presenter decides what the click
            // does.
            if (v.getId() == R.id.rl_left) {
                mPresent.clickRlLeft();
            }
        }
    };
    @NonNull
    private FootMarkCheckNetWorkView.OnRefreshActionListener mCheckNetWorkActionListener = new FootMarkCheckNetWorkView.OnRefreshActionListener() {
        @Override
        public void onClickRefresh() {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mActiveNetInfo = mConnectivityManager != null ? mConnectivityManager.getActiveNetworkInfo() : null;
            // With no active network the method returns and the panel stays visible.
            if (mActiveNetInfo == null) {
                return;
            }
            refreshView(true);
            // reload repeats the current page instead of calling showContent, so the URL and its
            // timestamp are not rebuilt.
            mWebView.reload();
        }
    };

}
