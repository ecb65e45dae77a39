/*
 * Runs home-screen background work on a Handler and holds the HomeBaseActivity weakly, so neither
 * the handler nor its runnables keep the activity alive. packageThreadRunnable reposts itself
 * every second while the activity exists. Each run checks orientation and, when the screen is off
 * or locked, updates a lock timer. DIALOG_UPDATE messages start an update check on a thread pool
 * unless in SDK mode or connected. release clears the activity reference, which ends the loop on
 * its next run.
 */
package net.fennora.sytaren;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import net.fennora.sytaren.common.SendService;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.ec.ReflectUtil;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;
import net.fennora.sytaren.utils.CheckUpdateAndRequest;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class HomeActivityHandler {
    public static final String TAG = HomeActivityHandler.class.getSimpleName();


    private WeakReference<HomeBaseActivity> activityRef;
    private PXCForCar pxcForCar;


    /**
     * homeHandler must be assigned here, since every post and remove method uses it.
     */
    public HomeActivityHandler(HomeBaseActivity homeBaseActivity) {
        pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        activityRef = new WeakReference<>(homeBaseActivity);
        homeHandler = new HomeActivityHandlerCallback(this);
    }


    /**
     * Holds the HomeActivityHandler weakly through WeakReferenceHandler; messages are dropped once
     * either it or the activity is gone.
     */
    public static class HomeActivityHandlerCallback extends WeakReferenceHandler<HomeActivityHandler> {

        public HomeActivityHandlerCallback(HomeActivityHandler homeActivityHandler) {
            super(homeActivityHandler);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            HomeActivityHandler activityHandler = mWeakReferenceInstance.get();
            if (activityHandler == null) {
                return;
            }
            HomeBaseActivity activity = activityHandler.activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // Only DIALOG_UPDATE is handled; any other what value is ignored.
                case DIALOG_UPDATE:
                    if (Config.isSdk()) {
                        return;
                    }

                    if (PXCService.getInstance(activity).getPXCForCar().isConnecting()) {
                        return;
                    }
                    // The update check runs on the pool rather than on the handler's thread.
                    CBThreadPoolExecutor.getThreadPoolExecutor().execute(new RunnableWithName("REQUEST_UPDATE") {
                        @Override
                        public void run() {
                            CheckUpdateAndRequest checkUpdateAndRequest = new CheckUpdateAndRequest(activity);
                            checkUpdateAndRequest.checkupdate();
                        }
                    });
            }
        }
    }


    @Nullable
    private final Runnable packageThreadRunnable = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public void run() {
            HomeBaseActivity homeBaseActivity = activityRef.get();
            if (homeBaseActivity != null) {
                checkOrientation(homeBaseActivity);
                if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    ReflectUtil.onUpdateLockTimerWhenScreenOff();
                }
                removePackageThreadCallbacks();
                postDelayed(packageThreadRunnable, 1000);
            }

        }
    };

    /**
     * Skipped when the system virtual display is usable. Otherwise, when the conditions hold, it
     * schedules a forced orientation after 500 ms, or after 2000 ms if an app was opened in the
     * background within the last 2 s. Because this runs every second, several delayed calls can be
     * pending at once.
     */
    private void checkOrientation(HomeBaseActivity homeBaseActivity) {
        if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
            return;
        }
        // 检测是否在桌面
        boolean isLauncherOnTop = SendService.getInstance() != null ? CheckFrontAppUtils.isLauncherOnTop(homeBaseActivity, SendService.getInstance()) : CheckFrontAppUtils.isLauncherOnTop(homeBaseActivity);
        if (!pxcForCar.isDAProduct() && !pxcForCar.isFixTrueMirror() && isLauncherOnTop ) {
            if (TrueMirrorService.isOrientationFocused()) {
                int delayMillis = 500;
                if(System.currentTimeMillis() - AppCommonUtils.lastOpenPackageTimeInBackGround < 2000){
                    //兼容系统打开第三方应用后等待2秒再主动转横屏
                    delayMillis = 2000;
                }
                postDelayed(() -> {
                    // 主动转横屏
                    applyOrientationIfLauncherOnTop(homeBaseActivity);
                }, delayMillis);
            }
        }
    }

    /**
     * Rechecks after the delay, because the foreground app may have changed while it waited; it
     * also requires a SendService instance.
     */
    private void applyOrientationIfLauncherOnTop(HomeBaseActivity homeBaseActivity) {
        boolean isLauncherOnTop = SendService.getInstance() != null ? CheckFrontAppUtils.isLauncherOnTop(homeBaseActivity, SendService.getInstance()) : CheckFrontAppUtils.isLauncherOnTop(homeBaseActivity);
        if (isLauncherOnTop && SendService.getInstance() != null) {
            ChangeOrientationHandle.setOrientation(200, homeBaseActivity);
        }
    }

    public void post(Runnable runnable) {
        homeHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, int time) {
        homeHandler.postDelayed(runnable, time);
    }


    /**
     * Restarts the loop at once, removing pending runs first so no second chain starts.
     */
    public void postPackageThread() {
        removePackageThreadCallbacks();
        if (packageThreadRunnable != null) {
            homeHandler.post(packageThreadRunnable);
        }
    }

    private Handler homeHandler;


    public void sendEmptyMessageDelayed(int what, int time) {
        homeHandler.sendEmptyMessageDelayed(what, time);
    }
    public static final int DIALOG_UPDATE = 2002;//弹出升级dialog

    /**
     * Pending callbacks are not removed; when they run, they see a null activity and stop.
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    public Handler getHomeHandler() {
        return homeHandler;
    }

    public void removeCallBack(Runnable runnable){
        homeHandler.removeCallbacks(runnable);
    }

    public void removeCallbacksAndMessages(Object obj) {
        homeHandler.removeCallbacksAndMessages(obj);
    }

    public void removePackageThreadCallbacks() {
        if (packageThreadRunnable != null) {
            homeHandler.removeCallbacks(packageThreadRunnable);
        }
    }
}
