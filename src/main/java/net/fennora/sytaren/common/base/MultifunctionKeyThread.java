/*
 * A single background thread takes multifunction key codes from any caller through addKey, queues
 * them, and has its run loop poll each one and post it to the main looper for handling. On the
 * main thread, in the stand, neutral or Ford configurations, a key can be held back while a
 * danger-permission fragment or the Bluetooth cover is showing, and a TTS prompt is spoken in its
 * place. Each key that gets through is reported to analytics and then mapped by its numeric code
 * to one action. The action is an EcpEventBridge event, a callback on the top BaseActivity, an
 * orientation request, or a call on the registered listener. When the queue is empty, the loop
 * waits on a shared lock for up to 500 ms, and addKey and release notify that lock to wake it
 * early.
 */
package net.fennora.sytaren.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.EcpEventBridge;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.sdk_communication.MultifunctionKey;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.L;

public class MultifunctionKeyThread extends Thread {
    public static final String TAG = MultifunctionKeyThread.class.getSimpleName();
    /**
     * Created lazily by getInstance with double-checked locking, so callers share one thread
     * object.
     */
    private static MultifunctionKeyThread instance;

    /**
     * Set by release() and checked at the top of each loop pass. Once it is true, the loop exits
     * and keys still queued are never posted.
     */
    @NonNull
    private final AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Guards start() so that super.start() runs only while this is false. run() clears it when the
     * loop ends.
     */
    @NonNull
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Producers add from any thread. The field is private, and in this class only run() polls it,
     * so it has a single consumer.
     */
    @NonNull
    private final ConcurrentLinkedQueue<MultifunctionKey> keyQueue = new ConcurrentLinkedQueue<>();

    /**
     * Used only for wait/notify to wake the idle loop. Queue access itself does not take this
     * lock.
     */
    private final Object lock = new Object();
    /**
     * All key handling runs on the main thread, so lastKeyTime and keyListener are read only from
     * there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 执行KeyEvent的时间间隔
    private long lastKeyTime;
    /**
     * Receives codes 4608, 4609 and 4610. While it is null, those codes are ignored.
     */
    @Nullable
    private OnParallelWorldKeyListener keyListener;

    private MultifunctionKeyThread(String threadName) {
        super(threadName);
        // Sends exceptions that escape the run loop to the same handler the thread pool uses.
        setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
    }

    /**
     * Only creates the thread, named "MultiKey", and does not start it. A caller must call start()
     * before queued keys are processed.
     */
    public static MultifunctionKeyThread getInstance() {
        if (instance == null) {
            synchronized (MultifunctionKeyThread.class) {
                if (instance == null) {
                    instance = new MultifunctionKeyThread("MultiKey");
                }
            }
        }
        return instance;
    }

