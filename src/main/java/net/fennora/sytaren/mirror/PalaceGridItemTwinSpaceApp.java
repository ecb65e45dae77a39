/*
 * Shows one app installed in the VM as a home grid tile, keeping its icon, title, progress style
 * and click handler in step with the app's install state. onCreate takes the InstallAppInfo from
 * the grid, loads the cached icon, applies the current state and registers a status callback that
 * onDestroy removes. Callback events, posted messages and onCreate all lead into
 * refreshInstallState. That method and setIconEnabled make their view changes on the main thread.
 * refreshInstallState also writes the new state into the shared appInfo that openApp and
 * isDownloadActive read later.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.bridge.VMBridge.InstallAppInfo;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.vm.VmAppListStatusCallback;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.custom.home.palace_grid.PalaceGrid;
import net.fennora.custom.home.palace_grid.ProgressStatus;

/**
 * vm已安装app
 */
public class PalaceGridItemTwinSpaceApp extends PalaceGridThemeItem {
    private static final String TAG = "PalaceGridItemTwinSpaceApp";
    public static final String KEY_TWIN_SPACE = "-twin";

    /**
     * Message codes are read from msg.what in onReceiveMessage; EVENT_APP_DOWN also reads msg.arg1
     * as the progress value.
     */
    public static final int EVENT_APP_DEFAULT = 0; // 应用点击默认事件
    public static final int EVENT_APP_LOADING = 1; // 应用迁移过程中事件
    public static final int EVENT_APP_DOWN = 2; // 应用下载事件
    public static final int EVENT_APP_PAUSE = 3; // 应用下载暂停事件
    public static final int EVENT_APP_PAUSE_DISCONNECT_INTERNET = 4; // 网络不佳导致下载暂停事件

    /**
     * Set from palaceGrid.getObject() in onCreate; the other instance methods dereference it, so
     * they assume onCreate has already run.
     */
    private InstallAppInfo appInfo;

    /**
     * Click handler installed by setIconEnabled(true). While the stored state is 2 or 4 it stops
     * the split mirror, hands the package name to MirrorVMCard and triggers its top click. In any
     * other state it does nothing, and it returns true either way.
     */
    private boolean openApp() {
        L.d(TAG, "openApp: " + appInfo);
        if (isDownloadActive()) {
            SplitMirrorManager.getInstance().stopMirror();
            MirrorVMCard.setToClickApp(appInfo.packageName);
            MirrorVMCard.topClick();
        }
        return true;
    }

    /**
     * Receives VM-wide install and uninstall notifications and matches each one to this tile by
     * package name, so events for other apps are ignored. The matching app's vmInstallState is
     * then copied into this tile through refreshInstallState.
     */
    private VmAppListStatusCallback statusCallback = new VmAppListStatusCallback() {

        @Override
        public void onInstallAppStatusChanged(List<InstallAppInfo> list, InstallAppInfo appInfo, int index) {
            super.onInstallAppStatusChanged(list, appInfo, index);
            if (appInfo.packageName.equals(getAppInfo(PalaceGridItemTwinSpaceApp.this).packageName)) {
                L.d(TAG, "onInstallAppStatusChanged appInfo=" + appInfo);
                forwardInstallState(PalaceGridItemTwinSpaceApp.this, appInfo.vmInstallState);
            }
        }

        @Override
        public void onUnInstallAppStatusChanged(List<InstallAppInfo> apps, InstallAppInfo app, int index) {
            super.onUnInstallAppStatusChanged(apps, app, index);
            if (app.packageName.equals(getAppInfo(PalaceGridItemTwinSpaceApp.this).packageName)) {
                L.d(TAG, "onUnInstallAppStatusChanged appInfo=" + app);
                forwardInstallState(PalaceGridItemTwinSpaceApp.this, app.vmInstallState);
            }
        }

    };

