package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.rentafen.it.database.model.ModuleEntity;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.katafoundation.manager.AppStatusConstant;
import com.bigkoo.katafoundation.model.DismissDialogEvent;
import com.bigkoo.katafoundation.model.ShowDialogEvent;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.ds.dalviren.PartnerSDKHelper;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.lanrifen.common.bean.CommonAlertBean;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.PostCommon;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UnReadNum;
import com.lanrifen.common.bean.UserInfoBean;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.common.router.LocalPageNavigationHandlerV2;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.common.utils.ColorPicUtils;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.common.utils.Go2JupmUtil;
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService;
import com.lanrifen.commonservice.car.model.WidgetRoute;
import com.lanrifen.commonservice.rn.command.IRNActivityResultCallback;
import com.lanrifen.commonservice.rn.enums.RnMessageEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.dialog.AlertDialogFragment;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.growingio.GrowingIOHelper;
import com.lanrifen.commonui.tablayout.InterceptAbleTabLayout;
import com.lanrifen.commonui.widget.NoScrollViewPager;
import com.lanrifen.nioapp.AppBuglyUtil;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.base.DynamicModule;
import com.lanrifen.nioapp.base.ModuleManager;
import com.lanrifen.nioapp.event.FinishPageEvent;
import com.lanrifen.nioapp.event.PickDeliveryTimeEvent;
import com.lanrifen.nioapp.jpush.JPluginPlatformInterface;
import com.lanrifen.nioapp.jpush.JPush;
import com.lanrifen.nioapp.presenter.MainPresenter;
import com.lanrifen.nioapp.thirdpush.ThirdPushTokenMgr;
import com.lanrifen.nioapp.update.AppUpdateService;
import com.lanrifen.nioapp.util.ClipBoardUtil;
import com.rentafen.car.modularity.CarHomeFragment;
import com.rentafen.car.widgets.TakeCarTimeWheelDialog;
import com.rentafen.car_maintenance.data.ui.CarControlGlobal;
import com.rentafen.car_maintenance.data.ui.CarControlItemType;
import com.rentafen.car_maintenance.service.WidgetNo007Service;
import com.rentafen.car_maintenance.telematics007.MegaBridge;
import com.rentafen.car_maintenance.utils.WidgetUtils;
import com.rentafen.kt_framework2021.mvvm.message.LiveDataBus;
import com.rentafen.toolkit.BaseApplication;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.ReactNativeObjectDataConstant;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.storage.SPUtils;
import com.rentafen.toolkit.storage.SharePreferenceUtil;
import com.rentafen.toolkit.theme.DayNightManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.rentafen.toolkit.xlog.XLog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.dalviren.chat.ChatUtils;
import com.dalviren.chat.ImLoginUtils;
import com.dalviren.chat.service.CallService;
import com.dalviren.community.activity.NewYearRPActivity;
import com.dalviren.community.activity.SurpriseActivity;
import com.dalviren.community.adapter.SmartFragmentAdapter;
import com.dalviren.community.bean.BottomTabBean;
import com.dalviren.community.bean.CarHomeIconModel;
import com.dalviren.community.bean.NewYearIntegralActivitieBean;
import com.dalviren.community.bean.OperationsPopupBean;
import com.dalviren.community.bean.PopDetailVo;
import com.dalviren.community.bean.RemoteAlertBean;
import com.dalviren.community.fragment.HomeMsgFrament;
import com.dalviren.community.iview.MainView;
import com.dalviren.community.listener.DiscoverPageFragmentCallback;
import com.dalviren.community.model.UgcPublishTaskModel;
import com.dalviren.community.utils.BusDialogUtil;
import com.dalviren.rn.process_rn.RnProcessCommandDispatcher;
import com.dalviren.rn.process_rn.route.RouteCallbackStack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IMLoginCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.vector.update_app.HttpManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.AccessoryManager;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

