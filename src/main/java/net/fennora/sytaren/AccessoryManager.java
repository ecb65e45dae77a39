/*
 * Manages one USB accessory link for the app. It finds an attached accessory, asks for permission
 * when needed, and checks it against the usb-accessory entries of an XML filter. It then opens a
 * descriptor, hands it to JAdbd, and keeps the accessory and descriptor as shared state.
 * onReceiveIntent, openAccessoryFromVivo and AccessoryReceiver all lead into openAccessory. The
 * receiver, registered on the application context, handles permission results, detach events and
 * power loss by calling closeAccessory. While currentAccessory or accessoryFd is non-null, the
 * link counts as online and any further open is refused.
 */
package net.fennora.sytaren;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.XmlRes;

import java.io.File;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.ReflectUtil;
import net.fennora.sytaren.fragment.UsbConnectFragment;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PendingIntentUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * Process-wide singleton: all state lives in INSTANCE, and the inner receiver reaches it again
 * through getInstance().
 */
public class AccessoryManager {

    public static final String TAG = AccessoryManager.class.getSimpleName();

    private static final AccessoryManager INSTANCE = new AccessoryManager();

    /**
     * Set only after initJAdbd returns 0, and cleared by closeAccessory; its non-null value is
     * what makes closeAccessory report a live connection.
     */
    @Nullable
    private ParcelFileDescriptor accessoryFd;

    @Nullable
    private UsbAccessory currentAccessory;

    /**
     * Non-null exactly while registerReceiver2 has registered it and unregisterReceiver2 has not
     * yet cleared it, so the null check prevents a second registration.
     */
    @Nullable
    private AccessoryReceiver receiver;

    /**
     * -1 is a sentinel meaning the default accessory_filter resource is used instead.
     */
    @XmlRes
    private int accessoryXmlRes = -1;

    /**
     * May stay null, in which case failures are only logged.
     */
    private UsbConnectCallback callback;

    private AccessoryManager() {
    }

    @NonNull
    public static AccessoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callback is posted to the main thread because errors can arrive from the JAdbd listener
     * on another thread.
     */
    private void notifyConnectFailed(int code, String msg, String from) {
        L.d(TAG, "usbConnectFail: [" + code + "] " + msg + " ,from=" + from);
        if (callback != null) {
            CBThreadPoolExecutor.runOnMainThread(() -> callback.usbConnectFail(code, msg));
        }
    }

