/*
 * Opens a phone app for display on a linked car unit; the app is given by package name, or left
 * out. openMirror and openMirrorApp resolve the package to an AppInfo and pass it to
 * openAppForMirror. That method picks one path from the car link state, split-mirror support, the
 * screen lock and SDK mode: a direct launch, a background launch, a confirm dialog, or a
 * permission check before true mirroring. Each launch of a named package goes through launchApp or
 * BackgroundStartActivity and is then reported to the registered OnAppStatusCallback. The tap
 * counters and the background-start dialog are static, so all instances share them.
 */
package net.fennora.sytaren.bridge;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.BackgroundStartActivity;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.TrueMirrorPayManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorCheckedDialog;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.present.LandScapeHolder;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.BackgroundStartUtil;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DialogTips;
import net.fennora.sytaren.utils.KeyCodeEventUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.PendingIntentUtil;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SettingsCompat;
import net.fennora.sytaren.utils.SpUtil;

public class OpenMirrorAppBridgeImpl implements OpenMirrorAppBridgeInterface {
    private static final String TAG = "OpenMirrorAppBridgeImpl";
    /**
     * Instance flag: true until checkShowMirrorControlToast has shown its hint once, or until
     * setShowMirrorControlToast changes it.
     */
    private boolean showMirrorControlToast = true;
    /**
     * openAppBackground uses clickCount to count consecutive requests for lastPackageName; both
     * are static, so counts carry across instances.
     */
    private static int clickCount;
    private static String lastPackageName;
    /**
     * Kept so that a second dialog is not built while one is still on screen.
     */
    private static MirrorCheckedDialog backgroundStartDialog;

    /**
     * Uptime in ms of the first tap in the current run on one package; it is reset only when the
     * package changes.
     */
    private static long lastClickTime = 0;
    /**
     * Loaded once at class init from shared preferences; true means the background-start dialog is
     * not offered. Once the dialog is shown, this is also set to true in memory, even if the box
     * was left unchecked, so the dialog appears at most once per process.
     */
    private static boolean showBackgroundStartDialog = SpUtil.getBoolean(MainApplication.getInstance(), "sp_show_backgroud_start_dialog", false);

    static {
        L.d(TAG, "load sp_show_backgroud_start_dialog: " + showBackgroundStartDialog);
    }

    @Nullable
    private OnAppStatusCallback appStatusCallback;

    /**
     * The callback receives the reports from callbackMirrorAppLaunch and
     * callbackTwinSpaceAppLaunch; null turns reporting off.
     */
    @Override
    public void setAppStatusCallback(@Nullable OnAppStatusCallback appStatusCallback) {
        this.appStatusCallback = appStatusCallback;
    }


    /**
     * Opens the mirror with no app chosen, the same as openMirrorApp with an empty package name.
     */
    @Override
    public void openMirror(Context context) {
        L.d(TAG, "openMirror");
        openAppForMirror(context, null);
    }

