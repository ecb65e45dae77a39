/*
 * Runs the phone-number login screen and starts the third-party logins. It checks the typed number
 * and verification code, fills a LoginRequest and passes it to LoginPresent. The presenter answers
 * through the ILoginView methods here, which drive button state, countdown text, progress dialogs
 * and the final saveLoginResponse. An IM callback is registered from onActivityCreated to
 * onDestroyView; when the screen was opened for a shared room, a successful IM connect makes it
 * join that room and then move to the map. The views must be assigned before registListener,
 * onThemeChanged and autoLayout run. initPresenter must run before doAction and clickBtnGet,
 * because both call mPresent directly.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.trinea.android.common.util.StringUtils;

import java.lang.ref.WeakReference;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IKTHomeCallBackmanager;
import net.fennora.sytaren.common.httpapi.request.LoginRequest;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.NormalWebviewFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.view.OnTouchClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.system.Login360AccountActivity;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.model.imodel.impl.Login360AccountModel;
import net.fennora.sytaren.system.present.impl.LoginPresent;
import net.fennora.sytaren.system.view.sub_inter.ILoginView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.TextShowUtils;
import net.fennora.sytaren.utils.WechatUtil;
import net.fennora.sytaren.view.NumberKeyboardView;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the ILoginView for LoginPresent: the presenter reads the phone and code through the
 * getters and controls the get-code button, the login button and the progress dialog through the
 * setters below.
 */
public final class LoginFragment extends BaseSystemFragment implements ILoginView {
    public static final String TAG = "LoginFragment";
    /**
     * SpUtil key for a stored phone number; when it holds a non-empty value, assignViews prefills
     * the phone field and doAction does not ask the presenter for a number.
     */
    public static final String PHONE_NUMBER_AUTH = "phone_number_auth";
    private Button mBtnGet;
    private Button mBtnLogin;
    private EditText mEtPhone;
    private EditText mEtVerificationCode;
    private ImageView vBack;
    private TextView mTvTitle;
    private View vTitleLine;
    private TextView mIvWechat;
    private TextView mIvQq;
    private TextView mIv360;//隐藏360登录
    /**
     * One request object is reused across attempts: clickBtnLogin overwrites the phone and code on
     * each attempt but sets the login type only while it is empty, so a type already present is
     * kept.
     */
    private LoginRequest mLoginRequest = new LoginRequest();
    /**
     * Result code that onActivityResult must see, together with request code 0, before it reads
     * the "access_token" extra.
     */
    private static final int TOKEN_360 = 1000;
    /**
     * Caps the digits the number keyboard puts into the phone field, and clickBtnLogin rejects any
     * phone text shorter than this.
     */
    private static final int PHONE_NUMBER_MAX = 11;
    /**
     * Caps the digits the number keyboard puts into the code field, and clickBtnLogin rejects any
     * code shorter than this.
     */
    private static final int VERIFY_CODE_MAX = 6;
    private RelativeLayout rlThirdLogin;
    private LinearLayout mLlPhoneLogin; // 手机号登录布局
    private LinearLayout mLoginContainer;
    /**
     * Starts true and is set to false by each third-party branch of the click listener; nothing
     * here sets it back, so after one third-party tap onClickTopLeftButton stops sending the
     * phone-login action.
     */
    private boolean isPhoneNumberLogin = true;
    private NumberKeyboardView vNumberKeyboard;
    private LinearLayout llRoot;
    private CheckBox cbAgree;
    private TextView tvAgree;

