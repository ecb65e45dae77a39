/*
 * Full-cover layer with no enter or exit animation, holding a cancel button and a back button. The
 * static topClick entry points add a new instance only when none is found by tag. The overload
 * that takes app info stores it in a static field, so the layer reports page status 1 to the car
 * link when created and status 2 when destroyed. onFinishAndStartLauncher closes the cover.
 * Depending on Config, it then either drives the virtual-machine and launcher layers or starts
 * shortcut fragment 7 through ActivityBridge.
 */
package net.fennora.sytaren.layer;

import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_STATUS;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

public class DrivingCoverLayer extends BaseLayer {

    public static final String TAG = "DrivingLayer";

    /**
     * Static so that the static entry points and the live instance share it. It is set before the
     * layer is added, so onCreate sees it. It is cleared in onDestroy and by the no-argument
     * topClick.
     */
    private static VMBridge.InstallAppInfo pendingAppInfo;

    /**
     * Wraps the page, status and type in a page-status command and passes it to the car link's
     * addSendCmdIfConnected.
     */
    private void sendPageStatus(int packagePage, int status, int type) {
        L.d(TAG(), "sendPageStatus: page=" + packagePage + " ,status=" + status + " ,type=" + type);
        ECP_P2C_PAGE_STATUS item = new ECP_P2C_PAGE_STATUS(MainApplication.getInstance());
        item.setPageStatus(packagePage, status, type);
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(item);
    }

    @Override
    public String TAG() {
        // Returns the same constant that popClick and topClick pass to findLayerByTag.
        return TAG;
    }

    @Override
    public Anim getEnterAnim() {
        return null;
    }

    @Override
    public Anim getExitAnim() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_drive_shade;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        // The cancel button only logs. Unlike the back button, it leaves the cover in place.
        view.findViewById(R.id.bt_shade_cancel).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                L.d(TAG, "onFinishInflate : 点击了取消遮罩");
            }
        });

        view.findViewById(R.id.bt_shade_back).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                L.d(TAG, "onFinishInflate : 点击了返回");
                onFinishAndStartLauncher(true);
            }
        });
        // Status 1 is sent only when the layer was opened through the app-info overload of
        // topClick.
        if (pendingAppInfo != null) {
            sendPageStatus(pendingAppInfo.ecpAppPage, 1, pendingAppInfo.type);
        }
    }

    public static void onFinishAndStartLauncher(boolean isStartLauncher) {
        L.d(TAG, "onFinishAndStartLauncher isStartLauncher=" + isStartLauncher);
        if (Config.supportVirtualLauncher()) {
            // The cover is closed first. Only when isStartLauncher is true are the virtual-machine
            // layer popped and the launcher layer brought forward, both called with false.
            popClick();
            if (isStartLauncher) {
                VirtualMachineLayer.popClick(false);
                TwinSpaceLauncherLayer.topClick(false);
            }

        } else {
            ActivityBridge.getImpl().shortCutStartFragment(7);
        }
    }

    public static void popClick() {
        Layer layer = LayerManager.get().findLayerByTag(TAG);
        if (layer != null) {
            layer.finish();
        }
    }

    public static void topClick() {
        L.d(TAG, "topClick()");
        // The stored info is cleared even when a cover already exists, so that existing cover will
        // then send no status 2 when it is destroyed.
        pendingAppInfo = null;
        if (LayerManager.get().findLayerByTag(TAG) != null) {
            L.d(TAG, "DrivingLayer already at the top level");
            return;
        }
        DrivingCoverLayer drivingLayer = new DrivingCoverLayer();
        LayerManager.get().add(drivingLayer);
    }

    public static void topClick(VMBridge.InstallAppInfo appInfo) {
        L.d(TAG, "topClick: " + appInfo);
        pendingAppInfo = appInfo;
        // The new app info has already replaced the stored one, so an existing cover reports
        // status 2 for this newer app without ever having sent status 1 for it.
        if (LayerManager.get().findLayerByTag(TAG) != null) {
            L.d(TAG, "DrivingLayer already at the top level");
            return;
        }

        DrivingCoverLayer drivingLayer = new DrivingCoverLayer();
        LayerManager.get().add(drivingLayer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Status 2 mirrors the status 1 sent in onCreate. The field is then cleared so the next
        // cover starts with no pending app.
        if (pendingAppInfo != null) {
            sendPageStatus(pendingAppInfo.ecpAppPage, 2, pendingAppInfo.type);
        }
        pendingAppInfo = null;
    }

    @Override
    public boolean useThemeListenerBySelf() {
        return true;
    }
}
