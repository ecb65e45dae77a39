/*
 * Drives the VM download tile. A click shows a one-time notice, then opens the install guide,
 * starts the ROM download or does nothing, depending on VM state. Download progress arrives
 * through setProgress, and VM start steps arrive through onStartVmProgress and onBootCompleted;
 * both change the tile's title and progress style. When the guide is finished or skipped,
 * installCallback removes this tile from its holder and records the skip flag. On entering, it
 * also installs each chosen app.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.bridge.VMBridge.InstallAppInfo;
import net.fennora.sytaren.bridge.VMBridge.StartVmStep;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.VmGuideInstallLayer;
import net.fennora.sytaren.layer.VmGuideInstallLayer.FirstInstallCallback;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.mirror.vm.VmNoticeDialog;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.custom.home.palace_grid.IPalaceGridHolder;
import net.fennora.custom.home.palace_grid.PalaceGrid;
import net.fennora.custom.home.palace_grid.ProgressStatus;

/**
 * vm下载进度
 */
@Deprecated
public class PalaceGridItemTwinSpaceDownload extends PalaceGridItemTwinSpace {
    public static final String KEY_TWIN_SPACE = "twinSpace_download";

    /**
     * Both paths remove the tile by KEY_TWIN_SPACE and then set the skip flag. Only entering
     * starts installs, one per chosen app in list order.
     */
    private final FirstInstallCallback installCallback = new FirstInstallCallback() {
        @Override
        public void onEnterInstall(List<InstallAppInfo> installApps) {
            getHolderForEnter(PalaceGridItemTwinSpaceDownload.this).removePalaceGrid(KEY_TWIN_SPACE);
            setSkipFirstInstall();

            for (InstallAppInfo appInfo : installApps) {
                L.d("PalaceGridItemTwinSpaceDownload", "first install, import: " + appInfo);
                installApkDownloadAndLocal(appInfo);
            }
        }

        @Override
        public void onSkipInstall() {
            getHolderForSkip(PalaceGridItemTwinSpaceDownload.this).removePalaceGrid(KEY_TWIN_SPACE);
            setSkipFirstInstall();
        }
    };

