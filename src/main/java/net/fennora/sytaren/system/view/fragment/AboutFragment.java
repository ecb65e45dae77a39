package net.fennora.sytaren.system.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.UpdateApk;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.CheckUpdate;
import net.fennora.sytaren.common.httpapi.response.CheckUpdateResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.CommonTitleView;
import net.fennora.sytaren.common.view.NormalWebviewFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.personal.FeedBack;
import net.fennora.sytaren.system.view.CustomWebView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;

public final class AboutFragment extends BaseFragment implements CommonTitleView.OnTitleClickListener {
    public static final String OPEN_WEBPAGE_TYPE = "open_webpage_type";
    public static final int TYPE_OFFICAL_SITE = 0;
    public static final int TYPE_OFFICAL_COMMUNITY = 1;

    private LinearLayout llRoot;

    private CommonTitleView mCtvTitle;
    private ImageView mApplogo;

    private TextView tvAppname;

    private TextView mTvVersion;
    private RelativeLayout mRlVersion;
    private TextView mStatement;
    private TextView mTvPrivacy;
    private TextView mTvPolicy;
    private TextView mCopyRight;
    private RelativeLayout rlSystemUpdate;
    public RelativeLayout mFeedback;
    private TextView tvSystemUpdateVersion;
    /**
     * Created anew on each successful check that is not blocked by a download already in progress.
     */
    private UpdateApk mUpdateApk;
    @Nullable
    private CustomWebView mWebView;

