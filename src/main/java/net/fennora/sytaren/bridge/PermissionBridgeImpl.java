/*
 * Implements the permission bridge: two calls go straight to ReflectUtil and one to
 * TrueMirrorService, while a mirror request starts from the top activity. A request either reuses
 * an existing grant or asks TrueMirrorService for a media projection. Both success paths mark
 * MediaProjectService as true mirror, send a page status through PXCService, and call
 * switchEc2Front when no projection is connected. A refusal sends a different status.
 */
package net.fennora.sytaren.bridge;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.AppStackChecker;
import net.fennora.sytaren.TrueMirrorService;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.ec.ReflectUtil;
import net.fennora.sytaren.mirror.vm.VmBackgroundPresenter;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_STATUS;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

public class PermissionBridgeImpl implements PermissionBridgeInterface {

    @Override
    public void onHandleMediaProjectionPermission(boolean accept) {
        ReflectUtil.onHandleMediaProjectionPermission(accept);
    }

    @Override
    public boolean isRequestMirrorProjection() {
        return ReflectUtil.isRequestMirrorProjection();
    }

    @Override
    public void requestMirrorProjectionPermission() {
        // Nothing happens unless the top activity is a FragmentActivity, because both the cast
        // below and the request call depend on it.
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity instanceof FragmentActivity) {
            L.d("PermissionBridgeImpl", "requestMirrorProjection() activity:" + topActivity);
            //先判断是否之前授过保活权限
            if (MediaProjectService.getInstance().canUseTrueMirror()) {
                // On this path no prompt is shown. The true-mirror flag is set before the status
                // is sent, and switchEc2Front runs only while isProjectionConnected() is false.
                MediaProjectService.getInstance().setTrueMirror(true);
                sendMirrorPageStatus();
                if (!MediaProjectService.getInstance().isProjectionConnected()) {//未真实投屏
                    PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().switchEc2Front(" requestMirrorProjection() canUseTrueMirror");
                }
            } else {
                // Calls stopStartDelayCheckOnce before the request, then waits for the
                // asynchronous result. The lambda captures topActivity and uses it as the context
                // there.
                AppStackChecker.stopStartDelayCheckOnce();
                TrueMirrorService.requestMediaProjectionBySelf((FragmentActivity) topActivity, (mediaProjection, requestCode) -> {
                    // A null projection is handled as a refusal, so the refusal status is sent
                    // instead of the success status.
                    if (mediaProjection != null) {
                        MediaProjectService.getInstance().setTrueMirror(true);
                        sendMirrorPageStatus();
                        if (!MediaProjectService.getInstance().isProjectionConnected()) {//未真实投屏
                            PXCService.getInstance(topActivity.getApplicationContext()).getPXCForCar().switchEc2Front(" requestMirrorProjection() onResult");
                        }
                    } else {
                        refuseMirrorProjection();
                    }
                });
            }
        }
    }

    /**
     * 开始请求真镜像权限
     */
    @Override
    public void startMirrorProjectionPermission(ActivityResult result) {
        TrueMirrorService.startMediaProjection(result);
    }

    private void sendMirrorPageStatus() {//发送真实保活成功的状态
        ECP_P2C_PAGE_STATUS pageStatus = new ECP_P2C_PAGE_STATUS(MainApplication.getInstance());
        pageStatus.setPageStatus(101, 1, 2048);
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(pageStatus);
    }

    /**
     * 真镜像申请截屏权限,手机端拒绝，通知车机做出对应处理
     */
    public void refuseMirrorProjection() {//真镜像请求权限被拒绝
        // Unlike the success status, this one is built with two arguments. It is public, so it can
        // also be called outside the request callback.
        ECP_P2C_PAGE_STATUS pageStatus = new ECP_P2C_PAGE_STATUS(MainApplication.getInstance());
        pageStatus.setPageStatus(101, 16384);
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(pageStatus);
    }

    @Override
    public void onReadyRequestPermission() {
        VmBackgroundPresenter.get().setSkipToast(true);
    }
}
