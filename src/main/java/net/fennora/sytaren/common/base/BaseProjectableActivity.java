/*
 * Base activity for screens shown while the phone projects to a car. It dims and relights the
 * window after touches and keyboard changes, holds callbacks until the next pause or resume,
 * tracks pending activity results and sends back keys to a cover layout. A touch posts message
 * 0x1111 to the shared main-looper handler. That handler either relights at once or, while
 * connecting, posts mDarkScreenLaterWithLightRunnable, which restores normal brightness and
 * schedules DarkAbleActivity to dim ten seconds later. The handler, isShowing and the stored
 * keyboard state are static, so every instance shares them.
 */
package net.fennora.sytaren.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.httpapi.HttpCache;
import net.fennora.sytaren.common.inter.ISettingChangeListener;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.DefaultCoverLayout;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk.ECSDKService;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.KeyCodeEventUtil;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

public abstract class BaseProjectableActivity extends FragmentActivity implements ISettingChangeListener {

    public static String TAG = "BaseProjectableActivity";
    public @Nullable
    VirtualBaseDialog mCurrentDialog;
    public BaseCoverLayout mCoverRoot;
    public View _mDisplayArea;
    /**
     * Main-looper handler shared by every instance. It carries both the touch message 0x1111 and
     * the posted dim runnables, so clearing it affects all activities. The message obj is the
     * touched activity, and any other obj is ignored.
     */
    public static Handler sDarkScreenHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x1111:
                    if (msg.obj instanceof BaseProjectableActivity) {
                        BaseProjectableActivity activity = (BaseProjectableActivity) msg.obj;
                        if (activity.mPxcForCar.isConnecting()) {
                            activity.lightScreenAndDarkLater();
                        } else {
                            activity.lightScreen();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Keyboard visibility last acted on by onBoardStateChangedWhenECConnect. It is static, so a
     * change one instance has handled is not handled again by another.
     */
    private static boolean keyboardStateWhenConnected;
    public static AtomicBoolean sSwitchingView = new AtomicBoolean(false);
    /**
     * Set in onResume and cleared in onPause, but shared by all instances rather than kept per
     * activity. lightScreen and both dim runnables leave brightness alone while it is false.
     */
    public static AtomicBoolean isShowing = new AtomicBoolean(false);
    public PXCForCar mPxcForCar;
    private @Nullable
    Runnable darkScreenRunnable;
    /**
     * False from the start of a dim cycle until lightScreen restores brightness, and lightScreen
     * does nothing while it is true. It is volatile because the dim runnable writes it outside the
     * synchronized methods.
     */
    private volatile boolean screenLit = true;
    /**
     * Set by startActivityForResult and cleared by onActivityResult; mStartedBlueTooth is also
     * cleared by blueToothConnectListener.
     */
    public boolean mStartedActivity;
    public boolean mStartedBlueTooth;
    private boolean ecConnected = false;
    /**
     * Synchronized collections still need their own lock held while being iterated, which is why
     * the loops in onPause and onResume lock on them.
     */
    @NonNull
    private final Collection<Runnable> pauseFinishedRunnables = Collections.synchronizedCollection(new ArrayList<>());
    @NonNull
    private final Collection<Runnable> resumeFinishedRunnables = Collections.synchronizedCollection(new ArrayList<>());

    @Nullable
    public RunnableWithTimeSpan mDarkScreenLaterWithLightRunnable = new RunnableWithTimeSpan() {
        @Override
        public void run() {
            if (!isShowing()) {
                return;
            }
            if (KeyboardStatus.isKeyboardShow()) {
                sDarkScreenHandler.removeCallbacks(mDarkScreenLaterWithLightRunnable);
                sDarkScreenHandler.postDelayed(mDarkScreenLaterWithLightRunnable, 1000);
                return;
            }
            // The run time is stamped only after both early exits, so the 1 s throttle in
            // lightScreenAndDarkLater counts from the last run that actually proceeded.
            super.run();
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (params.screenBrightness != -1) {
                params.screenBrightness = -1;
                window.setAttributes(params);
            }
            screenLit = false;
            if (null != darkScreenRunnable) {
                sDarkScreenHandler.removeCallbacks(darkScreenRunnable);
                sDarkScreenHandler.postDelayed(darkScreenRunnable, 10000); // 10s后才可真正熄灭屏幕
                L.d(TAG, "delay 10000ms dark");
            }
        }
    };

    /**
     * lastRunTimeSpan starts at 0, so the first throttle check always passes. The private
     * constructor lets only the enclosing class create instances.
     */
    public static class RunnableWithTimeSpan implements Runnable {
        public long lastRunTimeSpan;

        private RunnableWithTimeSpan() {
        }

        @Override
        public void run() {
            lastRunTimeSpan = System.currentTimeMillis();
        }
    }

    /**
     * True when the top activity is one of these whose isStandardType returns false, which is the
     * base default. Any other top activity, or none, gives false.
     */
    public static boolean isBackMirror() {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity instanceof BaseProjectableActivity) {
            return !((BaseProjectableActivity) topActivity).isStandardType();
        }
        return false;
    }

    public BaseProjectableActivity() {
        mPxcForCar = PXCService.getInstance(BaseProjectableActivity.this).getPXCForCar();
    }

    /**
     * The DefaultCoverLayout is created lazily. The key handlers read mCoverRoot directly, so back
     * keys reach the cover only after this has run or the field has been set.
     */
    @NonNull
    public BaseCoverLayout getCoverRoot() {
        if (null == mCoverRoot) {
            mCoverRoot = new DefaultCoverLayout(this);
        }
        return mCoverRoot;
    }

    /**
     * Overrides must call super, or isECConnected and ECSDKService fall out of step.
     */
    @CallSuper
    public void OnEasyConnect(boolean connect) {
        ecConnected = connect;
        ECSDKService.getInstance().setConnectStatus(connect);
    }

    public final boolean isECConnected() {
        return ecConnected;
    }

    public View getDisplayArea() {
        return _mDisplayArea;
    }

    public @Nullable
    VirtualBaseDialog getmCurrentDialog() {
        return mCurrentDialog;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sends a 0x1111 message only when none is pending, so a burst of touches relights the
        // screen once. The event itself is passed on unchanged.
        if (!sDarkScreenHandler.hasMessages(0x1111)) {
            sDarkScreenHandler.sendMessage(sDarkScreenHandler.obtainMessage(0x1111, BaseProjectableActivity.this));
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isCoverType() {
        return false;
    }

    public boolean isStandardType() {
        return false;
    }

    public boolean isMirrorType() {
        return false;
    }

    public boolean isVirtualMapType() {
        return false;
    }

    public boolean isVirtualMapChannel() {
        return mPxcForCar.isVirtualMap();
    }

    public boolean isRequestingMediaProjection() {
        return false;
    }

    public boolean isShowing() {
        return isShowing.get();
    }

    public boolean notVirtualMapModeConnected() {
        return MediaProjectService.getInstance().isProjectionConnected() && !isVirtualMapChannel();
    }

    /**
     * Acts only while a projection is connected and the state differs from the stored one. A shown
     * keyboard relights the screen and cancels pending dims, while a hidden one starts a dim
     * cycle. The stored state changes only inside that branch.
     */
    public void onBoardStateChangedWhenECConnect(boolean keyboardState) {
        L.d(TAG, "keyboardState = " + keyboardState + ",keyboardStateWhenConnected = " + keyboardStateWhenConnected);
        if (MediaProjectService.getInstance().isProjectionConnected() && keyboardState != keyboardStateWhenConnected) {
            if (keyboardState) {
                lightScreen();
                L.d(TAG, "lightScreen");
            } else {
                lightScreenAndDarkLater();
                L.d(TAG, "lightScreenAndDarkLater");
            }
            keyboardStateWhenConnected = keyboardState;
        }
    }

    /**
     * Returns at once while screenLit is true. Otherwise it removes every callback and message on
     * the shared handler, including other instances' pending dims. If the activity is showing, it
     * then restores system brightness and sets screenLit. If not, the dims are cancelled but
     * screenLit stays false.
     */
    public synchronized void lightScreen() {
        if (!screenLit) {
            sDarkScreenHandler.removeCallbacksAndMessages(null);
            if (isShowing()) {
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = -1;
                window.setAttributes(params);
                screenLit = true;
            }
        }
    }

    /**
     * Starts a dim cycle only while connecting in cover mode without fixed true mirror, and never
     * under the Config checks listed first. It reposts at most once a second: with the last run at
     * t=5000 ms, a call at 5600 ms is skipped (600 ≤ 1000) and one at 6200 ms reposts (1200 >
     * 1000).
     */
    public synchronized void lightScreenAndDarkLater() {
        if (Config.isLHU() || Config.isSdk() || Config.isMotorGy() || Config.isMotoOrEasyRide()) {
            return;
        }
        if (mPxcForCar.isConnecting() && !mPxcForCar.isCoverMode()) {
            return;
        }
        if (mPxcForCar.isConnecting() && !mPxcForCar.isFixTrueMirror()) {
            if (mDarkScreenLaterWithLightRunnable != null) {
                long nowTimeSpan = System.currentTimeMillis();
                if ((nowTimeSpan - mDarkScreenLaterWithLightRunnable.lastRunTimeSpan) > 1000) {
                    sDarkScreenHandler.removeCallbacks(mDarkScreenLaterWithLightRunnable);
                    sDarkScreenHandler.post(mDarkScreenLaterWithLightRunnable);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The weak reference inside the runnable lets this activity be collected while the
        // runnable waits on the static handler.
        darkScreenRunnable = new DarkAbleActivity(this);
    }

    public void switchForegroundIfOnBackground() {
    }

    public void setMediaProjectionServiceResultRunnable(Runnable runnable) {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void requestMediaProjection(@Nullable OnRequestMediaProjectionCallback callback) {
        // nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing it from the static handler stops a pending dim from running against this
        // destroyed activity.
        if (null != darkScreenRunnable) {
            sDarkScreenHandler.removeCallbacks(darkScreenRunnable);
            darkScreenRunnable = null;
        }
        _mDisplayArea = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        mStartedActivity = false;
        mStartedBlueTooth = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(@RequiresPermission Intent intent, int requestCode) {
        // Only positive request codes set a flag. Code 10014 sets mStartedBlueTooth and registers
        // the listener, and every other positive code sets mStartedActivity.
        if (requestCode > 0) {
            if (requestCode == 10014) {
                mStartedBlueTooth = true;
                BluetoothAutoLinkHelper.getInstance().addConnectListener(blueToothConnectListener);
            } else {
                mStartedActivity = true;
            }
        }
        L.d(TAG, "startActivityForResult requestCode:" + requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Whichever comes first, this callback or onActivityResult, clears mStartedBlueTooth.
     */
    private final BluetoothAutoLinkHelper.OnBlueToothSafeConnectListener blueToothConnectListener =
            new BluetoothAutoLinkHelper.OnBlueToothSafeConnectListener() {
                @Override
                public boolean onConnected() {
                    mStartedBlueTooth = false;
                    return true;
                }
            };

    /**
     * Only the screen_always_light key is handled: value 1 turns the setting on and any other
     * value turns it off.
     */
    public void onSettingChangeListener(@NonNull String key, int value) {
        if (key.equals("screen_always_light")) {
            ScreenBrightnessUtils.refreshScreenAlwaysLight(value == 1);
        }
    }

    @Override
    public void onResume() {
        // isShowing has to be set before the brightness calls, since they do nothing while it is
        // false.
        isShowing.set(true);
        if (mPxcForCar.isConnecting()) {
            lightScreenAndDarkLater();
        } else {
            lightScreen();
        }
        super.onResume();
        CheckFrontAppUtils.setCurrentActivity(this);
        MobclickAgent.onResume(this);

        // Queued callbacks run on the main thread in the order they were added, with the lock
        // held, and then the queue is emptied.
        synchronized (resumeFinishedRunnables) {
            if (resumeFinishedRunnables.size() > 0) {
                for (Runnable waitExecuteRunnable : resumeFinishedRunnables) {
                    L.d(TAG, "onResume() waitExecuteRunnable: " + waitExecuteRunnable);
                    waitExecuteRunnable.run();
                }
            }
            resumeFinishedRunnables.clear();
        }
        MediaProjectService.getInstance().sendCurrentStateToCar();
        // 初始化屏幕常亮状态
        boolean alwaysLight = SettingsDao.getInstance(getApplicationContext()).queryScreenAlwaysLight(getApplicationContext());
        ScreenBrightnessUtils.refreshScreenAlwaysLight(alwaysLight);
    }

    public void onPause() {
        super.onPause();
        // While the application is exiting, the flag, light release and analytics pause are
        // skipped, but queued pause callbacks still run. When connecting, lightScreen here only
        // cancels pending dims, because isShowing is already false.
        if (!CBThreadPoolExecutor.isApplicationExit()) {
            isShowing.set(false);
            ScreenBrightnessUtils.releaseScreenLight();
            MobclickAgent.onPause(this);
            if (mPxcForCar.isConnecting()) {
                lightScreen();
            }
        }
        // onPause runs on the UI thread, so runOnUiThread runs each callback immediately, before
        // the clear.
        synchronized (pauseFinishedRunnables) {
            for (Runnable runnable : pauseFinishedRunnables) {
                runOnUiThread(runnable);
            }
            pauseFinishedRunnables.clear();
        }
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        L.d(TAG, "onTrimMemory()->>level:" + level);
        HttpCache.getInstance().cleanExpireEntry();
        if (MusicPlayerStatusManager.dump().length() > 0) {
            L.d("MusicPlayerStatusManager", MusicPlayerStatusManager.dump());
        }
    }

    /**
     * Runs immediately when nothing is showing; otherwise it queues the runnable for the next
     * onPause, skipping one that is already queued.
     */
    public void runOnceOnPauseFinished(Runnable runnable) {
        if (runnable != null) {
            if (!isShowing()) {
                runnable.run();
            } else if (!pauseFinishedRunnables.contains(runnable)) {
                pauseFinishedRunnables.add(runnable);
            }
        }
    }

    public void removeRunOnceOnPauseFinishedRunnable(Runnable runnable) {
        pauseFinishedRunnables.remove(runnable);
    }

    /**
     * Runs immediately while showing; otherwise it queues the runnable for the next onResume,
     * skipping duplicates. The queue is capped at 100: a 101st entry drops the first element,
     * which is the earliest added. Errors are logged, not thrown.
     */
    public void runOnceOnResumeFinished(Runnable runnable) {
        if (runnable != null) {
            if (isShowing()) {
                runnable.run();
            } else {
                try {
                    synchronized (resumeFinishedRunnables) {
                        if (!resumeFinishedRunnables.contains(runnable)) {
                            resumeFinishedRunnables.add(runnable);
                        }
                        if (resumeFinishedRunnables.size() > 100) {
                            resumeFinishedRunnables.remove(resumeFinishedRunnables.iterator().next());
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "runOnceOnResumeFinished e = " + e);
                }
            }
        }
    }

    /**
     * A main-thread task removes the runnable after delay ms, so it runs only if onResume arrives
     * first. With delay 3000, a resume at 2000 ms runs it, but by a resume at 4000 ms it is
     * already gone.
     */
    public void runOnceOnResumeFinishedDelay(Runnable runnable, long delay) {
        if (runnable != null) {
            if (isShowing()) {
                runnable.run();
            } else {
                try {
                    synchronized (resumeFinishedRunnables) {
                        if (!resumeFinishedRunnables.contains(runnable)) {
                            resumeFinishedRunnables.add(runnable);
                        }
                        if (resumeFinishedRunnables.size() > 100) {
                            resumeFinishedRunnables.remove(resumeFinishedRunnables.iterator().next());
                        }
                    }
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        synchronized (resumeFinishedRunnables) {
                            resumeFinishedRunnables.remove(runnable);
                        }
                    }, delay);
                } catch (Exception e) {
                    L.e(TAG, "runOnceOnResumeFinishedDelay e = " + e);
                }
            }
        }
    }

    public void removeOnResumeFinish(Runnable runnable) {
        synchronized (resumeFinishedRunnables) {
            resumeFinishedRunnables.remove(runnable);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key with a visible cover always reaches the cover's onBackPressed. It is consumed
        // only when that returns true and Config.isLHU() holds; otherwise it also goes to
        // KeyCodeEventUtil and the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mCoverRoot) {
                if (mCoverRoot.isShowing()) {
                    if (mCoverRoot.onBackPressed() && Config.isLHU()) {
                        return true;
                    }
                }
            }
        }
        KeyCodeEventUtil.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Unlike onKeyDown, this is consumed whenever the cover's onBackPressed returns true,
        // whatever the Config; onKeyMultiple follows the same rule.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mCoverRoot) {
                if (mCoverRoot.isShowing()) {
                    if (mCoverRoot.onBackPressed()) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mCoverRoot) {
                if (mCoverRoot.isShowing()) {
                    if (mCoverRoot.onBackPressed()) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    /**
     * Second dim step. It does nothing once the activity is gone. With the keyboard up, it reposts
     * the first step in 1 s, restarting the 10 s wait. While connecting, showing and not
     * destroyed, it sets brightness to 0.01 on the 0–1 scale, which dims rather than blanks the
     * screen. When no longer connecting, it relights instead.
     */
    public static class DarkAbleActivity implements Runnable {
        private final WeakReference<BaseProjectableActivity> activityRef;

        public DarkAbleActivity(BaseProjectableActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            BaseProjectableActivity activity = activityRef.get();
            if (activity != null) {
                if (KeyboardStatus.isKeyboardShow()) {
                    if (activity.mDarkScreenLaterWithLightRunnable != null) {
                        sDarkScreenHandler.removeCallbacks(activity.mDarkScreenLaterWithLightRunnable);
                        sDarkScreenHandler.postDelayed(activity.mDarkScreenLaterWithLightRunnable, 1000);
                    }
                    return;
                }
                if (activity.mPxcForCar.isConnecting()) {
                    if (activity.isShowing() && !activity.isDestroyed()) {
                        Window window = activity.getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.screenBrightness = 0.01f;
                        window.setAttributes(params);
                        L.d(TAG, "screen dark");
                    }
                } else {
                    activity.lightScreen();
                }
            }
        }
    }
}
