/*
 * Drives the activation login screen: the user enters a phone number and a verification code on a
 * custom number keyboard, adds a memo, and submits through FennoraActiveLoginPresent. The
 * presenter calls back through the ILoginView methods to fill fields, toggle buttons, show the
 * countdown and progress, and report the result. After a successful login, or when a phone number
 * is already saved at startup, the form is hidden and the success panel is filled from the
 * presenter's active-status query. If that query fails, the form comes back. Resume, pause and
 * destroy are forwarded to the presenter whenever it exists.
 */
package net.fennora.sytaren.system.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.trinea.android.common.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.common.httpapi.request.LoginRequest;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.view.OnTouchClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.present.impl.FennoraActiveLoginPresent;
import net.fennora.sytaren.system.view.sub_inter.ILoginView;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.NumberKeyboardView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activation screen for the phone and verification-code login. It shows either the login form or
 * the activation-success panel, chosen by whether a phone number is saved under
 * "fennora_active_phone_num".
 */
public class FennoraActiveFragment extends BaseSystemFragment implements ILoginView {

    private static final String TAG = FennoraActiveFragment.class.getSimpleName();
    /**
     * Used both as the limit passed to the keyboard for the phone field and as the minimum length
     * clickBtnLogin accepts.
     */
    private static final int PHONE_NUMBER_MAX = 11;
    /**
     * Same double use as PHONE_NUMBER_MAX, applied to the verification-code field.
     */
    private static final int VERIFY_CODE_MAX  = 6;

    private RelativeLayout mRlLeft;
    private TextView       mTvTitle;

    private EditText mEtPhone;
    private Button   mBtnGet;
    private Button   mBtnLogin;
    private EditText mEtVerificationCode;
    private EditText mEtMemo;
    private NumberKeyboardView vNumberKeyboard;

    private LinearLayout mLlPhoneLogin;
    private LinearLayout mLoginContainer;
    private ScrollView sv_main_login;
    /**
     * Success panel, shown in place of sv_main_login; exactly one of the two is visible at any
     * time after doAction.
     */
    private LinearLayout ll_active_success;
    private TextView tv_success_phone;
    private TextView tv_success_memo;
    private TextView tv_success_time;
    /**
     * Replaced by setmLoginRequest, which also triggers an immediate submit.
     */
    private LoginRequest mLoginRequest = new LoginRequest();
    @Nullable
    private FennoraActiveLoginPresent mPresent;

    @Override
    public LoginRequest getmLoginRequest() {
        return mLoginRequest;
    }

    @Override
    public void setmLoginRequest(LoginRequest mLoginRequest) {
        L.d(TAG, "setmLoginRequest");
        // Stores the new request, then submits right away with the current code and memo, without
        // the length and empty checks that clickBtnLogin applies.
        this.mLoginRequest = mLoginRequest;
        if (mPresent != null) {
            String vertifyCode = getVertifyCode(); //验证码
            String memo = mEtMemo.getText().toString();
            mPresent.clickBtnLogin(vertifyCode, memo);
        }
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_fennora_active_login;
    }

    @Override
    public void initPresenter() {
        mPresent = new FennoraActiveLoginPresent(this, mFragmentActivity);
    }

    @Override
    public void assignViews(@NonNull View root) {
        mRlLeft = (RelativeLayout) root.findViewById(R.id.rl_left);
        mTvTitle = (TextView) root.findViewById(R.id.tv_title);
        mEtPhone = (EditText) root.findViewById(R.id.et_phone);
        mEtMemo = (EditText) root.findViewById(R.id.et_memo);
        mEtVerificationCode = (EditText) root.findViewById(R.id.et_verification_code);
        mBtnGet = (Button) root.findViewById(R.id.btn_get);
        mBtnLogin = (Button) root.findViewById(R.id.btn_login);
        mLoginContainer = (LinearLayout) root.findViewById(R.id.ll_login_container);
        mLlPhoneLogin = (LinearLayout) root.findViewById(R.id.ll_phone_login);

        vNumberKeyboard = (NumberKeyboardView) root.findViewById(R.id.number_keyboard);
        // Both numeric fields are detached from the system keyboard so input comes only from
        // vNumberKeyboard.
        NumberKeyboardView.hideEditTextKeyboard(mEtPhone);
        NumberKeyboardView.hideEditTextKeyboard(mEtVerificationCode);

        sv_main_login = root.findViewById(R.id.sv_main_login);
        ll_active_success = root.findViewById(R.id.ll_active_success);
        tv_success_phone = root.findViewById(R.id.tv_success_phone);
        tv_success_memo = root.findViewById(R.id.tv_success_memo);
        tv_success_time = root.findViewById(R.id.tv_success_time);

        // Focus starts on the phone field, so the first keyboard digits go there.
        mEtPhone.requestFocus();
        autoLayout();
    }

