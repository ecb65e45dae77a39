/*
 * Routes requests to show a page of the app onto the main thread, usually when the car taps a
 * shortcut. Each public entry stores the requested value in the shared field page and calls
 * scheduleDispatch. That method drops any pending post and queues one of two runnables:
 * daPageRunnable for DA products, otherwise defaultPageRunnable. Both runnables read page only
 * when they run, so the newest request before execution wins. Each runnable either turns true
 * mirror on or off. It then starts a fragment on a showing presentation, or records a launch-layer
 * page and releases the virtual screen root. Progress is reported to the car through
 * sendPageStatus.
 */
package net.fennora.sytaren.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.BackgroundStartActivity;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.OpenMirrorAppBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.IBaseActivityImpl;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.VirtualScreenRootManager;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.permission.MirrorPermissionLayer;
import net.fennora.sytaren.sdk_communication.FennoRaRVHelper;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_STATUS;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.present.LandScapeHolder;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;

/**
 * @implNote 切换到某个应用fragment页面（通用）；
 */
public class Switch2AppPageDispatcher {
    private static final String TAG = "Switch2AppPageDispatcher";
    /**
     * Bundle key that carries the dispatcher's own page next to the launch-layer type when no
     * presentation is showing. On the twin-space path these two values differ.
     */
    private static final String KEY_REAL_PAGE = "KEY_REAL_PAGE";
    public static final String KEY_LATER_PAGE = "later_add_page";
    /**
     * Lazily created by get() with double-checked locking on the class object.
     */
    private static Switch2AppPageDispatcher instance;
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last requested page. Every public entry overwrites it, and a runnable reads it only when it
     * executes, so an earlier pending request is replaced.
     */
    private int page;

