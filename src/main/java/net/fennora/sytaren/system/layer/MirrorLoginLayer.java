/*
 * Drives a phone-number plus SMS-code sign-in screen, with buttons for two third-party platforms,
 * an in-screen number keyboard and a privacy-consent row. onCreate runs initView, then initData,
 * then registListener. initData builds a LoginPresent from the top activity and hands it this
 * layer as its ILoginView. Each button handler checks its input locally and then passes the
 * request to that presenter. saveLoginResponse routes to the next layer according to the
 * KEY_LOGIN_ACTION argument. An IM callback registered in initData and removed in onDestroy
 * switches to the map once the user's self-online result succeeds, and mvwSuccess maps a spoken
 * back command onto the title bar's back action.
 */
package net.fennora.sytaren.system.layer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.base.mirror.NormalWebviewLayer;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IKTHomeCallBackmanager;
import net.fennora.sytaren.common.httpapi.request.LoginRequest;
import net.fennora.sytaren.common.httpapi.request.LoginRequestOnSdk;
import net.fennora.sytaren.common.httpapi.request.LoginTalkRequest;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.view.OnTouchClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.game.layer.GameCenterLayer;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.mirror.mirrorview.RoomListLayer;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.personal.PersonalShadeActionCallback;
import net.fennora.sytaren.system.present.impl.LoginPresent;
import net.fennora.sytaren.system.source_bean.StringBean;
import net.fennora.sytaren.system.view.sub_inter.ILoginView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WechatUtil;
import net.fennora.sytaren.view.MirrorNumberKeyboardView;

import org.greenrobot.eventbus.EventBus;

/**
 * Mirror-mode login layer that serves as both the login view and a voice controller whose page
 * domain is "usercenter_login".
 */
public class MirrorLoginLayer extends SettingBaseLayer implements ILoginView, IVoiceController {

    /**
     * Cap on digits the number keyboard may append to et_phone; clickBtnLogin separately rejects
     * anything shorter than 11.
     */
    private final static int PHONE_NUMBER_MAX = 11;
    /**
     * Cap on digits the number keyboard may append to the code field; clickBtnLogin rejects codes
     * under 6, so keyboard input must be exactly 6 digits to log in.
     */
    private final static int VERIFY_CODE_MAX = 6;

    /**
     * Preferences key whose stored value initData places in et_phone; this class only reads it.
     */
    public final static String PHONE_NUMBER_AUTH = "phone_number_auth";


    private LinearLayout ll_root;
    private LayerStandardTitleView vTitleView;

    private ImageView iv_phone_ico;
    private LinearLayout ll_phone_number;
    private EditText et_phone;
    private ImageView iv_phone_del;

    private ImageView iv_code_ico;
    private LinearLayout ll_verification_code;
    private EditText et_verification_code;
    private Button btn_get;

    private Button btn_login;
    private TextView tv_qq;
    private TextView tv_wechat;
    private RelativeLayout rlThirdLogin;

    /**
     * Stays null when no top activity exists during initData, so every call through it is
     * null-checked and silently skipped.
     */
    @Nullable
    private LoginPresent mPresent;

    private MirrorNumberKeyboardView vNumberKeyboard;

    private View vPrivacyPolicy;
    private TextView vPrivacyPolicyTextView;
    private CheckBox vPrivacyPolicyCheckBox;

    /**
     * Held weakly so this layer does not keep the caller's callback alive; read only through
     * getShadeActionCallback.
     */
    private WeakReference<PersonalShadeActionCallback> mShadeActionReference;

    public StringBean mStringBean;

    public MirrorLoginLayer() {
    }

    @Override
    public int getLayoutId() {
        // The orientation is checked when the layout is requested, so landscape and portrait use
        // separate layouts with the same view ids.
        return OrientationManager.get().isLand(getContext())
                ? R.layout.layer_login_land : R.layout.layer_login_port;
    }


    @Override
    public void onCreate(@NonNull View view) {
        // initView must come first because initData writes into the views it binds, and
        // registListener runs last so the focus listener is not yet attached while initData sets
        // the initial focus.
        super.onCreate(view);
        initView(view);
        initData();
        registListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mPresent != null) {
            mPresent.resume();
        }
        // Tells the wake-word presenter that this page is now in front, so the biz types below
        // take effect.
        MVWPresenter.getInstance().updatePageDomain();

