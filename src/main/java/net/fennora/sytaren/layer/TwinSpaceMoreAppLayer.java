/*
 * Shows the twin-space screen as a layer whose view animator holds a ROM download view, a booting
 * view or the app list view, picked in onCreate from the VM flow state. Callbacks registered with
 * VmMirrorAppHelper later swap these views as the VM powers on or off. The ROM download listener
 * and the VM message callback are registered only while the download view exists, and are removed
 * when that view is replaced or the layer is destroyed. Page status 102 is reported through
 * PXCService with 1 on create and 2 on destroy.
 */
package net.fennora.sytaren.layer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.twinspace.TwinSpaceBootingView;
import net.fennora.sytaren.ec.twinspace.TwinSpaceDownloadView;
import net.fennora.sytaren.mirror.PalaceGridItemTwinSpaceUpdate;
import net.fennora.sytaren.mirror.vm.VmAppListStatusCallback;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_STATUS;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.TwinSpaceMoreAppView;

public class TwinSpaceMoreAppLayer extends VmBaseLayer {
    public static final String TAG = "TwinSpaceMoreAppLayer";
    private ViewGroup rootContainer;
    private ViewAnimator viewAnimator;
    /**
     * Null whenever the app list is not shown: before power-on, after onVmPowerOff, or while
     * downloading or booting.
     */
    @Nullable
    private TwinSpaceMoreAppView moreAppView;
    private TwinSpaceDownloadView downloadView;
    private TwinSpaceBootingView bootingView;
    private Map<String, Integer> appIndexMap = new HashMap<>();
    private List<VMBridge.InstallAppInfo> installAppList = new ArrayList<>();

    /**
     * Relays every ROM download event to the download view. The null checks matter because
     * onVmPowerOn clears downloadView before this listener is unregistered by a later call.
     */
    private final VMBridge.VmRomDownloadListener romDownloadListener = new VMBridge.VmRomDownloadListener() {

        @Override
        public void completed(VMBridge.VmRomInfoBean romInfoBean) {
            if (downloadView != null) downloadView.completed(romInfoBean);
        }

        @Override
        public void error(VMBridge.VmRomInfoBean romInfoBean, int error) {
            if (downloadView != null) downloadView.error(romInfoBean, error);
        }

        @Override
        public void onProgress(VMBridge.VmRomInfoBean romInfoBean, int pro, int downloadSize) {
            if (downloadView != null) downloadView.onProgress(romInfoBean, pro, downloadSize);
        }

        @Override
        public void paused(VMBridge.VmRomInfoBean romInfoBean, int pro, int downloadSize) {
            if (downloadView != null) downloadView.paused(romInfoBean, pro, downloadSize);
        }
    };

    /**
     * Registered only alongside the download view, so VM start progress is shown only while a ROM
     * is being fetched or installed.
     */
    private VMBridge.VmMessageCallback vmMessageCallback = new VMBridge.VmMessageCallback() {
        @Override
        public String TAG() {
            return null;
        }

        @Override
        public void onStartVmError(VMBridge.StartVmStep step, int code, String error) {
            super.onStartVmError(step, code, error);
            L.d(TAG(), "onStartVmError");
        }

        @Override
        public void onStartVmProgress(VMBridge.StartVmStep step, int progress) {
            super.onStartVmProgress(step, progress);
            if (step == VMBridge.StartVmStep.Install || step == VMBridge.StartVmStep.Launch) {
                // only install and launch progress is forwarded to the download view
                if (downloadView != null) {
                    // downloadView is checked again inside the posted task because onVmPowerOn may
                    // null it between scheduling and running on the main thread.
                    CBThreadPoolExecutor.runOnMainThread(()->{ if (downloadView != null) downloadView.onStartVmProgress(step, progress); });
                }
            }
        }
    };

    private final VmAppListStatusCallback appListStatusCallback = new VmAppListStatusCallback() {

        // Install status updates reach the list only while it is shown; when the VM is off or
        // booting, they are not passed on.
        @Override
        public void onInstallAppStatusChanged(List<VMBridge.InstallAppInfo> appInfos, VMBridge.InstallAppInfo changeAppInfo, int currentAppStatus) {
            if (moreAppView != null)
                moreAppView.onInstallAppStatusChanged(appInfos, changeAppInfo, currentAppStatus);
        }

        @Override
        public void onReceiveChannel(List<VMBridge.InstallAppInfo> appInfos) {
            // Only logs the received list; nothing here changes the views.
            L.d(TwinSpaceMoreAppLayer.this.TAG(), "onReceiveChannel:" + appInfos.size());
            L.d(TwinSpaceMoreAppLayer.this.TAG(), "appList" + appInfos);
        }

        @Override
        public void onUnInstallAppStatusChanged(List<VMBridge.InstallAppInfo> appInfos, VMBridge.InstallAppInfo unChangeAppInfo, int currentAppStatus) {
            L.d(TwinSpaceMoreAppLayer.TAG, "onUnInstallAppStatusChanged: " + unChangeAppInfo);
            if (moreAppView != null)
                moreAppView.onUnInstallAppStatusChanged(appInfos, unChangeAppInfo, currentAppStatus);
        }

        @Override
        public void onVmPowerOff(List<VMBridge.InstallAppInfo> appInfos) {
            L.d(TwinSpaceMoreAppLayer.TAG, "onVmPowerOff()");
            // With a virtual launcher the whole layer closes. Otherwise the list is removed and a
            // single booting view is shown, added only if one is not already present.
            if (Config.supportVirtualLauncher()) {
                finish();
            } else {
                if (moreAppView != null) {
                    viewAnimator.removeView(moreAppView);
                    moreAppView = null;
                }

                if (bootingView == null) {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    bootingView = new TwinSpaceBootingView(getContext());
                    viewAnimator.addView(bootingView, layoutParams);
                }
            }
        }

        @Override
        public void onVmPowerOn(List<VMBridge.InstallAppInfo> appInfos) {
            // Puts the list in place and tears down any download or booting view. The download
            // listeners are removed here together with the view, so the downloadView check in
            // onDestroy will not remove them a second time.
            L.d(TwinSpaceMoreAppLayer.TAG, "onVmPowerOn()");
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (moreAppView == null) {
                moreAppView = new TwinSpaceMoreAppView(getContext());
                viewAnimator.addView(moreAppView, layoutParams);
            }

            if (downloadView != null) {
                viewAnimator.removeView(downloadView);
                downloadView = null;
                VmFlowManager.getInstance().removeRomDownloadListener(romDownloadListener);
                VmFlowManager.getInstance().removeMessageCallback(vmMessageCallback);
            }

            if (bootingView != null) {
                viewAnimator.removeView(bootingView);
                bootingView = null;
            }
        }
    };