    public PalaceGridItemTwinSpaceApp(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);
    }

    public static InstallAppInfo getAppInfo(PalaceGridItemTwinSpaceApp app) {
        return app.appInfo;
    }

    public static void applySubscript(PalaceGridItemTwinSpaceApp app, int subscript) {
        app.setSubscript(subscript);
    }

    public static void applyIcon(PalaceGridItemTwinSpaceApp app, Bitmap bitmap) {
        app.setIcon(bitmap);
    }

    public static void forwardInstallState(PalaceGridItemTwinSpaceApp app, int state) {
        app.refreshInstallState(state);
    }

    @Override
    public void onReceiveMessage(@NonNull Message msg) {
        super.onReceiveMessage(msg);
        L.d(TAG, "onReceiveMessage:" + msg.what);
        // The download event and both pause events push state 8 or 9 into refreshInstallState,
        // which switches the title to downloading or paused. The two pause events differ only in
        // whether clicks stay enabled, and unknown codes change nothing.
        switch (msg.what) {
            case EVENT_APP_DEFAULT:
                setIconEnabled(true);
                break;
            case EVENT_APP_LOADING:
                setIconEnabled(false);
                break;
            case EVENT_APP_DOWN:
                // For example, arg1 = 40 sets progress 40 and then shows the downloading title.
                setProgress(msg.arg1);
                refreshInstallState(8);
                break;
            case EVENT_APP_PAUSE_DISCONNECT_INTERNET:
                setIconEnabled(true);
                refreshInstallState(9);
                break;
            case EVENT_APP_PAUSE:
                setIconEnabled(false);
                refreshInstallState(9);
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The grid object must be an InstallAppInfo or the cast throws, and a null object would
        // throw at the toString call below.
        appInfo = (InstallAppInfo) palaceGrid.getObject();
        L.d(TAG, "appInfo:" + appInfo);
        L.d(TAG, appInfo.toString());

        // An empty package name skips the icon lookup, so the tile keeps whatever icon it already
        // had.
        if (!TextUtils.isEmpty(appInfo.packageName)) {
            // 从本地缓存读取bitmap设置
            AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(), appInfo.packageName,
                new AppIconLoadListener() {
                    @Override
                    public void onAppIconLoad(@NonNull Bitmap appIconBitmap) {
                        applyIcon(PalaceGridItemTwinSpaceApp.this, appIconBitmap);
                        // The subscript badge is added only when a virtual launcher is supported,
                        // and only after an icon has loaded.
                        if (Config.supportVirtualLauncher()) {
                            applySubscript(PalaceGridItemTwinSpaceApp.this, R.drawable.theme_ivi_home_ic_virhome_subscript);
                        }
                    }
                }, true, appInfo.iconPath);
        }

        // The stored state is applied first so the tile is correct even if no callback ever fires.
        // This registration is paired with the unregister in onDestroy.
        refreshInstallState(appInfo.vmInstallState);
        VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(statusCallback);
    }

    /**
     * True only for states 2 and 4; openApp and the default branch of refreshInstallState both
     * depend on it.
     */
    private boolean isDownloadActive() {
        return (appInfo.vmInstallState == 2
                || appInfo.vmInstallState == 4);
    }

    /**
     * The state is stored before the switch so that isDownloadActive in the default branch sees
     * the new value. Branches that return set their own title, and the two that break share
     * setTitle(tip). For example, state 2 reaches default, counts as active, enables clicks and
     * shows the app name. State 5 reaches default, is not active, and changes nothing except the
     * stored state.
     */
    private void refreshInstallState(final int state) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            String tip;
            appInfo.vmInstallState = state;
            switch (state) {
                case 8:
                    setTitle(R.string.vm_app_manager_downloading_);
                    return;
                case 9:
                    setTitle(R.string.vm_app_manager_download_paused_);
                    setProgressStatus(ProgressStatus.PAUSE);
                    return;
                case 1:
                    setIconEnabled(false);
                    // When the bridge reports no installed path the title reads importing;
                    // otherwise it reads updating.
                    tip = TextUtils.isEmpty(VMBridge.getImpl().getInstalledAppPath(appInfo.packageName))
                            ? getContext().getString(R.string.vm_app_manager_importing_)
                            : getContext().getString(R.string.vm_app_manager_updating_);
                    break;
                case 3:
                    setIconEnabled(false);
                    setTitle(R.string.vm_app_manager_exporting_);
                    return;
                case 6:
                    setIconEnabled(false);
                    setTitle(R.string.vm_app_manager_to_import_);
                    return;
                case 7:
                    setIconEnabled(false);
                    setTitle(R.string.vm_app_manager_to_export_);
                    return;
                default:
                    if (!isDownloadActive()) {
                        return;
                    }
                    setIconEnabled(true);
                    tip = appInfo.appName;
                    break;
            }
            setTitle(tip);
        });
    }

    /**
     * Enabling wires clicks to openApp and sets the default progress style; disabling removes the
     * click handler and shows the wait style. The log runs at once, but the view change runs later
     * on the main thread.
     */
    private void setIconEnabled(boolean enable) {
        L.d(TAG, appInfo.packageName + " setIconEnable " + enable);
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (enable) {
                setIconClickListener(this::openApp);
                setProgressStatus(ProgressStatus.DEFAULT);
            } else {
                setIconClickListener(null);
                setProgressStatus(ProgressStatus.WAIT);
            }
        });
    }

    /**
     * Read through SpUtil under IS_UPDATE_SKIP using the application context; it is false until
     * setRomUpdateSkip writes the same key.
     */
    public static boolean isRomUpdateSkip() {
        return SpUtil.getBoolean(MainApplication.getInstance(), "IS_UPDATE_SKIP", false);
    }

    public static void setRomUpdateSkip(boolean skip) {
        SpUtil.put(MainApplication.getInstance(), "IS_UPDATE_SKIP", skip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback here stops status events from reaching a destroyed tile.
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(statusCallback);
    }
}