    public void addKey(MultifunctionKey multifunctionKey) {
        // The key is enqueued before notifying, so a loop woken by this call finds it. If the loop
        // was not waiting, it picks the key up on its next pass.
        keyQueue.add(multifunctionKey);
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Returns null when the top activity is missing or is not a BaseActivity. Each caller below
     * checks for null before using it.
     */
    public BaseActivity getBaseActivity() {
        BaseActivity baseActivity = null;
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if(activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
        return baseActivity;
    }

    public void release() {
        released.set(true);
        // The notify wakes a loop that is waiting, so it sees released without sitting out the
        // rest of its 500 ms timeout.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Returns false only for codes 4224 and 4164, which the switch below handles as back and
     * pause. It decides whether a key held back by the gating triggers a TTS prompt.
     */
    private static boolean isKeyDispatchable(MultifunctionKeyThread thread, int keyFuntion) {
        return keyFuntion != 4224 && keyFuntion != 4164;
    }

    @Override
    public void run() {
        while (!released.get()) {
            if (!keyQueue.isEmpty()) {
                // Safe to use without a null check because run() is the only consumer, and the
                // queue was seen non-empty just above.
                final MultifunctionKey key = keyQueue.poll();
                // Handling is asynchronous, and the loop goes straight to the next key. Keys are
                // still handled in queue order because the main looper runs posts in order.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(Config.isStand() || Config.isNeutral() || Config.isFord()) {
                            BluetoothAutoLinkHelper helper = BluetoothAutoLinkHelper.getInstance();
                            PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();

                            // With a danger fragment on top, outside Ni products, each
                            // dispatchable key is swallowed. A Bluetooth TTS is spoken if the
                            // cover is showing, otherwise a permission TTS. Codes 4224 and 4164
                            // skip this branch and fall to the cover check.
                            if(ActivityBridge.getImpl().isTopDangerFragment() && !pxcForCar.isNiProduct() && isKeyDispatchable(MultifunctionKeyThread.this, key.getKeyFuntion())) {
                                if(helper.isBluetoothCoverShowing()) {
                                    helper.showTTSForBlueTooth("MultifunctionKey = " + key.getKeyFuntion());
                                } else {
                                    DangerPermissionCheckHelper.showTTSForPermission("MultifunctionKey = " + key.getKeyFuntion());
                                }
                                return;
                            } else if(helper.isShowBluetoothCover() && !pxcForCar.isNiProduct()) {
                                if(isKeyDispatchable(MultifunctionKeyThread.this, key.getKeyFuntion())) {
                                    helper.showTTSForBlueTooth("MultifunctionKey = " + key.getKeyFuntion());
                                }
                                if(key.getKeyFuntion() != 4224) {
                                    return;
                                }
                            }
                        }

                        long timeStart = System.currentTimeMillis();
                        // Every key that passes the gating is logged with its code, including
                        // codes that fall to the default branch.
                        MobclickAgent.onAction(NewMotion.ECP_C2P_KEY_CONTROL, String.valueOf(key.getKeyFuntion()));
                        switch (key.getKeyFuntion()) {
                            case 4128:
                                EcpEventBridge.getImpl().onNavigationEvent();
                                break;
                            case 4144:
                                EcpEventBridge.getImpl().onSpeechEvent();
                                break;
                            case 4167:
                                EcpEventBridge.getImpl().onMusicPlayPauseEvent("ECP_EVENT");
                                break;
                            case 4208:
                                EcpEventBridge.getImpl().onModeEvent();
                                break;
                            case 4224:
                                EcpEventBridge.getImpl().onBackEvent();
                                break;
                            case 4160:
                                EcpEventBridge.getImpl().onPlayingEvent();
                                break;
                            case 4161:
                                // Next and previous share lastKeyTime, and it changes only when an
                                // event is accepted. For example, next at t=1000 is accepted,
                                // previous at t=1300 is skipped (300 < 500), and previous at
                                // t=1600 is accepted. Since the field starts at 0, the first press
                                // always passes.
                                if((System.currentTimeMillis() - lastKeyTime) < 500) {
                                    L.e(TAG, "skip event because too soon " + key.getKeyFuntion());
                                } else {
                                    lastKeyTime = System.currentTimeMillis();
                                    EcpEventBridge.getImpl().onMusicNextEvent("ECP_EVENT");
                                }
                                break;
                            case 4162:
                                if((System.currentTimeMillis() - lastKeyTime) < 500) {
                                    L.e(TAG, "skip event because too soon " + key.getKeyFuntion());
                                } else {
                                    lastKeyTime = System.currentTimeMillis();
                                    EcpEventBridge.getImpl().onMusicPrevEvent("ECP_EVENT");
                                }
                                break;
                            case 4163:
                            // Codes 4163 and 4164 both pause.
                            case 4164:
                                EcpEventBridge.getImpl().onMusicPauseEvent();
                                break;
                            case 4176:
                                EcpEventBridge.getImpl().onVolumeUpEvent();
                                break;
                            case 4177:
                                EcpEventBridge.getImpl().onVolumeDownEvent();
                                break;
                            case 4112:
                                EcpEventBridge.getImpl().onTakieEvent();
                                break;
                            case 4113:
                                EcpEventBridge.getImpl().onTakieMuteEvent();
                                break;
                            case 4114:
                                EcpEventBridge.getImpl().onTakieCancelMuteEvent();
                                break;
                            case 4115:
                                EcpEventBridge.getImpl().onTakieSwitchMuteEvent();
                                break;
                            case 4192:
                                // Forwards the key action to the top BaseActivity. The key is
                                // dropped when the top activity is not one.
                                BaseActivity activity = getBaseActivity();
                                if (null != activity){
                                    activity.onLeftUpKey(key.getAction());
                                }
                                break;
                            case 4193:
                                BaseActivity activity2 = getBaseActivity();
                                if (null != activity2){
                                    activity2.onRightUpKey(key.getAction());
                                }
                                break;
                            case 4194:
                                BaseActivity activity3 = getBaseActivity();
                                if (null != activity3){
                                    activity3.onLeftDownKey(key.getAction());
                                }
                                break;
                            case 4195:
                                BaseActivity activity4 = getBaseActivity();
                                if (null != activity4){
                                    activity4.onRightDownKey(key.getAction());
                                }
                                break;
                            case 4240:
                                // Code 4240 passes true and 4241 passes false. 4242 below picks
                                // one of these from the live rotation.
                                ActivityBridge.getImpl().enforceLandscapeOrPortrait(true, key.getAction());
                                break;
                            case 4241:
                                ActivityBridge.getImpl().enforceLandscapeOrPortrait(false, key.getAction());
                                break;
                            //渠道应当根据当前真实方向处理
                            case 4242: {
                                WindowManager windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
                                @SuppressLint("WrongConstant") int displayRotation = windowManager.getDefaultDisplay().getRotation();
                                L.d(TAG, "ECP_BTN_ENFORCE_OR_CANCEL_LANDSCAPE displayRotation:" + displayRotation);
                                // At ROTATION_90 or ROTATION_270 this sends false, as 4241 does.
                                // At ROTATION_0 or ROTATION_180 it sends true, as 4240 does.
                                boolean enforce = displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270;
                                ActivityBridge.getImpl().enforceLandscapeOrPortrait(!enforce, key.getAction());
                            }
                            break;
                            case 4608:
                                // Codes 4608 to 4610 reach the listener only if one is set.
                                if (keyListener != null) {
                                    keyListener.onReceiveMenuKey();
                                }
                                break;
                            case 4609:
                                if (keyListener != null) {
                                    keyListener.onReceiveHomeKey();
                                }
                                break;
                            case 4610:
                                if (keyListener != null) {
                                    keyListener.onReceiveBackKey();
                                }
                                break;
                            default:
                                break;
                        }
                        // Measures only the synchronous dispatch on the main thread, from
                        // analytics through the switch.
                        L.d(TAG, "process cost:" + (System.currentTimeMillis() - timeStart));
                    }
                });
            } else {
                synchronized (lock) {
                    try {
                        // The timed wait lets a missed notify cost at most 500 ms. An interrupt is
                        // ignored, so only released ends the loop.
                        lock.wait(500);
                    } catch (InterruptedException ignore) {
                    }
                }
            }
        }
        // Cleared on exit so that start() no longer treats the thread as running.
        started.set(false);
    }

    /**
     * Callbacks for codes 4608, 4609 and 4610, always invoked on the main thread.
     */
    public interface OnParallelWorldKeyListener {
        /**
         * 接收到遥控器上的Menu按键
         */
        void onReceiveMenuKey();

        /**
         * 接收到遥控器上的Home按键
         */
        void onReceiveHomeKey();

        /**
         * 接收到遥控器上的Back按键
         */
        void onReceiveBackKey();
    }

    public void setOnParallelWorldKeyListener(@io.reactivex.rxjava3.annotations.NonNull OnParallelWorldKeyListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        keyListener = listener;
    }

    @Override
    public synchronized void start() {
        // Synchronized together with the flag, so repeated calls while started is true do nothing.
        if (!started.get()) {
            started.set(true);
            super.start();
        }
    }
}
