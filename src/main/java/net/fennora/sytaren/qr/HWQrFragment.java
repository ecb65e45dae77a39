/*
 * Runs a camera QR scanner and turns a scanned code into a Wi-Fi Direct or BLE connection.
 * request2QrFragment gets camera and then location permission before adding the fragment. After
 * its own permission check, the fragment builds an HMS Scan Kit RemoteView and restarts peer
 * discovery. onScanResult gives the text either to the OnQrScanExecuteListener or to
 * handleScanText, which reads its parameters and picks BLE or Wi-Fi Direct. The Wi-Fi path keeps
 * the target name, MAC and serial in fields shared by the device-list search, the EventBus handler
 * and a 20-second timeout, and ends by connecting through WifiDirectHandler or opening
 * WifiDirectErrorFragment.
 */
package net.fennora.sytaren.qr;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ble_net.BleNetHelper;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.WifiDirectConnectHelper;
import net.fennora.sytaren.common.base.WifiDirectDevice;
import net.fennora.sytaren.common.base.WifiDirectHandler;
import net.fennora.sytaren.common.base.WifiDirectScanner;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.base.WifiDirectUtil;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingDialog;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.OnDismissListener;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.inter.OnQrScanExecuteListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.fragment.WifiDirectErrorFragment;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LocationUtils;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.PermissionUtils;
import net.fennora.sytaren.utils.QrScanUtils;
import net.fennora.sytaren.utils.WifiUtls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HWQrFragment extends BaseFragment {
    /**
     * Argument key for the code format. onViewCreated maps only the exact string SCAN_TYPE_QR_CODE
     * to QR scanning; any other value, including a missing key (null), gives format 0.
     */
    private static final String KEY_SCAN_CODE_TYPE = "KEY_SCAN_CODE_TYPE";
    private static final String TAG = "HWQrFragment";
    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Matches text made only of digits. onScanResult drops such results, so a barcode like 123456
     * never reaches handleScanText.
     */
    private static final Pattern numericPattern = Pattern.compile("[0-9]*");
    /**
     * Request codes passed to ActivityCompat.requestPermissions by request2QrFragment and
     * recognised again in the static onRequestPermissionsResult, which ignores every other code.
     */
    private static final int RC_CAMERA = 0X01;
    private static final int RC_LOCATION = 0X02;
    private QrScanLine scanLine;
    private QrScanHintView scanHintView;
    private TextView titleView;
    private ImageView backButton;
    private ViewGroup titleBar;
    private ViewGroup scanContainer;
    /**
     * Null until initScanView2 runs after the permission check. onStart, onStop, onDestroy and the
     * pause calls all test it first, and resetAndRestart uses null to decide whether the view
     * still has to be built.
     */
    @Nullable
    private RemoteView remoteView;
    /**
     * Passed to RemoteView.Builder.setFormat, so onViewCreated must set it before initScanView2
     * builds the scanner.
     */
    private int scanType = HmsScanBase.QRCODE_SCAN_TYPE; // default
    /**
     * Target name, from a scan or from the two-argument constructor. searchDeviceAndConnect
     * matches it against discovered Wi-Fi Direct names, and prepareP2pConnect falls back to
     * macAddress when nothing matches.
     */
    @Nullable
    private String deviceName;
    private String scanCodeType = "SCAN_TYPE_QR_CODE";
    @Nullable
    private String macAddress;

    /**
     * Serial from the sn parameter. connectP2pDevice passes it to ClientVerify only when it is
     * non-empty.
     */
    @Nullable
    private String carUuid;

    /**
     * Created once in onViewCreated and used for the BLE path. onDestroy calls into it without a
     * null check.
     */
    private BleScanPresenter bleScanPresenter;

    /**
     * BLE work held back while the system prompt to enable Bluetooth is open. onActivityResult
     * runs it only when that request returns RESULT_OK.
     */
    private Runnable pendingAction;

    /**
     * A scan that picks the BLE path sets this to 2, and DiscoverRunnable restarts Wi-Fi Direct
     * discovery only while it is 1.
     */
    private int scanMode = 1;//默认wifi方式

    /**
     * Static accessor, so the static DiscoverRunnable can read the mode through its weak
     * reference.
     */
    private static int getScanMode(HWQrFragment self) {
        return self.scanMode;
    }

    /**
     * searchDeviceAndConnect schedules this for 20 seconds. It is cancelled by a name match, by a
     * dialog dismissal of type 2, or in onDestroy. When it fires, it stops device-change events,
     * closes the dialog and calls prepareP2pConnect with null, which falls back to a device built
     * from macAddress. The body goes through runOnMainThread because it touches dialogs and
     * fragments.
     */
    private final Runnable timeoutRunnable = () -> CBThreadPoolExecutor.runOnMainThread(() -> {
        L.d(TAG, "wait time out runnable run");
        unregisterEventBus();
        dismissLoadingDialog();
        prepareP2pConnect(null);
    });
    private MirrorLoadingDialog loadingDialog;
    /**
     * Scan window computed in initScanView2. It is non-null whenever remoteView is, and onStart
     * relies on that when placing the scan line.
     */
    private Rect centerRect;
    private final DiscoverRunnable discoverRunnable = new DiscoverRunnable(this);

    /**
     * Registers for EventBus events, with a guard so a repeated call does not register twice, then
     * runs permission check 9. Discovery and the scanner view start only if the permission is
     * granted and the fragment is still attached; otherwise remoteView stays null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PermissionCheck.startCheckPermission(9, new PermissionCheck.RequestResultListener() {
            @Override
            public void onResult(boolean granted) {
                if (granted && isAdded()) {
                    restartDiscovery(HWQrFragment.this);
                    resetAndRestart(HWQrFragment.this);
                }
            }
        });
    }

    /**
     * Restores the retry budget, starts the Wi-Fi Direct scanner now and queues a follow-up check
     * one second later. The queued runnable is removed first, so repeated calls leave only one
     * pending copy instead of stacking them.
     */
    private static void restartDiscovery(HWQrFragment self) {
        self.discoverRunnable.reset();
        WifiDirectScanner.getInstance(MainApplication.getInstance()).startScanner(false);
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(self.discoverRunnable);
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(self.discoverRunnable, 1000);
    }

    /**
     * If the scanner already exists, only the previous target is cleared. Otherwise the RemoteView
     * is built and onStart is called directly. onStart only forwards to the RemoteView when it is
     * non-null, so this direct call starts the new view even if the lifecycle onStart already ran.
     */
    private static void resetAndRestart(HWQrFragment self) {
        if (self.remoteView != null) {
            self.deviceName = null;
            self.macAddress = null;
            self.carUuid = null;
        }
        if (self.remoteView == null) {
            self.initScanView2();
            self.onStart();
        }
    }

    /**
     * Gets raw scan results on the builds that skip handleScanText. The listener constructor sets
     * it and onDestroy clears it.
     */
    private OnQrScanExecuteListener scanListener;

    /**
     * Handles the BLE path after permission check 12; the address argument receives the whole
     * scanned text. If permission is denied, the fragment just closes. If it is granted, the
     * camera scan and scan line are paused and the BLE flag is set before connecting. If Bluetooth
     * is off, that work is parked in pendingAction and the enable request uses code 10031, which
     * onActivityResult matches.
     */
    private void connectBleDevice(String bleAddress, boolean showDialog) {
        if (showDialog) {
            Runnable runnable = () -> {
                BleNetHelper.get().setIsScanBle(true);
                if (remoteView != null) {
                    remoteView.pauseContinuouslyScan();
                }
                if (scanLine != null) {
                    scanLine.pause();
                }
                bleScanPresenter.connectByBleNet(bleAddress);
            };
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                this.pendingAction = runnable;
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 10031);
            } else {
                runnable.run();
            }
        } else {
            finish();
        }
    }

    /**
     * Empty text returns before any vibration. A missing vibrator service or an exception is only
     * logged, and parsing goes on.
     */
    private void handleScanText(String text) {
        if (text.length() <= 0) {
            return;
        }
        try {
            // vibrate
            Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        // QrScanUtils classifies the text and supplies its parameters. Type 7 goes to BLE before
        // any Wi-Fi checks, and every other type with a non-empty action takes the Wi-Fi Direct
        // route.
        QrScanUtils.calculationType(text, (qrQueryParams, type) -> {
            // 必要参数:1.action 2.name 3.mac 4.sn
            String action = qrQueryParams.get("action");
            String name = qrQueryParams.get("name");
            String mac = qrQueryParams.get("mac");
            String ssid = qrQueryParams.get("ssid");
            String password = qrQueryParams.get("pwd");
            String sn = qrQueryParams.get("sn");
            if (action != null && action.length() > 0) {
                //ble传输函数
                if (type == 7) {
                    // Set before the permission prompt, so DiscoverRunnable stops restarting Wi-Fi
                    // discovery while the BLE prompt is open.
                    scanMode = 2;
                    PermissionCheck.startCheckPermission(12, granted -> {
                        connectBleDevice(text, granted);
                    });
                    return;
                }
                //wifi传输参数
                scanMode = 1;
                Bundle bundle;
                // For a wifi action, a code with no name but with both ssid and pwd ends on the
                // scannedIOS error page. With no name and either credential missing, it falls
                // through to the help page below.
                if (action.equalsIgnoreCase("wifi")) {
                    if (name == null || name.length() <= 0) {
                        if (ssid != null && ssid.length() > 0 && password != null && password.length() > 0) {
                            String key = "scannedIOS";
                            bundle = buildResultBundle(key, true);
                            showErrorFragment(bundle);
                            return;
                        }
                    }
                } else {
                    // Any other action is read as a capability number. A positive value is
                    // rejected with scannedINVALID only when it supports neither hotspot nor P2P.
                    // Zero, negative numbers and non-numeric text pass through, the last after a
                    // logged parse error.
                    try {
                        int actionInteger = Integer.parseInt(action);
                        if (actionInteger > 0) {
                            int deviceModeCondition = actionInteger;
                            boolean hotspotSupport = ECP_C2P_CLIENT_INFO.supportApModeAccessInternet(deviceModeCondition);
                            boolean p2pSupport = ECP_C2P_CLIENT_INFO.supportWifiP2pMode(deviceModeCondition);
                            if (!hotspotSupport && !p2pSupport) {
                                String key = "scannedINVALID";
                                bundle = buildResultBundle(key, true);
                                showErrorFragment(bundle);
                                return;
                            }
                        }
                    } catch (NumberFormatException e) {
                        L.e(TAG, "convert action error action: " + action);
                    }
                }
                // The target is stored before the name check, so even a nameless code overwrites
                // the earlier MAC and serial.
                this.deviceName = name;
                this.macAddress = mac;
                carUuid = sn;
                // With no name there is nothing to match, so the fragment closes and the help page
                // opens instead.
                if (name == null || name.length() <= 0) {
                    finish();
                    ActivityBridge.getImpl().toEasyHelpFragment(0, mActivity.getString(R.string.user_help));
                    return;
                }

                // While the phone's own Wi-Fi hotspot is on, no P2P connection is tried and the
                // error page opens with connected=false. Otherwise the BLE flag is cleared and the
                // device-list search starts with the waiting dialog allowed.
                if (!WifiUtls.isWifiApOpen(getContext())) {
                    L.d(TAG, "device name is:" + deviceName);
                    BleNetHelper.get().setIsScanBle(false);
                    searchDeviceAndConnect(true);
                } else {
                    bundle = buildResultBundle("connected", false);
                    showErrorFragment(bundle);
                }
            } else {
                // An empty or missing action means the text is not a device code.
                String key = "scannedINVALID";
                Bundle bundle = buildResultBundle(key, true);
                showErrorFragment(bundle);
            }
        });
    }

    /**
     * Targets a known device up front: onViewCreated sees the MAC and starts the search without
     * waiting for a scan.
     */
    public HWQrFragment(String name, String address) {
        super();
        this.deviceName = name;
        this.macAddress = address;
    }

    /**
     * Used by request2QrFragment. The listener gets results only on the builds tested in
     * onScanResult.
     */
    public HWQrFragment(OnQrScanExecuteListener scanListener) {
        super();
        this.scanListener = scanListener;
    }

    public HWQrFragment() {
        super();
    }

    /**
     * Every result is logged, but only the first one decides the outcome. A null array, a null
     * first entry, empty text or an all-digit string returns with no further action.
     */
    @SuppressWarnings("unchecked")
    private void onScanResult(HmsScan[] results) {
        try {
            if (results == null) {
                // Scanning failure.
                L.e(TAG, "onScanResult is null");
            } else {
                // Scanning succeeded.
                for (int i = 0; i < results.length; i++) {
                    if (results[i] == null) {
                        L.d(TAG, "result is null index: " + i);
                        continue;
                    }
                    String result = results[i].getOriginalValue();
                    L.d(TAG, "result: " + result);
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        if (results == null || results.length <= 0 || results[0] == null) {
            return;
        }
        String text = results[0].getOriginalValue();
        if (text == null || text.length() <= 0) {
            return;
        }
        if (numericPattern.matcher(text).matches()) {
            L.d(TAG, "scan result error, rescan");
            return;
        }
        // these builds hand the raw scan text to the listener; a Moto build with a listener goes
        // on to the normal flow and the query parameters below
        if (Config.isMotorGy() || (Config.isMotoOrEasyRide() && !(Config.isMoto() && scanListener != null))) {
            // Raw-text hand-off: the fragment is finished first, and then the listener, if there
            // is one, gets the unparsed string.
            finish();
            if (scanListener != null) {
                scanListener.onScanCallBack(text);
            }
            return;
        }
        handleScanText(text);

        // On the isMoto build with a listener, handleScanText has already run, and the same text
        // is also parsed as a URL into a key-to-value map. Each pair is split at the first '=',
        // and values are URL-decoded as UTF-8. Pairs without '=' are skipped, and a repeated key
        // keeps its last value. Text that is not a URL, or has no query, throws into the catch,
        // and the listener still gets whatever was collected, possibly an empty map.
        if (Config.isMoto() && scanListener != null) {
            Map<String, String> params = new HashMap<>();
            try {
                URL url = new URL(text);
                String query = url.getQuery();
                String[] fields = query.split("&");
                for (String str : fields) {
                    int index = str.indexOf("=");
                    if (index != -1) {
                        String key = str.substring(0, index);
                        String value = str.substring(index + 1);
                        value = URLDecoder.decode(value, "UTF-8");
                        if (value != null) {
                            params.put(key, value);
                        }
                    }
                }
                L.d(TAG, "params parse result:" + params);
            } catch (Exception e) {
                L.e(TAG, e);
            }
            scanListener.onScanCallBack(params);
        }
    }

    /**
     * Builds the one-flag bundle given to WifiDirectErrorFragment. The keys used are scannedIOS,
     * scannedINVALID and connected.
     */
    @NonNull
    private Bundle buildResultBundle(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }

    /**
     * Posts to the main thread and dismisses only a dialog that is showing. This lets the timeout,
     * a match and onDestroy call it without checking state first.
     */
    private void dismissLoadingDialog() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Static because the static permission callback reaches it. The dialog type depends on the
     * build, and the confirm button opens the app's permission settings. A null dialog from either
     * factory means nothing is shown.
     */
    private static void showPermissionDialog(@StringRes int title, @StringRes int content) {
        BaseDialog dialog = null;
        if (Config.isMotoOrEasyRide()) {
            dialog = VirtualDialogFactory.create(StandardDialog.class);
        } else {
            dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
        }

        if (dialog != null) {
            dialog.setTitle(title);
            dialog.setContent(content);
            dialog.setEnterText(R.string.to_setting);
            dialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    PermissionUtils.startAppPermissionDefault(MainApplication.getInstance());
                }
            });
            dialog.show();
        }
    }


    /**
     * Receives the Activity's permission result and reads only the first permission and grant
     * entry. A grant re-enters request2QrFragment, which then checks the next permission, so
     * camera and location are asked one at a time before the fragment opens. A denial the system
     * still wants explained is only logged; any other denial shows the dialog that leads to
     * settings.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RC_CAMERA || requestCode == RC_LOCATION) {
            if (grantResults.length > 0 && permissions.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    request2QrFragment(activity);
                else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                        L.d(TAG, "shouldShowRequestPermissionRationale true permission: " + permissions[0]);
                    } else {
                        if (requestCode == RC_CAMERA) {
                            showPermissionDialog(R.string.pemission_tips, R.string.please_open_camera_permission);
                        } else if (requestCode == RC_LOCATION) {
                            showPermissionDialog(R.string.pemission_tips, R.string.please_open_location_permission);
                        }
                    }
                }
            }
        }
    }

    /**
     * Final Wi-Fi Direct step; the UUID and name go to ClientVerify first. If already connected to
     * this same name, mDNS discovery restarts and the fragment closes. If the device is reported
     * connected while a link exists, the error page opens with connected=true. If linked to
     * another device, that link is dropped and a new connection starts after 100 ms. Otherwise a
     * connection starts, unless one is in progress, in which case the connecting dialog is shown.
     */
    private void connectP2pDevice(@NonNull WifiP2pDevice device) {
        if (mActivity == null) {
            L.w(TAG, "mActivity is null");
            return;
        }
        if (carUuid != null && carUuid.length() > 0) {
            ClientVerify.setCarUUID(carUuid);
        }
        if (this.deviceName != null && this.deviceName.length() > 0) {
            ClientVerify.setCarHUName(deviceName);
        }
        if (WifiDirectService.mWifiDirectConnected && device.deviceName.equals(WifiDirectService.mConnectedName)) {
            L.e(TAG, "return because connected " + device);
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                MDNSClient.getInstance().stop();
                MDNSClient.getInstance().startDiscovery();
            });
            finish();
            return;
        }
        if (device.status == WifiP2pDevice.CONNECTED && WifiDirectService.mWifiDirectConnected) {
            String key = "connected";
            Bundle bundle = buildResultBundle(key, true);
            showErrorFragment(bundle);
        } else {
            if (WifiDirectService.mWifiDirectConnected) {
                L.d(TAG, "other device is connected, disconnect it");
                WifiDirectService.disconnect(mActivity);
                WifiDirectHandler.getInstance(mActivity).dismissMirrorLoadingDialog();
                // The 100 ms delay puts the disconnect ahead of the new connect request, and the
                // handler is looked up again when the task runs.
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() ->
                        WifiDirectHandler.getInstance(mActivity).connectToDevice(mActivity, device, true), 100);
            } else {
                WifiDirectHandler handler = WifiDirectHandler.getInstance(mActivity);
                handler.dismissMirrorLoadingDialog();
                if (handler.isConnecting()) {
                    L.d(getSelfTag(), "current is doing connecting");
                    handler.showConnectingDialog(mActivity);
                } else {
                    handler.connectToDevice(mActivity, device, true);
                }
            }
            finish();
        }
    }

    /**
     * @param showDialog true 找不到设备的时候进行loadingdialog展示
     */
    private void searchDeviceAndConnect(boolean showDialog) {
        // Looks for an exact name match in the scanner's current list; TextUtils.equals treats two
        // nulls as equal. A match tears down the events, the timeout and the dialog before
        // connecting. With no match and showDialog false, as from device-change events, it returns
        // and waits for the next event. With showDialog true, scanning pauses, a loading dialog
        // opens and the 20-second timeout is armed.
        for (WifiDirectDevice wifiDirectDevice : WifiDirectScanner.getInstance(MainApplication.getInstance()).getDeviceList()) {
            if (TextUtils.equals(wifiDirectDevice.getName(), deviceName)) {
                L.d(TAG, "findWifiP2pDeviceObject match device:" + deviceName + ", showDialog:" + showDialog);
                unregisterEventBus();
                CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(timeoutRunnable);
                dismissLoadingDialog();
                prepareP2pConnect(wifiDirectDevice.getWifiP2pDevice());
                return;
            }
        }
        if (!showDialog) return;
        L.d(TAG, "show dialog and wait for device available");
        if (remoteView != null) {
            remoteView.pauseContinuouslyScan();
        }
        if (scanLine != null) {
            scanLine.pause();
        }
        // Touches outside the dialog are ignored. A dismissal of type 2 closes the fragment and
        // cancels the timeout; other types leave the timeout running. If the factory returns null,
        // no timeout is armed and only device-change events remain.
        loadingDialog = DialogFactory.createPhoneDialog(MirrorLoadingDialog.class);
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(int dismissType) {
                    L.d(TAG, "onDismiss() dismissType:" + dismissType);
                    if (dismissType == 2) {
                        finish();
                        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(timeoutRunnable);
                    }
                }
            });
            loadingDialog.show();
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(timeoutRunnable, 20000);
        }
    }

    /**
     * Builds a 240 dp square scan window, raised 40 dp above the screen centre. At density 3 on a
     * 1080x2340 screen, the side is 720 px: left 540-360=180, right 900, top 1170-360-120=690. The
     * bottom is top plus width, 1410, which keeps the window square.
     */
    private void initScanView2() {
        //initialize parameter: width and height of scanning area frame
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        int scanViewWidth = (int) (240 * dm.density);
        int scanViewHeight = scanViewWidth;

        centerRect = new Rect();
        centerRect.left = screenWidth / 2 - scanViewWidth / 2;
        centerRect.right = screenWidth / 2 + scanViewWidth / 2;
        centerRect.top = (screenHeight / 2 - scanViewHeight / 2) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mActivity.getResources().getDisplayMetrics());
        centerRect.bottom = centerRect.top + centerRect.width();

        // The four masks tile the screen around the window: full-width bands above and below it,
        // and side strips as tall as the window. QrScanHintView gets them together with the
        // window.
        List<Rect> rects = new ArrayList<>();
        Rect topRect = new Rect();
        topRect.left = 0;
        topRect.top = 0;
        topRect.right = screenWidth;
        topRect.bottom = centerRect.top;
        rects.add(topRect);

        Rect leftRect = new Rect();
        leftRect.left = 0;
        leftRect.top = centerRect.top;
        leftRect.right = centerRect.left;
        leftRect.bottom = centerRect.bottom;
        rects.add(leftRect);

        Rect rightRect = new Rect();
        rightRect.left = centerRect.right;
        rightRect.top = centerRect.top;
        rightRect.right = screenWidth;
        rightRect.bottom = centerRect.bottom;
        rects.add(rightRect);

        Rect bottomRect = new Rect();
        bottomRect.left = 0;
        bottomRect.top = centerRect.bottom;
        bottomRect.right = screenWidth;
        bottomRect.bottom = screenHeight;
        rects.add(bottomRect);

        L.d(TAG, "initScanView() mCenterRect: " + centerRect.toString());

        // Initialize the view of RemoteView.
        remoteView = new RemoteView.Builder().setContext(mActivity).setBoundingBox(centerRect).setFormat(scanType).setContinuouslyScan(false).build();
        // Set a listener for the scanning result callback. This listener will be triggered every time scanning is completed.
        remoteView.setOnResultCallback(this::onScanResult);
        // Scanner errors are only logged; nothing is retried or shown to the user.
        remoteView.setOnErrorCallback(errorCode -> L.e(TAG, "onError() code: " + errorCode));
        // Added full-screen to the container. The bounding box limits decoding to the centre
        // square, and continuous scanning is off.
        scanContainer.addView(remoteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scanHintView.setRect(centerRect, rects, mActivity.getString(R.string.qr_scan_hint));
        // onCreate is called by hand because the view is created after the host lifecycle has
        // begun. Later start and stop calls are forwarded by onStart and onStop.
        remoteView.onCreate(null);
        L.d(TAG, "vScanView.onCreate()");
    }

    /**
     * If Wi-Fi Direct is off, the error page opens with connected=false. A null device means the
     * name was not found. The fallback then builds a WifiP2pDevice from the stored name and MAC,
     * marked AVAILABLE, but only when a MAC exists and the scanner reports that peer discovery
     * succeeded; otherwise the same error page opens.
     */
    private void prepareP2pConnect(@Nullable WifiP2pDevice device) {
        if (!WifiDirectUtil.isEnable()) {
            String key = "connected";
            Bundle bundle = buildResultBundle(key, false);
            showErrorFragment(bundle);
            return;
        }
        if (device == null) {
            L.d(TAG, deviceName + " not in device list");
            String key;
            String msg;
            if (TextUtils.isEmpty(macAddress)) {
                key = "connected";
                msg = "macAddress is null, to error view";
                L.d(TAG, msg);
                Bundle bundle = buildResultBundle(key, false);
                showErrorFragment(bundle);
                return;
            }
            if (!WifiDirectScanner.getInstance(MainApplication.getInstance()).getDiscoverPeersResult()) {
                key = "connected";
                msg = "discoverPeers failed, to error view";
                L.d(TAG, msg);
                Bundle bundle = buildResultBundle(key, false);
                showErrorFragment(bundle);
                return;
            }
            L.d(TAG, "new WifiP2pDevice object by mac:" + macAddress);
            device = new WifiP2pDevice();
            device.deviceName = deviceName;
            device.deviceAddress = macAddress;
            device.status = WifiP2pDevice.AVAILABLE;
        } else {
            L.d(TAG, device.deviceName + " in device list, status:" + WifiDirectService.formatStatus(device.status));
        }
        connectP2pDevice(device);
    }

    /**
     * Runs on the main thread, and only when the host is a BaseActivity. This fragment is finished
     * before the error fragment is added with the flag bundle. With any other host, nothing
     * happens and the fragment stays open.
     */
    private void showErrorFragment(Bundle bundle) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mActivity instanceof BaseActivity) {
                finish();
                WifiDirectErrorFragment fragment = new WifiDirectErrorFragment();
                ActivityBridge.getImpl().addFragment(fragment, bundle);
            }
        });
    }

    /**
     * Called from a match, from the timeout and from onDestroy; it unregisters only when
     * registered, so repeated calls do nothing.
     */
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "removeEventBus");
        }
    }

    /**
     * Runs the search again without a dialog on each device-list change, but only once a target
     * name is known. A match or the timeout removes the subscription, so these calls stop when the
     * wait ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (TextUtils.equals(event, "wifi_direct_device_change") && deviceName != null) {
            L.d(TAG, "onEventMainThread:" + event);
            searchDeviceAndConnect(false);
        }
    }

    //静态内部类不持有外部类引用
    public final static class DiscoverRunnable implements Runnable {
        /**
         * If a queued run finds the fragment already collected, it logs and ends the chain.
         */
        private final WeakReference<HWQrFragment> fragmentRef;

        /**
         * Remaining restart passes: 5 at creation and 10 after reset. Each run that gets past the
         * fragment check uses one, even if it does not restart the scanner.
         */
        private int retryCount = 5;

        public DiscoverRunnable(HWQrFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void reset() {
            this.retryCount = 10;
        }

        /**
         * Restarts the scanner and reschedules itself one second later, but only while discovery
         * is reported stopped and the mode is Wi-Fi. If discovery is running or the count reaches
         * zero, nothing is rescheduled and the chain ends. After a reset to 10, at most ten passes
         * can restart the scanner.
         */
        @Override
        public void run() {
            HWQrFragment fragment = fragmentRef.get();
            if (fragment == null) {
                L.e(TAG, "destroyed fragment");
                return;
            }
            if (retryCount-- > 0) {
                if (WifiDirectService.mDiscoverStateStopped && getScanMode(fragment) == 1) {
                    L.d(TAG, "reStartScanner");
                    CBThreadPoolExecutor threadPool = CBThreadPoolExecutor.getThreadPoolExecutor();
                    threadPool.removeExecuteDelay(this);
                    WifiDirectScanner.getInstance(MainApplication.getInstance()).startScanner(false);
                    threadPool.executeDelay(this, 1000);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_hw_qr, container, false);
    }

    /**
     * Handles only request 10031, the Bluetooth enable prompt from connectBleDevice. A refusal
     * closes the fragment, and the parked BLE work is not run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10031 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (pendingAction != null) {
                    pendingAction.run();
                }
            } else {
                finish();
            }
        }
    }

    public static void request2QrFragment(Context context) {
        request2QrFragment(context, null);
    }

    /**
     * Entry point. Camera is checked before location, and each missing permission triggers one
     * request and returns. The fragment opens only when both are held, and a context that is not a
     * BaseActivity does nothing.
     */
    public static void request2QrFragment(Context context, OnQrScanExecuteListener listener) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            String[] permissions = cameraPermissions;
            if (!PermissionCheck.checkPermissionGrant(permissions)) {
                L.w(TAG, "location permission not granted");
                ActivityCompat.requestPermissions(activity,
                        permissions, RC_CAMERA);
            } else if (!LocationUtils.hasLocationPermission(context)) {
                L.w(TAG, "location permission not granted");
                ActivityCompat.requestPermissions(activity,
                        LocationUtils.LOCATION_PERMISSION, RC_LOCATION);
            } else {
                ActivityBridge.getImpl().addFragment(new HWQrFragment(listener));
            }
        }
    }

    @Override
    public String getSelfTag() {
        return "QrFragment";
    }

    /**
     * Cancels both delayed tasks so neither runs after destroy. It then releases the BLE presenter
     * and the RemoteView, closes any dialog, stops events and drops the listener.
     */
    @Override
    public void onDestroy() {
        WifiDirectConnectHelper.getInstance(getContext()).resetExecutorState();
        CBThreadPoolExecutor execPool = CBThreadPoolExecutor.getThreadPoolExecutor();
        execPool.removeExecuteDelay(timeoutRunnable);
        execPool.removeExecuteDelay(discoverRunnable);
        bleScanPresenter.onDestroy();
        if (remoteView != null) {
            remoteView.onDestroy();
            L.d(TAG, "vScanView.onDestroy()");
        }

        dismissLoadingDialog();
        super.onDestroy();
        unregisterEventBus();
        scanListener = null;
    }

    /**
     * Forwards start to the RemoteView and places the scan line over centerRect before the base
     * call. Without a view, only the base call runs.
     */
    @Override
    public void onStart() {
        if (remoteView != null) {
            remoteView.onStart();
            scanLine.setRect(centerRect);
            L.d(TAG, "vScanView.onStart()");
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (remoteView != null) {
            remoteView.onStop();
            L.d(TAG, "vScanView.onStop()");
        }
        super.onStop();
    }

    /**
     * Recolours the root, the title bar, the title and the back icon from the new theme. Only the
     * root view is checked for null.
     */
    @Override
    public void onThemeChanged(@NonNull Theme newTheme) {
        super.onThemeChanged(newTheme);
        View root = getView();
        if (root != null) {
            root.setBackgroundColor(newTheme.color(R.color.C_Main_BG));
        }
        titleBar.setBackgroundColor(newTheme.color(R.color.C_Main_BG));
        titleView.setTextColor(newTheme.color(R.color.C_Text_Main));
        backButton.setImageDrawable(newTheme.drawable(getContext(), R.drawable.common_back_selector));
    }

    /**
     * Looks up the views, wires the back button to finish, and gives it the dark-theme icon until
     * onThemeChanged swaps it. When the constructor supplied a MAC, the search is posted to run
     * after layout, with the waiting dialog. The arguments then choose the scan format, before
     * onActivityCreated's permission callback can build the scanner.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scanContainer = view.findViewById(R.id.rim);
        titleView = view.findViewById(R.id.tv_title);
        titleBar = view.findViewById(R.id.rl_title);
        scanHintView = view.findViewById(R.id.qr_scan_hint);
        scanLine = view.findViewById(R.id.qr_scan_line);
        backButton = view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                HWQrFragment.this.finish();
            }
        });
        backButton.setImageDrawable(ThemeManager.get().forceGetDarkTheme().drawable(mActivity, R.drawable.theme_ivi_common_title_ic_back));

        if (macAddress != null && !macAddress.isEmpty()) {
            titleView.post(() -> searchDeviceAndConnect(true));
        }

        if (getArguments() != null) {
            scanCodeType = getArguments().getString(KEY_SCAN_CODE_TYPE);
            scanType = TextUtils.equals(scanCodeType, "SCAN_TYPE_QR_CODE") ? HmsScanBase.QRCODE_SCAN_TYPE : 0;
        }
        if (bleScanPresenter == null) {
            bleScanPresenter = new BleScanPresenter(mActivity);
        }
    }
}
