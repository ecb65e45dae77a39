/*
 * Coordinates runtime permission requests by keeping a queue of CheckingPermission objects and one
 * result listener, and shows the request through PermissionRequestActivity and, on the car, a
 * MirrorPermissionLayer. requestPermission hops to the main thread, where
 * checkAndRequestPermissions either rejects the request, refreshes an identical queued one, starts
 * the activity at once, or, while the app is not started, parks the start in the nested lifecycle
 * listener until an activity comes to the front. preRequestPermission copies the queue head into
 * checkingPermission and its phone text, moveToNextPermission drops the head, and
 * onPermissionResult calls the listener once and clears it. reset clears request state; onDestroy
 * also unregisters the listener and drops the singleton.
 */
package net.fennora.sytaren.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.PermissionRequestActivity;
import net.fennora.sytaren.bridge.PermissionBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.permission.CheckingCastScreenPermission;
import net.fennora.sytaren.permission.CheckingPermission;
import net.fennora.sytaren.permission.MirrorPermissionLayer;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;

public class PermissionRequestManager {
    /**
     * getManager uses double-checked locking, which depends on this field being volatile so no
     * thread sees a half-built manager.
     */
    private static volatile PermissionRequestManager instance;
    private final MyActivityStackListener activityStackListener;
    /**
     * Pending permissions, head first; the list object is never replaced, only cleared and
     * refilled, so getCheckingPermissionList hands out the live queue.
     */
    private final ArrayList<CheckingPermission> checkingPermissionList = new ArrayList<>();
    /**
     * Set only by preRequestPermission and cleared by reset; isRequesting treats null as no
     * request in progress.
     */
    private CheckingPermission checkingPermission;
    private String content = "";
    private PermissionCheck.RequestResultListener listener;

    /**
     * Registering here means the singleton starts watching activity starts and resumes as soon as
     * getManager is first called.
     */
    private PermissionRequestManager() {
        activityStackListener = new MyActivityStackListener();
        ActivityStackManager.getInstance().addActivityLifeListener(activityStackListener);
    }

    public static PermissionRequestManager getManager() {
        if (instance == null) {
            synchronized (PermissionRequestManager.class) {
                if (instance == null) {
                    instance = new PermissionRequestManager();
                }
            }
        }
        return instance;
    }

    @Nullable
    public CheckingPermission getCheckingPermission() {
        return checkingPermission;
    }

    @NonNull
    public ArrayList<CheckingPermission> getCheckingPermissionList() {
        return checkingPermissionList;
    }

    public String getContent() {
        return content;
    }

    @Nullable
    public PermissionCheck.RequestResultListener getListener() {
        return listener;
    }

    /**
     * A request counts as in progress when a permission has been taken from the queue and the top
     * activity is not a PermissionRequestActivity with its setting-resume flag set. For example,
     * with checkingPermission set and another screen on top the result is true; with the request
     * activity on top and getSettingResume() true it is false.
     */
    public boolean isRequesting() {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        boolean isPermissionRequestActivity = topActivity instanceof PermissionRequestActivity;
        boolean isSettingResume = isPermissionRequestActivity
                && ((PermissionRequestActivity) topActivity).getSettingResume();
        boolean hasPermissionRequest = !isPermissionRequestActivity || !isSettingResume;
        boolean result = hasPermissionRequest && checkingPermission != null;
        L.d("PermissionRequestManager", "isRequesting: result=" + result
                + " : topActivity=" + topActivity
                + " ,settingResume=" + isSettingResume
                + " ,checkingPermission=" + checkingPermission);
        return result;
    }

