/*
 * Runs a foreground service that shows one notification listing the active link features, holds
 * the process-wide MediaProjection, and forces screen orientation through an invisible overlay
 * window. Static entry points build action intents and pass them through startSelf2, which starts
 * the service in the foreground; onStartCommand then dispatches on the action. A projection
 * request stores its callback in a static slot and sends the permission result back as a
 * MEDIA_PROJECTION_RESULT intent; onStartCommand creates the projection, answers the stored
 * callbacks and clears them. When the set of notification types empties, the service stops itself.
 */
package net.fennora.sytaren;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;
import java.util.Set;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectImageAvailableListener;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.OnRequestMediaProjectionCallback;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.orientation.IChangeOrientation;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.ec.ProjectionPermission;
import net.fennora.sytaren.ec.ProjectionPermissionRequestUtil;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.FloatWindowOnBackgroudManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NotificationCreator;
import net.fennora.sytaren.utils.NotifyType;
import net.fennora.sytaren.utils.PendingIntentUtil;
import net.fennora.sytaren.utils.SystemNotifyManager;

/**
 * Also serves as the IChangeOrientation implementation while it is alive: onCreate registers it
 * with ChangeOrientationHandle and onDestroy unregisters it.
 */
public class TrueMirrorService extends Service implements IChangeOrientation {

    private static final String TAG = "TrueMirrorService";

    /**
     * Actions routed through startSelf2 to onStartCommand: each connect action adds a notification
     * type and each disconnect action removes one.
     */
    private static final String WHEN_PROJECTION_CONNECTED = "net.fennora.carma.action.WHEN_PROJECTION_CONNECTED";
    private static final String WHEN_PROJECTION_DISCONNECTED = "net.fennora.carma.action.WHEN_PROJECTION_DISCONNECTED";
    private static final String WHEN_EC_CONNECTED = "net.fennora.carma.action.WHEN_EC_CONNECTED";
    private static final String WHEN_EC_DISCONNECTED = "net.fennora.carma.action.WHEN_EC_DISCONNECTED";


    /**
     * RESULT carries the "code" and "data" extras of a permission result; RESET only removes the
     * true-mirror notification type.
     */
    private static final String MEDIA_PROJECTION_RESULT = "net.fennora.carma.action.MEDIA_PROJECTION_RESULT";
    private static final String MEDIA_PROJECTION_RESET = "net.fennora.carma.action.MEDIA_PROJECTION_RESET";


    /**
     * Static, so every caller in the process shares one projection; it is set only in the
     * MEDIA_PROJECTION_RESULT branch of onStartCommand and cleared only in stopMediaProjection.
     */
    @Nullable
    private static MediaProjection mediaProjection;
    /**
     * Non-null while a requestMediaProjection call waits for its result, which blocks further
     * calls; onStartCommand or onError empties it.
     */
    @Nullable
    private static OnRequestMediaProjectionCallback pendingRequestCallback;
    /**
     * Same role for requestMediaProjectionBySelf, kept in its own slot so one request of each kind
     * can be pending at once.
     */
    @Nullable
    private static OnRequestMediaProjectionCallback selfRequestCallback;
    /**
     * Window parameters for the overlay, created on the first lock command and reused afterwards,
     * so the debug size is only read at that point.
     */
    @Nullable
    private static CustomLayout customLayout;

    /**
     * Overlay whose screenOrientation forces rotation; it stays static so isOrientationFocused and
     * the refresh runnable can reach it.
     */
    @Nullable
    private static View overlayView;

    /**
     * Reason codes are only used for the log label and to pick the extra handling for
     * REASON_CALLBACK_ON_STOP in stopMediaProjection.
     */
    public static final int REASON_PXC_DISCONNECT = 12;
    public static final int REASON_PROJECTION_DISCONNECT = 13;
    public static final int REASON_PROJECTION_INVALID = 14;
    private static final int REASON_CALLBACK_ON_STOP = 10;//系统回调onStop
    private static final int REASON_RELEASE_OLD = 11;

