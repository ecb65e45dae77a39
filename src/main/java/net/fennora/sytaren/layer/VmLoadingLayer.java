package net.fennora.sytaren.layer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.MirrorVMCard;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.utils.L;

/**
 * Shown while the twin-space (VM) ROM is not downloaded yet: starts the download of the current
 * ROM and shows its progress; once it is complete the twin space is opened.
 */
public class VmLoadingLayer extends VmBaseLayer {
    private static final String TAG = "VmLoadingLayer";

    @Nullable
    private TextView vProgress;

    private final VMBridge.VmRomDownloadListener downloadListener = new VMBridge.VmRomDownloadListener() {
        @Override
        public void onProgress(VMBridge.VmRomInfoBean data, int soFarBytes, int totalBytes) {
            showProgress(soFarBytes, totalBytes);
        }

        @Override
        public void paused(VMBridge.VmRomInfoBean data, int soFarBytes, int totalBytes) {
            showProgress(soFarBytes, totalBytes);
        }

        @Override
        public void error(VMBridge.VmRomInfoBean data, int errorCode) {
            L.e(TAG, "rom download error " + errorCode);
            MToast.show(R.string.stander_network_avoid);
        }

        @Override
        public void completed(VMBridge.VmRomInfoBean data) {
            L.d(TAG, "rom download completed");
            MirrorVMCard.topClick();
        }
    };

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_vm_loading;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        vProgress = view.findViewById(R.id.tv_progress);
        VmFlowManager.getInstance().addRomDownloadListener(downloadListener);
        VmFlowManager.getInstance().getToUpdateRomInfo(new VMBridge.UpdateRomCallback() {
            @Override
            public void toUpdateRomInfo(@Nullable VMBridge.VmRomInfoBean result) {
                if (result == null) {
                    L.e(TAG, "no rom info to download");
                    return;
                }
                showProgress(VmFlowManager.getInstance().getSoFarBytes(result), VmFlowManager.getInstance().getTotalBytes(result));
                VmFlowManager.getInstance().startDownload(result);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VmFlowManager.getInstance().removeRomDownloadListener(downloadListener);
    }

    private void showProgress(int soFarBytes, int totalBytes) {
        TextView view = vProgress;
        if (view == null) {
            return;
        }
        int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
        view.post(() -> view.setText(String.format("%d%%", percent)));
    }
}
