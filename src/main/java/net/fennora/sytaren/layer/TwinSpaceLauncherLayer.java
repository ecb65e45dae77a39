/*
 * Swaps the children of a ViewAnimator to follow the VM and its ROM: a download view while the ROM
 * is missing or still installing, a booting view while the VM starts or updates, and a launcher
 * grid once boot is complete. onCreate picks the first view and may start the VM. The app-list
 * status callback then swaps views as the VM powers off or on. The ROM download listener and
 * message callback are added together with the download view, and are removed when that view is
 * dropped on power-on or when the layer is destroyed. Static helpers bring this layer to the top
 * or finish it.
 */
package net.fennora.sytaren.layer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.twinspace.TwinSpaceBootingView;
import net.fennora.sytaren.ec.twinspace.TwinSpaceDownloadView;
import net.fennora.sytaren.ec.twinspace.TwinSpaceMoreAppUtils;
import net.fennora.sytaren.mirror.MirrorVMCard;
import net.fennora.sytaren.mirror.PalaceGridItemTwinSpaceUpdate;
import net.fennora.sytaren.mirror.vm.VmAppListStatusCallback;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.TwinSpacePalaceGridView;

public class TwinSpaceLauncherLayer extends VmBaseLayer {
    /**
     * Besides logging, this tag is the key popClick uses to find an open instance in the
     * LayerManager.
     */
    public static final String TAG = "TwinSpaceLauncherLayer";

    private ViewGroup rootLayout;
    private ViewAnimator viewAnimator;

    private TwinSpacePalaceGridView palaceGridView;
    private TwinSpaceDownloadView downloadView; // Downloadview
    private TwinSpaceBootingView bootingView; //booting view

    /**
     * Passes each ROM download event to the download view. The null checks skip events that arrive
     * when no download view exists, for example after onVmPowerOn has removed it.
     */
    private final VMBridge.VmRomDownloadListener romDownloadListener = new VMBridge.VmRomDownloadListener() {
        @Override
        public void completed(VMBridge.VmRomInfoBean md5) {
            if(downloadView != null)
                downloadView.completed(md5);
        }

        @Override
        public void paused(VMBridge.VmRomInfoBean md5, int soFarBytes, int totalBytes) {
            if(downloadView != null)
                downloadView.paused( md5, soFarBytes, totalBytes);
        }

        @Override
        public void error(VMBridge.VmRomInfoBean md5, int errCode) {
            if(downloadView != null)
                downloadView.error(md5, errCode);
        }

        @Override
        public void onProgress(VMBridge.VmRomInfoBean version, int sofarBytes, int totalBytes) {
            if(downloadView != null)
                downloadView.onProgress( version, sofarBytes, totalBytes);
        }
    };

