/*
 * Runs the settings screen: it shows the app version, cache size, account status, dark-mode choice
 * and community day count, and opens policy, account, update, log-upload and logout actions.
 * initView binds the views and decides what is visible from the login state; initListener wires
 * each click handler; initData starts the cache-size and account-status loads. Cache clearing goes
 * through clearAllCache, which then calls getTotalCacheSize to refresh the label and dismiss the
 * loading dialog. Logout shows a loading dialog and calls presenter.onLoadData; the view callbacks
 * onHttpEmptySuccess and onHttpDataGet both end in logoutSuccess, and onHttpCompleted dismisses
 * the loading dialog.
 */
package com.lanrifen.nioapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.AppConfigUtils;
import com.lanrifen.common.utils.ChargePileHelper;
import com.lanrifen.common.utils.CleanDataUtils;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonservice.rn.enums.RnMessageEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.ViewUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.widget.CustomToast;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.presenter.SettingPresenter;
import com.lanrifen.nioapp.update.AppUpdateService;
import com.rentafen.car_maintenance.data.LogTraceTag;
import com.rentafen.car_maintenance.helper.LogUploadHelper;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.RxTaskCallBack;
import com.rentafen.toolkit.rx.RxTaskScheduler;
import com.rentafen.toolkit.storage.SharePreferenceUtil;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.chat.ImLoginUtils;
import com.dalviren.community.activity.RentaFenPrivacyActivity;
import com.dalviren.community.bean.AccountStatusBean;
import com.dalviren.community.repostory.VideoAutoSettingRepo;

import q.rorbin.badgeview.QBadgeView;

/**
 * 设置页
 */
