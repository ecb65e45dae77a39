/*
 * Lets the user enter an integral amount and, for a group, a pack count, checks both as they are
 * typed, and submits a red pack request through the presenter. initData reads the group flag and
 * id from the launching Intent, passes them to the presenter and asks it for the user's usable
 * integral. That balance arrives in onGetIntegralFromServerSuccess and becomes the upper bound for
 * the amount. Both text watchers share tvErrorView, and each one re-runs the other check only
 * while no error is showing, so the error line and the submit button reflect the first check that
 * failed. On submit a PackRequireBean goes to the presenter, and a successful response is returned
 * to the caller as the activity result.
 */
package com.dalviren.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.commonui.NumberUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.toolkit.KeyboardUtil;
import com.dalviren.chat.R;
import com.dalviren.chat.bean.IntegralBean;
import com.dalviren.chat.bean.PackRequireBean;
import com.dalviren.chat.bean.RedPackResult;
import com.dalviren.chat.iview.RedPackSendDetailView;
import com.dalviren.chat.presenter.RedPackSendPresenter;

/**
 * 发送红包
 */
@Route(path = "/chat/RedPackSendActivity")
public class RedPackSendActivity extends BaseDetailActivity<RedPackSendPresenter> implements RedPackSendDetailView, View.OnClickListener {

    public EditText integralView;

    public EditText countView;

    public TextView tvErrorView;

    public TextView tvSubmit;

    public TextView finalScoreView;

    /**
     * Balance from the server. It stays 0 until onGetIntegralFromServerSuccess runs, so before
     * then any positive amount fails the i > usableScore check.
     */
    public int usableScore = 0;

    public TextView tvGroupMsg;

    public boolean isGroup;

    /**
     * In single mode this value is sent as the recipient flag through setToUflag rather than as a
     * group id.
     */
    public String groupId;

    /**
     * Puts the flag and id under the "group" and "group_id" keys that initData reads.
     */
    public static void start(Context context,boolean isGroup, String groupId){
        Intent intent = new Intent(context, RedPackSendActivity.class);
        intent.putExtra("group", isGroup);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_redpack_send;
    }

    @Override
    public void initView() {
        integralView = findViewById(R.id.tv_integral);
        countView = findViewById(R.id.tv_count);
        tvErrorView = findViewById(R.id.tv_error_toast);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvGroupMsg = findViewById(R.id.tv_group_message);
        finalScoreView = findViewById(R.id.after_score);
    }

    @Override
    public void initData() {
        // 经路由跳转时参数包在以路由路径命名的 Intent 中
        Intent parcelable = getIntent().getParcelableExtra("/chat/RedPackSendActivity");
        // Falls back to the activity's own Intent when the extras sit at top level, as start puts
        // them.
        if (parcelable == null)parcelable = getIntent();
        isGroup = parcelable.getBooleanExtra("group", false);
        groupId = parcelable.getStringExtra("group_id");

        // Only groups show the member row and the pack-count input, so single sends never set a
        // pack number.
        presenter.setGroup(isGroup);
        if (isGroup) {
            presenter.setGroupId(groupId);
            findViewById(R.id.tv_group_member).setVisibility(View.VISIBLE);
            findViewById(R.id.integral_count_layout).setVisibility(View.VISIBLE);
        }
        // The loading dialog is dismissed in onHttpCompleted.
        DialogUtil.showLoadingDialog(this);
        presenter.getIntegralFromServer();
    }

