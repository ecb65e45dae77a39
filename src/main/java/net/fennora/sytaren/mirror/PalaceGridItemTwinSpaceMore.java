/*
 * Tile for the VM's extra apps. A click stops the split mirror and opens the more-apps layer,
 * while VM start steps, boot, errors, shutdown and download progress each update its title and
 * progress style. Step events go through applyVmStep, and download progress goes through
 * setProgress on the main thread. Boot, error and shutdown all map to the Running step, so each
 * restores the grid's own title.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.bridge.VMBridge.StartVmStep;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.TwinSpaceMoreAppLayer;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.palace_grid.PalaceGrid;
import net.fennora.custom.home.palace_grid.ProgressStatus;

/**
 * VM "More"
 */
public class PalaceGridItemTwinSpaceMore extends PalaceGridItemTwinSpace {
    public static final String KEY_TWIN_SPACE = "twinSpace_more";

    public PalaceGridItemTwinSpaceMore(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);
    }

    /**
     * progress matters only for Install: 100 restores the grid title and any other value shows
     * installing. Launch shows starting and Running shows the grid title. Any other step returns
     * before the style reset, leaving the tile unchanged.
     */
    private void applyVmStep(StartVmStep step, int progress) {
        L.d("PalaceGridItemTwinSpaceMore", "setVmInstallState  step:" + step);
        if (StartVmStep.Install == step) {
            if (progress == 100) {
                setTitle(palaceGrid.title);
            } else {
                setTitle(R.string.vm_app_manager_installing_);
            }
        } else if (StartVmStep.Launch == step) {
            setTitle(R.string.vm_app_manager_starting_);
        } else if (StartVmStep.Running == step) {
            setTitle(palaceGrid.title);
        } else {
            return;
        }
        setProgressStatus(ProgressStatus.DEFAULT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installing is checked before running. Passing 0 means an installing VM shows the
        // installing title rather than the grid title.
        final StartVmStep startVmStep;
        if (VMBridge.getImpl().isRomInstalling()) {
            startVmStep = StartVmStep.Install;
        } else if (VMBridge.getImpl().isRunning()) {
            startVmStep = StartVmStep.Running;
        } else {
            return;
        }

        applyVmStep(startVmStep, 0);
    }

    @Override
    public boolean performClick() {
        L.d("PalaceGridItemTwinSpaceMore", "performClick");
        SplitMirrorManager.getInstance().stopMirror();
        // With a virtual launcher the layer is stacked on the current ones; otherwise it replaces
        // all layers. The background layer is shown afterwards in both cases.
        if (Config.supportVirtualLauncher()) {
            LayerManager.get().add(new TwinSpaceMoreAppLayer());
        } else {
            LayerManager.get().replaceAll(new TwinSpaceMoreAppLayer());
        }
        MirrorVMCard.showVmBackGroundLayer();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After teardown the tile is left showing the paused title and the pause style.
        setTitle(R.string.vm_app_manager_download_paused_);
        setProgressStatus(ProgressStatus.PAUSE);
    }

    @Override
    public void setProgress(final float progress, final byte status) {
        // Here progress is already a percentage and is truncated, so 42.7 becomes 42. Positive and
        // paused statuses return before the style reset. -3 shows installing at 100, and 0 with no
        // ROM installed falls through to the default style. An installed ROM or any other status
        // returns without changing the style.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            L.d("PalaceGridItemTwinSpaceMore", "setProgress progress=" + progress + " status=" + status);
            final int percent = (int) progress;
            if (status > 0) {
                setTitle(R.string.vm_app_manager_installing_);
                setProgress(percent);
                return;
            } else if (status == -1 || status == -2) {
                setTitle(R.string.vm_app_manager_download_paused_);
                setProgress(percent);
                setProgressStatus(ProgressStatus.PAUSE);
                return;
            } else if (status == -3) {
                setTitle(R.string.vm_app_manager_installing_);
                setProgress(100);
            } else if (status == 0) {
                if (VMBridge.getImpl().isRomNotInstalled()) {
                    L.d("PalaceGridItemTwinSpaceMore", "ready download");
                } else {
                    L.d("PalaceGridItemTwinSpaceMore", "ROM installed");
                    return;
                }
            } else {
                L.e("PalaceGridItemTwinSpaceMore", "download error: " + status);
                return;
            }
            setProgressStatus(ProgressStatus.DEFAULT);
        });
    }

    @Override
    public void onStartVmProgress(StartVmStep step, int errorCode) {
        super.onStartVmProgress(step, errorCode);
        // errorCode is passed as applyVmStep's progress argument, so during Install only a value
        // of 100 brings back the grid title.
        applyVmStep(step, errorCode);
    }

    @Override
    public void onBootCompleted() {
        super.onBootCompleted();
        applyVmStep(StartVmStep.Running, 0);
    }

    @Override
    public void onStartVmError(StartVmStep step, int errorCode, String errorMsg) {
        super.onStartVmError(step, errorCode, errorMsg);
        applyVmStep(StartVmStep.Running, 0);
    }

    @Override
    public void onVmShutDown() {
        super.onVmShutDown();
        applyVmStep(StartVmStep.Running, 0);
    }
}
