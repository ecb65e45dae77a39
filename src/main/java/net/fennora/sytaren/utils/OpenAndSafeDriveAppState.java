/*
 * Coordinates opening the app while a car connection exists. It shows a safe-driving dialog when
 * needed, checks overlay, screen-capture ("true mirror") and bluetooth-cover conditions, and then
 * runs the sure or deny callbacks of a DialogTips request. The usual path is openSafe →
 * showCustomDialog → (dialog onSure) → showDangerousPermission2. From there it either runs the
 * sure callback or goes to openAppByCar → showMirrorOperateOnPhoneWhenReady → PermissionCheck. The
 * shared state is the singleton's dialogTips (the request in flight), pendingRunnables (work held
 * until the car-side connection completes, later dropped by DelayClear) and the safe-drive flags.
 * onActivityResult, the EventBus Pair event and bluetooth onConnected re-enter this flow from
 * outside.
 */
package net.fennora.sytaren.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.RunnableWithName;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.bluetoothpair.AutoPairCover;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.MirrorSafeDriveDialog;
import net.fennora.sytaren.common.view.SafeDriverDialogInterface;
import net.fennora.sytaren.permission.CheckingPermissionEntityUtils;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements the auto-pair listener so that a request parked behind the bluetooth pairing cover
 * can resume in onConnected.
 */
public class OpenAndSafeDriveAppState implements BluetoothAutoLinkHelper.OnAutoPairConnectListener{

    /**
     * Open sources are compared with tips.getOpenSource() and passed as the page to openAppByCar;
     * within this class only WRC_CLICK, COVER_CLICK and MIRROR_APP_MANAGER_CLICK change behaviour.
     */
    public static final int OPEN_APP_FROM_HOME_CLICK = 1;

    public static final int OPEN_APP_FROM_OPEN_VOICE = 2;

    public static final int OPEN_APP_FROM_MAP_NAVI_CLICK = 3;

    public static final int OPEN_APP_FROM_NAVI_NAVI_VOCE = 4;

    public static final int OPEN_APP_FROM_WRC_CLICK = 5;

    public static final int OPEN_APP_FROM_COVER_CLICK = 6;

    public static final int OPEN_MIRROR_APP_MANAGER_CLICK = 7;

    public static final int CHANGE_LANDSCAPE = 0;

    /**
     * The request in flight. openSafe, showDangerousPermission2 and showCustomDialog replace it,
     * the Pair event swaps in a fresh one, and the permission-check callback sets it to null.
     * Every reader therefore null-checks it.
     */
    private DialogTips dialogTips = new DialogTips();


    private static OpenAndSafeDriveAppState instance;

    /**
     * Work deferred while the car side is still connecting. Access is synchronized on the list
     * itself.
     */
    private final List<Runnable> pendingRunnables = new ArrayList<>();

    /**
     * Used only to delay the resumed dialog in onConnected.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * In-process flag; isSafeDriveShowed combines it with the persisted "safe_driver" preference.
     */
    private boolean safeDriveShown = false;
    /**
     * Set when showCustomDialog defers to the bluetooth pairing cover; exposed through
     * isRequestBlueTooth.
     */
    private boolean requestBlueTooth = false;
    /**
     * A single instance, so that executeDelay and removeExecuteDelay act on the same scheduled
     * task.
     */
    private final DelayClear delayClear = new DelayClear();

    /**
     * Asks the activity for media projection permission. On success it runs tips.sureRunnable;
     * otherwise it backs out of the operate-on-phone layer.
     */
    public static class RequestTrueMirrorRunnable extends RunnableWithName{

        @NonNull
        private final Activity activity;
        @NonNull
        private final DialogTips tips;

        public RequestTrueMirrorRunnable(@NonNull Activity activity, @NonNull DialogTips tips) {
            super("RequestTrueMirrorRunnable");
            this.activity = activity;
            this.tips = tips;
        }

