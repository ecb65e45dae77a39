/*
 * A home-grid tile that mirrors the state of a VM ROM download and the VM boot lifecycle. On
 * creation it restores the current download status and progress, then registers a download
 * listener and a message callback with the VmFlowManager singleton; onDestroy removes both.
 * Download events become setProgress calls carrying a status byte, while VM messages are posted to
 * the main thread and passed to overridable hooks. startRomDownload fetches ROM info
 * asynchronously and then pauses, warns or starts the download. Subclasses supply performClick and
 * setProgress.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.vm.RomDownLoadManager;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.custom.home.palace_grid.PalaceGrid;

public abstract class PalaceGridItemTwinSpace extends PalaceGridThemeItem {

    /**
     * Whole megabytes from integer division, e.g. 1,610,612,736 bytes / 1024 / 1024 = 1536; stays
     * 0 when no ROM is downloading.
     */
    private int romSizeMb = 0;

    /**
     * Maps each download event to a setProgress status byte: completed sends -3 with progress 0,
     * error -1, progress 3 and paused -2.
     */
    @NonNull
    private final VMBridge.VmRomDownloadListener mRomDownloadListener = new VMBridge.VmRomDownloadListener() {
        @Override
        public void completed(VMBridge.VmRomInfoBean vmRomInfoBean) {
            PalaceGridItemTwinSpace.this.setProgress(0f, (byte) -3);
        }

        @Override
        public void error(VMBridge.VmRomInfoBean vmRomInfoBean, int i) {
            // The stored fraction is scaled to a percent, so 0.42 becomes 42.
            PalaceGridItemTwinSpace.this.setProgress(VmFlowManager.getInstance().getDownloadProgress(vmRomInfoBean) * 100f, (byte) -1);
            // An out-of-space error code shows the storage hint; any other code shows the network
            // message.
            MToast.show(ERROR_DOWNLOAD_EXCEPTION_OUT_OF_SPACE == i ? R.string.download_vm_check_storage_tips : R.string.down_load_net_exception);
        }

        @Override
        public void onProgress(VMBridge.VmRomInfoBean vmRomInfoBean, int progress, int total) {
            // Integer percent, truncated: 250 of 1000 gives 25.
            PalaceGridItemTwinSpace.this.setProgress((int) (progress / (float) total * 100f), (byte) 3);
        }

        @Override
        public void paused(VMBridge.VmRomInfoBean vmRomInfoBean, int progress, int total) {
            PalaceGridItemTwinSpace.this.setProgress((int) (progress / (float) total * 100f), (byte) -2);
        }
    };

    /**
     * Each VM event is logged, then re-posted with runOnMainThread so the subclass hooks below run
     * on the main thread.
     */
    @NonNull
    private final VMBridge.VmMessageCallback vmMessageCallback = new VMBridge.VmMessageCallback() {
        @Override
        public String TAG() {
            return "PalaceGridItemTwinSpace";
        }

        @Override
        public void onStartVmProgress(VMBridge.StartVmStep step, int progress) {
            super.onStartVmProgress(step, progress);
            L.d(TAG(), "onStartVmProgress step:" + step + " , progress=" + progress);
            CBThreadPoolExecutor.runOnMainThread(() -> PalaceGridItemTwinSpace.this.onStartVmProgress(step, progress));
        }

        @Override
        public void onBootCompleted() {
            super.onBootCompleted();
            L.d(TAG(), "onBootCompleted");
            CBThreadPoolExecutor.runOnMainThread(PalaceGridItemTwinSpace.this::onBootCompleted);
        }

        @Override
        public void onVmShutDown() {
            super.onVmShutDown();
            L.d(TAG(), "onVmShutDown");
            CBThreadPoolExecutor.runOnMainThread(PalaceGridItemTwinSpace.this::onVmShutDown);
        }

        @Override
        public void onStartVmError(VMBridge.StartVmStep step, int error, String msg) {
            super.onStartVmError(step, error, msg);
            L.d(TAG(), "onStartVmError step:" + step + " , error=" + error + " ,message=" + msg);
            CBThreadPoolExecutor.runOnMainThread(() -> PalaceGridItemTwinSpace.this.onStartVmError(step, error, msg));
        }
    };

    public PalaceGridItemTwinSpace(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setIconClickListener(() -> {
            performClick();
        });

        // The bean may be null; it is still passed to getDownloadStatus and getDownloadProgress so
        // the tile reflects whatever state the manager reports.
        VMBridge.VmRomInfoBean bean = RomDownLoadManager.getInstance().getDownloadingRomInfoBean();
        if (bean == null) {
            this.romSizeMb = 0;
            L.e("PalaceGridItemTwinSpace", "getToUpdateRomInfo romInfoBean is null");
        } else {
            this.romSizeMb = bean.totalBytes / 1024 / 1024;
        }
        byte status = VmFlowManager.getInstance().getDownloadStatus(bean);
        float progress = VmFlowManager.getInstance().getDownloadProgress(bean);
        L.d("PalaceGridItemTwinSpace", "onCreate: status: " + status + ", progress: " + progress);
        setProgress(progress * 100f, status);
        // Registration here is undone in onDestroy; without that the singleton would keep calling
        // into a destroyed item.
        VmFlowManager.getInstance().addRomDownloadListener(mRomDownloadListener);
        VmFlowManager.getInstance().addMessageCallback(vmMessageCallback);
    }

    @Override
    public abstract boolean performClick();

    /**
     * No-op hooks, reached only through vmMessageCallback on the main thread.
     */
    public void onStartVmProgress(VMBridge.StartVmStep step, int progress) {

    }

    public void onBootCompleted() {

    }

    public void onVmShutDown() {

    }

    public int getRomSize() {
        return romSizeMb;
    }

    public void onStartVmError(VMBridge.StartVmStep step, int error, String msg) {

    }

    /**
     * Returns at once with a toast when there is no network; otherwise the work continues in the
     * async callback below.
     */
    public void startRomDownload() {
        L.d("PalaceGridItemTwinSpace", "startRomDownload");
        if (!NetUtils.isOpenNetWork(getContext())) {
            MToast.show(R.string.stander_network_avoid);
            return;
        }
        VmFlowManager.getInstance().getToUpdateRomInfo(new VMBridge.UpdateRomCallback() {
            @Override
            public void toUpdateRomInfo(@Nullable VMBridge.VmRomInfoBean vmRomInfoBean) {
                // A null bean means no download URL could be obtained, so nothing is changed.
                if (vmRomInfoBean == null) {
                    L.w("PalaceGridItemTwinSpace", "get rom download url failed!!");
                    return;
                }
                byte status = VmFlowManager.getInstance().getDownloadStatus(vmRomInfoBean);
                float progress = VmFlowManager.getInstance().getDownloadProgress(vmRomInfoBean);
                PalaceGridItemTwinSpace.this.setProgress(progress * 100f, status);
                // A positive status, such as the 3 sent while downloading, pauses the download;
                // otherwise the download starts only if phone storage is sufficient, else a
                // storage hint is shown for 3000 ms.
                if (status > 0) {
                    VmFlowManager.getInstance().pauseDownload();
                } else if (VmMirrorAppHelper.getInstance().isPhoneStorageNotEnough()) {
                    MToast.show(PalaceGridItemTwinSpace.this.getContext(), R.string.download_vm_check_storage_tips, 3000);
                } else {
                    VmFlowManager.getInstance().startDownload(vmRomInfoBean);
                }
            }
        });
    }

    /**
     * Receives a percent value and a status byte; the listener sends -3, -1, 3 and -2.
     */
    public abstract void setProgress(float progress, byte status);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both objects added in onCreate.
        VmFlowManager.getInstance().removeMessageCallback(vmMessageCallback);
        VmFlowManager.getInstance().removeRomDownloadListener(mRomDownloadListener);
    }
}