    @Override
    public void registListener() {
        // The get-code button uses a touch listener that passes the pressed state through to
        // clickBtnGet.
        mBtnGet.setOnTouchListener(new OnTouchClickListener(){
            @Override
            public void onSingleClick(View v,boolean isPress) {
                getPhoneVertifyCode(isPress);
            }
        });
        mRlLeft.setOnClickListener(mSingleClickListener);
        mBtnLogin.setOnClickListener(mSingleClickListener);
        vNumberKeyboard.setActionListener(new NumberKeyboardView.OnActionListener() {
            @Override
            public void onNumberClick(String number) {
                // Digits go only to whichever numeric field has focus. While the memo field has
                // focus, taps are ignored.
                if (mEtPhone.hasFocus()) {
                    NumberKeyboardView.onNumberClick(mEtPhone, PHONE_NUMBER_MAX, number);
                } else if (mEtVerificationCode.hasFocus()) {
                    NumberKeyboardView.onNumberClick(mEtVerificationCode, VERIFY_CODE_MAX, number);
                }
            }

            @Override
            public void onDeleteClick() {
                if (mEtPhone.hasFocus()) {
                    NumberKeyboardView.onDeleteClick(mEtPhone);
                } else if (mEtVerificationCode.hasFocus()) {
                    NumberKeyboardView.onDeleteClick(mEtVerificationCode);
                }
            }

            @Override
            public void onDeleteLongClick() {

            }
        });

        //监听输入框失去焦点，焦点失去主动隐藏系统键盘
        mEtMemo.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtMemo.getWindowToken(), 2);
                //系统的键盘隐藏后自定义键盘也隐藏
                NumberKeyboardView.hideEditTextKeyboard(mEtPhone);
                NumberKeyboardView.hideEditTextKeyboard(mEtVerificationCode);
            }
        });
    }

    @Nullable
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener(1000) {
        @Override
        public void onSingleClick(View v) {
            if (v == mRlLeft) {
                onClickTopLeftButton();

            } else if (v == mBtnLogin) {
                // Offline taps are stopped here with a toast, before any field validation runs.
                if (!NetUtils.isOpenNetWork(mActivity)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }
                clickBtnLogin();

            }
        }
    };

    @Override
    public void doAction() {
        setTopTitle();
        // The presenter is asked to fill the phone field first. The saved-number check below then
        // chooses between the form and the success panel.
        mPresent.setPhoneNum();
        if (TextUtils.isEmpty(SpUtil.getString(getContext(), "fennora_active_phone_num", ""))) {
            sv_main_login.setVisibility(View.VISIBLE);
            ll_active_success.setVisibility(View.GONE);
            mTvTitle.setText(R.string.fennora_active_title);
        } else {
            sv_main_login.setVisibility(View.GONE);
            ll_active_success.setVisibility(View.VISIBLE);
            mTvTitle.setText("登录成功");
            getActiveStatus();
        }

    }

    private void autoLayout() {

        // The same params object is edited in place: full width, wrap height, and weight 0 so the
        // block claims no extra space. The container is stacked vertically and centred. It runs on
        // view binding and again each time the fragment becomes visible.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlPhoneLogin.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        mLoginContainer.setOrientation(LinearLayout.VERTICAL);
        mLoginContainer.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 获取验证码
     */
    private void getPhoneVertifyCode(boolean isPressed) {
        // Focus moves to the code field only when every check in clickBtnGet passed.
        if (clickBtnGet(isPressed)) {
            mEtVerificationCode.requestFocus();
        }
    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public void setPhoneNum(String phone) {
        mEtPhone.setText(phone);
    }

    @NonNull
    @Override
    public String getPhoneNum() {
        return mEtPhone.getText().toString();
    }

    @Override
    public void setBtnGetNotClick() {
        mBtnGet.setEnabled(false);
    }

    @Override
    public void setBtnGetCanClick() {
        mBtnGet.setEnabled(true);
    }

    @Override
    public void setCountDown(String text) {
        mBtnGet.setText(text);
    }

    @Override
    public void setLoginBtnNotClick() {
        mBtnLogin.setEnabled(false);
    }

    @Override
    public void setLoginBtnCanClick() {
        mBtnLogin.setEnabled(true);
    }

    @Override
    public void setVerificationCode(String text) {
        mEtVerificationCode.setText(text);
    }

    @NonNull
    @Override
    public String getVertifyCode() {
        return mEtVerificationCode.getText().toString();
    }

    @Override
    public boolean clickBtnGet(boolean isPressed) {
        // Checks run in order: network (only when mContext is set), then a non-empty phone, then
        // the presenter's isMatcher. The first failure shows its toast and returns false. Only
        // when all pass does it call getRegularExpression and return true.
        if (mContext != null && !NetUtils.isOpenNetWork(mContext)) {
            CToast.show(R.string.stander_network_avoid);
            return false;
        }


            if (StringUtils.isEmpty(getPhoneNum())) {
                CToast.show(mStringBean.system_user_login_text_please_input_phone);
                return false;
            }

            if (!mPresent.isMatcher(getPhoneNum())) {
                CToast.show(mStringBean.system_user_login_text_erro_phone_number);
                return false;
            }
            mPresent.getRegularExpression();

        return true;
    }

    @Override
    public void loginResult(boolean isSuccess) {

    }

    @Override
    public void showProgress() {
        SytarenDialogUtil.show(mActivity.getString(R.string.user_login_ing));
    }

    @Override
    public void hideProgress() {
        SytarenDialogUtil.dismiss();
    }

    @Override
    public void clickThridLogin(@NonNull SharePlatform platform) {
    }

    //=============================生命周期================================//

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresent != null) {
            mPresent.resume();
        }
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleMethod) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleMethod);
        if (isVisibleToUser) {
            autoLayout();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresent != null) {
            mPresent.pause();
        }
    }

    @Override
    public void setTopTitle() {
        mTvTitle.setText(R.string.fennora_active_title);
    }

    @Override
    public void onClickTopLeftButton() {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void clickBtnLogin() { //登录
        String username = getPhoneNum();
        // Rejects a null, empty or short phone number; with PHONE_NUMBER_MAX at 11, a 10-digit
        // entry fails.
        if (TextUtils.isEmpty(username) || (username.length() < PHONE_NUMBER_MAX)) {
            CToast.show(R.string.tpl_verify_valid_number);
            return;
        }

        String password = getVertifyCode();
        // A code shorter than VERIFY_CODE_MAX, for example 5 digits, is rejected.
        if (TextUtils.isEmpty(password) || (password.length() < VERIFY_CODE_MAX)) {
            CToast.show(R.string.tpl_verify_valid_code);
            return;
        }

        String memo = mEtMemo.getText().toString();
        if (TextUtils.isEmpty(memo)) {
            CToast.show(R.string.fennora_active_verify_valid_memo);
            return;
        }

        // Code and memo are handed to the presenter; the phone number is not passed here.
        if (mPresent != null) {
            mPresent.clickBtnLogin(password, memo); // 密码就是验证码
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void saveLoginResponse(boolean isSuccess) {//登录成功或者失败
        L.d(TAG, "save login response:" + isSuccess);
        // Only success changes the screen; a failed login leaves the form as it is.
        if (isSuccess) {
            sv_main_login.setVisibility(View.GONE);
            ll_active_success.setVisibility(View.VISIBLE);
            mTvTitle.setText("登录成功");
            getActiveStatus();

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresent != null) {
            mPresent.destroy();
        }
    }

    @NonNull
    @Override
    public String getArgument() {
        return "";
    }

    private void getActiveStatus() {
        // Loads the activation record. On success it fills phone, memo and remaining time. On
        // failure it switches back to the login form and its title.
        mPresent.getActiveStatus(new FennoraActiveLoginPresent.OnFennoraActiveListener() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // If either key is missing, the exception is printed, and the expiry step
                    // still runs.
                    tv_success_phone.setText(jsonObject.getString("use_phone_num"));
                    tv_success_memo.setText(jsonObject.getString("remark"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date currentDate = new Date(System.currentTimeMillis());
                Date expiredDate = null;
                try {
                    // Expects "yyyy-MM-dd HH:mm:ss" in the default time zone. A missing or
                    // unparsable date leaves expiredDate null, and the method returns with the
                    // time text unchanged.
                    expiredDate = dateFormat.parse(jsonObject.getString("expired_date"));
                } catch (ParseException | JSONException e) {
                    L.e(TAG, e.getMessage());
                }
                if (expiredDate == null) {
                    return;
                }

                long days = 0;

                // The difference is split by integer division, subtracting the larger units
                // already counted. Example: diff 90061000 ms gives 1 day, 25 - 24 = 1 hour, 1501 -
                // 1440 - 60 = 1 minute, and 90061 - 86400 - 3600 - 60 = 1 second.
                long diff = expiredDate.getTime() - currentDate.getTime();
                // 1 day = 24 hours * 3600 seconds = 86400000 milliseconds
                days = diff / (3600 * 1000 * 24);

                // 1 hour = 3600 seconds = 3600000 milliseconds
                long hours = diff / (3600 * 1000) - 24 * days;

                //1 minute = 60 seconds = 60000 milliseconds
                long minute = diff / (60 * 1000) - 24 * 60 * days - 60 * hours;
                long seconds = diff / 1000 - 24 * 3600 * days - 3600 * hours - 60 * minute;
                String time = days + "天" + hours + "小时" + minute + "分" + seconds  + "秒";
                tv_success_time.setText(time);
            }

            @Override
            public void failure(int errorCode) {
                // On a query error the screen falls back to the login form, even when a phone
                // number is saved.
                sv_main_login.setVisibility(View.VISIBLE);
                ll_active_success.setVisibility(View.GONE);
                mTvTitle.setText(R.string.fennora_active_title);
            }
        });
    }
}
