/*
 * Runs the connect card by keeping one status value and mapping it to an action.
 * checkedConnectState rebuilds that status on the main thread from the PXC link, the projection
 * state, refused devices and the car's supported transports, then sends hint text, action text and
 * the status to IConnectCardUI. onClick acts on the current status: it opens a connection fragment
 * or chooser, starts projection or mirroring, retries the last connection, or disconnects. BLE and
 * hotspot retries show a loading dialog and arm a timeout on AgainConnectHandler, which the two
 * status-change callbacks cancel before they close the dialog and recompute the status.
 */
package net.fennora.sytaren.view.home2;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.WifiDirectHandler;
import net.fennora.sytaren.common.base.WifiDirectScanner;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingDialog;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.OnDismissListener;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.dialog.OnSelectFennoraListener;
import net.fennora.sytaren.dialog.SelectEasyConnectDialog;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.fragment.UsbConnectFragment;
import net.fennora.sytaren.fragment.WifiConnectFragment;
import net.fennora.sytaren.fragment.WifiDirectConnectFragment;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.SDP.SdpBluetoothUtil;
import net.fennora.sytaren.system.fragment.personal.HUDMainFragment;
import net.fennora.sytaren.utils.BleConnectHelper;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class ConnectCardPresenter {

    /**
     * Status values stored in status. checkedConnectState assigns them and onClick switches on
     * them. Values 1 to 5 are only set while no link exists, and each names the next step to offer
     * the user.
     */
    public static final int CONNECT_DEFAULT = 1;
    public static final int CONNECT_USB = 2;
    public static final int CONNECT_WIFI = 3;
    public static final int CONNECT_WIFI_DIRECT = 4;
    public static final int CONNECT_SCAN_QR = 5;

    /**
     * Values 6, 7, 9 and 10 are set while a PXC link or a projection exists. Value 8 is set when a
     * refused device is known and the PXC link is down.
     */
    public static final int START_PROJECTION = 6;
    public static final int TRUE_MIRROR = 7;
    public static final int AGAIN_CONNECT = 8;
    public static final int CONNECTED = 9;
    public static final int DISCONNECTED = 10;

    /**
     * Starts at CONNECT_DEFAULT, so a tap before the first checkedConnectState still runs the
     * permission checks and then the connection chooser.
     */
    private int status = CONNECT_DEFAULT;
    /**
     * Loading dialog for BLE or hotspot retries. Every dismissal sets it back to null, so a
     * non-null value means a dialog was created and has not been closed yet.
     */
    private MirrorLoadingDialog loadingDialog;

    /**
     * Nullable because destroy clears it. Every user checks for null and returns early.
     */
    @Nullable
    private Context context;

    @Nullable
    private IConnectCardUI ui;

    public ConnectCardPresenter(@Nullable Context context, @NonNull IConnectCardUI ui) {
        this.context = context;
        this.ui = ui;
    }

    /**
     * Drops both references so that a posted check or a late click stops early. Nothing assigns
     * them again afterwards, so the presenter cannot be used after this call.
     */
    public void destroy() {
        this.context = null;
        this.ui = null;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Created lazily on the first retry and then reused. The only message it is sent is the retry
     * timeout, what 2.
     */
    @Nullable
    private AgainConnectHandler againConnectHandler;

    /**
     * Reaches the presenter through mWeakReferenceInstance.get(), which can return null. Messages
     * are handled on the looper passed in, which is the main looper.
     */
    public static class AgainConnectHandler extends WeakReferenceHandler<ConnectCardPresenter> {

        public AgainConnectHandler(ConnectCardPresenter connectCardPresenter, @NonNull Looper mainLooper) {
            super(connectCardPresenter, mainLooper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 2 is the retry timeout. It fires only if no status callback removed it
                // in time, and it then closes the loading dialog and shows the timeout toast.
                case 2:
                    ConnectCardPresenter connectCardPresenter = mWeakReferenceInstance.get();
                    if (connectCardPresenter != null) {
                        ConnectCardPresenter.getDismissRunnable(connectCardPresenter).run();
                        MToast.show(R.string.conn_timeout);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending message, so a retry that got any PXC
     * status change never shows the timeout toast. The dialog is then closed and the status
     * rebuilt, with from passed along only for logging.
     */
    public void onPXCConnectStatusChanged(String from) {
        if (this.againConnectHandler != null) {
            againConnectHandler.removeCallbacksAndMessages(null);
        }
        dismissRunnable.run();
        checkedConnectState(from);
    }

    /**
     * Same steps as the PXC callback, triggered by a projection state change.
     */
    public void onProjectionStatusChanged(String from) {
        if (this.againConnectHandler != null) {
            againConnectHandler.removeCallbacksAndMessages(null);
        }
        dismissRunnable.run();
        checkedConnectState(from);
    }

    /**
     * Kept in a field so the timeout handler and both status callbacks close the same dialog. It
     * also nulls loadingDialog, which showLoadingDialog checks before making a new one.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }
    };

    /**
     * Acts on the status set by the last checkedConnectState. The MDNS refuse lists are cleared on
     * every call, even when context is null and nothing else happens.
     */
    public void onClick() {
        L.d("ConnectCardPresenter", "onClick() mStatus: " + status);
        MDNSClient.getInstance().clearRefuseList();
        MDNSClient.getInstance().clearCarExitRefuseList();
        if (context == null) {
            return;
        }
        switch (status) {
            case CONNECT_DEFAULT:
                // Not connected and several transports are offered, so Bluetooth permissions are
                // requested before the chooser opens.
                checkBluetoothPermission2();
                break;
            case CONNECT_USB:
                openUsbConnectFragment();
                break;
            case CONNECT_WIFI:
                openWifiConnectFragment();
                break;
            case CONNECT_WIFI_DIRECT:
                openWifiDirectConnectFragment();
                break;
            case CONNECT_SCAN_QR:
                HomeTitleView.toQrFragment(context);
                break;
            case START_PROJECTION:
                PXCService.getInstance(context).getPXCForCar().switchEc2Front("click by START_PROJECTION");
                break;
            case TRUE_MIRROR:
                // SDK builds leave mirroring to EcManager, which needs a FragmentActivity. Other
                // builds check isFixTrueMirror and show only an info dialog when it is set. When
                // it is not set, they start the mirror flow.
                if (Config.isSdk()) {
                    if (context instanceof FragmentActivity) {
                        EcManager.getManager().requestMirrorProjection((FragmentActivity) context);
                    } else {
                        L.w("ConnectCardPresenter", "failed requestMirrorProjection() mContext: " + context);
                    }
                } else {
                    if (PXCService.getInstance(context).getPXCForCar().isFixTrueMirror()) {
                        MirrorStandardDialog dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
                        if (dialog != null) {
                            dialog.setTitle("");
                            dialog.setContent(R.string.reject_mirror_permission_hint);
                            dialog.setCenterEnterText(R.string.enter_ok);
                            dialog.show();
                        }
                    } else {
                        startMirrorProjection();
                    }
                }
                break;
            // Already connected with no disconnect option, so a tap does nothing.
            case CONNECTED:
                break;
            // Retries the last connection by one of three paths tried in order: BLE, then wifi
            // hotspot, then wifi direct. The first two return early and are guarded by the pending
            // timeout.
            case AGAIN_CONNECT:
                ClientVerify.clearRefuseList();
                BleConnectHelper bleConnectHelper = BleConnectHelper.get();
                if (bleConnectHelper.isLastConnectByBle()) {
                    if (againConnectHandler == null) {
                        againConnectHandler = new AgainConnectHandler(this, Looper.getMainLooper());
                    }
                    // A pending timeout means a retry is still running. Further taps are ignored
                    // until the timeout fires or a status callback removes it.
                    if (againConnectHandler.hasMessages(2)) {
                        return;
                    }
                    checkedConnectState("AGAIN_CONNECT");
                    bleConnectHelper.reconnect();
                    // The BLE retry waits 30 000 ms. If no status callback arrives by then,
                    // message 2 closes the dialog and shows the timeout toast.
                    againConnectHandler.sendEmptyMessageDelayed(2, 30 * 1000);
                    showLoadingDialog();
                    return;
                }
                // transport type 2: last connection was over a wifi hotspot
                if (PXCForCar.getTransportType() == 2) {
                    if (againConnectHandler == null) {
                        againConnectHandler = new AgainConnectHandler(this, Looper.getMainLooper());
                    }
                    if (againConnectHandler.hasMessages(2)) {
                        return;
                    }
                    checkedConnectState("AGAIN_CONNECT");
                    // The hotspot retry uses a shorter 15 000 ms timeout, and then starts the
                    // Bluetooth SDP query and MDNS discovery.
                    againConnectHandler.sendEmptyMessageDelayed(2, 15 * 1000);
                    showLoadingDialog();
                    SdpBluetoothUtil.connectToBtAndGetWifiDirectInfo();
                    MDNSClient.getInstance().startDiscovery();
                    L.d("ConnectCardPresenter", "last connect type is wifi ap");
                    return;
                }
                // The wifi direct path needs wifi switched on. It shows no loading dialog and arms
                // no timeout, so only the later status callbacks update the card.
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context
                        .WIFI_SERVICE);
                if (null == wifiManager || !wifiManager.isWifiEnabled()) {
                    CToast.show(R.string.cannot_open_wifi);
                    return;
                }
                L.d("ConnectCardPresenter", "set auto connect flag true from ConnectCardPresenter.onClick");
                // mAutoConnect is a static field on WifiDirectService, set before the reconnect
                // business and scanner start.
                WifiDirectService.mAutoConnect = true;
                checkedConnectState("AGAIN_CONNECT");
                WifiDirectHandler.getInstance(context).handleReconnectBusiness(context);
                WifiDirectScanner.getInstance(context).startScanner(false);
                SdpBluetoothUtil.connectToBtAndGetWifiDirectInfo();
                break;
            case DISCONNECTED:
                // Status is not changed here. It stays DISCONNECTED until a status callback calls
                // checkedConnectState.
                EcManager.getManager().disconnectEc();
                break;
            default:
                break;
        }
    }

    /**
     * Sends an A2DP acquire command over the PXC link, together with the current value of
     * MusicPlayerStatusManager.isOriginalPlaying().
     */
    private void startTrueMirror(){
        PXCService.getInstance(context).getPXCForCar().sendAcquireBtA2dpCommand("start true mirror", MusicPlayerStatusManager.isOriginalPlaying());
    }

    /**
     * Returns when a dialog is already showing. If DialogFactory returns null, no dialog appears
     * and loadingDialog stays null. Back can cancel the dialog and that clears the field, but the
     * timeout message stays armed, so taps remain ignored until it fires.
     */
    private void showLoadingDialog() {
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing()) {
                return;
            }
        }

        this.loadingDialog = DialogFactory.createPhoneDialog(MirrorLoadingDialog.class);
        if (this.loadingDialog != null) {
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setCancelable(true);
            this.loadingDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(int source) {
                    loadingDialog = null;
                }
            });
            this.loadingDialog.show();
        }
    }

    /**
     * Routes a tap by comparing tipText, ignoring case, with localized action strings, and the
     * first match wins. Null or empty text does nothing beyond clearing the refuse lists.
     */
    public void onClick(@Nullable String tipText) {
        MDNSClient.getInstance().clearRefuseList();
        MDNSClient.getInstance().clearCarExitRefuseList();
        if (tipText == null || tipText.length() <= 0) return;
        if (context == null) return;
        if (context.getString(R.string.start_mirror).equalsIgnoreCase
                (tipText)) {
            PXCService.getInstance(context).getPXCForCar().switchEc2Front(tipText + "click");
        } else if (context.getString(R.string.screen_mirror).equalsIgnoreCase
                (tipText)) {
            startMirrorProjection();
        } else if (context.getString(R.string.start_connect).equalsIgnoreCase
                (tipText)) {
            // nothing to do for "start connect"
        } else if (context.getString(R.string.usb_connect_help).equalsIgnoreCase
                (tipText)) {
            openUsbConnectFragment();
        } else if (context.getString(R.string.wifi_connect_help).equalsIgnoreCase
                (tipText)) {
            openWifiConnectFragment();
        } else if (context.getString(R.string.wifi_direct_connect).equalsIgnoreCase
                (tipText)) {
            openWifiDirectConnectFragment();
        } else if (context.getString(R.string.qr_connect).equalsIgnoreCase
                (tipText)) {
            HomeTitleView.toQrFragment(context);
        } else if (context.getString(R.string.again_connect).equalsIgnoreCase(tipText)) {
            // Unlike the status-based retry, a hotspot transport here only logs and starts
            // nothing.
            if (PXCForCar.getTransportType() == 2) {
                L.d("ConnectCardPresenter", "last connect type is wifi ap");
                return;
            }
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context
                    .WIFI_SERVICE);
            if (null == wifiManager || !wifiManager.isWifiEnabled()) {
                CToast.show(R.string.cannot_open_wifi);
                return;
            }
            L.d("ConnectCardPresenter", "set auto connect flag true from ConnectCardPresenter.onClick");
            WifiDirectService.mAutoConnect = true;
            // tipText is passed on only as the log source.
            checkedConnectState(tipText);
            WifiDirectHandler.getInstance(context).handleReconnectBusiness(context);
            WifiDirectScanner.getInstance(context).startScanner(false);
        }
    }

    /**
     * Starts true mirroring from a BaseActivity context and does nothing for any other context.
     * When canUseTrueMirror() is true it skips the media projection request. Otherwise the user
     * must grant projection first, and the same steps run only on RESULT_OK.
     */
    private void startMirrorProjection() {
        try {
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                if (MediaProjectService.getInstance().canUseTrueMirror()) {
                    Runnable runnable = () -> {
                        startTrueMirror();
                        // The mirror flag is not set at once. It is handed to
                        // runOnceOnPauseFinished, and the task is then moved to the back.
                        activity.runOnceOnPauseFinished(()-> MediaProjectService.getInstance().setTrueMirror(true));
                        ActivityBridge.getImpl().moveTaskToBack("ConnectCard3", true);
                        MobclickAgent.onAction(NewMotion.GLOBAL_MIRROR, "ConnectCard");
                    };
                    OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(runnable);
                } else {
                    // The projection request needs the activity in front. Otherwise a toast asks
                    // the user to bring the app forward and retry, and nothing else is started.
                    if (!activity.isShowing()) {
                        MToast.show(String.format(activity.getString(R.string.switch_front_and_retry), activity.getString(R.string.app_name)));
                        return;
                    }
                    activity.lightScreenAndDarkLater();
                    // Any result code other than RESULT_OK ends the flow without a message.
                    activity.requestMediaProjection((intent, resultCode) -> {
                        L.d("ConnectCardPresenter", "startMediaProjectionService result :" + intent + " code:" + resultCode);
                        if (Activity.RESULT_OK == resultCode) {
                            Runnable runnable = () -> {
                                // Both branches run the same steps. They differ only in the log
                                // line and the tag given to moveTaskToBack.
                                if (activity.isShowing()) {
                                    L.d("ConnectCardPresenter", "run after resume");
                                    startTrueMirror();
                                    activity.runOnceOnPauseFinished(()-> MediaProjectService.getInstance().setTrueMirror(true));
                                    ActivityBridge.getImpl().moveTaskToBack("ConnectCard2", true);
                                } else {
                                    L.d("ConnectCardPresenter", "run before resume");
                                    startTrueMirror();
                                    activity.runOnceOnPauseFinished(()-> MediaProjectService.getInstance().setTrueMirror(true));
                                    ActivityBridge.getImpl().moveTaskToBack("ConnectCard", true);
                                }
                                MobclickAgent.onAction(NewMotion.GLOBAL_MIRROR, "ConnectCard");
                            };
                            OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(runnable);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception from the steps above is logged and swallowed, so a failed start leaves
            // the status and the UI unchanged.
            L.e("ConnectCardPresenter", e);
        }
    }

    private void openUsbConnectFragment() {
        ActivityBridge.getImpl().addFragment(new UsbConnectFragment());
    }

    private void openWifiDirectConnectFragment() {
        if (context == null) {
            return;
        }
        // Refused while the PXC link reports connected: a toast appears and no permission request
        // is made.
        if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
            CToast.show(R.string.toast_disconnect_pxc);
            return;
        }

        // The fragment opens only after the permission request succeeds. The three refuse lists
        // are cleared first.
        PermissionCheck.RequestResultListener listener = new PermissionCheck.RequestResultListener() {
            @Override
            public void onResult(boolean isRequestOk) {
                if (isRequestOk) {
                    MDNSClient.getInstance().clearCarExitRefuseList();
                    MDNSClient.getInstance().clearRefuseList();
                    ClientVerify.clearRefuseList();
                    ActivityBridge.getImpl().addFragment(new WifiDirectConnectFragment());
                }
            }
        };

        // Request code 15 is used only when both the device API level and the app's target SDK are
        // at least TIRAMISU (API 33). Otherwise code 13 is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            PermissionCheck.startCheckPermission(15, listener);
        } else {
            PermissionCheck.startCheckPermission(13, listener);
        }
    }

    private void openWifiConnectFragment() {
        ActivityBridge.getImpl().addFragment(new WifiConnectFragment());
    }

    /**
     * Posts the whole evaluation to the main thread, so callers on any thread get the UI updated
     * on the main thread. Checks run in priority order: a refused device without a PXC link, then
     * a connected projection, then a PXC link alone, then the not-connected choice.
     */
    public void checkedConnectState(final String from) {
        L.d("ConnectCardPresenter", "checkedConnectState() from: " + from);
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (context == null) {
                L.w("ConnectCardPresenter", "mContext null");
                return;
            }
            if (ui == null) {
                L.w("ConnectCardPresenter", "vUI null");
                return;
            }

            PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
            boolean isPxcConnected = pxcForCar.isConnecting();
            boolean isProjectionConnected = EcManager.getManager().isProjectionConnected();
            boolean hasRefuseDevice = MDNSClient.getInstance().hasRefuseDevice();
            boolean supportDisconnect = KeyConfig.sdkConfig().supportDisconnection();
            L.d("ConnectCardPresenter", "hasRefuseDevice: " + hasRefuseDevice + ", supportDisconnect = " + supportDisconnect);

            // A refused device takes priority only while the PXC link is down. The user is then
            // offered a retry, and no other checks run.
            if (hasRefuseDevice && !isPxcConnected) {
                ui.setConnectHintText(context.getString(R.string.please_connect_car_screen));
                ui.setActionText(context.getString(R.string.again_connect));

                status = AGAIN_CONNECT;
                ui.onStatusChanged(status);

                return;
            }

            L.d("ConnectCardPresenter", "isPxcConnected:" + isPxcConnected + " isProjectionConnected:" + isProjectionConnected);
            if (isProjectionConnected) {
                // With a projection up, the disconnect action is offered only for isNiProduct()
                // cars when the SDK config supports disconnection. Otherwise the card just shows
                // connected.
                if (pxcForCar.isNiProduct() && supportDisconnect) {
                    ui.setActionText(context.getString(R.string.disconnect));
                    status = DISCONNECTED;
                } else {
                    ui.setActionText(context.getString(R.string.fennora_connected));
                    status = CONNECTED;
                }
                ui.onStatusChanged(status);
                // Reads the client info from PXCService again. When it is null, the hint text
                // keeps its previous value.
                ECP_C2P_CLIENT_INFO info = PXCService
                        .getInstance(context)
                        .getPXCForCar()
                        .getClientInfo();
                if (info != null) {
                    int connectType = info.getTransportType();
                    String connectHintName;
                    // transport type 6: wifi direct, 2: wifi hotspot, otherwise usb
                    if (connectType == 6) {
                        connectHintName = context.getString(R.string.wifi_direct_connect);
                    } else if (connectType == 2) {
                        connectHintName = context.getString(R.string.wifi);
                    } else {
                        connectHintName = context.getString(R.string.usb);
                    }
                    // Uses a fixed Chinese template rather than a string resource, filled with the
                    // transport name and getHUName(). For example, transport type 2 puts the wifi
                    // string first.
                    String hintText = String.format("%s已连接到%s", connectHintName, info.getHUName());

                    ui.setConnectHintText(hintText);
                }
            } else if (isPxcConnected) {
                if (pxcForCar.isNiProduct()) {
                    if (supportDisconnect) {
                        ui.setActionText(context.getString(R.string.disconnect));
                        status = DISCONNECTED;
                    } else {
                        ui.setActionText(context.getString(R.string.fennora_connected));
                        status = CONNECTED;
                    }
                } else if (pxcForCar.isFixTrueMirror()) {
                    ui.setActionText(context.getString(R.string.fennora_connected));
                    status = CONNECTED;
                } else if (pxcForCar.isCoverMode()) {
                    ui.setActionText(context.getString(R.string.start_mirror));
                    status = TRUE_MIRROR;
                } else {
                    ui.setActionText(context.getString(R.string.start_mirror));
                    status = START_PROJECTION;
                }
                ui.onStatusChanged(status);
            } else {
                ui.setConnectHintText(context.getString(R.string.please_connect_car_screen));
                // getSupportConnect() returning -1 keeps the defaults: USB, wifi, wifi direct and
                // QR offered, and BLE not offered. That gives count 4 and CONNECT_DEFAULT.
                int connectBitField = PXCForCar.getSupportConnect();
                boolean hasSupportConnect = connectBitField != -1;
                boolean supportUsb = true;
                boolean supportWifi = true;
                boolean supportWifiDirect = true;
                boolean supportQRConnect = true;
                boolean supportBle = false;
                if (hasSupportConnect) {
                    supportUsb = PXCForCar.supportUsbConnect(connectBitField);
                    supportWifi = PXCForCar.supportWifiConnect(connectBitField);
                    supportWifiDirect = PXCForCar.supportWifiDirectConnect(connectBitField);
                    // QR and BLE support are read without the bitfield, but only when a bitfield
                    // exists.
                    supportQRConnect = PXCForCar.supportQrConnect();
                    supportBle = PXCForCar.supportBleConnect();
                }
                // Counts the offered transports. If the bitfield allows only wifi direct and QR
                // and BLE are off, the count is 1 and the single-option branch picks
                // CONNECT_WIFI_DIRECT.
                int count = 0;
                if (supportUsb) {
                    count++;
                }
                if (supportWifi) {
                    count++;
                }
                if (supportWifiDirect) {
                    count++;
                }
                if (supportQRConnect) {
                    count++;
                }
                if (supportBle) {
                    count++;
                }
                L.d("ConnectCardPresenter", String.format("supportConnect:%s," +
                                "supportUsb:%s," +
                                "supportWifi:%s," +
                                "supportWifiDirect:%s," +
                                "supportQRConnect:%s," +
                                "supportCount:%s",
                        connectBitField, supportUsb, supportWifi, supportWifiDirect,
                        supportQRConnect, count));
                // More than one option leads to CONNECT_DEFAULT, which makes onClick open the
                // chooser after the permission checks.
                if (count > 1) {
                    ui.setActionText(context.getString(R.string.start_connect));
                    status = CONNECT_DEFAULT;
                } else {
                    // A single option is picked in the order QR, wifi direct, wifi, USB. When BLE
                    // is the only option, or no option exists, no branch matches. status then
                    // keeps its previous value, and onStatusChanged still receives it.
                    if (supportQRConnect) {
                        ui.setActionText(context.getString(R.string.qr_connect));
                        status = CONNECT_SCAN_QR;
                    } else if (supportWifiDirect) {
                        ui.setActionText(context.getString(R.string.wifi_direct_connect));
                        status = CONNECT_WIFI_DIRECT;
                    } else if (supportWifi) {
                        ui.setActionText(context.getString(R.string.wifi_connect_help));
                        status = CONNECT_WIFI;
                    } else if (supportUsb) {
                        ui.setActionText(context.getString(R.string.usb_connect_help));
                        status = CONNECT_USB;
                    }
                }

                ui.onStatusChanged(status);
            }
        });
    }

    /**
     * When supportMotoHome() is true, a configured single connect type opens its screen directly.
     * Only -1 falls through to the selection dialog.
     */
    private void showSelectConnectDialog() {
        if (KeyConfig.sdkConfig().supportMotoHome()) {
            int singleConnectType = KeyConfig.sdkConfig().getSingleConnectType();
            switch (singleConnectType) {
                case -1:
                    // no single connect type configured: show the selection dialog
                    break;
                case 1:
                    openUsbConnectFragment();
                    return;
                case 2:
                    openWifiConnectFragment();
                    return;
                case 3:
                    ActivityBridge.getImpl().addFragment(new HUDMainFragment());
                    return;
                case 4:
                    openWifiDirectConnectFragment();
                    return;
                case 5:
                    HomeTitleView.toQrFragment(context);
                    return;
                // Any other configured value returns without opening anything.
                default:
                    return;
            }
        }
        // DialogFactory may return null, and then no chooser is shown.
        SelectEasyConnectDialog selectEasyConnectDialog = DialogFactory.createPhoneDialog(SelectEasyConnectDialog.class);
        if (selectEasyConnectDialog != null) {
            // setDismissOnPXCConnected(true) is set before the dialog is shown.
            selectEasyConnectDialog.setDismissOnPXCConnected(true);
            selectEasyConnectDialog.setSelectFennoraListener(new OnSelectFennoraListener() {
                @Override
                public void onUsbClick() {
                    openUsbConnect(ConnectCardPresenter.this);
                }

                @Override
                public void onWifiDirectClick() {
                    openWifiDirectConnect(ConnectCardPresenter.this);
                }

                // Wifi clears the refuse lists here before opening. Wifi direct clears them later,
                // inside its permission callback.
                @Override
                public void onWifiClick() {
                    MDNSClient.getInstance().clearCarExitRefuseList();
                    MDNSClient.getInstance().clearRefuseList();
                    ClientVerify.clearRefuseList();
                    openWifiConnect(ConnectCardPresenter.this);
                }

                @Override
                public void onScanClick() {
                    HomeTitleView.toQrFragment(context);
                }

                @Override
                public void onBleClick() {
                    ActivityBridge.getImpl().addFragment(new HUDMainFragment());
                }


            });
            selectEasyConnectDialog.show();
        }
    }

    /**
     * Asks for permission group 12 first. Devices and target SDKs at API 33 or above go straight
     * on, while older ones must also grant group 13. A denial at either step ends the flow
     * silently.
     */
    private void checkBluetoothPermission2() {
        PermissionCheck.startCheckPermission(12, new PermissionCheck.RequestResultListener() {
        @Override
                public void onResult(boolean isRequestOk) {
                    L.d("ConnectCardPresenter", "checkBluetoothPermission() PERMISSION_BLUETOOTH isRequestOk:" + isRequestOk);
                    if (isRequestOk) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && MainApplication.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                            // The Bluetooth SDP query runs on a background thread while the
                            // chooser is shown at once, so the two run in parallel.
                            CBThreadPoolExecutor.runOnSubThread(SdpBluetoothUtil::connectToBtAndGetWifiDirectInfo);
                            showSelectConnectDialog();
                        } else {
                            PermissionCheck.startCheckPermission(13, new  PermissionCheck.RequestResultListener() {
                                @Override
                                public void onResult(boolean isRequestOk) {
                                    if (isRequestOk) {
                                        CBThreadPoolExecutor.runOnSubThread(SdpBluetoothUtil::connectToBtAndGetWifiDirectInfo);
                                        showSelectConnectDialog();
                                    }
                                }
                            });
                        }
                    }
                }
            });
    }

    /**
     * Static entry points used by the chooser's listener to reach the private openers on a given
     * presenter.
     */
    public static void openUsbConnect(ConnectCardPresenter connectCardPresenter) {
        connectCardPresenter.openUsbConnectFragment();
    }

    public static void openWifiDirectConnect(ConnectCardPresenter connectCardPresenter) {
        connectCardPresenter.openWifiDirectConnectFragment();
    }

    public static void openWifiConnect(ConnectCardPresenter connectCardPresenter) {
        connectCardPresenter.openWifiConnectFragment();
    }

    /**
     * Returns null after destroy.
     */
    public static Context getContext(ConnectCardPresenter connectCardPresenter) {
        return connectCardPresenter.context;
    }

    public static MirrorLoadingDialog getLoadingDialog(ConnectCardPresenter connectCardPresenter) {
        return connectCardPresenter.loadingDialog;
    }

    /**
     * Sets the presenter's loadingDialog to null without dismissing it and always returns null.
     * The second argument is not read.
     */
    public static MirrorLoadingDialog clearLoadingDialog(ConnectCardPresenter connectCardPresenter, MirrorLoadingDialog loadingDialog) {
        connectCardPresenter.loadingDialog = null;
        return null;
    }

    /**
     * Returns the shared dismissRunnable that AgainConnectHandler runs when the timeout fires.
     */
    public static Runnable getDismissRunnable(ConnectCardPresenter connectCardPresenter) {
        return connectCardPresenter.dismissRunnable;
    }
}