@Route(path = "/main/SettingActivity")
public class SettingActivity extends BaseDetailActivity<SettingPresenter> implements BaseDetailView {
    /**
     * The cache-size, account-status and version labels are fields because later callbacks write
     * to them: the cache task, the account request and the update-check click.
     */
    public TextView tv_cache_size;
    public TextView tv_account_status;
    public TextView tvVersion;
    public View layout_community_days;
    public TextView tv_community_days;
    public LinearLayout layout_setting_upload_log;
    public LinearLayout ll_user_agreement;
    public LinearLayout ll_privacy_policy;
    public QBadgeView badgeView;
    /**
     * Puts the day count under the "data" extra, which initView reads back. For example,
     * start(ctx, 5) shows the community-days row with 5 if the user is logged in.
     */
    public static void start(Context context, int communityDays){
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("data", communityDays);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        View btn_logout = findViewById(R.id.btn_setting_logout);
        tvVersion = findViewById(R.id.tv_setting_version);
        layout_community_days = findViewById(R.id.layout_community_days);
        tv_community_days = findViewById(R.id.tv_community_days);
        tv_cache_size = findViewById(R.id.tv_cache_size);
        tv_account_status = findViewById(R.id.tv_account_status);
        ll_privacy_policy = findViewById(R.id.ll_privacy_policy);
        ll_user_agreement = findViewById(R.id.ll_user_agreement);
        String version = "3.39.2";
        tvVersion.setText(getString(R.string.activity_setting_curr_version, version));
        // 已登录时才显示退出登录按钮
        if (UserInfoManager.getInstance().isLogin()){
            btn_logout.setVisibility(View.VISIBLE);
        }else {
            btn_logout.setVisibility(View.GONE);
        }

        // 增加小红点儿
        badgeView = new QBadgeView(this);
        badgeView.bindTarget(findViewById(R.id.tv_app_version))
                .setBadgeBackgroundColor(Color.RED)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(10f, true);
        // The static update flag is read only when the view is built, so the red badge on the
        // version row reflects its value at that moment.
        boolean isShowRed = AppUpdateService.showRedPoint;
        if (isShowRed) {
            ViewUtil.Companion.showBadgeView(badgeView);
        } else {
            ViewUtil.Companion.hideBadgeView(badgeView);
        }
        // If the launching Intent carries another Intent under the route path key, the day count
        // is read from that nested one. Otherwise it is read from the launching Intent itself, as
        // start() builds it. A missing extra gives 0.
        Intent intent = getIntent().getParcelableExtra("/main/SettingActivity");
        int communityDays = (intent == null ? getIntent() : intent).getIntExtra("data",0);
        // The days row appears only when the user is logged in and the count is positive. A count
        // of 0 or less, or a logged-out user, hides it.
        if(UserInfoManager.getInstance().isLogin()){
            if(communityDays > 0) {
                layout_community_days.setVisibility(View.VISIBLE);
                tv_community_days.setText(getString(R.string.my_reg_count,communityDays));
            }else{
                layout_community_days.setVisibility(View.GONE);
            }
        }else{
            layout_community_days.setVisibility(View.GONE);
        }
        findViewById(R.id.ll_video_auto).setOnClickListener((view)-> ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.videoAutoSetting.getScreenType(), true, null, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示视频自动播放设置
        TextView textView = findViewById(R.id.tv_video_auto_status);
        textView.setText(VideoAutoSettingRepo.INSTANCE.getSettingModeStr());
    }

    @Override
    public void initListener() {
        findViewById(R.id.ll_user_agreement).setOnClickListener((v)->
                startActivity(new Intent(this, RentaFenPrivacyActivity.class))
        );
        findViewById(R.id.ll_privacy_policy).setOnClickListener((v)->{
            String url = H5PathConstant.getH5Policy();
            //跳转到webview
            Intent intent = new Intent();
            intent.putExtra("webview_url", url);
            intent.putExtra("webview_title", getString(R.string.policy_user_title));
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity",intent);
        });
        findViewById(R.id.ll_setting_account_bind).setOnClickListener((v)->{
            if (AntiClickUtils.isInvalidClick(v)){
                return;
            }
            // The account screen gets a flag that is true only when the status label holds exactly
            // the text that initData writes for WAIT_CLOSE. Until that request succeeds, the label
            // holds its layout text and the flag is false.
            AccountManagerActivity.startActivity(this,
                    tv_account_status.getText().equals("注销审核中"));
        });
        //检查更新
        findViewById(R.id.layout_setting_version)
                .setOnClickListener((v) -> {
                    if (AntiClickUtils.isInvalidClick(v)){
                        return;
                    }
                    String version = tvVersion.getText().toString();
                    // Outside the production build, the version label is replaced before the
                    // update check starts.
                    if (!AppConfigUtils.isPrdVersion()) {
                        tvVersion.setText("33920_8daa9bc580_");
                    }
                    AppUpdateService service = new AppUpdateService(this);
                    service.checkAppUpdate(true);
                });

        //上报日志
        findViewById(R.id.layout_setting_upload_log).setOnClickListener(v -> {
            if (AntiClickUtils.isInvalidClick(v)){
                return;
            }
            if (UserInfoManager.getInstance().isLogin()) {
                DialogUtil.showAlertDialogWithTitle(SettingActivity.this,
                        "问题日志上报"
                        ,
                        "请确认是否上报近期日志，为开发人员排查问题提供参考", "确定", "取消", (dialog, which) -> {
                            // For this dialog the confirm button "确定" reports which == 0. Any
                            // other button does nothing, so no log is uploaded.
                            if (which == 0) {
                                CommonSimpleLog.i(TAG, "通用日志上报: 3.39.2_8daa9bc580_", "flyme");
                                // Runs only when the dialog callback reports which == 0, and only
                                // for a logged-in user. For a logged-out user the click does
                                // nothing.
                                LogUploadHelper.triggerTag(LogTraceTag.userUploadLogManual,
                                        1, "用户手动触发");
                            }
                        });
            }
        });

        TextView tv_dark_mode = (TextView) findViewById(R.id.tv_dark_mode);
        // The stored mode is compared with each enum value. A mode that matches none of the three
        // leaves the label with its layout text.
        int dark_mode = DayNightManager.getDayNightMode();

        if (dark_mode == DayNightManager.MODE.NO.getVa()) {
            tv_dark_mode.setText("不开启");
        } else if (dark_mode == DayNightManager.MODE.ALWAY.getVa()) {
            tv_dark_mode.setText("一直开启");
        } else if (dark_mode == DayNightManager.MODE.FOLLOW.getVa()) {
            tv_dark_mode.setText("跟随系统");
        }
        findViewById(R.id.line_dar_mode).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingDarkModeActivity.class));
        });
        //退出登录
        findViewById(R.id.btn_setting_logout)
                .setOnClickListener(v -> {
                    if (AntiClickUtils.isInvalidClick(v)){
                        return;
                    }
                    DialogUtil.showAlertDialog(this, R.string.activity_setting_logout_msg,
                            R.string.activity_setting_logout_ok,R.string.activity_setting_logout_cancel, (dialog, which) -> {
                        // which == 0 starts logout: the loading dialog stays up until
                        // onHttpCompleted. Any other value only dismisses the alert.
                        if (which == 0) {
                            DialogUtil.showLoadingDialog(this);
                            presenter.onLoadData();
                        } else {
                            DialogUtil.dismissAlertDialog(this);
                        }
                    });
                });


        findViewById(R.id.btn_person).setOnClickListener(v -> {
            if (AntiClickUtils.isInvalidClick(v)){
                return;
            }
            String url = "file:///android_asset/person.html";
            //跳转到webview
            Intent intent = new Intent();
            intent.putExtra("webview_url", url);
            intent.putExtra("webview_title", "个人信息收集清单");
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity",intent);
        });

        findViewById(R.id.btn_third).setOnClickListener(v -> {
            if (AntiClickUtils.isInvalidClick(v)){
                return;
            }
            String url = H5PathConstant.getSDK();
            //跳转到webview
            Intent intent = new Intent();
            intent.putExtra("webview_url", url);
            intent.putExtra("webview_title", "SDK共享清单");
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity",intent);
        });

        findClickView(R.id.layout_clear_cache)
                .setOnClickListener((v)->{
                    // Each draft key is read with "" as its default. The casts below assume every
                    // stored value is a String, because a value of another type would throw.
                    Object title = SharePreferenceUtil.get(AppInfoManager.getInstance().getContext(), "KEY_TITLE", "");
                    Object content = SharePreferenceUtil.get(AppInfoManager.getInstance().getContext(), "KEY_CONTENT", "");
                    Object cover = SharePreferenceUtil.get(AppInfoManager.getInstance().getContext(), "KEY_COVER", "");
                    Object topic_text = SharePreferenceUtil.get(AppInfoManager.getInstance().getContext(), "TOPIC_TEXT", "");
                    Object topic_id = SharePreferenceUtil.get(AppInfoManager.getInstance().getContext(), "TOPIC_ID", "");
                    Object warning_content = SharePreferenceUtil.get(AppInfoManager.getInstance().getContext(), "POSTRELEASE_CONTENT", "");
                    Object warning_imgList = SharePreferenceUtil.get(AppInfoManager.getInstance().getContext(), "POSTRELEASE_IMGLIST", "");
                    // If every draft key is empty, cache clearing keeps the stored draft data. If
                    // any key holds text, the user is warned that unpublished drafts will be lost,
                    // and clearAllCache(true) removes them.
                    if (TextUtils.isEmpty((CharSequence)title) && TextUtils.isEmpty((CharSequence)content) && TextUtils.isEmpty((CharSequence)cover) && TextUtils.isEmpty((CharSequence)topic_text) && TextUtils.isEmpty((CharSequence)topic_id) && TextUtils.isEmpty((CharSequence)warning_content)&& TextUtils.isEmpty((CharSequence)warning_imgList)) {
                        DialogUtil.showAlertDialog(this,"清除缓存不会影响您的正常使用","取消","确定清除",
                                (dialog, which) -> {
                                    // Only which == 1 starts clearing. Any other value dismisses
                                    // the dialog without touching the cache.
                                    if (which == 1) {
                                        DialogUtil.showLoadingDialog(this, "缓存清除中");
                                        clearAllCache(false);
                                    } else {
                                        DialogUtil.dismissAlertDialog(this);
                                    }
                                });
                    } else {
                        DialogUtil.showAlertDialog(this,"确定要清除缓存吗？未发布的文章草稿将会被清除。","取消","确定清除",
                                (dialog, which) -> {
                                    if (which == 1) {
                                        DialogUtil.showLoadingDialog(this, "缓存清除中");
                                        clearAllCache(true);
                                    } else {
                                        DialogUtil.dismissAlertDialog(this);
                                    }
                                });
                    }
                });
    }
    private boolean openAppTagSetting(View v) {
        startActivity(new Intent(this, AppTagSettingActivity.class));
        return false;
    }
    @Override
    public void initData() {
        super.initData();
        // The cache-size load and the account-status request are started together and finish
        // independently; each writes only to its own label.
        getTotalCacheSize();
        presenter.getAccountStatus(new HttpResultObserver<AccountStatusBean>() {
            @Override
            public void onHttpSuccess(AccountStatusBean bean, String message) {
                // A null body leaves the status label unchanged. WAIT_CLOSE sets the
                // pending-cancellation text that the account-bind click compares against, and any
                // other status clears the label.
                if (bean==null){
                    return;
                }
                switch (bean.getApplyStatus()){
                    case "WAIT_CLOSE":
                        tv_account_status.setText("注销审核中");
                        break;
                    default:
                        tv_account_status.setText("");
                }
            }

            @Override
            public void onHttpFail(int httpCode, String message) {
                // A failed status request shows the server message as a toast and leaves the label
                // as it was.
                SettingActivity.this.showToast(message);
            }
        });
    }

    public final void getTotalCacheSize() {
        // CleanDataUtils.getTotalSize runs in doWork on the task scheduler's I/O side, and
        // onSuccess writes the label on the main side.
        RxTaskScheduler.postIoMainTask(new RxTaskCallBack<String>() {
            @Override
            public String doWork() throws Exception {
                return CleanDataUtils.getTotalSize(SettingActivity.this);
            }

            @Override
            public void onSuccess(String totalSize) {
                super.onSuccess(totalSize);
                // This dismisses the "缓存清除中" loading dialog opened by the clear-cache flow,
                // because clearAllCache ends by calling this method.
                DialogUtil.dismissLoadingDialog(currActivity);
                tv_cache_size.setText(totalSize);
            }
        });
    }
    /**
     * Removes the draft keys checked by the clear-cache click, plus the PUGC_ topic keys that
     * click does not check. It is shared by cache clearing and by logoutSuccess.
     */
    public final void clearSaveData() {
        SharePreferenceUtil.remove(AppInfoManager.getInstance().getContext(), "KEY_TITLE");
        SharePreferenceUtil.remove(AppInfoManager.getInstance().getContext(), "KEY_COVER");
        SharePreferenceUtil.remove(AppInfoManager.getInstance().getContext(), "KEY_CONTENT");
        SharePreferenceUtil.remove(AppInfoManager.getInstance().getContext(), "PUGC_TOPIC_ID");
        SharePreferenceUtil.remove(AppInfoManager.getInstance().getContext(), "PUGC_TOPIC_TEXT");
        SharePreferenceUtil.remove(AppInfoManager.getInstance().getContext(), "POSTRELEASE_CONTENT");
        SharePreferenceUtil.remove(AppInfoManager.getInstance().getContext(), "POSTRELEASE_IMGLIST");
        SharePreferenceUtil.remove(AppInfoManager.getInstance().getContext(), "TOPIC_ID");
        SharePreferenceUtil.remove(AppInfoManager.getInstance().getContext(), "TOPIC_TEXT");
    }

    public final void clearAllCache(boolean needRemoveData) {
        RxTaskScheduler.postIoMainTask(new RxTaskCallBack<Boolean>() {
            @Override
            public Boolean doWork() {
                // Cache files are cleared first. The draft keys are removed in the same background
                // work only when the caller asked for it.
                CleanDataUtils.clearAllCacheData(SettingActivity.this);
                if (needRemoveData) {
                    SettingActivity.this.clearSaveData();
                }
                return true;
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                // The size is recomputed rather than set to zero, so the label shows whatever
                // remains after clearing, and that task closes the loading dialog.
                SettingActivity.this.getTotalCacheSize();
                CustomToast.showToast(currActivity, "清除完成");
            }
        });
    }

    @Override
    public void onRefreshing(boolean isRefresh) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpError(int httpCode, String message) {

    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    @Override
    public void onHttpEmptySuccess(String message) {
        // An empty-body success uses the server's message as the logout toast, while onHttpDataGet
        // uses a fixed resource string.
        logoutSuccess(message);
    }

    public final void logoutSuccess(String message) {
        // The cached pile id is reset to -1 and the restart-login flag is set right after the user
        // is logged out. The stored user info and draft keys are then emptied.
        UserInfoManager.getInstance().logout();
        ChargePileHelper.updateCachePileId(-1);
        UserInfoManager.getInstance().setRestartLogin(true);
        showToast(message);
        SharePreferenceUtil.put(this,"sp_user_nfo","");
        clearSaveData();
        // The presenter, React Native and the chat module are told about the logout after local
        // state is cleared. finish() comes last because the toast, the preference write and the
        // chat logout all use this activity as their Context.
        presenter.post("logout_success");

        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_SIGN_OUT_LOGIN, null);

        ImLoginUtils.imLoginOut(this);
        //退出登录
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    public void onHttpDataGet(Object object) {
        logoutSuccess(getString(R.string.activity_setting_logout_success_tibs));
    }

    @Override
    public void onHttpCompleted() {
        // This closes the loading dialog shown when logout was confirmed.
        DialogUtil.dismissLoadingDialog(this);
    }
}
