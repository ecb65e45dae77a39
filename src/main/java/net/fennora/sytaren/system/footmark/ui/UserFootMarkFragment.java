/*
 * Hosts a footmark screen where a title bar switches between the user's own footmark view and a
 * mileage ranking shown in a WebView, with a no-network panel that can replace both. Once the
 * views are bound, the title starts a request, and its callbacks choose which of the two content
 * views is visible. The footmark and ranking views report a missing network or a failed request
 * back here, which hides both and shows the panel. The footmark view also receives the fragment's
 * create, save-state, resume, pause and destroy-view calls.
 */
package net.fennora.sytaren.system.footmark.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.footmark.view.FootMarkCheckNetWorkView;
import net.fennora.sytaren.system.footmark.view.UserFootMark;
import net.fennora.sytaren.system.footmark.view.UserFootMarkTitle;
import net.fennora.sytaren.system.footmark.view.UserMileageRanking;
import net.fennora.sytaren.system.fragment.personal.LoginFragment;
import net.fennora.sytaren.utils.L;

public class UserFootMarkFragment extends BaseFragment {
    public static final String TAG = "UserFootMarkFragment";
    private View mRootView;
    private UserFootMark mFootMark;
    private FootMarkCheckNetWorkView mCheckNetWork;
    private UserFootMarkTitle mTitle;
    private UserMileageRanking mMileageRanking;
    private BaseActivity mActivity;
    private static final int sTitleCount = 1;
    /**
     * Set to true in onAttach and handed to mTitle.setCheckItem in initView; onAttach always runs
     * before onActivityCreated, so the value is in place before it is read.
     */
    private boolean isFootmarkCheck;

    @Nullable
    private BaseActivity mFragmentActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) activity;
        isFootmarkCheck = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_user_foot_mark, container, false);
        return mRootView;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, so every view field stays null
        // until this point; listeners are attached before mTitle.startRequest so that its display
        // and no-network callbacks reach this fragment.
        initView();
        initListener();
        mFootMark.onCreate(savedInstanceState);
        mTitle.startRequest();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mFootMark.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mFootMark.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mFootMark.onPause();
    }

    @Override
    public void onDestroyView() {
        L.p(TAG, "onDestroyView");
        // Each child view is released before the base class tears down the fragment's view.
        mFootMark.onDestroyView();
        mTitle.onDestroyView();
        mMileageRanking.onDestroyView();
        super.onDestroyView();
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initView() {
        mTitle = (UserFootMarkTitle) mRootView.findViewById(R.id.fm_title);
        mCheckNetWork = (FootMarkCheckNetWorkView) mRootView.findViewById(R.id.check_net_work);
        mFootMark = (UserFootMark) mRootView.findViewById(R.id.foot_mark);
        mMileageRanking = (UserMileageRanking) mRootView.findViewById(R.id.mileage_ranking);
        mTitle.setCheckItem(isFootmarkCheck);
        mTitle.showTitle(sTitleCount);
    }

    private void initListener() {
        mTitle.setOnTitleActionListener(mTitleActionListener);
        mFootMark.setActionListener(mFootMarkActionListener);
        mMileageRanking.setOnActionListener(mMileageRankingActionListener);
        mCheckNetWork.setOnRefreshListener(mCheckNetWorkActionListener);
        mMileageRanking.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
                // A URL that starts with carbit and contains login replaces the screen with
                // LoginFragment, records this TAG under WhichFragmentFrom and redisplays the
                // ranking; returning false then lets the WebView load the URL itself. Any other
                // URL is loaded explicitly, and true is returned so the WebView does not load it a
                // second time.
                if (url.startsWith("carbit") && (url.contains("login"))) {
                    mFragmentActivity = (BaseActivity) getActivity();
                    Bundle bun = new Bundle();
                    bun.putString("WhichFragmentFrom", TAG);
                    ActivityBridge.getImpl().replaceFragment(new LoginFragment(), bun);
                    mMileageRanking.display();
                    return false;
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * Shared fallback for the title, footmark and ranking listeners; a footmark request failure
     * ends here too, so it looks the same as having no network.
     */
    private void onNoHasNetWork() {
        mFootMark.setVisibility(View.GONE);
        mMileageRanking.setVisibility(View.GONE);
        mCheckNetWork.notOpenNetWork();
    }

    @NonNull
    private FootMarkCheckNetWorkView.OnRefreshActionListener mCheckNetWorkActionListener = new FootMarkCheckNetWorkView.OnRefreshActionListener() {
        @Override
        public void onClickRefresh() {
            // Retrying reruns the title request; a successful result comes back through
            // onDisplayMyFootMarkInfo or onDisplayMileageRanking, which hide the no-network panel
            // again.
            mTitle.startRequest();
        }
    };

    @NonNull
    private UserFootMarkTitle.OnTitleActionListener mTitleActionListener = new UserFootMarkTitle.OnTitleActionListener() {

        @Override
        public void onBackClick() {
            mActivity.onBackPressed();
        }

        @Override
        public void onNotOpenNetWork() {
            onNoHasNetWork();
        }

        // Each display callback hides the no-network panel and makes exactly one of the footmark
        // and ranking views visible before asking it to display.
        @Override
        public void onDisplayMyFootMarkInfo() {
            mCheckNetWork.hide();
            mMileageRanking.setVisibility(View.GONE);
            mFootMark.setVisibility(View.VISIBLE);
            mFootMark.display();
        }

        @Override
        public void onDisplayMileageRanking() {
            mCheckNetWork.hide();
            mFootMark.setVisibility(View.GONE);
            mMileageRanking.setVisibility(View.VISIBLE);
            mMileageRanking.display();
        }

    };

    @NonNull
    private UserMileageRanking.OnMileageRankingActionListener mMileageRankingActionListener = new UserMileageRanking.OnMileageRankingActionListener() {
        @Override
        public void onNotOpenNewWork() {
            onNoHasNetWork();
        }

        @Override
        public void onStartLoadUrl() {
            // Hides the no-network panel once the ranking reports that it has started loading a
            // URL.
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

}