//路由定义
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseDetailActivity<MainPresenter> implements
        ModuleManager.ModuleChangedListener, HttpManager.FileCallback, MainView,
        DiscoverPageFragmentCallback, ConversationManagerKit.MessageUnreadWatcher, DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    public List<String> titles = new ArrayList<>();//底部tab标题
    public List<BottomTabBean> remoteTabTitles = new ArrayList<>();//底部tab标题  上层来的  这个选项卡的标题
    public List<Fragment> fragments = new ArrayList<>();
    public List<ModuleEntity> memos = null;
    public List<ModuleEntity> currentMemos = new ArrayList<>(5);
    public List<ModuleEntity> enabledMemos = new ArrayList<>(5);
    public long mExitTime;
    public boolean isFront = false;
    public boolean hasKick = false;
    public boolean currentTabTop = false;
    public boolean showActiveIcon = false;
    public int patchVersionCode = 0;//增量patch
    public Long selectTabTags = 100L;
    public final static String TAG = "xyz-MainActivity";
    public final static String KEY_ANDROID_SCHEMA = "android_schema";
    public final static String PATCH_VERSION = "patch_version";
    public InterceptAbleTabLayout tabs;
    public NoScrollViewPager viewpager;
    public SmartFragmentAdapter pagerAdapter;
    public AppUpdateService appUpdateService;
    public NetWorkChangReceiver networkChangeReceiver;
    public FocusChangeBean mFocusChangeBean;
    public final List<String> toShowDialogTags = new ArrayList<>();
    public final Map<String, BaseAlertDialogFragment> toShowDialogMap = new HashMap<>();
    public boolean dialogShowing = false;
    public int newYearDialogShowingCount = 0;
    public List<PopDetailVo> newYearDialogData;
    public JPluginPlatformInterface jPluginPlatformInterface;
    public boolean requestColorRes = false;
    public boolean hasRequestedPopup = false;

    /**
     * Runs on every connectivity broadcast. It always notifies the presenter and React Native, and
     * only with a usable network does it refresh configs, restore the token and log in. A missing
     * refresh token on reconnect logs the user out.
     */
    public class NetWorkChangReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // 接收到网络状态变化的通知
            presenter.post("CONNECTIVITY_CHANGE");
            ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NETWORK_REACH_ABILITY_STATUS_CHANGE, null);
            if (networkInfo != null && networkInfo.isAvailable()) {
                //有网的时候去刷新配色
                presenter.selectAllCommonOpenStatusConfig();
                if (ColorPicUtils.isMapEmpty()) {
                    presenter.getColorPic();
                }
                UserInfoManager.getInstance().reStoreToken();
                // A refresh token is required for IM login and for a silent app login. The login
                // events are posted only when the user is not already logged in.
                if (!TextUtils.isEmpty(UserInfoManager.getInstance().getRefreshToken())) {
                    doImLogin();
                    if (!UserInfoManager.getInstance().isLogin()) {
                        UserInfoManager.getInstance().login();
                        presenter.post("loginTokenEvent");
                        presenter.post("updateUserInfoEvent");
                    }
                } else {
                    Log.e(TAG, "refreshToken logout");
                    UserInfoManager.getInstance().logout();
                    presenter.post("logout_success");
                }
            }
        }
    }

    /**
     * Handles taps on the whole tab cell. The tag on each view is the tab index that
     * tabClickListener set. Any exception, such as a view tree that does not match the expected
     * nesting, is reported as a short toast instead of crashing.
     */
    public View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int tabIndex = (int) v.getTag();
                TabLayout.Tab tab = tabs.getTabAt(tabIndex);
                if (tab != null) {
                    // Until remote titles have arrived, a tap does nothing beyond the normal tab
                    // switch. No React Native events are sent and no scroll-to-top happens.
                    if (remoteTabTitles.size() > 0) {
                        // Leaving the first tab restores its remote title, which may have been
                        // replaced with the back-to-top label by setDiscoverTabIcon.
                        if (tabIndex != 0) {
                            LinearLayout linearLayout = (LinearLayout) ((ViewGroup) ((ViewGroup) tabs.getTabAt(0).getCustomView()).getChildAt(0)).getChildAt(0);
                            TextView tvTitle = (TextView) linearLayout.getChildAt(1);
                            tvTitle.setText(remoteTabTitles.get(0).getName());
                        }
                        // Tapping the tab that is already selected counts as a repeat tap. React
                        // Native is told the index. Tabs 1 and 2 scroll their native fragment to
                        // the top, but only when the fragment at that index has the expected type.
                        if (tabIndex == tabs.getSelectedTabPosition()) {
                            Fragment fragment = fragments.get(tabIndex);
                            Log.d(TAG, "currentTabTop: " + tabIndex + ":重复点击开始执行");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("index", tabIndex + "");
                            ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_DOUBLE_CLICK_TAB, map);
                            switch (tabIndex) {
                                case 1:
                                    if (fragment instanceof HomeMsgFrament) {
                                        ((HomeMsgFrament) fragment).scrollToTop();
                                    }
                                    break;
                                case 2:
                                    if (fragment instanceof CarHomeFragment) {
                                        ((CarHomeFragment) fragment).setScrollToTop(true);
                                    }
                                    break;
                            }
                        }
                        if (null == msgMap) {
                            msgMap = new HashMap<>();
                        }
                        int selectPosition = tabs.getSelectedTabPosition();
                        // Leaving tab 2 tells React Native that both of its screen types have
                        // disappeared. msgMap is reused, so its "type" entry is overwritten before
                        // each event.
                        if (tabIndex != selectPosition) {
                            if (selectPosition == 2) {
                                msgMap.put("type", ScreenEnum.loveCar.getScreenType() + "");
                                ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_DISAPPEAR, msgMap);
                                msgMap.put("type", ScreenEnum.loveCar2.getScreenType() + "");
                                ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_DISAPPEAR, msgMap);
                            }
                        }
                        // The newly tapped index is reported as the screen now in view. Tab 1
                        // sends nothing, and tab 0 also triggers the one-time operations popup
                        // check.
                        switch (tabIndex) {
                            case 0:
                                msgMap.put("type", ScreenEnum.vision.getScreenType() + "");
                                ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, msgMap);
                                checkRequestPopup();
                                break;
                            case 2:
                                msgMap.put("type", ScreenEnum.loveCar.getScreenType() + "");
                                ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, msgMap);
                                break;
                            case 3:
                                msgMap.put("type", ScreenEnum.goodsList.getScreenType() + "");
                                ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, msgMap);
                                break;
                            case 4:
                                msgMap.put("type", ScreenEnum.mine.getScreenType() + "");
                                ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, msgMap);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(e.getMessage());
            }
        }
    };

    public Map<String, String> msgMap;

    /**
     * A later launch that reaches the running instance reroutes tabs. The schema or clipboard jump
     * is delayed 500 ms, after tab switching and the resume-time setup.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommonSimpleLog.e(TAG, "onNewIntent: " + intent.getAction(), "flyme");
        //接收到可联网设备发送的接入消息
        if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(intent.getAction())) {

            //检测ec连接状态,进行ec连接
            CarMaintenanceWrapService.getInstance().connectEc("");
            // The last argument marks this intent as arriving at an already running activity;
            // onCreate passes true instead.
            AccessoryManager.getInstance().onReceiveIntent(this, intent, false);
        }
        isFront = true;
        routeToMoudle(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(KEY_ANDROID_SCHEMA))) {
                    LocalPageNavigationHandlerV2.analyzePageUrl(intent.getStringExtra(KEY_ANDROID_SCHEMA), MainActivity.this, null);
                } else {
                    ClipBoardUtil.INSTANCE.readPasteAndJump();
                }
            }
        }, 500);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A null saved state is passed on, so fragments are never restored by the system and
        // always come from initTabData.
        super.onCreate(null);
        //growingIO
        JSONObject vstProperties = new JSONObject();//页面级公共事件变量
        try {
            vstProperties.put("userId", UserInfoManager.getInstance().getUserId());
            vstProperties.put("terminal", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GrowingIOHelper.track("userVisit", vstProperties);


        CommonSimpleLog.e(TAG, "--------init,-LAST_COMMIT_ID is:8daa9bc580", "flyme");
        // 主动绑定 mainService
        RnProcessCommandDispatcher.Companion.getSInstance().bindMainService();
        //接收到可联网设备发送的接入消息
        if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(getIntent().getAction())) {

            //检测ec连接状态,进行ec连接
            CarMaintenanceWrapService.getInstance().connectEc("");
            AccessoryManager.getInstance().onReceiveIntent(this, getIntent(), true);
        }
        Intent intent = getIntent();
        // A schema extra takes priority; only without one is the clipboard checked for a jump
        // link.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(KEY_ANDROID_SCHEMA))) {
            LocalPageNavigationHandlerV2.analyzePageUrl(intent.getStringExtra(KEY_ANDROID_SCHEMA), this, null);
        } else {
            ClipBoardUtil.INSTANCE.readPasteAndJump();
        }
    }

    /**
     * Order matters here. The IM watcher and update check come first, initTab must create the
     * adapter before initTabData uses it, and the popup check needs the pager set up.
     */
    @Override
    public void initData() {
        remoteTabTitles.clear();
        initImMsg();
        ReactNativeObjectDataConstant.Companion.getInstance().deleteMemoryValue("partnerShareInfo");
        AppUpdateService.showRedPoint = false;
        appUpdateService = new AppUpdateService(this);
        appUpdateService.checkAppUpdate(false);
        // 激活ModuleManager
        ModuleManager.getInstance().registeModuleChangedListener(this);

        initTab();
        initTabData(getIntent());
        presenter.showRemoteTabTitles();
        presenter.showRemoteAlert();
        if (UserInfoManager.getInstance().isLogin() && viewpager.getCurrentItem() == 0) {
            checkRequestPopup();
        }
        if (NetWorkUtil.isAvailable(this)) {//有网的时候 去请求配色
            presenter.selectAllCommonOpenStatusConfig();
            if (ColorPicUtils.isMapEmpty()) {
                presenter.getColorPic();
            }
        }
        // The 0306 colour scheme is requested once, on the first login seen by this instance.
        UserInfoManager.getInstance().getLoginLiveStatus().observe(this, (isLogin) -> {
            if (isLogin && !requestColorRes) {
                requestColorRes = true;
                presenter.getColorPic0306();
            }
        });
        jPluginPlatformInterface = new JPluginPlatformInterface(this);
        initJsData();
    }

    public final void initJsData() {
        presenter.downloadJsSDKFile();
    }

    /**
     * Applies the unselected icon and regular font to every enabled tab. It then selects and
     * animates the tab whose module id equals "main_index", which defaults to 100. A widget launch
     * with a VIN also posts a WidgetRoute.
     */
    public final void resetTabIcon(Intent intent) {
        int position = 100;
        if (intent != null) {
            position = intent.getIntExtra("main_index", 100);
            if ("widget".equals(intent.getStringExtra("from"))) {
                final String vin = intent.getStringExtra(CarControlGlobal.getWIDGET_VIN());
                if (!TextUtils.isEmpty(vin)) {
                    final Serializable carControlItemType = intent.getSerializableExtra(CarControlGlobal.getWIDGET_ROUTETYPE());
                    WidgetRoute widgetRoute = new WidgetRoute(vin, carControlItemType == null ? null : (CarControlItemType) carControlItemType);
                    LiveDataBus.instance().with("KEY_VIN_WIDGET", WidgetRoute.class).postValue(widgetRoute);
                }
            }
        }
        for (int i = 0, size = enabledMemos.size(); i < size; i++) {
            ModuleEntity moduleEntity = enabledMemos.get(i);
            if (moduleEntity.getEnabled()) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null) {
                    ViewGroup container = (ViewGroup) tab.getCustomView();
                    ViewGroup layout = (ViewGroup) container.getChildAt(0);
                    LinearLayout linearLayout = (LinearLayout) layout.getChildAt(0);
                    LottieAnimationView imageView = (LottieAnimationView) linearLayout.getChildAt(0);
                    TextView tvTitle = (TextView) linearLayout.getChildAt(1);
                    int resID = moduleEntity.getUnSelectedIconId();
                    moduleEntity.getSelectedIconId();
                    Log.e(TAG, "运行 设置 tab image unSelectId:" + resID);
                    tvTitle.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Saira-Regular.ttf"));
                    imageView.setImageResource(resID);
                    if (position == moduleEntity.getId()) {
                        viewpager.setCurrentItem(tab.getPosition());
                        tabs.selectTab(tab);
                        // The animation and medium font are applied only if selectTab actually
                        // selected the tab.
                        if (tab.isSelected()) {
                            String animStr = getJsonAnim(moduleEntity.getAnimationIcon());
                            tvTitle.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Saira-Medium.ttf"));
                            imageView.setAnimation(animStr);
                            imageView.playAnimation();
                        }
                    }
                }
            }
        }
    }

    public final void initImMsg() {
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        //加载群聊/人设置
        GroupChatManagerKit.getInstance();

        //初始化会话列表扩展功能
        ConversationManagerKit.getInstance().initProvider();
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        jPluginPlatformInterface.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        jPluginPlatformInterface.onStop(this);
    }

    @Override
    public void onShowRemoteAlertSuccess(RemoteAlertBean bean) {
        // Only a server flag of 1 shows the alert.
        if (bean.getIsShow() == 1) {
            showRemoteDialog(bean);
        }
    }

    @Override
    public void onShowOperationsPopupSuccess(OperationsPopupBean bean) {
        showOperationsDialog(bean);
    }

    public final void checkPointsInNewYear() {
        android.util.Log.d(TAG, "checkPointsInNewYear: " + "红包弹窗接口请求...");
        if (new Long(100L).equals(selectTabTags)) {
            presenter.newYearEventsTrigger(new HttpResultObserver<NewYearIntegralActivitieBean>() {

                @Override
                public void onHttpSuccess(NewYearIntegralActivitieBean bean, String hint) {
                    if (bean != null && bean.getPopDetailVos() != null && bean.getPopDetailVos().size() > 0) {
                        // While another dialog is showing, the red packet data is parked once
                        // under its tag. A second response that arrives before the queue drains is
                        // ignored, because the tag is already queued.
                        if (dialogShowing && !toShowDialogTags.contains("newyear_redpaper_dialog")) {
                            toShowDialogTags.add("newyear_redpaper_dialog");
                            newYearDialogData = bean.getPopDetailVos();
                        } else {
                            showNewYearDialog(bean.getPopDetailVos());
                        }
                    }
                }
            });
        }
    }

    public final void showNewYearDialog(List<PopDetailVo> popDetailVos) {
        if (popDetailVos == null) {
            return;
        }
        for (PopDetailVo popDetailVo : popDetailVos) {
            BusDialogUtil.showNewYearRpDialog(currActivity, popDetailVo, (o, i) -> {
                if (i == 0) {
                    NewYearRPActivity.start(currActivity, popDetailVo.getRecordId() + "");
                }
            });
        }
        // The count is set after every dialog has been requested, and it is overwritten rather
        // than added to. Two overlapping batches would leave the count at the size of the second
        // batch only.
        newYearDialogShowingCount = popDetailVos.size();
    }

    @Override
    public void showCarHomeIconConfig(CarHomeIconModel carHomeIconModel) {
        // A status of 0 keeps the normal car tab. Otherwise the tab's regular layout is hidden and
        // the remote icon is loaded as a circle in its place.
        if (carHomeIconModel.getIconStatus() == 0) {
            showActiveIcon = false;
            return;
        }
        showActiveIcon = true;
        TabLayout.Tab tab = tabs.getTabAt(2);
        ViewGroup viewGroup = (ViewGroup) tab.getCustomView();
        ImageView ivActive = viewGroup.findViewById(R.id.iv_active_icon);
        LinearLayout rootView = viewGroup.findViewById(R.id.root_view);
        rootView.setVisibility(View.INVISIBLE);
        ImageViewExtensionKt.loadCircle(ivActive, carHomeIconModel.getIconObject().getIconImage());
    }

    public final void showRemoteDialog(RemoteAlertBean remoteAlertBean) {
        // Button 0 jumps using the alert's jump content plus each parameter as a JSON property,
        // with "url" also set. Any other button marks the alert as handled and closes it.
        BaseDialogFragment.OnDialogHandleListener handleListener = (o, i) -> {
            JumpUrlContentBean jumpContent = remoteAlertBean.getJumpContent();
            if (i == 0) {
                if (jumpContent != null) {
                    LocalNavigationMessage msg = new LocalNavigationMessage();
                    msg.setType(jumpContent.getType());
                    List<JumpUrlParamBean> params = jumpContent.getJumpUrlParam();
                    JsonObject data = new JsonObject();
                    data.addProperty("url", jumpContent.getUrl());
                    if (params != null) {
                        for (JumpUrlParamBean param : params) {
                            data.addProperty(param.getName(), param.getParam());
                        }
                    }
                    msg.setContent(data);
                    LocalPageNavigationHandler.handleMessage(msg);
                }
            } else {
                presenter.handleRemoteAlert();
                BusDialogUtil.dismissRemoteDialog(currActivity);
            }
        };
        // Same queueing rule as the other dialogs. The dialog object is built now and stored in
        // toShowDialogMap under the same tag, so showNextDialog can show it later with that tag.
        if (dialogShowing && !toShowDialogTags.contains("server_remote_dialg")) {
            toShowDialogTags.add("server_remote_dialg");
            toShowDialogMap.put("server_remote_dialg", BusDialogUtil.getRemoteDialog(this, remoteAlertBean.getTitleImg(), handleListener));
        } else {
            BusDialogUtil.showRemoteDialog(this, remoteAlertBean.getTitleImg(), handleListener);
        }
    }

    public final void showOperationsDialog(OperationsPopupBean operationsPopupBean) {
        BaseDialogFragment.OnDialogHandleListener handleListener = (o, i) -> {
            //jumpUrl
            if (i == 0) {
                // With no jump URL, button 0 leaves the dialog open and records no click.
                if (operationsPopupBean.getJumpUrl() == null || operationsPopupBean.getJumpUrl().isEmpty()) {
                    return;
                }
                LocalPageNavigationHandlerV2.analyzePageUrl(operationsPopupBean.getJumpUrl(), MainActivity.this, false);
                presenter.clickPopup(operationsPopupBean.getId());
                DialogUtil.dismissDialog(MainActivity.this, "server_operations_dialog");
            } else {
                DialogUtil.dismissDialog(MainActivity.this, "server_operations_dialog");
            }
        };
        // The operations popup reuses the remote dialog builder but passes its own tag. That tag
        // is how DismissDialogEvent recognises it and advances the queue.
        if (dialogShowing && !toShowDialogTags.contains("server_operations_dialog")) {
            toShowDialogTags.add("server_operations_dialog");
            toShowDialogMap.put("server_operations_dialog", BusDialogUtil.getRemoteDialog(this, operationsPopupBean.getPopPicUrl(), handleListener, "server_operations_dialog"));
        } else {
            BusDialogUtil.showRemoteDialog(this, operationsPopupBean.getPopPicUrl(), handleListener, "server_operations_dialog");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume enter");
        Log.i(TAG, "onResume isHasModule = " + ModuleManager.getInstance().isHasModuleChanged());
        // Tabs are rebuilt on resume only if ModuleManager flagged a change while the user was
        // away.
        if (ModuleManager.getInstance().isHasModuleChanged()) {
            initTabData(null);
        }
        isFront = true;
        refreshBadgeView();

        Log.w(TAG, "WidgetNo007Service.stopService");
        //停止后台刷新服务
        WidgetNo007Service.stopReFresh(BaseApplication.getInstance());
    }

    @Override
    public void onShowPopUpAlertSuccess(CommonAlertBean commonAlertBean) {
        final int id = commonAlertBean.getId();
        if (commonAlertBean.isPopup()) {
            BusDialogUtil.showRedPaperDialog(currActivity, (o, i) -> {
                if (i == 0) {
                    SurpriseActivity.startActivity(currActivity, id);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //讲当前时间设置为最后一次联网时间
        NetWorkUtil.saveLastConnectTime();
        isFront = false;
        // Widgets are refreshed, and the background service restarted, each time the activity
        // leaves the front.
        refreshWidgets();
    }

    public final void refreshWidgets() {
        WidgetUtils.updateAllWidgets();
        Log.w(TAG, "WidgetNo007Service.startSeavice");
        WidgetNo007Service.startSeavice(BaseApplication.getInstance());
    }

    public final void refreshUserInfo() {
        UserInfoManager.getInstance().setTokenLoading(true);
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onAddFriends(List<String> users) {
                if (mFocusChangeBean != null) {
                    ChatUtils.checkFriendsStatus(users, mFocusChangeBean.getAccount(), mFocusChangeBean.getNickname());
                }
                // The stored focus request is used for the first friend-added callback only, then
                // cleared.
                mFocusChangeBean = null;
            }

            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                super.onNewMessages(msgs);
                ConversationManagerKit.getInstance().loadConversation(null);
            }
        });
        // 初始化下方导航栏监听器
        tabClickListener();
        initSubscribe();
        // 存储有refreshToken时登录并刷新用户信息
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getRefreshToken())) {
            UserInfoManager.getInstance().login();
            presenter.post("loginTokenEvent");
            Log.e(TAG, "onCreate 看是去获取token");
            refreshUserInfo();
        }
        //动态注册网络变化广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetWorkChangReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        // 预设第三方Push token
        prepareThirdPushToken();
    }

    // 初始化下方导航栏监听器
    public final void tabClickListener() {
        // Listeners go on the parent of each custom view, so taps anywhere in the tab cell are
        // caught. This runs once: tabs rebuilt later by setupWithViewPager do not get this
        // listener.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                View view = (View) tab.getCustomView().getParent();
                view.setTag(i);
                view.setOnClickListener(mTabOnClickListener);
            }
        }
    }

    @Override
    public void onShowRemoteTabTitlesSuccess(List<BottomTabBean> bottomTabBeans) {
        // Remote titles replace the local titles by position. Extra remote entries beyond the tab
        // count are stored but not shown.
        if (bottomTabBeans != null) {
            this.remoteTabTitles.clear();
            this.remoteTabTitles.addAll(bottomTabBeans);
            // 设置每个tab的标题
            for (int i = 0; i < bottomTabBeans.size(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null) {
                    ViewGroup container = (ViewGroup) tab.getCustomView();
                    ViewGroup layout = (ViewGroup) container.getChildAt(0);
                    LinearLayout linearLayout = (LinearLayout) layout.getChildAt(0);
                    TextView tvTitle = (TextView) linearLayout.getChildAt(1);
                    tvTitle.setText(remoteTabTitles.get(i).getName());
                }
            }
        }
    }

    @Override
    public void postDeliveryDateSuccess() {
        ToastUtil.toastShortMessage("预约成功！");
        Map<String, String> map = new HashMap();
        map.put("type", ScreenEnum.loveCar2.getScreenType() + "");
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, map);
    }

    public final void initSubscribe() {
        //一系列RXBUS订阅事件
        presenter.toObservable(FocusChangeBean.class, (Consumer<FocusChangeBean>) (FocusChangeBean mFocusChangeBean) -> {
            if (mFocusChangeBean == null) {
                return;
            }
            // Only a focus change with type 3 and status 3 is kept, for the next friend-added
            // callback.
            if (mFocusChangeBean.getType() == 3 && mFocusChangeBean.getStatus() == 3) {
                this.mFocusChangeBean = mFocusChangeBean;
            }
        });
        LiveDataBus.instance().with("KEY_VCP_MSG_NUMS", Integer.class).observe(this, (Integer num) -> {
            presenter.setCarUnReadNum(num);//车联网未读的消息
            refreshAllUnreadNum();
        });
        presenter.toObservable(String.class, (Consumer<String>) (String message) -> {
            switch (message) {
                case "event_need_update_user_info_only":
                    presenter.getUserInfo();
                    break;
                case "event_main_activity_found_normal":
                    setDiscoverTabIcon(false);
                    break;
                case "event_main_activity_to_top_icon":
                    setDiscoverTabIcon(true);
                    break;
                // 查询红包
                case "checkNewYear":
                    Log.e("TAG", "execute: 查询红包XXX");
                    checkPointsInNewYear();
                    break;
                default:
                    break;
            }
        });

        presenter.toObservable(JsonObject.class, new Consumer<JsonObject>() {

            public String tempBtnText;

            @Override
            public void accept(JsonObject jsonObject) throws Exception {
                // The fields sub_type, auth_id and vehicle_id are required and throw if missing.
                // The title and description are optional: a failure leaves earlier fields set and
                // later ones empty.
                int subType = jsonObject.get("sub_type").getAsInt();
                String authId = jsonObject.get("auth_id").getAsString();
                String vehicleId = jsonObject.get("vehicle_id").getAsString();
                String message = "";
                String title = "";
                try {
                    message = jsonObject.get("description").getAsString();
                    title = jsonObject.get("title").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sub type 2 clears the current vehicle before the refresh event is posted.
                if (subType == 2) {//sub_type为2时清空当前车辆ID
                    CarSPUtil.putCurVehicleId("");
                    presenter.post("virtual_key_tookback");
                }
                message = message.replace(" 示例车企 ", "");
                presenter.post("virtual_key_refresh");

                final String content = message;

                //isNotificaitonOpen 时直接跳转虚拟钥匙管理
                //给vistor赋值
                String vistor = null;
                // A push opened from the notification goes straight to key management. Sub types 1
                // and 3, or the donotshowdailog marker, suppress that page's own dialog. Without a
                // notification, sub type 1 shows nothing. A missing donotshowdailog field throws
                // and falls through to the in-app alert.
                try {
                    vistor = jsonObject.get("isNotificaitonOpen").getAsString();
                    boolean isNotdailog = jsonObject.get("donotshowdailog").getAsString().equals("donotshowdailog");
                    if ("isNotificaitonOpen".equals(vistor)) {
                        try {
                            Intent intent = new Intent();
                            intent.putExtra("isVistor", true);
                            intent.putExtra("sub_type", subType);
                            intent.putExtra("auth_id", authId);
                            intent.putExtra("vehicle_id", vehicleId);
                            intent.putExtra("description", content);
                            intent.putExtra("title", title);
                            if (subType == 1 || subType == 3) {
                                intent.putExtra("donotshowdailog", true);
                            }
                            if (isNotdailog) {
                                intent.putExtra("donotshowdailog", true);
                            }

                            //跳转到虚拟钥匙管理界面
                            ARouterManager.getInstance().startARActivityPble("/car_maintenance/VirtualKeyManagementActivity", intent);
                            return;
                        } catch (Exception e) {
                        }
                    } else if (subType == 1) {
                        // 非通知栏打开且sub_type为1时不弹提示框
                        return;
                    }
                } catch (Exception e) {
                }

                // Sub types 2 and 3 get a details button that leads to key management; the others
                // only confirm.
                if (subType == 2 || subType == 3) {
                    tempBtnText = "查看详情";
                } else {
                    tempBtnText = "我知道了";
                }
                final Activity activity = AppManager.getAppManager().currentActivity();
                final int subTypeCopy = subType;
                final String authIdCopy = authId;
                final String titleCopy = title;
                BaseDialogFragment.OnDialogHandleListener mDialogHandleListener =
                        (data, position) -> {
                            if (position == 1) {
                                DialogUtil.dismissAlertDialog((AppCompatActivity) activity);
                                if (subTypeCopy == 2 || subTypeCopy == 3) {
                                    Intent intent = new Intent();
                                    intent.putExtra("isVistor", true);
                                    intent.putExtra("sub_type", subTypeCopy);
                                    intent.putExtra("auth_id", authIdCopy);
                                    intent.putExtra("vehicle_id", vehicleId);
                                    intent.putExtra("description", content);
                                    intent.putExtra("title", titleCopy);
                                    intent.putExtra("donotshowdailog", true);
                                    ARouterManager.getInstance().startARActivityPble("/car_maintenance/VirtualKeyManagementActivity", intent);
                                }
                            }
                        };
                // The virtual key alert follows the same rule: it is queued under "2l_alert" while
                // another dialog is up, and shown directly otherwise.
                if (dialogShowing && !toShowDialogTags.contains("2l_alert")) {
                    toShowDialogTags.add("2l_alert");
                    toShowDialogMap.put("2l_alert", DialogUtil.get2LineAlertDialog(activity, title, 0, message, null, tempBtnText, mDialogHandleListener));
                } else {
                    DialogUtil.show2LineAlertDialog(activity, title, 0, message, null, tempBtnText, mDialogHandleListener);
                }
            }
        });

        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if ("event_update_user_info".equals(s)) {
                    if (UserInfoManager.getInstance().isLogin()) {
                        refreshUserInfo();
                        refreshBadgeView();
                    }
                }

                if ("im_login_success".equals(s)) {
                    initImMsg();
                    startCallService();
                }

            }
        });

        presenter.toObservable(String.class, (Consumer<String>) (String message) -> {
            if ("loginTokenEvent".equals(message)) {
                hasKick = false;
                refreshBadgeView();//去获取消息数量
                bindJPush();//绑定JPush
                loginModule(UserInfoManager.getInstance().getToken());//登录先同步token

                //版本更新
                if (appUpdateService != null) {
                    appUpdateService.checkAppUpdate(false);
                }
            }
            if ("event_notify_tab_red_point".equals(message) || message.equals("logout_success")) {
                refreshBadgeView();
            }
            if ("updateUserInfoEvent".equals(message)) {
                //token刷新，用户登录，restart恢复userInfo
                UgcPublishTaskModel.INSTANCE.onLogin();
            }

            if (message.equals("logout_success")) {

                JPush.stopPush(getApplicationContext());
                GrowingIOHelper.clearUserId();
                logoutModule();
                presenter.setIMUnreadNum(0);
                presenter.setSysUnReadNum(0);
                refreshRedPoint(0);
                presenter.post("event_refresh_dalviren_security_count");//退出登录后消除消息
                stopService();
                UgcPublishTaskModel.INSTANCE.onLogout();
                PartnerSDKHelper.INSTANCE.logout();
            }

            if ("EVENT_NO_LOGIN".equals(message)) {
                String currentActivityName = AppManager.getAppManager().currentActivity().getClass().getName();

                if (!currentActivityName.equals(MainActivity.this.getClass().getName()) && !currentActivityName.equals(LoginActivity.class.getName())) {
                    /**如果当前界面不是首页，也不是登录页，则自动到登录页*/
                    ARouterManager.getInstance().startARActivityWithString("/main/LoginActivityFix",
                            "KEY_LOGIN_FROM_PAGE", AppManager.getAppManager().currentActivity().getClass().getName());
                }
            }

        });
        // A single FinishPageEvent subscription, held by the presenter like the other bus events.
        presenter.toObservable(FinishPageEvent.class, new Consumer<FinishPageEvent>() {
            @Override
            public void accept(FinishPageEvent finishActivityEvent) throws Exception {
                AppManager.getAppManager().finishActivity(Class.forName(finishActivityEvent.getPageName()));
            }
        });
        presenter.toObservable(CommonEvent.class, (Consumer<CommonEvent>) (CommonEvent commonEvent) -> {
            // A kick is handled once until the next loginTokenEvent clears hasKick. The 800 ms
            // delay runs the logout before the prompt is shown over whatever activity is current
            // then.
            if (commonEvent.getEnentType().equals("kick_success") && !hasKick) {
                hasKick = true;
                presenter.onCallObservableDelay(800, TimeUnit.MILLISECONDS, new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        String content = String.valueOf(commonEvent.getParam());//从所有可参数取出 content
                        final Activity activity = AppManager.getAppManager().currentActivity();
                        UserInfoManager.getInstance().logout();
                        Log.d(TAG, "互踢下线 logout");
                        presenter.post("logout_success");
                        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_SIGN_OUT_LOGIN, null);
                        ImLoginUtils.imLoginOut(MainActivity.this);
                        SharePreferenceUtil.put(MainActivity.this, "sp_user_nfo", "");
                        if (activity != null && activity instanceof BaseActivity) {  //互踢下线提示弹窗
                            BaseAlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(content, "",
                                    MainActivity.this.getString(R.string.confirm_in),
                                    (o1, i) -> {
                                        // Confirming reopens MainActivity on the existing instance
                                        // with module 104 selected.
                                        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 104, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    }, false);
                            if (!dialogFragment.isShowing()) {
                                Log.d("show kick dialog", getClass().getName());
                                dialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "alertDialogFragment");
                            }
                        }
                        UgcPublishTaskModel.INSTANCE.onLogout();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });

        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The car badge here is a flag: 0 means safe and 1 means warning.
                if (s.equals("dalviren_security_safe")) {
                    //安全
                    presenter.setCarUnReadNum(0);
                    refreshAllUnreadNum();
                } else if (s.equals("dalviren_security_warn")) {
                    //异常
                    presenter.setCarUnReadNum(1);
                    refreshAllUnreadNum();
                }
            }
        });

        //更新行动派在线状态
        presenter.toObservable(PostCommon.class, new Consumer<PostCommon>() {
            @Override
            public void accept(PostCommon postCommon) throws Exception {
                if (postCommon != null) {
                    if ("EVENT_POST_UPDATE_CLOUD_STATUS".equals(postCommon.getKey())) {
                        presenter.updatePlannerOnlineStatus(postCommon.getStatus());
                    }
                }
            }
        });

        presenter.toObservable(ShowDialogEvent.class, (Consumer<ShowDialogEvent>) event -> {
            // Dialog events raised while another activity is on top are ignored, so dialogs shown
            // over other screens do not touch this activity's queue.
            if (AppManager.getAppManager().currentActivity() != MainActivity.this) {
                return;
            }
            // Any dialog shown while this activity is on top marks the queue as busy. Later show
            // requests are then parked in toShowDialogTags and toShowDialogMap instead of stacking
            // on screen.
            dialogShowing = true;
            // New-year red packet dialogs carry a tag that only contains this key, and their data
            // lives in newYearDialogData rather than the map. So only the tag is removed, matched
            // by substring.
            if (event.getTag().contains("newyear_redpaper_dialog")) {
                toShowDialogTags.remove("newyear_redpaper_dialog");
            } else {
                toShowDialogTags.remove(event.getTag());
                toShowDialogMap.remove(event.getTag());
            }
        });

        presenter.toObservable(DismissDialogEvent.class, (Consumer<DismissDialogEvent>) event -> {
            if (AppManager.getAppManager().currentActivity() != MainActivity.this) {
                return;
            }
            // Only these tags, plus the last of a batch of red packet dialogs, advance the queue.
            // Dismissing a dialog with any other tag leaves the queue waiting.
            switch (event.getTag()) {
                case "app_update"://显示下一个提示框-关闭版本更新
                case "server_remote_dialg"://显示下一个提示框-行动派通知
                case "2l_alert"://显示下一个提示框-两行描述
                case "server_operations_dialog"://显示下一个提示框-行动派运营
                    showNextDialog();
                    break;
                default:
                    if (event.getTag().contains("newyear_redpaper_dialog")) {
                        // A batch of red packet dialogs is shown at once, and
                        // newYearDialogShowingCount holds the batch size. The queue moves on only
                        // after the last one in the batch is dismissed. For example, a batch of 3
                        // dialogs needs 3 dismissals before the counter reaches 0 and
                        // showNextDialog runs.
                        newYearDialogShowingCount--;
                        if (newYearDialogShowingCount == 0) {
                            showNextDialog();
                        }
                    }
                    break;
            }
        });

        presenter.toObservable(PickDeliveryTimeEvent.class, (Consumer<PickDeliveryTimeEvent>)
                event -> pickDeliveryTime(event.getOrderId()));

        //极光 VCP设置监听
        JPush.jPushListenner = ((strUrl, messageId) -> {
            presenter.messageClickEvent(messageId);
            LocalPageNavigationHandler.handleMessage(MainActivity.this, strUrl);
        });
    }

    public final void pickDeliveryTime(String orderId) {
        TakeCarTimeWheelDialog dialogFragment = TakeCarTimeWheelDialog.Companion.newInstance((o, i) -> {
            // Only button 0 with a result bundle submits the chosen time, as milliseconds
            // converted to a string.
            if (i == 0 && o != null) {
                long time = o.getLong("selectTime");
                presenter.postDeliveryDate(orderId, Long.toString(time));
            }
        });
        dialogFragment.show(MainActivity.this.getSupportFragmentManager(), "TakeCarTimeWheelDialog");
    }

    /**
     * 绑定推送Token
     */
    public final void bindJPush() {
        presenter.bindJPush(this);
    }

    @Override
    public void initView() {
        boolean night = DayNightManager.isNightMode(this);
        AppInfoManager.getInstance().setDarkMode(night);
        FileUtil.initPath();

        tabs = (InterceptAbleTabLayout) findViewById(R.id.tabs);
        tabs.setSelectedTabIndicatorHeight(0);
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);

        // Measured with unspecified specs, before layout, so the tab bar height is known early for
        // other screens.
        tabs.measure(0, 0);
        int height = tabs.getMeasuredHeight();
        Log.d("xyz_mMainTabs_height:", height + "");
        AppInfoManager.getInstance().mainTabBarHeight = height;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Two back presses within 2000 ms exit. The first press only shows a toast and records
            // the time, and held-key repeats are ignored.
            if ((TimeAsyncManager.getCurrentTimeMillis() - mExitTime) > 2000) {
                showToast(getString(R.string.alert_exit_app, getResources().getString(R.string.app_name)));
                mExitTime = TimeAsyncManager.getCurrentTimeMillis();
            } else {
                // 只拦截一次,此次应该关闭;
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserInfoChange(UserInfoBean bean) {
        updateUserInfo(bean);
    }

    @Override
    public void onHttpDataGet(Object data) {
        UserInfoBean userInfoBean = (UserInfoBean) data;
        updateUserInfo(userInfoBean);
    }

    public final void updateUserInfo(UserInfoBean bean) {
        UserInfoManager.getInstance().setUserInfo(bean);//User存储


        AppBuglyUtil.updateBuglyUserInfo();//bugly
        //growingIO
        GrowingIOHelper.setUserId();

        presenter.post("updateUserInfoEvent");
        doImLogin();
        //登录、用户信息更新时对行动派的用户信息进行更新
        PartnerSDKHelper.INSTANCE.login();
    }

    public final void doImLogin() {
        //验证是否登录im
        ImLoginUtils.imLogin(this, new IMLoginCallBack() {
            @Override
            public void onLoginSuccess() {
                presenter.post("im_login_success");
                startCallService();
            }

            @Override
            public void onLoginError() {

            }

            @Override
            public void onLogining() {

            }
        });
    }

    public final void startCallService() {
        CallService.startS(this);
    }

    @Override
    public void onHttpCompleted() {
        UserInfoManager.getInstance().setTokenLoading(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.exit();
        JPush.stopPush(getApplicationContext());
        // 退出APP将变量清空
        UserInfoManager.getInstance().setRestartLogin(false);
        // Teardown mirrors initData and initListener: the module listener, the network receiver
        // and the push callback are all released here.
        ModuleManager.getInstance().unRegistModuleChangedListener(this);
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        JPush.jPushListenner = null;//销毁极光回调监听
    }

    @Override
    public void onProgress(float progress, long total) {

    }

    @Override
    public void onResponse(File response) {
        Log.e(TAG, "新补丁下载完成：" + response.getAbsolutePath());
        // The stored patch version is patchVersionCode, which this class only ever sets to 0.
        SPUtils.put(PATCH_VERSION, patchVersionCode);
    }

    @Override
    public void onBefore() {

    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void OnSetTopIconCallback(boolean isTop) {
        setDiscoverTabIcon(isTop);
    }

    /**
     * Rebuilds tab state from ModuleManager. An empty or missing module list is treated as fatal
     * and throws. Only enabled modules that have a main fragment get a page and a title.
     */
    public final void initTabData(Intent intent) {
        //模块
        memos = ModuleManager.getInstance().getMemos();
        if (memos == null || memos.isEmpty()) {
            throw new RuntimeException("memos is empty!!!");
        }
        currentMemos.clear();
        fragments.clear();
        enabledMemos.clear();
        currentMemos.addAll(memos);
        titles.clear();

        for (ModuleEntity moduleEntity : memos) {
            if (moduleEntity.getEnabled()) {
                enabledMemos.add(moduleEntity);
                DynamicModule dynamicModule = ModuleManager.getInstance().getModule(moduleEntity);
                Fragment fragment = dynamicModule.getMainUI();
                if (fragment != null) {
                    // Fragments are retained across configuration changes because the ViewPager's
                    // saved state is disabled in initTab.
                    fragment.setRetainInstance(true);
                    fragments.add(fragment);
                    titles.add(moduleEntity.getName());
                } else {
                    Log.e(TAG, "module name=" + dynamicModule.getEntity().getClassName() + " fragment is null");
                }
            }
        }
        initFragment(intent);
    }

    /**
     * Rebuilds the tab strip from the current fragments list. setupWithViewPager recreates the
     * tabs from the adapter, so custom views, tags and listeners all have to be applied again
     * after it.
     */
    public void initFragment(Intent intent) {
        Log.i(TAG, "initFragment fragments size=" + fragments.size());

        tabs.setupWithViewPager(viewpager, true);
        pagerAdapter.updateFragments(fragments);
        // Every module page is kept alive. For example, 5 fragments gives an offscreen limit of 5,
        // so switching tabs never recreates a page.
        viewpager.setOffscreenPageLimit(fragments.size());

        // Up to 5 tabs fit the bar at a fixed width; 6 or more switch to scrollable tabs.
        if (fragments.size() > 5) {
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabs.setTabMode(TabLayout.MODE_FIXED);
        }
        // Tab i is assumed to match enabledMemos[i]. This holds only if every enabled module
        // produced a fragment, because enabledMemos and fragments are filled together in
        // initTabData.
        for (int i = 0, size = enabledMemos.size(); i < size; i++) {
            ModuleEntity moduleEntity = enabledMemos.get(i);
            if (moduleEntity.getEnabled()) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null) {
                    String label = moduleEntity.getName();
                    String icon = moduleEntity.getAnimationIcon();
                    tab.setCustomView(getTabView(i, tab, label, icon));

                    // The module id is stored on the tab so that routing and badges can find a tab
                    // by id instead of by position.
                    tab.setTag(moduleEntity.getId());
                }
            }
        }

        // After a module change, the last tab is selected. The flag is then cleared so that tab
        // listeners resume their icon updates.
        if (ModuleManager.getInstance().isHasModuleChanged()) {
            viewpager.setCurrentItem(tabs.getTabCount() - 1);
        }

        ModuleManager.getInstance().setHasModuleChanged(false);

        initTabListener(intent);
    }

    public final void createTabs(int position) {
        Log.i(TAG, "initFragment fragments size=" + fragments.size());
        viewpager.setOffscreenPageLimit(fragments.size());

        if (fragments.size() > 5) {
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabs.setTabMode(TabLayout.MODE_FIXED);
        }
        Log.e(TAG, "tabs libere " + tabs.getTabCount());
        for (int i = 0, size = enabledMemos.size(); i < size; i++) {
            ModuleEntity moduleEntity = enabledMemos.get(i);
            if (moduleEntity.getEnabled()) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null) {

                    ViewGroup container = (ViewGroup) tab.getCustomView();
                    ViewGroup layout = (ViewGroup) container.getChildAt(0);
                    LinearLayout linearLayout = (LinearLayout) layout.getChildAt(0);
                    LottieAnimationView imageView = (LottieAnimationView) linearLayout.getChildAt(0);
                    imageView.setAnimation(moduleEntity.getAnimationIcon());
                    int resID = moduleEntity.getUnSelectedIconId();
                    imageView.setImageResource(resID);

                    if (position != moduleEntity.getId()) {
                        continue;
                    }
                    if (tab.isSelected()) {
                        String animStr = getJsonAnim(moduleEntity.getAnimationIcon());
                        imageView.setAnimation(animStr);
                        imageView.playAnimation();
                    }
                }
            }
        }
    }

    /**
     * Tab selection is animated only while the activity is in front and no module change is
     * pending. This avoids animating while the tabs are being rebuilt.
     */
    public final void initTabListener(Intent intent) {
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                Log.e(TAG, "开始执行 onTabSelected" + tab.getPosition());
                ViewGroup container = (ViewGroup) tab.getCustomView();
                if (container == null) {
                    return;
                }
                ViewGroup relativeLayout = (ViewGroup) container.getChildAt(0);
                if (relativeLayout == null) {
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) relativeLayout.getChildAt(0);
                if (linearLayout != null && !ModuleManager.getInstance().isHasModuleChanged() && isFront) {

                    LottieAnimationView imageView = (LottieAnimationView) linearLayout.getChildAt(0);
                    TextView tvTitle = (TextView) linearLayout.getChildAt(1);
                    for (int i = 0, size = enabledMemos.size(); i < size; i++) {
                        ModuleEntity moduleEntity = enabledMemos.get(i);
                        int position = tab.getPosition();
                        if (i == position) {

                            // The first tab uses its own animation, which depends on whether it is
                            // in back-to-top mode.
                            if (i == 0) {
                                playDiscoverAnim(imageView, tvTitle);
                            } else {
                                imageView.setAnimation(getJsonAnim(moduleEntity.getAnimationIcon()));
                                imageView.setMinProgress(0.1f);
                                imageView.playAnimation();
                            }

                            tvTitle.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Saira-Medium.ttf"));
                            //消息图标设置未读数量
                            if (moduleEntity.getId() == 104l) {
                                QBadgeView qBadgeView = (QBadgeView) relativeLayout.getChildAt(1);
                                int unReadNum = presenter.getIMUnreadNum() + presenter.getSysUnReadNum();
                                qBadgeView.setVisibility(unReadNum > 0 ? View.VISIBLE : View.GONE);
                                String unReadNumStr = unReadNum + "";
                                if (unReadNum >= 100) {
                                    unReadNumStr = "99+";
                                }
                                qBadgeView.setBadgeText(unReadNumStr);
                            }
                        }
                    }
                }

                // Selecting the fifth tab while logged in also asks for newly received virtual
                // keys.
                if (4 == tab.getPosition()) {
                    //点击我的tab检查车辆是否有新的虚拟钥匙
                    if (UserInfoManager.getInstance().isLogin()) {
                        MegaBridge.isHaveNewVirtualKey();
                    }
                }
                refreshBadgeView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                Log.e(TAG, "开始执行 unselected" + tab.getPosition());
                ViewGroup customView = (ViewGroup) tab.getCustomView();
                if (customView == null) {
                    return;
                }
                ViewGroup relativeLayout = (ViewGroup) customView.getChildAt(0);
                if (relativeLayout == null) {
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) relativeLayout.getChildAt(0);
                if (linearLayout == null) {
                    return;
                }
                // linearLayout cannot be null here, because of the return above. The other
                // conditions mirror onTabSelected.
                if (linearLayout != null && !ModuleManager.getInstance().isHasModuleChanged() && isFront) {

                    LottieAnimationView imageView = (LottieAnimationView) linearLayout.getChildAt(0);
                    TextView tvTitle = (TextView) linearLayout.getChildAt(1);
                    for (int i = 0, size = enabledMemos.size(); i < size; i++) {
                        ModuleEntity moduleEntity = enabledMemos.get(i);
                        int position = tab.getPosition();
                        if (i == position) {
                            imageView.setImageResource(moduleEntity.getUnSelectedIconId());
                            tvTitle.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Saira-Regular.ttf"));
                        }
                    }
                }
            }
        });

        resetTabIcon(intent);
    }

    /**
     * Builds one tab cell. Child 0 of the inflated root holds the icon and title, and the
     * QBadgeView bound to root_view becomes child 1. Other methods rely on exactly this nesting
     * when they cast getChildAt(0) and getChildAt(1).
     */
    public View getTabView(int position, TabLayout.Tab tab, String label, String animationUrl) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_main_tab_layout, null);
        TextView textView = view.findViewById(R.id.tab_tv);
        textView.setText(label);
        LottieAnimationView imageView = (LottieAnimationView) view.findViewById(R.id.imageview);
        imageView.setAnimation(animationUrl);
        imageView.setProgress(0);
        // The first tab starts at the end frame of its animation, shown as selected; the others
        // start at frame 0.
        if (position == 0){
            imageView.setProgress(1f);
        }
        view.invalidate();
        int m = ScreenUtil.getPxByDp(1.3f);
        QBadgeView qBadgeView = new QBadgeView(view.getContext());

        boolean isNight = DayNightManager.isNightMode(view.getContext());
        int color =
                ContextCompat.getColor(this, isNight ? R.color.backgroundMain_night : R.color.backgroundMain);
        qBadgeView.bindTarget(view.findViewById(R.id.root_view))
                .setBadgeBackgroundColor(view.getContext().getResources().getColor(R.color.read_dot_bg))
                .setBadgeText("")
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setShowShadow(false)
                .stroke(color, 1, true)
                .setGravityOffset(m, 0, true)
                .setBadgeTextSize(11, true)
                .setBadgePadding(4, true);
        qBadgeView.setVisibility(View.GONE);

        // Long press and tooltip are turned off so that holding a tab shows no system tooltip with
        // its title.
        tab.view.setLongClickable(false);
        tab.view.setTooltipText(null);
        return view;
    }

    public final void initTab() {
        msgMap = new HashMap<>();
        pagerAdapter = new SmartFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // Pager state is not saved. After recreation, the pages come from the freshly built
        // fragments list instead of being restored by the fragment manager.
        viewpager.setSaveEnabled(false);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    /**
     * 用于判断 模块启用禁用是不是变更
     */
    public final boolean moduleChanged() {
        // Reports a change when there is no snapshot, when the module count differs, or when any
        // module's enabled flag differs at the same index. Order matters: the same modules in a
        // different order count as a change only if their enabled flags differ position by
        // position.
        if (currentMemos == null || currentMemos.isEmpty()) {
            return true;
        }
        if (currentMemos.size() != memos.size()) {
            return true;
        }
        for (int i = 0, length = memos.size(); i < length; i++) {
            if (currentMemos.get(i).getEnabled() != memos.get(i).getEnabled()) {
                return true;
            }
        }
        return false;
    }


    /******************** ModuleChangedListener ************************/
    @Override
    public void onModuleChanged(long version) {
    }

    /**
     * Chooses the start tab from the "main_index" extra, defaulting to 100. Widget launches that
     * carry a VIN also publish a WidgetRoute on KEY_VIN_WIDGET for the car screens.
     */
    public final void routeToMoudle(Intent intent) {
        int moduleIndex = intent.getIntExtra("main_index", 100);
        //从桌面卡片进入到APP
        if ("widget".equals(intent.getStringExtra("from"))) {
            final String vin = intent.getStringExtra(CarControlGlobal.getWIDGET_VIN());
            if (!TextUtils.isEmpty(vin)) {
                final Serializable carControlItemType = intent.getSerializableExtra(CarControlGlobal.getWIDGET_ROUTETYPE());
                WidgetRoute widgetRoute = new WidgetRoute(vin, carControlItemType == null ? null : (CarControlItemType) carControlItemType);
                LiveDataBus.instance().with("KEY_VIN_WIDGET", WidgetRoute.class).postValue(widgetRoute);
            }
            android.util.Log.d(TAG, "routeToMoudle: " + intent.getLongExtra("testTime", -1));
        }


        intent.getStringExtra("discover_index");
        Log.i(TAG, "moudle index = " + moduleIndex);
        // Icons are reset before the page switch so that only the target tab plays its selected
        // animation.
        createTabs(moduleIndex);

        for (int i = 0, size = enabledMemos.size(); i < size; i++) {
            ModuleEntity moduleEntity = enabledMemos.get(i);
            if (moduleEntity.getId() == moduleIndex) {
                DynamicModule dynamicModule = ModuleManager.getInstance().getModule(moduleEntity);
                if (dynamicModule.getMainUI() != null) {

                    TabLayout.Tab tab = tabs.getTabAt(i);
                    if (tab != null) {
                        viewpager.setCurrentItem(tab.getPosition());
                    }

                    // The scroll-to-top request for module 102 casts fragments[2] directly. This
                    // relies on module 102 being the third enabled page.
                    if (moduleEntity.getId() == 102) {
                        boolean isScrollToTop = intent.getBooleanExtra("usp_scroll_to_top", false);
                        if (isScrollToTop) {
                            CarHomeFragment carHomeFragment = (CarHomeFragment) fragments.get(2);
                            carHomeFragment.setScrollToTop(isScrollToTop);
                            carHomeFragment.refreshAllData();
                        }
                    }
                    ModuleManager.getInstance().setHasModuleChanged(false);
                } else {
                    Log.e(TAG, "module name=" + dynamicModule.getEntity().getClassName() + " fragment is null");
                }

                // For module 100, the optional pageId and tabName extras are stored in React
                // Native memory and sent as a tab-change event. The event is sent even when
                // neither extra is present, with an empty map.
                if (moduleIndex == 100) {
                    HashMap<String, String> map = new HashMap<>();
                    if (intent.hasExtra("pageId")) {
                        map.put("pageId", intent.getStringExtra("pageId"));
                        //保存pageId
                        ReactNativeObjectDataConstant.Companion.getInstance().saveMemoryValue("DiscordTab_pageId", intent.getStringExtra("pageId"));
                    }
                    if (intent.hasExtra("tabName")) {
                        map.put("tabName", intent.getStringExtra("tabName"));
                        ReactNativeObjectDataConstant.Companion.getInstance().saveMemoryValue("DiscordTab_tabName", intent.getStringExtra("tabName"));
                    }
                    ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_CHANGE_DISCORD_TAB, map);
                }

            }
        }
    }

    @Override
    public void updateUnread(int count) {
        presenter.setIMUnreadNum(count);
        refreshAllUnreadNum();
    }

    /**
     * The total is IM unread plus system unread; the car count is not included. It updates the
     * badges and AppStatusConstant, and then tells React Native to refresh.
     */
    public final void refreshAllUnreadNum() {
        int unread = presenter.getIMUnreadNum() + presenter.getSysUnReadNum();//消息+系统
        refreshRedPoint(unread);
        AppStatusConstant.numberOfUnreadMessages = unread;
        CommonSimpleLog.d(TAG, "refreshAllUnreadNum", "zhangsan");
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_RECEIVE_CHAT_MESSAGE, null);
    }


    public final void prepareThirdPushToken() {
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

    public void loginModule(UserTokenBean loginDataRespBean) {//用户登录 模块登录
        if (loginDataRespBean == null) {
            Log.e(TAG, "loginModule  loginDataRespBean  is null !!!");
            return;
        }
        List<ModuleEntity> moduleEntityList = ModuleManager.getInstance().getMemos();
        if (moduleEntityList != null && moduleEntityList.size() > 0) {
            for (ModuleEntity moduleEntity : moduleEntityList) {
                Log.e(TAG, moduleEntity.getName() + "=====loginModule isEnabled=" + moduleEntity.getEnabled());
                if (moduleEntity.getEnabled()) {
                    DynamicModule dynamicModule = ModuleManager.getInstance().getModule(moduleEntity);
                    if (dynamicModule != null) {
                        Log.e(TAG, "=====loginModule userInfo=" + loginDataRespBean);
                        dynamicModule.login(loginDataRespBean);
                    }
                }
            }
        } else {
            Log.e(TAG, "loginModule  moduleEntityList  is empty !!!");
        }
    }

    public final void logoutModule() {//退出登录
        List<ModuleEntity> moduleEntityList = ModuleManager.getInstance().getMemos();
        if (moduleEntityList != null && moduleEntityList.size() > 0) {//遍历所有模块; 调用模块的logout方法
            for (ModuleEntity moduleEntity : moduleEntityList) {
                Log.e(TAG, moduleEntity.getName() + "=====loginModule isEnabled=" + moduleEntity.getEnabled());
                if (moduleEntity.getEnabled()) {
                    DynamicModule dynamicModule = ModuleManager.getInstance().getModule(moduleEntity);
                    if (dynamicModule != null) {
                        dynamicModule.loginOut();
                    }
                }
            }
        } else {
            Log.e(TAG, "loginModule  moduleEntityList  is empty !!!");
        }
    }

    /**
     * System unread comes from the server. The badge refresh runs on completion whether or not a
     * body arrived, using the last stored counts.
     */
    public final void refreshBadgeView() {
        //刷新安全提示数量
        presenter.post("event_refresh_dalviren_security_count");
        presenter.getAllUnreadNum(new HttpResultObserver<UnReadNum>() {
            @Override
            public void onHttpSuccess(UnReadNum bean, String hint) {
                if (bean == null) {
                    return;
                }
                int unReadNum = bean.getUnreadNum();
                presenter.setSysUnReadNum(unReadNum);
                presenter.post(bean);
            }

            @Override
            public void onComplete() {
                refreshAllUnreadNum();
            }
        });
    }

    /**
     * Sets the message badge (module 104) to the unread count, capped at "99+" and hidden at 0.
     * Sets the car badge (module 102) as a plain dot, shown while the car unread count is above 0.
     * If a tab's view is not built yet, the method returns and every later tab is skipped.
     */
    public final void refreshRedPoint(int unReadNumInt) {//设置导航栏消息tab红点 和 VCP红点
        for (int i = 0, size = enabledMemos.size(); i < size; i++) {
            ModuleEntity moduleEntity = enabledMemos.get(i);
            if (moduleEntity.getId() == 104l) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null) {
                    ViewGroup container = (ViewGroup) tab.getCustomView();
                    if (container == null) {
                        return;
                    }
                    ViewGroup relativeLayout = (ViewGroup) container.getChildAt(0);
                    if (relativeLayout == null) {
                        return;
                    }
                    QBadgeView qBadgeView = (QBadgeView) relativeLayout.getChildAt(1);
                    qBadgeView.setVisibility(unReadNumInt > 0 ? View.VISIBLE : View.GONE);
                    String unReadNumStr = unReadNumInt + "";
                    if (unReadNumInt >= 100) {
                        unReadNumStr = "99+";
                    }
                    qBadgeView.setBadgeText(unReadNumStr);
                }
            }
            //VCP未读设置
            if (moduleEntity.getId() == 102l) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null) {
                    ViewGroup container = (ViewGroup) tab.getCustomView();
                    if (container == null) {
                        return;
                    }
                    ViewGroup relativeLayout = (ViewGroup) container.getChildAt(0);
                    if (relativeLayout == null) {
                        return;
                    }
                    QBadgeView qBadgeView = (QBadgeView) relativeLayout.getChildAt(1);
                    qBadgeView.setVisibility(presenter.getCarUnReadNum() > 0 ? View.VISIBLE : View.GONE);
                    qBadgeView.setBadgeText("");
                }
            }
        }
    }

    public final void stopService() {//终止CallService
        CallService.stopS(this);
    }

    /**
     * @return 发现tab当前是否处于回顶部状态
     */
    public final boolean getCurrentTabTopStatus() {
        return currentTabTop;
    }

    //    导航栏中的发现图标切换
    public void setDiscoverTabIcon(boolean isTop) {
        // The method returns early when the mode is unchanged, so the animation is not replayed on
        // repeated events.
        if (currentTabTop == isTop) {
            return;
        }
        currentTabTop = isTop;
        TabLayout.Tab tab = tabs.getTabAt(0);
        if (tab != null) {

            LinearLayout linearLayout = (LinearLayout) ((ViewGroup) ((ViewGroup) tab.getCustomView()).getChildAt(0)).getChildAt(0);
            LottieAnimationView imageView = (LottieAnimationView) linearLayout.getChildAt(0);
            TextView tvTitle = (TextView) linearLayout.getChildAt(1);
            // Index 0 is taken to be the discover tab; this fails if no module is enabled.
            ModuleEntity moduleEntity = enabledMemos.get(0);
            if (currentTabTop) {
                tvTitle.setText("回顶部");
            } else {
                if (remoteTabTitles.size() > 0) {
                    tvTitle.setText(remoteTabTitles.get(0).getName());
                }
            }
            if (currentTabTop) {
                imageView.setAnimation(getJsonAnim("tab_go_top.json"));
                imageView.setMinProgress(0.1f);
                imageView.playAnimation();
            } else {
                imageView.setAnimation(getJsonAnim(moduleEntity.getAnimationIcon()));
                imageView.setMinProgress(0.1f);
                imageView.playAnimation();
            }
        }
    }

    public final void playDiscoverAnim(LottieAnimationView imageView, TextView tvTitle) {
        ModuleEntity moduleEntity = enabledMemos.get(0);
        if (currentTabTop) {
            tvTitle.setText("回顶部");
        } else {
            if (remoteTabTitles.size() > 0) {
                tvTitle.setText(remoteTabTitles.get(0).getName());
            }
        }
        if (currentTabTop) {
            //回顶部动画
            playAnim(imageView, getJsonAnim("tab_go_top.json"));
        } else {
            //常规动画
            playAnim(imageView, getJsonAnim(moduleEntity.getAnimationIcon()));
        }

    }

    /**
     * Both branches do the same thing: load the animation and play it from 10% progress.
     */
    public final void playAnim(LottieAnimationView imageView, String animationUrl) {
        if (currentTabTop) {
            imageView.setAnimation(animationUrl);
            imageView.setProgress(0.1f);
            imageView.playAnimation();
        } else {
            imageView.setAnimation(animationUrl);
            imageView.setProgress(0.1f);
            imageView.playAnimation();
        }
    }

    /**
     * 切换夜间模式
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (mode) {
            case Configuration.UI_MODE_NIGHT_YES:
                Log.e(TAG, "当前模式: 深色模式");
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                Log.e(TAG, "接收到的当前模式 当前模式: 白天模式");
                break;
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The restart intent must be handed to the system before the process is killed, so
        // startActivity has to stay ahead of killProcess.
        startActivity(intent);
        // Config changes such as switching night mode are not handled in place. A fresh
        // MainActivity is started in a new, cleared task, and then this process is killed, so all
        // in-memory state (tabs, unread counts, dialog queue) is rebuilt from scratch. Any work
        // placed after this line never runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 跳转到点数详情界面
     */
    public final void goPointCenter() {
        Go2JupmUtil.Companion.go2PointDetail();
    }

    /**
     * 处理页面返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 9999 is checked before any request code, so it takes priority over
        // them.
        if (resultCode == 9999) {
            android.util.Log.d(TAG, "onActivityResult: 购买成功了");
        } else if (requestCode == 111) {
            if (UserInfoManager.getInstance().isLogin()) {
                goPointCenter();
            }
        } else if (requestCode == 112) {

            //判断当前是否登录，跳转到RN
            if (UserInfoManager.getInstance().isLogin()) {
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.taskCenter.getScreenType(), true, null, false);
            }
        } else if (requestCode == 78787878) {
            try {
                // React Native route callbacks are popped in stack order, one per result; an empty
                // stack pops null and is ignored.
                IRNActivityResultCallback callback = RouteCallbackStack.INSTANCE.pop();
                if (callback == null)
                    return;

                callback.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Drains the dialog queue one entry at a time, always taking the head tag. The entry itself is
     * removed by the ShowDialogEvent handler once that dialog reports it is showing. An empty
     * queue clears dialogShowing, so the next dialog request is shown at once instead of being
     * queued.
     */
    public final void showNextDialog() {
        if (toShowDialogTags.isEmpty()) {
            dialogShowing = false;
            return;
        }

        // Only the four known tags are handled. Any other tag at the head is left in place and
        // nothing is shown, which keeps dialogShowing true.
        switch (toShowDialogTags.get(0)) {
            case "newyear_redpaper_dialog":
                showNewYearDialog(newYearDialogData);
                break;
            case "server_remote_dialg":
                BaseAlertDialogFragment dialogFragment = toShowDialogMap.get("server_remote_dialg");
                if (dialogFragment != null) {
                    dialogFragment.show(getSupportFragmentManager(), "server_remote_dialg");
                }
                break;
            case "server_operations_dialog":
                BaseAlertDialogFragment dialogFragment2 = toShowDialogMap.get("server_operations_dialog");
                if (dialogFragment2 != null) {
                    dialogFragment2.show(getSupportFragmentManager(), "server_operations_dialog");
                }
                break;
            case "2l_alert":
                BaseAlertDialogFragment dialogFragment3 = toShowDialogMap.get("2l_alert");
                if (dialogFragment3 != null) {
                    dialogFragment3.show(getSupportFragmentManager(), "2l_alert");
                }
                break;
        }
    }

    public final void checkRequestPopup() {
        // The operations popup is requested at most once per activity instance. The flag is set
        // even when the user is logged out, so a later login on the first tab does not request it
        // again.
        if (!hasRequestedPopup) {
            if (UserInfoManager.getInstance().isLogin()) {
                presenter.showOperationsPopup();
            }
        }
        hasRequestedPopup = true;
    }

    /**
     * This returns the path unchanged; callers pass asset names straight through.
     */
    public final String getJsonAnim(String localPath) {
        return localPath;
    }

    @Nullable
    private PermissionListener mPermissionListener;

    @Override
    public void requestPermissions(String[] permissions, int requestCode, @Nullable PermissionListener listener) {
        // The listener is kept and the platform request is made; the result is forwarded to the
        // React Native listener in onRequestPermissionsResult. A null listener is simply skipped.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onHttpError(int code, String message) {

    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onStatusLoading() {

    }
}
