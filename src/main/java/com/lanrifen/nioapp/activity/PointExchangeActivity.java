/*
 * Lets the user redeem a code for points. The server-side code status decides whether input and
 * submission are allowed. Only queryExchangeStatus sets the tip text, whether the input can be
 * edited, and the submit button's state. initView calls it with enableInput false, so the button
 * stays disabled at first. The text watcher calls it again with true once 8 characters are
 * entered. onClick sends the code to the presenter and shows the points earned in an alert.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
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

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.bean.ScoreBean;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.nioapp.R;

import lib.app.common.user.UserManager;
import lib.app.module.presenter.PointExchangePresenter;
import lib.app.util.dialog.DialogUtils;
import lib.framework.mvp.http.callback.HttpCallback;
import lib.framework.mvp.view.HttpView;
import lib.toolkit.util.InputFilterUtils;
import lib.toolkit.util.KeyboardUtils;
import lib.toolkit.util.context.AppContextHolder;
import lib.toolkit.util.display.DisplayUtils;

/**
 * 积分兑换页面
 */
public class PointExchangeActivity extends BaseDetailActivity<PointExchangePresenter>
		implements HttpView, View.OnClickListener {

	public EditText cdKeyInput;
	public TextView errorTipsView;
	public TextView submitButton;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_point_exchange;
	}

	@Override
	public void initListener() {
		super.initListener();
		initTextWatcher();
	}

	@Override
	public void initView() {
		QMUILinearLayout shasowLayout = (QMUILinearLayout) findViewById(R.id.shasowLayout);
		// The radius and shadow are given in dp and converted to px; the shadow alpha is 0.3.
		shasowLayout.setShadowColor(0xFF195B4C);
		shasowLayout.setRadiusAndShadow(DisplayUtils.dp2px(4.0F), DisplayUtils.dp2px(7.0F), 0.3F);
		cdKeyInput = (EditText) findViewById(R.id.cdKeyInput);
		errorTipsView = (TextView) findViewById(R.id.tvErrorStatuTips);
		// Registered as a click view, so taps reach onClick below.
		submitButton = (TextView) findClickView(R.id.submitExchangeBtn);
		// Input starts editable; the status reply may lock it.
		setInputEnabled(true);
		// False keeps submit disabled until a full code is typed, even if the status is normal.
		queryExchangeStatus(false);
		// Grey text marks the button as inactive until a status check enables it.
		submitButton.setTextColor(getResources().getColor(R.color.text_98a4ae));
	}

	public final void initTextWatcher() {
		cdKeyInput.setFilters(new InputFilter[]{InputFilterUtils.TEXT_FILTER});
		cdKeyInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fewer than 8 characters disables and greys the button; 8 or more re-checks
				// status and allows enabling. Pasting 10 characters first queries, then truncation
				// fires the watcher again at length 8, which queries once more.
				if (s.length() < 8) {
					submitButton.setEnabled(false);
					submitButton.setTextColor(getResources().getColor(R.color.text_98a4ae));
				} else {
					queryExchangeStatus(true); //刷新兑换码状态
				}
				if (s.length() > 8) {
					s.delete(8, s.length());
					showToast(AppContextHolder.getInstance().getContext()
							.getString(R.string.contentMaxError, 8));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for any click before the id is checked.
		KeyboardUtils.hideSoftInput();
		if (v.getId() == R.id.submitExchangeBtn) {
			if (cdKeyInput == null || cdKeyInput.getText() == null) {
				return;
			}
			String cdKey = cdKeyInput.getText().toString();
			((PointExchangePresenter) presenter).exchange(cdKey, new HttpCallback<ScoreBean>() {
				@Override
				public void onHttpSuccess(ScoreBean result, String msg) {
					super.onHttpSuccess(result, msg);
					// A result score of 50 gives "+50积分", coloured accent and sized 18 dp across
					// its whole length.
					String scoreString = new StringBuilder()
							.append("+")
							.append(result.getScore())
							.append("积分").toString();
					SpannableStringBuilder span = new SpannableStringBuilder(scoreString);
					//设置颜色
					span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent_2CCCD3)), 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					//设置字体大小 （绝对值,单位：dp）
					span.setSpan(new AbsoluteSizeSpan(18, true), 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					DialogUtils.showAlert(PointExchangeActivity.this,
							"兑换成功", 0, span, "确定","",
							(dialog, which) -> {
							});
					// Clearing the input fires the watcher with length 0, which disables the
					// button again.
					cdKeyInput.setText("");
				}

				@Override
				public void onComplete() {
					super.onComplete();
				}

				@Override
				public void onHttpFail(int code, String msg) {
					super.onHttpFail(code, msg);
					int errorICode = 5243;
					// Only this server code triggers a status refresh, with enableInput false, so
					// the button stays disabled and the error tip can appear; every failure still
					// shows a toast.
					if (errorICode == code) {
						queryExchangeStatus(false); //刷新兑换码状态
					}
					showToast(msg);
				}

				@Override
				public void onNetWorkError(String msg) {
					super.onNetWorkError(msg);
					showToast(msg);
				}
			});
		}
	}

	/**
	 * 屏蔽编辑框
	 */
	public void setCanNotEditNoClick(View view) {
		// Unlike setInputEnabled, this also removes the input's click listener.
		cdKeyInput.setFocusable(false);
		cdKeyInput.setFocusableInTouchMode(false);
		cdKeyInput.setOnClickListener(null);
	}

	public void setInputEnabled(boolean enabled) {
		cdKeyInput.setFocusable(enabled);
		cdKeyInput.setFocusableInTouchMode(enabled);
	}

	/**
	 * 查询兑换码状态
	 */
	public final void queryExchangeStatus(boolean enableInput) {
		((PointExchangePresenter) presenter).queryStatus(new HttpCallback<StatusBean>() {
			@Override
			public void onHttpSuccess(StatusBean result, String msg) {
				super.onHttpSuccess(result, msg);
				if (result != null) {
					int status = result.getStatus();
					// Status 1 is treated as an error: red tip, input locked, and submit disabled.
					// Any other status shows the normal tip and unlocks the input. Submit is
					// enabled only if enableInput is true, so the first check (false) leaves the
					// button grey.
					boolean isExchangeCodeError = (status == 1);
					errorTipsView.setTextColor(getResources().getColor(isExchangeCodeError ? R.color.error_col_tib_EC5042 : R.color.bg_app_text_color_051C2C));
					errorTipsView.setText(getString(isExchangeCodeError ? R.string.point_code_exchange_error_tips : R.string.point_code_exchange_normal_tips));
					submitButton.setEnabled(!isExchangeCodeError && enableInput);
					setInputEnabled(!isExchangeCodeError);
					submitButton.setTextColor(getResources().getColor((!isExchangeCodeError && enableInput) ? R.color.text_white : R.color.text_98a4ae));
				}
			}

			@Override
			public void onHttpFail(int code, String msg) {
				super.onHttpFail(code, msg);
				showToast(msg);
			}

			@Override
			public void onComplete() {
				super.onComplete();
			}
		});
	}


	/**
	 * 跳转到积分兑换页面
	 */
	public static void startPointExchange(Activity context) {
		Intent intent = new Intent(context, PointExchangeActivity.class);
		// Opened through UserManager; the page needs no extras.
		UserManager.getInstance().startActivity(context, intent);
	}

	@Override
	public void onHttpCompleted() {

	}

	@Override
	public void onHttpDataGet(Object data) {

	}

	@Override
	public void onHttpEmptySuccess(String msg) {

	}

	@Override
	public void onHttpError(int code, String msg) {

	}

	@Override
	public void onHttpNetworkError(String msg) {

	}

	@Override
	public void onRefreshing(boolean swipeRefreshing) {

	}

	@Override
	public void onStatusLoading() {

	}

}