    public PalaceGridItemTwinSpaceDownload(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);

    }

    /**
     * Both holder getters return the same getHolder() value; they differ only in which callback
     * path calls them.
     */
    public static IPalaceGridHolder getHolderForSkip(PalaceGridItemTwinSpaceDownload download) {
        return download.getHolder();
    }

    public static IPalaceGridHolder getHolderForEnter(PalaceGridItemTwinSpaceDownload download) {
        return download.getHolder();
    }

    /**
     * Install shows a fixed installing title and pins progress at 99. Running restores the default
     * style and the VM home title. Any other step leaves the tile as it is.
     */
    private void updateVmInstallStep(StartVmStep step) {
        L.d("PalaceGridItemTwinSpaceDownload", "setVmInstallState  step:" + step);
        if (StartVmStep.Install == step) {
            setTitle("安装中...");
            setProgress(99);
        } else if (StartVmStep.Running == step) {
            setProgressStatus(ProgressStatus.DEFAULT);
            setTitle(getResources().getString(R.string.vm_home));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final StartVmStep startVmStep;
        // Installing is checked before running, so a VM that reports both shows the install step.
        // If neither holds, onCreate leaves the tile untouched.
        if (VMBridge.getImpl().isRomInstalling()) {
            startVmStep = StartVmStep.Install;
        } else if (VMBridge.getImpl().isRunning()) {
            startVmStep = StartVmStep.Running;
        } else {
            return;
        }

        updateVmInstallStep(startVmStep);
    }

    @Override
    public boolean performClick() {
        // IS_FIRST_START_VM defaults to true and only the OK listener clears it, so the notice
        // keeps appearing on each click until OK is pressed.
        if (SpUtil.getBoolean(getContext(), "IS_FIRST_START_VM", true)) {
            final VmNoticeDialog vmNoticeDialog = DialogFactory.createDialog(VmNoticeDialog.class);

            int size = getRomSize();
            // A ROM size of 0 keeps the dialog's own text instead of the formatted size message.
            if (0 != size) {
                vmNoticeDialog.setPerformText(getContext().getString(R.string.vm_notice_perform, size));
            }

            vmNoticeDialog.setOnOkClickListener(v -> {
                SpUtil.put(getContext(), "IS_FIRST_START_VM", false);
                openOrDownload();
            });

            vmNoticeDialog.show();
        } else {
            openOrDownload();
        }

        // Always returns false, whether or not the dialog was shown.
        return false;
    }

    private void openOrDownload() {
        final boolean isRunning = VMBridge.getImpl().isRunning();
        final boolean isRomExist = VmFlowManager.getInstance().isRomExist();
        final boolean isRomInstalling = VMBridge.getImpl().isRomInstalling();
        L.d("PalaceGridItemTwinSpaceDownload", "open and Download isRunning:" + isRunning + " , isRomExist:" + isRomExist + " , isRomInstalling:" + isRomInstalling);
        // Checks run in the order installing, running, missing ROM. A running VM opens the guide
        // layer in place of all layers. A ROM that exists while the VM is neither running nor
        // installing triggers nothing.
        if (isRomInstalling) {
            L.d("PalaceGridItemTwinSpaceDownload", "ROM is installing");
        } else if (isRunning) {
            LayerManager.get().replaceAll(new VmGuideInstallLayer(installCallback));
        } else if (!isRomExist) {
            startRomDownload();
        }
    }

    @Override
    public void setProgress(final float progress, final byte status) {
        // Here progress is a fraction scaled by 100 before display, so 0.42 becomes 42 after
        // truncation. Positive status shows downloading, -1 and -2 show paused, and -3 starts the
        // VM install. Status 0 shows the wait style only while the ROM is not installed, and any
        // other value is only logged.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            L.d("PalaceGridItemTwinSpaceDownload", "setProgress progress=" + progress + " status=" + status);
            if (status > 0) {
                setTitle("下载中...");
                setProgress((int) (progress * 100));
            } else if (status == -1 || status == -2) {
                setTitle("已暂停");
                setProgressStatus(ProgressStatus.PAUSE);
            } else if (status == -3) {
                VmFlowManager.getInstance().installVM();
            } else if (status == 0) {
                if (VMBridge.getImpl().isRomNotInstalled()) {
                    L.d("PalaceGridItemTwinSpaceDownload", "ready download");
                    setProgressStatus(ProgressStatus.WAIT);
                } else {
                    L.d("PalaceGridItemTwinSpaceDownload", "ROM installed");
                }
            } else {
                L.e("PalaceGridItemTwinSpaceDownload", "download error: " + status);
            }
        });
    }

    @Override
    public void onStartVmProgress(StartVmStep step, int errorCode) {
        super.onStartVmProgress(step, errorCode);
        updateVmInstallStep(step);
    }

    @Override
    public void onBootCompleted() {
        updateVmInstallStep(StartVmStep.Running);
    }

    /**
     * Defaults to false, and this file only ever sets it to true.
     */
    public static boolean isFirstInstallSkip() {
        return SpUtil.getBoolean(MainApplication.getInstance(), "IS_FIRST_INSTALL_SKIP", false);
    }

    public static void setSkipFirstInstall() {
        SpUtil.put(MainApplication.getInstance(), "IS_FIRST_INSTALL_SKIP", true);
    }

    /**
     * Local-download apps are installed only when their state is 0. Apps of the 360 download type
     * go through installByDownloadUrl regardless of state, and any other type is skipped.
     */
    public void installApkDownloadAndLocal(@NonNull InstallAppInfo appInfo) {
        if (VmMirrorAppHelper.getInstance().isApkTypeLocalDownload(appInfo)) {
            if (appInfo.vmInstallState == 0) {
                VmMirrorAppHelper.getInstance().installApk(appInfo.packageName);
            }
        } else if (VmMirrorAppHelper.getInstance().isApkType360Download(appInfo)) {
            VmMirrorAppHelper.getInstance().installByDownloadUrl(appInfo);
        }
    }
}
