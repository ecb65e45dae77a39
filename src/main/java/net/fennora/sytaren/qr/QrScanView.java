/*
 * Scans a code with the camera through Scan Kit's RemoteView, reads the URL query parameters of
 * the first result, and uses the name, mac and sn values to find and connect to a Wi-Fi Direct
 * peer. A result goes through onScanResult to waitForDevice. waitForDevice either matches a device
 * in the scanner's list right away, or shows a loading dialog and waits for
 * "wifi_direct_device_change" EventBus events or a 20-second timeout; handleP2pDevice and
 * connectDevice then pass the device to WifiDirectHandler. Failures open WifiDirectErrorFragment.
 * The host must call onActivityCreated, onStart, onStop and onDestroy. Static helpers ask for
 * camera and then location permission before adding HWQrFragment.
 */
package net.fennora.sytaren.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.WifiDirectDevice;
import net.fennora.sytaren.common.base.WifiDirectHandler;
import net.fennora.sytaren.common.base.WifiDirectScanner;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.base.WifiDirectUtil;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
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
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LocationUtils;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.PermissionUtils;
import net.fennora.sytaren.utils.WifiUtls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The scanned target (deviceName, macAddress, carUuid) is mutable state read by the scan callback,
 * the EventBus handler and the timeout runnable; resetProgressView clears all three.
 */
public class QrScanView extends LinearLayout {
    public static final int SCAN_FLAG_SCAN_QRCODE;

    static {
        // Holds HmsScan.ALL_SCAN_TYPE, the mask for every supported format, not the QR-only type.
        SCAN_FLAG_SCAN_QRCODE = HmsScan.ALL_SCAN_TYPE;
    }

    private static final String TAG = "QrScanView";
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    /**
     * Used with matches(), so a payload made only of digits, such as "482910", counts as a
     * misread; the length check before it keeps an empty string from reaching this test.
     */
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("[0-9]*");
    /**
     * Taken from the top of the activity stack when the view is built. It is the Context for the
     * vibrator, the RemoteView and WifiDirectHandler; connectDevice stops if it is null.
     */
    private Activity activity;
    private String macAddress;
    private String deviceName;
    private String carUuid;
    private ViewGroup llz;
    private QrScanLine mScanLine;
    private Rect mCenterRect;
    private QrScanHintView mScanTextView;
    private OnScanActionListener mActionListener;
    private OnQrScanExecuteListener mExecuteListener;
    private MirrorLoadingDialog mLoadingDialog;
    private RemoteView vScanView;
    private ImageView ivBack;
    private Bundle scanBundle;
    /**
     * Format mask passed to RemoteView.Builder.setFormat in initRemoteView; defaults to QR only.
     */
    private int scanType;
    private String scanTypeName;

    public QrScanView(Context context) {
        this(context, null);
    }