    private static final String STATEMENT_URL = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_about, container, false);
        initView(view);
        initPageTitle();
        init(view);
        setListener();
        return view;
    }

    private void initView(@NonNull View view) {
        llRoot = view.findViewById(R.id.ll_root);

        tvAppname = view.findViewById(R.id.tv_appname);

        mCtvTitle = (CommonTitleView) view.findViewById(R.id.ctv_title);

        mTvVersion = (TextView) view.findViewById(R.id.tv_version);
        mRlVersion = (RelativeLayout) view.findViewById(R.id.rl_version);
        mStatement = (TextView) view.findViewById(R.id.tv_about_statement);
        mTvPrivacy = (TextView) view.findViewById(R.id.tv_about_privacy);

        mTvPolicy = (TextView) view.findViewById(R.id.tv_about_policy);
        mApplogo = (ImageView) view.findViewById(R.id.iv_applogo);

        mCopyRight = (TextView) view.findViewById(R.id.tv_copyright);
        rlSystemUpdate = (RelativeLayout) view.findViewById(R.id.rl_system_update);

        mFeedback = view.findViewById(R.id.rl_system_feedback);
        tvSystemUpdateVersion = (TextView) view.findViewById(R.id.tv_system_update_version);

        String copyright = mActivity.getString(R.string.setting_about_copyright);
        final Calendar c = Calendar.getInstance();
        mCopyRight.setText(copyright.replace("year", String.valueOf(c.get(Calendar.YEAR))));
        if (mFeedback != null) {
            // Feedback row is hidden on this build flavour; setListener still attaches its click
            // handler when the view exists.
            if (Config.isMotorGy()) {
                mFeedback.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forces the version row and its direct parent visible; it runs at the end of init even when
     * the isAdded guard there fails.
     */
    private void setAboutState(@NonNull View view) {
        ((View)mRlVersion.getParent()).setVisibility(View.VISIBLE);
        mRlVersion.setVisibility(View.VISIBLE);
        
    }

    private void initPageTitle() {
        mCtvTitle.setIvBackBackground(R.drawable.common_back_selector);
        // With the cancel button hidden, onClickTitleCancel is left empty.
        mCtvTitle.setCancelVisible(false);
        mCtvTitle.setTitleStyle(R.string.about, R.color.white, R.dimen.x60);
    }


    /**
     * Lets the version text keep clickable links while still reacting to taps elsewhere: when no
     * link consumes the touch and the finger is lifted, the tap is forwarded to the parent
     * ViewGroup's performClick.
     */
    public class MyLinkMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(@NonNull TextView widget, Spannable buffer, @NonNull MotionEvent event) {
            boolean result = super.onTouchEvent(widget, buffer, event);
            if (result == false && event.getAction() == MotionEvent.ACTION_UP) {
                ViewParent viewParent = widget.getParent();
                if (viewParent instanceof ViewGroup) {
                    return ((ViewGroup) viewParent).performClick();
                }
            }
            return result;
        }
    }

    private void init(@NonNull View view) {
        if (isAdded() && getActivity() != null) {
            mTvVersion.setText(AppUtil.getAboutVersionInfo(getContext()));
            mTvVersion.setMovementMethod(new MyLinkMovementMethod());

            // Hidden gesture: each tap shifts the ten-slot timestamp history left and stores the
            // newest at index 9. Index 5 then holds the tap four taps earlier, so five taps within
            // 3000 ms open DebugFragment; before five taps it is still 0 and the check normally
            // fails.
            mTvVersion.setOnClickListener(new OnSingleClickListener(0) {
                @NonNull
                public long[] mHints = new long[10];

                @Override
                public void onSingleClick(View v) {
                    System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
                    mHints[mHints.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - mHints[5] <= 3000) {
                        // Clearing the history means a further five fresh taps are needed to
                        // trigger again.
                        mHints = new long[10];
                        ActivityBridge.getImpl().addFragment(new DebugFragment());
                    }
                }
            });

            if (Config.isNeutral() || Config.isStand()) {  //中立版强化注册码，点击打开注册码界面
                mApplogo.setOnClickListener(new OnSingleClickListener(0) {
                    @NonNull
                    public long[] mHints = new long[10];

                    @Override
                    public void onSingleClick(View v) {
                        System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
                        mHints[mHints.length - 1] = SystemClock.uptimeMillis();
                        // Index 3 is six taps before the newest at index 9, so seven taps on the
                        // logo within 3000 ms are needed; the history is then cleared.
                        if (SystemClock.uptimeMillis() - mHints[3] <= 3000) {
                            mHints = new long[10];
                            ActivityBridge.getImpl().addFragment(new FennoraActiveFragment());
                        }
                    }
                });
            }

            // Null check because the layout may not contain this view; rlSystemUpdate and
            // mFeedback are guarded the same way.
            if (tvSystemUpdateVersion != null) {
                tvSystemUpdateVersion.setText(AppUtil.getAppVersionName());
            }

        }
        setAboutState(view);
    }

    private void setListener() {
        mCtvTitle.setOnTitleClickListener(this);
        // All five rows share mSingleClickListener, which tells them apart by view id.
        mStatement.setOnClickListener(mSingleClickListener);

        mTvPrivacy.setOnClickListener(mSingleClickListener);
        mTvPolicy.setOnClickListener(mSingleClickListener);
        if (rlSystemUpdate != null) {
            rlSystemUpdate.setOnClickListener(mSingleClickListener);
        }
        if (mFeedback != null) {
            mFeedback.setOnClickListener(mSingleClickListener);
        }

    }

    /**
     * Initialised when the fragment is constructed, so it already exists when setListener runs
     * inside onCreateView.
     */
    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (v.getId() == R.id.tv_about_privacy) {
                NormalWebviewFragment aboutFragment = new NormalWebviewFragment();
                Bundle bundle = new Bundle();
                // On these build flavours no title is passed, leaving NormalWebviewFragment
                // without one.
                if (!Config.isMotoOrEasyRide() && !Config.isMotorGy()) {
                    bundle.putString("title", mActivity.getString(R.string.user_privacy_policy2));
                }
                bundle.putString("url", KeyConfig.get().getUserPrivacyPolicy());
                aboutFragment.setArguments(bundle);
                // The same bundle is set as the fragment's arguments and also handed to
                // addFragment.
                ActivityBridge.getImpl().addFragment(aboutFragment, bundle);
            } else if (v.getId() == R.id.tv_about_policy) {
                NormalWebviewFragment normalWebviewFragment = new NormalWebviewFragment();
                Bundle bundle = new Bundle();
                if (!Config.isMotoOrEasyRide() && !Config.isMotorGy()) {
                    bundle.putString("title", mActivity.getString(R.string.user_agreement2));
                }
                bundle.putString("url", KeyConfig.get().getUserAgreement());
                normalWebviewFragment.setArguments(bundle);
                ActivityBridge.getImpl().addFragment(normalWebviewFragment, bundle);
            } else if (v.getId() == R.id.tv_about_statement) {
                Bundle bundle = new Bundle();
                // Style value 2 is passed unchanged to the statement page opened by
                // ActivityBridge.
                bundle.putInt("style", 2);
                ActivityBridge.getImpl().toStatePageFragment(bundle);
            } else if (v.getId() == R.id.rl_system_update) {
                checkUpdate();
            } else if (v.getId() == R.id.rl_system_feedback) {
                ActivityBridge.getImpl().addFragment(FeedBack.newInstance());
            }
        }
    };



    @Override
    public void onClickTitleBack() {
        // getActivity can be null once detached, so the back press is only forwarded when an
        // activity is present.
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onClickTitleCancel() {

    }

    @Override
    public void onClickTitleDone(boolean isEdit) {

    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        llRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        tvAppname.setTextColor(theme.color(R.color.C_Text_Main));
        mStatement.setTextColor(theme.color(R.color.C_Text_Link));
        mTvPolicy.setTextColor(theme.color(R.color.C_Text_Link));
        mTvPrivacy.setTextColor(theme.color(R.color.C_Text_Link));
        mCopyRight.setTextColor(theme.color(R.color.C_Text_Scend));
        mCtvTitle.onThemeChanged(theme);
    }

    /**
     * Manual update check: leaves at once, with no progress dialog, when the network check fails;
     * otherwise it shows the dialog, posts a CheckUpdate request and dismisses the dialog in both
     * the success and failure callbacks.
     */
    private void checkUpdate() {
        if (!GeneralUtil.isNetworkConnectToast(mActivity)) {
            return;
        }
        SytarenDialogUtil.show();
        CheckUpdate checkUpdate = new CheckUpdate();
        checkUpdate.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {
            @Override
            public void onSuccess(@NonNull Object result, String headers) {
                SytarenDialogUtil.dismiss();
                // A null result is reported as already up to date.
                if (result == null) {
                    CToast.show(R.string.about_already_update);
                } else {
                    L.e(getSelfTag(), "onSuccess:" + result.toString());

                    // When a download is already running, the user is told so and no new UpdateApk
                    // is created.
                    if (isAdded() && UpdateApk.isDownloading()) {
                        mActivity.runOnUiThread(() -> CToast.show(R.string.about_loading));
                        return;
                    }
                    if (mActivity != null) {
                        mUpdateApk = new UpdateApk(mActivity);
                        //传入loadType 在checkUpdateContext 主要标示为主动检测
                        final boolean isNeedUpdate = mUpdateApk.checkUpdateContext((CheckUpdateResponse) result, true);
                        // Toasts are posted through runOnUiThread so they appear on the main
                        // thread whatever thread the callback runs on; isAdded skips them once the
                        // fragment has left its activity.
                        mActivity.runOnUiThread(() -> {
                            if (isAdded())
                                if (!isNeedUpdate) {
                                    CToast.show(R.string.about_already_update);
                                } else if (UpdateApk.isDownloading()) {
                                    CToast.show(R.string.about_start_downlaod_newAPk);
                                }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String headers) {
                // The throwable and headers are concatenated into one log line under getSelfTag.
                L.e(getSelfTag(), "onFailure:throwable:" + throwable + headers);
                SytarenDialogUtil.dismiss();
                // The failure toast is only shown while the fragment is still added, since it goes
                // through mActivity.
                if (isAdded())
                    mActivity.runOnUiThread(() -> CToast.show(R.string.about_failure_check_update));
            }
        });

        checkUpdate.post();
    }


    @NonNull
    @Override
    public String getSelfTag() {
        // Fixed tag used for the log lines written by checkUpdate.
        return "AboutFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
