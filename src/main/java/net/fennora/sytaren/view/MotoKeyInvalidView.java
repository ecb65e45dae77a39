/*
 * A full-screen panel shown when key verification has not succeeded, displaying either a
 * network-error state or a verify-fail/expired state. The state comes from setCurrentState, which
 * stores verifyType and then redraws on the main thread through initValidState. Retry calls the
 * SDK's firstInit with initCallBack. That callback updates the panel on the main thread and hides
 * the whole view on success. The constructor registers the view with ThemeManager, so onDestroy
 * must be called to unregister it, while the SDK callback is removed when the view leaves the
 * window. Tapping either state icon five times within three seconds opens a debug fragment.
 */
package net.fennora.sytaren.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ecsdk.SDKDispatcher;
import net.fennora.sytaren.ecsdk.impl.FirstInitCallBack;
import net.fennora.sytaren.system.view.fragment.DebugFragment;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;

public class MotoKeyInvalidView extends ConstraintLayout implements OnThemeChangedListener {
    /**
     * Possible values of verifyType. Only VERIFY_TIME_OUT shows the network-error layout, and the
     * other two share the verify-fail layout with different text.
     */
    public static final int VERIFY_FAIL = 1;
    public static final int VERIFY_OUT_OF_DATE = 2;
    public static final int VERIFY_TIME_OUT = 3;
    private ViewGroup loadingLayout;
    private ImageView invalidIcon, backIcon;
    private TextView invalidText;
    private TextView loadingText;
    private ProgressBar loadingProgress;
    private ViewGroup verifyFailLayout;
    private ViewGroup netErrorLayout;
    private ImageView netErrorIcon;
    private TextView netErrorText;
    private TextView retryText;
    private int verifyType;

    public MotoKeyInvalidView(@NonNull Context context) {
        this(context, null);
    }

