/*
 * Shows an update tile for the twin-space ROM download and turns download progress into the tile's
 * title and progress state. onCreate copies the forceUpdate flag from the ROM bean that is
 * currently downloading, starts the download when isVmUpdate is false, and marks the tile complete
 * if the ROM already exists. setProgress moves to the main thread, where handleProgress maps each
 * status code. When a forced update finishes it calls performClick, which shows a reboot dialog
 * once the ROM exists and otherwise starts the download again. The tile under KEY_TWIN_SPACE is
 * removed after boot or after the user confirms installation.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.vm.RomDownLoadManager;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.palace_grid.IPalaceGridHolder;
import net.fennora.custom.home.palace_grid.PalaceGrid;
import net.fennora.custom.home.palace_grid.ProgressStatus;

public class PalaceGridItemTwinSpaceUpdate extends PalaceGridItemTwinSpace {

    public static final String KEY_TWIN_SPACE = "twinSpace_update";
    /**
     * Copied once in onCreate and stays false when no ROM download is in progress, so a finished
     * download then waits for a manual tap.
     */
    private boolean forceUpdate;

    public PalaceGridItemTwinSpaceUpdate(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VMBridge.VmRomInfoBean downloadBean = RomDownLoadManager.getInstance().getDownloadingRomInfoBean();
        if (downloadBean != null) {
            forceUpdate = downloadBean.forceUpdate;
        }

        if (!isVmUpdate()) {
            startRomDownload();
        }
        boolean romExist = VmFlowManager.getInstance().isRomExist();
        if (romExist) {
            setTitle("下载完成");
            setProgressStatus(ProgressStatus.DEFAULT);
        }
    }

    public static IPalaceGridHolder holderOf(PalaceGridItemTwinSpaceUpdate palaceGridItemTwinSpaceUpdate) {
        return palaceGridItemTwinSpaceUpdate.getHolder();
    }

    /**
     * Returns false, so onCreate always starts the download and onBootCompleted always removes the
     * tile.
     */
    public static boolean isVmUpdate() {
        return false;
    }

    @Override
    public void onBootCompleted() {
        super.onBootCompleted();
        //双联如果没有更新就在系统开机之后移除
        if (!isVmUpdate()) {
            holderOf(this).removePalaceGrid(KEY_TWIN_SPACE);
        }
    }

    @Override
    public boolean performClick() {
        if (VmFlowManager.getInstance().isRomExist()) {
            MirrorStandardDialog dialog = DialogFactory.createDialog(MirrorStandardDialog.class);
            if (dialog != null) {
                dialog.setTitle("");
                dialog.setContent(R.string.vm_rom_update_label);
                dialog.setEnterText(R.string.vm_rom_reboot);
                dialog.setCancelText(R.string.dialog_cancel);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        // installVM runs on a background thread, and the tile is removed right
                        // away without waiting for it to finish.
                        CBThreadPoolExecutor.runOnSubThread(() -> {
                            VmFlowManager.getInstance().installVM();
                        });
                        holderOf(PalaceGridItemTwinSpaceUpdate.this).removePalaceGrid(KEY_TWIN_SPACE);
                    }
                });
                dialog.show();
            }
        } else {
            startRomDownload();
        }
        return false;
    }

    private void handleProgress(float progress, byte status) {
        L.d("PalaceGridItemTwinSpaceUpdate", "setProgress progress=" + progress + " status=" + status);
        // Converts the fraction to a whole percent by truncation, so progress 0.456 gives 45.
        int percent = (int) (progress * 100);
        // A positive status means downloading, -1 and -2 both mean paused, -3 means finished and 0
        // means about to start; any other negative value is only logged.
        if (status > 0) {
            setTitle(getResources().getString(R.string.vm_app_manager_downloading_));
            setProgress(percent);
        } else if (status == -2 || status == -1) {
            setTitle("已暂停");
            setProgressStatus(ProgressStatus.PAUSE);
        } else if (status == -3) {
            //-3:下载完成
            setTitle("下载完成");
            setProgressStatus(ProgressStatus.DEFAULT);
            // With a forced update, the finished download goes straight into performClick, the
            // same path as a tap on the tile.
            if (forceUpdate) {
                performClick();
            }
        } else if (status == 0) {
            L.d("PalaceGridItemTwinSpaceUpdate", "ready download");
            setTitle(getResources().getString(R.string.vm_app_manager_downloading_));
            setProgress(0);
        } else {
            L.e("PalaceGridItemTwinSpaceUpdate", "download error: " + status);
        }
    }

    @Override
    public void setProgress(float progress, byte status) {
        // Every update is posted to the main thread before handleProgress changes the tile's title
        // and progress views.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            handleProgress(progress, status);
        });
    }
}