    /**
     * Non-DA dispatch. Page 7 while true mirror is on is handled alone and returns. Every other
     * case first leaves true mirror, then shows the page. It uses the cover-mode presentation when
     * connecting, or ActivityBridge otherwise.
     */
    private final Runnable defaultPageRunnable = new Runnable() {
        @Override
        public void run() {
            L.d(TAG, "mDefaultPageRunnable: run: mType:" + page);
            Activity currentActivity = ActivityStackManager.getInstance().getLastRemainActivity();
            boolean isTrueMirror = MediaProjectService.getInstance().isTrueMirror();
            // Snapshot of page that the remaining steps use.
            int tmpPage = page;
            PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            // This branch returns before the cover-mode step, so page 7 with true mirror active
            // never starts a fragment.
            if (page == 7 && isTrueMirror) {
                if (pxcForCar.isFixTrueMirror()) {
                    L.d(TAG, "isFixTrueMirror");
                    if (!ActivityStackManager.getInstance().isAppStarted()) {
                        // The background start activity is launched only when the stack manager
                        // reports the app as not started.
                        BackgroundStartActivity.launch(currentActivity, null);
                    }
                } else {
                    // Without the fix flag, true mirror is switched off and the state is sent to
                    // the car twice, with the second argument true and then false.
                    MediaProjectService.getInstance().setTrueMirror(false);
                    MediaProjectService.getInstance().sendCurrentStateToCarBySelf(false, true);
                    MediaProjectService.getInstance().sendCurrentStateToCarBySelf(false, false);
                }
                return;
            } else {
                L.d(TAG, " isTrueMirror: " + isTrueMirror);
                if (currentActivity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) currentActivity;
                    boolean isShowing = baseActivity.isShowing();
                    // For page 3 the activity is brought forward only when it is hidden and true
                    // mirror was on.
                    if (tmpPage == 3) { //语音助手
                        L.d(TAG, "isShowing: " + isShowing + " isTrueMirror: " + isTrueMirror);
                        if (!isShowing && isTrueMirror) {
                            baseActivity.switchForegroundIfOnBackground();
                        }
                    } else {
                        boolean isScreenOff = ScreenBrightnessUtils.isScreenOff();
                        boolean isScreenIsLocked = ScreenBrightnessUtils.isScreenIsLocked();
                        if (!isShowing && !isScreenOff && !isScreenIsLocked) {
                            L.d(TAG, "showOwnActivityIfHidden() by isShowing: " + isShowing + " isScreenOff: " + isScreenOff + " isScreenLock: " + isScreenIsLocked);
                        }
                    }
                }
                // Every request that reaches this point ends true mirror mode before the page is
                // shown.
                if (isTrueMirror) {
                    L.d(TAG, " currentActivity: " + currentActivity);
                    MediaProjectService.getInstance().setTrueMirror(false);
                }
            }
            boolean bIsCoverType = IBaseActivityImpl.getInstance(MainApplication.getInstance()).isCoverType();
            boolean isPxcCoverMode = pxcForCar.isCoverMode();
            L.d(TAG, "isCoverType: " + bIsCoverType + " isPxcCoverMode: " + isPxcCoverMode + ",isConnecting = " + pxcForCar.isConnecting());
            // Either cover flag counts, but only while pxcForCar reports connecting. Otherwise the
            // fragment goes through ActivityBridge.
            if ((bIsCoverType || isPxcCoverMode) && (pxcForCar.isConnecting())) {
                MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();
                if (null != presentation) {
                    boolean showing = presentation.isShowing();
                    L.d(TAG, "presentation: " + presentation + " isShowing: " + showing);
                    // A visible presentation switches its fragment in place, with -1 as the second
                    // argument.
                    if (presentation.isShowing()) {
                        presentation.shortCutStartSpecialFragment(tmpPage, -1);
                    } else {
                        // A hidden presentation and a missing one (below) take the same three
                        // steps: store the launch-layer page, clear the encoding data, release the
                        // virtual screen root.
                        MirrorBasePresentation.setLaunchLayerPage(tmpPage);
                        MediaProjectService.getInstance().clearEncodingData("mDefaultRunnable run");
                        VirtualScreenRootManager.get().release();
                    }
                } else {
                    MirrorBasePresentation.setLaunchLayerPage(tmpPage);
                    MediaProjectService.getInstance().clearEncodingData("mDefaultRunnable run");
                    VirtualScreenRootManager.get().release();
                }
            } else {
                ActivityBridge.getImpl().shortCutStartFragment(tmpPage);
            }
        }
    };
    /**
     * DA dispatch, split into three cases. Types above 200000 on a VM-capable device become page
     * 100. A type that matches a built-in app's ECP page opens that app. Any other type goes to
     * dispatchDaPage unchanged.
     */
    private final Runnable daPageRunnable = new Runnable() {

        @Override
        public void run() {
            final Application application = MainApplication.getInstance();
            final int type = page;
            final Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            boolean isAppStarted = false;
            // True only when a top activity exists and the stack manager reports the app as
            // started. dispatchDaPage uses it for the page 14 permission flow and the page 101
            // log.
            if (null != topActivity && ActivityStackManager.getInstance().isAppStarted()) {
                isAppStarted = true;
            }
            L.d(TAG, "mDAPageRunnable: run: page:" + type + ", topActivity:" + topActivity);

            //双分区
            if (VMBridge.getImpl().supportVM() && type > 200000) {
                // YF08通道可能在车机请求权限的弹窗，这个先要切回来
                if (ChannelUtil.isYF08Channel() && LayerManager.get().getTop() instanceof MirrorPermissionLayer) {
                    // The listener is reset before the permission layer is popped, so the layer is
                    // gone before the twin-space page is dispatched.
                    PermissionRequestManager.getManager().resetListener();
                    LayerManager.get().pressMirrorBack();
                }

                VMBridge.InstallAppInfo installAppInfo = VmMirrorAppHelper.getInstance().getInstallAppInfoByPage(type);
                L.d(TAG, "mDAPageRunnable: run: installAppInfo:" + installAppInfo);
                //双分区 已安装混屏应用
                if (EcManager.getTwinSpaceManager().isStorageNotEnough()) {
                    // Too little storage stops the request here: no status is sent and no page is
                    // dispatched.
                    EcManager.getTwinSpaceManager().dispatchStorageNotEnough(false);
                    return;
                } else if (EcManager.getTwinSpaceManager().isTotalStorageOverflow()) {
                    // Reaching the total-storage limit only raises a reminder, and dispatch
                    // continues.
                    EcManager.getTwinSpaceManager().dispatchReachRemindSize();
                }
                // Status is sent only when the page maps to installed-app info. The dispatch below
                // runs either way.
                if (installAppInfo != null) {
                    sendPageStatus(installAppInfo.ecpAppPage, 1, installAppInfo.type);
                }
                //双分区应用统一按页面100处理
                dispatchDaPage(application, 100, topActivity, isAppStarted);
                return;
            }

            //内置应用
            AppInfo appInfo = AppInfoManager.getInstance().getAppInfoByEcpAppPage(type);
            if (appInfo != null) { //只处理DA的需求
                // Any stored launch-layer page is cleared before the built-in app is opened.
                MirrorBasePresentation.resetLaunchLayerPage();
                IBaseActivityImpl iBaseActivityImpl = IBaseActivityImpl.getInstance(application);
                MirrorBasePresentation presentation = iBaseActivityImpl.getPresentation();
                ActivityStackManager.getInstance().setOpenedPage(type);
                if (null != presentation) {
                    L.d(TAG, "mDAPageRunnable app presentation: " + presentation);
                    // The fragment is switched whenever a presentation exists, whether or not it
                    // is showing.
                    presentation.shortCutStartSpecialFragment(type, -1);
                }
                MobclickAgent.onAction(NewMotion.ECP_C2P_APP_SHORTCUT, appInfo.getPackage_name());
                openApp2(appInfo);

                return;
            }
            // Reached only by types that are neither twin-space pages nor built-in app pages.
            dispatchDaPage(application, type, topActivity, isAppStarted);
        }

        // -500 turns true mirror on and moves the task back. 101 asks for true mirror through a
        // permission check. Every other type turns true mirror off, brings the connection to front
        // and shows the type.
        private void dispatchDaPage(Context context, int type, Activity topActivity, boolean isAppStarted) {
            if (type == -500) {
                ActivityBridge.getImpl().moveTaskToBack("FRAGMENT_TO_VIVO", true);
                MediaProjectService.getInstance().setTrueMirror(true);
                if (MediaProjectService.getInstance().getControlType() > 0) {
                    // The overlay is stopped only when the control type is positive. The same
                    // check appears in the last branch below.
                    FennoRaRVHelper.getInstance().stopOverLay(Integer.MAX_VALUE);
                }
            } else if (type == 101) {
                // With the screen off or locked, the method returns before any status is sent.
                if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    L.e(TAG, "screen locked return true mirror");
                    return;
                }
                L.d(TAG, "isForeground:" + isAppStarted + ", hasSystemAlertWindowPermission:" + SettingsCompat.hasSystemAlertWindowPermission(ActivityStackManager.getInstance().getLastRemainActivity()) + ", canTureMirror:" + MediaProjectService.getInstance().canUseTrueMirror());
                // State 1 is sent before the permission check. A refusal later sends state 2 for
                // the same page.
                sendPageStatus(101, 1, 0);
                // The launch-layer page is recorded only when no presentation exists yet.
                if (ActivityBridge.getImpl().getPresentation() == null) {
                    MirrorBasePresentation.setLaunchLayerPage(101);
                }
                OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(() -> {
                    // The presentation is looked up again inside the callback rather than reused
                    // from the check above.
                    MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();
                    L.d(TAG, "presentation = " + presentation);
                    if (null != presentation) {
                        presentation.shortCutStartSpecialFragment(101);
                    }
                    // If granted, true mirror is enabled and the app moves back, using the
                    // topActivity captured when the runnable started. If refused, the fragment is
                    // reset to -1 and state 2 is sent. When no layers are open, the connection is
                    // also switched to background.
                    PermissionCheck.checkFennoRaPermissions(new DialogTips(), (aBoolean) -> {
                        if (aBoolean) {
                            MediaProjectService.getInstance().setTrueMirror(true);
                            OpenMirrorAppBridge.getImpl().moveAppToBack(null, topActivity);
                        } else {
                            if (presentation != null) {
                                presentation.shortCutStartSpecialFragment(-1);
                            }
                            sendPageStatus(101, 2, 0);
                            //switch true Mirror but permission refuse, switch to background
                            if (LayerManager.get().getLayerCount() <= 0) {
                                PXCService.getInstance(context).getPXCForCar()
                                        .switchEc2Background("switch true Mirror but permission refuse");
                            }
                        }
                    });
                }, true);
            } else {
                // Types 102 and 99 report state 1 up front. Type 14 reports below, and other types
                // send no status here.
                if (type == 102) {
                    sendPageStatus(type, 1, 0);
                } else if (type == 99) {
                    sendPageStatus(type, 1, 0);
                }
                if (type == 14) { //判断存储权限是否获取成功，不成功再次申请
                    boolean isGtanted = PermissionCheck.checkPermissionGrant(Manifest.permission.READ_EXTERNAL_STORAGE);//存储权限
                    if (!isGtanted) {
                        // Sends page 14 with state 512 when the app is started and 520 otherwise,
                        // with permission flag 1.
                        requestStoragePermission(isAppStarted);
                        // A started app gets the storage request. Otherwise the top activity, if
                        // any, is asked to come to the foreground.
                        if (isAppStarted) {
                            net.fennora.sytaren.ec.ReflectUtil.onReceiveRequestReadExternalStoragePermission(topActivity);
                        } else {
                            if (null != topActivity) {
                                net.fennora.sytaren.ec.ReflectUtil.onReceiveOpenLocalMusicSwitchForeground(topActivity);
                            }
                        }
                        // SDK builds stop here without the front switch. App builds continue and
                        // send the same 513 status as when the permission is already granted.
                        if (Config.isSdk()) {
                            L.d(TAG, "skip when sdk type no READ_EXTERNAL_STORAGE");
                            return;
                        } else {
                            L.d(TAG, "not skip when app type");
                        }
                    }
                    sendPageStatus(type, 1, 513);
                }
                // Every type that reaches here leaves true mirror and switches the connection to
                // front.
                MediaProjectService.getInstance().setTrueMirror(false);
                if (MediaProjectService.getInstance().getControlType() > 0) {
                    FennoRaRVHelper.getInstance().stopOverLay(Integer.MAX_VALUE);
                }
                PXCService.getInstance(context).getPXCForCar().switchEc2Front("mDAPageRunnable");
                IBaseActivityImpl iBaseActivityImpl = IBaseActivityImpl.getInstance(context);
                MirrorBasePresentation presentation = iBaseActivityImpl.getPresentation();
                L.d(TAG, "mDAPageRunnable presentation: " + presentation);
                if (null != presentation) {
                    L.d(TAG, "mDAPageRunnable presentation isShowing: " + presentation.isShowing());
                    if (presentation.isShowing()) {
                        // The first argument is the dispatched type and the second is the
                        // requested page. They differ only on the twin-space path (100 versus the
                        // original page).
                        presentation.shortCutStartSpecialFragment(type, Switch2AppPageDispatcher.this.page);
                    } else {
                        // The not-showing and missing-presentation branches do the same work:
                        // release the root, then store the type with the real page in a bundle.
                        VirtualScreenRootManager.get().release();
                        Bundle bundle = new Bundle();
                        bundle.putInt(KEY_REAL_PAGE, Switch2AppPageDispatcher.this.page);
                        MirrorBasePresentation.setLaunchLayerPage(type, bundle);
                    }
                } else {
                    VirtualScreenRootManager.get().release();
                    Bundle bundle = new Bundle();
                    bundle.putInt(KEY_REAL_PAGE, Switch2AppPageDispatcher.this.page);
                    MirrorBasePresentation.setLaunchLayerPage(type, bundle);
                }
            }
        }
    };

    /**
     * Private, so instances come only from get().
     */
    private Switch2AppPageDispatcher() {
    }

    private void scheduleDispatch() {
        // Passing null removes every pending post of both runnables. Only the latest request runs.
        handler.removeCallbacksAndMessages(null);
        int delayMillis = 0;
        if (ChannelUtil.isGWM05Channel()) {
            // The 120 ms delay applies only on the GWM05 channel, and only on the DA path. The
            // default path always posts with no delay.
            delayMillis = 120;
        }
        if (MediaProjectService.getInstance().isDAProduct()) {
            L.d(TAG, "execute: post(mDAPageRunnable) delay " + delayMillis);
            handler.postDelayed(daPageRunnable, delayMillis);
        } else {
            L.d(TAG, "execute: post(mDefaultPageRunnable)");
            handler.post(defaultPageRunnable);
        }
    }

    private void requestStoragePermission(boolean isAppStarted) {
        sendPageStatus(14, isAppStarted ? 512 : 520, 1);
    }

    /**
     * A new page status command is built for each call and handed to addSendCmdIfConnected.
     */
    private void sendPageStatus(int page, int state, int permissionFlag) {
        ECP_P2C_PAGE_STATUS ecp_p2C_page_status = new ECP_P2C_PAGE_STATUS(MainApplication.getInstance());
        ecp_p2C_page_status.setPageStatus(page, state, permissionFlag);
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(ecp_p2C_page_status);
    }

    /**
     * With the screen off or locked, it enables true mirror and returns. Otherwise it may relaunch
     * the app's own task, then shows a DialogTips through openSafe. Sure opens the package, cancel
     * does nothing, and deny adjusts the landscape and mirror state.
     */
    private void openApp2(AppInfo appInfo) {
        if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
            L.e(TAG, "skip open app when Screen Off Or Locked");
            MediaProjectService.getInstance().setTrueMirror(true);
            return;
        }

        L.d(TAG, String.format("openApp() type:%s, app:%s", page, appInfo));
        final String packageName = appInfo.getPackage_name();
        boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
        Activity curActivity = CheckFrontAppUtils.getCurrentActivity();

        if (curActivity instanceof BaseActivity
                && !((BaseActivity) curActivity).isShowing()
                && isAppStarted) {
            // Builds the launch intent for this app's own package. setFlags replaces any flags the
            // intent already had with NEW_TASK.
            Intent intent = curActivity.getPackageManager().getLaunchIntentForPackage(curActivity.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            curActivity.startActivity(intent);
        }

        final Activity finalCurActivity = curActivity;
        // Opens the target package only when the captured activity is a BaseActivity.
        Runnable sure = () -> {
            if (finalCurActivity instanceof BaseActivity) {
                AppCommonUtils.openApp((BaseActivity) finalCurActivity, packageName);
            }
        };

        Runnable cancel = () -> {
        };

        // Without overlay permission, the app is marked landscape 1 and that value is saved. If
        // true mirror cannot be used, page 101 state 2 is sent and the connection goes to
        // background when no layers are open.
        Runnable deny = () -> {
            if (!SettingsCompat.hasSystemAlertWindowPermission(ActivityStackManager.getInstance().getLastRemainActivity())) {
                appInfo.setIs_landscape_srceen(1);
                LandScapeHolder.getInstance().updateAppLandScape(appInfo, 1);
            }
            if (!MediaProjectService.getInstance().canUseTrueMirror()) {
                sendPageStatus(101, 2, 0);
                //openSafe switch true Mirror but permission refuse, switch to background
                if (LayerManager.get().getLayerCount() <= 0) {
                    PXCService.getInstance(MainApplication.getInstance()).getPXCForCar()
                            .switchEc2Background("openSafe switch true Mirror but permission refuse");
                }
            }
        };

        DialogTips dialogTips = new DialogTips();
        dialogTips.setShowLandScape(true);
        // A stored landscape value of 2 selects the landscape layout. Any other value does not.
        dialogTips.setLand(appInfo.getIs_landscape_srceen() == 2);
        dialogTips.setShowSafeDrive(true);
        dialogTips.setShowToMirror(true);
        dialogTips.setShowOperateOnPhone(12);
        dialogTips.setSureRunnable(sure);
        dialogTips.setCancelRunnable(cancel);
        dialogTips.setDenyRunnable(deny);
        dialogTips.setLand(appInfo.getIs_landscape_srceen() == 2);
        dialogTips.setOpenApp(true);
        // The dialog appears only for a BaseActivity. Otherwise only the possible relaunch above
        // has happened.
        if (curActivity instanceof BaseActivity) {
            OpenAndSafeDriveAppState.getInstance().openSafe(((BaseActivity) curActivity), dialogTips);
        }
    }

    public static Switch2AppPageDispatcher get() {
        if (instance == null) {
            synchronized (Switch2AppPageDispatcher.class) {
                if (instance == null) {
                    instance = new Switch2AppPageDispatcher();
                }
            }
        }
        return instance;
    }

    public void reset() {
    }

    public void switch2Fragment(int type) {
        switch2Fragment(type, 0);
    }

    public void switch2Fragment(int type, int page) {
        this.page = type;
        scheduleDispatch();
    }

    public void dispatchSwitch2AppPage(int type) {
        dispatchSwitch2AppPage(type, 0);
    }

    /**
     * 车机点击软件内右侧高频快捷方式，例如车机点击导航按钮后直接跳转到投屏端导航应用。
     */
    public void dispatchSwitch2AppPage(int type, int page) {
        L.d(TAG, "dispatchSwitch2AppPage: " + type + " ," + page);
        this.page = type;
        // Types below 100000 are logged to analytics as shortcut actions. Larger values, such as
        // twin-space pages above 200000, are not.
        if (type < 100000) {
            MobclickAgent.onAction(NewMotion.ECP_C2P_APP_SHORTCUT, String.valueOf(type));
        }
        scheduleDispatch();
    }

    public void onVoiceAssistantKeyEvent() {
        // Page 3 runs the voice assistant branch of defaultPageRunnable when the product is not
        // DA.
        this.page = 3;
        scheduleDispatch();
    }
}
