/*
 * Bridges the projection service and the app's current screen: a lazily created singleton receives
 * car-side events (touches, back and home keys, display attach and detach, connection and transfer
 * state, client info) and routes each to a presentation shown on the car display or to the current
 * BaseActivity. Most routing depends on the static projection type, which decides whether
 * presentations or the activity's display area receive input. The activity is held weakly,
 * registered through setActivity and dropped through onActivityDestroy or releaseActivity.
 * Media-projection requests, the connect-confirm dialog and the restart and customer-service
 * dialogs are posted to the main thread and delegate to the activity stack.
 */
package net.fennora.sytaren.common.base;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.AppStackChecker;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.HomeBaseActivity;
import net.fennora.sytaren.TrueMirrorService;
import net.fennora.sytaren.ble.BleDeviceInfoManager;
import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.CarConnectConfirmDialog;
import net.fennora.sytaren.common.SendService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.base.mirror.VirtualScreenRootManager;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.dialog.LockShade;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.dialog.VirtualShadeFactory;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.ReflectUtil;
import net.fennora.sytaren.layer.TwinSpaceMoreAppLayer;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.utils.EasyConnectListenerForVoice;
import net.fennora.sytaren.system.fragment.personal.HUDMainFragment;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.FloatWindowOnBackgroudManager;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MutePlayManager;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.WechatUtil;

public class IBaseActivityImpl implements IBaseActivity {

    /**
     * Shared by the nested static runnable, which has no outer instance to read a tag from.
     */
    private static final String TAG = IBaseActivityImpl.class.getSimpleName();
    @NonNull
    private final Context context;
    @NonNull
    private final PresentationCreator presentationCreator = new PresentationCreator();

    /**
     * Created once by getInstance and never reset, so every caller shares its activity reference
     * and the restarting flag.
     */
    private static IBaseActivityImpl instance;
    /**
     * Static, so the mode survives independent of the instance; STANDARD until
     * onProjectionTypeChanged switches it, and read by every is...Type query.
     */
    private static ProjectionType projectionType = ProjectionType.STANDARD;
    @Nullable
    private WeakReference<BaseActivity> activityRef;
    /**
     * True only from the moment the restart dialog is shown until it is dismissed.
     */
    private boolean restarting = false;

    /**
     * One runnable is reused for all connect requests so that its connectConfirmDialog field can
     * detect a dialog that is already showing.
     */
    private final ConnectDialogRunnable connectDialogRunnable = new ConnectDialogRunnable();

    /**
     * Decides on the main thread who asks for projection permission, and calls onReset whenever
     * nobody can, so the caller is never left waiting without an answer. When the app is started
     * and the registered (or top) BaseActivity is alive, that activity asks. Otherwise a live
     * FragmentActivity on top asks for itself. Every other case, including an app that is not
     * started, resets the callback. The two delegating paths also schedule a check one second
     * later in case the activity is destroyed before a projection arrives.
     */
    private void doRequestMediaProjection(Activity activity, OnRequestMediaProjectionCallback callback) {
        boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
        BaseActivity baseActivity = getActivity();
        //如果在前台，交给activity
        if (isAppStarted) {
            L.d(TAG, "activity = " + baseActivity + "topActivity = " + activity);
            if (baseActivity != null && !baseActivity.isDestroyed()) {
                baseActivity.requestMediaProjection(callback);
                // The check receives the top activity passed in, not baseActivity, so it fires
                // only if that top activity is gone after 1000 ms and no projection was obtained.
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(new ResetWhenActivityDestroyRunnable(activity, callback), 1000);
                return;
            }
            L.d(TAG, "isDestroyed = " + (activity == null ? "" : activity.isDestroyed()));
            //如果是FragmentActivity，交给其自身申请
            if (activity instanceof FragmentActivity && !activity.isDestroyed()) {
                TrueMirrorService.requestMediaProjectionBySelf((FragmentActivity) activity, callback);
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(new ResetWhenActivityDestroyRunnable(activity, callback), 1000);
                return;
            }

            L.d(TAG, "callback onReset");
            // With a null callback there is no one to reset, so it returns silently; the same
            // guard applies in the not-started branch.
            if (callback == null) return;
        } else {
            if (callback == null) return;
            L.d(TAG, "topActivity = " + activity);
        }
        callback.onReset();
    }