    /**
     * Tries accessories in list order and stops at the first one that needs permission, or the
     * first that opens. For example, with [A without permission, B with permission], only A's
     * permission is requested and B is left until the permission broadcast arrives.
     */
    private void discoverAccessory(@NonNull Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            L.e(TAG, "discoverAccessory: usbManager is null");
            return;
        }
        UsbAccessory[] accessories = usbManager.getAccessoryList();
        L.d(TAG, "discoverAccessory: getAccessoryList accessories length=" + (accessories == null ? 0 : accessories.length));
        if (accessories == null || accessories.length <= 0) {
            registerReceiver2(context);
        } else {
            UsbAccessory accessory;
            for (UsbAccessory listedAccessory : accessories) {
                accessory = listedAccessory;
                if (!usbManager.hasPermission(accessory)) {
                    L.d(TAG, "discoverAccessory: requestPermission");
                    // This action matches the filter in registerReceiver2, so the grant or denial
                    // is delivered to AccessoryReceiver.
                    PendingIntent permissionIntent = PendingIntentUtil.getBroadcast(context, 0, new Intent("net.fennora.sytaren.action.USB_PERMISSION"));
                    usbManager.requestPermission(accessory, permissionIntent);
                    break;
                } else if (openAccessory(context, accessory)) {
                    break;
                }
            }
            // Registered even when nothing opened, so later permission results and detach events
            // are still caught.
            registerReceiver2(context);
        }
    }

    /**
     * Returns true only when the accessory matches the filter, no link is online, the descriptor
     * opens and initJAdbd returns 0. Shared state is written only after all of these checks pass.
     */
    private boolean openAccessory(@NonNull Context context, @NonNull UsbAccessory accessory) {
        L.d(TAG, "openAccessory: " + accessory);
        if (accessory == null) {
            return false;
        }
        // If setAccessoryXmlFile was never called, the value is still -1, so matching uses
        // accessory_filter.
        @XmlRes int xmlRes = accessoryXmlRes == -1 ? R.xml.accessory_filter : accessoryXmlRes;
        if (!matchesAccessoryFilter(accessory, xmlRes)) {
            L.d(TAG, "openAccessory: accessory properties are not matched");
            return false;
        }
        // Refuses a second open, so a repeated attach or permission broadcast cannot replace a
        // running link.
        if (currentAccessory != null || accessoryFd != null) {
            L.ps(TAG, "openAccessory: accessory is online, do not need to reopen it");
            return false;
        }

        // A log file path is passed to JAdbd only when the debug AOA log setting is on; otherwise
        // null is passed.
        String jadbdLogFilePath;
        if (DebugManager.get().isWriteAoaLog()) {
            File file = new File(FileStorageManager.getLogDir(), "jadbd.log");
            jadbdLogFilePath = file.getAbsolutePath();
        } else {
            jadbdLogFilePath = null;
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            L.e(TAG, "openAccessory: usbManager is null");
            return false;
        }

        // Declared outside the try so the catch block can still close a descriptor that was opened
        // before an exception.
        ParcelFileDescriptor openedFd = null;
        try {
            final ParcelFileDescriptor fd = usbManager.openAccessory(accessory);
            openedFd = fd;
            if (fd == null) {
                L.e(TAG, "openAccessory: failed to open accessory=" + accessory);
                return false;
            }

            // The listener can fire long after this method returns; each error tears the link down
            // and reports it through the callback.
            int result = JAdbd.getInstance().initJAdbd(fd, new JAdbd.JAdbdListener() {
                // Per-listener timestamp used to throttle the disconnect toast.
                private long lastExitTime;

                @Override
                public void onError(int errCode, String errMsg) {
                    L.d(TAG, "JAdbdErrorListener.onEvent code=" + errCode + "," + errMsg);
                    // Error codes 9005 and 9019 open UsbConnectFragment instead of showing a
                    // toast, except when Config.isSdk() is true.
                    if (errCode == 9005 || errCode == 9019) {
                        if (Config.isSdk()) {
                            L.e(TAG, "sdk skip jump to UsbConnectFragment");
                        } else {
                            CBThreadPoolExecutor.runOnMainThread(() -> {
                                L.d(TAG, "jump to UsbConnectFragment ");
                                // Checking the top fragment keeps repeated errors from stacking
                                // duplicate UsbConnectFragments.
                                if (!(ActivityBridge.getImpl().getTopFragment() instanceof UsbConnectFragment)) {
                                    ActivityBridge.getImpl().addFragment(new UsbConnectFragment());
                                }
                            });
                        }
                    } else {
                        // Toasts at most once per second: two errors 400 ms apart show only the
                        // first toast, though both still close and notify.
                        if (System.currentTimeMillis() - lastExitTime > 1000) {
                            CBThreadPoolExecutor.runOnMainThread(() -> Toast.makeText(context,
                                    context.getString(R.string.usb_disconnect), Toast.LENGTH_LONG).show());
                            lastExitTime = System.currentTimeMillis();
                        }
                    }
                    // Runs for every error code, after the UI reaction is scheduled.
                    closeAccessory();
                    notifyConnectFailed(errCode, errMsg, "initJAdbd onError");
                }

                @Override
                public void onUuidReceived(String carUUid) {
                    ClientVerify.setCarUUID(carUUid);
                }
            }, jadbdLogFilePath);
            // On failure the fields are not yet set, so only this descriptor needs closing and the
            // state stays offline.
            if (result != 0) {
                L.d(TAG, "openAccessory: initJAdbd failed");
                closeFd(fd);
                notifyConnectFailed(-1, "initJAdbd failed", "initJAdbd failed");
                return false;
            }

            L.d(TAG, "openAccessory: initJAdbd ok");
            // Stored only after JAdbd accepted the descriptor, which marks the link as online.
            currentAccessory = accessory;
            accessoryFd = fd;
            ReflectUtil.ecStartPXCByAccessory();

            // Ensures detach and power events reach the receiver; this does nothing if the
            // receiver is already registered.
            registerReceiver2(context);
            WifiDirectService.mAutoConnect = true;
            ClientVerify.clearRefuseList();
            return true;
        } catch (Throwable e) {
            L.e(TAG, e);
            // Closes the descriptor only if it was not already stored. If the exception came after
            // accessoryFd was set, the descriptor is left for closeAccessory and this method still
            // returns false.
            if (openedFd != accessoryFd) {
                closeFd(openedFd);
            }
        }
        return false;
    }

    /**
     * Close errors are logged and swallowed so cleanup paths never throw.
     */
    private static void closeFd(@Nullable ParcelFileDescriptor fd) {
        if (fd == null) {
            return;
        }
        try {
            fd.close();
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    /**
     * Reads the PXC connecting flag before releasing JAdbd, and returns it only when a descriptor
     * was actually open. A second call finds accessoryFd null and returns false, so each
     * disconnect toasts at most once.
     */
    public boolean closeAccessory() {
        L.d(TAG, "closeAccessory:" + currentAccessory);
        try {
            boolean isConn;
            PXCService pxcService = PXCService.getInstance(MainApplication.getInstance());
            PXCForCar pxcForCar = pxcService.getPXCForCar();
            isConn = pxcForCar.isConnecting();
            JAdbd.getInstance().releaseJAdbd();
            currentAccessory = null;
            if (accessoryFd != null) {
                accessoryFd.close();
                accessoryFd = null;
                return isConn;
            }
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        return false;
    }

    /**
     * An attach intent carrying an accessory is opened directly, or its permission is requested.
     * An attach intent without an accessory, or any intent arriving with fromOnCreate true, falls
     * through to a scan of the accessory list. Other intents are ignored.
     */
    public void onReceiveIntent(@NonNull Context context, @NonNull Intent intent, boolean fromOnCreate) {
        String action = intent == null ? "" : intent.getAction();
        L.d(TAG, "onReceiveIntent: " + action + ", fromOnCreate=" + fromOnCreate);

        if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(action)) {
            if (currentAccessory != null || accessoryFd != null) {
                L.d(TAG, "onReceiveIntent: accessory is online, do not need to reopen it");
                return;
            }

            UsbAccessory accessory = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
            if (accessory != null) {
                UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                if (usbManager == null) {
                    L.e(TAG, "onReceiveIntent: usbManager is null");
                    return;
                }
                L.d(TAG, "onReceiveIntent() accessory:" + accessory);
                if (usbManager.hasPermission(accessory)) {
                    openAccessory(context, accessory);
                } else {
                    L.d(TAG, "onReceiveIntent() requestPermission");
                    // Registering before the request guarantees the permission broadcast has a
                    // receiver.
                    registerReceiver2(context);
                    PendingIntent pi = PendingIntentUtil.getBroadcast(context, 0, new Intent("net.fennora.sytaren.action.USB_PERMISSION"));
                    usbManager.requestPermission(accessory, pi);
                }
                return;
            }
        } else if (!fromOnCreate) {
            return;
        }
        // Reached for attach intents without an accessory extra, or for any other intent when
        // fromOnCreate is true.
        discoverAccessory(context);
    }

    /**
     * Return codes: -1 if there is no USB service; -2 if the accessory is null or could not be
     * opened; 0 if it opened; 1 if permission was requested and the outcome will arrive as a
     * broadcast.
     */
    public int openAccessoryFromVivo(@NonNull Context context, @Nullable UsbAccessory accessory) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            L.e(TAG, "openAccessoryFromVivo: usbManager is null");
            return -1;
        }
        if (accessory == null) {
            L.e(TAG, "openAccessoryFromVivo: accessory is null");
            return -2;
        }
        if (usbManager.hasPermission(accessory)) {
            return openAccessory(context, accessory) ? 0 : -2;
        } else {
            L.d(TAG, "openAccessoryFromVivo: requestPermission");
            PendingIntent permissionIntent = PendingIntentUtil.getBroadcast(context, 0, new Intent("net.fennora.sytaren.action.USB_PERMISSION"));
            usbManager.requestPermission(accessory, permissionIntent);
            return 1;
        }
    }

    /**
     * Affects only later matches; passing -1 restores the default filter.
     */
    public void setAccessoryXmlFile(@XmlRes int res) {
        L.d(TAG, "setAccessoryXmlFile() res:" + res);
        this.accessoryXmlRes = res;
    }

    /**
     * 如果设备的特征与xml资源中usb-accessory所写的model和manufacturer属性匹配, 则这个函数会返回true, 否则false
     */
    private boolean matchesAccessoryFilter(@NonNull UsbAccessory accessory, @XmlRes int xmlRes) {
        try {
            // Despite its name, eventType is the parser itself; each loop pass reads its current
            // event and then advances.
            XmlPullParser eventType = MainApplication.getInstance().getResources().getXml(xmlRes);
            if (eventType == null || accessory == null) {
                return false;
            }
            // Walks every usb-accessory tag, and the first tag whose model and manufacturer both
            // match returns true. Matching ignores case, so model="X" manufacturer="Y" matches an
            // accessory reporting "x" and "y". An attribute missing from a tag keeps its initial
            // value.
            while (eventType.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (XmlPullParser.START_TAG == eventType.getEventType()
                        && "usb-accessory".equals(eventType.getName())) {

                    String model = "";
                    String manufacturer = "";
                    for (int i = 0; i < eventType.getAttributeCount(); i++) {
                        if ("model".equalsIgnoreCase(eventType.getAttributeName(i))) {
                            model = eventType.getAttributeValue(i);
                        } else if ("manufacturer".equalsIgnoreCase(eventType.getAttributeName(i))) {
                            manufacturer = eventType.getAttributeValue(i);
                        }
                        L.d(TAG, eventType.getAttributeName(i) + " = " + eventType.getAttributeValue(i));
                    }

                    if ((model != null && manufacturer != null) &&
                            (model.equalsIgnoreCase(accessory.getModel()) &&
                                    manufacturer.equalsIgnoreCase(accessory.getManufacturer()))) {
                        return true;
                    }
                }
                eventType.next();
            }
        } catch (Throwable e) {
            L.e(TAG, e);
            CrashReport.postCatchedException(e);
        }
        return false;
    }

    /**
     * One registration on the application context, not exported to other apps; it listens for the
     * permission result, accessory detach, device detach and power disconnect.
     */
    private void registerReceiver2(@NonNull Context context) {
        if (receiver == null) {
            receiver = new AccessoryReceiver();
            IntentFilter filter = new IntentFilter("net.fennora.sytaren.action.USB_PERMISSION");
            filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Unregistration errors, such as the receiver not being registered, are logged. The field is
     * cleared anyway so the next registerReceiver2 call registers again.
     */
    public static void unregisterReceiver2(AccessoryManager manager, @NonNull Context context) {
        try {
            context.getApplicationContext().unregisterReceiver(manager.receiver);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        manager.receiver = null;
    }

    public void setUsbConnectCallback(UsbConnectCallback callback) {
        this.callback = callback;
        L.d(TAG, "setUsbConnectCallback: " + callback);
    }

    /**
     * Default method is a no-op; callers override usbConnectFail to react to failures.
     */
    public static abstract class UsbConnectCallback {

        public void usbConnectFail(int code, String msg) {
        }
    }

    public class AccessoryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            L.d(TAG, "AccessoryReceiver.onReceive: " + intent);
            boolean notifyConnect = false;
            // Unregisters first and lets a successful openAccessory register again. Refuse-list
            // and PXC-state clearing then run for both grant and denial.
            if ("net.fennora.sytaren.action.USB_PERMISSION".equals(action)) {
                synchronized (this) {
                    unregisterReceiver2(getInstance(), context);
                    UsbAccessory accessory = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (accessory != null) {
                            getInstance().openAccessory(context, accessory);
                        }
                    } else {
                        L.d(TAG, "permission denied for accessory=" + accessory);
                        // On denial, falls back to accessories that already have permission.
                        discoverByPermissionDenied(context);
                    }
                }
                ClientVerify.clearRefuseList();
                CustomChargeManger.getInstance().clearPXCState(false);
            } else if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(action)) {
                // this action is not in the receiver's filter, nothing to do
            } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
                synchronized (this) {
                    unregisterReceiver2(getInstance(), context);
                    // The return value of closeAccessory decides whether the disconnect toast is
                    // shown.
                    notifyConnect = getInstance().closeAccessory();
                }
                ClientVerify.clearRefuseList();
                CustomChargeManger.getInstance().clearPXCState(false);
            } else {
                // Device detach and power loss close the link without unregistering the receiver.
                if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    ClientVerify.clearRefuseList();
                    notifyConnect = getInstance().closeAccessory();
                    CustomChargeManger.getInstance().clearPXCState(false);
                } else if (Intent.ACTION_POWER_DISCONNECTED.equalsIgnoreCase(action)) {
                    ClientVerify.clearRefuseList();
                    notifyConnect = getInstance().closeAccessory();
                    L.d(TAG, "ACTION_POWER_DISCONNECTED show DisconnectToast: " + notifyConnect);
                    CustomChargeManger.getInstance().clearPXCState(false);

                    PXCService pxcService = PXCService.getInstance(context);
                    PXCForCar pxCForCar = pxcService.getPXCForCar();
                    ECP_C2P_CLIENT_INFO clientInfo = pxCForCar.getClientInfo();
                    // Only when the client reports transport type 0 and a loopback remote host is
                    // the PXC connection released and the media projection socket stopped.
                    if (clientInfo != null && clientInfo.getTransportType() == 0) {
                        String remoteHostAddress = pxCForCar.getRemoteHostAddress();
                        if ("127.0.0.1".equals(remoteHostAddress)) {
                            L.d(TAG, "close adb connection");
                            if (pxCForCar.isConnecting()) {
                                pxCForCar.release();
                            }
                            MediaProjectService.getInstance().stopAndCloseSocket();
                        }
                    }
                }
            }
            // Shown only when closeAccessory found an open descriptor and PXC was connecting.
            if (notifyConnect) {
                Toast.makeText(context, R.string.usb_disconnect, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Opens only accessories that already have permission and never requests it again, so a
         * denial cannot trigger another prompt from here.
         */
        private void discoverByPermissionDenied(Context context) {
            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            if (usbManager == null) {
                L.e(TAG, "discoverByPermissionDenied: usbManager is null");
                return;
            }
            UsbAccessory[] accessories = usbManager.getAccessoryList();
            L.d(TAG, "discoverByPermissionDenied: getAccessoryList accessories length=" + (accessories == null ? 0 : accessories.length));
            if (accessories == null || accessories.length <= 0) {
                return;
            }
            for (UsbAccessory accessory : accessories) {
                if (usbManager.hasPermission(accessory) && openAccessory(context, accessory)) {
                    break;
                }
            }
        }

    }
}
