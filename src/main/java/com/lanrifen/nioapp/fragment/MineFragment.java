/*
 * Shows the signed-in user's profile screen: the header with avatar, nickname and intro, the
 * praise, publish, following and fans counters, the points total, the sign-in and answer buttons,
 * and entry rows that open other screens. Data reaches the views by two paths. The presenter calls
 * back through the IMineView methods, such as the user status, medal status and invitation
 * callbacks, and per-request HttpObserver callbacks do the rest. Event subscriptions made in
 * initListener react to login, logout, follow changes, key events and unread counts.
 * onVisibleUpdate re-issues the network loads when the screen resumes or becomes visible. initData
 * and initListener dereference view fields that only initView assigns, so they rely on initView
 * having run first.
 */
package com.lanrifen.nioapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.loader.ImageLoader;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.GrowingDataCommunity;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UserInfoBean;
import com.lanrifen.common.bean.UserStatusBean;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.communication.CommunicationRouter;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.utils.CarTypeIconUtils;
import com.lanrifen.common.utils.NavigationUtils;
import com.lanrifen.common.utils.PointRecordNavigator;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.NumberFormatUtils;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.QrScanActivity;
import com.lanrifen.nioapp.activity.SettingActivity;
import com.lanrifen.nioapp.presenter.MinePresenter;
import com.rentafen.car.charging.activity.ActiveChargeActionActivity;
import com.rentafen.car.charging.activity.ActiveChargeLaunchActivity;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;
import com.dalviren.community.activity.MessageActivity;
import com.dalviren.community.activity.MyOrderActivity;
import com.dalviren.community.activity.QuestionIntroductionActivity;
import com.dalviren.community.activity.QuestionMainActivity;
import com.dalviren.community.activity.SignInActivity;
import com.dalviren.community.activity.UserStatusActivity;
import com.dalviren.community.bean.AQStatusBean;
import com.dalviren.community.bean.ChargingPileModel;
import com.dalviren.community.bean.IntegralDetailBean;
import com.dalviren.community.bean.IntegralTipsResultBean;
import com.dalviren.community.bean.Invitation;
import com.dalviren.community.bean.MedalStatus;
import com.dalviren.community.bean.SignInWhether;
import com.dalviren.community.bean.UnReadNum;
import com.dalviren.community.iview.IMineView;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * description: 我的页面
 */
public class MineFragment extends BaseDetailFragment<MinePresenter> implements IMineView, View.OnClickListener {

    /**
     * Copied from the loaded user status and passed to SettingActivity when settings is opened; it
     * stays 0 until a status response has arrived.
     */
    public int registerDays;
    /**
     * Agent value from the last user status; when it is 2 the nickname gets the star icon and the
     * growth level icon is skipped.
     */
    public int userAgent = 0;

    /**
     * Charging entry, whose visibility comes from the charging pile response and which logout
     * hides; its clicks go through onClick because initView registers it with findClickView.
     */
    public LinearLayout chargeLayout;
    /**
     * Id of the first charging pile returned; while it is null, a tap on the charging entry opens
     * the launch screen instead of the action screen. A later response without an id leaves the
     * previous value in place.
     */
    public Integer chargingPileId;
    public ViewGroup loginStatusLayout;
    public ImageView avatarView;
    public TextView nicknameText;
    public TextView introText;
    public TextView pointNumberText;
    public ViewGroup userInfoLayout;
    public TextView loginText;

    public TextView praiseCountText;
    public TextView publishCountText;
    public TextView focusCountText;
    public TextView fansCountText;