    /**
     * ReflectUtil gets the first chance to authorize the head unit; only when it returns false
     * does the shared runnable verify the client and possibly show the confirm dialog. The
     * runnable runs synchronously here, so it runs on whatever thread calls this method
     * (showAuthDialog posts to the main thread).
     */
    private void showConnectConfirmDialog(ECP_C2P_CLIENT_INFO clientInfo) {
        boolean ret = ReflectUtil.onReceiveAuthConnect(clientInfo.getHUName(), clientInfo.getHUID());
        if (ret) {
            L.d(TAG, "auth by out dialog");
        } else {
            connectDialogRunnable.clientInfo = clientInfo;
            connectDialogRunnable.run();
        }
    }

    /**
     * Private so that getInstance is the only way to create it; the context it receives is already
     * an application context.
     */
    private IBaseActivityImpl(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Static accessor used by the inner runnable to reach the stored application context.
     */
    public static Context getContext(IBaseActivityImpl impl) {
        return impl.context;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Lazily builds the singleton on first call. Later calls ignore their context argument. A null
     * context falls back to MainApplication, and only the application context is stored, so no
     * activity is retained by the long-lived instance.
     */
    @NonNull
    public static IBaseActivityImpl getInstance(@Nullable Context context) {
        if (instance == null) {
            if (context == null) {
                L.i(TAG, "use application context");
                context = MainApplication.getInstance();
            }
            instance = new IBaseActivityImpl(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void clearSplitScreenLayerStack(int displayId) {
        // Delegates the whole stack clearing for that display to VirtualScreenRootManager.
        VirtualScreenRootManager.get().clearStack(displayId);
    }

    @Override
    public void dispatchTouchEventFromCar(MotionEvent event, int displayId) {
        // In virtual-map mode car touches are dropped entirely, before any presentation or
        // activity is considered.
        if (isVirtualMapType()) {
            L.d(TAG, "skip touch event when is virtual map");
            return;
        }
        // A showing presentation for the display wins. The activity's display area gets the event
        // only when no presentation is showing and the mode is SPLIT_SCREEN; in any other mode the
        // event is dropped.
        final MirrorBasePresentation mirrorBasePresentation = presentationCreator.getPresentation(displayId);
        if (mirrorBasePresentation != null && mirrorBasePresentation.isShowing()) {
            mirrorBasePresentation.dispatchTouchEvent(event);
        } else {
            final BaseProjectableActivity baseProjectableActivity = getActivity();
            if (baseProjectableActivity != null) {
                final View displayArea = baseProjectableActivity.getDisplayArea();
                if (displayArea != null && isCoverType()) {
                    displayArea.dispatchTouchEvent(event);
                }
            }
        }
    }

    @Override
    public void exitVM() {
        // Layer operations are UI work, so the back press is posted to the main thread whatever
        // thread calls exitVM.
        CBThreadPoolExecutor.runOnMainThread((Runnable) () -> {
            LayerManager.get().pressMirrorBack();
        });
    }

    @Nullable
    @Override
    public AccessibilityService getAccessibilityService() {
        return SendService.getInstance();
    }

    /**
     * Prefers the weakly registered activity and falls back to the top of the activity stack, but
     * only if that top activity is a BaseActivity. Returns null if neither exists. Several
     * callbacks below read activityRef directly instead and therefore get no such fallback.
     */
    @Nullable
    public BaseActivity getActivity() {
        BaseActivity baseActivity = activityRef != null ? activityRef.get() : null;
        if (baseActivity == null) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity instanceof BaseActivity) {
                baseActivity = (BaseActivity) activity;
            }
        }
        if (baseActivity == null) {
            L.e(TAG, "getActivity null!!");
        }
        return baseActivity;
    }

    @Override
    public View getDisplayRootView(int displayId) {
        // Reads only the registered activity, so with no registered activity it returns null even
        // if a presentation is showing. In SPLIT_SCREEN mode the showing presentation's root view
        // is returned; in every other mode the activity's display area is returned while the
        // activity is showing.
        BaseProjectableActivity baseProjectableActivity = activityRef != null ? (BaseActivity) activityRef.get() : null;
        if (baseProjectableActivity != null) {
            if (isCoverType()) {
                final MirrorBasePresentation mirrorBasePresentation = presentationCreator.getPresentation(displayId);
                if (mirrorBasePresentation != null && mirrorBasePresentation.isShowing()) {
                    return mirrorBasePresentation.getRootView();
                }
            } else {
                if (baseProjectableActivity.isShowing()) {
                    return baseProjectableActivity.getDisplayArea();
                }
            }
        }
        return null;
    }

    @Override
    public String getForegroundPackageName() {
        return CheckFrontAppUtils.getForegroundPackageName();
    }

    public MirrorBasePresentation getPresentation() {
        // Uses the default display id reported by MediaProjectService.
        return getPresentation(MediaProjectService.getInstance().getDefaultDisplayId());
    }

    public MirrorBasePresentation getPresentation(int displayId) {
        return presentationCreator.getPresentation(displayId);
    }

    public String getTransferDisconnectText() {
        // Transport types 0 and 1 select the usb_transfer_disconnect string; any other value
        // selects wifi_disconnect.
        final int transportType = PXCForCar.getTransportType();
        return context.getString(transportType == 0 ||
                transportType == 1 ?
                R.string.usb_transfer_disconnect : R.string.wifi_disconnect);
    }

    @Override
    public boolean isAccessibilityEnable() {
        return WechatUtil.isEnable(MainApplication.getInstance());
    }

    public boolean isCoverType() {
        // Cover type and split-screen type are the same check; isSplitScreenType simply forwards
        // here.
        return projectionType == ProjectionType.SPLIT_SCREEN;
    }

    @Override
    public boolean isDisplayAttached(int displayId) {
        // Attached means a presentation exists, its own display id equals the requested one, and
        // it is showing. A mismatched id or a missing presentation yields false.
        final MirrorBasePresentation mirrorBasePresentation = presentationCreator.getPresentation(displayId);
        if (mirrorBasePresentation != null) {
            if (mirrorBasePresentation.getDisplayId() == displayId) {
                return mirrorBasePresentation.isShowing();
            } else {
                L.d(TAG, "mirrorBasePresentation id " + mirrorBasePresentation.getDisplayId() + "!=" + displayId);
            }
        } else {
            L.d(TAG, "mirrorBasePresentation is null");
        }
        return false;
    }

    @Override
    public boolean isKeyboardShowed() {
        return KeyboardStatus.isKeyboardShow();
    }

    public boolean isMirrorType() {
        return projectionType == ProjectionType.TRUE_MIRROR;
    }

    @Override
    public boolean isOnForeground() {
        // Foreground state is taken from the activity stack's started flag, not from the
        // registered activity.
        return ActivityStackManager.getInstance().isAppStarted();
    }

    public boolean isRestarting() {
        return restarting;
    }

    @Override
    public boolean isSplitScreenType() {
        return isCoverType();
    }

    @Override
    public boolean isStandardType() {
        return projectionType == ProjectionType.STANDARD;
    }

    @Override
    public boolean isStop() {
        // False when no activity is registered or the weak reference was cleared; there is no
        // fallback to the top activity here.
        BaseActivity activity = activityRef != null ? activityRef.get() : null;
        return activity != null && activity.isStop();
    }

    @Override
    public boolean isVirtualMapType() {
        return projectionType == ProjectionType.VIRTUAL_MAP;
    }

    @Override
    public void lightScreen() {
        final BaseProjectableActivity activity = getActivity();
        if (activity != null) {
            activity.lightScreen();
        }
    }

    @Override
    public void lightScreenAndDarkLater() {
        final BaseProjectableActivity activity = getActivity();
        if (activity != null) {
            activity.lightScreenAndDarkLater();
        }
    }

    /**
     * Clears the reference only if it still points at the activity being destroyed, so a newer
     * activity registered in the meantime is not dropped by an older one's teardown.
     */
    public void onActivityDestroy(BaseActivity activity) {
        if (activityRef != null && activityRef.get() == activity) {
            activityRef.clear();
        }
    }

    @Override
    public void onAttachedDisplayToWindow(@NonNull Display display, int w, int h) {
        // The current projection type is passed along so the creator can build the matching
        // presentation for this display and size.
        presentationCreator.createShowPresentation(display, w, h, projectionType);
    }

    @Override
    public void onCarBackPressed(int displayId) {
        // While the top fragment is the danger-permission screen on its first request, car back
        // presses are swallowed so that screen cannot be left.
        if (ActivityBridge.getImpl().isTopDangerFragment() && DangerPermissionCheckHelper.isFirstRequest()) {
            return;
        }
        // A showing presentation for the display takes the back press; otherwise it goes to
        // whatever activity is on top of the stack, which may not be a BaseActivity.
        final MirrorBasePresentation mirrorBasePresentation = presentationCreator.getPresentation(displayId);
        if (mirrorBasePresentation != null && mirrorBasePresentation.isShowing()) {
            mirrorBasePresentation.onCarBackPressed();
        } else {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity != null) {
                topActivity.onBackPressed();
            }
        }
    }

    @Override
    public void onCarHomePressed(int displayId) {
        // Home is handled only by a showing presentation; without one the key is ignored.
        final MirrorBasePresentation mirrorBasePresentation = presentationCreator.getPresentation(displayId);
        if (mirrorBasePresentation != null && mirrorBasePresentation.isShowing()) {
            mirrorBasePresentation.onCarHomePressed();
        }
    }

    @Override
    public void onCarOrientationChanged(int state) {
    }

    @Override
    public Display onCreateSystemDisplay(int displayId, int w, int h, int density, @NonNull Surface surface) {
        // Always returns null, so no system display is created here.
        return null;
    }

    @Override
    public void onDetachedDisplayFromWindow(int displayId) {
        // The string tags the release with its cause.
        presentationCreator.releasePresentation(displayId, "onDetachedDisplayFromWindow");
    }

    @Override
    public void onOldEasyConnected(boolean isConnect) {
        final BaseActivity activity = getActivity();
        if (activity != null) {
            activity.OnOldEasyConnect(isConnect);
        }
    }

    @Override
    public void onProjectionConnectStatusChange(boolean isConnect) {
        final BaseActivity activity = getActivity();
        if (activity != null) {
            activity.onProjectionStatusChanged(isConnect);
        }
        EasyConnectListenerForVoice.getInstance().onEasyConnect(isConnect);
        OpenAndSafeDriveAppState.getInstance().onEasyConnect(isConnect);
        MutePlayManager.get().onProjectionStateChange(isConnect);
    }

    @Override
    public void onProjectionDataStartTransfer() {
        // Only the registered activity is notified; the Bluetooth auto-link helper is notified
        // regardless.
        if (activityRef != null) {
            final BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onProjectionDataStartTransfer();
            }
        }
        BluetoothAutoLinkHelper.getInstance().onProjectionDataStart();
    }

    @Override
    public void onProjectionDataStopTransfer(ProjectionStopReason reason) {
        L.e(TAG, "onProjectionDataStopTransfer() " + reason);
        // The text is built and the toast shown on the main thread. Timeouts keep the disconnect
        // text, an unsupported command uses usb_transport_error, and other reasons keep the
        // disconnect text. No toast appears while the car link is reconnecting.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            String content = getTransferDisconnectText();
            switch (reason) {
                case TIMEOUT_CONTROL:
                case TIMEOUT_DATA:
                    content = getTransferDisconnectText();
                    break;
                case UN_SUPPORT_COMMAND:
                    content = context.getString(R.string.usb_transport_error);
                    break;
                default:
                    break;
            }

            if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
                return;
            }
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onProjectionOverlayStartTransfer(int dataSourceType) {
        // A data source type of 2 shows a LockShade that can be closed by touching outside; any
        // other value dismisses every virtual shade. Both branches run on the main thread.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (dataSourceType == 2) {
                LockShade lockShade = VirtualShadeFactory.create(LockShade.class);
                if (lockShade != null) {
                    lockShade.setCanceledOnTouchOutside(true);
                    lockShade.showWhenECConnect();
                }
            } else {
                VirtualShadeFactory.dismissAll();
            }
        });
    }

    @Override
    public void onProjectionTypeChanged(@NonNull ProjectionType type, int displayId) {
        // Repeating the current type does nothing, so the presentation is not torn down and
        // rebuilt needlessly.
        if (projectionType == type) {
            L.e(TAG, "mirror type is same,skip " + type);
            return;
        }

        //处理Showing Fragment
        if (projectionType == ProjectionType.SPLIT_SCREEN) {
            L.d(TAG, "COVER switch other invoke popAllFragment");
            ActivityBridge.getImpl().popAllFragment();
        }

        //更新映射类型
        projectionType = type;

        L.d(TAG, String.format("onProjectionTypeChanged() type:%s", type));

        //销毁之前显示的Presentation
        presentationCreator.releasePresentation(displayId, "onProjectionTypeChanged: " + projectionType);
        //通知切换状态
        ActivityBridge.getImpl().onProjectionTypeChanged(type);
    }

    @Override
    public void onReceiveClientInfo(ECP_C2P_CLIENT_INFO clientInfo) {
        // Tries the registered activity first and then the top activity directly; the second
        // lookup repeats the fallback already inside getActivity, so in practice it reaches the
        // same top activity.
        BaseActivity activity = getActivity();
        if (activity != null) {
            activity.onReceiveClientInfo(clientInfo);
            return;
        }
        L.d(TAG, "weak activity null");
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity instanceof BaseActivity) {
            ((BaseActivity) topActivity).onReceiveClientInfo(clientInfo);
        } else {
            L.d(TAG, "not in BaseActivity");
        }
    }

    public void onReceiveClientInfoEnd() {
        // Only the registered activity is told; with none registered the end signal is dropped.
        if (activityRef != null) {
            final BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onReceiveClientInfoEnd();
            }
        }
    }

    @Override
    public void onReleaseSystemDisplay(int displayId) {
    }

    @Override
    public void onSetTrueMirror(boolean isSet) {
        // Turning true-mirror on stops the background float window from showing; turning it off
        // removes the pending AppStackChecker runnable.
        if (isSet) {
            FloatWindowOnBackgroudManager.getInstance(MainApplication.getInstance()).dontShow();
        } else {
            AppStackChecker.removeRunnable();
        }
    }

    @Override
    public void onSettingChange(String key, int value) {
        // Setting changes reach only the registered activity; there is no fallback to the top
        // activity.
        BaseActivity baseActivity = null;
        if (activityRef != null) {
            baseActivity = activityRef.get();
        }
        if (baseActivity != null) {
            baseActivity.onSettingChange(key, value);
        }
    }

    @Override
    public void openPage(int pageId) {
        L.d(TAG, "openPage: " + pageId);
        // 5: more apps page
        if (pageId == 5) {
            // Runs on the main thread and checks the top layer (ignoring the speech layer) so
            // repeated requests do not stack a second more-apps layer.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (LayerManager.get().getTopExcludeSpeech() instanceof TwinSpaceMoreAppLayer) {
                    L.d(TAG, "openPage: TwinSpaceMoreAppLayer is front,ignore this!");
                } else {
                    LayerManager.get().add(new TwinSpaceMoreAppLayer());
                }
            });
        }
    }

    @Override
    public void refreshConnectState() {
        final BaseActivity activity = getActivity();
        if (activity != null) {
            activity.refreshConnectState();
        }
    }

    public void releaseActivity() {
        // Clears the reference but keeps the WeakReference object, so later reads see null rather
        // than a stale activity.
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    /**
     * 当收到清除，断开连接时，清除cover
     */
    public void removeCoverWhenClearClientInfo() {
        // Only a HomeBaseActivity on top has a cover to remove; other top activities are left
        // alone.
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity instanceof HomeBaseActivity) {
            ((HomeBaseActivity) topActivity).removeCover();
        }
    }

    @Override
    public void requestMediaProjection(OnRequestMediaProjectionCallback callback) {
        // An existing projection is returned immediately with -1 as the second result argument.
        // Otherwise the request is posted to the main thread with a delay: 0 ms when the top
        // activity is live in a started app and the transport is not type 0 or 1, otherwise 1000
        // ms. Example: top activity finishing, so isFinishingOrNotStart is true, and the request
        // waits 1000 ms.
        final MediaProjection mediaProjection = MediaProjectImageAvailableListener.getMediaProjection();
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (mediaProjection != null) {
            if (callback != null) {
                callback.onResult(mediaProjection, -1);
            }
        } else {
            // A null top activity counts as not finishing, so with Wi-Fi-like transport it takes
            // the immediate 0 ms path.
            boolean isFinishingOrNotStart = activity != null &&
                    (activity.isFinishing() || activity.isDestroyed() || !ActivityStackManager.getInstance().isAppStarted());
            boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
            boolean isUSBConnect = false;
            // With no client info yet, isUSBConnect stays false.
            ECP_C2P_CLIENT_INFO clientInfo = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getClientInfo();
            if (clientInfo != null) {
                int transportType = clientInfo.getTransportType();
                isUSBConnect = transportType == 0 || transportType == 1;
            }
            L.d(TAG, "isFinishingOrNotStart = " + isFinishingOrNotStart + ", isAppStarted = " + isAppStarted
                    + ",isUSBConnect = " + isUSBConnect);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                // The top activity is captured before the delay, so doRequestMediaProjection may
                // see it after it has been destroyed; its own checks handle that case.
                doRequestMediaProjection(activity, callback);
            }, !isFinishingOrNotStart && !isUSBConnect ? 0L : 1000L);
        }
    }

    /**
     * 当onResumeFinish时执行Runnable
     */
    @Override
    public void runOnResumeFinish(Runnable r) {
        // Nothing runs if no activity can be found; the runnable is dropped, not queued.
        final BaseProjectableActivity activity = getActivity();
        if (activity != null) {
            activity.runOnceOnResumeFinished(r);
        }
    }

    /**
     * Clears the old activity reference first. Passing null therefore unregisters the old activity
     * without installing a new one.
     */
    public void setActivity(BaseActivity baseActivity) {
        if (activityRef != null) {
            activityRef.clear();
        }
        if (baseActivity != null) {
            activityRef = new WeakReference<>(baseActivity);
        }
    }

    @Override
    public void showAuthDialog(String hpName, String hpId) {
        //不弹授权框
    }

    public void showAuthDialog(ECP_C2P_CLIENT_INFO clientInfo) {
        // Posts to the main thread because the confirm flow may create and show a dialog.
        CBThreadPoolExecutor.runOnMainThread((Runnable) () -> showConnectConfirmDialog(clientInfo));
    }

    public void showRestartDialog(String content) {
        CBThreadPoolExecutor.runOnMainThread((Runnable) () -> {
            // The dialog is non-cancelable, so only its enter actions or a dismiss end the restart
            // prompt; dismissal resets restarting.
            MirrorStandardDialog restartDialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
            if (restartDialog != null) {
                restartDialog.setContent(content);
                restartDialog.setCancelable(false);
                restartDialog.setCanceledOnTouchOutside(false);
                restartDialog.setEnterText(net.fennora.sytaren.system.R.string.dialog_enter);
                restartDialog.setOnDismissListener(dialog -> restarting = false);
                restartDialog.setActionListener(new StandardDialog.OnActionListener() {
                    @Override
                    public void onCenterEnterClick() {
                        // Both the center and the plain enter buttons restart the app through the
                        // current activity, looked up again at click time rather than captured
                        // when the dialog was built.
                        super.onCenterEnterClick();
                        if (IBaseActivityImpl.this.getActivity() != null) {
                            CheckFrontAppUtils.restartSelf(IBaseActivityImpl.this.getActivity());
                        } else {
                            L.e(TAG, "ready restartSelf but activity == null");
                        }
                    }

                    @Override
                    public void onEnterClick() {
                        if (IBaseActivityImpl.this.getActivity() != null) {
                            CheckFrontAppUtils.restartSelf(IBaseActivityImpl.this.getActivity());
                        } else {
                            L.e(TAG, "ready restartSelf but activity == null");
                        }
                    }
                });
                restartDialog.show();
                // Set only after show(), and only when the factory produced a dialog, so a failed
                // creation leaves restarting false.
                restarting = true;
            }
        });
    }

    public void showSeekCustomerService(String content) {
        CBThreadPoolExecutor.runOnMainThread((Runnable) () -> {
            BaseDialog dialog;
            // The dialog comes from VirtualDialogFactory when Config.isMotoOrEasyRide() holds,
            // otherwise from DialogFactory; both are non-cancelable.
            if (Config.isMotoOrEasyRide()) {
                dialog = VirtualDialogFactory.create(StandardDialog.class);
            } else {
                dialog = DialogFactory.createDialog(MirrorStandardDialog.class);
            }
            if (dialog != null) {
                dialog.setContent(content);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setEnterText(net.fennora.sytaren.system.R.string.dialog_enter);
                dialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        super.onEnterClick();
                        // The activity is resolved at click time, so the VIEW intent starts from
                        // whatever BaseActivity is current then.
                        Activity activity = IBaseActivityImpl.this.getActivity();
                        if (activity != null) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse("http://www.vendor.example/jump/qiyuhelpForClient"));
                            activity.startActivity(intent);
                        } else {
                            L.e(TAG, "ready restartSelf but activity == null");
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void stopVRFromPXC(boolean isStop) {
        // The stop flag is forwarded only when some BaseActivity can be found.
        final BaseActivity baseActivity = getActivity();
        if (baseActivity != null) {
            baseActivity.stopVRFromPXC(isStop);
        }

    }

    /**
     * 若在后台上线应用至前台
     */
    @Override
    public void switchForegroundIfOnBackground() {
        final BaseProjectableActivity baseProjectableActivity = getActivity();
        if (baseProjectableActivity != null) {
            baseProjectableActivity.switchForegroundIfOnBackground();
        }
    }

    @NonNull
    @Override
    public String toString() {
        String mActivity;
        // Three forms: no reference ever set, reference cleared (empty braces), or a live activity
        // reporting isShowing.
        if (activityRef == null) {
            mActivity = super.toString();
        } else {
            if (activityRef.get() == null) {
                mActivity = super.toString() + "{" + "}";
            } else {
                mActivity = super.toString() + "{" +
                        "mActivity.isShowing =" + activityRef.get().isShowing() +
                        '}';
            }
        }
        return mActivity;
    }

    /**
     * Scheduled one second after a projection request is delegated; resets the callback only when
     * the requesting activity has since been destroyed and still no MediaProjection exists, so a
     * request that succeeded is not reset.
     */
    public static class ResetWhenActivityDestroyRunnable implements Runnable {

        private final Activity activity;
        private final OnRequestMediaProjectionCallback callback;

        public ResetWhenActivityDestroyRunnable(Activity activity, OnRequestMediaProjectionCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (activity != null && callback != null && activity.isDestroyed() &&
                    MediaProjectImageAvailableListener.getMediaProjection() == null) {
                L.e(TAG, "callback cancel reset !");
                callback.onReset();
            }
        }
    }

    /**
     * Inner class so it can reach the outer context. It is reused across requests, which keeps
     * connectConfirmDialog alive between runs; clientInfo must be set before run or the first line
     * throws.
     */
    public class ConnectDialogRunnable implements Runnable {

        public ECP_C2P_CLIENT_INFO clientInfo;
        public CarConnectConfirmDialog connectConfirmDialog;

        private ConnectDialogRunnable() {
        }

        @Override
        public void run() {
            int transport = clientInfo.getTransportType();
            String HUID = clientInfo.getHUID();
            String HUAppID = clientInfo.getUUID();
            String HUName = clientInfo.getHUName();

            // checkHUID returns 1 or -1 to end the flow without a dialog; any other value leads to
            // the confirm dialog.
            int result = ClientVerify.checkHUID(getContext(IBaseActivityImpl.this), HUID, HUAppID, HUName);
            if (result == 1) {
                L.i(TAG, "already authorized");
            } else if (result == -1) {
                L.i(TAG, "refuse");
            } else {
                L.i(TAG, "show connect confirm dialog");

                //先关闭连接加载框，再显示授权对话框
                WifiDirectHandler.getInstance(getContext(IBaseActivityImpl.this)).dismissMirrorLoadingDialog();

                // Only one confirm dialog at a time: a request arriving while one is showing is
                // dropped, not queued.
                if (connectConfirmDialog != null && connectConfirmDialog.isShowing()) {
                    L.e(TAG, "return because wifiConnectConfirmDialog: " + connectConfirmDialog + " isShowing");
                    return;
                }

                // The dialog needs a live activity window as its owner; without one no dialog can
                // be shown.
                Activity topActivity = ActivityStackManager.getInstance().getLastRemainActivity();
                if (topActivity == null) {
                    L.e(TAG, "return because topActivity null");
                    return;
                }

                // The dialog is reused only while its owner is still the same activity. When the
                // activity changed, the old dialog is dismissed and a new one is bound to the new
                // activity, so it never shows on a stale window.
                if (connectConfirmDialog == null) {
                    connectConfirmDialog = new CarConnectConfirmDialog(topActivity);
                    connectConfirmDialog.setOwnerActivity(topActivity);
                } else if (connectConfirmDialog.getOwnerActivity() != topActivity) {
                    if (connectConfirmDialog.isShowing()) {
                        connectConfirmDialog.dismiss();
                    }
                    connectConfirmDialog = new CarConnectConfirmDialog(topActivity);
                    connectConfirmDialog.setOwnerActivity(topActivity);
                }

                connectConfirmDialog.setConnectType(transport);
                // A fresh callback is set on every run. Confirm does nothing here. Cancel updates
                // the HUD status and stops the BLE network response when the HUD fragment is on
                // top, and always records the user's refusal.
                connectConfirmDialog.setOnBtnEventCallback(new CarConnectConfirmDialog.OnBtnEventCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
                        if (fragment instanceof HUDMainFragment) {
                            ((HUDMainFragment) fragment).setTvStatusToHUD();
                            BleDispatcher.get().stopBuildNetResponse();
                        }
                        BleDeviceInfoManager.get().addUserRefuseConnect();
                    }
                });
                if (!connectConfirmDialog.isShowing()) {
                    // Head-unit details and the version comparison are filled in just before
                    // showing, so a reused dialog displays the current client rather than the
                    // previous one.
                    connectConfirmDialog.setHUName(clientInfo.getHUName());
                    connectConfirmDialog.setHUID(HUID);
                    connectConfirmDialog.addProInfo(clientInfo);
                    connectConfirmDialog.setPhoneVersionLow(clientInfo.comparePxcVersion());
                    connectConfirmDialog._show();
                    L.w(TAG, "wifiConnectConfirmDialog: " + connectConfirmDialog + " show() , "
                            + "isBackground = " + ActivityStackManager.getInstance().isAppStarted());
                }
            }
        }
    }
}