        @Override
        public void run() {
            final OpenAndSafeDriveAppState appState = getInstance();
            if (appState == null) {
                L.e(TAG, "appState == null");
                return;
            }
                // When the 8 bit of getShowOperateOnPhone is set, the operate-on-phone prompt is
                // opened first, with the WRC source.
                if ((tips.getShowOperateOnPhone() & 8) == 8) {
                    appState.openAppByCar(OPEN_APP_FROM_WRC_CLICK);
                }
                // Wakes the screen before the system capture prompt appears.
                if(activity instanceof BaseActivity){
                    ((BaseActivity) activity).lightScreenAndDarkLater();
                }
                if(activity instanceof BaseActivity){
                    ((BaseActivity) activity).requestMediaProjection((result, code) -> onProjectionResult(appState, result, code));
                }
        }

        /**
         * RESULT_OK posts the sure callback to the main thread. Any other code calls openAppByCar
         * with page -1, which matches no OPEN_ constant, and pops the top layer, but only while a
         * layer tagged "MirrorOperateOnPhone" exists.
         */
        private void onProjectionResult(OpenAndSafeDriveAppState appState, final MediaProjection result, final int code) {
            final String TAG = "OpenAndSafeDriveAppState";
            L.d(TAG, "startMediaProjectionService result :" + result +" code:" +code);
            if (Activity.RESULT_OK == code) {
                CBThreadPoolExecutor.runOnMainThread(tips.sureRunnable);
            } else {
                if(LayerManager.get().findLayerByTag("MirrorOperateOnPhone") != null) {
                    appState.openAppByCar(-1);
                    LayerManager.get().pop();
                }
            }
        }
    }