    /**
     * Matches when the sizes are equal and every given item is found in the queue by equals, in
     * any order; null never matches. Membership is checked one way only, so [A, A] matches a queue
     * of [A, B].
     */
    public boolean isSamePermission(List<CheckingPermission> permissions) {
        if (permissions == null) {
            return false;
        }
        if (permissions.size() != checkingPermissionList.size()) {
            return false;
        }
        for (CheckingPermission permission : permissions) {
            if (!checkingPermissionList.contains(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * On an empty queue this does nothing. checkingPermission is not changed, so
     * preRequestPermission has to run again to pick up the next item.
     */
    public void moveToNextPermission() {
        if (checkingPermissionList.size() > 0) {
            checkingPermissionList.remove(0);
        }
    }

    /**
     * After this the next getManager call builds a new manager with an empty queue and a newly
     * registered listener.
     */
    public void onDestroy() {
        if (activityStackListener != null) {
            ActivityStackManager.getInstance().removeActivityLifeListener(activityStackListener);
        }
        instance = null;
    }

    /**
     * Besides reporting once, this disarms any deferred show-front callback and forgets the
     * remembered request activity through setShowFrontListener.
     */
    public void onPermissionResult(boolean allow) {
        L.ps("PermissionRequestManager", "onPermissionResult = " + allow);
        if (listener != null) {
            listener.onResult(allow);
            listener = null;
        }
        MyActivityStackListener.setShowFrontListener(activityStackListener, null);
    }

    /**
     * On an empty queue checkingPermission and content keep their previous values and only an
     * error is logged.
     */
    public void preRequestPermission() {
        if (checkingPermissionList.size() > 0) {
            checkingPermission = checkingPermissionList.get(0);
            content = checkingPermission.getContentOnPhone();
        } else {
            L.ps("PermissionRequestManager", "error permissionList size = 0");
        }
    }

    /**
     * thisListener is only logged; the stored listener is cleared whichever listener is passed. A
     * PermissionRequestActivity on top has its resume counter zeroed and is finished only for the
     * easy-connecting setting permission.
     */
    public void removeRequest(PermissionCheck.RequestResultListener thisListener) {
        L.d("PermissionRequestManager", "listener = " + thisListener + "thisListener" + listener);
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity instanceof PermissionRequestActivity) {
            ((PermissionRequestActivity) activity).setResumeTimes(0);
            if (checkingPermission != null && checkingPermission.isEasyConnectingSettingPermission()) {
                activity.finish();
            }
        }
        listener = null;
    }

    /**
     * When no activity remains the check never runs and the listener is never called; the bridge
     * is notified in either case.
     */
    public void requestPermission(List<CheckingPermission> permissions, @Nullable PermissionCheck.RequestResultListener listener) {
        Activity activity = ActivityStackManager.getInstance().getLastRemainActivity();
        if (activity != null) {
            CBThreadPoolExecutor.runOnMainThread(() -> checkAndRequestPermissions(permissions, activity, listener));
        }
        PermissionBridge.getImpl().onReadyRequestPermission();
    }

    /**
     * Outcomes are tried in order: a permission layer already on top, or the Bluetooth cover
     * showing, fails the request with false; an identical queued request is refreshed; otherwise
     * the request activity starts now if the app is started, or is deferred until an activity
     * comes to the front.
     */
    private void checkAndRequestPermissions(List<CheckingPermission> permissions, Activity activity, PermissionCheck.RequestResultListener listener) {
        boolean showPermissionOnCar = showPermissionOnCar();
        // True only when every scanned non-cast permission is granted and the cast-screen item
        // already has projection permission; it then keeps the request off the on-car branch.
        boolean hasOnlyGrantCastScreen = false;
        boolean othersGranted = true;
        CheckingCastScreenPermission permission = null;
        // Cast-screen items are remembered but not checked here; one that comes after the first
        // non-granted item is never seen, because the loop stops there.
        for (CheckingPermission cur : permissions) {
            if (cur instanceof CheckingCastScreenPermission) {
                permission = (CheckingCastScreenPermission) cur;
                continue;
            }
            if (cur.checkPermission() == CheckingPermission.PermissionState.STATE_GRANT) {
                continue;
            }
            othersGranted = false;
            break;
        }
        // only the cast screen permission is left to check
        if (othersGranted && permission != null) {
            hasOnlyGrantCastScreen = permission.hasProjectionPermission();
        }
        boolean appStart = ActivityStackManager.getInstance().isAppStarted();
        L.d("PermissionRequestManager", "checkFennoRaPermissions: showPermissionOnCar = " + showPermissionOnCar()
                + ", hasOnlyGrantCastScreen = " + hasOnlyGrantCastScreen + ", activity = " +
                activity + ",isAppStart = " + appStart + ", permissions = " + permissions);

        // Nothing is queued in either rejection branch; the caller's listener is answered false at
        // once.
        if (LayerManager.get().getTop() instanceof MirrorPermissionLayer) {
            L.ps("PermissionRequestManager", "error requestPermission when already requesting");
            if (listener != null) {
                listener.onResult(false);
            }
        } else if (BluetoothAutoLinkHelper.getInstance().isBluetoothCoverShowing()) {
            L.ps("PermissionRequestManager", "error requestPermission when show bluetooth");
            if (listener != null) {
                listener.onResult(false);
            }
        } else if (isSamePermission(permissions)) {
            // The queue and listener are replaced but no activity is started; the layer is added
            // again only while the request is shown on the car.
            checkingPermissionList.clear();
            checkingPermissionList.addAll(permissions);
            this.listener = listener;
            if (showPermissionOnCar) {
                MirrorPermissionLayer permissionLayer = new MirrorPermissionLayer();
                permissionLayer.initData(permissions);
                LayerManager.get().add(permissionLayer);
            }
            L.d("PermissionRequestManager", "skip when permissions same");
        } else if (showPermissionOnCar() && !hasOnlyGrantCastScreen) {
            // App not started: a new layer is wrapped in a BackgroundOnShowFrontListener and
            // armed, and is added now only if the value read at the top of this method says the
            // request is shown on the car.
            if (!appStart) {
                MirrorPermissionLayer permissionLayer = new MirrorPermissionLayer();
                BackgroundOnShowFrontListener showFrontListener = new BackgroundOnShowFrontListener(permissionLayer, permissions, listener);
                MyActivityStackListener.setShowFrontListener(activityStackListener, showFrontListener);
                if (showPermissionOnCar) {
                    permissionLayer.initData(permissions);
                    LayerManager.get().add(permissionLayer);
                }
            } else {
                MyActivityStackListener.setShowFrontListener(activityStackListener, null);
                checkingPermissionList.clear();
                checkingPermissionList.addAll(permissions);
                this.listener = listener;
                PermissionRequestManager.startRequestActivity(this, activity, true);
            }
        } else {
            if (!appStart) {
                // The queue and listener keep the previous request until an activity comes to the
                // front and queueAndStart runs.
                MyActivityStackListener.setShowFrontListener(activityStackListener, () -> queueAndStart(permissions, listener, activity));
                L.d("PermissionRequestManager", "App background");
            } else {
                MyActivityStackListener.setShowFrontListener(activityStackListener, null);
                checkingPermissionList.clear();
                checkingPermissionList.addAll(permissions);
                this.listener = listener;
                PermissionRequestManager.startRequestActivity(this, activity, true);
            }
        }
    }

    /**
     * Deferred callback for the phone path, so the queue and listener are set only at the moment
     * the activity is started.
     */
    private void queueAndStart(List<CheckingPermission> permissions, PermissionCheck.RequestResultListener listener, Activity activity) {
        checkingPermissionList.clear();
        checkingPermissionList.addAll(permissions);
        this.listener = listener;
        PermissionRequestManager.startRequestActivity(this, activity, true);
    }

    private static void startRequestActivity(PermissionRequestManager manager, Activity activity, boolean isShowOnCar) {
        manager.startPermissionActivity(activity, isShowOnCar);
    }

    /**
     * Wakes the screen first for a BaseActivity, notifies the bridge (a second time when reached
     * through requestPermission), then starts PermissionRequestActivity from the given activity.
     */
    private void startPermissionActivity(Activity activity, boolean showOnCar) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).lightScreenAndDarkLater();
        }
        PermissionBridge.getImpl().onReadyRequestPermission();
        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        // Foreground paths pass true; BackgroundOnShowFrontListener passes false.
        intent.putExtra("PermissionRequestActivity", showOnCar);
        activity.startActivity(intent);
    }