    /**
     * Builds the page status command with the application context and hands it to the PXC car
     * link, which sends it only if connected.
     */
    private void sendPageStatus(int PageID, int istart){
        L.d(TAG, "sendPageStatus: page=" + PageID + " ,status=" + istart);
        ECP_P2C_PAGE_STATUS p2c_page_status = new ECP_P2C_PAGE_STATUS(MainApplication.getInstance());
        p2c_page_status.setPageStatus(PageID, istart);
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(p2c_page_status);
    }

    /**
     * Closes this layer from outside by looking it up under TAG; it does nothing if no such layer
     * is open.
     */
    public static void popClick() {
        Layer layerByTag = LayerManager.get().findLayerByTag(TAG);
        if (layerByTag != null) {
            layerByTag.finish();
        }
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_twin_space_more_app;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        rootContainer = view.findViewById(R.id.ll_root);
        viewAnimator = view.findViewById(R.id.view_animator);
        // Registered after viewAnimator is looked up, because the power callbacks add and remove
        // children on it.
        VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(appListStatusCallback);
        boolean isActivity = getContext() instanceof Activity;
        if (!Config.supportVirtualLauncher()) {
            boolean isVmStarting = VMBridge.getImpl().isLaunching();
            boolean supportVM = VMBridge.getImpl().supportVM();
            // The VM is started here only without a virtual launcher, only if it is supported, and
            // only if the config asks for startup on show or the host is an Activity. It also
            // needs the ROM installed and the VM not already running. The start runs on a worker
            // thread.
            if (supportVM && (Config.onlyStartupVmWhenShowIn() || isActivity)) {
                if (VmFlowManager.getInstance().isRomInstalled() && !VMBridge.getImpl().isRunning()) {
                    L.d(TAG(), "onCreate: start VM");
                    CBThreadPoolExecutor.runOnSubThread(() -> VmFlowManager.getInstance().startVMWithLastSize());
                }
            }
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        boolean isDownloading = VmFlowManager.getInstance().isRomInstalling();
        boolean isRomInstalled = VmFlowManager.getInstance().isRomInstalled();
        boolean isBootCompleted = VmFlowManager.getInstance().isBootCompleted();
        boolean isVmUpdate = PalaceGridItemTwinSpaceUpdate.isVmUpdate();
        L.d(TAG(), "isRomInstalled=" + isRomInstalled + " isBootCompleted=" + isBootCompleted + " isVmUpdate=" + isVmUpdate);
        // Picks the first child view. For example, installed=true, installing=false,
        // bootCompleted=false gives the booting view. With bootCompleted=true and no update it
        // gives the list. A pending VM update always gives the booting view. installed=false, or
        // an install still running, gives the download view.
        if ((isRomInstalled && !isDownloading) || isVmUpdate) {
            boolean isBooting = !isBootCompleted || isVmUpdate;
            if (isBooting) {
                bootingView = new TwinSpaceBootingView(getContext());
                viewAnimator.addView(bootingView, layoutParams);
                L.d(TAG(), "addView(mTwinSpaceLoadingNewView)");
            } else {
                moreAppView = new TwinSpaceMoreAppView(getContext());
                viewAnimator.addView(moreAppView, layoutParams);
            }
        } else {
            downloadView = new TwinSpaceDownloadView(getContext());
            viewAnimator.addView(downloadView, layoutParams);
            // These two registrations are paired with the removals in onVmPowerOn and onDestroy,
            // which both key on downloadView being non-null.
            VmFlowManager.getInstance().addRomDownloadListener(romDownloadListener);
            VmFlowManager.getInstance().addMessageCallback(vmMessageCallback);
            L.d(TAG(), "addView(mTwinSpaceDownloadView)");
        }
        // Reports page 102 as shown (1); onDestroy reports it closed (2).
        sendPageStatus(102, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(TAG, "onDestroy()");
        // Only the list and download views get onDestroy calls; the booting view is simply dropped
        // with the layer.
        if (moreAppView != null) moreAppView.onDestroy();
        if (downloadView != null) {
            downloadView.onDestroy();
            VmFlowManager.getInstance().removeRomDownloadListener(romDownloadListener);
            VmFlowManager.getInstance().removeMessageCallback(vmMessageCallback);
        }
        // Unregistering stops power on and off events from touching viewAnimator after the layer
        // is gone.
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(appListStatusCallback);
        appIndexMap.clear();
        installAppList.clear();
        sendPageStatus(102, 2);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // rootContainer is assigned in onCreate, so this relies on theme changes arriving only
        // after the layer's view exists.
        rootContainer.setBackgroundColor(theme.color(R.color.c_bg));
    }

}