    public MotoKeyInvalidView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MotoKeyInvalidView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_moto_key_invalid, this);
        initViews();
        initClickListeners();
        // The panel starts in a non-timeout state, and the stored expiry flag chooses between the
        // out-of-date text and the fail text.
        setCurrentState(false, KeyConfig.sdkConfig().isKeyExpired());
        ThemeManager.get().addThemeChangeListener(this);
    }

    private void initClickListeners() {
        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Back closes the host only when the context is an Activity. Otherwise the tap
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        retryText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The loading overlay is shown immediately. The callback hides it again on failure
                // or timeout, and on success the whole view is hidden.
                loadingLayout.setVisibility(VISIBLE);
                SDKDispatcher.getDispatcher().firstInit(initCallBack);
            }
        });

        OnSingleClickListener openFactoryDebugView = new OnSingleClickListener(0) {
            @NonNull
            public long[] clickTimes = new long[10];

            @Override
            public void onSingleClick(View v) {
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                // Index length - 5 holds the fifth most recent tap. If that tap was within 3000 ms
                // of now, five taps have landed inside three seconds, and the window is reset so a
                // sixth tap cannot fire again right away.
                if ((SystemClock.uptimeMillis() - clickTimes[clickTimes.length - 5]) <= 3 * 1000) {
                    clickTimes = new long[10];
                    DebugFragment fragment = new DebugFragment();
                    // Assumes the host is a BaseActivity. Any other context throws a
                    // ClassCastException here, outside the try block.
                    BaseActivity context = (BaseActivity) MotoKeyInvalidView.this.getContext();
                    KeyboardStatus.hideKeyboard(context);
                    try {
                        if (!fragment.isAdded()) {
                            Fragment oldFragment = null;
                            FragmentManager fragmentManager = context.getSupportFragmentManager();
                            int backStackCount = fragmentManager.getBackStackEntryCount();
                            // The top back-stack entry's name is used as a fragment tag to find
                            // the fragment currently in front. That fragment gets _onPause once
                            // the debug fragment is placed over it.
                            if (backStackCount > 0) {
                                oldFragment = fragmentManager.
                                        findFragmentByTag(fragmentManager.
                                                getBackStackEntryAt(backStackCount - 1).
                                                getName());
                            }
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            // The fragment is added into this view's container and pushed on the
                            // back stack under its own tag. commitAllowingStateLoss lets the
                            // commit go ahead even after the activity state has been saved.
                            ft.add(R.id.fl_container_key_invalid, fragment, fragment.getSelfTag());
                            ft.addToBackStack(fragment.getSelfTag());
                            ft.commitAllowingStateLoss();
                            if (oldFragment instanceof BaseFragment) {
                                ((BaseFragment) oldFragment)._onPause();
                            }
                        }
                    } catch (Throwable e) {
                        L.e(TAG, e);
                    }
                }
            }
        };

        netErrorIcon.setOnClickListener(openFactoryDebugView);
        invalidIcon.setOnClickListener(openFactoryDebugView);

    }

    private final static String TAG = "MotoKeyInvalidView";
    /**
     * The SDK may invoke these callbacks off the main thread, so every UI change is posted to the
     * main thread.
     */
    private final FirstInitCallBack initCallBack = new FirstInitCallBack() {
        @Override
        public void onFirstShowLoading() {
            L.ps(TAG, "onFirstShowLoading ");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                loadingLayout.setVisibility(VISIBLE);
            });
        }

        @Override
        public void onInitFail() {
            L.ps(TAG, "onInitFail ");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                loadingLayout.setVisibility(GONE);
                setCurrentState(false, SDKDispatcher.getDispatcher().isKeyExpired());
            });
        }

        @Override
        public void onInitSuccess() {
            L.ps(TAG, "onInitSuccess");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                MotoKeyInvalidView.this.setVisibility(GONE);
            });
        }

        @Override
        public void onTimeOut() {
            L.ps(TAG, "onTimeOut");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                loadingLayout.setVisibility(GONE);
                // On timeout, timeOut = true takes priority in setCurrentState, so the
                // network-error layout shows whatever the expiry flag is.
                setCurrentState(true, SDKDispatcher.getDispatcher().isKeyExpired());
            });
        }
    };

    private void initViews() {
        backIcon = findViewById(R.id.iv_back);
        invalidIcon = findViewById(R.id.iv_invalid);
        invalidText = findViewById(R.id.tv_invalid);
        loadingLayout = findViewById(R.id.root_dialog_loading_view);
        loadingProgress = findViewById(R.id.view_loading_progress);
        loadingText = findViewById(R.id.tv_msg);
        verifyFailLayout = findViewById(R.id.ll_verify_fail);
        netErrorLayout = findViewById(R.id.csl_net_error);
        netErrorIcon = findViewById(R.id.iv_net_error);
        netErrorText = findViewById(R.id.tv_net_error);
        retryText = findViewById(R.id.tv_retry);
        // The loading message is set once here, and onThemeChanged changes only its colour.
        loadingText.setText(R.string.loading);
    }

    /**
     * Hides the loading overlay and shows exactly one of the two state layouts, chosen by
     * verifyType.
     */
    public void initValidState() {
        loadingLayout.setVisibility(GONE);
        if (verifyType == VERIFY_TIME_OUT) {
            netErrorLayout.setVisibility(VISIBLE);
            verifyFailLayout.setVisibility(GONE);
        } else {
            netErrorLayout.setVisibility(GONE);
            verifyFailLayout.setVisibility(VISIBLE);
            if (verifyType == VERIFY_OUT_OF_DATE) {
                invalidText.setText(R.string.moto_key_check_datetime);
            } else {
                invalidText.setText(R.string.moto_key_check_fail);
            }
        }
        L.ps(TAG, "initValidState verifyType = " + verifyType);
    }

    public void onDestroy() {
        ThemeManager.get().removeThemeChangeListener(this);
    }

    /**
     * Removing initCallBack here stops SDK results from touching this view after it leaves the
     * window. The theme listener is not removed here and stays registered until onDestroy.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SDKDispatcher.getDispatcher().remove(initCallBack);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        setBackgroundColor(theme.color(R.color.c_bg2));
        backIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        invalidIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_pay));
        invalidText.setTextColor(theme.color(R.color.c_t2));
        // These four resources are loaded through ContextCompat rather than from the passed theme,
        // so they follow the context's resources and not the theme argument.
        loadingLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.theme_bg_dialog_progress));
        loadingProgress.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.theme_ivi_common_loading_ic_cartoon));
        loadingText.setTextColor(ContextCompat.getColor(getContext(), R.color.c_t14));
        netErrorIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_wifi));
        netErrorText.setTextColor(theme.color(R.color.c_t2));
        retryText.setTextColor(theme.color(R.color.c_t14));
        retryText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.theme_key_invalid_bg));
    }

    /**
     * Timeout takes precedence, then expiry, and otherwise the state is a plain failure. For
     * example, (false, true) gives VERIFY_OUT_OF_DATE. The redraw is posted to the main thread, so
     * this method can be called from any thread.
     */
    public void setCurrentState(boolean timeOut, boolean isExpired) {
        verifyType = timeOut ? VERIFY_TIME_OUT :
                isExpired ? VERIFY_OUT_OF_DATE : VERIFY_FAIL;
        L.ps(TAG, "verifyType = " + verifyType + "isTimeOut = " + timeOut);
        CBThreadPoolExecutor.runOnMainThread(this::initValidState);
    }
}
