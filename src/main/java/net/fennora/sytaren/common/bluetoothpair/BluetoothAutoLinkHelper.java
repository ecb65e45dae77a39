/*
 * Runs the phone-side Bluetooth pairing step that follows a PXC connection: it decides whether a
 * pairing cover or mirror dialog is needed, polls until the Bluetooth client connects, the user
 * skips or a retry limit runs out, and then notifies the registered listeners. Connection
 * callbacks such as onEasyConnect, onOldEasyConnect and onProjectionDataStart fetch a custom-made
 * switch asynchronously, and handleCustomMade either shows the cover and starts the checkConnect
 * loop or treats pairing as finished. The polling loops are delayed messages on AutoPairHandler's
 * own HandlerThread, while dialog work is posted to the main thread. The singleton's fields hold
 * the shared state: a dialog-flag bitmask that is only added to, the retry counter, the time-out
 * flag and the client device record. Separately, getCarBlueToothConnectState reports whether the
 * client's Bluetooth device is connected, using either the last stored state or A2DP and headset
 * profile proxies.
 */
package net.fennora.sytaren.common.bluetoothpair;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.EngineBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.AutoLaunchManager;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.MirrorDialog;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.httpapi.response.CustomMadeResponse;
import net.fennora.sytaren.common.inter.StandardOnActionListener;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.FloatWindowOnBackgroudManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("MissingPermission")
public class BluetoothAutoLinkHelper {

    /**
     * Tag passed as the first argument of each L call in this class, including the calls in the
     * nested profile listener.
     */
    private static final String AutoPair="BluetoothAutoLinkHelper";
    /**
     * checkConnect compares with a post-increment, so with 8 the ninth unpaired check sends the
     * time-out. Checks run every 2000 ms, so that is about 16 seconds after the first check. The
     * limit applies only when isSupportBtAutoPair() is true.
     */
    private static final int MAX_PAIR_RETRY_COUNT = 8; // 最大的配对询问次数
    /**
     * showTTS plays a prompt only when more than this many milliseconds have passed since the last
     * prompt it played. Skipped calls do not move the window.
     */
    private static final long SHOW_TTS_INTERVAL = 4000; // 4秒提示一次
    /**
     * Lazily created by getInstance and set back to null by onExit, so the next getInstance builds
     * a fresh helper with a new worker thread.
     */
    private static BluetoothAutoLinkHelper instance;
    /**
     * The synchronized wrapper locks each single call, but not iteration. Every loop over this
     * list therefore holds the list's own monitor, and add and remove take the same lock.
     */
    private final List<OnAutoPairConnectListener> connectListeners = Collections
            .synchronizedList(new ArrayList<>());
    /**
     * Main-looper handler. Only showPortUsedDialog posts to it, so that dialog is built and shown
     * on the UI thread even when the caller is the worker thread.
     */
    private final Handler mainHandler;
    /**
     * Number of counted checkConnect rounds. notifyConnected, notifyTimeOut and onEcDisconnected
     * reset it to 0, and handleCustomMade resets it when it has reached the limit, so a new
     * pairing attempt gets the full number of retries.
     */
    private int checkTimes = 0;
    /**
     * Stops a second settings screen from being launched. It is cleared once
     * startActivityForResult succeeds and set again when onActivityResult receives request code
     * 10008.
     */
    private boolean canOpenBluetoothSetting = true;
    /**
     * Gates enableBlueTooth. onActivityResult sets it back to true for request code 10001.
     */
    private boolean openBtDialogFlag = true;
    /**
     * Set by notifyTimeOut while a connection is active. showAutoPairOnCover and
     * showMirrorAutoPairDialog then call onTimeOut on the view they show. notifyConnected and
     * onEcDisconnected clear it.
     */
    private boolean timeOutFlag = false;
    /**
     * Bitmask that setShowBluetoothDialogFlag ORs into. This class uses the bits 2, 4 and 8, and
     * nothing in it clears a bit. Once bit 4 or 8 is set, isShowBluetoothCover returns false and
     * showBlueToothCover only requests the record permission.
     */
    private int showBluetoothDialogFlag = 0;
    /**
     * Set only by onOldEasyConnect(true) and cleared by onEasyConnect and onEcDisconnected. While
     * it is true, isConnectingOrOldEasyConnect reports a connection, and isShowBluetoothCover uses
     * its shorter rule that ignores the connecting state.
     */
    private boolean oldEasyConnect = false;
    /**
     * Last value given to onPxcStatusChange. tryAutoLaunchConnect does nothing unless it is true.
     */
    private boolean pxcConnected = false;
    /**
     * Client device record. setClientBlueToothInfo overwrites only fields that arrive non-empty,
     * and onEcDisconnected replaces the whole object with a new one.
     */
    private EcBlueToothDevice bluetoothDevice = new EcBlueToothDevice();
    /**
     * Set from the custom-made Bluetooth switch, or forced on for SDK builds without shade
     * support. While it is true, both check loops send MSG_UNKONWN_BTAUTOPAIR_DEVICE at once, and
     * the cover rules count pairing as not required.
     */
    private boolean skipCheck = false;
    /**
     * Last state given to setBlueToothSate. -1 means none has been reported since the last
     * disconnect, and getCarBlueToothConnectState then queries the profile proxies instead.
     */
    private int bluetoothState = -1;
    /**
     * Wall-clock time in milliseconds of the last prompt showTTS actually played. Starting from 0
     * lets the first prompt through.
     */
    private long lastTtsTime = 0L;
    /**
     * True from the moment the port-used dialog is shown until it is dismissed. It is read and
     * written only inside mainHandler posts.
     */
    private boolean portUsedDialogShowing = false;
    /**
     * True while the skip-confirmation dialog from dialogCallBack is up, so JumpOver does not
     * stack a second one.
     */
    private boolean jumpDialogShowing = false;

    /**
     * Set when onEasyConnect arrives before the client info exists. onReceiveClientInfo then
     * resumes the deferred requestCustomMadeSwitch call once and clears the flag.
     */
    private final AtomicBoolean clientInfoPending = new AtomicBoolean(false);

    /**
     * Handler on the dedicated "connect thread" looper. Every polling, time-out and notification
     * message of this class is handled there, off the UI thread.
     */
    @NonNull
    private final AutoPairHandler autoPairHandler;

    /**
     * Public flag that this class only clears, in onEcDisconnected. The clear happens at once if
     * the app has started, or otherwise on the next activity resume.
     */
    public boolean isStartDiscoverable = false;
    /**
     * Created on demand by showMirrorAutoPairDialog and set to null by its dismiss listener and by
     * dialogCallBack.onDismiss, so a later call builds a fresh dialog.
     */
    @Nullable
    private MirrorAutoPairDialog autoPairDialog;

