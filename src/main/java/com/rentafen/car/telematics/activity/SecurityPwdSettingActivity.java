/*
 * Drives a four-page wizard for setting or resetting a security service password: a guide page, an
 * SMS code check against the logged-in user's phone, an ID-card identity check, and a six-digit
 * password typed twice. The pages sit in a pager that cannot be swiped, and the page index always
 * equals currentStep. Each step's callback moves both the pager and the top bar title forward.
 * Receipts from steps 1 and 2 are kept in fields and sent with the confirmed password to
 * setSecurityCode, so the steps must finish in order. Leaving by the top bar or the back key first
 * asks for confirmation.
 */
package com.rentafen.car.telematics.activity;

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
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.utils.CommonUtils;
import com.lanrifen.commonui.dialog.ImageVerificationCodeDialog;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.edittext.MaskTransformationMethod;
import com.lanrifen.commonui.gridpasswordview.BottomLineGridPasswordView;
import com.lanrifen.commonui.gridpasswordview.PasswordChangedListener;
import com.lanrifen.commonui.textview.CountDownView;
import com.lanrifen.commonui.widget.CustomViewPager;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsCallback;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.InputFilters;
import com.rentafen.toolkit.KeyboardUtils;
import com.rentafen.toolkit.app.AppHelper;
import com.rentafen.toolkit.network.NetworkUtils;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.string.TextChecker;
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

/**
 * 安全服务密码设置：引导页、验证手机验证码、验证身份信息、设置密码
 */
public class SecurityPwdSettingActivity extends BaseActivity implements BaseDialogFragment.OnDialogHandleListener {
    /**
     * Opens the wizard on the guide page.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SecurityPwdSettingActivity.class);
        // When the caller passes the application object instead of an activity,
        // FLAG_ACTIVITY_NEW_TASK is added, because Android requires a new task when an activity is
        // started from a non-activity context.
        if (AppHelper.getInstance().getApplication() == context) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same launch as start, but adds the SKIP extra; initData reads it and, when true, calls
     * enterStepOne so the guide page is bypassed.
     */
    public static void startWithSkip(Context context, boolean skipGuide) {
        Intent intent = new Intent(context, SecurityPwdSettingActivity.class);
        if (AppHelper.getInstance().getApplication() == context) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("SKIP", skipGuide);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_security_pwd_setting;
    }

    public TopBarView topBarView;
    /**
     * Its page index always matches currentStep; initView turns swiping off, so pages change only
     * through setCurrentItem calls in code.
     */
    public CustomViewPager viewPager;

    public EditTextWithDelView codeInput, idCardInput;
    public TextView nextButton;
    public CountDownView countDownView;
    /**
     * Inflated once in initView and reused by the adapter, so each page keeps its typed text when
     * the pager detaches and reattaches it.
     */
    public View guideView, step1View, step2View, step3View;
    /**
     * Created on the first 488 message and reused for later ones.
     */
    public ImageVerificationCodeDialog imageCodeDialog;

    /**
     * 0 is the guide, 1 the SMS code, 2 the identity check and 3 the password; the same number
     * builds the "第n/3步" title.
     */
    public int currentStep = 0;
    public String titleText = "设置安全服务密码";

    public PagerAdapter pagerAdapter;
    public List<View> pageViews;

    public TextView tipsStep2View;

    /**
     * Set only when a matched code check returns a receipt; otherwise it keeps its earlier value,
     * null on a first run.
     */
    public String step1Receipt;

    public BottomLineGridPasswordView passwordGrid;
    public TextView titleStep3View, tipsStep3View, tipsBottomView;
    /**
     * True while the grid waits for the first six-digit entry and false while it waits for the
     * confirmation; it is reset to true after a mismatch or a failed save.
     */
    public boolean passwordFirstEntry = true;
    public String firstPassword;
    /**
     * Filled by a successful identity check; the 1000323 error path advances without touching it.
     */
    public String step2Receipt;


