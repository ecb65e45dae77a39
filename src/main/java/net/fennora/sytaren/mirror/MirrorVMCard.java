/*
 * Builds the home-screen card that opens the virtual machine side of the app, and routes every
 * entry into it. A click on the card first checks for a pending ADB guide or a ROM that is not
 * downloaded. Otherwise it calls topClick, which chooses between the driving cover, a
 * system-alert-window permission request, or topClickInner. topClickInner picks a package from a
 * launch page or from the static appPackageName set by setToClickApp. It then shows a layer,
 * launches the app or starts its install, and saves the package to recent history. After each
 * layer change, showVmBackGroundLayer either brings the app forward or warns when it cannot.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.PermissionRequestActivity;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.twinspace.TwinSpaceAppHistoryUtil;
import net.fennora.sytaren.ecsdk.DisplayService;
import net.fennora.sytaren.layer.DrivingCoverLayer;
import net.fennora.sytaren.layer.TwinSpaceLauncherLayer;
import net.fennora.sytaren.layer.VirtualMachineLayer;
import net.fennora.sytaren.layer.VmLoadingLayer;
import net.fennora.sytaren.mirror.presenter.DrivingHelper;
import net.fennora.sytaren.mirror.vm.AdbGuideLayer;
import net.fennora.sytaren.mirror.vm.VmBackgroundPresenter;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.permission.CheckingPermission;
import net.fennora.sytaren.permission.CheckingPermissionEntityUtils;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.AdbGuideManager;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DrivingModeUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SettingsCompat;

public class MirrorVMCard extends IMirrorCard {
    private static final String TAG = "MirrorVMCard";

    private View blockView;
    private TextView titleView;

    /**
     * Static, so it is shared by every instance and by the static click methods. topClick and
     * topClickInner read it when launchPage is not positive. The paths that open a plain layer
     * reset it to empty, so a later click does not reopen an old package.
     */
    private static String appPackageName;
    public static final String IS_FIRST_START_VM = "IS_FIRST_START_VM";

    public static void setToClickApp(String name) {
        MirrorVMCard.appPackageName = name;
        L.d(TAG, "setTopClickApp: " + appPackageName);
    }

    public MirrorVMCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.VM;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The AHJH01 channel uses its own portrait layout and moves the controller guideline to
        // 95% of the card. Other channels pick the land or port layout from the current
        // orientation.
        if (ChannelUtil.isAHJH01Channel()) {
            View.inflate(getContext(), R.layout.mirror_vm_card_port_ahjh01, this);
            Guideline guideline = findViewById(R.id.line_port_controller_begin);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
            layoutParams.guidePercent = 0.95f;
            guideline.setLayoutParams(layoutParams);
        } else {
            View.inflate(getContext(), OrientationManager.get().isLand(getContext()) ? R.layout.mirror_full_fill_card_land : R.layout.mirror_full_fill_card_port, this);
        }
        blockView = findViewById(R.id.v_block);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(ChannelUtil.isAHJH01Channel() ? R.string.vm_home_ahjh01 : R.string.phone_app_vm);
        // Renaming the shared v_block id gives this card's click target its own id, v_manager_vm.
        // MirrorVivoCard renames the same view to v_vivo.
        blockView.setId(R.id.v_manager_vm);
        blockView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The ADB guide is checked before the ROM. Either check replaces all layers and
                // returns before the click event is logged, so only a click that passes both
                // reaches topClick and analytics.
                if (AdbGuideManager.getInstance().getNeedShowAdbGuide()) {
                    LayerManager.get().replaceAll(new AdbGuideLayer());
                    return;
                }
                if (VmFlowManager.getInstance().isRomNotDownloaded()) {
                    LayerManager.get().replaceAll(new VmLoadingLayer());
                    return;
                }
                MirrorVMCard.topClick();
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, getResources().getString(R.string.phone_app_vm));
            }
        });
        ImageView iconView = findViewById(R.id.iv_icon);
        iconView.setImageDrawable(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_vm_logo));
        // Applies the current theme once at creation. It must run after titleView and blockView
        // are assigned, because onThemeChanged uses both.
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        titleView.setTextColor(theme.color(R.color.c_t1));
        blockView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card));
        // Only the AHJH01 layout is looked up for tv_label, and the null check covers a layout
        // without that view.
        if (ChannelUtil.isAHJH01Channel()) {
            TextView label = findViewById(R.id.tv_label);
            if (label != null) label.setTextColor(theme.color(R.color.c_t5));
        }
    }

    /**
     * -1 means no launch page, so the package comes from appPackageName instead.
     */
    public static void topClick() {
        topClick(-1);
    }

    public static void topClick(int launchPage) {
        // Only the YQHQ02 channel requires the overlay permission before a VM app is opened.
        boolean openVmAppNeedSystemAlertWindowPermission = ChannelUtil.isYQHQ02Channel();
        L.d(TAG, "topClick: launchPage=" + launchPage + " ,mAppPackageName=" + appPackageName + " ,openVmAppNeedSystemAlertWindowPermission=" + openVmAppNeedSystemAlertWindowPermission);

        // Example: launchPage 3 uses the package mapped to page 3. With -1 or 0, appPackageName is
        // used, or "" when it is empty, and in that case DrivingCoverLayer receives null app info.
        String packageName = launchPage > 0 ? VMBridge.InstallAppInfo.getPackageName(launchPage)
                : (!TextUtils.isEmpty(appPackageName) ? appPackageName : "");
        // In driving mode, when DrivingHelper reports that the package should be covered, the
        // driving cover takes the click and nothing is launched.
        if (DrivingModeUtils.isDrivingMode(MainApplication.getInstance()) && DrivingHelper.getInstance().isShowTwinSpaceDriving(packageName)) {
            DrivingCoverLayer.topClick(!TextUtils.isEmpty(packageName)
                    ? VmMirrorAppHelper.getInstance().getInstallAppInfoByPackageName(packageName)
                    : null);
            L.d(TAG, "topClick: DrivingCoverLayer, packageName=" + packageName);
            return;
        }
        // Every path that gets past the driving check calls popClick before going on.
        DrivingCoverLayer.popClick();
        if (openVmAppNeedSystemAlertWindowPermission) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) topActivity;
                boolean isForeground = ActivityStackManager.getInstance().isAppStarted();
                boolean hasSystemAlertWindowPermission = SettingsCompat.hasSystemAlertWindowPermission(fragmentActivity);
                L.d(TAG, "topClick: isForeground:" + isForeground + ", hasSystemAlertWindowPermission:" + hasSystemAlertWindowPermission);
                // Without the permission, the launch is deferred to the request callback.
                // topClickInner runs only when the request succeeds, so a refusal opens nothing.
                if (!hasSystemAlertWindowPermission) {
                    final ArrayList<CheckingPermission> permissionList = new ArrayList<>();
                    // 17: system alert window permission type
                    CheckingPermission systemAlertWindowPermission = CheckingPermissionEntityUtils.getCheckingPermissionFromType(fragmentActivity, 17);
                    // If the permission entity already reports a grant, the list is passed on
                    // empty.
                    if (systemAlertWindowPermission.checkPermission() != CheckingPermission.PermissionState.STATE_GRANT) {
                        permissionList.add(systemAlertWindowPermission);
                    }
                    PermissionCheck.checkFennoRaPermissions(permissionList, isRequestOk -> {
                        L.d(TAG, "topClick: isRequestOk=" + isRequestOk);
                        if (isRequestOk) {
                            MirrorVMCard.topClickInner(launchPage);
                        }
                    });
                    return;
                }
            } else {
                // Without a FragmentActivity on top, the permission flow cannot run. A toast asks
                // the user to keep the app open, and nothing is launched.
                L.d(TAG, "topClick: topActivity not FragmentActivity: " + topActivity);
                Context context = MainApplication.getInstance();
                MToast.show(String.format(context.getString(R.string.please_keep_app_open), AppInfoUtil.getSelfAppName(context)));
                return;
            }
        }
        // Reached when the channel needs no permission, or when the permission is already held.
        MirrorVMCard.topClickInner(launchPage);
    }

    /**
     * Tries three routes in order: a positive launchPage, then a non-empty appPackageName, then
     * the twin-space launcher. If the VM is not running, a VirtualMachineLayer is shown and given
     * the package through setAppStartLoading. If the VM is running and the app is installed, the
     * app is launched directly. If the VM is running and the app is missing, an install is started
     * and a toast is shown.
     */
    public static void topClickInner(int launchPage) {
        // On the launcher route this stays null, and null is what the history call at the end
        // receives.
        String packageName = null;
        L.d(TAG, "topClickInner: launchPage=" + launchPage + " ,mAppPackageName=" + MirrorVMCard.appPackageName);
        if (launchPage > 0) {
            packageName = VMBridge.InstallAppInfo.getPackageName(launchPage);
            if (launchPage > 0) {
                L.d(TAG, "topClickDA: ");
                // While the VM is stopped, nothing is launched here. The layer replaces all others
                // and is handed the package.
                if (!VMBridge.getImpl().isRunning()) {
                    L.d(TAG, "topClickDA: not start vm, show VirtualMachineLayer anyway");
                    packageName = VMBridge.InstallAppInfo.getPackageName(launchPage);
                    if (!TextUtils.isEmpty(packageName)) {
                        VirtualMachineLayer loadingLayer = new VirtualMachineLayer();
                        loadingLayer.setAppStartLoading(packageName);
                        LayerManager.get().replaceAll(loadingLayer);
                        showVmBackGroundLayer();
                    } else {
                        L.d(TAG, "topClick: just show layer");
                        VirtualMachineLayer homePageLayer = new VirtualMachineLayer();
                        // Clearing appPackageName stops a later no-page topClick from reopening a
                        // stale package.
                        setToClickApp("");
                        LayerManager.get().replaceAll(homePageLayer);
                        showVmBackGroundLayer();
                    }
                } else {
                    packageName = VMBridge.InstallAppInfo.getPackageName(launchPage);
                    if (!TextUtils.isEmpty(packageName)) {
                        String installedPath = VMBridge.getImpl().getInstalledAppPath(packageName);
                        // An empty installed path means the VM lacks the app. The install is
                        // requested for this launch page and a toast is shown. Five seconds later,
                        // the app is sent to the background with a reason string.
                        if (TextUtils.isEmpty(installedPath)) {
                            L.d(TAG, "topClickDA: not install app, show toast & back to car page");
                            DisplayService.installVmApkByDA(new int[]{launchPage});
                            // The toast text changes only when this app's own package name equals
                            // the given value.
                            MToast.show(MainApplication.getInstance().getPackageName().equals("com.navinfo.gw")
                                    ? R.string.vm_not_install_app_gwm05
                                    : R.string.vm_not_install_app);
                            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(new Runnable() {
                                @Override
                                public void run() {
                                    PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().switchEc2Background("launchVmApp but VM not install this app!");
                                }
                            }, 5000);
                        } else {
                            L.d(TAG, "topClickDA: show loading & launchApp");
                            VmMirrorAppHelper.getInstance().launchApp(packageName, "topClickDA");
                            // killAppPolicy is skipped on the YF08 channel. The package-name route
                            // below always calls it.
                            if (!ChannelUtil.isYF08Channel()) {
                                VmMirrorAppHelper.getInstance().killAppPolicy(packageName, "topClickDA");
                            }
                            showVmBackGroundLayer();
                        }
                    } else {
                        L.d(TAG, "topClick: just show layer");
                        VirtualMachineLayer homePageLayer = new VirtualMachineLayer();
                        setToClickApp("");
                        LayerManager.get().replaceAll(homePageLayer);
                        showVmBackGroundLayer();
                    }
                }
            } else {
                L.d(TAG, "topClick: just show layer");
                VirtualMachineLayer homePageLayer = new VirtualMachineLayer();
                setToClickApp("");
                LayerManager.get().replaceAll(homePageLayer);
                showVmBackGroundLayer();
            }
        } else if (!TextUtils.isEmpty(MirrorVMCard.appPackageName)) {
            packageName = MirrorVMCard.appPackageName;
            if (!TextUtils.isEmpty(packageName)) {
                L.d(TAG, "topClickByPackageName: " + MirrorVMCard.appPackageName);
                if (!VMBridge.getImpl().isRunning()) {
                    L.d(TAG, "topClickByPackageName: not start vm, show VirtualMachineLayer anyway");
                    VirtualMachineLayer loadingLayer = new VirtualMachineLayer();
                    loadingLayer.setAppStartLoading(MirrorVMCard.appPackageName);
                    // When the virtual launcher is supported, the loading layer is pushed onto the
                    // existing stack instead of replacing it.
                    if (Config.supportVirtualLauncher()) {
                        LayerManager.get().add(loadingLayer);
                    } else {
                        LayerManager.get().replaceAll(loadingLayer);
                    }
                    showVmBackGroundLayer();
                } else {
                    String target = MirrorVMCard.appPackageName;
                    String installedPath = VMBridge.getImpl().getInstalledAppPath(target);
                    if (TextUtils.isEmpty(installedPath)) {
                        L.d(TAG, "topClick: not install app, show toast & back to car page");
                        VMBridge.InstallAppInfo installApp = null;
                        // Only a package found in the helper's VM app list gets an install
                        // request. A package that is not in the list gets only the toast.
                        for (VMBridge.InstallAppInfo vmAppInfo : VmMirrorAppHelper.getInstance().getVmAppList()) {
                            if (TextUtils.equals(vmAppInfo.packageName, target)) {
                                installApp = vmAppInfo;
                                break;
                            }
                        }
                        L.d(TAG, "vmInstallApp() installApp:" + installApp);
                        if (installApp != null) {
                            VmMirrorAppHelper.getInstance().installApk(installApp.packageName);
                        }
                        // The package is cleared even though the install may still be running, so
                        // the user has to click again, as the toast says.
                        setToClickApp("");
                        MToast.show("平行世界还未安装此应用，正在安装中，请稍后再点击图标");
                    } else {
                        L.d(TAG, "topClick: show loading & launchApp");
                        VmMirrorAppHelper.getInstance().launchApp(target, "topClickByPackageName");
                        VmMirrorAppHelper.getInstance().killAppPolicy(target, "topClickByPackageName");
                        showVmBackGroundLayer();
                    }
                }
            }
        } else {
            L.d(TAG, "topClickInner: just show layer");
            // With no page and no package, the twin-space launcher is shown rather than
            // VirtualMachineLayer.
            TwinSpaceLauncherLayer homePageLayer = new TwinSpaceLauncherLayer();
            setToClickApp("");
            LayerManager.get().replaceAll(homePageLayer);
            showVmBackGroundLayer();
        }

        // Runs after every route, including the install and toast paths, with whatever value
        // packageName ended with.
        TwinSpaceAppHistoryUtil.saveRecentOpenedHistory(MainApplication.getInstance(), packageName);
    }

    /**
     * Three outcomes. If the screen is off or locked, or the app is in the background without
     * overlay permission, a dialog or toast asks the user to keep the app open. If the app is in
     * the background with the permission, it is brought to the front. In the foreground nothing
     * happens. topLayer is read only for the log.
     */
    public static void showVmBackGroundLayer() {
        Layer topLayer = LayerManager.get().getTop();
        boolean isScreenOff = ScreenBrightnessUtils.isScreenOffOrLocked();
        boolean isBackground = !ActivityStackManager.getInstance().isAppStarted();
        boolean hasSystemAlertWindowPermission = SettingsCompat.hasSystemAlertWindowPermission(MainApplication.getInstance());
        L.d(TAG, "showVmBackGroundLayer: isScreenOff = " + isScreenOff + " ,isBackground=" + isBackground + " ,hasSystemAlertWindowPermission=" + hasSystemAlertWindowPermission + " ,topLayer=" + topLayer);
        // && binds tighter than ||, so this reads isScreenOff || (isBackground &&
        // !hasSystemAlertWindowPermission).
        if ((isScreenOff || isBackground && !hasSystemAlertWindowPermission)) {
            Context context = MainApplication.getInstance();
            L.d(TAG, "showVmBackGroundLayer: showBackgroundDialog");
            VmBackgroundPresenter.get().showBackgroundDialogOrToast(TAG, String.format(context.getString(R.string.please_keep_app_open), AppInfoUtil.getSelfAppName(context)));
        } else if (isBackground) {
            L.d(TAG, "showVmBackGroundLayer: switchForegroundIfOnBackground");
            // The switch is skipped while PermissionRequestActivity is on top, which leaves an
            // open permission request in place.
            if (!(ActivityStackManager.getInstance().getTopActivity() instanceof PermissionRequestActivity)) {
                CheckFrontAppUtils.switchForegroundIfOnBackground();
            }
        }
    }
}
