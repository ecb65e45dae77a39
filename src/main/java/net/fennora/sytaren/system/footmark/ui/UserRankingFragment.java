package net.fennora.sytaren.system.footmark.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.CommonTitleView;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.footmark.view.FootMarkCheckNetWorkView;
import net.fennora.sytaren.system.footmark.view.UserFootMark;
import net.fennora.sytaren.system.footmark.view.UserMileageRanking;
import net.fennora.sytaren.system.fragment.personal.LoginFragment;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserRankingFragment extends BaseFragment implements CommonTitleView.OnTitleClickListener,
        PersonalInfoChangeManager.RefreshListener {
    public static final String TAG = UserRankingFragment.class.getSimpleName();

    private View mRootView;
    private UserMileageRanking mMileageRanking;
    private FootMarkCheckNetWorkView mCheckNetWork;
    private CommonTitleView mTitle;
    private BaseActivity mActivity;
    private boolean isNormalCheck;

    @Nullable
    private BaseActivity mFragmentActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_user_ranking, container, false);
        // Paired with removeListener in onDestroy, so onRefresh can be called at any time between
        // the two.
        PersonalInfoChangeManager.get().addListener(this);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        // Network availability is checked only once, here; a later loss is reported through
        // mMileageRankingActionListener.
        if (NetUtils.isOpenNetWork(mActivity)) {
            onDisplayMileageRanking();
        } else {
            onNoHasNetWork();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume stores LoginFragment under WhichFragmentFrom; the login-link handler
        // overwrites it with this fragment's TAG just before opening the login screen.
        SpUtil.put(mActivity, "WhichFragmentFrom", "LoginFragment");
    }

    @Override
    public void onDestroyView() {
        L.p(TAG, "onDestroyView");
        mMileageRanking.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PersonalInfoChangeManager.get().removeListener(this);
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "UserRankingFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initView() {
        mCheckNetWork = (FootMarkCheckNetWorkView) mRootView.findViewById(R.id.check_net_work);
        mMileageRanking = (UserMileageRanking) mRootView.findViewById(R.id.mileage_ranking);
        mTitle = (CommonTitleView) mRootView.findViewById(R.id.ctv_title);
        mTitle.setTitleText(R.string.mileage_ranking);
    }

    private void initListener() {
        mTitle.setOnTitleClickListener(this);
        mMileageRanking.setOnActionListener(mMileageRankingActionListener);
        // When getWebView returns null, no progress listener or client is installed, so carbit
        // URLs are neither routed nor intercepted.
        if (mMileageRanking.getWebView() != null) {
            // Only progress values 0 and 100 act, and both also dismiss the dialog that onRefresh
            // shows; values in between leave the image and the dialog as they are.
            mMileageRanking.getWebView().setWebLoadListener((view, newProgress) -> {
                if (newProgress == 0) { //显示背景图片
                    mMileageRanking.setImgWebVisiable(true);
                    SytarenDialogUtil.dismiss();
                } else if (newProgress == 100) { //隐藏背景图片
                    mMileageRanking.setImgWebVisiable(false);
                    SytarenDialogUtil.dismiss();
                }
            });
            mMileageRanking.getWebView().setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
                    // A carbit login link records this TAG under WhichFragmentFrom and adds
                    // LoginFragment on top of this one; returning true keeps the WebView from
                    // loading the link. Every other URL is loaded explicitly and also returns
                    // true.
                    if (url.startsWith("carbit") && (url.contains("login"))) {
                        SpUtil.put(mActivity, "WhichFragmentFrom", UserRankingFragment.TAG);
                        ActivityBridge.getImpl().addFragment(new LoginFragment());
                        return true;
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, @NonNull String url) {
                    if (url.startsWith("carbit://api/mileage")) {
                        String avatar = SpUtil.getString(mActivity, "avatar", "");
                        String nickName = SpUtil.getString(mActivity, "nick_name", "");
                        String level = SpUtil.getString(mActivity, "level", "1");
                        String guest = "1"; // 1 非登录用户 0 登录用户
                        // Any non-empty token counts as logged in and switches guest to 0.
                        if (!TextUtils.isEmpty(Accounts.getToken(MainApplication.getInstance()))) { // 已登陆
                            guest = "0";
                        }
                        JSONObject json = new JSONObject();
                        try {
                            json.put("avatar", avatar);
                            json.put("user", nickName);
                            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
                            // Distance is divided by 1000 and formatted to one decimal place; for
                            // example, a totalNavigationDistance of 12345 gives 12.345, which is
                            // written as 12.3.
                            json.put("mileage", df.format(FootMarkUiHelper.totalNavigationDistance / 1000.0f));
                            json.put("city", SpUtil.getInt(mActivity, "navigation_city_number", 1));
                            json.put("amount", FootMarkUiHelper.totalNavigationCount);
                            json.put("level", level);
                            json.put("guest", guest);
                            json.put("t", System.currentTimeMillis());

                            L.i(TAG, "InterceptRequest:" + json.toString());

                            // The JSON is wrapped as getMileage(...), for example
                            // getMileage({...}), so the page receives a call to that function
                            // rather than bare JSON.
                            byte[] data = (("getMileage(" + json.toString()) + ")").getBytes();
                            InputStream stream = new ByteArrayInputStream(data);
                            return new WebResourceResponse("text/html", "utf-8", stream);
                        } catch (JSONException e) {
                            // On a JSONException the request falls through to the default
                            // WebViewClient behaviour, which returns null and lets the WebView
                            // load the URL normally.
                            L.e(TAG, e);
                        }

                    }
                    return super.shouldInterceptRequest(view, url);
                }
            });
        }
    }

    /**
     * Public, so it can be called from outside as well as at creation; it hides the panel before
     * showing and displaying the ranking.
     */
    public void onDisplayMileageRanking() {
        mCheckNetWork.hide();
        mMileageRanking.setVisibility(View.VISIBLE);
        mMileageRanking.display();
    }

    /**
     * Hides the ranking and shows the no-network panel; it is called at creation when offline and
     * from the ranking's no-network callback.
     */
    private void onNoHasNetWork() {
        mMileageRanking.setVisibility(View.GONE);
        mCheckNetWork.notOpenNetWork();
    }

    @NonNull
    private UserMileageRanking.OnMileageRankingActionListener mMileageRankingActionListener = new UserMileageRanking.OnMileageRankingActionListener() {
        @Override
        public void onNotOpenNewWork() {
            onNoHasNetWork();
        }

        @Override
        public void onStartLoadUrl() {
            mCheckNetWork.hide();
        }
    };

    @NonNull
    private UserFootMark.OnActionListener mFootMarkActionListener = new UserFootMark.OnActionListener() {
        @Override
        public void onNotOpenNewWork() {
            onNoHasNetWork();
        }

        @Override
        public void onRequestFailure() {
            onNoHasNetWork();
        }
    };

    @Override
    public void onClickTitleBack() {
        // getActivity is null once the fragment is detached, so a late back click is ignored.
        Activity activity = getActivity();
        if (null != activity) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onClickTitleCancel() {

    }

    @Override
    public void onClickTitleDone(boolean isDone) {

    }

    @Override
    public boolean onRefresh(int changeType) {
        // Change type 11 shows the loading dialog and redisplays the ranking, posted to the UI
        // thread because view calls must run there; the web progress listener later dismisses the
        // dialog. True is returned for 11 even when mActivity is null and nothing is redrawn, and
        // every other type returns false.
        if (changeType == 11) {
            if (null != mActivity) {
                mActivity.runOnUiThread(() -> {
                    SytarenDialogUtil.show();
                    mMileageRanking.display();
                });
            }
            return true;
        }
        return false;
    }
}
