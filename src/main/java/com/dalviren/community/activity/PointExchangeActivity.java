/*
 * Redeems an exchange code for points. The input only accepts what
 * InputFilterUtils.filterJustENNumber allows and is capped at CONTENTCOUNT_MAX characters.
 * Whenever the text is at least that long, checkIsForbid queries the server's code-exchange
 * status, and a status of 1 shows the error tips, disables the button and makes the input
 * unfocusable. Submitting sends the text through presenter.acceptCDKey: on success a dialog shows
 * the points gained and the input is cleared, and on failure code 5243 triggers another status
 * check. Below the length threshold the button is disabled locally, so the enabled state set by
 * checkIsForbid is the only gate on submitting.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.ScoreBean;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.toolkit.InputFilterUtils;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.dalviren.community.R;
import com.dalviren.community.presenter.PointExchangePresenter;

@Route(path = "/community/PointExchangeActivity")
public class PointExchangeActivity extends BaseDetailActivity<PointExchangePresenter> implements
        BaseDetailView, View.OnClickListener {

    public static void start(Activity context) {
        Intent intent = new Intent(context, PointExchangeActivity.class);
        UserInfoManager.getInstance().startActivity(context, intent);
    }

    public static final String ERROR_USER_ID = "ERROR_USER_ID";
    public static final String ERROR_TIME = "ERROR_TIME";

    /**
     * The length a code must reach before a status check can enable the button. Longer text is
     * trimmed back to this length.
     */
    public static final int CONTENTCOUNT_MAX = 8;
    public EditText cdKeyInput;
    public TextView submitExchangeBtn;
    public TextView tvErrorStatuTips;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_point_exchange;
    }

    @Override
    public void initView() {
        QMUILinearLayout layout = findViewById(R.id.shasowLayout);
        // Gives the panel a rounded corner of 4dp and a shadow of 7dp at 0.3 alpha.
        layout.setShadowColor(0xff195B4C);
        layout.setRadiusAndShadow(DpPxUtil.dp2px(4f), DpPxUtil.dp2px(7f), 0.3f);
        cdKeyInput = findViewById(R.id.cdKeyInput);
        tvErrorStatuTips = (TextView) findViewById(R.id.tvErrorStatuTips);
        submitExchangeBtn = (TextView) findClickView(R.id.submitExchangeBtn);
        // Starts editable with the button in its disabled color. checkIsForbid(false) then fetches
        // the status, and because isCanClick is false the button can only stay disabled, whatever
        // the status is.
        setCanEdit(true);
        checkIsForbid(false);
        submitExchangeBtn.setTextColor(getResources().getColor(R.color.contentTag));
    }

    @Override
    public void initListener() {
        super.initListener();
        // Attaches the input filter and the length watcher after the base listeners are set up.
        initEditText();
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpError(int statusCode, String message) {
    }

    @Override
    public void onHttpNetworkError(String message) {
    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onHttpDataGet(Object object) {
    }

    @Override
    public void onRefreshing(boolean isLoadMore) {

    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard for any click that reaches this handler, including clicks that are
        // not on the submit button.
        KeyboardUtil.hideKeyboard();
        if (v.getId() == R.id.submitExchangeBtn) {
            if (cdKeyInput == null || cdKeyInput.getText() == null) {
                return;
            }
            // Sends the raw text with no length check here. The button only becomes enabled once
            // the text has reached 8 characters and the status allows it.
            presenter.acceptCDKey(cdKeyInput.getText().toString(),
                    new HttpResultObserver<ScoreBean>() {
                        @Override
                        public void onHttpSuccess(ScoreBean data, String msg) {
                            super.onHttpSuccess(data, msg);
                            // For example, a score of 50 produces "+50积分", with the whole string
                            // in the primary color and 18dp in size (the true argument makes the
                            // size dip).
                            SpannableStringBuilder builder = new SpannableStringBuilder(
                                    "+" + data.getScore() + "积分");
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                    getResources().getColor(R.color.primary));
                            builder.setSpan(colorSpan, 0, builder.length(),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
                            builder.setSpan(absoluteSizeSpan, 0, builder.length(),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // The dialog's listener does nothing, so the dialog only reports the
                            // result.
                            DialogUtil.show2LineAlertDialog(PointExchangeActivity.this, "兑换成功", 0,
                                    builder, "确定", "",
                                    (dialog, which) -> {
                                    });
                            // Clearing the input fires afterTextChanged with length 0, which
                            // disables the button again.
                            cdKeyInput.setText("");
                        }

                        @Override
                        public void onHttpFail(int statusCode, String message) {
                            super.onHttpFail(statusCode, message);
                            // For this status code the status is fetched again with isCanClick
                            // false, so the button ends up disabled either way while the tips and
                            // editability follow the server.
                            if (statusCode == 5243) {
                                checkIsForbid(false);
                            }
                            showToast(message);
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                            super.onNetWorkError(errorMsg);
                            showToast(errorMsg);

                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });


        }
    }

    /**
     * The button is enabled only when the server status is not 1 and isCanClick is true. For
     * example, status 0 with isCanClick true enables the button with the backgroundMain color.
     * Status 1 gives the error color and tips, a disabled button, and an input that cannot be
     * focused.
     */
    public final void checkIsForbid(boolean isCanClick) {
        presenter.scoreExchangeCoderStatus(new HttpResultObserver<StatusBean>() {
            @Override
            public void onHttpSuccess(StatusBean data, String msg) {
                super.onHttpSuccess(data, msg);
                // A null status body leaves the tips, button and input as they were.
                if (data != null) {
                    boolean isFoirbid = data.getStatus() == 1;
                    tvErrorStatuTips.setTextColor(
                            getResources().getColor(
                                    isFoirbid ? R.color.error_col_tib_EC5042
                                            : R.color.contentTitle));
                    tvErrorStatuTips.setText(
                            getString(isFoirbid ? R.string.point_code_exchange_error_tips
                                    : R.string.point_code_exchange_normal_tips));
                    submitExchangeBtn.setEnabled(!isFoirbid && isCanClick);
                    setCanEdit(!isFoirbid);
                    submitExchangeBtn
                            .setTextColor(getResources().getColor(
                                    !isFoirbid && isCanClick ? R.color.backgroundMain
                                            : R.color.contentTag));
                }
            }

            @Override
            public void onHttpFail(int statusCode, String message) {
                super.onHttpFail(statusCode, message);
                showToast(message);

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    /**
     * Must run after initView, because it uses cdKeyInput and submitExchangeBtn and can reach
     * checkIsForbid.
     */
    public final void initEditText() {
        cdKeyInput.setFilters(new InputFilter[]{InputFilterUtils.filterJustENNumber});
        cdKeyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Below 8 characters the button is disabled locally with no request. At 8 or more,
                // each edit sends a status request through checkIsForbid(true).
                if (s.length() < CONTENTCOUNT_MAX) {
                    submitExchangeBtn.setEnabled(false);
                    submitExchangeBtn
                            .setTextColor(getResources().getColor(R.color.contentTag));
                } else {
                    checkIsForbid(true);
                }
                // Deleting inside afterTextChanged runs the watcher again. For example, pasting 10
                // characters first calls checkIsForbid(true), then trims the text to 8, and the
                // second pass at length 8 calls it again before the toast about the 8-character
                // limit appears.
                if (s.length() > CONTENTCOUNT_MAX) {
                    s.delete(CONTENTCOUNT_MAX, s.length());
                    AppInfoManager instance = AppInfoManager.getInstance();
                    Context context = instance.getContext();
                    // The limit message is formatted from the AppInfoManager context, with
                    // CONTENTCOUNT_MAX filling its placeholder.
                    String contentMax = context.getString(R.string.contentMaxError,
                            CONTENTCOUNT_MAX);
                    showToast(contentMax);
                }
            }
        });
    }


    /**
     * Makes the input unfocusable in both modes and removes its click listener. The view argument
     * is not read.
     */
    public void setCanNotEditNoClick(View view) {
        cdKeyInput.setFocusable(false);
        cdKeyInput.setFocusableInTouchMode(false);
        cdKeyInput.setOnClickListener(null);
    }

    /**
     * Controls only focusability. Text that is already in the input is kept.
     */
    public void setCanEdit(boolean bl) {
        cdKeyInput.setFocusable(bl);
        cdKeyInput.setFocusableInTouchMode(bl);
    }
}