    /**
     * Inflates the four pages with a null parent because the adapter attaches them later, wires
     * each page's next button, looks up the inputs and installs the adapter.
     */
    @Override
    public void initView() {
        topBarView = findViewById(ViewIds.topBarView);
        setSupportActionBar(topBarView);

        viewPager = findViewById(ViewIds.viewPager);
        viewPager.setScrollable(false);
        LayoutInflater inflater = getLayoutInflater();

        guideView = inflater.inflate(LayoutRes.security_pwd_guide_view, null);
        step1View = inflater.inflate(LayoutRes.security_pwd_step_1_view, null);
        step2View = inflater.inflate(LayoutRes.security_pwd_step_2_view, null);
        step3View = inflater.inflate(LayoutRes.security_pwd_step_3_view, null);


        View guideNext = guideView.findViewById(ViewIds.tvGuideNext);
        guideNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early on a fast double tap so the step's work is not started twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }

                enterStepOne();
            }
        });

        View step1Next = step1View.findViewById(ViewIds.tvStep1Next);
        step1Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }

                // The phone always comes from the user profile, not from an input. It is checked
                // first, then the code format, and only then is the network call made.
                String phone = UserManager.getInstance().getUserInfo().getPhone();
                String code = codeInput.getText().toString();

                // showErrorIfNotEmpty shows any non-empty checker message and stops the click; an
                // empty message means the value passed.
                String phoneMsg = TextChecker.checkPhone(UserManager.getInstance().getUserInfo().getPhone());
                if (showErrorIfNotEmpty(phoneMsg)) {
                    return;
                }

                String codeMsg = TextChecker.checkVerifyCode(code);
                if (showErrorIfNotEmpty(codeMsg)) {
                    return;
                }

                hideKeyboard();

                LoadingDialog.showLoading(SecurityPwdSettingActivity.this);

                // Country code 86 and COMMON_VERIFICATION match the values onSendCode uses, so the
                // code is checked for the same purpose it was sent for.
                TelematicsManager.getInstance().checkVerificationCode("86", phone, code, VerificationPurpose.COMMON_VERIFICATION, new CheckVerifcationCodeCallback() {
                    @Override
                    public void done(VerificationCheckResult verificationCheckResult, MegaException megaException) {
                        // On an error or a non-match the code field is cleared so a fresh code
                        // must be typed. The loading dialog is dismissed after either branch.
                        if (megaException != null) {
                            showToast(megaException.getMessage());
                            codeInput.setText("");

                        } else {
                            if (verificationCheckResult != null && verificationCheckResult.isMatched) {
                                // A match moves to page 2, the identity check.
                                currentStep = 2;
                                titleText = "第" + currentStep + "/3步";
                                viewPager.setCurrentItem(currentStep);
                                topBarView.setTitleText(titleText);

                                // 暂存服务凭证，设置密码时使用
                                ReceiptEntity receiptEntity = verificationCheckResult.receipt;
                                if (receiptEntity != null) {
                                    step1Receipt = receiptEntity.receipt;
                                }

                            } else {
                                showToast("验证码错误");
                                codeInput.setText("");
                            }
                        }

                        LoadingDialog.dismissLoading(SecurityPwdSettingActivity.this);
                    }
                });
            }
        });

        View step2Next = step2View.findViewById(ViewIds.tvStep2Next);
        step2Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }

                // The ID text goes out without a local format check; the watcher set up below only
                // limits its length.
                String idCard = idCardInput.getText().toString();

                hideKeyboard();

                LoadingDialog.showLoading(SecurityPwdSettingActivity.this);

                TelematicsManager.getInstance().verifyIdentity("", "national", idCard, true, new TelematicsCallback<ReceiptEntity>() {
                    @Override
                    public void onSuccess(ReceiptEntity receiptEntity) {
                        LoadingDialog.dismissLoading(SecurityPwdSettingActivity.this);

                        currentStep = 3;
                        titleText = "第" + currentStep + "/3步";
                        viewPager.setCurrentItem(currentStep);
                        topBarView.setTitleText(titleText);

                        // 暂存服务凭证，设置密码时使用
                        if (receiptEntity != null) {
                            step2Receipt = receiptEntity.receipt;
                        }
                    }

                    @Override
                    public void onError(MegaException megaException) {
                        LoadingDialog.dismissLoading(SecurityPwdSettingActivity.this);

                        // Error code 1000323 advances to step 3 just as success does. Any other
                        // error shows its message and leaves the user on step 2.
                        if (megaException != null && megaException.errorCode == 1000323) {
                            currentStep = 3;
                            titleText = "第" + currentStep + "/3步";
                            viewPager.setCurrentItem(currentStep);
                            topBarView.setTitleText(titleText);
                        } else {
                            showToast(megaException.getMessage());
                        }
                    }
                });

            }
        });


        // These lookups come after the click listeners are created. This works because the
        // listeners read codeInput and idCardInput only when clicked.
        codeInput = step1View.findViewById(ViewIds.etCode);
        nextButton = step1View.findViewById(ViewIds.tvStep1Next);
        countDownView = step1View.findViewById(ViewIds.tvCountDown);

        idCardInput = step2View.findViewById(ViewIds.etIdCard);
        // The ID is shown masked, and InputFilters.filter limits which characters can be typed.
        idCardInput.setTransformationMethod(new MaskTransformationMethod());
        idCardInput.setFilters(new InputFilter[]{InputFilters.filter});
        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than 18 characters is cut back to 18 and a toast gives the limit;
                // for example, pasting 20 characters keeps the first 18. The delete fires this
                // watcher again with length 18, so the check does not repeat.
                if (s.length() > 18) {
                    s.delete(18, s.length());
                    showToast(AppHelper.getInstance().getContext().getString(StringRes.contentMaxError, 18));
                }
            }
        });

        tipsStep2View = step2View.findViewById(ViewIds.tvTips);

        passwordGrid = step3View.findViewById(ViewIds.gpv_normail_twice);
        titleStep3View = step3View.findViewById(ViewIds.tvTitleStep3);
        tipsStep3View = step3View.findViewById(ViewIds.tvTipsStep3);
        tipsBottomView = step3View.findViewById(ViewIds.tvTipsBottom3);

        // The order of this list fixes the page indices, so it must stay aligned with the
        // currentStep values 0 to 3 used elsewhere.
        pageViews = new ArrayList<>();
        pageViews.add(guideView);
        pageViews.add(step1View);
        pageViews.add(step2View);
        pageViews.add(step3View);

        // Hands out the pre-inflated views. instantiateItem adds the view at that position and
        // returns it as the page key, isViewFromObject matches by identity, and destroyItem
        // removes the same view.
        pagerAdapter = new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pageViews.get(position));
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        viewPager.setAdapter(pagerAdapter);

        // Must run after passwordGrid and the step-3 text views are looked up above.
        setupPasswordGrid();
    }

    /**
     * Uses the decor view's window token, so it works no matter which view holds focus.
     * peekDecorView returns null before the window is set up, and then nothing is done.
     */
    public void hideKeyboard() {
        View view = getWindow().peekDecorView();//防止有些界面是用fragment实现
        if (view != null) {//强制隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Needs codeInput and countDownView, which initView looks up.
     */
    @Override
    public void initListener() {
        super.initListener();

        ButtonStateWatcher watcher = new ButtonStateWatcher();

        codeInput.addTextChangedListener(watcher);

        // 获取验证码点击事件
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before sending so repeated taps cannot send more requests. onSendCode
                // enables it again on any failure; on success the countdown takes over.
                countDownView.setEnabled(false);
                onSendCode(v);
            }
        });
    }

    /**
     * Reads the skip flag, logs the login state, asks whether a security code already exists to
     * choose the step-2 prompt, and creates the message handler.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {

        } else {
            boolean skip = intent.getBooleanExtra("SKIP", false);
            if (skip) {
                // 跳过引导页，直接进入第一步
                enterStepOne();
            }
        }

        Log.d("xyz", "The login state is: " + TelematicsManager.getInstance().getAccountApi().getLoginState());

        TelematicsManager.getInstance().getSecurityCodeSetState(new MegaSecurityCodeSetStateCallback() {
            @Override
            public void done(Boolean aBoolean, MegaException e) {
                Log.e(TAG, "b:" + aBoolean + ",e:" + e);

                // On an error the prompt keeps the text from the layout.
                if (e != null) {

                } else {
                    // True selects the reset prompt and false the set prompt.
                    if (aBoolean) {
                        tipsStep2View.setText("重置密码需验证身份信息");
                    } else {
                        tipsStep2View.setText("设置密码需验证身份信息");
                    }
                }
            }
        });



        // On message 478 it shows the text as a long toast, closes the image code dialog if one
        // was created, clears the code field and opens the keyboard on it. On 488 it creates the
        // dialog on first use, shows it and refreshes its image.
        new ActivityHandler(SecurityPwdSettingActivity.this) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 478:
                        showToastLong(msg.obj.toString());
                        if (imageCodeDialog != null) {
                            LoadingDialog.dismissDialog(SecurityPwdSettingActivity.this, "ImageVerificationCodeDialog");
                        }
                        codeInput.setText("");//显示验证码后清除验证码
                        codeInput.requestFocus();//获取输入焦点后激活软键盘
                        KeyboardUtils.showSoftInput(codeInput);//呼出软键盘
                        break;
                    case 488:
                        if (imageCodeDialog == null) {
                            imageCodeDialog = ImageVerificationCodeDialog.newInstance(SecurityPwdSettingActivity.this);
                        }

                        showToast(msg.obj.toString());//每进来一次就要提供新的验证码
                        LoadingDialog.showDialog(SecurityPwdSettingActivity.this, imageCodeDialog, "ImageVerificationCodeDialog");

                        imageCodeDialog.refreshCode();
                        break;
                }
            }
        };
    }

    /**
     * Moves to page 1 and shows the phone masked by StringUtils.maskPhone. The lookup is skipped
     * when there is no user info, which leaves the layout's text in place.
     */
    public final void enterStepOne() {
        currentStep = 1;
        titleText = "第" + currentStep + "/3步";
        viewPager.setCurrentItem(currentStep);
        topBarView.setTitleText(titleText);

        if (UserManager.getInstance().getUserInfo() != null) {
            TextView tvPhoneNum = step1View.findViewById(ViewIds.tvPhoneNum);
            String phone = StringUtils.maskPhone(UserManager.getInstance().getUserInfo().getPhone());
            tvPhoneNum.setText(phone);
        }
    }


    /**
     * The activity closes only when the confirm dialog reports which as 1; any other answer keeps
     * the wizard open.
     */
    @Override
    public void onTopBarBack(View view) {
        LoadingDialog.showConfirmDialog(this, "是否要退出设置安全服务密码？", "取消", "退出设置", (argus, which) -> {
            if (which == 1) {
                super.onTopBarBack(view);
            }
        });
    }

    @Override
    public void onDialogHandle(Bundle argus, int which) {
        if (which == 1) {
            String validateCode = argus.getString("validateCode");
            String randomStr = argus.getString("randomStr");

            LoadingDialog.showLoading(SecurityPwdSettingActivity.this);
        }
    }

    /**
     * Runs the same confirmation as the top bar. Returning true consumes the back key, so the
     * activity closes only through finish in the callback.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoadingDialog.showConfirmDialog(this, "是否要退出设置安全服务密码？", "取消", "退出设置", (argus, which) -> {
                if (which == 1) {
                    finish();
                }
            });
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onLogin(View view) {

    }

    /**
     * Reads the phone from user info, using an empty string when there is none, which then fails
     * checkPhone. It checks connectivity and then asks the server to send an SMS code. Each early
     * return enables countDownView again because the click handler disabled it.
     */
    public void onSendCode(View view) {
        String phone = "";
        if (UserManager.getInstance().getUserInfo() != null) {
            phone = UserManager.getInstance().getUserInfo().getPhone();
        }

        String msg = TextChecker.checkPhone(phone);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            countDownView.setEnabled(true);
            return;
        }

        if (!NetworkUtils.isConnected(AppHelper.getInstance().getContext())) {
            showToast("网络异常");
            countDownView.setEnabled(true);
            return;
        }

        // Clearing the field fires ButtonStateWatcher, which disables the next button until a new
        // code of at least 4 characters is typed.
        codeInput.setText("");

        TelematicsManager.getInstance().getAccountApi().getMobileVerificationCode("86", phone, VerificationPurpose.COMMON_VERIFICATION, new MegaNormalCallback() {

            @Override
            public void done(MegaException megaException) {
                if (megaException != null) {
                    countDownView.setEnabled(true);
                    Log.e(TAG, "getMobileVerificationCode e:" + megaException);
                    showToast(megaException.getMessage());
                    // Debug builds also show the server's display message as a second toast.
                    if (CommonUtils.isDebug() && megaException.getResponseInfo() != null) {
                        showToast(megaException.getResponseInfo().displayMsg);
                    }
                } else {
                    Log.e(TAG, "getMobileVerificationCode suceess");
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the view tappable.
                    countDownView.startCountDown();
                }
            }
        });

        // Focus is set right away, outside the callback, so the user can type while the request is
        // pending.
        codeInput.requestFocus();//获取输入焦点
    }

    /**
     * Returns true after a toast when errorMsg has text. Null and empty both count as no error and
     * return false.
     */
    public boolean showErrorIfNotEmpty(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
            return true;
        }
        return false;
    }

    /**
     * Attached to codeInput only; it re-checks the step-1 next button after every edit.
     */
    public class ButtonStateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    }

    /**
     * The button is enabled only when user info exists, its phone is non-empty and the code has at
     * least 4 characters. For example, "123" disables it and "1234" enables it; there is no upper
     * limit.
     */
    public final void updateNextButtonState() {
        if (UserManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())
                || TextUtils.isEmpty(codeInput.getText().toString())) {
            nextButton.setEnabled(false);
            return;
        }

        // 验证码至少4位时可点击
        if (codeInput.getText().length() < 4) {
            nextButton.setEnabled(false);
            return;
        }

        nextButton.setEnabled(true);
    }

    /**
     * Runs a two-entry process on one grid. The first six-digit entry is stored and the grid is
     * cleared for the confirmation. The second entry is compared with the first, and a match is
     * sent to the server. Changes of any length other than 6 are ignored.
     */
    public void setupPasswordGrid() {
        // 设置监听
        passwordGrid.setOnPasswordChangedListener(new PasswordChangedListener() {

            @Override
            public void onPasswordChanged(String psw) {
                if (psw.length() == 6 && passwordFirstEntry == true) {
                    // Clearing the grid inside the listener lets the same grid take the
                    // confirmation. The title changes and the tips are hidden to show the confirm
                    // state.
                    passwordGrid.clearPassword();
                    passwordFirstEntry = false;
                    firstPassword = psw;

                    titleStep3View.setText("请再次输入您刚才设置的密码");
                    tipsStep3View.setVisibility(View.GONE);
                    tipsBottomView.setVisibility(View.GONE);

                    Log.d("xyz", "The first password is entered");

                } else if (psw.length() == 6 && passwordFirstEntry == false) {
                    if (psw.equals(firstPassword)) {
                        Log.d("xyz", "The password is confirmed");

                        // 设置安全服务密码
                        TelematicsManager.getInstance().setSecurityCode("rentafen-1", step1Receipt, step2Receipt, psw, new MegaNormalCallback() {
                            @Override
                            public void done(MegaException megaException) {
                                // On failure it goes back to waiting for the first entry, restores
                                // the title and tips, and clears the grid when the dialog is
                                // closed, so the whole two-entry process starts again.
                                if (megaException != null) {
                                    Log.d("xyz", "pwd err:" + megaException);
                                    passwordFirstEntry = true;

                                    titleStep3View.setText("设置服务安全密码");
                                    tipsStep3View.setVisibility(View.VISIBLE);
                                    tipsBottomView.setVisibility(View.VISIBLE);

                                    LoadingDialog.showConfirmDialog(SecurityPwdSettingActivity.this, megaException.getMessage(), "", "重新输入", (argus, which) -> {
                                        passwordGrid.clearPassword();
                                    });

                                } else {
                                    // On success it shows a toast and finishes the activity.
                                    Log.d("xyz", "pwd ok:" + megaException);
                                    showToast("成功设置服务安全密码");
                                    finish();
                                    hideKeyboard();
                                }
                            }
                        });

                    } else {
                        // A mismatch resets the same way as a failed save. firstPassword is
                        // overwritten by the next first entry.
                        Log.d("xyz", "password doesn't match the previous one, try again!");
                        passwordFirstEntry = true;

                        titleStep3View.setText("设置服务安全密码");
                        tipsStep3View.setVisibility(View.VISIBLE);
                        tipsBottomView.setVisibility(View.VISIBLE);


                        LoadingDialog.showConfirmDialog(SecurityPwdSettingActivity.this, "输入密码有误，请重试", "", "重新输入", (argus, which) -> {
                            passwordGrid.clearPassword();
                        });

                    }
                }
            }

            @Override
            public void onPasswordCleared(String psw) {

            }
        });

    }

    /**
     * Uses the implicit no-argument Handler constructor, which binds it to the looper of the
     * thread that creates it. This handleMessage only calls super; the instance built in initData
     * overrides it to act on messages.
     */
    public static class ActivityHandler extends Handler {

        public ActivityHandler(Activity activity) {
            new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