    /**
     * Each instance starts its own HandlerThread. The thread keeps running until onExit quits its
     * looper.
     */
    private BluetoothAutoLinkHelper() {
        final HandlerThread autoPairThread = new HandlerThread("connect thread");
        autoPairThread.start();
        this.autoPairHandler = new AutoPairHandler(this, autoPairThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls create only one helper and one worker thread.
     */
    public static synchronized BluetoothAutoLinkHelper getInstance() {
        if (instance == null) {
            instance = new BluetoothAutoLinkHelper();
        }
        return instance;
    }

    @NonNull
    public AutoPairHandler getHandler() {
        return autoPairHandler;
    }

    /**
     * Stores auto-launch settings once all of these hold: self-launch is allowed, the client MAC
     * is known, the pairing cover is no longer needed and PXC is connected. Any unmet condition
     * only leaves a log entry.
     */
    private synchronized void tryAutoLaunchConnect() {
        if (!AutoLaunchManager.isCanLaunchSelf()) {
            L.d(AutoPair, "setAutoLaunchStatus can't launch self, stop continue");
            return;
        }
        String mac = bluetoothDevice.getMac();
        boolean showBluetoothCover = isShowBluetoothCover();
        if (!TextUtils.isEmpty(mac)
                && !showBluetoothCover
                && pxcConnected) {
            L.d(AutoPair, "setAutoLaunchStatus connect bluetooth device mac address:" + mac);
            // Only transport type 6 goes on to the bonded-device check. Any other type stops here
            // with a log entry.
            if (PXCForCar.getTransportType() == 6){
                boolean isSameDevice = false;
                BluetoothAdapter btAdapter = BluetoothUtil.getDefaultBluetoothAdapter();
                if (btAdapter == null) {
                    return;
                }
                // The client MAC counts as the same device only if it appears among the adapter's
                // bonded devices. The address comparison ignores letter case.
                Set<BluetoothDevice> devices = btAdapter.getBondedDevices();
                if (devices.size() > 0) {
                    for (BluetoothDevice device : devices) {
                        L.d(AutoPair, "setAutoLaunchStatus connected all bluetooth device mac address:" + device.getAddress());
                        String address = device.getAddress();
                        if (address.equalsIgnoreCase(mac)) {
                            isSameDevice = true;
                            break;
                        }
                    }
                }

                // Copied into an effectively final local so that the asynchronous custom-made
                // callback can capture it.
                boolean finalIsSameDevice = isSameDevice;
                CustomMadeManager.get().getCustomMade(customMade -> applyAutoLaunchStatus(finalIsSameDevice, customMade));
            } else {
                L.d(AutoPair, "setAutoLaunchStatus transport error:" + PXCForCar.getTransportType());
            }
        } else {
            L.d(AutoPair, "setAutoLaunchStatus no pending, mac:" + mac + " bluetooth isconnected:" + !showBluetoothCover + " ECConnected:" + pxcConnected);
        }
    }

    /**
     * Records auto-launch settings only when the "is_open_auto_launch" preference is on. A bonded
     * match stores the MAC and enables the auto-launch setting, and no match disables it. The
     * customMade argument is not read.
     */
    private void applyAutoLaunchStatus(boolean isSameDevice, CustomMadeResponse customMade) {
        boolean isOpen = SpUtil.getBoolean(MainApplication.getInstance(), "is_open_auto_launch", false);
        L.d(AutoPair, "setAutoLaunchStatus CustomMadeManager isopen:" + isOpen);
        if (isOpen) {
            if (!isSameDevice) {
                L.d(AutoPair, "setAutoLaunchStatus not same bluetooth device");
                SpUtil.put(MainApplication.getInstance(), "is_open_auto_launch_setting", false);
            } else {
                L.d(AutoPair, "setAutoLaunchStatus connected same bluetooth device mac address:" + bluetoothDevice.getMac());
                SpUtil.put(MainApplication.getInstance(), "ec_bluetooth_connected_mac_address", bluetoothDevice.getMac());
                SpUtil.put(MainApplication.getInstance(), "is_open_auto_launch_setting", true);
            }
        }
        // Event 1501 is posted whether or not auto launch is enabled, so subscribers hear about
        // every completed check.
        EventBus.getDefault().post(new EventCenter<String>(1501));
    }

    /**
     * Slow poll used after a time-out. It repeats every 2000 ms without a retry limit while
     * Bluetooth is off or the cover is still needed, and it stops when the connection ends or
     * pairing is no longer required.
     */
    public void checkConnectAlways() {
        L.d(AutoPair, "checkConnectAlways");
        if (skipCheck) {
            L.d(AutoPair, "skipCheck");
            // When pairing is skipped, the finished path runs at once: listeners are notified and
            // the record permission is checked.
            autoPairHandler.sendEmptyMessage(AutoPairHandler.MSG_UNKONWN_BTAUTOPAIR_DEVICE);
            return;
        }
        boolean isConnecting = isConnectingOrOldEasyConnect();
        if (!isConnecting) {
            L.d(AutoPair, "pxc not connecting");
            return;
        }
        if (BlueToothPhoneTools.isBlueToothOpen()){
            if (!isShowBluetoothCover()) {
                autoPairHandler.sendEmptyMessage(AutoPairHandler.MSG_UNKONWN_BTAUTOPAIR_DEVICE);
                // Bit 4 marks pairing as satisfied, so later cover checks return false even if the
                // client disconnects again.
                if (isConnectingOrOldEasyConnect()) {
                    setShowBluetoothDialogFlag(4);
                }
                return;
            } else {
                autoPairHandler.sendEmptyMessageDelayed(AutoPairHandler.MSG_CHECK_CHECK_CONNECT_ALWAYS, 2000);
            }
        } else {
            autoPairHandler.sendEmptyMessageDelayed(AutoPairHandler.MSG_CHECK_CHECK_CONNECT_ALWAYS, 2000);
        }
    }

    /**
     * Main pairing poll. It first cancels any slow poll, so only one loop runs. Each round either
     * finishes, because pairing is skipped or no longer needed, or times out, or re-posts itself
     * in 2000 ms. When auto pair is unsupported the counter is not touched, so the loop has no
     * limit.
     */
    public void checkConnect(){
        L.d(AutoPair, "checkConnect : checkTimes = " + checkTimes);
        // Cancelling the slow poll keeps checkConnectAlways and checkConnect from both re-posting
        // at once.
        if (autoPairHandler.hasMessages(AutoPairHandler.MSG_CHECK_CHECK_CONNECT_ALWAYS)) {
            autoPairHandler.removeMessages(AutoPairHandler.MSG_CHECK_CHECK_CONNECT_ALWAYS);
        }
        if (skipCheck) {
            L.d(AutoPair, "skipCheck");
            autoPairHandler.sendEmptyMessage(AutoPairHandler.MSG_UNKONWN_BTAUTOPAIR_DEVICE);
            return;
        }
        Context context = MainApplication.getInstance();
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        boolean isConnecting = isConnectingOrOldEasyConnect();
        if (!isConnecting) {
            L.d(AutoPair, "pxc not connecting");
            return;
        }
        boolean isOpen = BlueToothPhoneTools.isBlueToothOpen();
        if (isOpen) {
            if (!isShowBluetoothCover()) {
                // Auto-launch settings are updated before the finished message is queued. That
                // message clears the handler queue in notifyConnected.
                tryAutoLaunchConnect();
                if (isConnectingOrOldEasyConnect()) {
                    setShowBluetoothDialogFlag(4);
                }
                autoPairHandler.sendEmptyMessage(AutoPairHandler.MSG_UNKONWN_BTAUTOPAIR_DEVICE);
                return;
            } else {
                if (pxcForCar.isSupportBtAutoPair()) {
                    // Example with 8: rounds with checkTimes 0 through 7 pass and re-post, and the
                    // round that reads 8 sends the time-out instead.
                    if (checkTimes++ >= MAX_PAIR_RETRY_COUNT) {
                        autoPairHandler.sendEmptyMessage(AutoPairHandler.MSG_CONNECT_BLUETOOTH_TIMEOUT);
                        return;
                    }
                }
            }
        } else {
            if (pxcForCar.isSupportBtAutoPair()) {
                if (checkTimes++ >= MAX_PAIR_RETRY_COUNT) {
                    autoPairHandler.sendEmptyMessage(AutoPairHandler.MSG_CONNECT_BLUETOOTH_TIMEOUT);
                    return;
                }
            }
        }
        // Reached only while pairing is still pending and the limit has not been hit.
        autoPairHandler.sendEmptyMessageDelayed(AutoPairHandler.MSG_CHECK_CONNECT, 2000);
    }

    /**
     * Connecting counts as true either when PXC reports it or while an old easy connection is
     * active.
     */
    private boolean isConnectingOrOldEasyConnect() {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        boolean isConnecting = pxcForCar.isConnecting();
        return isConnecting || oldEasyConnect;
    }

    /**
     * Ends the pairing phase. It removes every queued message, which stops both polling loops, and
     * resets the counter and time-out flag. Listeners whose onConnected returns true are removed
     * during the iteration, and the mirror dialog is dismissed.
     */
    private void notifyConnected() {
        L.d(AutoPair, "notifyConnected");
        // A null token removes every pending message and callback of this handler, not just the
        // polling ones.
        autoPairHandler.removeCallbacksAndMessages(null);
        checkTimes = 0;
        timeOutFlag = false;
        MirrorBasePresentation.resetLaunchBluetoothDialogPage();
        synchronized (connectListeners) {
            for (Iterator<OnAutoPairConnectListener> it = connectListeners.iterator(); it.hasNext(); ) {
                OnAutoPairConnectListener connectListener = it.next();
                // Removal goes through the iterator so that the list can change while it is being
                // walked under its lock.
                if(connectListener.onConnected()){
                    it.remove();
                }
                if (connectListener instanceof MirrorAutoPairDialog) {
                    if (autoPairDialog != null) {
                        autoPairDialog.dismiss();
                    }
                }
            }
        }
        // A second dismissal is posted to the main thread. It checks isShowing, so a dialog
        // already dismissed in the loop is not touched again.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (autoPairDialog != null && autoPairDialog.isShowing()) {
                autoPairDialog.dismiss();
            }
        });
    }

    /**
     * Adds the pairing cover to the activity's cover root if none is there yet, and brings the app
     * to the front when the activity is not showing. If the last children scan finds several
     * covers, the last one found is reused.
     */
    public void showAutoPairOnCover(@NonNull BaseActivity baseActivity) {
        ViewGroup coverRoot = baseActivity.getCoverRoot();
        PXCForCar pxcForCar = PXCService.getInstance(baseActivity).getPXCForCar();
        AutoPairCover coverView = null;
        int count = coverRoot.getChildCount();
        for (int index = 0; index < count; index++) {
            View v = coverRoot.getChildAt(index);
            if (v instanceof AutoPairCover) {
                L.d(AutoPair, "showAutoPairOnCover - old - btConnectFinalStatusFlag = " + timeOutFlag);
                coverView = (AutoPairCover) v;
            }
        }
        if (coverView == null) {
            L.d(AutoPair, "showAutoPairOnCover - new - btConnectFinalStatusFlag = " + timeOutFlag);
            coverView = new AutoPairCover(baseActivity);
            baseActivity.getCoverRoot().addCoverView(coverView);
            // A newly added cover would stay unseen while the activity is in the background, so
            // the activity is moved to the front.
            if (!baseActivity.isShowing()) {
                CheckFrontAppUtils.moveToFront(baseActivity);
            }
        }
        boolean isConnecting = isConnectingOrOldEasyConnect();
        if (isConnecting) {
            boolean pair = pxcForCar.isSupportBtAutoPair();
            if (pair) {
                if (ActivityStackManager.getInstance().isAppStarted()) {
                    // Discovery starts only when the connection is active, auto pair is supported
                    // and the app has already started.
                    RecordManager.startBluetoothDiscoverIfNeed();
                }
            }
        }
        // A cover shown after a time-out switches straight to its time-out state.
        if (timeOutFlag) {
            coverView.onTimeOut();
        }
    }

    /**
     * Shows pairing UI when the top activity is a BaseActivity or this is an SDK build. Otherwise
     * it retries through MSG_SHOW_BLUETOOTH_COVER every 2000 ms until a BaseActivity is on top.
     */
    public void showBlueToothCover() {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        boolean isSdkInner = Config.isSdk();
        if (activity instanceof BaseActivity || isSdkInner) {
            if (getEqualShowBluetoothDialogFlag(8) || getEqualShowBluetoothDialogFlag(4)) { // 已经手动跳过，则不再调用配对框
                // With bit 8 or 4 set, pairing is considered handled, so only the debounced
                // record-permission request is queued.
                requestRecordPermissionDelay();
                L.d(AutoPair, "showBlueToothCover showBluetoothDialogFlag:" + showBluetoothDialogFlag);
            } else {
                // 如果投屏、虚拟地图的时候弹出,判断休闲的页面是否弹出，以及显示蓝牙配对框
                Dialog presentation = ActivityBridge.getImpl().getPresentation();
                boolean isShowing = (presentation != null && presentation.isShowing());
                L.d(AutoPair, "isShowing = " + isShowing);
                if (isShowing) {
                    showMirrorAutoPairDialog();
                } else {
                    // With no presentation on screen, page 1 is recorded with
                    // MirrorBasePresentation instead of showing the mirror dialog now.
                    // notifyConnected and onEcDisconnected call resetLaunchBluetoothDialogPage.
                    MirrorBasePresentation.setLaunchDialogPage(1);
                }
                if (activity instanceof BaseActivity) {
                    // Cover views must be added on the UI thread, and this method can run on the
                    // worker thread.
                    activity.runOnUiThread(() -> showAutoPairOnCover((BaseActivity)activity));
                }
            }
        } else {
            // Re-checks in 2000 ms. The handler case keeps retrying until a BaseActivity is on
            // top.
            autoPairHandler.sendEmptyMessageDelayed(AutoPairHandler.MSG_SHOW_BLUETOOTH_COVER, 2000);
        }
    }

    /**
     * Asks for the permission only when speech wakeup is supported, the car reports no microphone
     * support and RECORD_AUDIO is not granted. The prompt runs through runOnEasyConnect, and the
     * grant result is ignored.
     */
    public void showRecordPermission() {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        boolean supportSpeechWeakUp = EngineBridge.getImpl().supportSpeechWakeup();
        L.d(AutoPair, "supportSpeechWeakUp = " + supportSpeechWeakUp + ",isSupportMic = " + pxcForCar.isSupportMic());
        if (supportSpeechWeakUp && !pxcForCar.isSupportMic() && !PermissionCheck.checkPermissionGrant("android.permission.RECORD_AUDIO")) {
        OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(() -> {
                // The state is read again when the deferred action runs, because the connection
                // may have ended or changed product in the meantime.
                if (pxcForCar.isConnecting() && !pxcForCar.isNiProduct()) {
                    PermissionCheck.startCheckPermission(2, granted -> {
                            });
                }
            });
        }
    }

    /**
     * Throttles voice prompts. Example: a prompt played at 10000 ms means calls at 13999 and 14000
     * ms are skipped, because the gap must exceed 4000 ms, and a call at 14001 ms plays. Nothing
     * is spoken if the engine has not initialised, but the window still moves.
     */
    public void showTTS(String from, @StringRes int TTSResId) {
        L.d(AutoPair, "showTTS, from = " + from);
        long now = System.currentTimeMillis();
        if (now - lastTtsTime > SHOW_TTS_INTERVAL) {
            lastTtsTime = now;
            EngineBridge engineBridge = EngineBridge.getImpl();
            if (engineBridge.isEngineInitSuccess()) {
                VoiceBridge.getImpl().tts(1, TTSResId);
            } else {
                L.e(AutoPair, "engine not init !");
            }
        } else {
            L.d(AutoPair, "show tts skip");
        }
    }

    public void showTTSForBlueTooth(String from) {
        showTTS("Bluetooth -- " + from, R.string.please_connect_bluetooth);
    }

    /**
     * True only when neither A2DP nor headset is connected, PXC is connecting and the car is a DA
     * product.
     */
    public boolean showTTSForDAVoice() {
        Context context = MainApplication.getInstance();
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        boolean ignore = BluetoothUtil.isBlueToothA2DPConnected() || BluetoothUtil.isBlueToothHeadsetConnected();
        return !ignore && pxcForCar.isConnecting() && pxcForCar.isDAProduct();
    }

    /**
     * Same audio check as showTTSForDAVoice, but gated by the SDK's Bluetooth-voice setting
     * instead of the product type.
     */
    public boolean showTTSForBluetoothVoice() {
        Context context = MainApplication.getInstance();
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        boolean ignore = BluetoothUtil.isBlueToothA2DPConnected() || BluetoothUtil.isBlueToothHeadsetConnected();
        return !ignore && pxcForCar.isConnecting() && KeyConfig.sdkConfig().supportBluetoothVoice();
    }

    /**
     * Ends the active poll on time-out. It clears the queue and counter, marks the time-out only
     * while still connected, tells every listener, and then starts the slow checkConnectAlways
     * poll.
     */
    public void notifyTimeOut() {
        L.d(AutoPair, "notifyTimeOut");
        autoPairHandler.removeCallbacksAndMessages(null);
        checkTimes = 0;

        boolean isConnecting = isConnectingOrOldEasyConnect();
        if (isConnecting) {
            timeOutFlag = true;
        }
        synchronized (connectListeners) {
            for (OnAutoPairConnectListener connectListener: connectListeners) {
                connectListener.onTimeOut();
            }
        }
        // Queued after removeCallbacksAndMessages, so this is the only message left on the
        // handler.
        autoPairHandler.sendEmptyMessage(AutoPairHandler.MSG_CHECK_CHECK_CONNECT_ALWAYS);
    }

    /**
     * Starts Bluetooth discovery after the enable step or dialog, but only when the connection is
     * active and auto pair is supported.
     */
    private void runDialogDismissAction() {
        L.d(AutoPair, "doBlueToothDialogDismissAction : showOpenBtDialogFlag = " + openBtDialogFlag);
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        if ((pxcForCar.isConnecting())) {
            if (pxcForCar.isSupportBtAutoPair()) {
                RecordManager.startBluetoothDiscoverIfNeed();
            }
        }
    }

    /**
     * Turns the adapter on directly when Bluetooth is off, and just runs the dismiss action when
     * it is already on. The activity argument is not read.
     */
    public void enableBlueTooth(@NonNull Activity activity) {
        L.d(AutoPair, "enableBlueTooth : " + openBtDialogFlag + ", isOPPO = " + "oppo".equalsIgnoreCase(Build.BRAND));
        if (openBtDialogFlag) {
            boolean isOPen = BlueToothPhoneTools.isBlueToothOpen();
            if (isOPen) {
                // openBtDialogFlag is cleared only while the adapter is being enabled below, and
                // set again right after, as this path starts no request 10001 to set it.
                openBtDialogFlag = true;
                this.runDialogDismissAction();
            } else {
                openBtDialogFlag = false;
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.enable();
                    L.d(AutoPair, "enableBlueTooth by adapter ");
                }
                openBtDialogFlag = true;
            }
        }
    }

    /**
     * Opens system Bluetooth settings for result 10008, but only when no earlier launch is
     * pending, the top activity is a BaseActivity and the app is in front.
     */
    public  void openBluetoothSetting() {
        L.d(AutoPair, "openBluetoothSetting");
        Activity lastActivity = ActivityStackManager.getInstance().getTopActivity();
        if (canOpenBluetoothSetting && lastActivity instanceof BaseActivity && CheckFrontAppUtils.isAppRunningOnTop()) {
            Intent bluetoothSettingsIntent = new Intent();
            bluetoothSettingsIntent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
            try {
                FloatWindowOnBackgroudManager.getInstance(lastActivity).dontShow();
                lastActivity.startActivityForResult(bluetoothSettingsIntent, 10008);
                RecordManager.startBluetoothDiscoverIfNeed();
                // Cleared only after the launch succeeds. An exception leaves it true, so the next
                // call can try again.
                canOpenBluetoothSetting = false;
            } catch (Throwable e) {
                L.e(AutoPair, e);
            }

        }
    }

    /**
     * When PXC connects and the Bluetooth client is already connected, bit 4 is set so no cover
     * appears. The same synchronized block guards the check and set in onOldEasyConnect.
     */
    public void onPxcStatusChange(boolean connected) {
        this.pxcConnected = connected;
        if (connected) {
            synchronized (this) {
                if(!getEqualShowBluetoothDialogFlag(4)){
                    if (BlueToothPhoneTools.isClientConnected()) {
                        setShowBluetoothDialogFlag(4);
                    }
                }
            }
            tryAutoLaunchConnect();
        }
    }

    /**
     * A new easy connection first needs the client info. Without it the custom-made request is
     * deferred to onReceiveClientInfo. A disconnect only dismisses the mirror dialog.
     */
    public void onEasyConnect(boolean easyConnect) {
        L.d(AutoPair, "onEasyConnect : isEasyConnected = " + easyConnect);
        // An easy connection replaces any old-style one, so the old rule in isShowBluetoothCover
        // no longer applies.
        oldEasyConnect = false;
        if (easyConnect) {
            PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            // 客户端信息还没到时先挂起，等 onReceiveClientInfo 再继续
            if (pxcForCar.getClientInfo() == null) {
                L.e(AutoPair, "onEasyConnect() return because client_info null");
                clientInfoPending.set(true);
                return;
            } else {
                clientInfoPending.set(false);
            }
            requestCustomMadeSwitch(false);
        } else {
            if (autoPairDialog != null && autoPairDialog.isShowing()) {
                autoPairDialog.dismiss();
            }
        }
    }

    /**
     * Resumes an easy connection that onEasyConnect deferred. Without a pending request it does
     * nothing.
     */
    public void onReceiveClientInfo(){
        if (clientInfoPending.get()) {
            clientInfoPending.set(false);
            requestCustomMadeSwitch(false);
        }
    }

    /**
     * 获取自定义蓝牙开关结果
     */
    public synchronized void requestCustomMadeSwitch(boolean isFromDialog) {
        // SDK builds without shade support never show the cover: skipCheck is forced on and no
        // request is made, so handleCustomMade does not run.
        if (Config.isSdk() && !KeyConfig.sdkConfig().supportBluetoothShade()) {
            skipCheck = true;
            return;
        }
        // The result arrives asynchronously in handleCustomMade.
        CustomMadeManager.get().getCustomMade(customMade -> handleCustomMade(isFromDialog, customMade));
    }

    /**
     * Turns the custom-made switch into skipCheck and then picks a path. If the cover is needed
     * and this is not the first permission request, it shows the cover and starts checkConnect.
     * Otherwise it runs the finished path.
     */
    private void handleCustomMade(boolean isFromDialog, CustomMadeResponse customMade) {
        skipCheck = !customMade.isBlueToothSwitchOpen();
        L.d(AutoPair, "getCustomSwitch onSuccess: skipCheck = " + skipCheck);
        boolean isFirstRequest = DangerPermissionCheckHelper.isFirstRequest();
        // Both conditions are needed. On a first permission request the cover is not shown, even
        // if pairing is still required.
        if (isShowBluetoothCover() && !isFirstRequest) {
            L.d(AutoPair, "showBlueToothWaitState >>> true");
            // An exhausted counter is reset so the new loop gets a full set of retries. A partly
            // used counter is kept.
            if (checkTimes >= MAX_PAIR_RETRY_COUNT) {
                checkTimes = 0;
            }
            VoiceBridge.getImpl().dismissSpeechDialog();
            showBlueToothCover();
            // Starts the 2000 ms retry loop that ends in notifyConnected or notifyTimeOut.
            checkConnect();
            if (isFromDialog) {
                showTTSForBlueTooth("onEasyConnect");
            }
        } else {
            L.d(AutoPair, "showBlueToothWaitState >>> false");
            // Pairing is not required here, so listeners are released at once.
            notifyConnected();
            if (!isFirstRequest) {
                requestRecordPermissionDelay();
            }
        }
    }

    /**
     * Marks an old-style connection and fetches the custom-made switch. Bit 4 is set when the
     * client is already connected. A disconnect is handled only if an old-style connection was
     * active.
     */
    public void onOldEasyConnect(boolean oldEasyConnect) {
        L.d(AutoPair, "onOldEasyConnect : isEasyConnected = " + oldEasyConnect);
        if (oldEasyConnect) {
            this.oldEasyConnect = true;
            requestCustomMadeSwitch(false);
            synchronized (this) {
                if(!getEqualShowBluetoothDialogFlag(4)){
                    if (BlueToothPhoneTools.isClientConnected()) {
                        setShowBluetoothDialogFlag(4);
                    }
                }
            }
        } else {
            // Without this check, a disconnect report without a prior connect would reset state
            // that belongs to an easy connection.
            if (this.oldEasyConnect) {
                onEcDisconnected();
            }
        }
    }

    /**
     * Resets the per-connection state: counter, time-out, old-connection flag, reported state and
     * device record. It then cancels all queued work and dismisses the mirror dialog. The
     * dialog-flag bits and skipCheck are left as they are.
     */
    public void onEcDisconnected() {
        L.d(AutoPair, "onEcDisconnected");
        checkTimes = 0;
        timeOutFlag = false;
        oldEasyConnect = false;
        if (ActivityStackManager.getInstance().isAppStarted()) {
            isStartDiscoverable = false;
        } else {
            // Before the app has started, the clear is deferred to the next activity resume, and
            // the listener removes itself so it runs once.
            ActivityStackManager.getInstance().addActivityLifeListener(new BaseActivity.OnActivityLifeListener() {

                @Override
                public void onActivityResumed(Activity activity) {
                    isStartDiscoverable = false;
                    ActivityStackManager.getInstance().removeActivityLifeListener(this);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }

        // -1 makes getCarBlueToothConnectState query the profiles again instead of using a stale
        // state.
        bluetoothState = -1;
        bluetoothDevice = new EcBlueToothDevice();
        MirrorBasePresentation.resetLaunchBluetoothDialogPage();
        autoPairHandler.removeCallbacksAndMessages(null);
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (autoPairDialog != null && autoPairDialog.isShowing()) {
                autoPairDialog.dismiss();
            }
        });
    }

    /**
     * Runs the connect handling when projection data starts, but only when isNiProduct() and
     * isMirrorMode() are both false. A connecting PXC takes the easy path, and anything else takes
     * the old one.
     */
    public void onProjectionDataStart() {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        boolean isNiProducut = !(pxcForCar.isNiProduct() || pxcForCar.isMirrorMode());
        boolean isConnecting = pxcForCar.isConnecting();
        if(isNiProducut){
            if(isConnecting){
                onEasyConnect(true);
            } else {
                onOldEasyConnect(true);
            }
        }
    }

    /**
     * Listeners are notified 200 ms later on the worker thread, not in the caller's thread.
     */
    public void setBlueToothSate(int bluetoothState) {
        this.bluetoothState = bluetoothState;
        autoPairHandler.sendEmptyMessageDelayed(AutoPairHandler.MSG_AUTOPAIRLISENTER_CALLBACK, 200);
    }

    /**
     * Null and already-registered listeners are ignored. The duplicate test uses the list's
     * contains, so it relies on equals.
     */
    public void addConnectListener(OnAutoPairConnectListener connectListener) {
        synchronized (connectListeners) {
            if (connectListener != null) {
                if (!connectListeners.contains(connectListener)) {
                    connectListeners.add(connectListener);
                }
            }
        }
    }

    /**
     * Listeners are also removed automatically when their onConnected returns true in
     * notifyConnected.
     */
    public void removeListener(OnAutoPairConnectListener connectListener) {
        synchronized (connectListeners) {
            connectListeners.remove(connectListener);
        }
    }

    public void setShowJumpDialog(boolean showJumpDialog) {
        jumpDialogShowing = showJumpDialog;
        L.d(AutoPair, "setShowJumpDialog: " + showJumpDialog);
    }

    /**
     * Shows the mirror pairing dialog, creating it when the field is null. The factory may return
     * null, in which case nothing happens. The callback is attached on every call, and bit 2 is
     * set the first time the dialog is shown.
     */
    public synchronized void showMirrorAutoPairDialog() {
        if (autoPairDialog == null) {
            autoPairDialog = DialogFactory.createDialog(MirrorAutoPairDialog.class);
        }
        L.d(AutoPair, "mAutoPairDialog  = " + autoPairDialog);
        if (autoPairDialog != null) {
            autoPairDialog.setDialogCallBack(dialogCallBack);
            if (autoPairDialog.isShowing()) {
                L.d(AutoPair, "showMirrorAutoPairDialog - old - btConnectFinalStatusFlag = " + timeOutFlag);
            } else {
                L.d(AutoPair, "showMirrorAutoPairDialog - new - btConnectFinalStatusFlag = " + timeOutFlag);
                autoPairDialog.show();
                // The dismiss listener nulls the field, so the next call creates a new dialog
                // instead of reusing a dismissed one.
                autoPairDialog.setOnDismissListener(dialog -> autoPairDialog = null);
                if (!getEqualShowBluetoothDialogFlag(2)) {
                    setShowBluetoothDialogFlag(2);
                }
            }
            if (timeOutFlag) {
                autoPairDialog.onTimeOut();
            }
        }
    }

    /**
     * Shows at most one port-used dialog at a time. The check and the flag both run on the main
     * thread through mainHandler, so overlapping calls cannot stack dialogs.
     */
    public void showPortUsedDialog() {
        mainHandler.post(() -> {
            if (portUsedDialogShowing) {
                L.d(AutoPair, "port use dialog is already show");
                return;
            }
            L.d(AutoPair, "showPortUsedDialog : " + Thread.currentThread().getName());
            MirrorStandardDialog dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
            if (dialog != null) {
                dialog.setTitle(R.string.hint);
                dialog.setContent(R.string.port_used);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCenterEnterText(R.string.dialog_enter);
                dialog.setOnDismissListener(dialog1 -> portUsedDialogShowing = false);
                dialog.show();
                portUsedDialogShowing = true;
            }
        });
    }

    public String getBlueToothMac() {
        return bluetoothDevice.getMac();
    }

    public void setClientBlueToothInfo(String name, String mac, String pin) {
        L.d(AutoPair, "setClientBlueToothInfo clent  :  name = " + name + ", address = "
                + mac + ", pin = " + (TextUtils.isEmpty(pin) ? pin : "***"));
        // Each field is overwritten only by a non-empty value, so a partial update keeps the
        // earlier MAC, name or PIN. The log shows an empty PIN as it is and masks any other PIN.
        if (!TextUtils.isEmpty(mac)) {
            bluetoothDevice.setMac(mac);
        }
        if (!TextUtils.isEmpty(name)) {
            bluetoothDevice.setName(name);
        }
        if (!TextUtils.isEmpty(pin)) {
            bluetoothDevice.setPin(pin);
        }
    }

    /**
     * Merges the device record like the string overload, then notifies listeners in 200 ms. The
     * first time a MAC arrives, it also tries auto launch.
     */
    public void setClientBlueToothInfo(@NonNull EcBlueToothDevice bluetoothBase) {
        String mac = bluetoothBase.getMac();
        String name = bluetoothBase.getName();
        String pin = bluetoothBase.getPin();
        L.d(AutoPair, "setClientBlueToothInfo bluetooth  :  name = " + name + ", address = "
                + mac + ", pin = " + (TextUtils.isEmpty(pin) ? pin : "***"));
        // Read before the merge, so the check below sees whether a MAC was known before this call.
        boolean hasMac = !TextUtils.isEmpty(bluetoothDevice.getMac());
        if (!TextUtils.isEmpty(mac)) {
            bluetoothDevice.setMac(mac);
        }
        if (!TextUtils.isEmpty(name)) {
            bluetoothDevice.setName(name);
        }
        if (!TextUtils.isEmpty(pin)) {
            bluetoothDevice.setPin(pin);
        }
        autoPairHandler.sendEmptyMessageDelayed(AutoPairHandler.MSG_AUTOPAIRLISENTER_CALLBACK, 200);
        // A MAC that was already known does not retrigger auto launch. Only the first one does.
        if (!hasMac) {
            tryAutoLaunchConnect();
        }
    }

    /**
     * Adds bits and never removes them. Example: after adding 2 and then 4 the mask is 6.
     */
    public synchronized void setShowBluetoothDialogFlag(int flag) {
        this.showBluetoothDialogFlag |= flag;
        L.d(AutoPair, "add flag = " + flag + ",new flag = " + showBluetoothDialogFlag);
    }

    /**
     * True only when every bit of the argument is set. Example: with mask 6, 4 gives true, 8 gives
     * false and 12 gives false.
     */
    public synchronized boolean getEqualShowBluetoothDialogFlag(int flagParameter) {
        return (showBluetoothDialogFlag & flagParameter) == flagParameter;
    }

    /**
     * Reports the pairing-closed state from the current car and Bluetooth status, and logs all
     * inputs as JSON. Headset and A2DP state are logged but do not affect the result.
     */
    public boolean isBluetoothClosed() {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        boolean connecting = pxcForCar.isConnecting();
        boolean isClientConnected = BlueToothPhoneTools.isClientConnected();
        boolean isDataReceiving = MediaProjectService.isDataReceiving();
        boolean isStandard = Config.isStand();
        // In a standard build with no active connection, a connected client or skipCheck returns
        // true at once, and data still being received returns false.
        if (isStandard && !connecting) {
            if (isClientConnected || skipCheck) {
                L.d(AutoPair, "isBluetoothClosed() isClientConnected: " + isClientConnected + " skipCheck: " + skipCheck);
                return true;
            }

            if (isDataReceiving) {
                L.d(AutoPair, "isBluetoothClosed() isDataReceiving true");
                return false;
            }
        }
        boolean isVirtualMap = pxcForCar.isVirtualMap();
        boolean isMirrorMode = pxcForCar.isMirrorMode();
        boolean isPhoneMusicAudioDownload2Car = pxcForCar.isPhoneMusicAudioDownload2Car();
        boolean isBlueToothHeadsetConnected = BluetoothUtil.isBlueToothHeadsetConnected();
        boolean isBlueToothA2DPConnected = BluetoothUtil.isBlueToothA2DPConnected();
        boolean isCloseBluetoothPair = DebugManager.get().isCloseBlueToothPair();
        // Example: with a connected client, or any of skipCheck, music download, debug close,
        // virtual map or mirror mode, the result is false. It is true only when all of them are
        // false.
        boolean isClose = !(isClientConnected || skipCheck || isPhoneMusicAudioDownload2Car || isCloseBluetoothPair || isVirtualMap ||
                isMirrorMode);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isClientConnected", isClientConnected);
            jsonObject.put("isDataReceiving", isDataReceiving);
            jsonObject.put("isBlueToothHeadsetConnected", isBlueToothHeadsetConnected);
            jsonObject.put("isBlueToothA2DPConnected", isBlueToothA2DPConnected);
            jsonObject.put("skipCheck", skipCheck);
            jsonObject.put("isCloseBluetoothPair", isCloseBluetoothPair);
            jsonObject.put("isVirtualMap", isVirtualMap);
            jsonObject.put("isMirrorMode", isMirrorMode);
            jsonObject.put("isPhoneMusicAudioDownload2Car", isPhoneMusicAudioDownload2Car);
            jsonObject.put("isPxcConnecting", connecting);
            jsonObject.put("closed", isClose);
            L.d(AutoPair, "isBluetoothClosed() " + jsonObject.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isClose;
    }

    /**
     * Decides whether pairing UI is needed. Headset and A2DP state are only logged. A true result
     * is turned into false when BLUETOOTH_CONNECT is missing on API 31 and above, or when bit 4 or
     * 8 is set.
     */
    public boolean isShowBluetoothCover() {
        // This channel never shows the cover, so no other input is checked.
        if (ChannelUtil.isGWM05Channel()) {
            return false;
        }
        PXCService service = PXCService.getInstance(MainApplication.getInstance());
        PXCForCar pxcForCar = service.getPXCForCar();
        boolean connecting = pxcForCar.isConnecting();
        boolean isVirtualMap = pxcForCar.isVirtualMap();
        boolean isMirrorMode = pxcForCar.isMirrorMode();
        boolean isPhoneMusicAudioDownload2Car = pxcForCar.isPhoneMusicAudioDownload2Car();
        boolean isClientConnected = BlueToothPhoneTools.isClientConnected();
        boolean isBlueToothHeadsetConnected = BluetoothUtil.isBlueToothHeadsetConnected();
        boolean isBlueToothA2DPConnected = BluetoothUtil.isBlueToothA2DPConnected();
        boolean isCloseBluetoothPair = DebugManager.get().isCloseBlueToothPair();

        boolean isPermissionGrantForAndroid12 = true;
        // on Android12 runtime permission BLUETOOTH_CONNECT required for check bluetooth connection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isPermissionGrantForAndroid12 = PermissionCheck.checkPermissionGrant("android.permission.BLUETOOTH_CONNECT");
        }
        boolean isShow;
        // The old-style rule ignores the connecting state, virtual map, mirror mode and music
        // download, so the cover can show even when PXC reports no connection.
        if (oldEasyConnect) {
            isShow = !(isClientConnected || skipCheck || isCloseBluetoothPair);
        } else {
            // Example: connecting, client not connected, no skip or debug close, no virtual map,
            // mirror or music download, and not an LHU build gives true. Any one of those failing
            // gives false.
            isShow = connecting && !((isClientConnected || skipCheck || isCloseBluetoothPair || isVirtualMap || isMirrorMode ||
                    isPhoneMusicAudioDownload2Car)) && !Config.isLHU();

        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isOldECConnect", oldEasyConnect);
            jsonObject.put("isClientConnected", isClientConnected);
            jsonObject.put("isBlueToothHeadsetConnected", isBlueToothHeadsetConnected);
            jsonObject.put("isBlueToothA2DPConnected", isBlueToothA2DPConnected);
            jsonObject.put("skipCheck", skipCheck);
            jsonObject.put("isCloseBluetoothPair", isCloseBluetoothPair);
            jsonObject.put("isVirtualMap", isVirtualMap);
            jsonObject.put("isMirrorMode", isMirrorMode);
            jsonObject.put("isPhoneMusicAudioDownload2Car", isPhoneMusicAudioDownload2Car);
            jsonObject.put("isPxcConnecting", connecting);
            jsonObject.put("isShow", isShow);
            jsonObject.put("isPermissionGrantForAndroid12", isPermissionGrantForAndroid12);
            L.d(AutoPair, "isShowBluetoothCover() " + jsonObject.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isShow) {
            // Without the permission the client connection cannot be checked on API 31 and above,
            // so the cover is suppressed instead of shown.
            if (!isPermissionGrantForAndroid12) {
                return false;
            }
            // A manual skip (bit 8) or an earlier satisfied pairing (bit 4) overrides any later
            // need for the cover.
            if (getEqualShowBluetoothDialogFlag(8) || getEqualShowBluetoothDialogFlag(4)) {
                L.d(AutoPair, "isShowBluetoothCover showBluetoothDialogFlag:" + showBluetoothDialogFlag);
                return false;
            }
        }
        return isShow;
    }

    public boolean isShowJumpDialog() {
        return jumpDialogShowing;
    }

    /**
     * True when the top BaseActivity's cover root holds an AutoPairCover, or, in SDK builds, when
     * the mirror dialog is showing.
     */
    public boolean isBluetoothCoverShowing() {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity instanceof BaseActivity) {
            ViewGroup coverRoot = ((BaseActivity) activity).getCoverRoot();
            int count = coverRoot.getChildCount();
            for (int index = 0; index < count; index++) {
                View v = coverRoot.getChildAt(index);
                if (v instanceof AutoPairCover) {
                    return true;
                }
            }
        }
        if (Config.isSdk()) {
            return autoPairDialog != null && autoPairDialog.isShowing();
        }
        return false;
    }

    public int getBlueToothSate() {
        return bluetoothState;
    }

    public String getBlueToothName() {
        return bluetoothDevice.getName();
    }

    /**
     * Debounce: the pending request is removed before a new one is queued, so calls less than 200
     * ms apart lead to one showRecordPermission.
     */
    public void requestRecordPermissionDelay() {
        autoPairHandler.removeMessages(AutoPairHandler.MSG_AUTOPAIR_SHOW_RECORD_PERMISSION);
        autoPairHandler.sendEmptyMessageDelayed(AutoPairHandler.MSG_AUTOPAIR_SHOW_RECORD_PERMISSION, 200);
    }

    /**
     * 10001 follows the Bluetooth enable request, and 10008 follows the settings screen started by
     * openBluetoothSetting. Other codes are ignored.
     */
    public void onActivityResult(int requestCode) {
        if (10001 == requestCode) {
            // If Bluetooth is still off, notifyTimeOut right after this clears the check just
            // queued and switches to the slow poll.
            checkConnect();
            openBtDialogFlag = true;
            boolean isOPen = BlueToothPhoneTools.isBlueToothOpen();
            if (!isOPen) {
                notifyTimeOut();
            }
            this.runDialogDismissAction();
        } else if (10008 == requestCode) {
            canOpenBluetoothSetting = true;
        }
    }

    /**
     * Quits the worker looper, so messages queued later are dropped. Clearing the singleton lets
     * getInstance build a new helper.
     */
    public void onExit() {
        autoPairHandler.getLooper().quit();
        instance = null;
    }

    /**
     * Reports the client device's connection state to the listener. A stored state other than -1
     * is mapped directly. Otherwise the adapter, the permission and the profile states are
     * checked, and the answer may arrive later from the profile proxy callbacks.
     */
    public void getCarBlueToothConnectState(CarBlueToothConnectStateListener listener) {
        Context context = MainApplication.getInstance();
        if (listener == null) {
            L.d(AutoPair, "skip when listener = null ");
            return;
        }
        int serverState = getInstance().getBlueToothSate();
        L.d(AutoPair, "bluetoothState = " + serverState);
        // With no stored state, the MAC is needed to find the device among connected profile
        // devices. Without it the answer is unknown.
        if (serverState == -1) {
            String macAddress = getBlueToothMac();
            if (!TextUtils.isEmpty(macAddress)) {
                BluetoothAdapter adapter = BluetoothUtil.getDefaultBluetoothAdapter();
                if (adapter == null) {
                    L.w(AutoPair, "mBluetoothAdapter null");
                    listener.connect(CarBlueToothConnectStateListener.STATE_UNKNOWN);
                    return;
                }
                if (!adapter.isEnabled()) {
                    L.w(AutoPair, "mBluetoothAdapter not enabled");
                    listener.connect(CarBlueToothConnectStateListener.STATE_DISCONNECT);
                    return;
                }
                // Profile queries need BLUETOOTH_CONNECT on API 31 and above, so a missing grant
                // gives unknown instead of a guess.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        L.w(AutoPair, "mBluetoothAdapter not has bluetooth connect permission");
                        listener.connect(CarBlueToothConnectStateListener.STATE_UNKNOWN);
                        return;
                    }
                }
                // If neither profile is connected at all, no device can match, and disconnect is
                // reported at once without binding proxies.
                if (adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED ||
                        adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                    BluetoothProfileServiceListener serviceListener = new BluetoothProfileServiceListener(macAddress, listener);
                    // Two proxy callbacks are expected, so disconnect is reported only after both
                    // have come back without a match.
                    serviceListener.pendingProfiles = 2;
                    // The requests are short-circuited: if the A2DP request fails, the headset
                    // request is not made, and unknown is reported at once.
                    if (!adapter.getProfileProxy(MainApplication.getInstance(), serviceListener, BluetoothProfile.A2DP)
                            || !adapter.getProfileProxy(MainApplication.getInstance(), serviceListener, BluetoothProfile.HEADSET)) {
                        listener.connect(CarBlueToothConnectStateListener.STATE_UNKNOWN);
                        L.w(AutoPair, "mBluetoothAdapter.getProfileProxy by BluetoothProfile return false ");
                        return;
                    }
                    return;
                }

                L.w(AutoPair, "a2dp and headset are not connected");
                listener.connect(CarBlueToothConnectStateListener.STATE_DISCONNECT);
            } else {
                listener.connect(CarBlueToothConnectStateListener.STATE_UNKNOWN);
            }
        } else {
            // Stored states 4130 and 4131 map to connected, and any other value other than -1 maps
            // to disconnect.
            listener.connect((serverState == 4130 || serverState == 4131) ?
                    CarBlueToothConnectStateListener.STATE_CONNECTED : CarBlueToothConnectStateListener.STATE_DISCONNECT);
        }
    }

    /**
     * Answers one connection query. It matches the client MAC against each profile's connected
     * devices and reports once all expected callbacks arrive, closing each proxy after use.
     */
    @SuppressLint("MissingPermission")
    public static class BluetoothProfileServiceListener implements BluetoothProfile.ServiceListener {
        private final String macAddress;
        private final CarBlueToothConnectStateListener connectStateListener;
        /**
         * Number of profile callbacks still expected. The default of 1 suits a single-profile
         * query, and getCarBlueToothConnectState sets 2 for A2DP plus headset.
         */
        private int pendingProfiles = 1;
        /**
         * Set on the first match, so a later callback without a match cannot report disconnect.
         */
        private boolean reported = false;

        public BluetoothProfileServiceListener(@NonNull String macAddress, CarBlueToothConnectStateListener connectStateListener) {
            this.macAddress = macAddress;
            this.connectStateListener = connectStateListener;
        }

        /**
         * For A2DP or headset, a matching connected device reports connected at once. A callback
         * without a match counts down the pending profiles. Any other profile reports unknown.
         */
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            try {
                if (profile == BluetoothProfile.HEADSET || profile == BluetoothProfile.A2DP) {
                    List<BluetoothDevice> devices = proxy.getConnectedDevices();
                    if (devices != null) {
                        for (BluetoothDevice device : devices) {
                            L.d(AutoPair, String.format("onServiceConnected() profile:%s, device:%s", profile, BluetoothUtil.toStr(device)));
                            // Like the bonded-device check, this comparison ignores letter case.
                            if (device.getAddress().equalsIgnoreCase(macAddress)) {
                                reported = true;
                                connectStateListener.connect(CarBlueToothConnectStateListener.STATE_CONNECTED);
                                return;
                            }
                        }
                    }
                    L.d(AutoPair, "not find connect mac = " + macAddress);
                    // Example with 2 expected: a first callback without a match leaves 1 and
                    // reports nothing. A second without a match reaches 0 and reports disconnect,
                    // unless an earlier callback already reported connected.
                    if (--pendingProfiles <= 0 && !reported) {
                        connectStateListener.connect(CarBlueToothConnectStateListener.STATE_DISCONNECT);
                    }
                } else {
                    connectStateListener.connect(CarBlueToothConnectStateListener.STATE_UNKNOWN);
                }
            } finally {
                // Runs on every path, including the early return after a match, so each proxy
                // obtained is closed.
                BluetoothAdapter adapter = BluetoothUtil.getDefaultBluetoothAdapter();
                if (adapter != null) {
                    adapter.closeProfileProxy(profile, proxy);
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {

        }
    }

    /**
     * Called from the handler's MSG_AUTOPAIRLISENTER_CALLBACK case, so listeners get onStateChange
     * on the worker thread.
     */
    private void notifyStateChange() {
        synchronized (connectListeners) {
            for (OnAutoPairConnectListener connectListener
                    : connectListeners) {
                connectListener.onStateChange();
            }
        }
    }

    /**
     * Manual skip: bit 8 stops later covers, and notifyConnected releases the listeners as if
     * pairing had succeeded.
     */
    public synchronized void toJumpOver() {
        setShowBluetoothDialogFlag(8);
        notifyConnected();
    }

    /**
     * Runs the helper's messages on the worker looper. It holds the helper through the weak
     * reference kept by WeakReferenceHandler and drops messages once the helper is gone.
     */
    public static class AutoPairHandler extends WeakReferenceHandler<BluetoothAutoLinkHelper> {

        public static final int MSG_CHECK_CONNECT = 1;

        public static final int MSG_AUTOPAIRLISENTER_CALLBACK = 4;

        public static final int MSG_CONNECT_BLUETOOTH_TIMEOUT = 5;

        public static final int MSG_UNKONWN_BTAUTOPAIR_DEVICE = 6;

        public static final int MSG_CHECK_CHECK_CONNECT_ALWAYS = 7;

        public static final int MSG_SHOW_BLUETOOTH_COVER = 9;

        public static final int MSG_AUTOPAIR_SHOW_RECORD_PERMISSION = 10;

        private AutoPairHandler(BluetoothAutoLinkHelper reference, Looper looper) {
            super(reference, looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The referent can be collected between the two reads, so the value is fetched once
            // and checked again before use.
            if (mWeakReferenceInstance == null || mWeakReferenceInstance.get() == null) {
                return;
            }
            BluetoothAutoLinkHelper instance = mWeakReferenceInstance.get();
            if (instance == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CHECK_CONNECT:
                    // Removing queued duplicates first keeps a single checkConnect chain running.
                    removeMessages(MSG_CHECK_CONNECT);
                    instance.checkConnect();
                    break;
                case MSG_SHOW_BLUETOOTH_COVER:
                    // SDK builds stop retrying here. showBlueToothCover handles them directly,
                    // without waiting for a BaseActivity.
                    boolean isSdkInner = Config.isSdk();
                    if (isSdkInner) {
                        break;
                    }
                    Activity lastActivity = ActivityStackManager.getInstance().getTopActivity();
                    // Removed before a possible re-post, so at most one retry is queued.
                    removeMessages(MSG_SHOW_BLUETOOTH_COVER);
                    if (lastActivity instanceof BaseActivity) {
                        instance.showBlueToothCover();
                    } else {
                        sendEmptyMessageDelayed(MSG_SHOW_BLUETOOTH_COVER, 2000);
                    }
                    break;
                case MSG_AUTOPAIR_SHOW_RECORD_PERMISSION:
                    instance.showRecordPermission();
                    break;
                case MSG_UNKONWN_BTAUTOPAIR_DEVICE:
                    // Finished path: listeners are released and the record permission is checked.
                    instance.notifyConnected();
                    instance.showRecordPermission();
                    break;
                case MSG_AUTOPAIRLISENTER_CALLBACK:
                    instance.notifyStateChange();
                    break;
                case MSG_CONNECT_BLUETOOTH_TIMEOUT:
                    instance.notifyTimeOut();
                    break;
                case MSG_CHECK_CHECK_CONNECT_ALWAYS:
                    removeMessages(MSG_CHECK_CHECK_CONNECT_ALWAYS);
                    instance.checkConnectAlways();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the single result of getCarBlueToothConnectState as one of the three state
     * constants.
     */
    public interface CarBlueToothConnectStateListener {
        int STATE_UNKNOWN = -1;
        int STATE_CONNECTED = 1;
        int STATE_DISCONNECT = 2;

        void connect(int state);
    }

    /**
     * Callbacks for the pairing phase. notifyConnected calls onConnected, notifyTimeOut calls
     * onTimeOut and notifyStateChange calls onStateChange.
     */
    public interface OnAutoPairConnectListener {

        /**
         * Returning true removes the listener during notifyConnected. Returning false keeps it for
         * later pairing rounds.
         */
        boolean onConnected();

        void onTimeOut();

        void onDisconnected();

        void onStateChange();
    }

    /**
     * No-op base class for listeners that override only some callbacks. Its onConnected returns
     * false, so a subclass stays registered unless it overrides that.
     */
    public static class OnBlueToothSafeConnectListener implements OnAutoPairConnectListener {
        @Override
        public boolean onConnected() {
            return false;
        }

        @Override
        public void onTimeOut() {
        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onStateChange() {

        }
    }
    /**
     * Callback attached to the mirror pairing dialog. A skip request asks for confirmation first,
     * and a dismissal clears the helper's dialog reference.
     */
    private final MirrorAutoPairDialog.IDialogCallBack dialogCallBack = new MirrorAutoPairDialog.IDialogCallBack() {

        @Override
        public void JumpOver() {
            // Only one confirmation dialog may be open. The flag is cleared on dismiss, cancel and
            // confirm.
            if (isShowJumpDialog()) {
                L.d(AutoPair, "jump dialog is already show on mirror");
                return;
            }
            // Brings the app's own activity forward before the confirmation dialog is created.
            ActivityBridge.getImpl().showOwnActivityIfHidden();
            MirrorStandardDialog dialog = DialogFactory.createDialog(MirrorStandardDialog.class);
            if (dialog != null) {
                dialog.setTitle(R.string.are_you_sure_skip_bluetooth_connect);
                dialog.setContent(R.string.skip_bluetooth_connect_content);
                dialog.setEnterText(R.string.enter_skip);
                dialog.setCancelText(R.string.cancel_skip);
                dialog.onThemeChanged(ThemeManager.get().forceGetDarkTheme());
                dialog.setOnDismissListener(dialog1 -> setShowJumpDialog(false));
                dialog.setActionListener(new StandardOnActionListener() {
                    @Override
                    public void onCancelClick() {
                        super.onCancelClick();
                        setShowJumpDialog(false);
                    }

                    @Override
                    public void onEnterClick() {
                        super.onEnterClick();
                        setShowJumpDialog(false);
                        // Confirming the skip sets bit 8 and ends pairing through notifyConnected.
                        toJumpOver();
                    }
                });
                dialog.show();
                // Set only after show(), and only when the factory returned a dialog.
                setShowJumpDialog(true);
            }
        }

        // Keeps the helper from holding a dismissed dialog, so showMirrorAutoPairDialog creates a
        // new one next time.
        @Override
        public void onDismiss() {
            autoPairDialog = null;
        }
    };
}