    /**
     * Lets the nested BackgroundOnShowFrontListener set the request; the queue is replaced, not
     * appended to.
     */
    private static void setPendingRequest(PermissionRequestManager manager, List<CheckingPermission> permissions, PermissionCheck.RequestResultListener listener) {
        manager.checkingPermissionList.clear();
        manager.checkingPermissionList.addAll(permissions);
        manager.listener = listener;
    }

    private static MyActivityStackListener getActivityStackListener(PermissionRequestManager manager) {
        return manager.activityStackListener;
    }

    /**
     * Only a MirrorPermissionLayer on top is popped; other layers stay. The lifecycle listener and
     * its deferred callback are not touched.
     */
    public void reset() {
        listener = null;
        // After reset getContent returns null, not the empty string set at construction.
        content = null;
        checkingPermission = null;
        checkingPermissionList.clear();
        if (LayerManager.get().getTop() instanceof MirrorPermissionLayer) {
            LayerManager.get().pop();
        }
    }

    public void resetListener() {
        listener = null;
    }

    public void resetRequestPermission() {
        activityStackListener.reset();
    }

    /**
     * All three must hold: projection data is arriving and the car link is both connecting and in
     * cover mode.
     */
    public boolean showPermissionOnCar() {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        return MediaProjectService.isDataReceiving() && pxcForCar.isConnecting() && pxcForCar.isCoverMode();
    }

    public interface OnShowFrontListener {
        void showFront();
    }

    /**
     * Runs a deferred request once an activity is in front and closes a request activity left
     * behind another screen.
     */
    public static class MyActivityStackListener extends ActivityStackManager.OnActivityLifeListener {
        /**
         * Set when a delayed notify is posted and cleared only by setShowFrontListener or reset,
         * so after one notify later resumes post nothing until re-armed.
         */
        private boolean showScheduled = false;

        private OnShowFrontListener showFrontListener;
        private PermissionRequestActivity requestActivity;