    /**
     * Unit labels beside the four counters; each is hidden when the status response gives no unit
     * for it, and all are hidden on logout.
     */
    public TextView praiseUnitText;
    public TextView publishUnitText;
    public TextView focusUnitText;
    public TextView fansUnitText;
    public TextView inviteDriveText;
    public ImageView carOwnerIcon;
    public TextView signInButton;
    public TextView answerButton;
    /**
     * New key row and its divider, shown or hidden only by the key-available and key-cleared
     * events.
     */
    public RelativeLayout newKeyLayout;
    public View newKeyDivider;
    /**
     * Usable points as formatted by NumberFormatUtils, kept after each successful points load.
     */
    public String usableScore;
    public ImageView inviteRedDot;
    /**
     * Mirrors the invite red dot: true while the last unread count for invitations was above zero.
     */
    public boolean hasInviteUnread;
    /**
     * Growth entry and its divider, visible only after a medal status with insideStatus 1 and
     * hidden again on logout.
     */
    public ViewGroup growingLayout;
    public View growingDivider;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_mine;
    }

    /**
     * Fills the header from the locally cached user info without waiting for any request, so the
     * screen is not blank at first. With no cached user, only the login prompt is shown.
     */
    @Override
    public void initData() {

        UserInfoBean user = UserManager.getInstance().getUserInfo();
        if (user != null) {
            loginStatusLayout.setVisibility(View.VISIBLE);
            nicknameText.setText(user.getNickname());
            String intro = user.getIntro();
            // An empty or null intro hides the intro line, so no empty row takes up space.
            if (TextUtils.isEmpty(intro)) {
                introText.setVisibility(View.GONE);
            } else {
                introText.setVisibility(View.VISIBLE);
                introText.setText(intro);
            }

            String avatarUrl = user.getAvatar();
            // The default avatar drawable is the placeholder here; later refreshes call display
            // without one.
            ImageLoader.getInstance().load(avatarUrl, avatarView, R.drawable.ic_default_avatar);

            nicknameText.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);

        } else {
            loginStatusLayout.setVisibility(View.GONE);
            nicknameText.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
        }

        // The answer button's state needs a request that is only made for a logged-in user; for
        // anyone else the button keeps its layout look.
        if (UserManager.getInstance().isLogin()) {
            updateAnswerButton();
        }
    }

    /**
     * Binds every view field used elsewhere in the class. The four views taken through
     * findClickView are the ones whose taps are handled in onClick, so their ids must match the
     * cases there.
     */
    @Override
    public void initView() {
        inviteDriveText = findViewById(R.id.tvInviteDrive);
        nicknameText = findViewById(R.id.user_info_name);
        carOwnerIcon = findViewById(R.id.image_car_owner);
        introText = findViewById(R.id.user_intro);
        loginStatusLayout = findViewById(R.id.loStatusLogin);
        avatarView = findViewById(R.id.user_avatar);
        pointNumberText = findViewById(R.id.tv_point_number);
        userInfoLayout = findViewById(R.id.userinfo_layout);
        loginText = findViewById(R.id.user_info_login);

        praiseCountText = findViewById(R.id.myWonPraiseCount);
        publishCountText = findViewById(R.id.myPublishCount);
        focusCountText = findViewById(R.id.myFocusCount);
        fansCountText = findViewById(R.id.myFansCount);

        praiseUnitText = findViewById(R.id.myWonPraiseCountUnit);
        publishUnitText = findViewById(R.id.myPublishCountUnit);
        focusUnitText = findViewById(R.id.myFocusCountUnit);
        fansUnitText = findViewById(R.id.myFansCountUnit);

        signInButton = (TextView) findClickView(R.id.tvQiandao);
        answerButton = (TextView) findClickView(R.id.tvDaTi);
        newKeyLayout = (RelativeLayout) findClickView(R.id.rlNewKey);
        newKeyDivider = findViewById(R.id.rlNewKeyDivider);
        inviteRedDot = findViewById(R.id.iv_invite_reddot);
        chargeLayout = (LinearLayout) findClickView(R.id.line_charge);
        growingDivider = findViewById(R.id.mygrowingDivider);
        growingLayout = findViewById(R.id.myGrowing);
    }

    /**
     * Wires the entry rows to their target screens and subscribes to four event streams. Those
     * subscriptions keep the header, counters, key row and red dot in step with changes made
     * elsewhere in the app.
     */
    @Override
    public void initListener() {
        //个人主页
        findViewById(R.id.userinfo_layout).setOnClickListener(view -> {
            // The fast-click guard drops a repeated tap on the same view so one screen is not
            // opened twice.
            if (ClickUtils.isFastClick(view)) return;

            // Without a user id there is no profile to open, so the tap does nothing.
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                UserStatusActivity.start(getActivity(), UserManager.getInstance().getUserId());
            }
        });

        growingLayout.setOnClickListener(v -> {

        });

        //扫一扫
        findViewById(R.id.frame_scan).setOnClickListener(view -> {
            // Scanning needs a logged-in user; otherwise the login route is opened and the scanner
            // is not started.
            if (!UserManager.getInstance().isLogin()) {
                ARouterManager.getInstance().startARActivity("/main/LoginActivity");
                return;
            }
            Intent intent = new Intent(getActivity(), QrScanActivity.class);
            startActivity(intent);
        });

        //设置
        findViewById(R.id.setting).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            // Passes the registered-day count, which is still 0 if no status response has arrived
            // yet.
            SettingActivity.start(getActivity(), registerDays);
        });

        avatarView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;

            if (!TextUtils.isEmpty(UserManager.getInstance().getUserId()))
                UserStatusActivity.start(getActivity(), UserManager.getInstance().getUserId());
        });

        nicknameText.setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;

            if (!TextUtils.isEmpty(UserManager.getInstance().getUserId()))
                UserStatusActivity.start(getActivity(), UserManager.getInstance().getUserId());
        });

        loginText.setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            ARouterManager.getInstance().startARActivity("/main/LoginActivity");
        });

        // Sets the header's clickability only from the login state at setup time; the login and
        // logout events below change it afterwards.
        if (UserManager.getInstance().isLogin()) {
            userInfoLayout.setClickable(true);
        } else {
            userInfoLayout.setClickable(false);
        }

        findViewById(R.id.myFocus).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;

            // Following and fans open the same React Native screen type and differ only by the
            // isFans flag and the title passed in the extras map.
            HashMap<String, Object> extDataMap = new HashMap<>();
            extDataMap.put("isFans", false);
            extDataMap.put("title", "我的关注");
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.MineFansFollowerScreen.getScreenType(), true, extDataMap);
        });
        findViewById(R.id.myFans).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;

            HashMap<String, Object> extDataMap = new HashMap<>();
            extDataMap.put("isFans", true);
            extDataMap.put("title", "我的粉丝");
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.MineFansFollowerScreen.getScreenType(), true, extDataMap);
        });
        findViewById(R.id.tv_point_number).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;

            // The points text doubles as the entry to the points record screen.
            PointRecordNavigator.INSTANCE.open();
        });
        findViewById(R.id.myPublish).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            // Published posts and won praises open React Native screens with no extra data.
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.minePublish.getScreenType(), true, null);
        });
        findViewById(R.id.myWonPraise).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.MineRecordScreen.getScreenType(), true, null);
        });
        findViewById(R.id.myOrder).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            MyOrderActivity.launch(getActivity());
        });
        findViewById(R.id.myInvite).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            NavigationUtils.openMyInvite(getActivity());
        });

        findViewById(R.id.myMessage).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            MessageActivity.start(getActivity());
        });

        findViewById(R.id.feedback).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            CommunicationRouter.getInstance().openFeedback(getActivity());
        });

        findViewById(R.id.about).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.joinus.getScreenType(), true, null);
        });

        ((MinePresenter) presenter).toObservable(String.class, event -> {
            // Both update event names are handled the same way: the header is rebuilt from the
            // cached user info, and the status, medal and visible-state loads are started.
            if (event.equals("updateUserInfoEvent") || event.equals("updateUserInfoEventSuccess")) {

                Log.d(MineFragment.class.getName(), "LOGIN SUCCESS!");
                loginStatusLayout.setVisibility(View.VISIBLE);

                if (UserManager.getInstance().getUserInfo() != null) {
                    nicknameText.setText(UserManager.getInstance().getUserInfo().getNickname());
                    // The trailing drawable shows the employee icon for employees; resource id 0
                    // clears the slot for everyone else.
                    nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, UserManager.getInstance().getUserInfo().isEmployee() ? R.drawable.employee_icon : 0, 0);
                    nicknameText.setVisibility(View.VISIBLE);
                    String intro = UserManager.getInstance().getUserInfo().getIntro();
                    if (TextUtils.isEmpty(intro)) {
                        introText.setVisibility(View.GONE);
                    } else {
                        introText.setVisibility(View.VISIBLE);
                        introText.setText(intro);
                    }

                    String avatarUrl = UserManager.getInstance().getUserInfo().getAvatar();
                    ImageLoader.getInstance().display(avatarUrl, avatarView);
                }

                userInfoLayout.setClickable(true);
                updateAnswerButton();
                loginText.setVisibility(View.GONE);
                // Refreshes invitation, points, medals, status, sign-in state and charging piles
                // for the user who just logged in.
                onVisibleUpdate();

                //获取当前用户信息
                presenter.loadUserStatus(UserManager.getInstance().getUserId());
                presenter.loadMedalStatus();

                // The car owner badge image is picked from the car type; users who are not owners,
                // or with no cached info, get no badge.
                if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().isCarOwner()) {
                    carOwnerIcon.setVisibility(View.VISIBLE);
                    carOwnerIcon.setImageResource(CarTypeIconUtils.getIconRes(UserManager.getInstance().getUserInfo().getCarType()));
                } else {
                    carOwnerIcon.setVisibility(View.GONE);
                }

            }

            // Logout puts the screen back to its signed-out look: every counter reads
            // count_default, units, growth and charging entries are hidden, and both buttons
            // return to the filled style with white text.
            if (event.equals("logout_success")) {
                Log.d(MineFragment.class.getName(), "LOGOUT SUCCESS!");
                loginStatusLayout.setVisibility(View.GONE);
                avatarView.setImageResource(R.drawable.ic_default_avatar);
                userInfoLayout.setClickable(false);
                nicknameText.setVisibility(View.GONE);
                loginText.setVisibility(View.VISIBLE);
                chargeLayout.setVisibility(View.GONE);

                String defaultPointStr = getString(R.string.count_default);
                praiseCountText.setText(defaultPointStr);
                publishCountText.setText(defaultPointStr);
                focusCountText.setText(defaultPointStr);
                fansCountText.setText(defaultPointStr);

                praiseUnitText.setVisibility(View.GONE);
                publishUnitText.setVisibility(View.GONE);
                focusUnitText.setVisibility(View.GONE);
                fansUnitText.setVisibility(View.GONE);

                growingDivider.setVisibility(View.GONE);
                growingLayout.setVisibility(View.GONE);

                // The points line reuses the record-number format string with the default count in
                // place of a score.
                pointNumberText.setText(getString(R.string.activity_point_record_number, defaultPointStr));

                carOwnerIcon.setVisibility(View.GONE);

                signInButton.setText(getString(R.string.qian_dao));
                signInButton.setTextColor(getContext().getResources().getColor(R.color.white));
                signInButton.setBackgroundResource(R.drawable.bg_button_radius_22);
                answerButton.setText(getString(R.string.da_ti));
                answerButton.setTextColor(getContext().getResources().getColor(R.color.white));
                answerButton.setBackgroundResource(R.drawable.bg_button_radius_22);
            }

            // After a question is answered, the answer button's state is queried again so its
            // label changes.
            if (event.equals("after_question_answer")) {
                updateAnswerButton();
            }
        });

        ((MinePresenter) presenter).toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
            @Override
            public void accept(FocusChangeBean focusChangeBean) throws Exception {
                if (focusChangeBean != null && focusChangeBean.getType() == 3) {
                    String userId = UserManager.getInstance().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        presenter.loadUserStatus(userId);
                    }
                }
            }
        });

        ((MinePresenter) presenter).toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                if (event.equals(com.rentafen.car.telematics.TelematicsConstants.EVENT_NEW_KEY_AVAILABLE)) {//有新的手机钥匙未领取
                    // A waiting key shows a toast and reveals the new key row with its divider;
                    // the cleared event hides both again.
                    showToast("有新的手机钥匙未领取");
                    newKeyDivider.setVisibility(View.VISIBLE);
                    newKeyLayout.setVisibility(View.VISIBLE);
                }
                if (event.equals(com.rentafen.car.telematics.TelematicsConstants.EVENT_NEW_KEY_CLEARED)) {
                    newKeyDivider.setVisibility(View.GONE);
                    newKeyLayout.setVisibility(View.GONE);
                }
            }
        });

        ((MinePresenter) presenter).toObservable(UnReadNum.class, new Consumer<UnReadNum>() {
            @Override
            public void accept(UnReadNum unReadNum) throws Exception {
                // Any unread invitation count above zero shows the red dot, and zero or less hides
                // it, so the dot follows the latest count.
                if (unReadNum.getMyInviteUnReadNum() > 0) {//我的邀请有未读消息
                    hasInviteUnread = true;
                    inviteRedDot.setVisibility(View.VISIBLE);
                } else {
                    hasInviteUnread = false;
                    inviteRedDot.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Left empty, so errors reported through these presenter hooks change nothing here; the
     * per-request observers below show their own toasts.
     */
    @Override
    public void onHttpError(int busCode, String message) {

    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    /**
     * isVisible gates the reload, so resuming while the fragment is hidden makes no requests;
     * onVisible covers the moment it is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            onVisibleUpdate();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onVisibleUpdate();
    }

    /**
     * Starts the loads that refresh the screen. The invitation is requested only while its text is
     * empty; everything else needs a presenter and a logged-in user. It then issues five requests:
     * usable points, medal status, user status, the sign-in check and charging piles.
     */
    public final void onVisibleUpdate() {
        // onInvitationLoaded fills this text, so the invitation is fetched once. If the remark
        // comes back empty, it is requested again on every visit.
        if (TextUtils.isEmpty(inviteDriveText.getText())) {
            presenter.loadInvitation();
        }

        if (null != presenter && UserManager.getInstance().isLogin()) {
            //获取可用积分
            loadUsableScore();
            presenter.loadMedalStatus();
            //获取当前用户信息
            presenter.loadUserStatus(UserManager.getInstance().getUserId());
            //获取签到信息
            presenter.checkSignIn(new HttpObserver<SignInWhether>() {
                @Override
                public void onHttpSuccess(SignInWhether signInWhether, String desc) {
                    // Signed in today gives the "signed" label with the outlined style in the
                    // primary colour. Otherwise the filled style is used, with backgroundMain text
                    // colour.
                    if (signInWhether.isSignIn()) {
                        signInButton.setText(getString(R.string.mission_center_signed));
                        signInButton.setTextColor(getContext().getResources().getColor(R.color.primary));
                        signInButton.setBackgroundResource(R.drawable.bg_button_stroke_radius_22);
                    } else {
                        signInButton.setText(getString(R.string.qian_dao));
                        signInButton.setTextColor(getContext().getResources().getColor(R.color.backgroundMain));
                        signInButton.setBackgroundResource(R.drawable.bg_button_radius_22);
                    }
                }

                @Override
                public void onHttpFail(int busCode, String message) {
                    showToast(message);
                }

                @Override
                public void onNetWorkError(String message) {
                    showToast(message);
                }
            });
            // Only the first pile in the list is used. It shows the charging entry when its car
            // type is 2 or its id is set and non-zero. Example: [{id: null, carType: 2}] shows the
            // entry but keeps chargingPileId as it was, so a first-time tap opens the launch
            // screen. [{id: 0, carType: 1}] stores 0 and hides the entry. A null or empty list
            // hides it.
            presenter.loadChargingPiles(new HttpObserver<List<ChargingPileModel>>() {
                @Override
                public void onHttpSuccess(List<ChargingPileModel> dataBeans, String message) {
                    super.onHttpSuccess(dataBeans, message);
                    if (dataBeans != null && dataBeans.size() > 0) {
                        ChargingPileModel dataBean = dataBeans.get(0);
                        if (dataBean != null && dataBean.getId() != null) {
                            chargingPileId = dataBean.getId();
                        }
                        if (dataBean.getCarType() != null && dataBean.getCarType() == 2) {
                            chargeLayout.setVisibility(View.VISIBLE);
                        } else if (dataBean.getId() != null && dataBean.getId() != 0) {
                            chargeLayout.setVisibility(View.VISIBLE);
                        } else {
                            chargeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        chargeLayout.setVisibility(View.GONE);
                    }
                }

                // Failures only reach the base observer's handling; the charging entry keeps its
                // current visibility.
                @Override
                public void onHttpFail(int busCode, String message) {
                    super.onHttpFail(busCode, message);
                }

                @Override
                public void onNetWorkError(String message) {
                    super.onNetWorkError(message);
                }
            });
        }
    }

    /**
     * These generic presenter callbacks are left empty; the screen is updated only by the typed
     * IMineView callbacks and the per-request observers.
     */
    @Override
    public void onHttpDataGet(Object model) {
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onHttpCompleted() {
    }

    @Override
    public void onRefreshing(boolean isRefresh) {
    }

    @Override
    public void onHttpEmptySuccess(String desc) {

    }

    /**
     * Asks for the question status and opens one of two screens from the busCode field of the JSON
     * response. A logged-in user with any busCode other than 2000 goes to the question main
     * screen. A busCode of 2000, or a user who is not logged in, goes to the introduction screen.
     * A null response opens nothing; failures only show a toast.
     */
    public final void jumpToQuestion() {
        presenter.checkQuestionStatus(new HttpObserver() {

            @Override
            public void onHttpSuccess(Object object, String desc) {
                if (object == null) return;
                JsonObject jsonObject = ExceptionFormat.convert(object, JsonObject.class);
                int busCode = jsonObject.get("busCode").getAsInt();
                if (UserManager.getInstance().isLogin() && 2000 != busCode) {
                    Intent intent = new Intent(getContext(), QuestionMainActivity.class);
                    MineFragment.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), QuestionIntroductionActivity.class);
                    MineFragment.this.startActivity(intent);
                }
            }

            @Override
            public void onNetWorkError(String message) {
                showToast(message);
            }

            @Override
            public void onHttpFail(int busCode, String message) {
                showToast(message);

            }
        });
    }

    /**
     * Handles only the views registered through findClickView in initView; any other id falls
     * through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_charge:
                // With no pile id known the launch screen opens; otherwise the action screen gets
                // the stored id.
                if (chargingPileId == null) {
                    ActiveChargeLaunchActivity.start(getContext());
                } else {
                    ActiveChargeActionActivity.start(getContext(), chargingPileId);
                }
                break;
            case R.id.tvDaTi:
                jumpToQuestion();
                break;
            case R.id.tvQiandao:
                // Sign-in needs a logged-in user, and the login route opens otherwise. For a
                // logged-in user, tracking point 11101 is recorded before the request is sent.
                if (!UserManager.getInstance().isLogin()) {
                    ARouterManager.getInstance().startARActivity("/main/LoginActivity");
                } else {
                    BuryPointTracker.track(11101);
                    presenter.signIn(new HttpObserver<IntegralTipsResultBean>() {
                        @Override
                        public void onHttpSuccess(IntegralTipsResultBean integralTipsResultBean, String desc) {
                            SignInActivity.start(getActivity());
                        }

                        @Override
                        public void onHttpFail(int busCode, String message) {
                            // A failure with busCode 2024 is silent; any other failure code shows
                            // the server message.
                            if (busCode != 2024) {
                                showToast(message);
                            }
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            showToast(message);
                        }
                    });
                }

                break;
            // Opens the key management route with the isVistor and sub_type extras set on the
            // intent.
            case R.id.rlNewKey: {
                Intent intent = new Intent();
                intent.putExtra("isVistor", true);
                intent.putExtra("sub_type", 1);
                ARouterManager.getInstance().startARActivityPble("/car/VirtualKeyManagementActivity", intent);
            }
            break;
        }
    }

    /**
     * Writes the remark into the invitation text; a non-empty remark stops onVisibleUpdate from
     * requesting it again.
     */
    @Override
    public void onInvitationLoaded(Invitation invitation) {
        inviteDriveText.setText(invitation.getRemark());
    }

    /**
     * Applies a user status response: the registered days, the four preformatted counter names
     * with their units, then the header from the nested user. It ends with the nickname badge. The
     * trailing drawable on the nickname can be set up to three times: the employee icon, then the
     * star for agent 2, then the level icon. The last one set is what shows.
     */
    @Override
    public void onUserStatusLoaded(UserStatusBean userStatusBean) {

        // A null status leaves the whole screen as it is.
        if (null == userStatusBean) return;

        registerDays = userStatusBean.getRegisterDays();
        praiseCountText.setText(userStatusBean.getCllectCountName());
        publishCountText.setText(userStatusBean.getPublicCountName());
        focusCountText.setText(userStatusBean.getFollowCountName());
        fansCountText.setText(userStatusBean.getFansCountName());

        // Each unit label shows only when its unit string is non-empty; the visibility is decided
        // before the text is set.
        praiseUnitText.setVisibility(TextUtils.isEmpty(userStatusBean.getCollectCountUnit()) ? View.GONE : View.VISIBLE);
        publishUnitText.setVisibility(TextUtils.isEmpty(userStatusBean.getPublicCountUnit()) ? View.GONE : View.VISIBLE);
        focusUnitText.setVisibility(TextUtils.isEmpty(userStatusBean.getFollowCountUnit()) ? View.GONE : View.VISIBLE);
        fansUnitText.setVisibility(TextUtils.isEmpty(userStatusBean.getFansCountUnit()) ? View.GONE : View.VISIBLE);

        praiseUnitText.setText(userStatusBean.getPraiseCountUnit());
        publishUnitText.setText(userStatusBean.getPublicCountUnit());
        focusUnitText.setText(userStatusBean.getFollowCountUnit());
        fansUnitText.setText(userStatusBean.getFansCountUnit());

        // Header fields are only replaced when the response carries a user; counters and units are
        // applied either way.
        if (null != userStatusBean.getUser()) {
            userStatusBean.getUser().getIsHadBuyCarOne();
            if (userStatusBean.getUser().isCarOwner()) {
                carOwnerIcon.setVisibility(View.VISIBLE);
                carOwnerIcon.setImageResource(CarTypeIconUtils.getIconRes(userStatusBean.getUser().getCarType()));
            } else {
                carOwnerIcon.setVisibility(View.GONE);
            }

            nicknameText.setText(userStatusBean.getUser().getNickName());
            nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, userStatusBean.getUser().isEmployee() ? R.drawable.employee_icon : 0, 0);
            nicknameText.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(userStatusBean.getUser().getAvatar(), avatarView);

            if (TextUtils.isEmpty(userStatusBean.getUser().getRemark())) {
                introText.setVisibility(View.GONE);
            } else {
                introText.setVisibility(View.VISIBLE);
                introText.setText(userStatusBean.getUser().getRemark());
            }
        }

        // Agent 2 replaces the employee or empty trailing drawable with the star icon.
        userAgent = userStatusBean.getUserDto().getAgent();
        if (userAgent == 2) {
            nicknameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.my_icon_dalviren_star_nor), null);
        }

        //我的成长
        if (userAgent != 2 && userStatusBean.getUser() != null
                && !userStatusBean.getUser().isEmployee()) {
            GrowingDataCommunity growingDataCommunity = userStatusBean.getUser().getGrowingDataCommunityDto();
            if (growingDataCommunity != null && growingDataCommunity.getUserLevel() > 0) {
                int userLevel = growingDataCommunity.getUserLevel();
                int levelIcon = R.drawable.my_icon_lv1;
                switch (userLevel) {
                    case 1:
                        levelIcon = R.drawable.my_icon_lv1;
                        break;
                    case 2:
                        levelIcon = R.drawable.my_icon_lv2;
                        break;
                    case 3:
                        levelIcon = R.drawable.my_icon_lv3;
                        break;
                    case 4:
                        levelIcon = R.drawable.my_icon_lv4;
                        break;
                    case 5:
                        levelIcon = R.drawable.my_icon_lv5;
                        break;
                    case 6:
                        levelIcon = R.drawable.my_icon_lv6;
                        break;
                    case 7:
                        levelIcon = R.drawable.my_icon_lv7;
                        break;
                }
                nicknameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(levelIcon), null);
            }
        }
    }

    @Override
    public void onMedalStatusLoaded(MedalStatus medalStatus) {
        // insideStatus 1 reveals the growth entry and divider; any other value hides them.
        if (medalStatus.getInsideStatus() == 1) {
            growingDivider.setVisibility(View.VISIBLE);
            growingLayout.setVisibility(View.VISIBLE);
        } else {
            growingDivider.setVisibility(View.GONE);
            growingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the points detail, formats the usable score through NumberFormatUtils, keeps it in
     * usableScore and writes it into the record-number format string. Failures show the message,
     * and the text keeps its old value.
     */
    public final void loadUsableScore() {
        presenter.loadIntegralDetail(new HttpObserver<IntegralDetailBean>() {
            @Override
            public void onHttpSuccess(IntegralDetailBean integralDetailBean, String desc) {

                usableScore = NumberFormatUtils.format(integralDetailBean.getUsableScore());
                pointNumberText.setText(getString(R.string.activity_point_record_number, usableScore));
            }

            @Override
            public void onHttpFail(int busCode, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Builds the answer-status call straight from the community service and runs it through the
     * presenter's generic request method. Status 1 shows the filled answer style, 2 the outlined
     * answered style in the primary colour, and 3 the filled help-request style. Any other status,
     * or a null response, leaves the button unchanged.
     */
    public final void updateAnswerButton() {
        presenter.onCallHttpRequest(com.lanrifen.common.http.ApiFactory.create(com.dalviren.community.service.CommunityService.class).getAnswerStatus(), new HttpObserver<AQStatusBean>() {

            @Override
            public void onHttpSuccess(AQStatusBean aqStatusBean, String desc) {
                if (aqStatusBean == null) return;
                int status = aqStatusBean.getStatus();
                switch (status) {
                    case 1: {
                        answerButton.setText(getString(R.string.da_ti));
                        answerButton.setTextColor(getContext().getResources().getColor(R.color.white));
                        answerButton.setBackgroundResource(R.drawable.bg_button_radius_22);
                        break;
                    }
                    case 2: {
                        answerButton.setText(getString(R.string.mission_center_questioned));
                        answerButton.setTextColor(getContext().getResources().getColor(R.color.primary));
                        answerButton.setBackgroundResource(R.drawable.bg_button_stroke_radius_22);
                        break;
                    }
                    case 3: {
                        answerButton.setText(getString(R.string.dati_ask_for_help));
                        answerButton.setTextColor(getContext().getResources().getColor(R.color.white));
                        answerButton.setBackgroundResource(R.drawable.bg_button_radius_22);
                        break;
                    }

                }
            }

            @Override
            public void onHttpFail(int busCode, String message) {
                showToast(message);
            }

            @Override
            public void onNetWorkError(String message) {
                showToast(message);
            }
        });
    }
}
