/*
 * Builds the personal center screen: it binds the layout views, fills the user header (avatar,
 * nickname, level, id, sign-in state, integral) from values stored through SpUtil, and routes taps
 * on rows and grid cells to other fragments through ActivityBridge. Network calls for user info,
 * sign-in and update checks write their results back into SpUtil and then refresh the widgets on
 * the main thread. PersonalInfoChangeManager pushes numeric refresh codes into onRefresh, and
 * PersonalMessageCenterHelper pushes the unread count into updateMessageNum. A worker thread
 * animates the version-check label by posting message codes to UpdateHandler, and the shared bStop
 * flag ends that animation. assignViews must run before registListener, doAction and
 * onThemeChanged, because all three dereference the views it binds.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.trinea.android.common.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.lang.ref.WeakReference;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.TrueMirrorPayManager;
import net.fennora.sytaren.common.UpdateApk;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.home.IKTHomeCallBackmanager;
import net.fennora.sytaren.common.httpapi.BaseJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.ToastHttpCodeMessage;
import net.fennora.sytaren.common.httpapi.api.CheckUpdate;
import net.fennora.sytaren.common.httpapi.api.SignIn;
import net.fennora.sytaren.common.httpapi.api.UserInfo;
import net.fennora.sytaren.common.httpapi.request.SignInRequest;
import net.fennora.sytaren.common.httpapi.request.UserInfoRequest;
import net.fennora.sytaren.common.httpapi.response.AfterEntity;
import net.fennora.sytaren.common.httpapi.response.CheckUpdateResponse;
import net.fennora.sytaren.common.httpapi.response.SignInResponse;
import net.fennora.sytaren.common.httpapi.response.UserInfoResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.h5.H5Constant;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.adapter.PersonalCenterGVAdapter;
import net.fennora.sytaren.system.footmark.ui.UserFootMarkFragment;
import net.fennora.sytaren.system.footmark.ui.UserRankingFragment;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.fragment.SettingsNewFragment;
import net.fennora.sytaren.system.inter.SystemCenterMessageNumListener;
import net.fennora.sytaren.system.pay.BasePro;
import net.fennora.sytaren.system.pay.ConnectPro;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.system.pay.fragment.H5PersonalPayFragment;
import net.fennora.sytaren.system.present.impl.PersonalMessageCenterHelper;
import net.fennora.sytaren.system.view.fragment.AboutFragment;
import net.fennora.sytaren.system.view.fragment.imp.OfflineMapFragment;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.GlideRoundImageViewTarget;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public final class PersonalCenterFragment extends BaseSystemFragment implements SystemCenterMessageNumListener
        , PersonalInfoChangeManager.RefreshListener, OnThemeChangedListener {

    /**
     * Log tag for every L.e call here, and the value getSelfTag returns.
     */
    public static final String TAG = "PersonalCenterFragment";

    /**
     * Message code for UpdateHandler that launches the package installer on update.apk in the
     * download directory.
     */
    public static final int UPDATE_LOCAL_NEW_APK = 10;
    /**
     * Message code that stops the dot animation and shows the installed version name.
     */
    public static final int VERSION_NORMAL = 0;
    public static final int VERSION_UPDATE = 1;
    /**
     * Iteration cap for the showDot loop. At 200 ms per step, 50 steps give at most about 10
     * seconds of animation before the label is reset.
     */
    public static final int VERSION_UPDATE_MAX_TIMES = 50;
    public static final int VERSION_UPDATE_MAX_DOTNUM = 3;
    /**
     * showDot sends i % 4 + 2, so these four codes must stay consecutive from 2. For example, i =
     * 0 gives 2 (one dot), 1 gives 3, 2 gives 4, 3 gives 5 (no dot), and i = 4 starts again at 2.
     */
    public static final int VERSION_UPDATE_ONE_DOT = 2;
    public static final int VERSION_UPDATE_TWO_DOT = 3;
    public static final int VERSION_UPDATE_THR_DOT = 4;
    public static final int VERSION_UPDATE_NO_DOT = 5;

    private LinearLayout llRoot;
    private FrameLayout flPresenalMessage;
    private TextView tvPersonalMessage;
    private ImageView vBack;
    private TextView tvTitle;
    private RelativeLayout rlHeaderTop;
    public LinearLayout mRlName;
    public ImageView mCiUserIcon;
    public TextView mTvNickName;
    public TextView mTvIntegralDes;
    private LinearLayout mRlJifen;
    public RelativeLayout mRlSignIn;
    public ImageView mIvSignIn;
    public TextView mTvSignInDes;
    public TextView mTvLevel;
    public ImageView mLvImg;
    public TextView mTvId;
    public TextView mTvCredit;
    public RelativeLayout mRlRight;
    public GridView mGvRight;
    private RelativeLayout rlUseHelp;
    private TextView tvUseHelpTitle;
    private RelativeLayout rlSystemSettings;
    private TextView tvSystemSettings;
    private RelativeLayout rlSystemUpdate;
    private TextView tvSystemUpdate;
    private TextView tvSystemUpdateVersion;
    private RelativeLayout rlSystemFeedback;
    private TextView tvSystemFeedback;
    private RelativeLayout rlSystemContactUs;
    private TextView tvSystemContactUs;
    private RelativeLayout rlSystemAbout;
    private TextView tvSystemAbout;
    /**
     * Replaced with a new instance on every onSetAdapter call. It stays null until the first call,
     * which is why onThemeChanged checks it.
     */
    @Nullable
    private PersonalCenterGVAdapter adapter;
    /**
     * setNickName cuts the name to this length only when its text length is over 14, then appends
     * an ellipsis.
     */
    private static final int MAX_NICK_NAME_LEN_FOR_PORTRAIT = 7;//头像右侧昵称最大长度

    /**
     * Created anew on each successful update check that finds no download already running.
     */
    @Nullable
    private UpdateApk mUpdateApk;
    private UpdateHandler mUPdateHandler;
    @Nullable
    public PersonalInfoChangeManager receiver;
    /**
     * Held weakly so this fragment does not keep the back-button callback alive. It is null until
     * setShadeAction is called.
     */
    private WeakReference<PersonalShadeActionCallback> mShadeActionReference;//点击返回按钮的回调

    /**
     * Undoes the listener registration made in onCreateView, and resets the "isRoomInfoCleared"
     * key to a single space, the same default that onBackPressed reads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PersonalInfoChangeManager.get().removeListener(this);
        SpUtil.put(mActivity, "isRoomInfoCleared", " ");
    }

    /**
     * Registers for personal info changes before the base class inflates the view, so refresh
     * codes can arrive early. onRefresh therefore checks mActivity, and for a full rebuild also
     * isAdded, before touching views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PersonalInfoChangeManager.get().addListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_center;
    }

    /**
     * Views are bound first because every later step reads them. resetAvtorAndIntegral sets the
     * login-dependent visibility, the handler must exist before VERSION_NORMAL is sent to show the
     * installed version, and initConfigView runs last so the build configuration can override the
     * visibility set earlier.
     */
    @Override
    public void assignViews(@NonNull View mRootView) {
        llRoot = mRootView.findViewById(R.id.ll_root);
        vBack = mRootView.findViewById(R.id.iv_system_back);
        tvTitle = mRootView.findViewById(R.id.tv_title);

        flPresenalMessage = mRootView.findViewById(R.id.fl_presenal_message);
        tvPersonalMessage = mRootView.findViewById(R.id.tv_presenal_message);
        rlHeaderTop = mRootView.findViewById(R.id.rl_header_top);
        mRlName = mRootView.findViewById(R.id.rl_name);
        mCiUserIcon = mRootView.findViewById(R.id.ci_user_icon);
        mTvNickName = mRootView.findViewById(R.id.tv_nick_name);
        mTvIntegralDes = mRootView.findViewById(R.id.tv_integral_des);
        mRlJifen = mRootView.findViewById(R.id.rl_jifen);
        mRlSignIn = mRootView.findViewById(R.id.rl_sign_in);
        mIvSignIn = mRootView.findViewById(R.id.iv_sign_in);
        mTvSignInDes = mRootView.findViewById(R.id.tv_sign_in_des);
        mTvLevel = mRootView.findViewById(R.id.tv_level);
        mLvImg = mRootView.findViewById(R.id.level_img);
        mTvId = mRootView.findViewById(R.id.tv_id);
        mTvCredit = mRootView.findViewById(R.id.tv_sign_in_credit);
        mRlRight = mRootView.findViewById(R.id.rl_right);
        mGvRight = mRootView.findViewById(R.id.gv_system);
        rlUseHelp = mRootView.findViewById(R.id.rl_use_help);
        tvUseHelpTitle = mRootView.findViewById(R.id.tv_use_help_title);
        rlSystemSettings = mRootView.findViewById(R.id.rl_system_settings);
        tvSystemSettings = mRootView.findViewById(R.id.tv_system_settings);
        rlSystemUpdate = mRootView.findViewById(R.id.rl_system_update);
        tvSystemUpdate = mRootView.findViewById(R.id.tv_system_update);
        tvSystemUpdateVersion = mRootView.findViewById(R.id.tv_system_update_version);
        rlSystemFeedback = mRootView.findViewById(R.id.rl_system_feedback);
        tvSystemFeedback = mRootView.findViewById(R.id.tv_system_feedback);
        rlSystemContactUs = mRootView.findViewById(R.id.rl_contact_us);
        tvSystemContactUs = mRootView.findViewById(R.id.tv_contact_us);
        rlSystemAbout = mRootView.findViewById(R.id.rl_system_about);
        tvSystemAbout = mRootView.findViewById(R.id.tv_system_about);

        resetAvtorAndIntegral();
        mUPdateHandler = new UpdateHandler(this);
        mUPdateHandler.sendEmptyMessage(VERSION_NORMAL);
        initConfigView();
    }

    /**
     * When showSign() is true, meaning Config is not the stand variant, the sign-in row, integral
     * text and level are hidden. In the isFord variant the header and grid are hidden too and the
     * title becomes the settings string. The contact row and message badge appear only in the
     * stand variant. onLayoutChange then collapses the integral container if nothing inside it is
     * visible.
     */
    private void initConfigView() {
        if (showSign()) {
            showSign(false);
            showCredits(false);
        }
        if (Config.isFord()) {
            rlHeaderTop.setVisibility(View.GONE);
            mGvRight.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.setting));
        }
        if (Config.isStand()) {
            rlSystemContactUs.setVisibility(View.VISIBLE);
        } else {
            rlSystemContactUs.setVisibility(View.GONE);
            flPresenalMessage.setVisibility(View.GONE);
        }
        onLayoutChange();
    }

    /**
     * Detaches the unread-count listener, so the shared helper stops calling updateMessageNum once
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PersonalMessageCenterHelper helper = PersonalMessageCenterHelper.getInstance();
        helper.resetNumberListener();
        helper.onDestroy();
    }

    /**
     * Collapses the integral container only when both the sign-in row and the integral text are
     * GONE. An INVISIBLE child still counts as shown.
     */
    private void onLayoutChange() {
        if (mRlSignIn.getVisibility() == View.GONE && mTvIntegralDes.getVisibility() == View.GONE) {
            mRlJifen.setVisibility(View.GONE);
        } else {
            mRlJifen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the integral and level only when this is requested and a token exists. Otherwise both
     * are hidden together.
     */
    private void showCredits(boolean isShow) {
        if (isShow && !TextUtils.isEmpty(Accounts.getToken(mActivity))) {
            mTvIntegralDes.setVisibility(View.VISIBLE);
            mTvLevel.setVisibility(View.VISIBLE);
        } else {
            mTvIntegralDes.setVisibility(View.GONE);
            mTvLevel.setVisibility(View.GONE);
        }
    }

    /**
     * The sign-in row appears only when this is requested and a login token exists.
     */
    private void showSign(boolean isShow) {
        if (isShow && !TextUtils.isEmpty(Accounts.getToken(mActivity))) {
            mRlSignIn.setVisibility(View.VISIBLE);
        } else {
            mRlSignIn.setVisibility(View.GONE);
        }
    }

    /**
     * Logged in: the sign-in row, integral and level are hidden when showSign() is true and shown
     * otherwise, the nickname takes the focus color, and the avatar loads. Logged out: any pending
     * Glide load into the icon is cleared so a late result cannot replace the placeholder, and the
     * placeholder is set as the background.
     */
    private void resetAvtorAndIntegral() {
        if (!TextUtils.isEmpty(getToken())) {
            if (showSign()) {
                mRlSignIn.setVisibility(View.GONE);
                mTvIntegralDes.setVisibility(View.GONE);
                mTvLevel.setVisibility(View.GONE);
            } else {
                mRlSignIn.setVisibility(View.VISIBLE);
                mTvIntegralDes.setVisibility(View.VISIBLE);
                mTvLevel.setVisibility(View.VISIBLE);

            }
            mTvNickName.setTextColor(getResources().getColor(R.color.C_Text_Focus));
            setAvatar();
        } else {
            mTvNickName.setTextColor(getResources().getColor(R.color.C_Text_Main));
            mTvIntegralDes.setVisibility(View.GONE);
            mRlSignIn.setVisibility(View.GONE);
            Glide.with(mContext).clear(mCiUserIcon);
            mCiUserIcon.setBackgroundResource(R.drawable.unlog_default);
        }
    }

    /**
     * True for every configuration except the stand variant. Callers hide sign-in, integral and
     * level when it returns true.
     */
    private boolean showSign() {
        return !Config.isStand();
    }

    /**
     * Returns the package versionName, not a numeric code. If the package lookup fails, it logs
     * the error and returns null, and the caller then leaves the label unchanged.
     */
    @Nullable
    private String getAppVersionCode(@NonNull PackageManager pm) {
        try {
            PackageInfo info = pm.getPackageInfo(mActivity.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, e);
        }
        return null;
    }

    /**
     * Every row shares one click listener that dispatches on the view id. The grid gets its own
     * item listener. Registration ends by fetching the server-side sign status.
     */
    @Override
    public void registListener() {
        vBack.setOnClickListener(mSingleClickListener);
        flPresenalMessage.setOnClickListener(mSingleClickListener);
        rlHeaderTop.setOnClickListener(mSingleClickListener);
        mRlSignIn.setOnClickListener(mSingleClickListener);
        mRlName.setOnClickListener(mSingleClickListener);
        mGvRight.setOnItemClickListener(itemSingleClickListener);
        rlUseHelp.setOnClickListener(mSingleClickListener);
        rlSystemSettings.setOnClickListener(mSingleClickListener);
        rlSystemUpdate.setOnClickListener(mSingleClickListener);
        rlSystemFeedback.setOnClickListener(mSingleClickListener);
        rlSystemContactUs.setOnClickListener(mSingleClickListener);
        rlSystemAbout.setOnClickListener(mSingleClickListener);
        getServerSignStatus();
    }

    /**
     * Dispatches on the clicked view id. The header and the name row both open rlLeftTopClick. Ids
     * with no branch are ignored.
     */
    @NonNull
    private final OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            int id = v.getId();
            if (id == R.id.rl_header_top || id == R.id.rl_name) {
                rlLeftTopClick();
            } else if (id == R.id.rl_sign_in) {
                rlSignInClick();
            } else if (id == R.id.rl_system_about) {
                aboutClick();
            } else if (id == R.id.rl_system_settings) {
                llSettingsClick();
            } else if (id == R.id.rl_system_feedback) {
                llFeedBackClick();
            } else if (id == R.id.rl_system_update) {
                updateClick();
            } else if (id == R.id.rl_contact_us) {
                ActivityBridge.getImpl().addFragment(new ContactUsFragment());
            } else if (id == R.id.iv_system_back) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } else if (id == R.id.fl_presenal_message) {
                rlMessageCenterClick();
            } else if (id == R.id.rl_use_help) {
                // The help page needs a network connection. Without one, only a toast is shown.
                if (NetUtils.isOpenNetWork(mContext)) {
                    ActivityBridge.getImpl().toEasyHelpFragment(0, mActivity.getString(R.string.user_help));
                } else {
                    CToast.show(net.fennora.sytaren.common.R.string.stander_network_avoid);
                }
            }
        }
    };

    /**
     * Shared by the showDot worker thread, which reads it, and UpdateHandler on the main thread,
     * which writes it. True ends the dot loop at its next check.
     */
    public boolean bStop = false;

    /**
     * Runs only when SpUtil reports a login. The success callback moves to the main thread, parses
     * the total distance into the static FootMarkUiHelper field, stores the sign flag, and then
     * redraws the sign icon from storage.
     */
    public void getServerSignStatus() {
        if (SpUtil.isOnLogin(getContext())) {
            HttpApiBase<UserInfoRequest, UserInfoResponse> userInfo = new UserInfo();
            UserInfoRequest request = new UserInfoRequest();
            userInfo.setBody(request);
            userInfo.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<UserInfoResponse>() {
                @Override
                public void onSuccess(@Nullable UserInfoResponse response, String message) {
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        if (response != null) {
                            try {
                                String total_distance = response.getUser_info().getTotal_distance();
                                // A null or empty distance keeps the previous static value. A
                                // non-numeric value throws, is logged, and also skips storing the
                                // sign flag on the next line.
                                if (total_distance != null && total_distance.length() > 0) {
                                    FootMarkUiHelper.totalNavigationDistance = Integer.parseInt(total_distance);
                                }
                                // Stored under "sign", which setIsSign and rlSignInClick read.
                                // setIsSign below runs even when the response is null, showing
                                // whatever value is already stored.
                                SpUtil.put(mActivity, "sign", response.getSign_in());
                            } catch (NumberFormatException e) {
                                L.e(TAG, e);
                            }
                        }

                        setIsSign();
                    });
                }

                @Override
                public void onFailure(Throwable throwable, String message) {
                    super.onFailure(throwable, message);
                }
            });
            userInfo.post();
        }
    }

    /**
     * The view update is posted to the badge's own view, so callers on any thread can use it. Zero
     * or negative hides the badge, and 5 shows "5".
     */
    public void setNotRead(int number) {
        if (tvPersonalMessage != null && isAdded()) {
            tvPersonalMessage.post(() -> {
                if (number <= 0) {
                    tvPersonalMessage.setVisibility(View.GONE);
                } else {
                    tvPersonalMessage.setVisibility(View.VISIBLE);
                    tvPersonalMessage.setText("" + number);
                }
            });
        }
    }

    /**
     * Resets the "roomListDestroyed" marker back to the single-space default, then notifies the
     * shade callback if it is still reachable. It returns false in every case.
     */
    @Override
    public boolean onBackPressed() {
        if ("roomListDestroyed".equals(SpUtil.getString(mActivity, "isRoomInfoCleared", " "))) {
            SpUtil.put(mActivity, "isRoomInfoCleared", " ");
        }
        PersonalShadeActionCallback shadeActionCallback = getShadeActionCallback();
        if (shadeActionCallback != null) {
            shadeActionCallback.onBack();
        }
        return false;
    }

    /**
     * isLogin runs first because, when there is no token, it clears the stored user info before
     * initWidget reads it. After that come the widgets, a fresh grid adapter, and a request for
     * the unread count.
     */
    @Override
    public void doAction() {
        isLogin();//这个不要删
        initWidget();
        onSetAdapter();
        loadMessageNotRead();
    }

    /**
     * Besides answering, this has a side effect: an empty token triggers
     * ToastHttpCodeMessage.clearUserInfo(false).
     */
    public boolean isLogin() {
        String token = getToken();
        boolean isLogin = false;
        if (TextUtils.isEmpty(token)) {
            ToastHttpCodeMessage.clearUserInfo(false);
        } else {
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * There are three outcomes: no token shows the logged-out image, a token without a stored
     * avatar URL shows the generic user icon, and otherwise Glide loads the URL into a rounded
     * target sized from dimen x150. Using the application context keeps the load outside this
     * fragment's lifecycle. The home screen icon is asked to refresh in every case.
     */
    public void setAvatar() {    //onRefresh中的0代表的是头像
        String avatar = SpUtil.getString(mFragmentActivity, "avatar", "");
        if (TextUtils.isEmpty(getToken())) {
            mCiUserIcon.setImageResource(R.drawable.unlog_default);
        } else if (TextUtils.isEmpty(avatar)) {
            mCiUserIcon.setImageResource(R.drawable.general_icon_im_user_circle);
        } else {
            // On load failure the logged-out image is shown. DiskCacheStrategy.ALL caches both the
            // source and the decoded result.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.unlog_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            GlideRoundImageViewTarget target = new GlideRoundImageViewTarget(mCiUserIcon, (int) mActivity.getResources().getDimension(R.dimen.x150), R.drawable.unlog_default);
            Glide.with(mActivity.getApplicationContext()).asBitmap()
                    .load(avatar)
                    .apply(options)
                    .into(target);
        }
        IKTHomeCallBackmanager.IKTHOmeCallBack ikthOmeCallBack = IKTHomeCallBackmanager.Companion.getInstance().getIkthOmeCallBack();
        if (ikthOmeCallBack != null) {
            ikthOmeCallBack.refreshHomeUserIcon();
        }
    }

    /**
     * Logged out always shows the login prompt text. If logged in but the stored name still equals
     * that prompt, the name becomes the fixed prefix plus the user id and is saved back so later
     * reads return it.
     */
    public void setNickName() {  //onRefresh中的1代表的是昵称
        String nick_name = SpUtil.getString(mFragmentActivity, "nick_name", mStringBean.system_user_login_text_login);
        if (TextUtils.isEmpty(Accounts.getToken(mContext))) {
            nick_name = mStringBean.system_user_login_text_login;
        } else if (mStringBean.system_user_login_text_login.equals(nick_name)) {
            nick_name = "车友" + Accounts.getUserId(mFragmentActivity);
            SpUtil.put(mActivity, "nick_name", nick_name);
        }
        String text = nick_name;
        // The length is measured by StringUtils.getTextLength. Over 14, the name is cut by
        // subStringChineseLen to MAX_NICK_NAME_LEN_FOR_PORTRAIT and "..." is appended.
        if (StringUtils.getTextLength(nick_name) > 14) {
            text = StringUtils.subStringChineseLen(nick_name, MAX_NICK_NAME_LEN_FOR_PORTRAIT) + "...";
        }
        mTvNickName.setText(text);
    }

    /**
     * An empty level makes the text and icon INVISIBLE, so they keep their space. Otherwise they
     * are GONE when showSign() is true, or shown as "LV " plus the value, so "3" gives "LV 3".
     */
    private void setLevel() {
        String level = SpUtil.getString(mFragmentActivity, "level", "");
        if (TextUtils.isEmpty(level)) {
            mTvLevel.setVisibility(View.INVISIBLE);
            mLvImg.setVisibility(View.INVISIBLE);
        } else {
            if (showSign()) {
                mTvLevel.setVisibility(View.GONE);
                mLvImg.setVisibility(View.GONE);
            } else {
                mTvLevel.setVisibility(View.VISIBLE);
                mLvImg.setVisibility(View.VISIBLE);
                mTvLevel.setText("LV " + level);
            }
        }
    }

    /**
     * The id is shown only while SpUtil reports a login. Shown ids are wrapped in parentheses, so
     * 42 gives "(42)". A missing id leaves the view INVISIBLE.
     */
    public void setId() {
        String id;
        if (SpUtil.isOnLogin(mFragmentActivity)) {
            id = Accounts.getUserId(mFragmentActivity);
        } else {
            id = "";
        }
        if (TextUtils.isEmpty(id)) {
            mTvId.setVisibility(View.INVISIBLE);
        } else {
            mTvId.setVisibility(View.VISIBLE);
            mTvId.setText("(" + id + ")");
        }
    }

    /**
     * A missing "sign" value defaults to "0", which is drawn as not yet signed.
     */
    public void setIsSign() {
        String isSign = SpUtil.getString(mFragmentActivity, "sign", "0");
        setIsSign(isSign);
    }

    /**
     * Only the exact string "0" shows the sign-in icon. Any other value, null included, shows the
     * signed icon.
     */
    public void setIsSign(String isSign) {
        if ("0".equals(isSign)) {
            mIvSignIn.setImageResource(R.drawable.sign);
        } else {
            mIvSignIn.setImageResource(R.drawable.signed);
        }
    }

    /**
     * Guarded because this also runs from refresh callbacks. A missing value shows as 0, as
     * "label: 0".
     */
    public void setIntegral() {
        if (isAdded() && mTvIntegralDes != null) {
            String integral = SpUtil.getString(mFragmentActivity, "integral", "0");
            mTvIntegralDes.setText(getString(R.string.system_user_login_text_integration) + ": " + integral);
        }
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it refreshes every header field from
     * storage in a fixed order.
     */
    public void initWidget() {
        if (!isAdded()) return;
        isLogin();//这个不要删
        setAvatar();
        setNickName();
        setLevel();
        setIsSign();
        setIntegral();
        setId();
    }

    /**
     * Logged in opens the details page. Otherwise it records where the login was started from
     * under "WhichFragmentFrom" and opens the login page.
     */
    public void rlLeftTopClick() {
        if (null != mFragmentActivity)
            if (isLogin()) {
                ActivityBridge.getImpl().addFragment(PersonalDetailsFragment.newInstance());
            } else {
                SpUtil.put(mFragmentActivity, "WhichFragmentFrom", "PersonalCenterFragment-clickLogin");
                ActivityBridge.getImpl().addFragment(new LoginFragment());
            }
    }

    /**
     * A stored "1" stops here with a toast, and no request is sent. On success the main thread
     * stores the signed flag and the reward's credits, experience and level, then redraws the
     * header. A failure changes nothing.
     */
    public void rlSignInClick() {//签到
        String isSign = SpUtil.getString(mFragmentActivity, "sign", "0");
        if ("1".equals(isSign)) {
            CToast.show(R.string.sign_finished);
            return;
        }
        HttpApiBase<SignInRequest, SignInResponse> signIn = new SignIn();
        SignInRequest request = new SignInRequest();
        request.setActions("signIn");
        signIn.setBody(request);
        signIn.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<SignInResponse>() {
            @Override
            public void onSuccess(@NonNull SignInResponse response, String message) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (null != response) {
                        SpUtil.put(mActivity, "sign", "1");
                        AfterEntity after = response.getUser_reward_info().getAfter();
                        SpUtil.put(mActivity, "integral", after.getCredits());
                        SpUtil.put(mActivity, "after_experience", after.getExperience());
                        SpUtil.put(mActivity, "level", after.getLevel());
                    }
                    initWidget();
                });
            }

            @Override
            public void onFailure(Throwable throwable, String message) {

            }
        });
        signIn.post();
    }

    //-----------------------连线模块--------------
    public void llCarLinkClick() {

    }

    //TPMS逻辑
    public void llTPMSScanClick() {
    }

    /**
     * Opens an app-scheme URI when a specific shop app package is installed, and an http URI
     * otherwise. Catching Throwable means a missing handler is only logged.
     */
    public void toShop() {
        Intent intent;
        intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url;
        if (BaseActivity.checkPackage(mActivity, "com.taobao.taobao")) {
            content_url = Uri.parse("taobao://shop.example/");
        } else {
            content_url = Uri.parse("http://shop.example/");
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(content_url);
        try {
            mActivity.startActivity(intent);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    // 足迹
    public void llFootPrintClick() {
        ActivityBridge.getImpl().addFragment(new UserFootMarkFragment());
    }

    //排行
    public void llRankingPrintClick() {
        ActivityBridge.getImpl().addFragment(new UserRankingFragment());
    }

    //离线地图
    public void llOfflineMapClick() {
        ActivityBridge.getImpl().addFragment(OfflineMapFragment.newInstance());
    }

    /**
     * Returns true after showing the no-network toast, so callers can return early.
     */
    private boolean ClickWhenNoWork() {
        if (!NetUtils.isOpenNetWork(mActivity)) {
            CToast.show(R.string.stander_network_avoid);
            return true;
        }
        return false;
    }

    //反馈
    public void llFeedBackClick() {
        ActivityBridge.getImpl().addFragment(FeedBack.newInstance());
    }

    //系统设置
    public void llSettingsClick() {
        ActivityBridge.getImpl().addFragment(new SettingsNewFragment());
    }

    // WRC
    public void llBuyHardwareClick() {
        if (ClickWhenNoWork()) {
            return;
        }
        ActivityBridge.getImpl().addFragment(new WrcBuyFragment());
    }

    public void llScanHardwareCLick() {
        ActivityBridge.getImpl().addFragment(new WrcMainFragment());
    }

    /**
     * Empty grid items are ignored. Otherwise the label is read from the cell's tv_item_name and
     * dispatched by its display text, so every branch depends on the grid showing strings equal to
     * mStringBean entries.
     */
    @NonNull
    private OnItemSingleClickListener itemSingleClickListener = new OnItemSingleClickListener() {
        @Override
        public void onItemSingleClick(AdapterView<?> parent, @NonNull View view, int position, long id) {
            if (TextUtils.isEmpty(adapter.getItem(position))) {
                return;
            }
            TextView tv = (TextView) view.findViewById(R.id.tv_item_name);
            mTitle = tv.getText().toString();
            clickGridViewItem(mTitle);
        }
    };
    /**
     * The last clicked grid label. clickGridViewItem compares against this field, which is set
     * just before each call.
     */
    private String mTitle;

    /**
     * The first matching label wins. Most labels use exact equality, while the tpms and vip
     * entries ignore case. A label with no match does nothing.
     */
    public void clickGridViewItem(String title) {
        if (mTitle.equals(mStringBean.taobao_shop)) {
            // 淘宝店
            toShop();
        } else if (mTitle.equals(mStringBean.my_foot_mark)) {
            // 我的足迹
            llFootPrintClick();
        } else if (mTitle.equals(mStringBean.milestone_ranking)) {
            // 里程排行
            llRankingPrintClick();
        } else if (mTitle.equals(mStringBean.off_map)) {
            // 离线地图
            llOfflineMapClick();
        } else if (mTitle.equals(mStringBean.car_conn)) {
            // 车联
            llCarLinkClick();
        } else if (mTitle.equals(mStringBean.suggestion_feedback)) {
            // 意见反馈
            llFeedBackClick();
        } else if (mTitle.equals(mStringBean.settings)) {
            // 设置
            llSettingsClick();
        } else if (mTitle.equals(mStringBean.system_buy_hardware)) {
            // 购买硬件
            llBuyHardwareClick();
        } else if (mTitle.equals(mStringBean.system_scan_hardware)) {
            // 硬件连接
            llScanHardwareCLick();
        } else if (mTitle.equalsIgnoreCase(mStringBean.tpms)) {
            // 胎压检测
            llTPMSScanClick();
        } else if(mTitle.equalsIgnoreCase(mStringBean.system_vip)){
            //车联VIP
            BaseActivity activity = mFragmentActivity ;
            // Logged in goes straight to the VIP page. Otherwise the login page opens with a
            // callback that calls toVipWeb after login, and a toast asks the user to log in first.
            if (SpUtil.isOnLogin(getContext())) {
                  toVipWeb();
            } else {
                if (activity != null) {
                    SpUtil.put(activity, "WhichFragmentFrom", "PersonalCenterFragment-clickVip");
                    LoginFragment loginFragment = new LoginFragment();
                    loginFragment.setOnLoginCallback(new LoginFragment.OnLoginCallback() {
                        @Override
                        public void loginResult(boolean isLogin) {
                        }

                        @Override
                        public void onLogin() {
                            toVipWeb();
                        }
                    });
                    ActivityBridge.getImpl().addFragment(loginFragment);
                    CToast.show(R.string.vip_login_first);
                } else {
                    L.e(TAG,"click toVipWeb mFragmentActivity null");
                }
            }
        }
    }

    /**
     * Needs a host activity and a network connection. If TrueMirrorPayManager enables its VIP, an
     * H5 pay page opens with the mirror URL and a non-empty pay hardware id. Otherwise the
     * purchase is handed to the ConnectPro from CustomChargeManger, if there is one.
     */
    private void toVipWeb(){
        if(mFragmentActivity == null){
            L.e(TAG,"toVipWeb mFragmentActivity null");
            return;
        }
        if (NetUtils.isOpenNetWork(mFragmentActivity)) {
            if(TrueMirrorPayManager.get().showTrueMirrorVip()){
                String payHardwareId = TrueMirrorPayManager.get().getPayHardwareId();
                if(payHardwareId == null  || payHardwareId.length() <= 0){
                    L.e(TAG,"payHardwareId null");
                    return;
                }
                String url = H5Constant.getRandomScreenMirrorUrl();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("mUid", payHardwareId);
                ActivityBridge.getImpl().addFragment(new H5PersonalPayFragment(), bundle);
            }else{
                ConnectPro carLinkVip = CustomChargeManger.getInstance().getConnectPro();
                if(carLinkVip != null){
                    carLinkVip.onPurchase(getContext(), 2, 1, BasePro.getSaveUUid());
                }
            }
        }else{
            CToast.show(getContext().getString(R.string.stander_network_avoid));
        }
    }

    //关于
    public void aboutClick() {
        AboutFragment aboutFragment = new AboutFragment();
        ActivityBridge.getImpl().addFragment(aboutFragment);
    }

    //更新
    public void updateClick() {
        // The update check starts only when GeneralUtil.isNetworkConnectToast returns true.
        if (GeneralUtil.isNetworkConnectToast(mContext)) {
            checkUpdate();
        }
    }

    /**
     * Opens the message center and has the shared helper update its visibility state.
     */
    public void rlMessageCenterClick() {
        ActivityBridge.getImpl().addFragment(new PersonalMessageCenterFragment());
        PersonalMessageCenterHelper.getInstance().updateVisiblity();
    }

    /**
     * The work is posted to the UI thread, and the method returns false immediately. Codes
     * handled: 0 avatar, 1 nickname, 9 level, 10 integral, and 14 sign plus integral. Code 13
     * first clears the message center and then falls into 11 and 12, which rebuild the whole
     * header, grid and container layout. Other codes are ignored.
     */
    @Override
    public boolean onRefresh(int type) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                switch (type) {
                    case 0:
                        setAvatar();
                        break;
                    case 1:
                        setNickName();
                        break;
                    case 9:
                        setLevel();
                        break;
                    case 10:
                        setIntegral();
                        break;
                    case 13:
                        PersonalMessageCenterHelper.getInstance().onClear();
                        // fall through
                    case 11:
                    case 12:
                        // Checked again inside the posted task, because the fragment may have been
                        // detached between posting and running.
                        if (!(mActivity == null || !isAdded())) {
                            resetAvtorAndIntegral();
                            initWidget();
                            onSetAdapter();
                            onLayoutChange();
                        }
                        break;
                    case 14:
                        setIsSign();
                        setIntegral();
                        break;
                    default:
                        break;
                }
            });
        }
        return false;
    }

    /**
     * Holds the fragment weakly. Each message is dropped when the fragment has been collected, the
     * message is null, or the fragment is not added.
     */
    public static class UpdateHandler extends WeakReferenceHandler<PersonalCenterFragment> {

        public UpdateHandler(PersonalCenterFragment reference) {
            super(reference);
        }

        @Override
        public void handleMessage(@Nullable Message msg) {
            PersonalCenterFragment mOuter = mWeakReferenceInstance.get();
            if (mOuter == null || msg == null || !mOuter.isAdded()) return;
            switch (msg.what) {
                // Starts the system installer on update.apk from the download directory, using the
                // APK MIME type.
                case UPDATE_LOCAL_NEW_APK:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(FileStorageManager.getDownloadDir(), "update.apk")),
                            "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mOuter.startActivity(intent);
                    break;
                // Setting bStop here ends any running showDot loop at its next check, and the
                // label returns to the current version name.
                case VERSION_NORMAL:
                    mOuter.bStop = true;
                    String version = mOuter.getAppVersionCode(mOuter.mActivity.getPackageManager());
                    if (!TextUtils.isEmpty(version)) {
                        mOuter.tvSystemUpdateVersion.setText(mOuter.getString(R.string.current_version_text) + version);
                    }
                    break;
                // Shows the base checking text, clears bStop, and starts the dot animation thread.
                case VERSION_UPDATE:
                    mOuter.tvSystemUpdateVersion.setText(R.string.about_check_update_statrt);
                    mOuter.bStop = false;
                    mOuter.showDot();
                    break;
                // Each dot step resets the base text and then appends a suffix padded to three
                // characters (".  ", ".. ", "..."), so the label width stays constant. Steps
                // arriving after bStop is set are ignored.
                case VERSION_UPDATE_ONE_DOT:
                    if (!mOuter.bStop) {
                        mOuter.tvSystemUpdateVersion.setText(R.string.about_check_update_statrt);
                        mOuter.tvSystemUpdateVersion.setText(mOuter.tvSystemUpdateVersion.getText() + ".  ");
                    }
                    break;
                case VERSION_UPDATE_TWO_DOT:
                    if (!mOuter.bStop) {
                        mOuter.tvSystemUpdateVersion.setText(R.string.about_check_update_statrt);
                        mOuter.tvSystemUpdateVersion.setText(mOuter.tvSystemUpdateVersion.getText() + ".. ");
                    }
                    break;
                case VERSION_UPDATE_THR_DOT:
                    if (!mOuter.bStop) {
                        mOuter.tvSystemUpdateVersion.setText(R.string.about_check_update_statrt);
                        mOuter.tvSystemUpdateVersion.setText(mOuter.tvSystemUpdateVersion.getText() + "...");
                    }
                    break;
                case VERSION_UPDATE_NO_DOT:
                    if (!mOuter.bStop) {
                        mOuter.tvSystemUpdateVersion.setText(R.string.about_check_update_statrt);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The listener is raw, so the response arrives as an Object and is cast before UpdateApk
     * checks it. The availability check runs on the callback thread, and only toasts and the label
     * reset move to the UI thread. Every outcome resets the label with VERSION_NORMAL.
     */
    private void checkUpdate() {
        HttpApiBase<Object, CheckUpdateResponse> checkUpdate = new CheckUpdate();
        checkUpdate.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {
            @Override
            public void onSuccess(@NonNull Object response, String message) {
                L.e(TAG, "onSuccess:" + response.toString());
                // A download already in progress short-circuits: the user is told, and no new
                // UpdateApk is created.
                if (isAdded() && UpdateApk.isDownloading()) {
                    mActivity.runOnUiThread(() -> {
                        CToast.show(R.string.about_loading);
                        mUPdateHandler.sendEmptyMessage(VERSION_NORMAL);
                    });
                } else {
                    if (mActivity != null) {
                        mUpdateApk = new UpdateApk(mActivity);
                        boolean isUpdateAvailable = mUpdateApk.checkUpdateContext((CheckUpdateResponse) response, true);
                        mActivity.runOnUiThread(() -> {
                            if (!isAdded()) return;
                            if (!isUpdateAvailable) {
                                CToast.show(R.string.about_already_update);
                            } else {
                                if (UpdateApk.isDownloading()) {
                                    CToast.show(R.string.about_start_downlaod_newAPk);
                                }
                            }
                            mUPdateHandler.sendEmptyMessage(VERSION_NORMAL);
                        });
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                L.e(TAG, "onFailure:throwable:" + throwable + message);
                if (isAdded()) {
                    mActivity.runOnUiThread(() -> {
                        mUPdateHandler.sendEmptyMessage(VERSION_NORMAL);
                        CToast.show(R.string.about_failure_check_update);
                    });
                }
            }
        });
        checkUpdate.post();
    }

    /**
     * 更新线程
     */
    public void showDot() {
        new Thread(() -> {
            for (int i = 0; i < VERSION_UPDATE_MAX_TIMES; i++) {
                if (bStop) {
                    break;
                }
                mUPdateHandler.sendEmptyMessage(i % 4 + 2);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }
            mUPdateHandler.sendEmptyMessage(VERSION_NORMAL);
        }, "showDot").start();
    }

    /**
     * Builds a new adapter each time, so a refresh picks up new grid content, and lays the grid
     * out in 4 columns.
     */
    public void onSetAdapter() {
        adapter = new PersonalCenterGVAdapter(mFragmentActivity);
        mGvRight.setAdapter(adapter);
        mGvRight.setNumColumns(4);
    }

    /**
     * Reads the token through the application instance, so it still works when the fragment has no
     * host activity.
     */
    @NonNull
    public String getToken() {
        return Accounts.getToken(MainApplication.getInstance());
    }

    /**
     * The listener is set before loading, so the count can reach updateMessageNum and from there
     * the badge.
     */
    public void loadMessageNotRead() {
        PersonalMessageCenterHelper helper = PersonalMessageCenterHelper.getInstance();
        helper.setNumListener(this);
        helper.onLoadNotRead();
    }

    @Override
    public void updateMessageNum(int number) {
        setNotRead(number);
    }

    /**
     * A null callback still creates a reference. getShadeActionCallback then returns null, and
     * onBackPressed skips the call.
     */
    public void setShadeAction(@Nullable PersonalShadeActionCallback callback) {
        mShadeActionReference = new WeakReference<>(callback);
    }

    @Nullable
    private PersonalShadeActionCallback getShadeActionCallback() {
        if (mShadeActionReference != null) {
            return mShadeActionReference.get();
        }
        return null;
    }

    /**
     * Reapplies the theme's background, row drawables, back icon and text colors to the bound
     * views. The adapter is notified so the grid cells rebind with the new theme.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        llRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        rlUseHelp.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        rlHeaderTop.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        rlSystemSettings.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        rlSystemUpdate.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        rlSystemFeedback.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        rlSystemContactUs.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        rlSystemAbout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
        tvTitle.setTextColor(theme.color(R.color.C_Text_Main));
        tvUseHelpTitle.setTextColor(theme.color(R.color.C_Text_Main));
        tvSystemSettings.setTextColor(theme.color(R.color.C_Text_Main));
        tvSystemUpdate.setTextColor(theme.color(R.color.C_Text_Main));
        tvSystemFeedback.setTextColor(theme.color(R.color.C_Text_Main));
        tvSystemAbout.setTextColor(theme.color(R.color.C_Text_Main));
        tvSystemContactUs.setTextColor(theme.color(R.color.C_Text_Main));
        tvSystemUpdateVersion.setTextColor(theme.color(R.color.C_Text_Scend));
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    @NonNull
    public String getSelfTag() {
        return TAG;
    }
}