    public QrScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scanType = HmsScanBase.QRCODE_SCAN_TYPE;
        scanTypeName = "SCAN_TYPE_QR_CODE";
        activity = ActivityStackManager.getInstance().getTopActivity();
        // Only inflates the static layout; the camera view is created later by resetProgressView
        // once permission is granted.
        initViews();
    }

    /**
     * Logs every result, but only result[0] is acted on. A digit-only payload is dropped without
     * finishing the view. Some configurations hand the payload to the execute listener. Otherwise
     * the view vibrates, parses the parameters, filters by action, stores the target, and then
     * opens help, starts the device search, or shows the error fragment.
     */
    private void onScanResult(HmsScan[] result) {
        // Logging is wrapped on its own so that an exception while printing values cannot skip the
        // handling below.
        try {
            if (result == null) {
                L.e(TAG, "onScanResult is null");
            } else {
                for (int i = 0; i < result.length; i++) {
                    HmsScanBase hms = result[i];
                    if (hms == null) {
                        L.d(TAG, "result is null index: " + i);
                    } else {
                        L.d(TAG, "result: " + hms.getOriginalValue());
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }

        if (result != null && result.length > 0 && result[0] != null) {
            String payload = result[0].getOriginalValue();
            if (payload != null && payload.length() > 0) {
                Matcher isNum = NUMERIC_PATTERN.matcher(payload);
                if (isNum.matches()) {
                    L.d(TAG, "scan result error, rescan");
                    return;
                }
                // On these configurations no Wi-Fi Direct connection is tried. The listener gets
                // the raw string, and for Moto or EasyRide it also gets the parsed map through the
                // second overload.
                if (Config.isMotorGy() || Config.isMotoOrEasyRide()) {
                    notifyScanFinished();
                    if (mExecuteListener != null) {
                        mExecuteListener.onScanCallBack(payload);
                    }
                    if (Config.isMotoOrEasyRide() && mExecuteListener != null) {
                        mExecuteListener.onScanCallBack(parseQueryParams(payload));
                    }
                    return;
                }
                if (payload.length() > 0) {
                    try {
                        // A 200 ms vibration as feedback; any failure getting the service is
                        // logged and ignored.
                        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            vibrator.vibrate(200L);
                        }
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }

                    // A payload that is not a URL yields an empty map, so every value below is
                    // null. For example, "hello" makes new URL throw, and the scan ends in the
                    // help screen because name is null.
                    Map<String, String> maps = parseQueryParams(payload);
                    String action = maps.get("action");
                    String name = maps.get("name");
                    String mac = maps.get("mac");
                    String ssid = maps.get("ssid");
                    String pwd = maps.get("pwd");
                    String uuid = maps.get("sn");
                    // action "wifi" with no name but with both ssid and pwd sends the error
                    // fragment with scannedIOS=true. A numeric action, such as "3", is checked
                    // against ECP_C2P_CLIENT_INFO, and the error is shown when neither AP-mode
                    // internet nor P2P mode is supported. Non-numeric actions other than "wifi",
                    // and values of zero or below, fall through.
                    if (action != null && action.length() > 0) {
                        if (action.equalsIgnoreCase("wifi")) {
                            if (name == null || name.length() <= 0) {
                                if (ssid != null && ssid.length() > 0 && pwd != null && pwd.length() > 0) {
                                    showErrorFragment(createBundle("scannedIOS", true));
                                    return;
                                }
                            }
                        } else {
                            try {
                                int platform = Integer.parseInt(action);
                                if (platform > 0) {
                                    boolean supportScreenMirror = ECP_C2P_CLIENT_INFO.supportApModeAccessInternet(platform)
                                            || ECP_C2P_CLIENT_INFO.supportWifiP2pMode(platform);
                                    if (!supportScreenMirror) {
                                        showErrorFragment(createBundle("scannedIOS", true));
                                        return;
                                    }
                                }
                            } catch (NumberFormatException e) {
                                L.e(TAG, "convert action error action: " + action);
                            }
                        }
                    }
                    // Kept in fields because waitForDevice, the event handler and the timeout
                    // runnable read them after this method returns.
                    deviceName = name;
                    macAddress = mac;
                    carUuid = uuid;
                    if (deviceName == null || deviceName.length() <= 0) {
                        notifyScanFinished();
                        ActivityBridge.getImpl().toEasyHelpFragment(0, activity.getString(R.string.user_help));
                        return;
                    }
                    // When WifiUtls.isWifiApOpen reports true, the search is skipped and the error
                    // fragment is shown with connected=false.
                    if (!WifiUtls.isWifiApOpen(getContext())) {
                        L.d(TAG, "device name is:" + deviceName);
                        waitForDevice(true);
                    } else {
                        showErrorFragment(createBundle("connected", false));
                    }
                }
            }
        }
    }

    @NonNull
    private Bundle createBundle(String wifiDirectErrorFragment, boolean b) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(wifiDirectErrorFragment, b);
        return bundle;
    }

    @NonNull
    private Map<String, String> parseQueryParams(String scanStr) {
        Map<String, String> resultMap = new HashMap<>();
        try {
            URL url = new URL(scanStr);
            String query = url.getQuery();
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                if (idx != -1) {
                    String key = pair.substring(0, idx);
                    int start = idx + 1;
                    String value = pair.substring(start);
                    String tmp = URLDecoder.decode(value, "UTF-8");
                    L.e(TAG, "parseResult: key = " + key);
                    L.e(TAG, "parseResult: value = " + ("pwd".equals(key) ? "***" : value));
                    if (tmp != null) {
                        resultMap.put(key, tmp);
                    }
                }
            }
            L.d(TAG, "params parse result:" + resultMap.keySet());
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return resultMap;
    }

    /**
     * Called after permission is granted. The RemoteView is built and started only the first time,
     * while vScanView is still null; later calls only clear the target.
     */
    void resetProgressView() {
        deviceName = null;
        macAddress = null;
        carUuid = null;
        if (vScanView == null) {
            initRemoteView();
            onStart();
        }
    }

    /**
     * 在UI线程关闭Loading弹框
     */
    private void dismissLoadingDialog() {
        // Posted to the main thread because the timeout and EventBus paths may call this from
        // other threads.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * isRegistered is checked because EventBus refuses a second registration of the same
     * subscriber. Check 9 runs first. If granted, it starts the Wi-Fi Direct scanner and builds
     * the camera view; check 12 then runs whether or not 9 was granted.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PermissionCheck.RequestResultListener listener = new PermissionCheck.RequestResultListener() {
            @Override
            public void onResult(boolean isGranted) {
                if (isGranted) {
                    WifiDirectScanner.getInstance(MainApplication.getInstance()).startScanner(false);
                    resetProgressView();
                }
                PermissionCheck.RequestResultListener listener = new PermissionCheck.RequestResultListener() {
                    @Override
                    public void onResult(boolean isGranted) {
                        if (!isGranted) {
                            // Only a toast; scanning continues without this permission.
                            MToast.show("\u6ca1\u6709\u84dd\u7259\u626b\u63cf\u6743\u9650\uff0c\u53ef\u80fd\u5f71\u54cd\u90e8\u5206\u529f\u80fd");
                        }
                    }
                };
                //检查蓝牙扫描权限
                PermissionCheck.startCheckPermission(12, listener);
            }
        };
        PermissionCheck.startCheckPermission(9, listener);
    }


    /**
     * Fires 20 s after the loading dialog opens if no device matched. It stops listening for
     * device changes, closes the dialog and calls handleP2pDevice(null), which may still build a
     * device from the scanned MAC.
     */
    private final Runnable timeoutRunnable = () -> {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            L.d(TAG, "wait time out runnable run");
            unregisterEventBus();
            dismissLoadingDialog();
            handleP2pDevice(null); //再尝试一次
        });
    };

    /**
     * Needs Wi-Fi Direct enabled. With a null device it needs a stored MAC and a successful
     * discoverPeers result, and then builds a WifiP2pDevice marked AVAILABLE from the stored name
     * and MAC; any missing condition shows the error fragment with connected=false.
     */
    private void handleP2pDevice(@Nullable WifiP2pDevice device) {
        if (!WifiDirectUtil.isEnable()) {
            showErrorFragment(createBundle("connected", false));
            return;
        }

        if (device == null) {
            L.d(TAG, deviceName + " not in device list");
            String mAddress = this.macAddress;
            if (TextUtils.isEmpty(mAddress)) {
                L.d(TAG, "macAddress is null, to error view");
                showErrorFragment(createBundle("connected", false));
                return;
            }
            WifiDirectScanner localDirectScanner = WifiDirectScanner.getInstance(MainApplication.getInstance());
            if (!localDirectScanner.getDiscoverPeersResult()) {
                L.d(TAG, "discoverPeers failed, to error view");
                showErrorFragment(createBundle("connected", false));
                return;
            }
            L.d(TAG, "new WifiP2pDevice object by mac:" + mAddress);
            device = new WifiP2pDevice();
            device.deviceName = deviceName;
            device.deviceAddress = mAddress;
            device.status = WifiP2pDevice.AVAILABLE;
        } else {
            L.d(TAG, device.deviceName + " in device list, status:" + device.status);
        }

        connectDevice(device);
    }

    /**
     * Stores the scanned sn as the car UUID before connecting. A device already CONNECTED while
     * the service is connected gives the error fragment with connected=true. A different active
     * connection is dropped and the new connect runs 100 ms later. If a connect is already in
     * progress, only its dialog is shown.
     */
    private void connectDevice(@NonNull WifiP2pDevice device) {
        if (activity == null) {
            L.w(TAG, "mActivity is null");
            return;
        }

        if (carUuid != null && carUuid.length() > 0) {
            ClientVerify.setCarUUID(carUuid);
        }

        if (device.status == WifiP2pDevice.CONNECTED
                && WifiDirectService.mWifiDirectConnected) {
            showErrorFragment(createBundle("connected", true));
            return;
        }

        if (WifiDirectService.mWifiDirectConnected) {
            L.d(TAG, "other device is connected, disconnect it");
            WifiDirectService.disconnect(activity);
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(
                    () -> WifiDirectHandler.getInstance(activity).connectToDevice(activity, device, true), 100);
        } else {
            WifiDirectHandler handler = WifiDirectHandler.getInstance(activity);
            if (handler.isConnecting()) {
                L.d(TAG, "current is doing connecting");
                handler.showConnectingDialog(activity);
            } else {
                handler.connectToDevice(activity, device, true);
            }
        }

        // Reached by every path that gets past the early returns, so the scan view closes once the
        // connection is handed off.
        notifyScanFinished();
    }

    private void showErrorFragment(Bundle bundle) {
        // Runs on the main thread and only when the stored activity is a BaseActivity; the scan is
        // finished before the fragment is added.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (activity instanceof BaseActivity) {
                notifyScanFinished();
                ActivityBridge.getImpl().addFragment(new WifiDirectErrorFragment(), bundle);
            }
        });
    }

    /**
     * The dialog type depends on the configuration; if the factory returns null, nothing is shown.
     * The enter button opens the app's permission settings.
     */
    private static void showPermissionDialog(@StringRes int title, @StringRes int message) {
        BaseDialog dialog;
        if (Config.isMotoOrEasyRide()) {
            dialog = VirtualDialogFactory.create(StandardDialog.class);
        } else {
            dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
        }

        if (dialog != null) {
            dialog.setTitle(title);
            dialog.setContent(message);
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
     * 等待找到设备后连接
     *
     * @param showDialog 是否显示缺省界面
     */
    private void waitForDevice(boolean showDialog) {
        List<WifiDirectDevice> devices = WifiDirectScanner.getInstance(MainApplication.getInstance()).getDeviceList();
        // Names are compared exactly with TextUtils.equals, which also handles null. A match
        // cancels the whole wait (event subscription, timeout and dialog) before connecting.
        for (WifiDirectDevice device : devices) {
            if (TextUtils.equals(device.getName(), deviceName)) {
                L.d(TAG, "findWifiP2pDeviceObject match device:" + deviceName + ", showDialog:" + showDialog);
                unregisterEventBus();
                CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(timeoutRunnable);
                dismissLoadingDialog();
                handleP2pDevice(device.getWifiP2pDevice());
                return;
            }
        }

        // The event handler passes false, so a change event without a match keeps waiting and does
        // not stack another dialog or timeout.
        if (!showDialog) {
            return;
        }

        L.d(TAG, "show dialog and wait for device available");
        if (vScanView != null) {
            // Scanning and the scan-line animation are paused so that no new result arrives while
            // a device is awaited. Device-change events come through the EventBus registration
            // made in onActivityCreated.
            vScanView.pauseContinuouslyScan(); // 暂停连续扫描
        }
        if (mScanLine != null) {
            mScanLine.pause();
        }

        mLoadingDialog = DialogFactory.createPhoneDialog(MirrorLoadingDialog.class);
        if (mLoadingDialog != null) {
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(int dismissType) {
                    L.d(TAG, "onDismiss() dismissType:" + dismissType);
                    // For dismissType 2 the scan is finished and the pending timeout is removed,
                    // so no reconnect runs after the view is gone; other types leave the timeout
                    // scheduled.
                    if (dismissType == 2) {
                        notifyScanFinished();
                        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(timeoutRunnable);
                    }
                }
            });
            mLoadingDialog.show();
            // 20 * 1000 = 20000 ms.
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(timeoutRunnable, 20 * 1000); //20s wait time out
        }
    }

    /**
     * Tells the host to close the scan view; does nothing when no listener is set.
     */
    private void notifyScanFinished() {
        if (mActionListener != null) {
            mActionListener.onFinish();
        }
    }

    private void initViews() {
        // The layout is inflated into this view itself; llz is the container that later holds the
        // RemoteView.
        View rootView = View.inflate(getContext(), R.layout.layout_qr_scan, this);

        llz = rootView.findViewById(R.id.rim);
        mScanTextView = rootView.findViewById(R.id.qr_scan_hint);
        mScanLine = rootView.findViewById(R.id.qr_scan_line);
        ivBack = rootView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                notifyScanFinished();
            }
        });

        // These read fields while the constructor runs, so they use whatever values the fields
        // hold at that point.
        String mac = this.macAddress;
        if (mac != null && !mac.isEmpty()) {
            post(() -> waitForDevice(true));
        }
        if (scanBundle != null) {
            scanTypeName = scanBundle.getString("KEY_SCAN_CODE_TYPE");
            // Any other type name, including null, selects all formats.
            scanType = TextUtils.equals(scanTypeName, "SCAN_TYPE_QR_CODE") ? HmsScanBase.QRCODE_SCAN_TYPE : HmsScanBase.ALL_SCAN_TYPE;
        }
    }

    /**
     * Builds a square box of 240 dp, centred horizontally and raised 40 dp above centre. For
     * example, on a 1080x2340 screen at density 3, size=720, left=180, right=900,
     * top=1170-360-120=690 and bottom=1410. The four rects are the band above, the strips left and
     * right of the box, and the band below; together they cover the screen outside the box, for
     * the hint view's mask.
     */
    private void initRemoteView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels;
        int size = (int) (240 * dm.density);

        mCenterRect = new Rect();
        mCenterRect.left = width / 2 - size / 2;
        mCenterRect.right = width / 2 + size / 2;
        mCenterRect.top = height / 2 - size / 2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mCenterRect.bottom = mCenterRect.top + mCenterRect.width();
        List<Rect> cornerRect = new ArrayList<>();

        Rect rect0 = new Rect();
        rect0.left = 0;
        rect0.top = 0;
        rect0.right = width;
        rect0.bottom = mCenterRect.top;
        cornerRect.add(rect0);

        Rect rect1 = new Rect();
        rect1.left = 0;
        rect1.top = mCenterRect.top;
        rect1.right = mCenterRect.left;
        rect1.bottom = mCenterRect.bottom;
        cornerRect.add(rect1);

        Rect rect2 = new Rect();
        rect2.left = mCenterRect.right;
        rect2.top = mCenterRect.top;
        rect2.right = width;
        rect2.bottom = mCenterRect.bottom;
        cornerRect.add(rect2);

        Rect rect3 = new Rect();
        rect3.left = 0;
        rect3.top = mCenterRect.bottom;
        rect3.right = width;
        rect3.bottom = height;
        cornerRect.add(rect3);

        L.d(TAG, "initScanView() mCenterRect: " + mCenterRect);
        // 按扫描类型和自定义扫描区域创建扫描控件
        RemoteView.Builder builder = new RemoteView.Builder();
        // Continuous scan is off and decoding is limited to mCenterRect; each result goes to
        // onScanResult.
        vScanView = builder.setContext(activity)
                .setBoundingBox(mCenterRect)
                .setFormat(scanType)
                .setContinuouslyScan(false)
                .build();
        vScanView.setOnResultCallback(this::onScanResult);
        vScanView.setOnErrorCallback(errorCode -> L.e(TAG, "onError() code: " + errorCode));
        llz.addView(vScanView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mScanTextView.setRect(mCenterRect, cornerRect, getContext().getString(R.string.qr_scan_hint));

        // onCreate must come before the onStart made by resetProgressView.
        vScanView.onCreate(null);
        L.d(TAG, "vScanView.onCreate()");
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(QrScanView.this)) {
            EventBus.getDefault().unregister(QrScanView.this);
            L.d(TAG, "removeEventBus");
        }
    }

    /**
     * Handles only codes 1 (camera) and 2 (location), the codes used by request2QrFragment, and
     * only checks the first permission. A grant re-runs request2QrFragment, which then asks for
     * the next permission or opens the fragment. A denial with no rationale available shows the
     * settings dialog.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != 1 && requestCode != 2) {
            return;
        }

        if (grantResults.length > 0 && permissions.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //检查权限成功
                request2QrFragment(activity);
            } else {
                //未授权的权限为选择禁止并勾选不再询问，直接返回false，其余情况为true
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    L.d(TAG, "shouldShowRequestPermissionRationale true permission: " + permissions[0]);
                } else {
                    switch (requestCode) {
                        case 1: //弹框提示手动打开相机权限
                            showPermissionDialog(R.string.pemission_tips, R.string.please_open_camera_permission);
                            break;
                        case 2: //弹框提示手动打开位置信息权限
                            showPermissionDialog(R.string.pemission_tips, R.string.please_open_location_permission);
                            break;
                    }
                }
            }
        }
    }

    public static void request2QrFragment(Context context) {
        request2QrFragment(context, null);
    }

    public static void request2QrFragment(Context context, OnQrScanExecuteListener listener) {
        // Does nothing unless the context is a BaseActivity. Camera is checked first (request 1),
        // then location (request 2), and HWQrFragment is added only when both are granted.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            String[] permissions = CAMERA_PERMISSIONS;
            if (PermissionCheck.checkPermissionGrant(permissions)) {
                if (PermissionCheck.checkPermissionGrant(LocationUtils.LOCATION_PERMISSION)) {
                    ActivityBridge.getImpl().addFragment(new HWQrFragment());
                } else {
                    L.w(TAG, "location permission not granted");
                    ActivityCompat.requestPermissions(activity, LocationUtils.LOCATION_PERMISSION, 2);
                }
            } else {
                L.w(TAG, "location permission not granted");
                ActivityCompat.requestPermissions(activity, permissions, 1);
            }
        }
    }

    /**
     * Does nothing until initRemoteView has run, which also guarantees mCenterRect is set for the
     * scan line.
     */
    public void onStart() {
        if (vScanView != null) {
            vScanView.onStart();
            mScanLine.setRect(mCenterRect);
            L.d(TAG, "vScanView.onStart()");
        }
    }

    public void onStop() {
        if (vScanView != null) {
            vScanView.onStop();
            L.d(TAG, "vScanView.onStop()");
        }
    }

    /**
     * Removes the timeout before dismissing the dialog and unregistering, so the runnable cannot
     * reconnect after the view is destroyed.
     */
    public void onDestroy() {
        if (vScanView != null) {
            vScanView.onDestroy();
            L.d(TAG, "vScanView.onDestroy()");
        }

        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(timeoutRunnable);
        dismissLoadingDialog();
        unregisterEventBus();
        mExecuteListener = null;
    }

    /**
     * Delivered on the main thread; a change event is acted on only while a target name is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (TextUtils.equals(event, "wifi_direct_device_change") && deviceName != null) {
            L.d(TAG, "onEventMainThread:" + event);
            waitForDevice(false);
        }
    }

    public void onThemeChanged(@NonNull Theme theme) {

    }

    public void setOnActionListener(OnScanActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public void setOnExecuteListener(OnQrScanExecuteListener executeListener) {
        this.mExecuteListener = executeListener;
    }

    /**
     * Name and MAC used by waitForDevice and handleP2pDevice when building or matching the peer.
     */
    public void setDeviceData(String name, String address) {
        this.deviceName = name;
        this.macAddress = address;
    }

    /**
     * Read only in initViews, where it picks the scan format.
     */
    public void setBundle(Bundle bundle) {
        this.scanBundle = bundle;
    }
}