    /**
     * Null until initPresenter runs; the lifecycle methods copy it to a local and check it before
     * use.
     */
    @Nullable
    private LoginPresent mPresent;
    /**
     * One listener serves back, login and the three third-party views, telling them apart by
     * identity against the view fields, so it only works once assignViews has filled those fields.
     */
    @Nullable
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener(1000) {
        @Override
        public void onSingleClick(View v) {
            if (v == vBack) {
                onClickTopLeftButton();
            } else if (v == mBtnLogin) {
                // Without a network connection, the toast is shown and neither the analytics
                // action nor clickBtnLogin runs.
                if (!NetUtils.isOpenNetWork(mActivity)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }
                MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.PERSON_CENTER_CLICK_PHONE_NUMBER_LOGIN.toString());
                clickBtnLogin();
            } else if (v == mIvWechat) {
                if (!WechatUtil.isWechatInstalled()) {
                    MToast.show(getContext(), "手机未安装微信");
                    return;
                }
                // The flag is cleared before the activity check, so it changes even when no dialog
                // or login follows.
                isPhoneNumberLogin = false;
                if (mFragmentActivity != null) {
                    // The dialog and the platform login are posted together to the UI thread: with
                    // projection connected the ensure_on_phone message is shown, otherwise the
                    // oauth-verify dialog, and in both cases clickThridLogin then starts the
                    // platform flow.
                    mFragmentActivity.runOnUiThread(() -> {
                        if (MediaProjectService.getInstance().isProjectionConnected()) {
                            SytarenDialogUtil.show(getString(R.string.ensure_on_phone));
                        } else {
                            SytarenDialogUtil.show(mFragmentActivity.getString(R.string.login_oauth_verify), null, true);
                        }
                        clickThridLogin(SharePlatform.WEIXIN);
                    });
                }
            } else if (v == mIvQq) {
                if (!WechatUtil.isQQInstalled()) {
                    MToast.show(getContext(), "手机未安装QQ");
                    return;
                }
                isPhoneNumberLogin = false;

                if (mFragmentActivity != null) {
                    mFragmentActivity.runOnUiThread(() -> {
                        if (MediaProjectService.getInstance().isProjectionConnected()) {
                            SytarenDialogUtil.show(getString(R.string.ensure_on_phone));
                        } else {
                            SytarenDialogUtil.show(mFragmentActivity.getString(R.string.login_oauth_verify), null, true);
                        }
                        clickThridLogin(SharePlatform.QQ);
                    });
                }
            } else if (v == mIv360) {
                // Unlike the other two branches, this one clears the flag before its network check
                // and runs on the calling thread without runOnUiThread.
                isPhoneNumberLogin = false;
                if (!NetUtils.isOpenNetWork(mActivity)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }
                if (MediaProjectService.getInstance().isProjectionConnected()) {
                    SytarenDialogUtil.show(getString(R.string.ensure_on_phone));
                } else {
                    SytarenDialogUtil.show(mActivity.getString(R.string.login_oauth_verify), null, true);
                }
                // A token saved earlier goes straight to the async user-id lookup; without one,
                // Login360AccountActivity is started with request code 0, and its token comes back
                // through onActivityResult.
                String accessToken = mLogin360Account.loadAccessToken();
                if (accessToken != null) {
                    mLogin360Account.getUserIdAsync(accessToken);
                } else {
                    Intent intent = new Intent(getActivity(), Login360AccountActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        }
    };
    @Nullable
    private Login360AccountModel mLogin360Account;
    @Nullable
    private OnLoginCallback mLoginCallback;
    /**
     * Registered in initImAction and unregistered in onDestroyView; onReqConnect acts only on a
     * successful connect, handing over to processLogin2Im.
     */
    @NonNull
    private SafeImCallback callback = new SafeImCallback() {

        @Override
        public void onReqConnect(@NonNull IResult result, String s) {
            if (result.isOk()) {
                processLogin2Im();
            }
        }


        @Override
        public void onSelfOnline(@NonNull IResult result, IRoom iRoom, int stateAction) {
            // Only stateAction 1 is handled. The dialog is dismissed and every fragment is popped
            // before the result is checked, so the screen closes on success and on failure alike.
            if (stateAction == 1) {
                SytarenDialogUtil.dismiss();
                ActivityBridge.getImpl().popAllFragment();
                if (result.isOk()) {
                    MapSwitchManager.get().toMap();
                } else {
                    String msg;
                    // For -11, -10 and -5 a non-empty server errMsg wins over the local string; -1
                    // and -2 give an empty message, so no toast appears; any other code shows the
                    // network-error string. Example: errCode -5 with an empty errMsg shows
                    // im_room_do_not_exist.
                    switch (result.errCode) {
                        case -11: {
                            msg = TextUtils.isEmpty(result.errMsg) ?
                                    mFragmentActivity.getString(R.string.im_over_max_person) : result.errMsg;
                            break;
                        }
                        case -10: {
                            msg = TextUtils.isEmpty(result.errMsg) ?
                                    mFragmentActivity.getString(R.string.im_over_max) : result.errMsg;
                            break;
                        }
                        case -5: {
                            msg = TextUtils.isEmpty(result.errMsg) ?
                                    mFragmentActivity.getString(R.string.im_room_do_not_exist) : result.errMsg;
                            break;
                        }
                        case -2:
                        case -1: {
                            msg = "";
                            break;
                        }
                        default: {
                            msg = mActivity.getString(R.string.im_network_error);
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(msg)) {
                        CToast.show(msg);
                    }
                }
            }

        }
    };
    /**
     * Records a hideBackBtn call made before the views exist, so that assignViews can still hide
     * the back button later.
     */
    private boolean needHideBack = false;

    /**
     * Registers the IM callback once the activity exists; onDestroyView removes it again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initImAction();
    }


    @Override
    public void onResume() {
        super.onResume();
        LoginPresent me = mPresent;
        if(me != null) {
            me.resume();
        }
    }

    /**
     * Layout is reapplied each time the fragment becomes visible, not only when the views are
     * first assigned.
     */
    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInvisible) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInvisible);
        if (isVisibleToUser) {
            autoLayout();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        LoginPresent me = mPresent;
        if(me != null) {
            me.pause();
        }
    }

    /**
     * The order is: unregister the IM callback, destroy the presenter, dismiss any dialog, then
     * report the outcome. If SpUtil says the user is logged in, onLogin fires and the callback is
     * cleared so it cannot fire twice; otherwise change code 15 is sent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImDispatcher.get().unRegisteImCallback(callback);
        LoginPresent me = mPresent;
        if (me != null) {
            me.destroy();
        }
        SytarenDialogUtil.dismiss();
        if (SpUtil.isOnLogin(getContext())) {
            OnLoginCallback callback = mLoginCallback;
            if (callback != null) {
                callback.onLogin();
                mLoginCallback = null;
            }
        } else {
            PersonalInfoChangeManager.get().notifyChange(15);
        }
    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public LoginRequest getmLoginRequest() {
        return mLoginRequest;
    }

    /**
     * Replaces the request and submits it at once, skipping the field checks that clickBtnLogin
     * makes.
     */
    @Override
    public void setmLoginRequest(LoginRequest mLoginRequest) {
        L.d(TAG, "setmLoginRequest");
        this.mLoginRequest = mLoginRequest;
        LoginPresent loginPresent = mPresent;
        if(loginPresent != null) {
            loginPresent.clickBtnLogin(mLoginRequest);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_user_login;
    }

    /**
     * Both collaborators receive mFragmentActivity; the 360 branch of the click listener uses
     * mLogin360Account without a null check, so this must run before that view can be clicked.
     */
    @Override
    public void initPresenter() {
        mPresent = new LoginPresent(this, mFragmentActivity);
        mLogin360Account = new Login360AccountModel(mFragmentActivity, this);

    }

    /**
     * Passes the 360 access token on to the 360 account model.
     */
    private void on360AccessToken(String accessToken) {
        Login360AccountModel login360Account = mLogin360Account;
        if (login360Account != null) {
            login360Account.on360AccessToken(accessToken);
        }
    }

    /**
     * Finds the views, then picks one of three setups. MotorGy hides the third-party row and the
     * number keyboard and shows the agreement checkbox. MotoOrEasyRide hides all three. Any other
     * config shows the row and the keyboard and calls hideEditTextKeyboard on both fields.
     * clickBtnLogin checks the checkbox only while it is visible, so agreement is required only in
     * the MotorGy setup.
     */
    @Override
    public void assignViews(@NonNull View view) {

        llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        vBack = view.findViewById(R.id.iv_back);
        mTvTitle = view.findViewById(R.id.tv_title);
        vTitleLine = view.findViewById(R.id.v_title_line);
        mEtPhone = view.findViewById(R.id.et_phone);
        rlThirdLogin = view.findViewById(R.id.rl_third_login);
        mEtVerificationCode = view.findViewById(R.id.et_verification_code);
        mBtnGet = view.findViewById(R.id.btn_get);
        mBtnLogin = view.findViewById(R.id.btn_login);
        mLoginContainer = view.findViewById(R.id.ll_login_container);
        mLlPhoneLogin =  view.findViewById(R.id.ll_phone_login);
        vNumberKeyboard =  view.findViewById(R.id.number_keyboard);
        cbAgree = view.findViewById(R.id.cb_agree);
        tvAgree = view.findViewById(R.id.tv_agree);

        if (Config.isMotorGy()) {
            rlThirdLogin.setVisibility(View.GONE);
            vNumberKeyboard.setVisibility(View.GONE);
            cbAgree.setVisibility(View.VISIBLE);
            setCbAgreeContent(tvAgree);
        } else if(Config.isMotoOrEasyRide()) {
            rlThirdLogin.setVisibility(View.GONE);
            vNumberKeyboard.setVisibility(View.GONE);
            cbAgree.setVisibility(View.GONE);
        } else {
            rlThirdLogin.setVisibility(View.VISIBLE);
            vNumberKeyboard.setVisibility(View.VISIBLE);
            cbAgree.setVisibility(View.GONE);

            NumberKeyboardView.hideEditTextKeyboard(mEtPhone);
            NumberKeyboardView.hideEditTextKeyboard(mEtVerificationCode);
        }

        // A stored number is prefilled; otherwise the phone field takes focus, which matters
        // because the number keyboard writes only into the field that has focus.
        String phoneNumber = SpUtil.getString(mContext, PHONE_NUMBER_AUTH, "");
        if (!TextUtils.isEmpty(phoneNumber)) {
            mEtPhone.setText(phoneNumber);
        } else {
            mEtPhone.requestFocus();
        }

        // These are looked up after the config branch, so the row visibility set above still
        // applies. The 360 entry is hidden in every config, and Ford also hides the other two
        // entries.
        mIvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        mIvQq = (TextView) view.findViewById(R.id.tv_qq);
        mIv360 = (TextView) view.findViewById(R.id.tv_360);
        mIv360.setVisibility(View.GONE);
        if (Config.isFord()) {
            mIvWechat.setVisibility(View.GONE);
            mIvQq.setVisibility(View.GONE);
        }
        autoLayout();
        // Applies a hideBackBtn call that arrived before the views existed.
        if (needHideBack) {
            vBack.setVisibility(View.GONE);
        }
    }

    /**
     * Recolours the views from the theme; only vNumberKeyboard is null-checked, so the other views
     * must already be assigned when this is called.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        llRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        mTvTitle.setTextColor(theme.color(R.color.C_Text_Main));
        vTitleLine.setBackgroundColor(theme.color(R.color.C_List_Line));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
        mBtnGet.setTextColor(theme.color(R.color.C_Text_Focus));
        mBtnLogin.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_radius_button));
        mIvQq.setTextColor(theme.color(R.color.C_Text_Focus));
        mIvWechat.setTextColor(theme.color(R.color.C_Text_Focus));
        if (vNumberKeyboard != null) {
            vNumberKeyboard.onThemeChange(theme);
        }
        GeneralUtil.setEditTextCursorDrawable(mEtPhone, theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
        GeneralUtil.setEditTextCursorDrawable(mEtVerificationCode, theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
    }

    /***
     * 设置用户协议与隐私政策的可点击文字
     */
    private void setCbAgreeContent(TextView tv) {
        // A TextView passes taps to its ClickableSpans only when it has a LinkMovementMethod.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        String[] tvArr = {
                getString(R.string.readed_and_agree),
                getString(R.string.user_agreement_common),
                getString(R.string.and),
                getString(R.string.user_privacy_policy_common)};
        // 设置那哪些位置的文字要设置颜色
        int[] colorIndex = {1, 3};
        ClickableSpan clickableSpanUA = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the agreement URL from KeyConfig in a web fragment; the same Bundle is set
                // as the fragment's arguments and also passed to addFragment.
                NormalWebviewFragment w = new NormalWebviewFragment();
                Bundle b = new Bundle();
                b.putString("url", KeyConfig.get().getUserAgreement());
                w.setArguments(b);
                ActivityBridge.getImpl().addFragment(w, b);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);// 去除下划线
            }
        };
        ClickableSpan clickableSpanUPP = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Same as the agreement span, but with the privacy-policy URL from KeyConfig.
                NormalWebviewFragment w = new NormalWebviewFragment();
                Bundle b = new Bundle();
                b.putString("url", KeyConfig.get().getUserPrivacyPolicy());
                w.setArguments(b);
                ActivityBridge.getImpl().addFragment(w, b);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);// 去除下划线
            }
        };
        // 可点击的文字
        ClickableSpan[] clickableSpans = {clickableSpanUA, clickableSpanUPP};
        CharSequence charSequence = TextShowUtils.spanTextColorClick(mActivity,
                tvArr, colorIndex, R.color.C_Text_Link, clickableSpans);
        tv.setText(charSequence);
        // A transparent highlight keeps a tapped link from drawing a coloured selection behind its
        // text.
        tv.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * The get-code button uses a touch listener that reports long clicks; the other clickable
     * views share mSingleClickListener, and the number keyboard is wired to the two input fields.
     */
    @Override
    public void registListener() {
        mBtnGet.setOnTouchListener(new OnTouchClickListener() {
            @Override
            public void onSingleClick(View v, boolean longClick) {
                getPhoneVertifyCode(longClick);
            }
        });
        vBack.setOnClickListener(mSingleClickListener);
        mBtnLogin.setOnClickListener(mSingleClickListener);
        mIvWechat.setOnClickListener(mSingleClickListener);
        mIvQq.setOnClickListener(mSingleClickListener);
        mIv360.setOnClickListener(mSingleClickListener);

        // Each key goes to whichever field has focus, capped at that field's maximum length; if
        // neither field has focus, the key press is dropped.
        vNumberKeyboard.setActionListener(new NumberKeyboardView.OnActionListener() {
            @Override
            public void onNumberClick(String number) {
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
    }

    /**
     * The cast means mLlPhoneLogin's layout params must be LinearLayout.LayoutParams, otherwise it
     * throws ClassCastException.
     */
    private void autoLayout() {
        ViewGroup.LayoutParams lp = mLlPhoneLogin.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        // The phone-login block fills the width and has no weight.
        mLoginContainer.setOrientation(LinearLayout.VERTICAL);
        mLoginContainer.setGravity(Gravity.CENTER_HORIZONTAL);
    }


    /**
     * Sets the title, and asks the presenter for a phone number only when none is stored, because
     * assignViews has already prefilled a stored one.
     */
    @Override
    public void doAction() {
        setTopTitle();
        if (TextUtils.isEmpty(SpUtil.getString(mContext, PHONE_NUMBER_AUTH, ""))) {
            mPresent.setPhoneNum();
        }
    }

    /**
     * Tells the shade callback, if it is still reachable, and returns false in every case.
     */
    @Override
    public boolean onBackPressed() {
        PersonalShadeActionCallback shadeActionCallback = getShadeActionCallback();
        if (shadeActionCallback != null) {
            shadeActionCallback.onBack();
        }
        return false;
    }

    /**
     * Moves focus to the code field only when clickBtnGet accepted the number, so the next
     * keyboard digits go into the code.
     */
    private void getPhoneVertifyCode(boolean longClick) {
        if (clickBtnGet(longClick)) {
            mEtVerificationCode.requestFocus();
        }

    }


    /**
     * Dismisses the dialog on every result, including the one opened by the 360 branch; only
     * request code 0 with result TOKEN_360 and non-null data passes the token on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragmentActivity != null) {
            mFragmentActivity.runOnUiThread(SytarenDialogUtil::dismiss);
        }
        if (resultCode == TOKEN_360 && requestCode == 0 && data != null) {
            on360AccessToken(data.getStringExtra("access_token"));
        }
    }

    /**
     * Registers the shared IM callback; it is paired with unRegisteImCallback in onDestroyView.
     */
    private void initImAction() {
        ImDispatcher.get().registeImCallback(callback);


    }

    @Override
    public void setPhoneNum(String phoneNum) {
        mEtPhone.setText(phoneNum);
    }

    /**
     * Returns the raw field text without trimming; clickBtnGet and clickBtnLogin validate exactly
     * this value.
     */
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

    /**
     * The presenter's countdown text replaces the get-code button's label.
     */
    @Override
    public void setCountDown(String num) {
        mBtnGet.setText(num);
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
    public void setVerificationCode(String code) {
        mEtVerificationCode.setText(code);
    }

    @NonNull
    @Override
    public String getVertifyCode() {
        return mEtVerificationCode.getText().toString();
    }

    /**
     * Checks run in order: network (skipped when mContext is null), non-empty number, then the
     * presenter's isMatcher pattern. Each failure shows a toast and returns false. Only after all
     * three pass is getRegularExpression(false) called and true returned.
     */
    @Override
    public boolean clickBtnGet(boolean isLongClick) {
        if (mContext != null && !NetUtils.isOpenNetWork(mContext)) {
            CToast.show(R.string.stander_network_avoid);
            return false;
        }
        if (StringUtils.isEmpty(getPhoneNum())) {
            CToast.show(mStringBean.system_user_login_text_please_input_phone);
            return false;
        }
        if(!mPresent.isMatcher(getPhoneNum())) {
            CToast.show(mStringBean.system_user_login_text_erro_phone_number);
            return false;
        }
        mPresent.getRegularExpression(false);
        return true;
    }

    @Override
    public void clickThridLogin(@NonNull SharePlatform type) {
        LoginPresent presenter = mPresent;
        if(presenter != null) {
            presenter.clickThridLogin(type);
        }
    }

    @Override
    public void setTopTitle() {
        mTvTitle.setText(mStringBean.system_user_login_text_userlogin);
    }

    @Override
    public void showProgress() {
        SytarenDialogUtil.show(mActivity.getString(R.string.user_login_ing));
    }

    @Override
    public void hideProgress() {
        SytarenDialogUtil.dismiss();
    }

    /**
     * Forwards each login outcome to the registered OnLoginCallback, if there is one.
     */
    @Override
    public void loginResult(boolean r) {
        OnLoginCallback callback = mLoginCallback;
        if (callback != null) {
            callback.loginResult(r);
        }
    }

    /**
     * The progress dialog is hidden on every call. On success the fragment pops itself, change
     * code 11 is sent, a "syncMusicCollection" string is posted on the default EventBus, the home
     * user icon is refreshed if a home callback is set, and the shade callback receives this
     * fragment's arguments.
     */
    @Override
    public void saveLoginResponse(boolean r) {
        L.d(TAG, "save login response:" + r);
        hideProgress();
        if (r) {
            popSelf();
            PersonalInfoChangeManager.get().notifyChange(11);
            EventBus.getDefault().post("syncMusicCollection");
            IKTHomeCallBackmanager.IKTHOmeCallBack callBack = IKTHomeCallBackmanager.Companion.getInstance().getIkthOmeCallBack();
            if (callBack != null) {
                callBack.refreshHomeUserIcon();
            }
            PersonalShadeActionCallback shadeActionCallback = getShadeActionCallback();
            if (shadeActionCallback != null) {
                shadeActionCallback.onExecute(getArguments());
            }
        }
    }

    /**
     * Logs the stored WhichFragmentFrom value, sends the phone-login action only while
     * isPhoneNumberLogin is still true, then hands back navigation to the activity.
     */
    @Override
    public void onClickTopLeftButton() {
        Activity activity = mActivity;
        if (activity != null) {
            L.i(TAG, "WhichFragmentFrom:" + SpUtil.getString(activity, "WhichFragmentFrom", TAG));
            if (isPhoneNumberLogin) {
                MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.PERSON_CENTER_CLICK_PHONE_NUMBER_LOGIN.toString());
            }
            mActivity.onBackPressed();
        }
    }

    /**
     * Checks run in order: phone at least 11 chars, code not empty, code at least 6 chars, then
     * the agreement box if visible. Example: a 10-digit phone fails the first check; an 11-digit
     * phone with code "1234" shows valid_code_error. The same code is written to both sms_password
     * and captcha.
     */
    @Override
    public void clickBtnLogin() {
        String phoneNum = getPhoneNum();
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < PHONE_NUMBER_MAX) {
            CToast.show(R.string.tpl_verify_valid_number);
            return;
        }

        String validateCode = getVertifyCode();
        if (validateCode.length() <= 0) {
            CToast.show(R.string.tpl_verify_valid_code);
            return;
        }

        if(validateCode.length() < VERIFY_CODE_MAX) {
            CToast.show(R.string.valid_code_error);
            return;
        }

        if (cbAgree.getVisibility() == View.VISIBLE && !cbAgree.isChecked()) {
            CToast.show(R.string.need_check_agreement_privacy);
            return;
        }

        if(TextUtils.isEmpty(mLoginRequest.getLogin_type())) {
            mLoginRequest.setLogin_type("PHONE");
        }

        mLoginRequest.setPhone_num(phoneNum);
        mLoginRequest.setSms_password(validateCode);
        mLoginRequest.setCaptcha(validateCode);
        LoginPresent presenter = mPresent;
        if(presenter != null) {
            presenter.clickBtnLogin(mLoginRequest);
        }
    }

    /**
     * Runs only when WhichFragmentFrom is "GetOrderInMainFragment" and a token exists. A missing
     * share_room_id shows a toast and closes all fragments. If the current room already has that
     * id, it goes straight to the map; otherwise it calls joinRoom.
     */
    private void processLogin2Im() {
        if (!"GetOrderInMainFragment".equals(SpUtil.getString(mFragmentActivity, "WhichFragmentFrom", TAG))) {
            return;
        }
        String token = Accounts.getToken(MainApplication.getInstance());
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String shar = SpUtil.getString(mFragmentActivity, "share_room_id", "");
        if (TextUtils.isEmpty(shar)) {
            CToast.show(R.string.im_room_do_not_exist);
            SytarenDialogUtil.dismiss();
            ActivityBridge.getImpl().popAllFragment();
            return;
        }

        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null && room.getId().equals(shar)) {
            SytarenDialogUtil.dismiss();
            ActivityBridge.getImpl().popAllFragment();
            MapSwitchManager.get().toMap();
        } else {
            ImDispatcher.get().joinRoom(shar, 1);
        }
    }

    /**
     * Returns the stored WhichFragmentFrom marker, defaulting to TAG when nothing is stored.
     */
    @NonNull
    @Override
    public String getArgument() {
        return SpUtil.getString(mFragmentActivity, "WhichFragmentFrom", TAG);
    }

    /**
     * While the app is not on top and no projection data is arriving, it retries every 100 ms
     * through the view. The retries stop once getView returns null. When the condition clears, the
     * top fragment is popped on the UI thread, but only for a BaseActivity.
     */
    private void popSelf() {
        if (!CheckFrontAppUtils.isAppRunningOnTop() && !MediaProjectService.isDataReceiving()) {
            if (getView() != null) {
                getView().postDelayed(this::popSelf, 100);
            }
        } else {
            Activity activity = mActivity;
            if(activity instanceof BaseActivity) {
                activity.runOnUiThread(() -> ActivityBridge.getImpl().popTopFragment());
            }
        }
    }


    /**
     * Held weakly so this fragment does not keep the callback owner alive; getShadeActionCallback
     * returns null when it was never set or has been collected.
     */
    private WeakReference<PersonalShadeActionCallback> mShadeActionReference;

    /**
     * Works before or after the views exist: it hides the button now if possible and sets
     * needHideBack for assignViews.
     */
    public void hideBackBtn() {
        if (vBack != null) {
            vBack.setVisibility(View.GONE);
        }
        needHideBack = true;
    }

    /**
     * Passing null stores a reference to null, which getShadeActionCallback treats the same as no
     * callback.
     */
    public void setShadeAction(@Nullable PersonalShadeActionCallback callback) {
        this.mShadeActionReference = new WeakReference<>(callback);
    }

    @Nullable
    private PersonalShadeActionCallback getShadeActionCallback() {
        WeakReference<PersonalShadeActionCallback> callbackWeakReference = mShadeActionReference;
        if (callbackWeakReference != null) {
            return callbackWeakReference.get();
        }
        return null;
    }

    /**
     * Each call replaces the previous callback; onDestroyView clears it after onLogin fires.
     */
    public void setOnLoginCallback(@NonNull OnLoginCallback callback) {
        mLoginCallback = callback;
    }


    @NonNull
    @Override
    public String getSelfTag() {
        return TAG;
    }

    /**
     * loginResult is called for each attempt the presenter reports; onLogin fires at most once,
     * when the view is destroyed while SpUtil reports a login.
     */
    public interface OnLoginCallback {
        void loginResult(boolean success);
        void onLogin();
    }
}
