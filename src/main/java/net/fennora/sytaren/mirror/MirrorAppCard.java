/*
 * Shows one app as a tappable card (round icon, name, themed background) on the mirror home screen
 * and launches that app when tapped. A tap goes to openAppWithSdk when Config.isSdk() holds.
 * Otherwise it goes to the static openApp, which takes a phone path when the card's context is an
 * Activity and a car path otherwise; both paths hand a DialogTips with sure, cancel and deny
 * actions to OpenAndSafeDriveAppState. The SDK path checks the install, the screen lock, a
 * remaining activity and foreground state, then gets the overlay and screen-projection permissions
 * in turn before sending the launch intent. Two request flags and one dialog field are shared
 * across these steps, so a repeat tap during a pending request only shows or refreshes the notice
 * dialog.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.TrueMirrorService;
import net.fennora.sytaren.common.TrueMirrorPayManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.OnRequestMediaProjectionCallback;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.ProjectionPermissionRequestUtil;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.vm.VmBackgroundPresenter;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.LandScapeHolder;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DialogTips;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.PendingIntentUtil;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SettingsCompat;

public class MirrorAppCard extends IMirrorCard {

    private View appBlock;
    private TextView appNameText;
    private ImageView appIcon;
    /**
     * Null until setAppInfo runs; getRecordedString, the click logging and each open path check it
     * for null before use.
     */
    public AppInfo appInfo;
    /**
     * Set just before asking for screen projection and cleared first thing in the result callback;
     * while it is true, a tap only shows the projection notice instead of starting a second
     * request.
     */
    private boolean requestingProjectionPermission;
    /**
     * The single notice dialog this card shows, or null when none is open; both dismissDialog and
     * the dialog's own dismiss listener clear it, so showDialog can build a fresh one next time.
     */
    private MirrorStandardDialog dialog;
    /**
     * Set just before asking for overlay permission and cleared first in handleAlertWindowResult;
     * while it is true, a tap takes the pending-overlay branch of openAppWithSdk.
     */
    private boolean requestingAlertWindowPermission;

    public MirrorAppCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.APP;
    }

    @Override
    public String getRecordedString() {
        // Falls back to the literal "blank" when no app is bound, so the recorded string is never
        // null.
        if (appInfo != null) {
            return appInfo.getPackage_name();
        }
        return "blank";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Orientation is read once here, so the land or port layout chosen at creation stays for
        // the life of this view.
        boolean isLand = OrientationManager.get().isLand(getContext());
        inflate(getContext(), isLand ? R.layout.mirror_app_card_land : R.layout.mirror_app_card_port, this);
        appBlock = findViewById(R.id.v_third_app_block);
        appNameText = findViewById(R.id.tv_app);
        appIcon = findViewById(R.id.iv_app);
        OutlineProvider.clipOval(appIcon);
        appBlock.setOnClickListener(v -> {
            // Both branches hand on appInfo unchecked. The null guards sit inside the open
            // methods, and the log lines below check appInfo themselves.
            if (Config.isSdk() ) {
                openAppWithSdk(getContext(), appInfo);
            } else {
                openApp(getContext(), appInfo);
            }
            if (appInfo != null) {
                L.d("MirrorAppCard", String.format("third app:%s click", appInfo.getPackage_name()));
                MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, OnSingleClickListener.getViewPath(v) + appInfo.getPackage_name());
            }

        });
        // Applies the current theme at once; it has to follow the findViewById calls because
        // onThemeChanged writes to appNameText and appBlock.
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        appNameText.setTextColor(theme.color(R.color.c_t1));
        appBlock.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card));
    }

    public void setAppInfo(@NonNull AppInfo appInfo) {
        this.appInfo = appInfo;
        // Before onCreate the views are still null, and then only the field is stored.
        if (appNameText != null) {
            appNameText.setText(appInfo.getName());
        }
        if (appIcon != null) {
            // The icon comes from a cache loader and arrives in a callback that puts the bitmap on
            // appIcon.
            AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(),appInfo.getPackage_name() , new AppIconLoadListener() {
                @Override
                public void onAppIconLoad(@NonNull Bitmap drawable) {
                    appIcon.setImageBitmap(drawable);
                }
            },false,null);
        }
    }

    public static  void openApp(Context context, AppInfo appInfo) {
        // Any context that is not an Activity takes the car path.
        if (context instanceof Activity) {
            openAppByPhone2(appInfo);
        } else {
            openAppByCar2(appInfo);
        }
    }

    private static void openAppByPhone2(AppInfo appInfo) {
        if (appInfo == null) {
            L.e("MirrorAppCard", "openAppByPhone() appInfo null");
            return;
        }
        // The dialog needs a BaseActivity host; if the top activity is anything else, nothing
        // opens and only an error is logged.
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (!(topActivity instanceof BaseActivity)) {
            L.e("MirrorAppCard", String.format("openAppByPhone() topActivity:%s not BaseActivity", topActivity));
            return;
        }

        BaseActivity baseActivity = (BaseActivity) topActivity;
        // baseActivity is captured now, so the sure action opens the app from the activity that
        // was on top at tap time.
        Runnable mirrorTurnOn = () -> AppCommonUtils.openApp(baseActivity, appInfo.getPackage_name());

        Runnable mirrorTurnOff = () -> {
        };

        // The deny action writes landscape value 1 to the app and stores it through
        // LandScapeHolder, but only when the last remaining activity lacks overlay permission.
        Runnable flatScrnMode = () -> {
            Activity activity = ActivityStackManager.getInstance().getLastRemainActivity();
            if (!SettingsCompat.hasSystemAlertWindowPermission(activity)) {
                appInfo.setIs_landscape_srceen(1);
                LandScapeHolder.getInstance().updateAppLandScape(appInfo, 1);
            }
        };
        // 打开safe view
        DialogTips dialogTips = new DialogTips();
        dialogTips.setSureRunnable(mirrorTurnOn);
        dialogTips.setCancelRunnable(mirrorTurnOff);
        dialogTips.setDenyRunnable(flatScrnMode);
        // Worked example: a stored value of 2 gives setLand(true); 1 or any other value, including
        // the 1 written by the deny action, gives setLand(false).
        dialogTips.setLand(2 == appInfo.getIs_landscape_srceen());
        dialogTips.setOpenSource(1);
        dialogTips.setOpenApp(true);
        OpenAndSafeDriveAppState.getInstance().openSafe(baseActivity, dialogTips);
    }

    private static void openAppByCar2(AppInfo appInfo) {
        if (appInfo == null) {
            L.e("MirrorAppCard", "openAppByCar() appInfo null");
            return;
        }

        // Stops with a toast only when the phone screen is off or locked and the car side also
        // cannot send input; either condition alone lets the flow continue.
        if (ScreenBrightnessUtils.isScreenOffOrLocked() && !PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().supportCarInput()) {
            MToast.show(R.string.not_support_operation_unlock_screen);
            return;
        }

        // All dialog setup sits in this runnable, so it happens only when TrueMirrorPayManager
        // runs the callback handed to it below.
        Runnable permit = () -> {
            String packageName = appInfo.getPackage_name();
            if (packageName != null) {
                Runnable mirrorTurnOn = () -> {
                    // Unlike the phone path, the top activity is looked up when the sure action
                    // runs, and the app opens only if it is a BaseActivity at that moment.
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    if (activity instanceof BaseActivity) {
                        AppCommonUtils.openApp((BaseActivity) activity, packageName);
                    }
                };

                Runnable mirrorTurnOff = () -> {
                };

                Runnable flatScrnMode = () -> {
                    Activity activity = ActivityStackManager.getInstance().getLastRemainActivity();
                    if (!SettingsCompat.hasSystemAlertWindowPermission(activity)) {
                        appInfo.setIs_landscape_srceen(1);
                        LandScapeHolder.getInstance().updateAppLandScape(appInfo, 1);
                    }
                };
                // 打开safe view
                DialogTips dialogTips = new DialogTips();
                dialogTips.setShowLandScape(true);
                dialogTips.setLand(appInfo.getIs_landscape_srceen() == 2);
                dialogTips.setShowSafeDrive(true);
                dialogTips.setShowToMirror(true);
                dialogTips.setShowOperateOnPhone(12);
                dialogTips.setSureRunnable(mirrorTurnOn);
                dialogTips.setCancelRunnable(mirrorTurnOff);
                dialogTips.setDenyRunnable(flatScrnMode);
                dialogTips.setLand(2 == appInfo.getIs_landscape_srceen());
                dialogTips.setOpenApp(true);
                // The dialog opens on whatever activity is on top when the permit callback runs,
                // not at tap time.
                OpenAndSafeDriveAppState.getInstance().openSafe(ActivityStackManager.getInstance().getTopActivity(), dialogTips);
            }
        };

        TrueMirrorPayManager.get().canTrueMirror(permit::run);
    }

    public void openAppWithSdk(Context context, @Nullable AppInfo appInfo) {
        // Checks run in a fixed order, and each failure stops with a log or toast: missing
        // appInfo, empty package name, no launch intent, locked screen, no remaining activity.
        if (appInfo == null) {
            L.e("MirrorAppCard", "openAppWithSdk() appInfo null");
            return;
        }
        String packageName = appInfo.getPackage_name();
        if (packageName == null || packageName.length() <= 0) {
            L.e("MirrorAppCard", "openAppWithSdk() packageName null " + appInfo);
            return;
        }

        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; the toast below covers both cases.
        Intent launchIntent = MainApplication.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);

        if (launchIntent == null) {
            MToast.show("未安装此应用");
            return;
        }

        // Unlike the car path, a locked or dark screen always stops here, with no check of car
        // input support.
        if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
            MToast.show(R.string.not_support_operation_unlock_screen);
            return;
        }

        // This activity later hosts the permission requests and is the caller moved to the back
        // after launch.
        Activity activity = ActivityStackManager.getInstance().getLastRemainActivity();
        if (activity == null) {
            Context appContext = MainApplication.getInstance();
            MToast.show(String.format(appContext.getString(R.string.please_keep_app_open),
                    AppInfoUtil.getSelfAppName(appContext)));
            return;
        }

        // All three states are read once per tap; handleAlertWindowResult and
        // launchAppWithPermission read canUseTrueMirror again because it can change while a
        // request is open.
        boolean isForeground = ActivityStackManager.getInstance().isAppStarted();
        boolean hasSystemAlertWindowPermission = SettingsCompat.hasSystemAlertWindowPermission(MainApplication.getInstance());
        boolean canTureMirror = MediaProjectService.getInstance().canUseTrueMirror();
        L.d("MirrorAppCard", "openAppWithSdk() isForeground:" + isForeground
                + ", hasSystemAlertWindowPermission:" + hasSystemAlertWindowPermission
                + ", canTureMirror:" + canTureMirror);

        // A pending overlay request comes before every other case: if permission has since been
        // granted, the user gets a toast only when the app is not in the foreground; otherwise the
        // permission notice is shown or refreshed.
        if (requestingAlertWindowPermission) {
            L.e("MirrorAppCard", "openAppWithSdk() return because isRequestAlertWindowPermission");
            if (hasSystemAlertWindowPermission) {
                if (!isForeground) {
                    String hint = context.getString(R.string.launch_foreground_and_open_app, AppInfoUtil.getSelfAppName(context));
                    MToast.show(hint);
                }
            } else {
                updateDialog(context.getString(R.string.notice_permission),
                        context.getString(R.string.please_authorization_alert_permission_on_phone,
                                AppInfoUtil.getSelfAppName(context)), Gravity.START);
            }
        } else if (requestingProjectionPermission) {
            // A pending projection request only brings up or refreshes the projection notice; no
            // second request starts.
            L.e("MirrorAppCard", "openAppWithSdk return because isRequestProjectionPermission");
            String hintString = context.getString(R.string.please_authorization_media_projection_on_phone);
            updateDialog(getContext().getString(R.string.notice), hintString, Gravity.CENTER);
        } else if (isForeground) {
            // Worked cases in the foreground: overlay granted and true mirror usable launches at
            // once; overlay granted alone asks for projection first; no overlay starts the overlay
            // request, which can chain into the projection request.
            if (hasSystemAlertWindowPermission && canTureMirror) {
                launchAppWithPermission(activity, launchIntent);
            } else if (hasSystemAlertWindowPermission) {
                // The flag is set before the request, so a tap while the system prompt is open
                // falls into the pending-projection branch; the callback clears it first whatever
                // the result.
                requestingProjectionPermission = true;
                TrueMirrorService.requestMediaProjectionBySelf(activity, new OnRequestMediaProjectionCallback() {
                    @Override
                    public void onResult(@Nullable MediaProjection mediaProjection, int resultCode) {
                        requestingProjectionPermission = false;
                        L.d("MirrorAppCard", "requestProjectionPermission() onResult resultCode:" + resultCode + ", mediaProjection:" + mediaProjection);
                        if (mediaProjection != null) {
                            launchAppWithPermission(activity, launchIntent);
                        } else {
                            // A null projection means the request failed or was refused, so the
                            // notice is closed and nothing launches.
                            dismissDialog();
                        }
                    }
                });
            } else {
                //如果没有悬浮窗权限,无法唤起分屏, 设置投屏模式弹出toast
                requestOverlayPermission(activity, launchIntent);
            }
        } else {
            // When not in the foreground nothing launches; only a toast built from the
            // launch_foreground_and_open_app string is shown.
            String hint = context.getString(R.string.launch_foreground_and_open_app, AppInfoUtil.getSelfAppName(context));
            MToast.show(hint);
        }
    }

    private void requestOverlayPermission(@NonNull Activity activity, @NonNull Intent launchIntent) {
        VmBackgroundPresenter.get().setSkipToast(true);
        // The notice is shown before the request starts and stays up until the result handler
        // dismisses it or the app launches.
        updateDialog(activity.getString(R.string.notice_permission),
                activity.getString(R.string.please_authorization_alert_permission_on_phone,
                        AppInfoUtil.getSelfAppName(activity)), Gravity.START);
        requestingAlertWindowPermission = true;
        ProjectionPermissionRequestUtil.requestAlertWindowPermission(activity, success ->
                handleAlertWindowResult(activity, launchIntent, success));
    }

    private void handleAlertWindowResult(Activity activity, Intent launchIntent, boolean success) {
        // Cleared first, so whatever the outcome, a later tap is treated as a fresh attempt.
        requestingAlertWindowPermission = false;
        // Read again here rather than passed in, because projection can become usable while the
        // overlay prompt is open.
        boolean canTureMirror = MediaProjectService.getInstance().canUseTrueMirror();
        L.d("MirrorAppCard", "requestAlertWindowPermission() onResult success:" + success + ", canTureMirror:" + canTureMirror);
        if (success) {
            if (canTureMirror) {
                launchAppWithPermission(activity, launchIntent);
            } else {
                requestingProjectionPermission = true;
                TrueMirrorService.requestMediaProjectionBySelf(activity, new OnRequestMediaProjectionCallback() {
                    @Override
                    public void onResult(@Nullable MediaProjection mediaProjection, int resultCode) {
                        requestingProjectionPermission = false;
                        L.d("MirrorAppCard", "requestProjectionPermission() onResult resultCode:" + resultCode + ", mediaProjection:" + mediaProjection);
                        if (mediaProjection != null) {
                            launchAppWithPermission(activity, launchIntent);
                        } else {
                            dismissDialog();
                        }
                    }
                });
            }
        } else {
            // A refused overlay grant closes the notice and launches nothing.
            dismissDialog();
        }
    }

    private void launchAppWithPermission(@NonNull Activity caller, @NonNull Intent launchIntent) {
        // The notice is closed before launching, so a dialog left from a permission step does not
        // stay over the launched app.
        dismissDialog();
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity; setFlags replaces any flags the launch intent already had.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntentUtil.getActivity(MainApplication.getInstance(), 0, launchIntent);
        try {
            L.w("MirrorAppCard", "openAppWidthPermissionGrand() isAppStarted:" + ActivityStackManager.getInstance().isAppStarted());
            pendingIntent.send();
            // Only when true mirror is usable is the caller's task moved to the back and
            // true-mirror mode switched on; otherwise the caller stays where it is.
            if (MediaProjectService.getInstance().canUseTrueMirror()) {
                caller.moveTaskToBack(true);
                MediaProjectService.getInstance().setTrueMirror(true);
            }
            AppCommonUtils.setOrientation(launchIntent.getPackage());
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent is only logged; the app does not open and nothing after
            // send runs.
            L.e("MirrorAppCard", e);
        }
    }

    private void showDialog(String title, String content, int gravity) {
        // Builds a dialog only when none exists; an existing one is left as is, which is why
        // updateDialog handles that case itself.
        if (dialog == null) {
            dialog = DialogFactory.createCarDialog(getContext(), MirrorStandardDialog.class);
            // createCarDialog can return null, and then nothing is shown and the field stays null.
            if (dialog != null) {
                dialog.setTitle(title);
                dialog.setContent(content, gravity, false);
                dialog.setCenterEnterText(R.string.i_know);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The dismiss listener clears the field, so the next showDialog builds a new
                // dialog.
                dialog.setOnDismissListener(dialog -> this.dialog = null);
            }
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The field is cleared even when the dialog was already hidden, so later calls start
            // fresh.
            dialog = null;
        }
    }

    private void updateDialog(String title, String content, int gravity) {
        if (dialog == null) {
            showDialog(title, content, gravity);
        } else {
            // An existing dialog that is no longer showing is left untouched, so in that case this
            // call changes nothing on screen.
            if (dialog.isShowing()) {
                dialog.setTitle(title);
                dialog.setContent(content, gravity, false);
            }
        }
    }

}