    /**
     * User rotation read in onCreate and written back when a restore command removes the overlay.
     */
    private int savedUserRotation = 0;

    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last accepted action, used as a gate by startSelf2; it starts empty, so the first intent
     * always passes.
     */
    @NonNull
    private static String currentAction = "";


    /**
     * Resolved during field initialisation with this service as the context.
     */
    @NonNull
    private final PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();
    /**
     * Starts the service in the foreground with the given action, except in two cases. After an EC
     * disconnect every action other than WHEN_EC_CONNECTED is dropped, so for example a later
     * PROJECTION_CONNECTED is ignored until EC reconnects. The EC disconnect itself stops the
     * service instead of starting it. Exceptions, including one from an intent without an action,
     * are logged and swallowed.
     */
    private static void startSelf2(@NonNull Context context, @NonNull Intent intent) {
        try {
            final String action = intent.getAction();
            L.d(TAG, "startSelf() curAction:" + currentAction + ", action:" + action);
            if (currentAction.equals(WHEN_EC_DISCONNECTED) && !action.equals(WHEN_EC_CONNECTED)) {
                return;
            }
            currentAction = intent.getAction();
            // currentAction is updated before stopping, so the gate above is already closed for
            // the intents that follow.
            if (action.equals(WHEN_EC_DISCONNECTED)) {
                stop(context);
                return;
            }
            intent.setClass(context, TrueMirrorService.class);
            L.d(TAG, "startSelf() intent:" + intent);
            // startForegroundService obliges the service to call startForeground soon;
            // addNotification does that, and removeNotification calls stopSelf when nothing is
            // left to show.
            context.startForegroundService(intent);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @Nullable
    public static MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public static boolean hasMediaProjection() {
        return mediaProjection != null;
    }

    /**
     * True while the overlay is attached to the window manager, which is the case from a lock
     * command until a matching restore command removes it.
     */
    public static boolean isOrientationFocused() {
        return overlayView != null && overlayView.getParent() != null;
    }

    /**
     * These four notifiers do nothing when SystemNotifyManager.isAndroid14() reports true;
     * otherwise each one sends its action through startSelf2.
     */
    public static void onEcConnected(@NonNull Context context) {
        if (SystemNotifyManager.isAndroid14()) return;
        L.d(TAG, "onEcConnected()");
        startSelf2(context, new Intent(WHEN_EC_CONNECTED));
    }

    public static void onEcDisconnected(@NonNull Context context) {
        if (SystemNotifyManager.isAndroid14()) return;
        L.d(TAG, "onEcDisconnected()");
        startSelf2(context, new Intent(WHEN_EC_DISCONNECTED));
    }

    public static void onProjectionConnected(@NonNull Context context) {
        if (SystemNotifyManager.isAndroid14()) return;
        L.d(TAG, "onProjectionConnected()");
        startSelf2(context, new Intent(WHEN_PROJECTION_CONNECTED));
    }

    public static void onProjectionDisconnected(@NonNull Context context) {
        if (SystemNotifyManager.isAndroid14()) return;
        L.d(TAG, "onProjectionDisconnected()");
        startSelf2(context, new Intent(WHEN_PROJECTION_DISCONNECTED));
    }

    /**
     * Asks the user for screen-capture permission and forwards the outcome to the service instead
     * of creating the projection here, because onStartCommand creates it and answers
     * pendingRequestCallback.
     */
    public static void requestMediaProjection(
            @NonNull FragmentActivity activity,
            @Nullable OnRequestMediaProjectionCallback callback
    ) {
        L.d(TAG, "requestMediaProjection() activity:" + activity + ", callback:" + callback);
        // An existing projection is handed back at once with code -1, the value of
        // Activity.RESULT_OK; with a null callback the request goes ahead even if a projection
        // exists.
        if (mediaProjection != null && callback != null) {
            callback.onResult(mediaProjection, -1);
            return;
        }
        // Only one request may be in flight; a second caller returns here and its callback is
        // never invoked.
        if (pendingRequestCallback != null) return;
        pendingRequestCallback = callback;
        AppStackChecker.stopStartDelayCheckOnce();
        ProjectionPermission projectionPermission = new ProjectionPermission(activity);
        projectionPermission.requestMediaProjectionPermission(new ProjectionPermission.MediaProjectionRequestCallback() {
            @Override
            public void onResult(int resultCode, @Nullable Intent data) {
                L.d(TAG, "onResult resultCode = " + resultCode);
                try {
                    // The result code and data travel as extras, and onStartCommand reads them
                    // back under the same "code" and "data" keys.
                    Intent intent = new Intent(MEDIA_PROJECTION_RESULT);
                    intent.putExtra("code", resultCode);
                    intent.putExtra("data", data);
                    sendActionIntent(MainApplication.getInstance(), intent);
                } catch (Throwable throwable) {
                    L.e(TAG, throwable);
                }
            }

            @Override
            public void onError(String message) {
                L.d(TAG, "onError message = " + message);
                // The slot is cleared before the callback runs, so a callback that starts a new
                // request is not blocked; the callback gets onReset and then a null projection
                // with code 0.
                clearPendingRequestCallback(null);
                if (callback != null) {
                    callback.onReset();
                    callback.onResult(null, 0);
                }
            }
        });
    }

    /**
     * Only works when the top activity is a FragmentActivity; otherwise nothing is requested and
     * the callback is never called.
     */
    public static void requestMediaProjection(@NonNull OnRequestMediaProjectionCallback callback) {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity instanceof FragmentActivity) {
            requestMediaProjection((FragmentActivity) topActivity, callback);
        }
    }

    /**
     * Same flow as requestMediaProjection, but it uses ProjectionPermissionRequestUtil with a
     * plain Activity and a separate callback slot, and it does not call onReset on error.
     */
    public static void requestMediaProjectionBySelf(
            @NonNull Activity activity,
            @Nullable OnRequestMediaProjectionCallback callback
    ) {
        L.d(TAG, "requestMediaProjectionBySelf() activity:" + activity + ", callback:" + callback);
        if (mediaProjection != null && callback != null) {
            callback.onResult(mediaProjection, -1);
            return;
        }
        // Calls made while a self request is pending return without their callback being invoked.
        if (selfRequestCallback != null) return;
        selfRequestCallback = callback;
        AppStackChecker.stopStartDelayCheckOnce();
        ProjectionPermissionRequestUtil.requestMediaProjectionPermission(activity, new ProjectionPermission.MediaProjectionRequestCallback() {
            @Override
            public void onResult(int resultCode, @Nullable Intent data) {
                L.d(TAG, "onResult resultCode = " + resultCode);
                sendResult(resultCode, data);
            }

            @Override
            public void onError(String message) {
                L.d(TAG, "onError message = " + message);
                clearSelfRequestCallback(null);
                if (callback != null) {
                    callback.onResult(null, 0);
                }
                // The failure still reaches the service as code 0 with no data, so the result
                // branch in onStartCommand runs; the callback slot was already cleared, so it is
                // not answered twice.
                sendResult(0, null);
            }

            private void sendResult(int resultCode, Intent data) {
                try {
                    Intent intent = new Intent(MEDIA_PROJECTION_RESULT);
                    intent.putExtra("code", resultCode);
                    intent.putExtra("data", data);
                    sendActionIntent(MainApplication.getInstance(), intent);
                } catch (Throwable throwable) {
                    L.e(TAG, throwable);
                }
            }
        });
    }

    /**
     * Sends MEDIA_PROJECTION_RESET, which removes the true-mirror notification type and may stop
     * the service if no other type remains.
     */
    public static void resetMediaProjection(@NonNull Context context) {
        L.d(TAG, "resetMediaProjection()");
        startSelf2(context, new Intent(MEDIA_PROJECTION_RESET));
    }

    /**
     * Only an accepted result (RESULT_OK) is forwarded, posted to the main thread; a cancelled
     * result sends no intent, so any pending callback is left unanswered by this path.
     */
    public static void startMediaProjection(ActivityResult result) {
        if (result == null) return;
        if (result.getResultCode() == Activity.RESULT_OK) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                Intent intent = new Intent(MEDIA_PROJECTION_RESULT);
                intent.putExtra("code", result.getResultCode());
                intent.putExtra("data", result.getData());
                startSelf2(MainApplication.getInstance(), intent);
            });
        }
    }

    /**
     * Stops the service directly; onDestroy then unregisters the orientation handler and the
     * receiver and removes the notification.
     */
    public static void stop(@NonNull Context context) {
        L.d(TAG, "stop()");
        final Intent intent = new Intent();
        intent.setClass(context, TrueMirrorService.class);
        context.stopService(intent);
    }

    /**
     * Releases the shared projection and clears every holder of it; it does nothing if no
     * projection exists.
     */
    public static void stopMediaProjection(int reason) {
        if (mediaProjection == null) return;
        // Unregistering first keeps projection.stop() from delivering onStop to
        // projectionStopCallback, which would run this method again with REASON_CALLBACK_ON_STOP.
        mediaProjection.unregisterCallback(projectionStopCallback);
        mediaProjection.stop();
        mediaProjection = null;
        L.d(TAG, "stopMediaProjection() reason:" + (switch (reason) {
            case REASON_CALLBACK_ON_STOP -> "REASON_CALLBACK_ON_STOP";
            case REASON_PXC_DISCONNECT -> "REASON_PXC_DISCONNECT";
            case REASON_PROJECTION_DISCONNECT -> "REASON_PROJECTION_DISCONNECT";
            case REASON_PROJECTION_INVALID -> "REASON_PROJECTION_INVALID";
            case REASON_RELEASE_OLD -> "REASON_RELEASE_OLD";
            default -> "UNKNOWN";
        }));
        SplitMirrorManager.getInstance().setMediaProjection(null);
        MediaProjectImageAvailableListener.setMediaProjection(null);
        // Queues a RESET intent so the true-mirror notification type is removed.
        resetMediaProjection(MainApplication.getInstance());

        // Only a stop that comes from the system gets this extra handling. When the car link is
        // connecting, data is being received and split mirror is off, true mirror is switched off,
        // or, for DA products and fixed true mirror, EC is moved to the background.
        if (reason == REASON_CALLBACK_ON_STOP) {
            final PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            boolean pxcConnected = pxcForCar.isConnecting();
            boolean isDataReceiving = MediaProjectService.isDataReceiving();
            boolean isSplitMirrorActive = SplitMirrorManager.getInstance().supportSplitMirror();
            L.d(TAG, "stopMediaProjection()" +
                    " pxcConnected:" + pxcConnected
                    + ", isDataReceiving:" + isDataReceiving
                    + ", supportSplitMirror:" + isSplitMirrorActive);
            if (pxcConnected && isDataReceiving && !isSplitMirrorActive) {
                if (!pxcForCar.isDAProduct() && !pxcForCar.isFixTrueMirror()) {
                    MediaProjectService.getInstance().setTrueMirror(false);
                } else {
                    pxcForCar.switchEc2Background("MediaProjection onStop");
                }
            }
        }
    }


    /**
     * Registered on each newly created projection in onStartCommand; when the system ends the
     * projection, its onStop releases the projection with REASON_CALLBACK_ON_STOP.
     */
    private static final MediaProjection.Callback projectionStopCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            super.onStop();
            L.ps(TAG, "MediaProjection.Callback onStop()");
            stopMediaProjection(REASON_CALLBACK_ON_STOP);
        }
    };


    /**
     * Empties the pending slot so the next requestMediaProjection call can start; it returns the
     * now-null slot.
     */
    public static OnRequestMediaProjectionCallback clearPendingRequestCallback(OnRequestMediaProjectionCallback callback) {
        pendingRequestCallback = null;
        return pendingRequestCallback;
    }

    public static void sendActionIntent(Context mainApplication, Intent intent) {
        TrueMirrorService.startSelf2(mainApplication, intent);
    }

    public static CustomLayout getCustomLayout() {
        return customLayout;
    }

    public static OnRequestMediaProjectionCallback clearSelfRequestCallback(OnRequestMediaProjectionCallback callback) {
        selfRequestCallback = null;
        return selfRequestCallback;
    }

    public static View getOverlayView() {
        return overlayView;
    }

    /**
     * Gives the anonymous refresh runnable in handleForceRotate2 access to this instance's
     * main-thread handler.
     */
    public static Handler getMainHandler(TrueMirrorService trueMirrorService) {
        return trueMirrorService.mainHandler;
    }

    /**
     * Overlay window parameters of type TYPE_APPLICATION_OVERLAY with a translucent pixel format,
     * anchored to the top edge; the size is 0 by 0 unless the debug option asks for a visible box.
     */
    public static class CustomLayout extends WindowManager.LayoutParams {
        public CustomLayout(int width, int height) {
            super(width, height,
                    TYPE_APPLICATION_OVERLAY, 2009,
                    PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP;
        }
    }

    /**
     * Applies an orientation command. Commands 100, 50 and 60 lock the screen to sensor-landscape,
     * landscape or portrait by attaching or updating the overlay. Commands 200 and 300 undo a
     * landscape or a portrait lock. Nothing happens without draw-overlay permission.
     */
    private void handleForceRotate2(final int cmd) {
        if (!ChangeOrientationHandle.checkDrawOverlay(TrueMirrorService.this)) return;
        L.d(TAG, "handleForceRotate() command:" + cmd);
        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        switch (cmd) {
            case 100:
            case 50:
            case 60: { // 通过悬浮 View 的屏幕方向强制旋转
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                // While a BaseActivity on top is showing, only the portrait lock (60) goes ahead;
                // the landscape commands are skipped.
                if (topActivity instanceof BaseActivity && ((BaseActivity) topActivity).isShowing()){
                    if (cmd != 60){
                        L.e(TAG, "Activity is showing ,skip cmd :"+cmd);
                        return;
                    }
                }

                // With the debug red-rectangle option the overlay becomes a 100 by 100 box, and
                // its colour shows which lock is active: red for 100, yellow for 50, green for 60.
                int width = 0;
                int height = 0;
                if (DebugManager.get().isShowRedRectWhenEnableLandscape()) {
                    width = 100;
                    height = 100;
                }
                if (overlayView == null){
                    overlayView = new View(TrueMirrorService.this);
                }
                if (customLayout == null){
                    customLayout = new CustomLayout(width, height);
                }
                if (cmd == 100){
                    customLayout.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    overlayView.setBackgroundColor(0xffff0000);
                }
                else if (cmd == 50){
                    customLayout.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    overlayView.setBackgroundColor(0xffffff00);
                }
                else {
                    customLayout.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    overlayView.setBackgroundColor(0xff00ff00);
                }
                try {
                    // 添加一个随便的 View，基本上能改变 自动旋转 状态
                    if (windowManager != null && overlayView != null) {
                        // addView is used the first time and updateViewLayout afterwards, since
                        // adding a view that already has a parent would fail.
                        if (overlayView.getParent() == null) {
                            windowManager.addView(overlayView, customLayout);
                        } else {
                            windowManager.updateViewLayout(overlayView, customLayout);
                        }
                        // Clears everything queued on mainHandler, including an earlier refresh
                        // loop, so only one loop runs at a time.
                        mainHandler.removeCallbacksAndMessages(null);
                        // Re-applies the layout every 2000 ms while the overlay stays attached;
                        // the loop ends by itself once a restore command removes the view.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (TrueMirrorService.getOverlayView() != null && TrueMirrorService.getOverlayView().getParent() != null) {
                                    windowManager.updateViewLayout(TrueMirrorService.getOverlayView(), TrueMirrorService.getCustomLayout());
                                    TrueMirrorService.getMainHandler(TrueMirrorService.this).postDelayed(this, 2000);
                                }
                            }
                        }, 2000);
                    }

                    {
                        // When the app may write system settings, the user rotation is also set to
                        // Surface.ROTATION_90.
                        final boolean ret = Settings.System.canWrite(this);
                        L.d(TAG, "handleForceRotate() Settings.System.canWrite ret: " + ret);
                        if (ret) {
                            Settings.System.putInt(getContentResolver(), Settings.System.USER_ROTATION, Surface.ROTATION_90);
                        }

                    }

                } catch (Throwable t) {
                    L.e(TAG, t);
                }
                break;
            }
            case 200: // 恢复自动旋转时移除悬浮 View
            case 300: { // 恢复自动旋转时移除悬浮 View
                try {
                    L.d(TAG, "myView:" + overlayView + ", mCustomLayout:" + customLayout);
                    // The refresh loop is cancelled first, even if the overlay ends up staying
                    // attached below.
                    mainHandler.removeCallbacksAndMessages(null);
                    boolean allowRestore = true;
                    // The overlay is removed only if its lock matches the restore command: 300
                    // removes a portrait lock, and 200 removes a landscape or sensor-landscape
                    // lock. For example, a landscape lock (50) followed by 300 keeps the overlay
                    // and leaves the rotation setting alone.
                    if (windowManager != null && overlayView != null && overlayView.getParent() != null) {
                        final ViewGroup.LayoutParams params = overlayView.getLayoutParams();
                        if (params instanceof WindowManager.LayoutParams) {
                            int screenOrientation = ((WindowManager.LayoutParams) params).screenOrientation;
                            L.d(TAG, "screenOrientation:" + screenOrientation);
                            if (cmd == 300 && (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                                windowManager.removeViewImmediate(overlayView);
                                L.d(TAG, "removeViewImmediate(myView)");
                            } else if (cmd == 200 && (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)) {
                                windowManager.removeViewImmediate(overlayView);
                                L.d(TAG, "removeViewImmediate(myView)");
                            } else {
                                allowRestore = false;
                                L.d(TAG, "screenOrientation (" + screenOrientation + ")!= cmd(" + cmd + ")");
                            }
                        }
                    }
                    // Also true when no overlay is attached, so the saved rotation is written back
                    // in that case too.
                    if (allowRestore) {
                        boolean ret = Settings.System.canWrite(this);
                        L.d(TAG, "handleForceRotate() Settings.System.canWrite ret: " + ret);
                        if (ret) {
                            // 恢复服务创建时记录的用户旋转值
                            Settings.System.putInt(getContentResolver(), Settings.System.USER_ROTATION, savedUserRotation);
                        }
                    }
                } catch (Throwable t) {
                    L.e(TAG, t);
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.d(TAG, "onCreate()");
        try {
            // Saves the user rotation before any lock command changes it; a missing setting falls
            // back to 0, which is Surface.ROTATION_0.
            savedUserRotation = Settings.System.getInt(getContentResolver(), Settings.System.USER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            savedUserRotation = 0;
        }
        // Registering here lets the DisablePortrait, EnableLockLandscape and related calls reach
        // this instance only while the service exists.
        ChangeOrientationHandle.setChangeOrientationImp(this);
        startChangedReceiver();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with a null intent skips all handling.
        if (intent != null) {
            L.d(TAG, "onStartCommand() action: " + intent.getAction());
            BaseBundle bundle = intent.getExtras();
            if(bundle != null) {
                Set<String> keys = bundle.keySet();
                if (keys != null && keys.size() > 0) {
                    for (String key : keys) {
                        L.d(TAG, key + "=" + bundle.get(key));
                    }
                }
            }

            // Guards notificationTypes and the callback slots while one action is handled.
            synchronized (this) {
                switch (intent.getAction()) {
                    case WHEN_EC_CONNECTED: {
                        addNotification(NotifyType.EC_RUNNING);
                        break;
                    }
                    case WHEN_EC_DISCONNECTED: {
                        removeNotification(NotifyType.EC_RUNNING);
                        break;
                    }
                    case WHEN_PROJECTION_CONNECTED: {
                        addNotification(NotifyType.PROJECTION_RUNNING);
                        break;
                    }
                    case WHEN_PROJECTION_DISCONNECTED: {
                        removeNotification(NotifyType.PROJECTION_RUNNING);
                        break;
                    }
                    // Removing the last type here makes removeNotification call stopSelf.
                    case MEDIA_PROJECTION_RESET: {
                        removeNotification(NotifyType.TRUE_MIRROR_SERVICE_RUNNING);
                        break;
                    }
                    case MEDIA_PROJECTION_RESULT: {
                        addNotification(NotifyType.TRUE_MIRROR_SERVICE_RUNNING);
                        // A missing code reads as -1 and missing data as null; null data leaves
                        // the new projection null.
                        final int resultCode = intent.getIntExtra("code", -1);
                        final Intent intentData = intent.getParcelableExtra("data");
                        // A new projection is built only when true mirror cannot be used.
                        // Otherwise the current projection, possibly null, is just passed to the
                        // callbacks below.
                        if (!MediaProjectService.getInstance().canUseTrueMirror()) {
                            stopMediaProjection(REASON_RELEASE_OLD);
                            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                                    getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                            MediaProjection newMediaProjection = null;
                            // getMediaProjection failures are logged and treated as a refusal,
                            // leaving the projection null.
                            if (mediaProjectionManager != null && intentData != null) {
                                try {
                                    newMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, intentData);
                                } catch (Throwable t) {
                                    L.e(TAG, t);
                                }
                            }
                            mediaProjection = newMediaProjection;
                            L.d(TAG, "handleCommand: MEDIA_PROJECTION_RESULT: mediaProjection=" + mediaProjection);
                            // A null projection under fixed true mirror shows a refusal hint, and
                            // over a Wi-Fi transport the hint also asks for a restart.
                            if (mediaProjection == null) {
                                if(pxcForCar.isFixTrueMirror()) {
                                    ECP_C2P_CLIENT_INFO mClientInfo = pxcForCar.getClientInfo();
                                    int messageResId = R.string.reject_mirror_permission_hint;
                                    if (mClientInfo != null && mClientInfo.isWifiTransportType()) {
                                        messageResId = R.string.reject_mirror_permission_hint_and_restart;
                                    }
                                    MToast.show(messageResId);
                                }
                            } else {
                                // The stop callback runs on the main thread, and the same
                                // projection is shared with split mirror and the image listener.
                                mediaProjection.registerCallback(projectionStopCallback, mainHandler);
                                SplitMirrorManager.getInstance().setMediaProjection(mediaProjection);
                                MediaProjectImageAvailableListener.setMediaProjection(mediaProjection);
                            }
                        }
                        L.d(TAG, "topActivity:" + ActivityStackManager.getInstance().getTopActivity() + "，" +
                                " onRequestMediaProjectionCallback:" + pendingRequestCallback + ", " +
                                "onRequestMediaProjectionCallbackBySelf = " + selfRequestCallback);
                        // Each waiting callback gets the projection and the raw result code, and
                        // its slot is cleared so a new request can start.
                        if (pendingRequestCallback != null) {
                            pendingRequestCallback.onResult(mediaProjection, resultCode);
                            pendingRequestCallback = null;
                        }
                        if (selfRequestCallback != null) {
                            selfRequestCallback.onResult(mediaProjection, resultCode);
                            selfRequestCallback = null;
                        }
                        break;
                    }
                }
            }
        }
        // The default start mode from Service is returned.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(TAG, "onDestroy()");
        ChangeOrientationHandle.setChangeOrientationImp(null);
        stopChangedReceiver();
        // Removes the foreground notification; the static projection and the overlay are left as
        // they are.
        stopForeground(true);
    }

    /**
     * Active features shown in the notification. Being a HashSet, adding a type twice still shows
     * one label, and labels appear in hash order, not insertion order.
     */
    @NonNull
    private final Set<NotifyType> notificationTypes = new HashSet<>();

    /**
     * Joins the labels of the active types with a full-width comma and drops the trailing one, so
     * two types give "A，B". It returns null when the set is empty, which callers take as the
     * signal to stop.
     */
    @Nullable
    public Notification createNotification() {
        final StringBuilder nameBuf = new StringBuilder();
        for (final NotifyType type : notificationTypes) {
            nameBuf.append(getString(type.stringRes())).append("，");
        }
        String content = "";
        if (nameBuf.length() > 0) {
            nameBuf.delete(nameBuf.length() - 1, nameBuf.length());
            content = nameBuf.toString();
        }
        if (content.length() > 0) {
            final NotificationCompat.Builder builder = NotificationCreator.createFennoraNotification(content);
            Intent home = new Intent();
            // Tapping the notification opens the component from CheckFrontAppUtils, reusing an
            // existing task where the flags allow.
            home.setComponent(CheckFrontAppUtils.getComponentName());
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.setContentIntent(PendingIntentUtil.getActivity(MainApplication.getInstance(), 0, home));
            return builder.build();
        }
        return null;
    }

    /**
     * Each call reposts under the fixed id 555, so the one foreground notification is replaced
     * rather than duplicated.
     */
    public void addNotification(@NonNull NotifyType notifyType) {
        notificationTypes.add(notifyType);
        final Notification notification = createNotification();
        L.d(TAG, "addNotification() type:" + notifyType + ", mNotificationTypes:" + notificationTypes);
        if (notification != null) {
            startForeground(555, notification);
            L.d(TAG, "addNotification() startForeground() notification:" + notification);
        }
    }

    /**
     * Reposts the shortened notification under the same id 555, or stops the service once no type
     * remains.
     */
    public void removeNotification(@NonNull NotifyType notifyType) {
        notificationTypes.remove(notifyType);
        final Notification notification = createNotification();
        L.d(TAG, "removeNotification() type:" + notifyType + ", mNotificationTypes:" + notificationTypes);
        if (notification != null) {
            startForeground(555, notification);
            L.d(TAG, "removeNotification() startForeground() notification:" + notification);
        } else {
            L.d(TAG, "removeNotification() stopSelf");
            stopSelf();
        }
    }


    /**
     * Each orientation entry point maps to a handleForceRotate2 command and posts it to the main
     * thread, where the window manager calls and the handler loop run.
     */
    @Override
    public void DisablePortrait(@NonNull Context context) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            handleForceRotate2(300);
        });
    }

    @Override
    public void DisableLandscape(@NonNull Context context) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            handleForceRotate2(200);
        });
    }

    @Override
    public void EnableLockPortrait(@NonNull Context context) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            handleForceRotate2(60);
        });
    }

    @Override
    public void EnableLockLandscape(@NonNull Context context) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            handleForceRotate2(50);
        });
    }

    @Override
    public void EnableAutoLandscape(@NonNull Context context) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            handleForceRotate2(100);
        });
    }



    /**
     * On a configuration change, tells FloatWindowOnBackgroudManager whether the screen is now
     * portrait; other orientation values leave it unchanged.
     */
    public final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int orientation = TrueMirrorService.this.getResources().getConfiguration().orientation;
            L.e(TAG, "orientation changed:" + orientation);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                FloatWindowOnBackgroudManager.getInstance(context).setmVertical(true);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                FloatWindowOnBackgroudManager.getInstance(context).setmVertical(false);
            }
        }
    };

    public void startChangedReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // Registered with RECEIVER_EXPORTED for system configuration-change broadcasts.
        registerReceiver(mBroadcastReceiver, filter, RECEIVER_EXPORTED);
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, so the exception is caught and
     * logged.
     */
    public void stopChangedReceiver() {
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }
}
