/*
 * Singleton that decides how to tell the user the VM has gone to the background. It shows a
 * VmBackgroundDialog when a VmBaseLayer is on top, and otherwise posts a car toast after a 500ms
 * delay. Nothing is shown while mirroring, while PermissionRequestActivity is on top, or unless
 * the car PXC pair is connecting and the VM is supported. Calls share the live dialog reference,
 * the skipToast and skipDialog flags set from outside, and lastToastTime, which
 * isToastShowingByTime reads. The toast runnable is one reused object, so its parameter always
 * holds the latest content.
 */
package net.fennora.sytaren.mirror.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.PermissionRequestActivity;
import net.fennora.sytaren.RunnableWithParameter;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.layer.VmBaseLayer;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MirrorUtils;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.cover.LockScreenLayer;

public class VmBackgroundPresenter {
    /**
     * Key of the boolean written by the dialog's checkbox; when it is true, showBackgroundDialog
     * creates no dialog.
     */
    public static final String SP_HIDE_VM_BACKGROUND_DIALOG = "sp_show_vm_background";
    /**
     * Wall-clock millis of the last toast actually shown; zero until the first one.
     */
    private long lastToastTime;
    private static final String TAG = "VmBackgroundPresenter";
    /**
     * One-shot: the next toast run consumes it, resets it to false and shows nothing.
     */
    private boolean skipToast = false;
    /**
     * Set after a dialog is shown, so no further dialog appears until setSkipDialog(false) is
     * called.
     */
    private boolean skipDialog = false;
    /**
     * volatile so the double-checked locking in get() cannot publish a partly built instance.
     */
    private static volatile VmBackgroundPresenter instance = null;

    /**
     * Non-null only while a dialog is showing; the dismiss listener sets it back to null.
     */
    @Nullable
    private VmBackgroundDialog dialog;