    /**
     * Acts only when split mirroring is supported: reads the installed package's name, label,
     * version name and version code and sends them as a string map through MobclickAgent.onAction.
     * A package that is not installed throws NameNotFoundException, which is only logged.
     */
    @Override
    public void status(String packageName) {
        try {
            if (SplitMirrorManager.getInstance().supportSplitMirror()) {
                PackageManager packageManager = MainApplication.getInstance().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (null != packageInfo) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("packageName", packageInfo.packageName);
                    map.put("appName", packageInfo.applicationInfo.loadLabel(packageManager).toString());
                    map.put("appVersionName", packageInfo.versionName);
                    map.put("appVersionCode", "" + packageInfo.versionCode);
                    MobclickAgent.onAction("10082", map);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Looks the package up in AppInfoManager's app list first, then among installed apps. appInfo
     * can still be null, and openAppForMirror then gets the same input as for an empty name.
     */
    @Override
    public void openMirrorApp(Context context, String packageName) {
        if (packageName == null || packageName.length() <= 0) {
            // 没有传递应用
            openAppForMirror(context, null);
            return;
        }

        AppInfo appInfo = AppInfoManager.getInstance().getAppInfo(packageName);
        if (appInfo == null) {
            appInfo = AppInfoManager.getInstance().getInstalledAppInfo(packageName);
        }
        openAppForMirror(context, appInfo);
    }

    /**
     * Chooses one launch path and returns after it, in this order: an Activity caller launches at
     * once while the car link is not connecting. With split-mirror support, an active mirror or a
     * possible true mirror is handled next. Otherwise an unlocked screen goes to the SDK or
     * standard flow, and a locked one only gets a toast.
     */
    private void openAppForMirror(Context context, @Nullable AppInfo appInfo) {
        L.w(TAG, "openApp() isAppStarted:" + ActivityStackManager.getInstance().isAppStarted() + ", appInfo:" + appInfo);
        // An Activity caller can launch directly, but not while PXCForCar is connecting; in that
        // case it falls through to the mirror checks below.
        if ((context instanceof Activity
                && !PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting())) {
            try {
                launchApp(context, appInfo);
            } catch (PendingIntent.CanceledException e) {
                L.e(TAG, e);
            }
            return;
        }
        if (SplitMirrorManager.getInstance().supportSplitMirror()) {
            boolean isForeground = ActivityStackManager.getInstance().isAppStarted();
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            // While mirroring, a locked or dark screen blocks the launch entirely, even when
            // appInfo is null.
            if (SplitMirrorManager.getInstance().onMirroring()) {
                if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    MToast.show(context, R.string.not_support_operation_unlock_screen);
                    return;
                }

                // With the app in the foreground, the target is launched and then our task may be
                // sent back. moveActivityToBack does that only for a null appInfo, so opening a
                // named app leaves the task where it is.
                if (isForeground) {
                    try {
                        launchApp(context, appInfo);
                        if (topActivity != null) {
                            moveActivityToBack(appInfo, topActivity);
                        }
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                } else {
                    openAppBackground(context, appInfo);
                }
                return;
            }

            // When not yet mirroring but true mirror is possible, a foreground launch is followed
            // by a mirror restart. From the background, the lock check applies only when an app is
            // named, so a null appInfo still reaches openAppBackground and its mirror restart.
            if (SplitMirrorManager.getInstance().canTrueMirror()) {
                if (isForeground) {
                    try {
                        launchApp(context, appInfo);
                        if (topActivity != null) {
                            moveActivityToBack(appInfo, topActivity);
                        }
                        SplitMirrorManager.getInstance().restartMirror();
                    } catch (PendingIntent.CanceledException e) {
                        L.e(TAG, e);
                    }
                } else {
                    if (appInfo != null && ScreenBrightnessUtils.isScreenOffOrLocked()) {
                        MToast.show(context, R.string.not_support_operation_unlock_screen);
                        return;
                    }
                    openAppBackground(context, appInfo);
                }
                return;
            }
        }
        // Reached when split mirroring is unsupported or neither branch above applied.
        if (!ScreenBrightnessUtils.isScreenOffOrLocked()) {
            // In SDK mode an Activity of this app must still be alive; without one, only a
            // keep-the-app-open toast is shown. True mirroring starts at once when both the
            // overlay permission and MediaProjectService allow it; otherwise permissions are
            // checked first through openAppWithPermission.
            if (Config.isSdk()) {
                Activity activity = ActivityStackManager.getInstance().getLastRemainActivity();
                if (activity == null) {
                    MToast.show(String.format(MainApplication.getInstance().getString(R.string.please_keep_app_open), AppInfoUtil.getSelfAppName(MainApplication.getInstance())));
                } else {
                    boolean isForeground = ActivityStackManager.getInstance().isAppStarted();
                    boolean hasAlertWindow = SettingsCompat.hasSystemAlertWindowPermission(activity);
                    boolean canOnTrueMirror = MediaProjectService.getInstance().canUseTrueMirror();

                    L.d(TAG, "openAppWithSdk() isForeground:" + isForeground + ", hasSystemAlertWindowPermission:" + hasAlertWindow
                            + ", canTureMirror:" + canOnTrueMirror);
                    if (hasAlertWindow && canOnTrueMirror) {
                        toTrueMirror2(context, appInfo);
                        return;
                    }
                    openAppWithPermission(context, appInfo);
                }
                return;
            }
            openAppWithStandard(context, appInfo);
        } else {
            MToast.show(context, R.string.not_support_operation_unlock_screen);
        }
    }

    /**
     * Launches from the background. The first manufacturer check uses launchApp's PendingIntent.
     * Other devices go through BackgroundStartActivity, started from the current top Activity; if
     * there is no top Activity, nothing is launched or reported. The mirror handling at the end
     * runs however the launch went.
     */
    private void openAppBackground(Context context, @Nullable AppInfo appInfo) {
        L.d(TAG, "openAppBackground: " + Build.MANUFACTURER);
        if (BackgroundStartUtil.isOppo()) {
            try {
                launchApp(context, appInfo);
            } catch (PendingIntent.CanceledException e) {
                L.e(TAG, e);
            }
        } else {
            if (appInfo != null) {
                L.d(TAG, "launchAppBackground: " + appInfo.getPackage_name());
                String packageName = appInfo.getPackage_name();
                if (packageName != null && packageName.length() > 0) {
                    // Resolved only to check that the app is installed; BackgroundStartActivity
                    // gets just the package name.
                    Intent appIntent = MainApplication.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
                    if (appIntent == null) {
                        MToast.show(context, "未安装此应用");
                    } else {
                        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                        if (topActivity != null) {
                            BackgroundStartActivity.launch(topActivity, packageName);
                            callbackMirrorAppLaunch(packageName);
                        }
                    }
                } else {
                    L.e(TAG, "openApp() packageName null " + appInfo);
                }
            }
            if (appInfo == null) {
                L.e(TAG, "appInfo is null");
            } else if (BackgroundStartUtil.isXiaoMi() || BackgroundStartUtil.isVivo()) {
                BackgroundStartUtil.isBackgroundStartAllowed(context);
            } else {
                // Counts repeated requests for the same package. Example: taps on one package at
                // 0, 1.5 s and 3 s give counts 1, 2 and 3 with intervalTime 3000, which is under
                // 5000, so the dialog is offered. The same three taps spread over 6 s reach count
                // 3 but show nothing. In both cases lastPackageName is cleared at count 3, so the
                // next tap starts a new run at 1.
                if (TextUtils.equals(appInfo.getPackage_name(), lastPackageName)) {
                    clickCount++;
                } else {
                    clickCount = 1;
                    lastClickTime = SystemClock.uptimeMillis();
                }
                long intervalTime = (SystemClock.uptimeMillis() - lastClickTime);
                L.d(TAG, "mClickCount: " + clickCount + ", mStartPackageName:" + lastPackageName + ", intervalTime:" + intervalTime);
                if (clickCount >= 3) {
                    if (intervalTime < 5000) {
                        L.d(TAG, "showBackgroundStartDialog: " + showBackgroundStartDialog);
                        // Shown only if the user has not opted out and no earlier dialog is still
                        // showing.
                        if (!showBackgroundStartDialog && (backgroundStartDialog == null || !backgroundStartDialog.isShowing())) {
                            backgroundStartDialog = DialogFactory.createDialog(context, MirrorCheckedDialog.class);
                            if (backgroundStartDialog != null) {
                                backgroundStartDialog.setTitle(R.string.notice);
                                String message = String.format(context.getString(R.string.open_background_start_permission), AppInfoUtil.getSelfAppName(context));
                                backgroundStartDialog.setContent(message);
                                backgroundStartDialog.setCenterEnterText(R.string.i_know);
                                backgroundStartDialog.setCanceledOnTouchOutside(false);
                                backgroundStartDialog.setActionListener(new MirrorCheckedDialog.OnActionListener() {
                                    @Override
                                    public void onEnterClick(boolean checked) {
                                        // The checkbox state is saved under the key read at class
                                        // init, so a checked box suppresses the dialog in later
                                        // processes too.
                                        SpUtil.put(context, "sp_show_backgroud_start_dialog", checked);
                                    }
                                });
                                backgroundStartDialog.show();
                                showBackgroundStartDialog = true;
                            }
                        }
                    }
                    lastPackageName = null;
                } else {
                    lastPackageName = appInfo.getPackage_name();
                }
            }
        }

        // handle mirror
        if (SplitMirrorManager.getInstance().onMirroring()) {
            L.d(TAG, "onMirroring->>> appInfo:" + appInfo);
            // With no app named while mirroring, the phone is sent to its launcher instead.
            if (appInfo == null) {
                toPhoneLauncher();
            }
        } else {
            // When not mirroring, the mirror is restarted even if nothing was launched above.
            SplitMirrorManager.getInstance().restartMirror();
        }
    }

    /**
     * If this app is in the foreground with a top Activity, only moveActivityToBack(null, ...) is
     * tried, and that does nothing when Config.supportFrontMirror() is true. Otherwise the HOME
     * intent is started from the application context, which on Android needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    @Override
    public void toPhoneLauncher() {
        boolean isForeground = ActivityStackManager.getInstance().isAppStarted();
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        L.d(TAG, "toPhoneLauncher: appStarted:" + isForeground + ", topActivity:" + topActivity);
        if (isForeground && topActivity != null) {
            moveActivityToBack(null, topActivity);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainApplication.getInstance().startActivity(intent);
        }

    }

    /**
     * Sends the top Activity's task to the back only when no app is named and front mirroring is
     * unsupported; in every other case it only logs.
     */
    private void moveActivityToBack(@Nullable AppInfo appInfo, Activity topActivity) {
        L.d(TAG, "moveTaskToBack: topActivity=" + topActivity + " ,appInfo=" + (appInfo == null ? null : appInfo.getPackage_name()));
        if (topActivity != null) {
            if (appInfo == null && !Config.supportFrontMirror()) {
                topActivity.moveTaskToBack(true);
            } else {
                L.w(TAG, "moveTaskToBack: not moveTaskToBack");
            }
        }
    }

    /**
     * Does nothing for a null appInfo and only logs for an empty package name. An app with no
     * launch intent gets a toast that it is not installed. Otherwise the launch intent is sent
     * through a PendingIntent from PendingIntentUtil, and the package is then reported to the
     * callback. send can throw CanceledException, which every caller catches.
     */
    private void launchApp(Context context, @Nullable AppInfo appInfo) throws PendingIntent.CanceledException {
        if (appInfo != null) {
            String packageName = appInfo.getPackage_name();
            if (packageName != null && packageName.length() > 0) {
                Intent appIntent = MainApplication.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
                if (appIntent == null) {
                    MToast.show(context, "未安装此应用");
                    return;
                }
                // setFlags replaces whatever flags the launch intent came with; NEW_TASK is needed
                // because the application context is used to start it.
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                PendingIntentUtil.getActivity(MainApplication.getInstance(), 0, appIntent).send();
                callbackMirrorAppLaunch(packageName);
            } else {
                L.e(TAG, "openApp() packageName null " + appInfo);
            }
        }
    }


    /**
     * On a locked or dark screen this returns with a toast unless the car supports input. The
     * confirm dialog is built only when TrueMirrorPayManager calls the runnable passed to
     * canTrueMirror.
     */
    private void openAppWithStandard(Context context, @Nullable AppInfo appInfo) {
        L.d(TAG, "openAppWithStandard: ");
        if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
            boolean supportInputCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().supportCarInput();
            if (!supportInputCar) {
                MToast.show(R.string.not_support_operation_unlock_screen);
                return;
            }
        }
        Runnable standardAction = () -> {
            Runnable runnable1 = () -> {
                toTrueMirror2(context, appInfo);
            };
            // Deny path: without the overlay permission, the app is given landscape value 1, both
            // on this AppInfo and through LandScapeHolder.
            Runnable runnable2 = () -> {
                if (appInfo != null) {
                    if (!SettingsCompat.hasSystemAlertWindowPermission(ActivityStackManager.getInstance().getLastRemainActivity())) {
                        appInfo.setIs_landscape_srceen(1);
                        LandScapeHolder.getInstance().updateAppLandScape(appInfo, 1);
                    }
                }
            };
            DialogTips dialogTips = new DialogTips();
            dialogTips.setShowLandScape(appInfo != null);
            // The dialog's land flag is set only for apps whose landscape value is 2.
            boolean land = appInfo != null && appInfo.getIs_landscape_srceen() == 2;
            dialogTips.setLand(land);
            dialogTips.setShowSafeDrive(true);
            dialogTips.setShowToMirror(true);
            dialogTips.setShowOperateOnPhone(12);
            dialogTips.setSureRunnable(runnable1);
            dialogTips.setDenyRunnable(runnable2);
            dialogTips.setOpenApp(appInfo != null);
            OpenAndSafeDriveAppState.getInstance().openSafe(ActivityStackManager.getInstance().getTopActivity(), dialogTips);
        };
        TrueMirrorPayManager.get().canTrueMirror(standardAction::run);
    }


    /**
     * Asks PermissionCheck for the needed permissions through a dialog. True mirroring starts only
     * when the result is granted; a refusal does nothing further.
     */
    private void openAppWithPermission(@NonNull Context context, @Nullable AppInfo appInfo) {

        DialogTips dialogTips = new DialogTips();
        dialogTips.setLand(true);

        dialogTips.setShowToMirror(true);
        PermissionCheck.checkFennoRaPermissions(dialogTips, (isRequestOk) -> {
            onProjectionPermissionResult(context, appInfo, isRequestOk);
        });

    }

    private void onProjectionPermissionResult(Context context, AppInfo appInfo, boolean isRequestOk) {
        L.d(TAG, "requestProjectionPermission() isRequestOk :" + isRequestOk);
        if (isRequestOk) {
            toTrueMirror2(context, appInfo);
        }
    }

    /**
     * Stops the safe-drive overlay, launches the app, may send our task back, then handles
     * mirroring. Foreground state and the top Activity are read before launchApp, so the
     * move-to-back decision uses the stack as it was before the launch.
     */
    private void toTrueMirror2(Context context, @Nullable AppInfo appInfo) {
        try {
            BacKMirrorTools.Companion.stopSafeDriveOverlay();
            boolean appStarted = ActivityStackManager.getInstance().isAppStarted();
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            L.d(TAG, "toTrueMirror() appStarted:" + appStarted + ", topActivity:" + topActivity);
            launchApp(context, appInfo);
            Runnable r = () -> {
                // With split mirroring the mirror is restarted. Otherwise true mirror is switched
                // on, and the app's orientation is applied on the main thread after 200 ms.
                if (SplitMirrorManager.getInstance().supportSplitMirror()) {
                    SplitMirrorManager.getInstance().restartMirror();
                } else {
                    MediaProjectService.getInstance().setTrueMirror(true);
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        if (appInfo != null) {
                            AppCommonUtils.setOrientation(appInfo.getPackage_name());
                        }
                    }, 200);
                }
            };
            if (appStarted && topActivity != null) {
                moveActivityToBack(appInfo, topActivity);
            }
            // r runs at once on the calling thread, after the move to back; only the orientation
            // step is delayed.
            r.run();
        } catch (PendingIntent.CanceledException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Both callback methods do nothing while no callback is set.
     */
    @Override
    public void callbackMirrorAppLaunch(@NonNull String packageName) {
        if (appStatusCallback != null) {
            appStatusCallback.onMirrorAppLaunch(packageName);
        }
    }

    @Override
    public void callbackTwinSpaceAppLaunch(@NonNull String packageName) {
        if (appStatusCallback != null) {
            appStatusCallback.onTwinSpaceAppLaunch(packageName);
        }
    }

    @Override
    public void setShowMirrorControlToast(boolean showToast) {
        showMirrorControlToast = showToast;
    }

    /**
     * Shows at most one hint about car-side touch control over Wi-Fi, then clears the flag. No
     * toast is shown, and the flag stays set, when there is no client info, when the transport is
     * not Wi-Fi, when isNiProduct is true, when Bluetooth audio is connected, or when the
     * Bluetooth connect permission is missing; a later call can then still show the hint.
     */
    @Override
    public void checkShowMirrorControlToast() {
        if (showMirrorControlToast) {
            PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
            if (null != clientInfo) {

                if (pxcForCar.isNiProduct()) {
                    L.d(TAG, "checkShowMirrorControlToast() return because isNiProduct");
                    return;
                }
                if (PXCForCar.isWifiTransportType()) {
                    int resId = -1;
                    if (clientInfo.supportBleHid()) {
                        // supportHidTouch returns a Boolean: only an explicit false gives the HID
                        // hint, while null falls through to the Bluetooth checks.
                        Boolean isSupported = KeyCodeEventUtil.supportHidTouch();
                        L.d(TAG, "checkShowMirrorControlToast() supportHidTouch:" + isSupported);
                        if (null != isSupported && !isSupported) {
                            resId = R.string.wifi_can_not_support_hid_hint;
                        } else if (BluetoothUtil.hasBluetoothConnectedPermission()) {
                            if (!BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()) {
                                resId = R.string.wifi_can_not_controll_with_blutooth_hint;
                            } else {
                                return;
                            }
                        }
                    } else {
                        resId = R.string.wifi_can_not_controll_hint;
                    }
                    if (resId != -1) {
                        CToast.systemShow(resId);
                        showMirrorControlToast = false;
                    }
                }
            }
        } else {
            L.e(TAG, "checkShowMirrorControlToast() return because showToast is false");
        }
    }

    /**
     * An empty package name leaves appInfo null, the one case in which moveActivityToBack may move
     * the task. A name that AppInfoManager does not know also gives null.
     */
    @Override
    public void moveAppToBack(String packageName, Activity activity) {
        AppInfo appInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            appInfo = AppInfoManager.getInstance().getAppInfo(packageName);
        }
        moveActivityToBack(appInfo, activity);
    }
}
