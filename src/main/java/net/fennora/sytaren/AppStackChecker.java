/*
 * Keeps mirror and projection state in step with whether the app is in the foreground and whether
 * the screen is on, using activity lifecycle callbacks and a background looper. init builds a
 * HandlerThread-backed handler. start registers the lifecycle listener and begins a check that
 * repeats every second (message 1000) and runs checkSwitch2. stop unregisters the listener and
 * runs one last check (message 1001), and destroy also quits the looper. The static listener tears
 * down voice features when the app is no longer started, and on resume schedules delayed tasks
 * that hide the background layer and may leave true mirror.
 */
package net.fennora.sytaren;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.dialog.RequestPermissionDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.ReflectUtil;
import net.fennora.sytaren.mirror.vm.VmBackgroundPresenter;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.sdk_communication.FennoRaRVHelper;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class AppStackChecker {
    static final String TAG = "AppStackChecker";

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile AppStackChecker instance;
    /**
     * stopStartDelayCheckOnce clears this flag. The next onActivityResume then skips scheduling
     * the delayed check and sets the flag back to true, so each clear suppresses only one resume.
     */
    private static boolean needStartDelayCheckerRunnable = true;
    /**
     * The listener is held in one static field, so start, stop and destroy all add and remove the
     * same object.
     */
    private static final ActivityStackManager.OnActivityLifeListener activityLifeListener = new ActivityStackManager.OnActivityLifeListener() {
        @Override
        public boolean removeWhenCallback(String index) {
            return false;
        }

        @Override
        public void onActivityStop(Activity activity, int stopActivityNum) {
            boolean isApplicationExit = CBThreadPoolExecutor.isApplicationExit();
            boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
            L.d(TAG, "onActivityStop exit = " + isApplicationExit + ", isStart = " + isAppStarted);
            // Runs only when the app is not exiting and no longer counts as started, meaning it
            // has left the foreground without shutting down.
            if (!isApplicationExit && !isAppStarted) {
                getInstance();
                Context context = MainApplication.getInstance();
                final PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
                // Voice features are torn down fully when the car link is not connecting, is in
                // mirror mode or is a Ni product. Otherwise only the wake-up recorder is stopped,
                // and only when the voice presenter is not alive.
                if (!pxcForCar.isConnecting() || pxcForCar.isMirrorMode() || pxcForCar.isNiProduct()) {
                    SpeechBaseLayer speechBaseLayer = EngineManager.getTop();
                    Layer layer = LayerManager.get().getTop();
                    if (speechBaseLayer != null) {
                        EngineManager.dismissAllSpeech();
                    }
                    // Route speech is cancelled only when the top layer is an AMapLayer whose top
                    // driver is a MirrorRouteDriver.
                    if (layer instanceof AMapLayer && ((AMapLayer) layer).getTopDriver() instanceof MirrorRouteDriver) {
                        ((MirrorRouteDriver) ((AMapLayer) layer).getTopDriver()).cancelRouteSpeech();
                    }
                    VoiceStateProxy.get().exitSpeechMultiPage(true);
                    //不是主动查看使用的时候关闭启动唤醒录音机
                    if (EngineManager.getSettings().supportWakeUpByPhone()) {
                        RecordManager.getManager().stopRecorder(false, "on pause");
                    }
                } else {
                    if (!VoicePresenter.getPresenter().isAlive() && EngineManager.getSettings().supportWakeUpByPhone()) {
                        RecordManager.getManager().stopRecorder(false, "on pause");
                    }
                }
                // The app name is put into the please_keep_app_open resource string, and the
                // result is shown as a dialog or toast.
                String format = String.format(context.getString(R.string.please_keep_app_open), AppInfoUtil.getSelfAppName(context));
                VmBackgroundPresenter.get().showBackgroundDialogOrToast("onAppPause", format);
            }
        }

        @Override
        public void onActivityPause(Activity activity) {
            super.onActivityPause(activity);
            boolean isApplicationExit = CBThreadPoolExecutor.isApplicationExit();
            boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
            L.d(TAG, "onActivityPause exit = " + isApplicationExit + ", isStart = " + isAppStarted);
            // Pausing cancels both delayed tasks, so a pause within a second of a resume stops
            // them from running while the activity is paused.
            CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(delayCheckerRunnable);
            CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(hideBackgroundRunnable);
        }

        @Override
        public void onActivityResume(Activity activity) {
            L.d(TAG, "onActivityResume needStartDelayCheckerRunnable = " + needStartDelayCheckerRunnable);
            // When the flag is true and true mirror is active, the delayed check is scheduled.
            // When the flag is false, nothing is scheduled and the flag is reset to true for the
            // next resume.
            if (needStartDelayCheckerRunnable) {
                boolean isTrueMirror = MediaProjectService.getInstance().isTrueMirror();
                L.d(TAG, "onActivityResume isTrueMirror = " + isTrueMirror);
                if (isTrueMirror) {
                    // Removing the task before scheduling it restarts the one-second delay from
                    // the latest resume, so quick repeated resumes leave a single pending run.
                    CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(delayCheckerRunnable);
                    CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(delayCheckerRunnable, 1000);
                }
            } else {
                needStartDelayCheckerRunnable = true;
            }

            // The background layer is hidden one second after every resume, whatever the state of
            // the delayed-check flag.
            CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(hideBackgroundRunnable);
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(hideBackgroundRunnable, 1000);
        }
    };

    /**
     * A single shared instance lets removeExecuteDelay match the exact object that executeDelay
     * queued earlier.
     */
    private static final DelayCheckerRunnable delayCheckerRunnable = new DelayCheckerRunnable();

    private static final Runnable hideBackgroundRunnable = () -> VmBackgroundPresenter.get().hideBackgroundLayer("DelayCheckerRunnable");

    /**
     * Sets handler to null after quitting its looper, so start, stop and requestUsagePermission
     * post nothing until init runs again.
     */
    public void destroy() {
        L.d(TAG, "destroy");
        ActivityStackManager.getInstance().removeActivityLifeListener(activityLifeListener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    @Nullable
    private RequestPermissionDialog requestPermissionDialog;

    /**
     * With usage permission granted and the app not started, this restarts the once-per-second
     * check loop. Without the permission, it shows the request dialog only when canNotCancel is
     * false and no dialog is already showing. With no permission and canNotCancel true, it does
     * nothing.
     */
    public void requestUsagePermission(boolean canNotCancel) {
        L.d(TAG, "requestUsagePermission");
        Context context = MainApplication.getInstance();
        if (CheckFrontAppUtils.hasUsagePermission(context)) {
            boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
            if (!isAppStarted) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(1000);
                }
            }
        } else if (!canNotCancel) {
            if (requestPermissionDialog != null && requestPermissionDialog.isShowing()) {
                return;
            }
            // On confirm, the dialog is dismissed and the usage-access settings screen is opened
            // from the top activity with request code 10002, passing the package name as an extra.
            requestPermissionDialog = VirtualDialogFactory.createRequestPermissionDialog(context.getString(R.string.useage_perssion), new RequestPermissionDialog.OnActionListener() { @Override public void onEnterClick(boolean isCanHomeEnterClick) {
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                // The toast and the screen wake only happen when the listener reports
                // isCanHomeEnterClick and the top activity is a BaseActivity.
                if (isCanHomeEnterClick && topActivity instanceof BaseActivity) {
                    MToast.show(R.string.please_operation_phone);
                    ((BaseActivity) topActivity).lightScreenAndDarkLater();
                }
                requestPermissionDialog.dismiss();
                if (topActivity != null) {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    intent.putExtra("packageName", topActivity.getPackageName());
                    topActivity.startActivityForResult(intent, 10002);
                }
            }});
            if (requestPermissionDialog != null) {
                requestPermissionDialog.show();
            }
        }
    }

    @Nullable
    private Handler handler;

    /**
     * Must run before start, stop or requestUsagePermission can post messages, because until then
     * handler is null and those calls skip the handler.
     */
    public void init() {
        HandlerThread handlerThread = new HandlerThread("AppStackChecker");
        handlerThread.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        handlerThread.start();
        handler = new AppStackCheckerHandler(this, handlerThread.getLooper());
    }

    /**
     * Reaches the checker through mWeakReferenceInstance. Once that reference is cleared,
     * checkSwitch2 is skipped, but message 1000 keeps rescheduling itself.
     */
    public static class AppStackCheckerHandler extends WeakReferenceHandler<AppStackChecker> {

        public AppStackCheckerHandler(AppStackChecker reference, Looper looper) {
            super(reference, looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Runs for every message before the switch, so the current state goes to the car on
            // each one-second tick and on the final 1001 check.
            MediaProjectService.getInstance().sendCurrentStateToCar();
            AppStackChecker reInstance = mWeakReferenceInstance.get();
            switch (msg.what) {
                case 1000: {
                    // Clearing queued copies first, then reposting after 1000 ms, keeps exactly
                    // one pending 1000 message. This makes a one-second loop that stops only when
                    // removeCallbacksAndMessages runs in start, stop, destroy or
                    // requestUsagePermission.
                    removeMessages(msg.what);
                    if (reInstance != null) {
                        checkSwitch2(reInstance);
                    }
                    sendEmptyMessageDelayed(msg.what, 1000);
                    break;
                }
                // Message 1001 runs the check once and does not reschedule itself.
                case 1001: {
                    if (reInstance != null) {
                        checkSwitch2(reInstance);
                    }
                    break;
                }
            }
        }
    }

    public void start() {
        L.d(TAG, "start");
        ActivityStackManager.getInstance().addActivityLifeListener(activityLifeListener);
        if (handler != null) {
            // The queue is cleared before the first 1000 message is sent, so calling start twice
            // does not run two loops at once.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1000);
        }
    }

    public void stop() {
        L.d(TAG, "stop");
        ActivityStackManager.getInstance().removeActivityLifeListener(activityLifeListener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // The repeating 1000 loop is replaced with a single 1001 check.
            handler.sendEmptyMessage(1001);
        }
    }

    /**
     * The screen event is dispatched on every channel except GWM05. With the screen off or locked,
     * the lock timer is updated through ReflectUtil. With the screen on, any overlay is stopped
     * and true mirror may be left.
     */
    public static void checkSwitch2(AppStackChecker appStackChecker) {
        if (ChannelUtil.isGWM05Channel()) {
            L.d(TAG, "checkSwitch isGWM05Channel");
        } else {
            ScreenBrightnessUtils.dispatchScreenEvent();
        }
        if (ScreenBrightnessUtils.isScreenOffOrLocked()){
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity instanceof BaseActivity){
                BaseActivity baseActivity = (BaseActivity) topActivity;
                if(!baseActivity.isMirrorType()){
                    // If the top activity is not mirror type, this returns early unless the device
                    // matches the named manufacturer and model PCGM00 or PCGM10. For example, a
                    // non-mirror activity on another manufacturer returns before the lock timer
                    // update.
                    if (!"OPPO".equalsIgnoreCase(Build.MANUFACTURER)
                            || !("PCGM00".equalsIgnoreCase(Build.MODEL) || "PCGM10".equalsIgnoreCase(Build.MODEL))) {
                        return;
                    }
                }
                ReflectUtil.onUpdateLockTimerWhenScreenOff();
            }
        } else {
            // An overlay type above zero means an overlay is active, so it is stopped before the
            // foreground checks.
            if (MediaProjectService.getInstance().getCurrentOverlayType() > 0) {
                FennoRaRVHelper.getInstance().stopOverLay(Integer.MAX_VALUE);
            }
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity instanceof HomeBaseActivity) {
                HomeBaseActivity homeBaseActivity = (HomeBaseActivity) topActivity;
                // All four must hold: a Moto or EasyRide config, the home activity showing, a
                // projection connected and true mirror active.
                if (Config.isMotoOrEasyRide() && homeBaseActivity.isShowing() && MediaProjectService.getInstance().isProjectionConnected() && MediaProjectService.getInstance().isTrueMirror()) {
                    PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
                    boolean isConnecting = pxcForCar.isConnecting();
                    if (isConnecting) {
                        // In cover mode, a DA product with no presentation showing is switched to
                        // the background and given orientation 200, and the method returns without
                        // clearing true mirror. Every other cover-mode case clears true mirror. A
                        // Ni product clears true mirror and reports VIRTUAL_MAP instead.
                        if (pxcForCar.isCoverMode()){
                            if (pxcForCar.isDAProduct()) {
                                Dialog presentation = homeBaseActivity.getPresentation();
                                if (presentation == null || !presentation.isShowing()){
                                    pxcForCar.switchEc2Background("checkSwitch() ->>>");
                                    ChangeOrientationHandle.setOrientation(200, homeBaseActivity);
                                    return;
                                }
                            }
                            MediaProjectService.getInstance().setTrueMirror(false);
                        } else if (pxcForCar.isNiProduct()){
                            MediaProjectService.getInstance().setTrueMirror(false);
                            ActivityBridge.getImpl().onProjectionTypeChanged(ProjectionType.VIRTUAL_MAP);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs one second after a resume that found true mirror active, unless a pause or
     * removeRunnable cancels it first.
     */
    public static class DelayCheckerRunnable implements Runnable {
        private DelayCheckerRunnable() {
        }

        @Override
        public void run() {
            Context context = MainApplication.getInstance();
            PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
            //混合模式识别投射模式指标保持不变
            boolean isFixTureMirror = pxcForCar.isFixTrueMirror();
            boolean isDAProduct = pxcForCar.isDAProduct();
            boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
            boolean isTrueMirror = MediaProjectService.getInstance().isTrueMirror();
            boolean isDataReceiving = MediaProjectService.isDataReceiving();
            L.d(TAG, String.format("DelayCheckerRunnable run() isFixTureMirror:%s, isAppStarted:%s, isTrueMirror:%s, isDataReceiving:%s, isDAProduct:%s", isFixTureMirror, isAppStarted, isTrueMirror, isDataReceiving, isDAProduct));
            if (isFixTureMirror) {
                return;
            }
            // True mirror is only left when the app is started, true mirror is on and data is
            // arriving. Even then it is kept if the config supports front mirror or supports
            // mirror only. Otherwise a DA product is switched to the background, and other
            // products just clear true mirror.
            if (isAppStarted && isTrueMirror && isDataReceiving) {
                if (Config.supportFrontMirror() || Config.isOnlySupportMirror()) {
                    L.w(TAG, "DelayCheckerRunnable: retain trueMirror!");
                } else {
                    L.w(TAG, "DelayCheckerRunnable: quit trueMirror!");
                    if (isDAProduct) {
                        pxcForCar.switchEc2Background("DAProduct type with DelayCheckerRunnable");
                    } else {
                        MediaProjectService.getInstance().setTrueMirror(false);
                    }
                }
            }
        }
    }

    /**
     * Puts the flag back without waiting for a resume, which cancels an earlier
     * stopStartDelayCheckOnce that no resume has consumed yet.
     */
    public static void resetStartDelayCheck() {
        L.d(TAG, "resetStartDelayCheck() needStartDelayCheckerRunnable:" + needStartDelayCheckerRunnable);
        if (!needStartDelayCheckerRunnable) {
            needStartDelayCheckerRunnable = true;
        }
    }

    public static void stopStartDelayCheckOnce() {
        L.d(TAG, "stopStartDelayCheckOnce() needStartDelayCheckerRunnable:" + needStartDelayCheckerRunnable);
        if (needStartDelayCheckerRunnable) {
            needStartDelayCheckerRunnable = false;
        }
    }

    /**
     * Cancels only a pending delayed check. A pending hideBackgroundRunnable still runs.
     */
    public static void removeRunnable() {
        L.d(TAG, "removeRunnable()");
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(delayCheckerRunnable);
    }

    private AppStackChecker() {
        super();
    }

    public static AppStackChecker getInstance() {
        // The first null test avoids locking once the instance exists. The second test, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            //线程安全的创建实例
            synchronized (AppStackChecker.class) {
                if (instance == null) {
                    instance = new AppStackChecker();
                }
            }
        }
        return instance;
    }
}