    @Override
    public void initListener() {
        findClickView(R.id.integral_layout);
        findClickView(R.id.integral_count_layout);
        findClickView(R.id.tvSubmit);
        // onClick sends tv_score_0 and tv_score_1 to the amount field, and tv_score_2 and
        // tv_score_3 to the count field.
        findClickView(R.id.tv_score_0);
        findClickView(R.id.tv_score_1);
        findClickView(R.id.tv_score_2);
        findClickView(R.id.tv_score_3);
        integralView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString();
                onIntegralChange(result);
                // In group mode the count rules depend on the amount, so the count is re-checked.
                // This happens only when the amount check left no error, so a passing count check
                // cannot hide an amount error.
                if (isGroup && tvErrorView.getVisibility() == View.INVISIBLE){
                    onCountViewChange(integralView, countView.getText().toString());
                    // Clearing the amount resets the total and disables submit, even if the count
                    // check just enabled it.
                    if (TextUtils.isEmpty(integralView.getText().toString())) {
                        finalScoreView.setText("0");
                        tvErrorView.setVisibility(View.INVISIBLE);
                        tvSubmit.setEnabled(false);
                    }
                }
            }
        });
        countView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString();
                onCountViewChange(countView, result);
                // The amount is re-validated only when the count itself is valid, so a count error
                // stays visible.
                if (tvErrorView.getVisibility() == View.INVISIBLE) {
                    onIntegralChange(integralView.getText().toString());
                }
                // An empty count always leaves submit disabled, also in single mode where the
                // count input is not shown.
                if (TextUtils.isEmpty(countView.getText().toString())) {
                    tvErrorView.setVisibility(View.INVISIBLE);
                    tvSubmit.setEnabled(false);
                }
            }
        });
    }

    /**
     * Recolors the amount, sets the error text and submit state, and mirrors the amount into
     * finalScoreView. The checks run in order (below 1, above usableScore, then above 1000 for
     * single sends only), and the first match wins.
     */
    public final void onIntegralChange(String result) {
        integralView.setTextColor(getResources().getColor(R.color.contentTitle));
        if (TextUtils.isEmpty(result)) {
            finalScoreView.setText("0");
            tvErrorView.setVisibility(View.INVISIBLE);
            tvSubmit.setEnabled(false);
            return;
        }
        // Strips one leading zero, e.g. "05" becomes "5". Because setText fires afterTextChanged
        // again, "005" is reduced step by step through these nested calls.
        if (result.startsWith("0") && result.length() > 1) {
            result = result.substring(1);
            integralView.setText(result);
            integralView.setSelection(result.length());
        }

        // E.g. with usableScore 500 in single mode, 0 hits rp_error1, 600 hits rp_error2 and 300
        // passes. With usableScore 5000, 1500 hits rp_error0 only outside a group.
        int i = Integer.valueOf(result);
        if (i < 1) {
            tvErrorView.setText(R.string.rp_error1);
            integralView.setTextColor(getResources().getColor(R.color.error_col_tib_EC5042));
            tvErrorView.setVisibility(View.VISIBLE);
        } else if (i > usableScore) {
            tvErrorView.setText(R.string.rp_error2);
            integralView.setTextColor(getResources().getColor(R.color.error_col_tib_EC5042));
            tvErrorView.setVisibility(View.VISIBLE);
        } else if (i > 1000 && !isGroup) {
            tvErrorView.setText(R.string.rp_error0);
            integralView.setTextColor(getResources().getColor(R.color.error_col_tib_EC5042));
            tvErrorView.setVisibility(View.VISIBLE);
        } else {
            tvErrorView.setVisibility(View.INVISIBLE);
        }
        // Submit is enabled exactly when no error is showing after these checks.
        tvSubmit.setEnabled(tvErrorView.getVisibility() == View.INVISIBLE);
        finalScoreView.setText(integralView.getText());
    }

    /**
     * Checks the pack count against fixed bounds and against the amount read from the field. The
     * integralView parameter is only the view recolored for the two amount-related errors. The
     * order is: count below 1, count above 100, more packs than integral, then an average share of
     * 1000 or more.
     */
    public final void onCountViewChange(EditText integralView, String result) {
        countView.setTextColor(getResources().getColor(R.color.contentTitle));
        if (TextUtils.isEmpty(result)) {
            tvErrorView.setVisibility(View.INVISIBLE);
            tvSubmit.setEnabled(false);
            return;
        }
        if (result.startsWith("0") && result.length() > 1) {
            result = result.substring(1);
            countView.setText(result);
            countView.setSelection(result.length());
        }

        int packCount = Integer.valueOf(result);
        // With no amount entered, score is large enough that the count-versus-amount checks do
        // not fire.
        int score = 1000000;
        if(!TextUtils.isEmpty(this.integralView.getText())) score = Integer.valueOf(this.integralView.getText().toString());
        if (packCount < 1) {
            tvErrorView.setText(R.string.rp_error4);
            countView.setTextColor(getResources().getColor(R.color.error_col_tib_EC5042));
            tvErrorView.setVisibility(View.VISIBLE);
        } else if (packCount > 100) {
            tvErrorView.setText(R.string.rp_error3);
            countView.setTextColor(getResources().getColor(R.color.error_col_tib_EC5042));
            tvErrorView.setVisibility(View.VISIBLE);
        } else if (packCount > score) {
            tvErrorView.setText(R.string.rp_error5);
            integralView.setTextColor(getResources().getColor(R.color.error_col_tib_EC5042));
            tvErrorView.setVisibility(View.VISIBLE);
        } else if (score / packCount >= 1000) {
            tvErrorView.setText(R.string.rp_error6);
            integralView.setTextColor(getResources().getColor(R.color.error_col_tib_EC5042));
            tvErrorView.setVisibility(View.VISIBLE);
        } else {
            tvErrorView.setVisibility(View.INVISIBLE);
        }
        tvSubmit.setEnabled(tvErrorView.getVisibility() == View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Focuses the matching field, opens the keyboard and puts the cursor after the last
        // character.
        if (v.getId() == R.id.integral_layout || v.getId() == R.id.tv_score_0 || v.getId() == R.id.tv_score_1) {
            integralView.requestFocus();
            KeyboardUtil.showKeyboard(integralView);
            integralView.setSelection(integralView.getText().toString().length());
        } else if (v.getId() == R.id.integral_count_layout || v.getId() == R.id.tv_score_2 || v.getId() == R.id.tv_score_3) {
            countView.requestFocus();
            KeyboardUtil.showKeyboard(countView);
            countView.setSelection(countView.getText().toString().length());
        } else if(v.getId() == R.id.tvSubmit){
            PackRequireBean bean = new PackRequireBean();
            bean.setScore(Integer.valueOf(integralView.getText().toString()));
            // The message defaults to rp_message and is replaced by the text of tv_group_message
            // when that is not empty.
            bean.setPackMsg(getString(R.string.rp_message));
            if (!TextUtils.isEmpty(tvGroupMsg.getText().toString())) {
                bean.setPackMsg(tvGroupMsg.getText().toString());
            }
            if (isGroup) {
                bean.setGroupId(groupId);
                bean.setPackNum(Integer.parseInt(countView.getText().toString()));
            } else {
                // Single sends carry no pack count.
                bean.setToUflag(groupId);
            }
            presenter.setPackRequireBean(bean);
            DialogUtil.showLoadingDialog(this);
            // The result comes back through onHttpDataGet or onHttpError.
            presenter.onLoadData();
        }
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    /**
     * Shows the server's error text in the shared error line and disables submit until an edit
     * re-runs validation.
     */
    @Override
    public void onHttpError(int code, String error) {
        tvErrorView.setText(error);
        tvErrorView.setVisibility(View.VISIBLE);
        tvSubmit.setEnabled(false);
    }

    @Override
    public void onHttpNetworkError(String error) {

    }

    /**
     * Casts data to RedPackResult, returns its red pack object under "data" with RESULT_OK, and
     * closes the screen.
     */
    @Override
    public void onHttpDataGet(Object data) {
        RedPackResult result = (RedPackResult) data;
        Intent intent = new Intent();
        intent.putExtra("data", result.getRedPackObj());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onGetIntegralFromServerSuccess(IntegralBean bean) {
        // Text already entered is not re-validated against the new balance here. The label shows
        // the balance formatted by NumberUtil.price.
        usableScore = bean.getUsableScore();
        String price = NumberUtil.price(usableScore);
        ((TextView)findViewById(R.id.tv_my_integral)).setText(getString(R.string.rp_myintegral, price));
    }

    /**
     * Fills the member row that initData made visible for groups.
     */
    @Override
    public void onGetGroupMemberFromServerSuccess(int total) {
        ((TextView)findViewById(R.id.tv_group_member)).setText(getString(R.string.rp_group_number, total));
    }
}