    /**
     * Runs the sure callback directly when the car uses the virtual-map channel or true mirror is
     * already usable. Otherwise it requests projection through RequestTrueMirrorRunnable, and any
     * exception is routed to denyRunnable on the main thread.
     */
    private void requestTrueMirror(boolean can, BaseActivity activity){
        if(!can){
            if(dialogTips.denyRunnable != null){
                dialogTips.denyRunnable.run();
            }
        }
        // Snapshot of the request, so a later replacement of dialogTips does not change which
        // callbacks this call runs.
        final DialogTips requestTips = dialogTips;
        try {
            PXCService pxcService = PXCService.getInstance(activity);
            PXCForCar pxcForCar = pxcService.getPXCForCar();
            L.d(TAG, "requestTrueMirror, isVirtualMapChannel = " + pxcForCar.isVirtualMap() + ", canUseTrueMirror =" + MediaProjectService.getInstance().canUseTrueMirror());
            if (pxcForCar.isVirtualMap() || MediaProjectService.getInstance().canUseTrueMirror()) {
                CBThreadPoolExecutor.runOnMainThread(requestTips.sureRunnable);
            }else{
                final Runnable runnable = new RequestTrueMirrorRunnable(activity, requestTips);
                // Example: connecting=true, projection not connected, DA product and
                // isSwitchFront=true brings the car side to the front and defers the request until
                // the connection finishes. If any one of these is false, the request runs at once.
                boolean needSwitch = pxcForCar.isConnecting() && !MediaProjectService.getInstance().isProjectionConnected() && pxcForCar.isDAProduct()&& requestTips.isSwitchFront();
                if(needSwitch){
                    pxcForCar.switchEc2Front(" requestTrueMirror: needSwitchFront ");
                    runOnEasyConnect(runnable);
                }else{
                    runnable.run();
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
            CBThreadPoolExecutor.runOnMainThread(requestTips.denyRunnable);
        }
    }

    private static final String TAG = "OpenAndSafeDriveAppState";

    /**
     * Only request code 10006 is handled, and the overlay check is read right after returning from
     * settings. With projection connected, only a virtual-map car continues to requestTrueMirror.
     * Otherwise denyRunnable runs first when overlay is missing, and sureRunnable runs whenever it
     * is set.
     */
    public void onActivityResult(@NonNull final BaseActivity activity,final int requestCode, int resultCode, Intent data) {
        if (requestCode == 10006) {
            final boolean can = ChangeOrientationHandle.checkDrawOverlay(activity);
            final Runnable runnable;
            // dialogTips may already be null after a finished permission check; in that case the
            // result is ignored.
            if (dialogTips != null) {
                if(MediaProjectService.getInstance().isProjectionConnected()){
                    final PXCService pxcService = PXCService.getInstance(activity);
                    if(pxcService.getPXCForCar().isVirtualMap()){
                        runnable = () -> requestTrueMirror(can, activity);
                    }else{
                        //不是虚拟车机,直接不处理
                        return;
                    }
                }else{
                    runnable = () ->{
                        if(!can){
                            if(dialogTips.denyRunnable != null){
                                dialogTips.denyRunnable.run();
                            }
                        }
                        if(dialogTips.sureRunnable != null) {
                            dialogTips.sureRunnable.run();
                        }
                    };
                }

                CBThreadPoolExecutor.runOnMainThread(runnable);
            }
        }
    }

    // Permission request finished: (-1, true) pair
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Pair pair) {
        // Handles one completion per registration, because the handler unregisters itself on the
        // first matching pair.
        L.d(TAG, "onEventMainThread() pair:" + pair);
        if (pair == null) {
            return;
        }
        Object first = pair.first;
        // Any pair other than Integer -1 with Boolean true is ignored.
        if (first instanceof Integer && pair.second instanceof Boolean && (Integer) first == -1 && (Boolean) pair.second) {
            final DialogTips requestTips = dialogTips;
            if (requestTips != null) {
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                // A fresh DialogTips is stored before the delayed work runs, so that work acts
                // only on the snapshot requestTips.
                dialogTips = new DialogTips();
                // After 60 on the main thread, deny runs when landscape is required but overlay is
                // missing. Sure then runs only if a BaseActivity is on top and true mirror is
                // usable; otherwise nothing more happens.
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    boolean checkDrawOverlay = ChangeOrientationHandle.checkDrawOverlay(MainApplication.getInstance());
                    L.d(TAG, "requestPermission = " + requestTips + ", checkDrawOverlay = " + checkDrawOverlay);
                    if (requestTips.isShowLandScape() && !checkDrawOverlay && requestTips.isLand()) {
                        if (requestTips.denyRunnable != null) {
                            requestTips.denyRunnable.run();
                        }
                    }
                    if (ActivityStackManager.getInstance().getTopActivity() instanceof BaseActivity) {
                        L.d(TAG, "onEventMainThread canUseTrueMirror = " + MediaProjectService.getInstance().canUseTrueMirror());
                        if (MediaProjectService.getInstance().canUseTrueMirror()) {
                            if (requestTips.sureRunnable != null) {
                                requestTips.sureRunnable.run();
                            }
                            return;
                        }
                        L.d(TAG, "cancel canUseTrueMirror");
                    } else {
                        L.d(TAG, "activity null");
                    }
                }, 60L);
            }
        }
    }

    /**
     * The dialog most recently created or reused by showCustomDialog; returned by getDialog.
     */
    private SafeDriverDialogInterface safeDriverDialog;

    /**
     * Registered when no BaseActivity is in front. Once one starts, it re-enters
     * showMirrorOperateOnPhoneWhenReady after 500 with the saved page.
     */
    public static class ActivityLifeImpl extends ActivityStackManager.OnActivityLifeListener{
        private final int page;

        public ActivityLifeImpl(int page) {
            this.page = page;
        }

        @Override
        public void onActivityStart(Activity activity) {
            if (activity instanceof BaseActivity) {
                CBThreadPoolExecutor.runOnMainThread(()-> getInstance().showMirrorOperateOnPhoneWhenReady(activity, page), 500);
            }
        }

        @Override
        public boolean removeWhenCallback(String method) {
            if("start".equals(method))
                return true;
            return super.removeWhenCallback(method);
        }
    }

    /**
     * Looks for a BaseActivity on the stack top, then among the current front activities. If
     * neither is one, it registers ActivityLifeImpl and brings the app to front, so the flow
     * resumes when an activity starts.
     */
    private void openAppByCar(int page){
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if(!(activity instanceof BaseActivity)){
            Activity current = CheckFrontAppUtils.getCurrentActivity();
            if(!(current instanceof BaseActivity)){
                L.e(TAG, String.format("openAppByCar topActivity:%s not BaseActivity", activity));
                ActivityStackManager.getInstance().addActivityLifeListener(new ActivityLifeImpl(page));
                CheckFrontAppUtils.moveToFront(MainApplication.getInstance());
                return;
            }
            activity = current;
        }
        showMirrorOperateOnPhoneWhenReady(activity, page);
    }

    /**
     * Dismisses only while a layer tagged "MirrorOperateOnPhone" is present.
     */
    public void dismissOperateOnPhone(BaseActivity activity, boolean isSetClickable){
        if(LayerManager.get().findLayerByTag("MirrorOperateOnPhone")!= null){
            activity.dismissOperateOnPhone(isSetClickable);
        }
    }

    // Checks the EasyConnect permissions, switching the car side to front first when needed
    private void showMirrorOperateOnPhoneWhenReady(@NonNull final Activity activity, int page){
        // Without any connection nothing happens, and dialogTips stays as it was.
        if(!isConnecting(activity))return;
        L.d(TAG, "showMirrorOperateOnPhoneWhenReady() ->>> page:" + page);
        // Runs the permission check for the current request. Success runs sure. Failure sends the
        // presentation to shortcut page -1 and runs deny. Either way dialogTips is then cleared,
        // which ends the request.
        final Runnable runnable = ()->{
            if(dialogTips != null){
                PermissionCheck.checkFennoRaPermissions(dialogTips, (isRequestOk) -> {
                    L.d(TAG, "showMirrorOperateOnPhoneWhenReady() ->>> isRequestOk:" + isRequestOk);
                    if (isRequestOk) {
                        if (dialogTips != null && dialogTips.sureRunnable != null) dialogTips.sureRunnable.run();
                    } else {
                        if(dialogTips != null && dialogTips.denyRunnable != null){
                            MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();
                            L.d(TAG, "presentation = " + presentation);
                            if (presentation != null) {
                                presentation.shortCutStartSpecialFragment(-1);
                            }
                            dialogTips.denyRunnable.run();
                        }
                    }
                    dialogTips = null;
                });
            }
        };
        // The check is deferred until the car side is ready only when there are permissions left
        // to check on a DA product. If no presentation exists yet, launch page 101 is set first.
        if (!CheckingPermissionEntityUtils.getCheckingPermissionsFromDialogTips(activity, dialogTips).isEmpty()
                && PXCService.getInstance(activity).getPXCForCar().isDAProduct()) {
            if ((ActivityBridge.getImpl().getPresentation() == null)) {
                MirrorBasePresentation.setLaunchLayerPage(101);
            }
            runOnEasyConnect(runnable);
        }else{
            runnable.run();
        }
    }

    /**
     * No work on resume.
     */
    public void onResume(@NonNull BaseActivity activity) {}

    /**
     * Created lazily on the first call under the class lock, so getInstance never returns null.
     */
    public static OpenAndSafeDriveAppState getInstance() {
        if (instance == null) {
            synchronized (OpenAndSafeDriveAppState.class) {
                if (instance == null) {
                    instance = new OpenAndSafeDriveAppState();
                }
            }
        }
        return instance;
    }

    /**
     * Source-only marker annotation with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenAction{}

    /**
     * Delay given to executeDelay before DelayClear drops runnables still waiting for the car
     * side.
     */
    public static final int CLEAR_RUNNABLE_TIME_WHEN_SWITCH_EC = 10000;

    /**
     * Defaults to switching the car side to the front.
     */
    public void runOnEasyConnect(final Runnable runnable){
        runOnEasyConnect(runnable, true);
    }

    /**
     * Null runnables are ignored. Projection connected: optionally switch to front and run now. Ni
     * product: run now. Connecting: queue, optionally switch, and schedule DelayClear. Otherwise:
     * run now. Runnables execute on the caller's thread while the list lock is held.
     */
    public void runOnEasyConnect(final Runnable runnable, boolean needSwitched){
        synchronized (pendingRunnables){
            if(runnable != null){
                PXCService pxcService = PXCService.getInstance(MainApplication.getInstance());
                final PXCForCar pxcForCar = pxcService.getPXCForCar();
                if(MediaProjectService.getInstance().isProjectionConnected()){
                    L.d(TAG, "runOnEasyConnect ec isConnected");
                    if(needSwitched){
                        pxcForCar.switchEc2Front(" runOnEasyConnect ec is not sure foreground ");
                    }
                    runnable.run();
                }else if(pxcForCar.isNiProduct()){
                    runnable.run();
                }else if(pxcForCar.isConnecting()){
                    L.d(TAG, "runOnEasyConnect ec isConnecting ");
                    // The same runnable object is queued only once, even across repeated calls.
                    if (!pendingRunnables.contains(runnable)) {
                        pendingRunnables.add(runnable);
                    }
                    if(needSwitched){
                        pxcForCar.switchEc2Front(" runOnEasyConnect ec isConnecting ");
                    }
                    CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(delayClear, CLEAR_RUNNABLE_TIME_WHEN_SWITCH_EC);
                }else{
                    runnable.run();
                    L.d(TAG, "runOnEasyConnect ec is not connect ");
                }
            }
        }
    }

    /**
     * On success only the first queued runnable runs, because the loop breaks after one; the rest
     * are discarded, and the pending DelayClear is cancelled. On failure this object stops
     * listening to bluetooth auto-link events.
     */
    public void onEasyConnect(boolean isSucceed){
        if (isSucceed) {
            synchronized (pendingRunnables) {
                Iterator<Runnable> runnables = pendingRunnables.iterator();
                while (runnables.hasNext()) {
                    Runnable pending = runnables.next();
                    if (pending != null) {
                        pending.run();
                    }
                    break;
                }
                pendingRunnables.clear();
                CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(delayClear);
            }
        }else{
            BluetoothAutoLinkHelper.getInstance().removeListener(this);
        }
    }

    /**
     * Drops deferred work after the timeout, so it cannot fire on a much later connection.
     */
    public static class DelayClear implements Runnable{
        private DelayClear() {
        }

        @Override
        public void run() {
            final OpenAndSafeDriveAppState instance = getInstance();
            if(instance == null)return;
            if(!instance.pendingRunnables.isEmpty()){
                synchronized (instance.pendingRunnables){
                    L.e(TAG, "DelayClear size = " + instance.pendingRunnables.size());
                    instance.pendingRunnables.clear();
                }
            }

        }
    }

    /**
     * True if split mirror is supported, the persisted "safe_driver" preference is true, or the
     * dialog was marked shown in this process.
     */
    public boolean isSafeDriveShowed() {
        return SplitMirrorManager.getInstance().supportSplitMirror() || SpUtil.getBoolean(MainApplication.getInstance(), "safe_driver", false) || safeDriveShown;
    }

    /**
     * 当前是否为需要车机操作的页面显示中
     * @param activity 当前屏幕正在显示的activity
     */
    public boolean isTopCoverShowOperate(Activity activity){
        return activity instanceof BaseActivity && ((BaseActivity) activity).isRequestingMediaProjection();
    }

    /**
     * Entry point. If the top activity is currently requesting media projection, the request is
     * stored and the operate-on-phone prompt opens with the cover source; otherwise it continues
     * to showCustomDialog. A null activity is never treated as requesting.
     */
    public void openSafe(@Nullable Activity activity, @NonNull DialogTips tips ) {
        L.d(TAG, "dialogTips = " + tips +",checkDrawOverlay = " + ChangeOrientationHandle.checkDrawOverlay(activity) +",isStandardType = " +(activity instanceof BaseActivity?((BaseActivity) activity).isStandardType():"not baseActivity"));
        if (isTopCoverShowOperate(activity)) {
            dialogTips = tips;
            openAppByCar(OPEN_APP_FROM_COVER_CLICK);
            return;
        }else{
            L.d(TAG, "openSafe()>>>>> !isTopCoverShowOperate(mContext)");
        }
        showCustomDialog(activity, tips);
    }

    /**
     * Without a connection, or when opened from the mirror app manager, sure runs at once.
     * Otherwise overlay, then true mirror (only when isShowToMirror), then the bluetooth cover are
     * checked in order. The first failure logs and routes to openAppByCar with this request
     * stored.
     */
    private void showDangerousPermission2(@NonNull Activity activity, @NonNull DialogTips tips){

        if (!isConnecting(activity)) {
            if(tips.sureRunnable != null) {
                tips.sureRunnable.run();
            }
            return;
        }


        if (tips.getOpenSource() == OPEN_MIRROR_APP_MANAGER_CLICK) {
            if(tips.sureRunnable!=null){
                L.d(TAG, "showDangerousPermission() dialogTips.getOpenSource() == OpenAndSafeDriveAppState.OPEN_MIRROR_APP_MANAGER_CLICK");
                tips.sureRunnable.run();
            }
            return;
        }


        PXCService pxcService = PXCService.getInstance(activity);
        PXCForCar pxcForCar = pxcService.getPXCForCar();
        boolean canOpera = false;
        if(!ChangeOrientationHandle.checkDrawOverlay(activity)){
            L.d(TAG, "isDangerousPermissionSuccess checkDrawOverlay = false");
        }else if(!MediaProjectService.getInstance().canUseTrueMirror() && tips.isShowToMirror()){
            L.d(TAG, "isDangerousPermissionSuccess canUseTrueMirror = false");
        }else if (!BluetoothAutoLinkHelper.getInstance().isShowBluetoothCover()) {
            canOpera = true;
        }else{
            L.d(TAG, "isDangerousPermissionSuccess isShowBluetoothCover ");
        }

        // When every check passes but the top is not a BaseActivity and isOpenApp is set, a
        // one-shot listener waits for a BaseActivity start. It then wakes the screen and runs sure
        // after 500. Otherwise sure is posted directly.
        if(canOpera){

            final Activity current = ActivityStackManager.getInstance().getTopActivity();
            if(!(current instanceof BaseActivity) && tips.isOpenApp()){
                L.e(TAG, String.format("showDangerousPermission topActivity:%s not BaseActivity", current));
                ActivityStackManager.getInstance().addActivityLifeListener(new ActivityStackManager.OnActivityLifeListener(){
                    @Override
                    public void onActivityStart(Activity activity) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).lightScreenAndDarkLater();
                            if(tips.sureRunnable!=null){
                                CBThreadPoolExecutor.runOnMainThread(tips.sureRunnable, 500);
                            }
                        }
                    }

                    @Override
                    public boolean removeWhenCallback(String method) {
                        if("start".equals(method))
                            return true;
                        return super.removeWhenCallback(method);
                    }
                });
                CheckFrontAppUtils.moveToFront(MainApplication.getInstance());
            }else{
                if(tips.sureRunnable!=null){
                    CBThreadPoolExecutor.runOnMainThread(tips.sureRunnable);
                }
            }
        }else{
            dialogTips = tips;
            openAppByCar(OPEN_APP_FROM_COVER_CLICK);
        }
    }

    /**
     * The in-memory flag becomes true for either argument, while the preference stores the
     * argument. After any call, isSafeDriveShowed is true for the rest of the process.
     */
    public void setSafeDriveShowed(boolean isShowed) {
        safeDriveShown = true;
        SpUtil.put(MainApplication.getInstance(), "safe_driver", isShowed);
    }

    public SafeDriverDialogInterface getDialog(){
        return safeDriverDialog;
    }

    /**
     * If the pairing cover is on top, the request is parked and resumes in onConnected. If the
     * safe-drive dialog was already shown, the car is in mirror mode, or the tips skip the dialog,
     * it goes straight to the permission stage. Otherwise the old dialog is dismissed and a new
     * one is shown 100 later.
     */
    private void showCustomDialog(@NotNull final Activity activity, @NonNull DialogTips tips) {
        if(activity instanceof BaseActivity && (((BaseActivity) activity).getCoverRoot().getTopView() instanceof AutoPairCover)){
            BluetoothAutoLinkHelper.getInstance().addConnectListener(this);
            this.dialogTips =  tips;
            requestBlueTooth = true;
            return;
        }
        if (!isSafeDriveShowed()) {
            if (PXCService.getInstance(activity).getPXCForCar().isMirrorMode()) {
                showDangerousPermission2(activity, tips);
                return;
            }
            if(!tips.isShowSafeDrive()) {
                showDangerousPermission2(activity, tips);
                return;
            }
            if (safeDriverDialog != null && safeDriverDialog.isShowing()) {
                safeDriverDialog.dismiss();
            }
            // The cover source builds a phone dialog; other sources reuse a showing dialog or
            // create one. When no dialog could be made, the flow goes straight to the permission
            // stage.
            final Runnable show = ()->{
                if (tips.getOpenSource() == OPEN_APP_FROM_COVER_CLICK) {
                    MirrorSafeDriveDialog dialog = DialogFactory.createPhoneDialog(MirrorSafeDriveDialog.class);
                    if (dialog != null) {
                        dialog.show();
                        safeDriverDialog = dialog;
                    } else {
                        safeDriverDialog = null;
                    }
                } else {
                    final MirrorSafeDriveDialog dialog = MirrorSafeDriveDialog.getShowing();
                    if(dialog == null || !dialog.isShowing()){
                        safeDriverDialog = DialogFactory.createDialog(MirrorSafeDriveDialog.class);
                    }else{
                        safeDriverDialog = dialog;
                    }
                    L.d(TAG, "dialog = " + safeDriverDialog);
                }
                if (safeDriverDialog!=null) {
                    safeDriverDialog.setActionListener(new SafeDriverDialogInterface.OnDialogActionListener() {
                        @Override
                        public void onCancel() {
                            if(safeDriverDialog != null)
                                safeDriverDialog.dismiss();
                        }

                        @Override
                        public void onDismiss(boolean isUserAction) {
                            if (isUserAction) {
                                if (safeDriverDialog instanceof MirrorSafeDriveDialog) {
                                    PXCForCar pxcForCar = PXCService.getInstance(activity).getPXCForCar();
                                    if (pxcForCar.isDAProduct() && pxcForCar.isConnecting()) {
                                        if (LayerManager.get().getLayerCount() == 0) {
                                            PXCService.getInstance(activity).getPXCForCar().switchEc2Background("OpenAndSafeDriveAppState -onDismiss ");
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onSure() {
                            if(safeDriverDialog != null)
                                safeDriverDialog.dismiss();
                            showDangerousPermission2(activity, tips);
                        }
                    });
                    safeDriverDialog.show();
                } else {
                    showDangerousPermission2(activity, tips);
                }
            };
            CBThreadPoolExecutor.runOnMainThread(()->{
                PXCService pxcService = PXCService.getInstance(activity);
                PXCForCar pxcForCar = pxcService.getPXCForCar();
                // Same rule as in requestTrueMirror: only a connecting DA product without
                // projection, with isSwitchFront set, switches the car side first and defers the
                // dialog.
                boolean needSwitch = pxcForCar.isConnecting() && !MediaProjectService.getInstance().isProjectionConnected() && pxcForCar.isDAProduct()&& tips.isSwitchFront();
                if(needSwitch){
                    PXCService.getInstance(activity).getPXCForCar().switchEc2Front(" showCustomDialog: needSwitchFront 2");
                    runOnEasyConnect(show);
                }else{
                    show.run();
                }
            }, 100);
        } else {
            showDangerousPermission2(activity, tips);
        }
    }

    /**
     * Connected means projection connected, an old EC connection reported by a BaseActivity, or
     * the car side still connecting.
     */
    public boolean isConnecting(Activity activity) {
        if(MediaProjectService.getInstance().isProjectionConnected()){
            return true;
        }
        if((activity instanceof BaseActivity && ((BaseActivity) activity).isOldECConnected()) == true){
            return true;
        }
        return PXCService.getInstance(activity).getPXCForCar().isConnecting();
    }

    public boolean isRequestBlueTooth() {
        return requestBlueTooth;
    }

    /**
     * Only onConnected resumes the flow; the other listener callbacks do nothing.
     */
    @Override
    public void onStateChange() {

    }

    @Override
    public boolean onConnected() {
        // The top activity is captured now, and after 300 showCustomDialog retries with whatever
        // dialogTips holds at that time.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if(activity instanceof BaseActivity){
            mainHandler.postDelayed(()-> showCustomDialog((BaseActivity)activity, dialogTips), 300);
        }
        return true;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public void onDisconnected() {

    }
}