        // Posting defers the measurement until after layout, when the global visible rects are
        // real; the result is only logged.
        tv_qq.post(() -> {
            Rect qqRect = new Rect();
            tv_qq.getGlobalVisibleRect(qqRect);
            Rect wechatRect = new Rect();
            tv_wechat.getGlobalVisibleRect(wechatRect);
            L.d(TAG(), "onPostCreate() -> qqRect: " + qqRect + " wechatRect: " + wechatRect);
        });
    }

    @Override
    public void onResumeAttach() {
        super.onResumeAttach();
        // The activated flag serves as the record of which input box was last in use, so focus is
        // returned to that box when the layer reattaches.
        if (ll_phone_number.isActivated()) {
            ll_phone_number.requestFocus();
        } else if (ll_verification_code.isActivated()) {
            ll_verification_code.requestFocus();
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
    public void onDestroy() {
        super.onDestroy();
        if (mPresent != null) {
            mPresent.destroy();
        }
        // Removes the IM callback added in initImAction so the layer stops receiving online
        // results after it is gone.
        ImDispatcher.get().unRegisteImCallback(callback);
        SytarenDialogUtil.dismiss();

        // When no token is stored as the layer closes, the login did not finish, and listeners get
        // code 15; a successful login sends 11 from saveLoginResponse.
        if (TextUtils.isEmpty(Accounts.getToken(getContext()))) {
            PersonalInfoChangeManager.get().notifyChange(15);
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to -1 when the key is absent; without any bundle the field keeps its
            // initial 0, and both values lead to popSelf after a successful login.
            mLoginType = bundle.getInt("KEY_LOGIN_ACTION", -1);
            // For action 12 the game center layer is built up front, so saveLoginResponse can
            // replace this layer with it; if reflection fails, gameLayer stays null.
            if (mLoginType == 12) {
                try {
                    gameLayer = Layer.class.cast(GameCenterLayer.class.newInstance());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        // The delete icon is shown only while the phone field holds text.
        iv_phone_del.setVisibility(View.GONE);

        // A phone number saved earlier is filled in so the user only needs to enter a code.
        String num = SpUtil.getString(getContext(), PHONE_NUMBER_AUTH, "");
        if (!TextUtils.isEmpty(num)) {
            et_phone.setText(num);
            iv_phone_del.setVisibility(View.VISIBLE);
        } else {
            // With no saved number, focus and the highlight are set by hand, because
            // focusChangeListener is not registered until registListener runs.
            et_phone.requestFocus();
            ll_phone_number.setActivated(true);
            ll_verification_code.setActivated(false);
        }

        mStringBean = StringBean.getInstance(getContext());

        // LoginPresent needs the current activity, and no presenter is created without one.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            mPresent = new LoginPresent(this, activity);
        }
        initImAction();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);

        // Every themed drawable and color is reapplied on a theme switch; the first call is also
        // what styles the views initially.
        vNumberKeyboard.onThemeChange(theme);

        ll_phone_number.setBackground(theme.drawable(getContext(),
                R.drawable.theme_system_user_login_input_bg));
        iv_phone_ico.setImageDrawable(theme.drawable(getContext(),
                R.drawable.theme_ivi_personal_login_phone));
        et_phone.setTextColor(theme.color(R.color.c_t1));
        et_phone.setHintTextColor(theme.color(R.color.c_t7));
        GeneralUtil.setEditTextCursorDrawable(et_phone, theme.drawable(getContext(),
                R.drawable.theme_edittext_cursor));
        iv_phone_del.setImageDrawable(theme.drawable(getContext(),
                R.drawable.theme_ivi_personal_login_cancel));

        ll_verification_code.setBackground(theme.drawable(getContext(),
                R.drawable.theme_system_user_login_input_bg));
        iv_code_ico.setImageDrawable(theme.drawable(getContext(),
                R.drawable.theme_ivi_personal_login_password));
        et_verification_code.setTextColor(theme.color(R.color.c_t1));
        et_verification_code.setHintTextColor(theme.color(R.color.c_t7));
        GeneralUtil.setEditTextCursorDrawable(et_verification_code,
                theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
        btn_get.setTextColor(theme.color(R.color.c_navy));

        vPrivacyPolicyCheckBox.setBackground(theme.drawable(getContext(),
                R.drawable.theme_ivi_third_ic_checkbox));

        btn_login.setTextColor(theme.color(R.color.c_t3));
        btn_login.setBackground(theme.drawable(getContext(),
                R.drawable.theme_bg_radius_3_button));

        tv_qq.setTextColor(theme.color(R.color.theme_personal_login_password));
        tv_wechat.setTextColor(theme.color(R.color.theme_personal_login_password));

        // Within this class, only this call fills the consent text, so the text appears once a
        // theme is applied and picks up the current c_t1 color.
        setPrivacyPolicyText();
    }

    private void initView(View view) {
        ll_root = view.findViewById(R.id.ll_root);
        // Lets the root hold focus and consume clicks itself, so taps on empty areas are handled
        // by the root.
        ll_root.setFocusable(true);
        ll_root.setClickable(true);
        vTitleView = view.findViewById(R.id.title_view);

        ll_phone_number = (LinearLayout) view.findViewById(R.id.ll_phone_number);
        iv_phone_ico = (ImageView) view.findViewById(R.id.iv_phone_ico);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        iv_phone_del = (ImageView) view.findViewById(R.id.iv_phone_del);

        ll_verification_code = (LinearLayout) view.findViewById(R.id.ll_verification_code);
        iv_code_ico = (ImageView) view.findViewById(R.id.iv_code_ico);
        et_verification_code = (EditText) view.findViewById(R.id.et_verification_code);
        btn_get = (Button) view.findViewById(R.id.btn_get);

        btn_login = (Button) view.findViewById(R.id.btn_login);
        tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);

        vNumberKeyboard = view.findViewById(R.id.number_keyboard);
        rlThirdLogin = view.findViewById(R.id.rl_third_login);
        // On isMotoOrEasyRide devices the third-party row is hidden and the number keyboard keeps
        // whatever visibility the layout gives it; everywhere else both are shown.
        if (Config.isMotoOrEasyRide()) {
            rlThirdLogin.setVisibility(View.GONE);
        } else {
            rlThirdLogin.setVisibility(View.VISIBLE);
            vNumberKeyboard.setVisibility(View.VISIBLE);
        }

        // Both fields receive digits through vNumberKeyboard's action listener set in
        // registListener.
        MirrorNumberKeyboardView.hideEditTextKeyboard(et_phone);
        MirrorNumberKeyboardView.hideEditTextKeyboard(et_verification_code);

        // Returning false lets the EditText still handle the touch (focus, cursor); the listener
        // only hides the pop selection on press.
        et_phone.setOnTouchListener((view1, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                BacKMirrorTools.Companion.hidePopSelect(et_phone);
            }
            return false;
        });

        et_verification_code.setOnTouchListener((view1, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                BacKMirrorTools.Companion.hidePopSelect(et_verification_code);
            }
            return false;
        });

        vPrivacyPolicy = view.findViewById(R.id.ll_privacy_policy);
        vPrivacyPolicyCheckBox = (CheckBox) view.findViewById(R.id.cb_privacy_policy);
        vPrivacyPolicyTextView = (TextView) view.findViewById(R.id.tv_privacy_policy);
        // The consent row appears only when the context is an Activity; isAgreePrivacyPolicy uses
        // the same test, so without an Activity no consent is required.
        boolean needShowViews = getContext() instanceof Activity;
        vPrivacyPolicy.setVisibility(needShowViews ? View.VISIBLE : View.GONE);
        // isFord hides both third-party buttons but leaves their row visible.
        if (Config.isFord()) {
            tv_qq.setVisibility(View.GONE);
            tv_wechat.setVisibility(View.GONE);
        }

    }

    private void setPrivacyPolicyText() {
        vPrivacyPolicyTextView.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t1));
        vPrivacyPolicyTextView.setAutoLinkMask(Linkify.WEB_URLS);
        // LinkMovementMethod is required for the ClickableSpans added below to receive taps.
        vPrivacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Formats the two KeyConfig URLs into the href attributes of the two anchors in the
        // consent sentence.
        String htmlText = String.format("<html>我已阅读并同意<a href=%s>《用户协议》</a>和<a href=%s>《隐私政策》</a></html>",
                KeyConfig.get().getUserAgreement(), KeyConfig.get().getUserPrivacyPolicy());
        // Html.fromHtml turns each anchor into a URLSpan; copying into a builder makes the text
        // mutable so more spans can be added.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(Html.fromHtml(htmlText));
        URLSpan[] urlSpanArr = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
        // Each URLSpan range gets an extra ClickableSpan that opens its URL in a
        // NormalWebviewLayer on the layer stack; the lambda captures span so each link keeps its
        // own URL.
        for (URLSpan span : urlSpanArr) {
            int start = spannableStringBuilder.getSpanStart(span);
            int end = spannableStringBuilder.getSpanEnd(span);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", span.getURL());
                    LayerManager.get().add(new NormalWebviewLayer(), bundle);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The link color is read from the current theme each time the text is drawn,
                    // and the underline is removed.
                    ds.setColor(ThemeManager.get().getTheme().color(R.color.c_navy));
                    ds.setUnderlineText(false);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        vPrivacyPolicyTextView.setText(spannableStringBuilder);
        // A transparent highlight keeps a pressed link from showing a selection background.
        vPrivacyPolicyTextView.setHighlightColor(Color.TRANSPARENT);
    }

    public void registListener() {
        // The get-code button uses a touch-based listener that passes a single-tap flag through
        // getPhoneVertifyCode to clickBtnGet.
        btn_get.setOnTouchListener(new OnTouchClickListener() {
            @Override
            public void onSingleClick(View v, boolean isSingleTap) {
                MirrorLoginLayer.this.getPhoneVertifyCode(isSingleTap);
            }
        });
        // The login button and both third-party buttons use 1000 ms single-click listeners, so
        // repeated taps within that window are ignored.
        btn_login.setOnClickListener(mSingleClickListener); //点击登录
        tv_qq.setOnClickListener(mStandardClickListener);
        tv_wechat.setOnClickListener(mStandardClickListener);

        vNumberKeyboard.setActionListener(new MirrorNumberKeyboardView.OnActionListener() {
            @Override
            public void onNumberClick(String key) {
                // Digits go only to the focused field and are capped at 11 or 6; a key press with
                // neither field focused is dropped.
                if (et_phone.hasFocus()) {
                    MirrorNumberKeyboardView.onNumberClick(et_phone, PHONE_NUMBER_MAX, key);
                    iv_phone_del.setVisibility(View.VISIBLE);
                } else if (et_verification_code.hasFocus()) {
                    MirrorNumberKeyboardView.onNumberClick(et_verification_code, VERIFY_CODE_MAX, key);
                }
            }

            @Override
            public void onDeleteClick() {
                // After a delete, the phone delete icon is shown or hidden according to the
                // remaining length, so clearing the last digit hides it.
                if (et_phone.hasFocus()) {
                    MirrorNumberKeyboardView.onDeleteClick(et_phone);
                    if (et_phone.getText().length() == 0){
                        iv_phone_del.setVisibility(View.GONE);
                    } else {
                        iv_phone_del.setVisibility(View.VISIBLE);
                    }
                } else if (et_verification_code.hasFocus()) {
                    MirrorNumberKeyboardView.onDeleteClick(et_verification_code);
                }
            }

            @Override
            public void onDeleteLongClick() {

            }
        });

        iv_phone_del.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                et_phone.setText("");
                et_phone.requestFocus();
                // Calling the listener directly keeps the phone box highlighted even when et_phone
                // already had focus, in which case requestFocus fires no focus change.
                focusChangeListener.onFocusChange(et_phone, true);
                iv_phone_del.setVisibility(View.GONE);
                et_phone.requestFocus();
            }
        });

        et_phone.setOnFocusChangeListener(focusChangeListener);
        et_verification_code.setOnFocusChangeListener(focusChangeListener);
        vTitleView.setOnTitleBackClickListener(() -> onClickTopLeftButton());
    }

    /**
     * Keeps exactly one input box activated; focus loss is ignored, so the highlight moves only
     * when the other field gains focus.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (view.getId() == R.id.et_phone && hasFocus) {
                ll_phone_number.setActivated(true);
                ll_verification_code.setActivated(false);
            } else if (view.getId() == R.id.et_verification_code && hasFocus) {
                ll_phone_number.setActivated(false);
                ll_verification_code.setActivated(true);
            }
        }
    };

    /**
     * Reused across attempts: clickBtnLogin overwrites the phone and code each time, but sets the
     * login type only when it is empty, so a type already present is kept.
     */
    private LoginRequest mLoginRequest = new LoginRequest();
    private LoginRequestOnSdk mLoginResponseOnSdk = new LoginRequestOnSdk();
    private LoginTalkRequest loginTalkRequest = new LoginTalkRequest();

    @Override
    public LoginRequest getmLoginRequest() {
        return mLoginRequest;
    }

    /**
     * Replaces the request and submits it to the presenter at once, with none of the phone or code
     * length checks in clickBtnLogin.
     */
    @Override
    public void setmLoginRequest(LoginRequest mLoginRequest) {
        L.d(TAG(), "setmLoginRequest");
        this.mLoginRequest = mLoginRequest;
        if (mPresent != null) {
            mPresent.clickBtnLogin(mLoginRequest);
        }
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        et_phone.setText(phoneNum);
    }

    @Override
    @NonNull
    public String getPhoneNum() {
        return et_phone.getText().toString();
    }

    @Override
    public boolean clickBtnGet(boolean isSingleTap) {
        // Checks run in order (network, empty number, number pattern); the first failure shows its
        // toast and returns false, which keeps getPhoneVertifyCode from moving focus.
        if (getContext() != null && !NetUtils.isOpenNetWork(getContext())) {
            MToast.show(R.string.stander_network_avoid);
            return false;
        }
        if (StringUtils.isEmpty(getPhoneNum())) {
            MToast.show(mStringBean.system_user_login_text_please_input_phone);
            return false;
        }
        // The pattern check needs the presenter; if mPresent is null a non-empty number passes and
        // the method returns true without any request.
        if (mPresent != null && !mPresent.isMatcher(getPhoneNum())) {
            MToast.show(mStringBean.system_user_login_text_erro_phone_number);
            return false;
        }
        if (mPresent != null) {
            mPresent.getRegularExpression(true);
        }
        return true;
    }

    @Override
    public void setBtnGetNotClick() {
        btn_get.setEnabled(false);
    }

    @Override
    public void setBtnGetCanClick() {
        btn_get.setEnabled(true);
    }

    @Override
    public void setCountDown(String second) {
        Theme theme = ThemeManager.get().getTheme();
        // The presenter passes either the get-code label or countdown text; the label resets the
        // button to the mirror-specific text in c_navy, and anything else, such as "30s", is shown
        // as is in c_t2.
        if (TextUtils.equals(mStringBean.system_user_login_text_get, second)) {
            btn_get.setText(getContext().getString(R.string.system_user_login_text_get_mirror));
            btn_get.setTextColor(theme.color(R.color.c_navy));
        } else {
            btn_get.setText(second);
            btn_get.setTextColor(theme.color(R.color.c_t2));
        }
        // Gravity is set on every update so both the label and the countdown text stay
        // right-aligned.
        btn_get.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }


    @Override
    public void setLoginBtnNotClick() {
        btn_login.setEnabled(false);
    }

    @Override
    public void setLoginBtnCanClick() {
        btn_login.setEnabled(true);
    }

    @Override
    public void setVerificationCode(String code) {
        et_verification_code.setText(code);
    }

    @Override
    @NonNull
    public String getVertifyCode() {
        return et_verification_code.getText().toString();
    }

    //点击登录
    @Override
    public void clickBtnLogin() {
        String phoneNum = getPhoneNum();
        // Rejects empty or short numbers, for example a 10-digit entry; since keyboard input stops
        // at 11, typed numbers pass only at exactly 11 digits.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
            MToast.show(R.string.tpl_verify_valid_number);
            return;
        }
        String phoneCode = getVertifyCode();
        // An empty code and a code under six digits show different messages; for example "1234"
        // gets valid_code_error.
        if (phoneCode.length() <= 0) {
            MToast.show(R.string.tpl_verify_valid_code);
            return;
        } else if (phoneCode.length() < 6) {
            MToast.show(R.string.valid_code_error);
            return;
        }
        //校验成功则执行正常业务流程
        if (TextUtils.isEmpty(mLoginRequest.getLogin_type())) {
            mLoginRequest.setLogin_type("PHONE");
        }
        mLoginRequest.setPhone_num(phoneNum);
        mLoginRequest.setSms_password(phoneCode);
        if (mPresent != null) {
            mPresent.clickBtnLogin(mLoginRequest);
        }
    }

    /**
     * 点击第三方登录，微信、QQ
     */
    @Override
    public void clickThridLogin(SharePlatform platformType) {
        if (mPresent != null) {
            mPresent.clickThridLogin(platformType);
        }
    }

    @Nullable
    private PersonalShadeActionCallback getShadeActionCallback() {
        // Returns null when setShadeAction was never called or when the callback has been garbage
        // collected.
        return mShadeActionReference != null ? mShadeActionReference.get() : null;
    }

    @Override
    public void saveLoginResponse(boolean status) {
        L.d(TAG(), "save login response:" + status);
        // The progress view is dismissed before status is checked, so it also closes when the
        // login fails.
        hideProgress();
        if (status) {
            L.d(TAG(), "mLoginType = " + mLoginType);
            PersonalShadeActionCallback callback = getShadeActionCallback();
            // Action 1 replaces this layer with the room list only when no shade callback exists,
            // and a failed replace is logged; action 12 replaces it with gameLayer from initData;
            // any other value pops this layer.
            if (mLoginType == 1) {
                if (callback == null) {
                    try {
                        LayerManager.get().replace(RoomListLayer.class);
                    } catch (Exception e) {
                        L.e(TAG(), e);
                    }
                }
            } else if (mLoginType == 12) {
                LayerManager.get().replace(gameLayer);
            } else {
                popSelf();
            }
            // After navigation, listeners get change code 11, a "syncMusicCollection" event goes
            // out on the default EventBus and the home user icon is refreshed if a home callback
            // exists.
            PersonalInfoChangeManager.get().notifyChange(11);
            EventBus.getDefault().post("syncMusicCollection");
            IKTHomeCallBackmanager.IKTHOmeCallBack ikthOmeCallBack = IKTHomeCallBackmanager.Companion.getInstance().getIkthOmeCallBack();
            if (ikthOmeCallBack != null)
                ikthOmeCallBack.refreshHomeUserIcon();
            // The shade callback gets this layer's original arguments, so with action 1 it is the
            // callback, rather than this layer, that chooses what happens next.
            if (callback != null) {
                callback.onExecute(getArguments());
            }
        }
    }

    @Override
    @NonNull
    public String getArgument() {
        // Falls back to "LoginFragment" when the preference has never been written.
        return SpUtil.getString(getContext(), "WhichFragmentFrom", "LoginFragment");
    }

    /**
     * 显示加载的视图
     */
    @Override
    public void showProgress() {
        MirrorLoadingUtils.show(getContext());
    }

    @Override
    public void hideProgress() {
        MirrorLoadingUtils.dismiss();
    }

    @Override
    public void onClickTopLeftButton() {

        // The origin read here is only logged and does not affect the back handling.
        String from = SpUtil.getString(getContext(), "WhichFragmentFrom", "LoginFragment");
        L.i(TAG(), "WhichFragmentFrom:" + from);


        // The phone-login analytics event is sent on back only while no third-party button has
        // passed its checks.
        if (isPhoneNumberLogin) {
            MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.PERSON_CENTER_CLICK_PHONE_NUMBER_LOGIN.toString());
        }
        LayerManager.get().pressMirrorBack();
    }

    private void popSelf() {
        LayerManager.get().pop();
    }

    @Override
    public void setTopTitle() {

    }

    public void setShadeAction(@Nullable PersonalShadeActionCallback shadeAction) {
        // Wraps even a null callback, so getShadeActionCallback also returns null in that case.
        mShadeActionReference = new WeakReference<>(shadeAction);
    }

    /**
     * Starts true and is set false once a third-party button passes its consent and install
     * checks.
     */
    private boolean isPhoneNumberLogin = true;

    private Layer gameLayer;

    /**
     * 0 stays in place when the layer has no arguments; saveLoginResponse sends 0 to popSelf.
     */
    private int mLoginType = 0;


    /**
     * 获取手机验证码
     */
    private void getPhoneVertifyCode(boolean isSingleTap) {
        // Focus moves to the code field only when clickBtnGet accepts the number, and the focus
        // listener then moves the highlight there.
        if (clickBtnGet(isSingleTap)) {
            et_verification_code.requestFocus();
        }
    }

    @NonNull
    private final OnSingleClickListener mSingleClickListener = new OnSingleClickListener(1000) {
        @Override
        public void onSingleClick(View view) {
            if (view == btn_login) {   //点击登录
                if (isAgreePrivacyPolicy()) {
                    if (!NetUtils.isOpenNetWork(getContext())) {
                        MToast.show(R.string.stander_network_avoid);
                        return;
                    }
                    MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.PERSON_CENTER_CLICK_PHONE_NUMBER_LOGIN.toString());
                    MirrorLoginLayer.this.clickBtnLogin();
                } else {
                    MToast.show(MirrorLoginLayer.this.getContext(), R.string.please_agree_privacy_policy_by_login);
                }
            }
        }
    };

    @NonNull
    private final OnSingleClickListener mStandardClickListener = new OnSingleClickListener(1000) {
        @Override
        public void onSingleClick(View view) {
            if (view == tv_wechat) {
                if (isAgreePrivacyPolicy()) {
                    // The install check comes after consent, and isPhoneNumberLogin changes only
                    // once both checks pass.
                    if (!WechatUtil.isWechatInstalled()) {
                        MToast.show(getContext(), "手机未安装微信");
                        return;
                    }
                    isPhoneNumberLogin = false;
                    MirrorLoginLayer.this.clickThridLogin(SharePlatform.WEIXIN);
                } else {
                    MToast.show(getContext(), R.string.please_agree_privacy_policy_by_login);
                }

            } else if (view == tv_qq) {
                if (isAgreePrivacyPolicy()) {
                    // The QQ path uses the same order as the other platform: consent, then install
                    // check, then the login request.
                    if (!WechatUtil.isQQInstalled()) {
                        MToast.show(getContext(), "手机未安装QQ");
                        return;
                    }
                    isPhoneNumberLogin = false;
                    MirrorLoginLayer.this.clickThridLogin(SharePlatform.QQ);
                } else {
                    MToast.show(getContext(), R.string.please_agree_privacy_policy_by_login);
                }
            }
        }
    };

    private void initImAction() {
        ImDispatcher.get().registeImCallback(callback);
    }

    private boolean isAgreePrivacyPolicy() {
        // True when the consent row is hidden (the context is not an Activity); otherwise the
        // checkbox must be checked.
        return !(getContext() instanceof Activity) || vPrivacyPolicyCheckBox.isChecked();
    }

    @NonNull
    private SafeImCallback callback = new SafeImCallback() {
        @Override
        public void onReqConnect(@NonNull IResult result, String registeId) {
            // A failed connect request leads to no action here.
            if (!result.isOk()) {
                // do nothing
            }
        }

        @Override
        public void onSelfOnline(@NonNull IResult result, IRoom currentRoom, int success) {
            // Results whose success flag is not 1 are ignored whatever result reports; a
            // successful self-online switches to the map.
            if (success != 1) {
                return; // do nothing
            }
            if (result.isOk()) {
                // 上线成功切换到地图页面
                MapSwitchManager.get().toMap();
            } else {
                String tips = "";
                // Codes -1 and -2 stay silent; -5, -10 and -11 prefer the server's errMsg and fall
                // back to a string resource; any other code shows the generic network error. For
                // example, -10 with an empty errMsg shows im_over_max.
                switch (result.errCode) {
                    case -1:
                    case -2:
                        tips = "";
                        break;
                    case -5: // 房间不存在
                        tips = TextUtils.isEmpty(result.errMsg) ? getContext().getString(R.string.im_room_do_not_exist) : result.errMsg;
                        break;
                    case -10: // 房间已超过最大数量
                        tips = TextUtils.isEmpty(result.errMsg) ? getContext().getString(R.string.im_over_max) : result.errMsg;
                        break;
                    case -11:
                        tips = TextUtils.isEmpty(result.errMsg) ? getContext().getString(R.string.im_over_max_person) : result.errMsg;
                        break;
                    default:
                        tips = getContext().getString(R.string.im_network_error);
                        break;
                }
                if (!TextUtils.isEmpty(tips)) {
                    CToast.show(tips);
                }
            }
        }

    };

    @Nullable
    @Override
    public String[] getBizTypes() {
        // Registers this page under one voice business type.
        return new String[]{"usercenter_login"};
    }

    @Override
    public void loginResult(boolean success) {

    }

    @Override
    public boolean mvwSuccess(String orgText, IProcessInterceptor interceptor) {
        L.e(TAG(), "text = " + orgText);
        // A recognized back command is posted to the title view, which runs its back action as a
        // click would, and returning true marks the text as consumed.
        if (ITxzController.BACK.matcher(orgText).matches()) {
            vTitleView.post(() -> vTitleView.performBack());
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public List<String> getMvwWords() {
        // Returning null means this page adds no wake words of its own.
        return null;
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public String TAG() {
        // The same constant serves as the log tag and as the statistics name in
        // getStatFriendlyName.
        return "MirrorLoginLayer";
    }

}