    /**
     * Only progress for the Install and Launch steps reaches the download view. Errors and
     * progress for other steps are just logged.
     */
    private VMBridge.VmMessageCallback messageCallback = new VMBridge.VmMessageCallback() {

        @Override
        public String TAG() {
            return null;
        }

        @Override
        public void onStartVmError(VMBridge.StartVmStep step, int errCode, String errMsg) {
            super.onStartVmError(step, errCode, errMsg);
            L.d(TAG(), "onStartVmError");
        }

        @Override
        public void onStartVmProgress(VMBridge.StartVmStep step, int progress) {
            super.onStartVmProgress(step, progress);
            L.d(TAG, "onStartVmProgress " + " step=" + step+" ,progress=" + progress);

            if (step == VMBridge.StartVmStep.Install || step == VMBridge.StartVmStep.Launch) {
                if (downloadView != null) {
                    // The update is posted to the main thread because it touches a view;
                    // downloadView is checked again inside the posted task, since onVmPowerOn may
                    // have cleared it.
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        if (downloadView != null) {
                            downloadView.onStartVmProgress(step, progress);
                        }
                    });
                }
            }
        }
    };



    /**
     * Registered in onCreate and unregistered in onDestroy. It drives the view swaps for the rest
     * of the layer's life.
     */
    private final VmAppListStatusCallback appListStatusCallback = new VmAppListStatusCallback() {
        @Override
        public void onReceiveChannel(List<VMBridge.InstallAppInfo> appList) {
            L.d(TwinSpaceLauncherLayer.this.TAG(), "onReceiveChannel:" + appList.size());
            L.d(TwinSpaceLauncherLayer.this.TAG(),"appList" + appList);
        }

        @Override
        public void onVmPowerOff(List<VMBridge.InstallAppInfo> appList) {
            L.d(TAG, "onVmPowerOff()");
            // On power-off the grid is dropped and a booting view is added unless one already
            // exists. A download view that is present is left in place.
            if (palaceGridView != null) {
                viewAnimator.removeView(palaceGridView);
                palaceGridView = null;
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (bootingView == null) {
                bootingView = new TwinSpaceBootingView(getContext());
                viewAnimator.addView(bootingView, params);
            }
        }

        @Override
        public void onVmPowerOn(List<VMBridge.InstallAppInfo> appList) {
            L.d(TAG, "onVmPowerOn()");
            // The grid is added before the other views are removed. The listeners are removed only
            // together with the download view, because onCreate registers them only in the branch
            // that creates that view.
            addLauncherView();
            if (downloadView != null) {
                viewAnimator.removeView(downloadView);
                downloadView = null;
                VmFlowManager.getInstance().removeRomDownloadListener(romDownloadListener);
                VmFlowManager.getInstance().removeMessageCallback(messageCallback);
            }
            if (bootingView != null) {
                viewAnimator.removeView(bootingView);
                bootingView = null;
            }
        }
    };

    /**
     * Does nothing if the grid already exists, and only logs if viewAnimator has not yet been
     * bound by onCreate. The first-start flag defaults to true, so the first grid ever created may
     * show the import toast. The flag is then cleared whether or not the toast was shown.
     */
    private void addLauncherView() {
        if (viewAnimator != null) {
            if (palaceGridView == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                palaceGridView = new TwinSpacePalaceGridView(getContext());
                viewAnimator.addView(palaceGridView, params);
                if (SpUtil.getBoolean(getContext(), "IS_FIRST_START_LAUNCHER", true)) {
                    if (!VmMirrorAppHelper.getInstance().vmAppListOnlyFromWhiteList() && TwinSpaceMoreAppUtils.havePhoneInstalledAppInWhiteList())
                        MToast.show(R.string.vm_first_import_label);
                    SpUtil.put(getContext(), "IS_FIRST_START_LAUNCHER", false);
                }
            } else {
                L.d(TAG(), "Launcher view is exists,viewAnimator getCurrentView：" + viewAnimator.getCurrentView());
            }
        } else {
            L.e(TAG(), "onAddLauncherView error ,viewAnimator is NULL");
        }
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_twin_space_launcher;
    }

    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        rootLayout = contentView.findViewById(R.id.ll_root);
        viewAnimator = contentView.findViewById(R.id.view_animator);
        VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(appListStatusCallback);

        // Auto-start needs VM support plus either the config switch or an Activity context. For
        // example, with VM support, the switch off and a non-Activity context, no start is
        // attempted here.
        boolean autoLaunchVm = VMBridge.getImpl().supportVM() && (Config.onlyStartupVmWhenShowIn() || getContext() instanceof Activity);
        // The running and launching checks keep a second start request from being sent while the
        // VM is already up or coming up.
        if (autoLaunchVm && VmFlowManager.getInstance().isRomInstalled() && !VMBridge.getImpl().isRunning() && !VMBridge.getImpl().isLaunching()) {
            L.d( TAG(),"onCreate: start VM");
            VmFlowManager.getInstance().startVMWithLastSize();
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        boolean isRomInstalling = VmFlowManager.getInstance().isRomInstalling();
        boolean isRomInstalled = VmFlowManager.getInstance().isRomInstalled();
        boolean isBootCompleted = VmFlowManager.getInstance().isBootCompleted();
        boolean isVmUpdate =PalaceGridItemTwinSpaceUpdate.isVmUpdate();
        L.d(TAG(), "isRomInstalled=" + isRomInstalled + " isRomInstalling=" + isRomInstalling+",isBootCompleted="+isBootCompleted + " isVmUpdate=" + isVmUpdate);
        // Example traces: installed, not installing, boot completed and no update gives the grid.
        // Installed but boot not complete gives the booting view. A pending update gives the
        // booting view whatever the install state is. Not installed, or still installing with no
        // update, gives the download view and its listeners.
        if ((isRomInstalled && !isRomInstalling) || isVmUpdate) {
            if (isBootCompleted && !isVmUpdate) {
                addLauncherView();
            } else {
                bootingView = new TwinSpaceBootingView(getContext());
                viewAnimator.addView(bootingView, params);
                L.d(TAG(), "addView(mTwinSpaceBootingView)");
            }
        } else {
            downloadView = new TwinSpaceDownloadView(getContext());
            viewAnimator.addView(downloadView, params);
            // These two registrations happen only here, which is why their removals elsewhere are
            // guarded by downloadView being non-null.
            VmFlowManager.getInstance().addRomDownloadListener(romDownloadListener);
            VmFlowManager.getInstance().addMessageCallback(messageCallback);
            L.d(TAG(), "addView(mTwinSpaceDownloadView)");
        }
    }

    /**
     * Unregistering the status callback stops later power events from adding views to a destroyed
     * layer. The download listeners are removed only if the download view still exists, which
     * matches how they were registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(appListStatusCallback);
        if (palaceGridView != null) {
            palaceGridView.onDestroy();
        }
        if (downloadView != null) {
            downloadView.onDestroy();
            VmFlowManager.getInstance().removeRomDownloadListener(romDownloadListener);
            VmFlowManager.getInstance().removeMessageCallback(messageCallback);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Relies on rootLayout having been bound in onCreate.
        rootLayout.setBackgroundColor(theme.color(R.color.c_bg));
    }

    /**
     * If this layer is already on top, nothing happens. Otherwise the split mirror is stopped, the
     * whole layer stack is replaced with a fresh instance, and the VM background layer is shown.
     */
    public static void topClick(boolean isVmBackGround) {
        Layer vmLauncherLayer = LayerManager.get().getTop();
        if (vmLauncherLayer instanceof TwinSpaceLauncherLayer) {
            L.d(TAG, "TwinSpaceLauncherLayer already at the top level");
        } else {
            SplitMirrorManager.getInstance().stopMirror();
            LayerManager.get().replaceAll(new TwinSpaceLauncherLayer());
            MirrorVMCard.showVmBackGroundLayer();
        }
    }

    /**
     * Finishes the first layer found under this class's TAG. If no such layer is open, the call
     * does nothing.
     */
    public static void popClick() {
        Layer vmLauncherLayer = LayerManager.get().findLayerByTag(TAG);
        if (vmLauncherLayer != null) {
            vmLauncherLayer.finish();
        }
    }
}