        /**
         * Finishes the remembered request activity when, 300 ms after another activity started,
         * the app is started, a request is still in progress and the request activity is not on
         * top.
         */
        private final Runnable skipRequestCheck = new Runnable() {
            @Override
            public void run() {
                boolean isRequesting = PermissionRequestManager.getManager().isRequesting();
                boolean inPermissionRequestActivity = ActivityStackManager.getInstance().getTopActivity() instanceof PermissionRequestActivity;
                if (ActivityStackManager.getInstance().isAppStarted() && isRequesting &&
                        MyActivityStackListener.this.requestActivity != null && !inPermissionRequestActivity) {
                    MyActivityStackListener.this.requestActivity.finish();
                    L.e("PermissionRequestManager", "skip request permission when permission background");
                }
            }
        };

        /**
         * Replaces the deferred callback (null disarms it), allows a new delayed notify, and
         * forgets the remembered request activity.
         */
        public static void setShowFrontListener(MyActivityStackListener activityStackListener, OnShowFrontListener permissionRequester) {
            L.d("PermissionRequestManager", "init");
            activityStackListener.showFrontListener = permissionRequester;
            activityStackListener.showScheduled = false;
            activityStackListener.requestActivity = null;
        }

        public static PermissionRequestActivity getRequestActivity(MyActivityStackListener activityStackListener) {
            return activityStackListener.requestActivity;
        }

        /**
         * If the callback was disarmed during the one-second delay, nothing runs.
         */
        private void notifyShowFront() {
            L.d("PermissionRequestManager", "firstFront showFrontListener = " + showFrontListener);
            if (showFrontListener != null) {
                showFrontListener.showFront();
                showFrontListener = null;
            }
        }

        /**
         * Example: after setShowFrontListener(listener, cb), two resumes 200 ms apart post a
         * single notify, so cb runs once about 1000 ms after the first resume.
         */
        private void scheduleShowFront() {
            L.d("PermissionRequestManager", "showPermissionWhenFront: " + showScheduled);
            if (!showScheduled) {
                showScheduled = true;
                CBThreadPoolExecutor.runOnMainThread(this::notifyShowFront, 1000L);
            }
        }

        @Override
        public void onActivityResume(Activity activity) {
            scheduleShowFront();
        }

        /**
         * A PermissionRequestActivity start is remembered and cancels any pending check; any other
         * start while one is remembered reposts the check, so only the last start within 300 ms
         * triggers it.
         */
        @Override
        public void onActivityStart(Activity activity) {
            scheduleShowFront();
            if (activity instanceof PermissionRequestActivity) {
                requestActivity = (PermissionRequestActivity) activity;
                CBThreadPoolExecutor.removeOnMainDelayRunnable(skipRequestCheck);
            } else if (requestActivity != null) {
                CBThreadPoolExecutor.removeOnMainDelayRunnable(skipRequestCheck);
                CBThreadPoolExecutor.runOnMainThread(skipRequestCheck, 300L);
            }
        }

        /**
         * Keeps the deferred callback, so a later start or resume can still run it.
         */
        public void reset() {
            L.d("PermissionRequestManager", "reset");
            showScheduled = false;
            requestActivity = null;
        }
    }

    /**
     * Deferred callback for the on-car background case: once an activity is in front it marks the
     * layer and starts the request activity with the flag false.
     */
    public static class BackgroundOnShowFrontListener implements OnShowFrontListener {
        /**
         * Weak, so a layer dropped meanwhile can be collected; a collected layer makes showFront
         * give up.
         */
        private final WeakReference<MirrorPermissionLayer> permissionLayerRef;
        private final List<CheckingPermission> permissions;
        private final PermissionCheck.RequestResultListener listener;

        public BackgroundOnShowFrontListener(MirrorPermissionLayer permissionLayer, List<CheckingPermission> permissions,
                                             @Nullable PermissionCheck.RequestResultListener listener) {
            permissionLayerRef = new WeakReference<>(permissionLayer);
            this.permissions = permissions;
            this.listener = listener;
        }

        @Override
        public void showFront() {
            PermissionRequestManager manager = PermissionRequestManager.getManager();
            MirrorPermissionLayer permissionLayer = permissionLayerRef.get();
            Activity activity = ActivityStackManager.getInstance().getLastRemainActivity();
            // Either early return drops the request without calling the listener; notifyShowFront
            // has already cleared this callback, so it never retries.
            if (permissionLayer == null) {
                L.e("PermissionRequestManager", "showFront layer null");
                return;
            }
            if (activity == null) {
                L.e("PermissionRequestManager", "showFront activity null");
                return;
            }
            // firstFont goes to the held layer whenever any MirrorPermissionLayer is on top, which
            // need not be the held one.
            if (manager.showPermissionOnCar()) {
                if (LayerManager.get().getTop() instanceof MirrorPermissionLayer) {
                    permissionLayer.firstFont();
                }
            }
            // Disarming first means a later start or resume cannot run this callback again.
            MyActivityStackListener.setShowFrontListener(PermissionRequestManager.getActivityStackListener(manager), null);
            setPendingRequest(manager, permissions, listener);
            startRequestActivity(manager, activity, false);
        }
    }
}
