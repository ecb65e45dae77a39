/*
 * An abstract LinearLayout base for Bluetooth scan screens that checks each prerequisite before
 * asking BleDispatcher to start a UI scan: location or runtime permission, Bluetooth switched on,
 * and location services on. The activity is captured once at construction and then used for every
 * dialog, intent and receiver. onActivityCreated registers a location-mode receiver and a
 * Bluetooth state listener that re-run the scan checks. onDestroy removes both and stops the scan,
 * so each call to the first needs a later call to the second. Subclasses supply the reaction to
 * Bluetooth being turned off.
 */
package net.fennora.sytaren.qr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.ble.listener.InterceptBluetoothStateListener;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

public abstract class BleView extends LinearLayout {

    /**
     * Read only by isLocationPermissionDeniedForever, which dereferences it, so setFragment must
     * run before startScanBle reaches its missing-permission branch.
     */
    private Fragment fragment;
    private Activity activity;

    public BleView(Context context) {
        this(context, null);
    }

    public BleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taken from the top of the activity stack at construction time; when it is null, the scan
        // methods return early and no receiver is registered.
        activity = ActivityStackManager.getInstance().getTopActivity();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any change of the system location mode re-runs startScan, so switching location on from the
     * settings dialog resumes the flow without further user action.
     */
    private final BroadcastReceiver locationModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startScan();
        }
    };

    /**
     * Returns the constant true, so every branch guarded by this check runs.
     */
    private static boolean isLocationCheckEnabled() {
        return true;
    }

    private static boolean isLocationEnabled(@NonNull Context context) {
        if (!isLocationCheckEnabled()) return true;
        // On API 28 and later the LocationManager answers directly, and a missing manager counts
        // as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = context.getSystemService(LocationManager.class);
            if (locationManager != null) {
                return locationManager.isLocationEnabled();
            }
            return true;
        } else {
            // On older releases the secure LOCATION_MODE setting is read; if the setting is
            // absent, the OFF default stays and the method returns false.
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException ignored) {
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
    }

    /**
     * True when fine location is granted, because the check flag is always on.
     */
    private static boolean hasLocationPermission(@NonNull Context context) {
        return !isLocationCheckEnabled() || PermissionChecker.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Confirming opens the system location-source settings; returning with a changed mode fires
     * locationModeReceiver. If the factory yields null, no dialog is shown.
     */
    private void showLocationSettingsDialog() {
        StandardDialog dialog = VirtualDialogFactory.create(StandardDialog.class);
        if (dialog != null) {
            dialog.setTitle(net.fennora.sytaren.system.R.string.notice);
            dialog.setContent(net.fennora.sytaren.system.R.string.ble_need_location_permission_hint);
            dialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getActivity(BleView.this).startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    /**
     * A null adapter, as on a device without Bluetooth, counts as disabled.
     */
    @SuppressLint("MissingPermission")
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Below Android 12 the fine-location path in startScanIfReady is used. From Android 12 on, a
     * PermissionCheck request runs instead, and a denial ends the flow silently.
     */
    public void startScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            startScanIfReady();
        } else {
            PermissionCheck.startCheckPermission(12, new PermissionCheck.RequestResultListener() {
                @Override
                public void onResult(boolean z) {
                    if (z) {
                        if (BluetoothUtil.isBlueToothOpen()) {
                            BleDispatcher.get().startUIScan();
                        } else {
                            // Bluetooth is off, so the system enable request is launched instead
                            // of scanning.
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            getActivity(BleView.this).startActivity(intent);
                            // When the BaseActivity cover layer is showing, the screen is lit and
                            // a toast asks the user to operate the phone.
                            if (getActivity(BleView.this) instanceof BaseActivity && ((BaseActivity) getActivity(BleView.this)).getCoverRoot().isShowing()) {
                                ((BaseActivity) getActivity(BleView.this)).lightScreenAndDarkLater();
                                MToast.show(R.string.please_operation_phone);
                            }
                        }
                    }
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    private void startScanIfReady() {
        // Without an activity there is nothing to start intents or read preferences from.
        if (activity == null) return;

        // 已有定位权限
        if (PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 判断蓝牙是否开启
            if (BluetoothUtil.isBlueToothOpen()) {
                // The scan starts before the location-service check, so the settings dialog may
                // appear over a running scan.
                BleDispatcher.get().startUIScan();
                // 仅在必需情况下检查定位是否开启
                if (SpUtil.getBoolean(activity, "location_not_required", isLocationCheckEnabled()) &&
                        !isLocationEnabled(activity)) {
                    showLocationSettingsDialog();
                }
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivity(intent);
                if (activity instanceof BaseActivity && ((BaseActivity) activity).getCoverRoot().isShowing()) {
                    ((BaseActivity) activity).lightScreenAndDarkLater();
                    MToast.show(R.string.please_operation_phone);
                }
            }
        } else {
            // When permission is missing, a grant starts scanning at once and skips the Bluetooth
            // and location-service checks made above.
            PermissionCheck.startCheckPermission(6, new PermissionCheck.RequestResultListener() {
                @Override
                public void onResult(boolean z) {
                    if (z) {
                        BleDispatcher.get().startUIScan();
                    }
                }
            });
        }
    }

    /**
     * Variant of startScanIfReady that the Bluetooth state listener calls when Bluetooth turns on.
     * It also handles a permanently denied permission.
     */
    @SuppressLint("MissingPermission")
    public void startScanBle() {
        L.d("startScanBle", "startScanBle()");
        if (activity == null) {
            return;
        }
        if (hasLocationPermission(activity)) {
            if (isBluetoothEnabled()) {
                BleDispatcher.get().startUIScan();
                // 仅在必需情况下检查定位是否开启
                if (SpUtil.getBoolean(activity, "location_not_required", isLocationCheckEnabled()) &&
                        !isLocationEnabled(activity)) {
                    showLocationSettingsDialog();
                }
            } else {
                // On the device types flagged in Config, no enable request is launched, so nothing
                // happens while Bluetooth stays off.
                if (!Config.isMotoOrEasyRide() && !Config.isMotorGy()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivity(intent);
                }
            }
        } else {
            // A permanent denial can only be undone in app settings, so the settings dialog is
            // shown rather than a request that the system would not display.
            if (isLocationPermissionDeniedForever(fragment)) {
                showAppSettingsDialog();
            } else {
                PermissionCheck.startCheckPermission(6, new PermissionCheck.RequestResultListener() {
                    @Override
                    public void onResult(boolean isGranted) {
                        if (isGranted) {
                            // This flag is written only on grant;
                            // isLocationPermissionDeniedForever needs it because the rationale
                            // check also returns false before any request has been made.
                            SpUtil.put(getActivity(BleView.this), "permission_requested", true);
                        } else {
                            // A denial goes straight to the app-settings dialog.
                            onLocationPermissionDenied(BleView.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * True only when the fragment is attached, fine location is not granted, the
     * permission_requested flag is set, and the system would not show a rationale.
     */
    public static boolean isLocationPermissionDeniedForever(@NonNull Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        return activity != null && !hasLocationPermission(activity) &&
                SpUtil.getBoolean(activity, "permission_requested", false) &&
                !fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Same notice text as the location dialog, but confirming opens this app's details page. The
     * page's package: URI is built from the activity's package name.
     */
    private void showAppSettingsDialog() {
        StandardDialog dialog = VirtualDialogFactory.create(StandardDialog.class);
        if (dialog != null) {
            dialog.setTitle(net.fennora.sytaren.system.R.string.notice);
            dialog.setContent(net.fennora.sytaren.system.R.string.ble_need_location_permission_hint);
            dialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    if (getActivity(BleView.this) != null) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity(BleView.this).getPackageName(), null));
                        getActivity(BleView.this).startActivity(intent);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Static entry point that reaches the private dialog of the given view.
     */
    public static void onLocationPermissionDenied(BleView view) {
        view.showAppSettingsDialog();
    }

    /**
     * Called from bluetoothStateListener whenever the dispatcher reports Bluetooth as off.
     */
    public abstract void onBluetoothDisable();

    public void onActivityCreated() {
        // Guarded by the same condition as unregistration, so the two calls stay symmetric.
        if (activity != null && isLocationCheckEnabled()) {
            activity.registerReceiver(locationModeReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));
        }
        // Installs this view's listener on the shared dispatcher; onDestroy sets it back to null.
        BleDispatcher.get().setInterceptBluetoothStateListener(bluetoothStateListener);
    }

    /**
     * Maps a disconnect code to user text; activity must be non-null. For example, 10 gives the
     * timeout text, 1 to 3 the disconnect text, 0 an empty string, and 7 the formatted
     * conn_disconnect_code string with 7 filled in.
     */
    @NonNull
    public String getDisconnectMessage(int code) {
        switch (code) {
            case 10:
                return activity.getString(net.fennora.sytaren.system.R.string.conn_timeout);
            case 1:
            case 2:
            case 3:
                return activity.getString(net.fennora.sytaren.system.R.string.conn_disconnect);
            case 4:
                return activity.getString(net.fennora.sytaren.system.R.string.device_not_support);
            case -1:
                return activity.getString(net.fennora.sytaren.system.R.string.conn_failure_please_retry);
            case 0:
                return "";
            default:
                return activity.getString(net.fennora.sytaren.system.R.string.conn_disconnect_code, code);
        }
    }

    public void onDestroy() {
        // Unregistering first stops mode changes from triggering a new scan while the listener is
        // cleared and the scan is stopped.
        unRegisterBroadcastReceivers();
        BleDispatcher.get().setInterceptBluetoothStateListener(null);
        BleDispatcher.get().stopScan();
    }

    public void unRegisterBroadcastReceivers() {
        if (activity != null && isLocationCheckEnabled()) {
            try {
                activity.unregisterReceiver(locationModeReceiver);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only state changes are handled: turning on re-runs startScanBle, turning off defers to the
     * subclass, and the other callbacks are ignored.
     */
    private InterceptBluetoothStateListener bluetoothStateListener = new InterceptBluetoothStateListener() {
        @Override
        public void onStartBgScan() {
        }

        @Override
        public void onBluetoothStateChanged(boolean open) {
            if (open) {
                startScanBle();
            } else {
                onBluetoothDisable();
            }
        }

        @Override
        public void onBindService(boolean success) {
        }
    };

    /**
     * Static accessor for the captured activity, which may be null; the anonymous dialog and
     * permission callbacks read the activity through it.
     */
    public static Activity getActivity(BleView bleView) {
        return bleView.activity;
    }

}
