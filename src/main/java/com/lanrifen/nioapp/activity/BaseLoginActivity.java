/*
 * Runs the shared phone-login flow for screens where the user enters a mobile number and requests
 * an SMS code. The send action checks the number and connectivity, then asks HttpAuthService for a
 * code. When the reply demands it, a slide captcha is shown, and verifyFromServer checks the
 * result before goVerification opens the code-entry screen. The presenter reports back through the
 * BaseDetailView callbacks. Errors are posted to a WeakHandler that shows toasts and drives the
 * image verification dialog, while a user-data result stores the user and starts the IM login.
 * initListener and initData use the views found in initView, so initView must run first.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bigkoo.utils.DalvirenBugReport;
import com.lanrifen.common.bean.UserInfoBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.CaptchaDialog;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ImageVerificationCodeDialog;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.growingio.GrowingIOHelper;
import com.lanrifen.commonui.textview.CountDownView;
import com.lanrifen.nioapp.AppBuglyUtil;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.presenter.LoginPresenter;
import com.rentafen.toolkit.HapticsUtil;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.rentafen.toolkit.string.ValidateUtil;
import com.dalviren.chat.ImLoginUtils;
import com.dalviren.community.bean.SmsBean;
import com.dalviren.community.service.HttpAuthService;
import com.tencent.qcloud.tim.uikit.base.IMLoginCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Login base activity.
 *
 */

