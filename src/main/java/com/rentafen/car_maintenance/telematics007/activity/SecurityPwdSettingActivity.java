/*
 * Runs a four-page wizard that sets or resets the security service password: a guide page, an SMS
 * code check, an ID number check, and a six-digit PIN typed twice. The pages sit in a ViewPager
 * that cannot be swiped, so only code moves between them, by setting mCurrentPageIndex, calling
 * setCurrentItem and updating the "step n/3" title. The SMS check stores a receipt in
 * smsCodeReceipt and the ID check stores one in idCardReceipt, and both are sent with the
 * confirmed PIN to setPinCode. initData and initListener use views that initView looks up, so
 * initView must run first. Both the top-bar back and the hardware back key ask for confirmation
 * before leaving.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.AppConfigUtils;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ImageVerificationCodeDialog;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.edittext.UpperCaseTransform;
import com.lanrifen.commonui.gridpasswordview.BottomLineGridPasswordView;
import com.lanrifen.commonui.gridpasswordview.OnPasswordChangedListener;
import com.lanrifen.commonui.textview.CountDownView;
import com.lanrifen.commonui.widget.CustomViewPager;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.MegaResCallback;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.InputFilterUtils;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.string.ValidateUtil;
import com.pribenia.megasdk.api.account.callback.CheckVerifcationCodeCallback;
import com.pribenia.megasdk.api.account.callback.MegaSecurityCodeSetStateCallback;
import com.pribenia.megasdk.api.account.entity.ReceiptEntity;
import com.pribenia.megasdk.api.account.entity.VerificationCheckResult;
import com.pribenia.megasdk.api.account.entity.VerificationPurpose;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SecurityPwdSettingActivity extends BaseActivity implements BaseDialogFragment.OnDialogHandleListener {
    /**
     * Upper bound on ID card characters; the text watcher in initView cuts any input past this
     * length and shows a toast.
     */
    public static final int IDENTIFY_COUNT_MAX = 18;
    /**
     * Serves the fixed views of viewList by position; built in initView.
     */
    public PagerAdapter pagerAdapter;
    /**
     * Holds guide, step 1, step 2 and step 3 in that order, so list positions 0 to 3 are the
     * values given to mCurrentPageIndex.
     */
    public List<View> viewList;
    // 引导页View
    public View mGuideView;
    // 第一步View
    public View mViewStep1;
    // 第二步View
    public View mViewStep2;
    // 第三步View
    public View mViewStep3;
    public CustomViewPager viewPager;
    // 当前页
    public int mCurrentPageIndex = 0;
    public TopBarView topBarView;
    /**
     * Starting title; each page change replaces it with "第n/3步" built from mCurrentPageIndex.
     */
    public String mTitleTxt = "设置安全服务密码";
    public EditTextWithDelView etCode;
    public CountDownView tvCountDown;
    public TextView tvStep1Next;
    public TextView tvIdCardTips;
    public EditTextWithDelView etIdCard;
    public ImageVerificationCodeDialog imageVerificationCodeDialog;
    public BottomLineGridPasswordView gpvNormalTwice;
    public TextView tvTitleStep3;
    public TextView tvTipsStep3;
    public TextView tvTipsBottom3;

    //密码凭据id，来着短信验证码校验成功后返回
    public String smsCodeReceipt;
    //密码凭据id，来自身份校验成功后返回
    public String idCardReceipt;
    /**
     * Created in initData and handles two message codes, one for the SMS code field and one for
     * the image verification dialog.
     */
    public WeakHandler weakHandler;
    //首次设置密码
    public boolean isFirst = true;
    /**
     * Holds the first six-digit entry; it is compared with the second entry once isFirst has
     * become false.
     */
    public String firstPwd;


    /**
     * The flag is stored under the "SKIP" extra, and initData calls startFirstStep when it is
     * true, so passing true opens directly on step 1 and skips the guide page. NEW_TASK is added
     * only when the caller passes the exact application context object, because starting an
     * activity from a non-Activity context needs it.
     */
    public static void start(Context context, boolean isShowGuide) {
        Intent intent = new Intent(context, SecurityPwdSettingActivity.class);
        if (AppInfoManager.getInstance().getAppContext() == context) {
            // add flag on application context
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("SKIP", isShowGuide);
        context.startActivity(intent);
    }

    /**
     * Sends no "SKIP" extra, so getBooleanExtra falls back to false and the wizard opens on the
     * guide page.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SecurityPwdSettingActivity.class);
        if (AppInfoManager.getInstance().getAppContext() == context) {
            // add flag on application context
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_security_pwd_setting;
    }

    @Override
    public void initView() {
        topBarView = findViewById(R.id.topBarView);
        setSupportActionBar(topBarView);
        viewPager = findViewById(R.id.viewPager);
        // Turns off swiping, so the user cannot reach a step without passing the checks that call
        // setCurrentItem.
        viewPager.setScrollable(false);
        LayoutInflater mInflater = getLayoutInflater();
        // Inflated with no parent because the pager adapter adds and removes these views itself.
        mGuideView = mInflater.inflate(R.layout.security_pwd_guide_view, null);
        mViewStep1 = mInflater.inflate(R.layout.security_pwd_step_1_view, null);
        mViewStep2 = mInflater.inflate(R.layout.security_pwd_step_2_view, null);
        mViewStep3 = mInflater.inflate(R.layout.security_pwd_step_3_view, null);
        mGuideView.findViewById(R.id.tvGuideNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeated click that AntiClickUtils reports as invalid, so one tap
                // cannot start the step twice.
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }
                startFirstStep();
            }
        });
        mViewStep1.findViewById(R.id.tvStep1Next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }

                String phone="";
                phone=UserInfoManager.getInstance().getUserInfo().getPhone();
                final String code = etCode.getText().toString();
                // 校验手机号-验证码
                String phoneRet = ValidateUtil.mobile(UserInfoManager.getInstance().getUserInfo().getPhone());
                if (validateToast(phoneRet)) {
                    return;
                }
                String codeRet = ValidateUtil.smsCode(code);
                if (validateToast(codeRet)) {
                    return;
                }

                hideKeyboard();

                DialogUtil.showLoadingDialog(SecurityPwdSettingActivity.this);
                String regionCode86="86";
                // On a match the callback moves to page 2 and keeps the receipt; on an exception
                // or a mismatch it clears the code field, which also disables the Next button
                // through TextChangeListener.
                MegaApiManagerKit.getInstance().checkVerificationCode(regionCode86,phone,code, VerificationPurpose.COMMON_VERIFICATION,new CheckVerifcationCodeCallback() {
                    @Override
                    public void done(VerificationCheckResult verificationCheckResult, MegaException e) {
                        if(e != null){
                            showToast(e.getMessage());
                            etCode.setText("");
                        }else{
                            if(verificationCheckResult != null && verificationCheckResult.isMatched){
                                // 进入身份验证
                                mCurrentPageIndex = 2;
                                mTitleTxt = "第" + mCurrentPageIndex + "/3步";
                                viewPager.setCurrentItem(mCurrentPageIndex);
                                topBarView.setTitleText(mTitleTxt);

                                // If the result has no receipt entity, smsCodeReceipt keeps its
                                // earlier value, null at first, and that value is what setPinCode
                                // later receives.
                                ReceiptEntity receiptEntity=verificationCheckResult.receipt;
                                if(receiptEntity != null){
                                    smsCodeReceipt = receiptEntity.receipt;
                                }
                            }else{
                                // A null result counts as a wrong code just like isMatched being
                                // false.
                                showToast("验证码错误");
                                etCode.setText("");
                            }

                        }
                        // Runs after every branch, so the loading dialog opened before the request
                        // always closes.
                        DialogUtil.dismissLoadingDialog(SecurityPwdSettingActivity.this);
                    }
                });

            }
        });
        mViewStep2.findViewById(R.id.tvStep2Next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }
              // getText returns the characters as typed; the upper-case transformation set further
              // down changes only what is shown.
              final String mIdentify = etIdCard.getText().toString();

                hideKeyboard();

                DialogUtil.showLoadingDialog(SecurityPwdSettingActivity.this);

                // On success the callback moves to page 3 and stores the receipt for setPinCode;
                // on any other error it only shows the message and stays on step 2.
                MegaApiManagerKit.getInstance().checkIdentityNumberWithReceipt("","national",mIdentify,true,new   MegaResCallback<ReceiptEntity>(){

                    @Override
                    public void onSuccess(ReceiptEntity receiptEntity) {
                        DialogUtil.dismissLoadingDialog(SecurityPwdSettingActivity.this);
                        mCurrentPageIndex = 3;
                        mTitleTxt = "第" + mCurrentPageIndex + "/3步";
                        viewPager.setCurrentItem(mCurrentPageIndex);
                        topBarView.setTitleText(mTitleTxt);
                        if(receiptEntity != null){
                            idCardReceipt = receiptEntity.receipt;
                        }
                    }

                    @Override
                    public void onErrException(MegaException e) {
                        // 错误码1000323时仍进入下一步
                        DialogUtil.dismissLoadingDialog(SecurityPwdSettingActivity.this);
                        // This branch advances without touching idCardReceipt, so it keeps
                        // whatever value it already had.
                        if(e != null && e.getErrorCode() == 1000323){
                            mCurrentPageIndex = 3;
                            mTitleTxt = "第" + mCurrentPageIndex + "/3步";
                            viewPager.setCurrentItem(mCurrentPageIndex);
                            topBarView.setTitleText(mTitleTxt);
                        }else {
                            showToast(e.getMessage());
                        }
                    }
                });


            }
        });
        //第一步初始化控件
        etCode = mViewStep1.findViewById(R.id.etCode);
        tvStep1Next = mViewStep1.findViewById(R.id.tvStep1Next);
        tvCountDown = mViewStep1.findViewById(R.id.tvCountDown);

        //第二步初始化控件
        etIdCard = mViewStep2.findViewById(R.id.etIdCard);
        // 小写字母转大写
        etIdCard.setTransformationMethod(new UpperCaseTransform());
        // 过滤英文&&数字
        etIdCard.setFilters(new InputFilter[]{InputFilterUtils.filterJustENNumber});
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 20 characters deletes positions 18 to 20 and leaves 18. The
                // deletion runs afterTextChanged again, and since the length is now 18 nothing
                // more happens.
                if (s.length() > IDENTIFY_COUNT_MAX) {
                    s.delete(IDENTIFY_COUNT_MAX, s.length());
                    showToast(AppInfoManager.getInstance().getContext().getString(R.string.contentMaxError, IDENTIFY_COUNT_MAX));
                }
            }
        });
        tvIdCardTips = mViewStep2.findViewById(R.id.tvTips);
        //第三步初始化控件
        gpvNormalTwice = mViewStep3.findViewById(R.id.gpv_normail_twice);
        tvTitleStep3 = mViewStep3.findViewById(R.id.tvTitleStep3);
        tvTipsStep3 = mViewStep3.findViewById(R.id.tvTipsStep3);
        tvTipsBottom3 = mViewStep3.findViewById(R.id.tvTipsBottom3);

        // The order of the adds fixes each page's index, which the hard-coded values 1, 2 and 3
        // elsewhere depend on.
        viewList = new ArrayList<>();
        viewList.add(mGuideView);
        viewList.add(mViewStep1);
        viewList.add(mViewStep2);
        viewList.add(mViewStep3);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself as its key, so a reference
                // comparison is enough.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The views stay in viewList after removal, so the pager adds the same instances
                // back later and any entered text is kept.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Must follow the lookup of gpvNormalTwice, since it attaches the PIN listener to that
        // view.
        onPwdChangedTest();
    }

    /**
     * Shows page 1 with the title "第1/3步" and writes the masked phone number into step 1 when user
     * info is present. Called from the guide page's button and from initData when "SKIP" is true.
     */
    public final void startFirstStep() {
        mCurrentPageIndex = 1;
        mTitleTxt = "第" + mCurrentPageIndex + "/3步";
        viewPager.setCurrentItem(mCurrentPageIndex);
        topBarView.setTitleText(mTitleTxt);
         if (UserInfoManager.getInstance().getUserInfo() != null) {
                ((TextView) mViewStep1.findViewById(R.id.tvPhoneNum)).setText(StringUtils.phoneHide(UserInfoManager.getInstance().getUserInfo().getPhone()));
         }
     }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isSkip = intent.getBooleanExtra("SKIP", false);
            if (isSkip) {
                startFirstStep();
            }
        }
        Log.d("xyz", "The login state is: " + MegaApiManagerKit.getInstance().getMegaUserAccountManager().getLoginState());
        // Changes only the tip text on step 2, choosing reset or first-time wording. When the
        // check fails, the tip keeps its layout text.
        MegaApiManagerKit.getInstance().checkIsSetSecurityPassWord(new MegaSecurityCodeSetStateCallback() {
            @Override
            public void done(Boolean isSetSpwd, MegaException megaException) {
                Log.e(TAG, "b:" + isSetSpwd + ",e:" + megaException);
                if (megaException != null) {
                    return;
                }
                if (isSetSpwd) {
                    //已经设置
                    tvIdCardTips.setText("重置密码需验证身份信息");
                } else {
                    //没有设置
                    tvIdCardTips.setText("设置密码需验证身份信息");
                }
            }
        });
        // Of the two message codes, one shows a long toast, closes the image verification dialog
        // by its tag, then clears and focuses the code field with the keyboard up. The other
        // creates the image dialog on first use, shows it under the same tag and resets it. Any
        // other code is ignored.
        weakHandler = new WeakHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 478:
                        showToastLong(msg.obj.toString());
                        if (imageVerificationCodeDialog != null) {
                            DialogUtil.dismissDialog(SecurityPwdSettingActivity.this, "ImageVerificationCodeDialog");
                        }
                        etCode.setText("");
                        etCode.requestFocus();
                        KeyboardUtil.showKeyboard(etCode);
                        break;
                    case 488:
                        // 显示图形验证码弹窗
                        if (imageVerificationCodeDialog == null) {
                            imageVerificationCodeDialog = ImageVerificationCodeDialog.newInstance(SecurityPwdSettingActivity.this);
                        }
                        showToast(msg.obj.toString());
                        DialogUtil.showDialog(SecurityPwdSettingActivity.this, imageVerificationCodeDialog, "ImageVerificationCodeDialog");
                        imageVerificationCodeDialog.reSet();
                        break;
                }
            }
        };
    }
    /**
     * Works as a two-state machine on isFirst. Example: typing 123456 with isFirst true clears the
     * grid, saves firstPwd as 123456, sets isFirst to false and asks for the password again.
     * Typing 123456 again calls setPinCode, while typing 654321 puts isFirst back to true,
     * restores the title and tips, and shows a retry alert. Text shorter than six digits, such as
     * after clearPassword, matches neither branch.
     */
    public  void onPwdChangedTest(){
        gpvNormalTwice.setOnPasswordChangedListener(new OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String text) {
                if(text.length()==6&&isFirst){
                    gpvNormalTwice.clearPassword();
                    isFirst = false;
                    firstPwd = text;
                    tvTitleStep3.setText("请再次输入您刚才设置的密码");
                    tvTipsStep3.setVisibility(View.GONE);
                    tvTipsBottom3.setVisibility(View.GONE);
                    Log.d("xyz", "The first password is entered");
                } else if(text.length() == 6 && !isFirst){
                        if(text.equals(firstPwd)){
                            Log.d("xyz", "The password is confirmed");
                            // Sends the confirmed PIN together with the receipts from the SMS step
                            // and the ID step.
                            MegaApiManagerKit.getInstance().setPinCode("rentafen-1",smsCodeReceipt,idCardReceipt,text,new MegaNormalCallback() {
                                @Override
                                public void done(MegaException megaException) {
                                    // A server error puts the screen back into first-entry state,
                                    // and the grid is cleared only when the alert's button is
                                    // pressed.
                                    if(megaException != null){
                                        Log.d("xyz","pwd err:"+megaException);
                                        isFirst = true;
                                        tvTitleStep3.setText("设置服务安全密码");
                                        tvTipsStep3.setVisibility(View.VISIBLE);
                                        tvTipsBottom3.setVisibility(View.VISIBLE);
                                        DialogUtil.showAlertDialog(SecurityPwdSettingActivity.this, megaException.getMessage(), "","重新输入", (bundle, which) -> {
                                            gpvNormalTwice.clearPassword();
                                        });
                                    }else{
                                        // 密码设置成功
                                        Log.d("xyz","pwd ok:"+megaException);
                                        showToast("成功设置服务安全密码");
                                        // On success the activity closes; no page state needs to
                                        // be reset.
                                        finish();
                                        hideKeyboard();
                                    }
                                }
                            });
                        }else{
                            Log.d("xyz", "password doesn't match the previous one, try again!");
                            isFirst = true;
                            tvTitleStep3.setText("设置服务安全密码");
                            tvTipsStep3.setVisibility(View.VISIBLE);
                            tvTipsBottom3.setVisibility(View.VISIBLE);
                            // The grid still shows the mismatched entry until the alert button
                            // clears it.
                            DialogUtil.showAlertDialog(SecurityPwdSettingActivity.this, "输入密码有误，请重试", "","重新输入", (bundle, which) -> {
                                gpvNormalTwice.clearPassword();
                            });
                        }
                }
            }
                @Override
                public void onInputFinish (String text){}
        });
    }
    /**
     * Sets up the code field watcher that controls the step 1 Next button, and the resend button.
     * The button disables itself before sending so a second tap cannot request a code while one is
     * pending.
     */
    @Override
    public void initListener() {
        super.initListener();
        //手机号-验证码Edit监听
        TextChangeListener tc = new TextChangeListener();
        etCode.addTextChangedListener(tc);
        //获取验证码
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCountDown.setEnabled(false);
                onSendCode(view);
            }
        });
    }

    //获取验证码
    public void onSendCode(View view) {
        // The phone stays empty when there is no user info, and ValidateUtil.mobile then returns
        // an error that stops the send.
        String phone="";
        if(UserInfoManager.getInstance().getUserInfo()!=null){
            phone=UserInfoManager.getInstance().getUserInfo().getPhone();
        }
        String mobileError = ValidateUtil.mobile(phone);
        if (!TextUtils.isEmpty(mobileError)) {
            showToast(mobileError);
            // Every early return turns the button back on, since the click handler turned it off
            // before this call.
            tvCountDown.setEnabled(true);
            return;
        }
        if (!NetWorkUtil.isConnected(AppInfoManager.getInstance().getContext())) {
            showToast("网络异常");
            tvCountDown.setEnabled(true);
            return;
        }

        // Clearing the old code before the request also runs TextChangeListener, which disables
        // step 1's Next button.
        etCode.setText("");
        MegaApiManagerKit.getInstance().getMegaUserAccountManager().getMobileVerificationCode("86", phone, VerificationPurpose.COMMON_VERIFICATION, new MegaNormalCallback() {
            @Override
            public void done(MegaException megaException) {
                if (megaException != null) {
                    // On failure the button is turned back on. In develop debug mode the server's
                    // displayMsg is shown as well, as a second toast.
                    tvCountDown.setEnabled(true);
                    Log.e(TAG, "getMobileVerificationCode e:" + megaException);
                    showToast(megaException.getMessage());
                    if (AppConfigUtils.isDevelopDebugMode() && megaException.getResponseInfo() != null) {
                        showToast(megaException.getResponseInfo().displayMsg);
                    }
                } else {
                    Log.e(TAG, "getMobileVerificationCode suceess");
                    // Only a successful request starts the countdown; the button stays disabled
                    // from the click.
                    tvCountDown.onCountDownTimerStart();
                }
            }
        });

        // Focus moves to the code field right away, without waiting for the request's callback.
        etCode.requestFocus();

    }


    /**
     * Only afterTextChanged does any work, and it recomputes whether step 1's Next button is
     * enabled after each edit.
     */
    public class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onAccountChange();
        }
    }


    public void onLogin(View view) {

    }

    /**
     * Returns true and shows the message when it is non-empty; a null or empty message counts as
     * valid and returns false.
     */
    public boolean validateToast(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            showToast(errorMessage);
            return true;
        }
        return false;
    }

    @Override
    public void onDialogHandle(Bundle data, int state) {
        if (state == 1) {
            String code = data.getString("validateCode"); //验证图片产生的验证码
            String identifier = data.getString("randomStr"); //验证图片对应的key

            DialogUtil.showLoadingDialog(this);

        }

    }

    /**
     * 验证码输入发生变化时控制下一步按钮状态
     */
    public final void onAccountChange() {

        if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getPhone())
                && !TextUtils.isEmpty(etCode.getText().toString()) && etCode.getText().length() >= 4) {
            tvStep1Next.setEnabled(true);

        } else {
            tvStep1Next.setEnabled(false);
        }
    }

    /**
     * Holds the activity through a WeakReference so that a queued message does not keep it
     * reachable; the base handleMessage only calls Handler's own.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<Activity> activity;

        public WeakHandler(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, and in that case there is
        // nothing to hide.
        View localView = getWindow().peekDecorView();
        if (localView != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    @Override
    public void onTopBarBack(View v) {
        // Goes back through the base class's handler only when the dialog reports which == 1; any
        // other choice keeps the user in the wizard.
        DialogUtil.showAlertDialog(this, "是否要退出设置安全服务密码？", "取消", "退出设置", (bundle, which) -> {
            if (which == 1) {
                super.onTopBarBack(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returns true so the system does not handle the back press itself; the activity
            // finishes only if the dialog reports which == 1.
            case KeyEvent.KEYCODE_BACK:
                DialogUtil.showAlertDialog(this, "是否要退出设置安全服务密码？", "取消", "退出设置", (bundle, which) -> {
                    if (which == 1) {
                        finish();
                    }
                });
                return true;
        }
        // Any key other than back goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