    /**
     * One shared runnable: scheduling it again replaces the pending run, and setParameter changes
     * what a pending run will show.
     */
    private final RunnableWithParameter<String> toastRunnable = new RunnableWithParameter<String>() {
        private String parameter;

        @Override
        public String getParameter() {
            return parameter;
        }

        @Override
        public void run() {
            // The checks and the toast run on the main thread, so skipToast, the lock screen and
            // mirroring are read at display time, not at scheduling time.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (skipToast) {
                    skipToast = false;
                    return;
                }
                if (LayerManager.get().getTop() instanceof LockScreenLayer) {
                    L.e(TAG, "ready show toast but topLayer is LockScreenLayer");
                } else if (SplitMirrorManager.getInstance().onMirroring()) {
                    L.e(TAG, "ready show toast but SplitMirrorManager onMirroring");
                } else {
                    MToast.showCar(parameter);
                    // Recorded only when the toast was really shown, not when it was suppressed.
                    lastToastTime = System.currentTimeMillis();
                }
            });
        }

        @Override
        public void setParameter(String parameter) {
            this.parameter = parameter;
        }
    };

    /**
     * 展示VM已进入后台的弹窗或Toast
     *
     * @param from    调用者
     * @param content 对应场景
     */
    public void showBackgroundDialogOrToast(String from, String content) {
        L.d(TAG, "showBackgroundDialogOrToast: from=" + from + " ,content=" + content);
        // A non-empty tag names the reason to stop; mirroring is checked before the permission
        // activity, so it is the reason logged when both apply.
        String tag = "";
        if (MirrorUtils.isMirroring()) {
            tag = "MediaProjectService or Split Mirror is already open";
        } else if (ActivityStackManager.getInstance().getTopActivity() instanceof PermissionRequestActivity) {
            tag = "PermissionRequestActivity is already open";
        }
        if (!TextUtils.isEmpty(tag)) {
            L.d(TAG, tag);
            return;
        }
        PXCBasePair pxcBasePair = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        // Neither the dialog nor the toast is shown unless the car pair is connecting and the VM
        // is supported.
        boolean isConnectingVM = pxcBasePair.isConnecting() && VMBridge.getImpl().supportVM();

        if (isConnectingVM) {
            Layer topLayer = LayerManager.get().getTop();
            // VmBaseLayer显示时候，则展示弹窗，否则显示Toast
            if (topLayer instanceof VmBaseLayer) {
                showBackgroundDialog(from, content);
            } else {
                L.ps(TAG, "toastContent  content = " + content);
                toastRunnable.setParameter(content);
                // Cancelling first debounces the toast: calls within 500ms collapse into one toast
                // with the latest content. For example, calls at 0ms and 300ms give one toast at
                // about 800ms.
                CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(toastRunnable);
                // 延时500ms执行，期间可被取消
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(toastRunnable, 500);
            }
        }
    }

    private VmBackgroundPresenter() {

    }

    /**
     * 展示VM已进入后台的弹窗
     *
     * @param from    调用者
     * @param content 对应场景
     */
    private void showBackgroundDialog(String from, String content) {
        Application application = MainApplication.getInstance();
        PXCBasePair pxcBasePair = PXCService.getInstance(application).getPXCForCar();
        // isScreenOff and isBackground only go to the log here; they play no part in the decision.
        boolean isScreenOff = ScreenBrightnessUtils.isScreenOffOrLocked();
        boolean isBackground = ActivityStackManager.getInstance().isAppStarted();
        boolean spShowDialog = SpUtil.getBoolean(application, SP_HIDE_VM_BACKGROUND_DIALOG, false);
        L.d(TAG, "showBackgroundDialog from = " + from + ", content = " + content + ", isScreenOff = " + isScreenOff + ", isBackground = " + isBackground + ", spShowDialog = " + spShowDialog);
        // Adds the stored do-not-remind flag to the connection check; when the flag is true
        // nothing is shown.
        boolean supportDialog = pxcBasePair.isConnecting() && VMBridge.getImpl().supportVM() && !spShowDialog;
        if (supportDialog) {
            Layer topLayer = LayerManager.get().getTop();
            if (dialog != null) {
                L.d(TAG, "VmBackgroundDialog is already show");
            } else if (topLayer instanceof LockScreenLayer) {
                L.d(TAG, "LockScreenLayer is already show");
            } else {
                // Returns silently until VmFlowManager reports that boot has completed.
                if (!VmFlowManager.getInstance().isBootCompleted()) {
                    return;
                }
                if (skipDialog) {
                    L.w(TAG, "showBackgroundDialog: skipDialog is true, return!");
                    return;
                }
                // createDialog may return null; then the field stays null and skipDialog is not
                // set, so a later call can try again.
                dialog = DialogFactory.createDialog(VmBackgroundDialog.class);
                if (dialog != null) {
                    dialog.show();
                    // Clearing the field on dismiss lets a new dialog pass the dialog != null
                    // check later, provided skipDialog has been reset.
                    dialog.setOnDismissListener(dialog1 -> dialog = null);
                    // Dialog显示过，则设置为true,不再显示弹窗
                    setSkipDialog(true);
                }
            }
        }
    }

    public static VmBackgroundPresenter get() {
        if (instance == null) {
            // 同步锁，只有第一次加载才会执行，节省资源
            synchronized (VmBackgroundPresenter.class) {
                if (instance == null) {
                    instance = new VmBackgroundPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * 隐藏VM已进入后台的弹窗
     *
     * @param from 调用者
     */
    public void hideBackgroundLayer(String from) {
        // Dismisses only when isAppStarted() returns true and the screen is neither off nor
        // locked; in any other state the dialog stays up.
        boolean isBackground = ActivityStackManager.getInstance().isAppStarted();
        boolean isScreenOff = ScreenBrightnessUtils.isScreenOffOrLocked();
        if (isBackground && !isScreenOff) {
            if (dialog != null) {
                L.d(TAG, "from = " + from);
                dialog.dismiss();
            }
        }
    }

    /**
     * @return Toast 是否在有效时间内已展示过
     */
    public boolean isToastShowingByTime() {
        // The window is 3000ms. With lastToastTime 10000 and now 12500, the gap of 2500 is under
        // 3000, so this returns true; at 13000 it returns false. A zero lastToastTime always gives
        // false.
        return lastToastTime != 0 && (System.currentTimeMillis() - lastToastTime < 3 * 1000);
    }

    public void setSkipDialog(boolean skipDialog) {
        this.skipDialog = skipDialog;
        L.d(TAG, "setSkipDialog: " + skipDialog);
    }

    public void setSkipToast(boolean skipToast) {
        this.skipToast = skipToast;
        L.d(TAG, "setSkipToast: " + skipToast);
    }

    /**
     * True when isAppStarted() returns false or the screen is off or locked; false only when the
     * app is started and the screen is on and unlocked.
     */
    public boolean shouldShow() {
        boolean isScreenOff = ScreenBrightnessUtils.isScreenOffOrLocked();
        boolean isBackground = !ActivityStackManager.getInstance().isAppStarted();
        return isBackground || isScreenOff;
    }

    /**
     * Cancels any pending delayed toast and runs the shared runnable without delay; the
     * main-thread checks in run still apply, including a pending skipToast.
     */
    public void toastContentRightNow(String toastContent) {
        L.ps(TAG, "toastContentRightNow  content = " + toastContent);
        toastRunnable.setParameter(toastContent);
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(toastRunnable);
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(toastRunnable);
    }
}