public abstract class BaseLoginActivity<P extends LoginPresenter> extends BaseDetailActivity<P>
        implements BaseDetailView, BaseDialogFragment.OnDialogHandleListener {

    public EditTextWithDelView etMobile;
    public EditTextWithDelView etCode;
    public TextView tvSubmit;
    public TextView tv_msg_one;
    public TextView tv_msg_two;
    public CountDownView tvCountDown;
    public CheckBox ruleCheck;
    /**
     * Created on the first 488 error and kept afterwards; once it exists, every HTTP error goes
     * through the handler instead of the 668 branch.
     */
    public ImageVerificationCodeDialog imageVerificationCodeDialog;

    /**
     * Set in initData; onHttpError posts to it, so errors must not arrive before initData has run.
     */
    public WeakHandler weakHandler;
    public CaptchaDialog captchaDialog;
    /**
     * uuid from the last SMS response that required a captcha; verifyFromServer sends it back with
     * the captcha result.
     */
    public String uuid;
    /**
     * Init views.
     */
    @Override
    public void initView() {
        etMobile = findViewById(R.id.etMobile);
        etCode = findViewById(R.id.etCode);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvCountDown = findViewById(R.id.tvCountDown);
        ruleCheck = findViewById(R.id.DALVIREN_rules);
        tv_msg_one = findViewById(R.id.tv_msg_one);
        tv_msg_two = findViewById(R.id.tv_msg_two);
        Typeface typeface= Typeface.createFromAsset(getResources().getAssets(),"fonts/Saira-Regular.ttf");
        try {
            tv_msg_one.setTypeface(typeface);
            tv_msg_two.setTypeface(typeface);
            etMobile.setTypeface(typeface);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Init listeners.
     */
    @Override
    public void initListener() {
        super.initListener();
        // One watcher serves both fields; its checks read etMobile only, so typing in the code
        // field just re-evaluates the same state.
        TextChangeListener textChangeListener = new TextChangeListener();
        etMobile.addTextChangedListener(textChangeListener);
        etCode.addTextChangedListener(textChangeListener);
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSendCode(view);
            }
        });
    }

    /**
     * Init data.
     */
    @Override
    public void initData() {
        super.initData();
        // Send stays disabled until the text watcher sees a valid number.
        tvCountDown.setEnabled(false);

        weakHandler = new WeakHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what holds the identifier from onHttpError and msg.obj its message. 478
                // closes the image dialog and clears the code for a new entry. 488 creates the
                // image dialog if needed, shows it and resets it. Any other identifier shows the
                // message and resets the dialog if it is open.
                switch (msg.what) {
                    case 478:
                        showToastLong(msg.obj.toString());
                        if (imageVerificationCodeDialog != null) {
                            DialogUtil.dismissDialog(BaseLoginActivity.this, "ImageVerificationCodeDialog");
                        }
                        etCode.setText("");
                        etCode.requestFocus();
                        KeyboardUtil.showKeyboard(etCode);
                        break;
                    case 488:
                        if (imageVerificationCodeDialog == null) {
                            imageVerificationCodeDialog = ImageVerificationCodeDialog.newInstance(BaseLoginActivity.this);
                        }
                        showToast(msg.obj.toString());
                        DialogUtil.showDialog(BaseLoginActivity.this, imageVerificationCodeDialog, "ImageVerificationCodeDialog");
                        imageVerificationCodeDialog.reSet();
                        break;
                    default:
                        showToast(msg.obj.toString());
                        if (imageVerificationCodeDialog != null && imageVerificationCodeDialog.isShowing()) {
                            imageVerificationCodeDialog.reSet();
                        }
                }
            }
        };
    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onHttpError(int identifier, String message) {
        // Once the image dialog exists, every error, including 668, is routed to the handler.
        if (identifier == 488 || imageVerificationCodeDialog != null) {
            Message msg = weakHandler.obtainMessage();
            msg.what = identifier;
            msg.obj = message;
            weakHandler.sendMessage(msg);
        } else if (identifier == 668) {
            // 668 opens the binding screen with the pending third-party code, then clears it so
            // goVerification does not pass it on later.
            Intent intent = new Intent(BaseLoginActivity.this, BindingPhoneActivity.class);
            intent.putExtra("code", presenter.getThirdCode());
            startActivity(intent);
            presenter.setThirdCode("");
        } else {
            Message msg = weakHandler.obtainMessage();
            msg.what = identifier;
            msg.obj = message;
            weakHandler.sendMessage(msg);
        }
    }

    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    @Override
    public void onHttpDataGet(Object data) {
        // data must be a UserInfoBean, or the cast fails. The user id and crash-report user info
        // are updated before the IM login starts.
        UserInfoManager.getInstance().setUserInfo((UserInfoBean) data);
        GrowingIOHelper.setUserId();
        AppBuglyUtil.updateBuglyUserInfo();
        ImLoginUtils.imLogin(BaseLoginActivity.this, new IMLoginCallBack() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onLoginSuccess() {
                // im_login_success is posted only after the IM login succeeds, while
                // updateUserInfoEvent below is posted at once without waiting for it.
                presenter.post("im_login_success");
            }

            @Override
            public void onLoginError() {

            }
        });
        presenter.post("updateUserInfoEvent");
    }

    public void onSendCode(View view) {
        // ValidateUtil.mobile returns an error message, which is empty when the number is valid.
        String mobile = ValidateUtil.mobile(etMobile.getText().toString());
        if (!TextUtils.isEmpty(mobile)) {
            showToastLong(mobile);
            return;
        }
        if (!NetWorkUtil.isConnected(AppInfoManager.getInstance().getContext())) {
            showToast(R.string.networkError);
            return;
        }else {
            // The previous code is cleared before a new one is requested.
            etCode.setText("");
            DialogUtil.showLoadingDialog(currActivity);
            presenter.onCallHttpRequest(HttpServiceGenerator.create(HttpAuthService.class).getNewSmsCode(etMobile.getText().toString()), new HttpResultObserver<SmsBean>() {
                @Override
                public void onHttpSuccess(SmsBean smsBean, String message) {
                    // A null body is reported to the crash reporter, and send is enabled again for
                    // a retry.
                    if (smsBean == null) {
                        DalvirenBugReport.report(
                                new RuntimeException("https://bugly.qq.com/v2/crash-reporting/crashes/BUGLY_APP_ID/1270726?pid=1\n" +
                                        " smsBean is null!!"));
                        tvCountDown.setEnabled(true);
                        showToast("请求失败,请重试!");
                        return;
                    }
                    //picCode  0 不需要验证 1需要
                    if (1 == smsBean.getPicCode()) {
                        captchaDialog = CaptchaDialog.Companion.newInstance(BaseLoginActivity.this);
                        captchaDialog.setData(smsBean.getBgImgUrl(), smsBean.getSlideImgUrl());
                        uuid = smsBean.getUuid();
                        captchaDialog.showDialog(BaseLoginActivity.this);
                        HapticsUtil.INSTANCE.setHaptics();
                        hideKeyboard();
                    } else goVerification();
                }

                @Override
                public void onHttpFail(int code, String message) {
                    // Failures enable send again so the user can retry; the loading dialog is
                    // closed in onComplete.
                    tvCountDown.setEnabled(true);
                    showToast(message);
                }

                @Override
                public void onNetWorkError(String message) {
                    showToast(message);
                    tvCountDown.setEnabled(true);
                }

                @Override
                public void onComplete() {
                    DialogUtil.dismissLoadingDialog(currActivity);
                }
            });
            // Runs as soon as the request is issued, before any reply arrives.
            etCode.requestFocus();
        }

    }

    public void onLogin(View view) {
        String mobile = etMobile.getText().toString();
        //检验用户协议
        if (null != ruleCheck && !ruleCheck.isChecked()) {
            showToast(R.string.toast_rule_check);
            return;
        }
        if (validateToast(ValidateUtil.mobile(mobile))) {
            return;
        }
        hideKeyboard();
        // onSendCode checks the number again, so the request is never sent for a mobile that fails
        // validation.
        onSendCode(view);
    }

    /**
     * Go to verification page.
     */
    public void goVerification() {
        // The third-party code is passed as an empty string when the presenter has none.
        LoginVerificationCodeActivity.start(this,
                etMobile.getText().toString(),
                TextUtils.isEmpty(presenter.getThirdCode()) ? "" : presenter.getThirdCode());
    }

    /**
     * Returns true when checkResult holds an error, after showing it; an empty or null result
     * passes.
     */
    public boolean validateToast(String checkResult) {
        if (!TextUtils.isEmpty(checkResult)) {
            showToast(checkResult);
            return true;
        }
        return false;
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean isRefresh) {

    }

    /**
     * Textwatcher
     */
    public class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Send is enabled only for a number that passes validation, while onAccountChange
            // enables submit for any non-empty text.
            String mobileCheckResult = ValidateUtil.mobile(etMobile.getText().toString());
            tvCountDown.setEnabled(TextUtils.isEmpty(mobileCheckResult));
            onAccountChange();
        }
    }

    @Override
    public void onDialogHandle(Bundle dialogBundle, int clickId) {
        // captChaThumb carries the slide captcha result as an int under "data". clickId 1 carries
        // the image verification answer and its random string to the presenter.
        switch (clickId) {
            case R.id.captChaThumb:
                int code = dialogBundle.getInt("data");
                verifyFromServer(code);
                break;
            case 1:
                // 图片验证码
                String validateCode = dialogBundle.getString("validateCode");
                String randomStr = dialogBundle.getString("randomStr");
                DialogUtil.showLoadingDialog(this);
                presenter.onLoginValidate(randomStr, validateCode);
                break;
        }
    }

    public final void verifyFromServer(int code) {
        // The request body pairs the uuid from the SMS response with the captcha result.
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("uuid", uuid);
        obj.put("code", code);
        presenter.onCallHttpRequest(HttpServiceGenerator.create(HttpAuthService.class).smsCodeCheck(JsonUtil.generateBody(obj)), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object obj, String message) {
                // On success the captcha closes, the countdown starts with send disabled while it
                // runs, and the code-entry screen opens.
                HapticsUtil.INSTANCE.setHaptics();
                showToast(message);
                captchaDialog.dismissDialog();
                etCode.requestFocus();
                tvCountDown.onCountDownTimerStart();
                tvCountDown.setEnabled(false);
                KeyboardUtil.showKeyboard();
                goVerification();
            }

            @Override
            public void onHttpFail(int code, String message) {
                showToast(message);
                // A failed check resets the captcha so the user can slide again.
                captchaDialog.reset();
            }

            @Override
            public void onNetWorkError(String message) {
                showToast(message);
                captchaDialog.reset();
            }
        });
    }

    /**
     * when account change.
     */
    public final void onAccountChange() {
        boolean canClick = false;
        // Submit only needs non-empty text here; the full check happens in onLogin.
        if (!TextUtils.isEmpty(etMobile.getText().toString())) canClick = true;
        tvSubmit.setEnabled(canClick);
    }

    /**
     * Holds the activity only through a WeakReference; message handling is supplied by the
     * subclass created in initData.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<Activity> activity;

        public WeakHandler(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Hide keyboard.
     */
    public void hideKeyboard() {
        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet; in that case nothing
        // is hidden.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
