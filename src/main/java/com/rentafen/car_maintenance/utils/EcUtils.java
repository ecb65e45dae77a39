/*
 * Static helpers for device state: Wi-Fi, NFC and Bluetooth checks and switches, the overlay
 * permission, phone signal monitoring, and file size formatting. Signal monitoring uses
 * TelephonyCallback on Android 12 and later and PhoneStateListener on older releases. The chosen
 * listener is kept in a static field between startPhoneSignalListen and stopPhoneSignalListen.
 * Each signal change is forwarded to EcManager. The stop call unregisters the same instance that
 * start registered, so start must come first for stop to do anything.
 */
package com.rentafen.car_maintenance.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.utils.L;

public class EcUtils {

    public static final String TAG = "EcUtils";

    /**
     * 判断wifi是否已开启
     * @param context
     */
    public static boolean isWifiEnabled(Activity context) {
        // A null activity or a missing Wi-Fi service both report Wi-Fi as off.
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                return wifiManager.isWifiEnabled();
            }
        }
        return false;
    }

    /**
     * 设置wifi状态
     *
     * @param enable 是否开启wifi
     */
    public static void setWifiEnabled(Activity context, boolean enable) {
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // The boolean outcome is only logged, so callers get no feedback on whether the
                // switch took effect.
                boolean r = wifiManager.setWifiEnabled(enable);
                Log.d(TAG, String.format("setWifiEnabled(%s) result:%s", enable, r));
            }
        }
    }

    /**
     * 判断NFC是否已开启
     * @param context
     */
    public static boolean isNFCEnabled(Activity context) {
        NfcManager nfcManager = (NfcManager) context.getApplicationContext().getSystemService(Context.NFC_SERVICE);
        if (nfcManager != null) {
            NfcAdapter adapter = nfcManager.getDefaultAdapter();
            // A device without an NFC adapter counts as NFC disabled.
            return adapter != null && adapter.isEnabled();
        }
        return false;
    }

    /**
     * 设置NFC状态
     *
     * @param enable 是否开启NFC
     */
    public static void setNFCEnabled(Activity context, boolean enable) {

    }

    /**
     * 判断蓝牙是否已开启
     * @param context
     */
    public static boolean isBluetoothEnabled(Activity context) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            // A missing Bluetooth service or adapter counts as Bluetooth disabled.
            return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * 设置蓝牙状态
     *
     * @param enable 是否开启蓝牙
     */
    public static void setBluetoothEnabled(Activity context, boolean enable) {
        // Turning Bluetooth on does not switch it directly. It opens the system dialog that asks
        // the user to enable it.
        if (enable) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // From Android 12 both paths need BLUETOOTH_CONNECT. Without it the method returns
            // silently and nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            context.startActivity(intent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Turning Bluetooth off uses the default adapter directly. A device without Bluetooth
            // is left alone.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.disable();
            }
        }
    }

    /**
     * 请求悬浮窗权限
     */
    public static void requestOverlay(@NonNull Activity context) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets the settings screen start as its own task, and the package URI makes
            // it open on this app's entry.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The settings screen is started only if some activity can handle the intent;
            // otherwise the failure is logged instead of throwing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                L.e(TAG, "Overlay setting activity not found!!!");
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());

        }
    }

    /**
     * 判断当前是否拥有悬浮窗权限
     *
     * @param context 上下文
     */
    public static boolean canDrawOverlays(Context context) {
        // Reads the overlay permission through the application context, so any context type works.
        return Settings.canDrawOverlays(context.getApplicationContext());
    }

    /**
     * Only the field matching the running SDK level is ever set. Each is created on first start,
     * reused by later starts and cleared by stop.
     */
    public static MyPhoneStateListener mPhoneStateListener;
    public static MyTelephonyCallback mTelephonyCallback;


    /**
     * 开始监听手机信号强度
     */
    public static void startPhoneSignalListen(Context context) {
        // Registration is handed to CBThreadPoolExecutor.runOnMainThread. On Android 12 and later
        // the callbacks are delivered on the main executor.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (mTelephonyCallback == null) {
                        mTelephonyCallback = new MyTelephonyCallback();
                    }
                    tm.registerTelephonyCallback(context.getMainExecutor(), mTelephonyCallback);
                } else {
                    if (mPhoneStateListener == null) {
                        mPhoneStateListener = new MyPhoneStateListener();
                    }
                    tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }
                L.d(TAG, "startListener");
            }
        });
    }

    /**
     * 结束监听手机信号强度
     */
    public static void stopPhoneSignalListen(Context context) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Clearing the field after unregistering makes a later start build a fresh
                    // instance, and makes a second stop do nothing.
                    if (mTelephonyCallback != null) {
                        tm.unregisterTelephonyCallback(mTelephonyCallback);
                        mTelephonyCallback = null;
                    }
                } else {
                    if (mPhoneStateListener != null) {
                        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                        mPhoneStateListener = null;
                    }
                }
                L.d(TAG, "stopListen");
            }
        });
    }

    public static final class MyPhoneStateListener extends PhoneStateListener {

        /**
         * The private constructor means only EcUtils itself creates these listeners.
         */
        private MyPhoneStateListener() {
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // getLevel gives the platform's signal bar level, 0 for none or unknown up to 4 for
            // great, and it is sent on with a fixed second argument of 4.
            int level = signalStrength.getLevel();

            L.d(TAG, "MyPhoneStateListener VERSION_CODES.M" + " level:" + level + ", signalStrength:" + signalStrength);
            EcManager.getManager().sendPhoneSignal(level, 4);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static final class MyTelephonyCallback extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener {

        private MyTelephonyCallback() {
        }

        @Override
        public void onSignalStrengthsChanged(@NonNull SignalStrength signalStrength) {
            int level = signalStrength.getLevel();
            L.d(TAG, "MyTelephonyCallback level:" + level + ", signalStrength:" + signalStrength);
            // Same forwarding as the older listener, for Android 12 and later.
            EcManager.getManager().sendPhoneSignal(level, 4);
        }

    }

    public static String formatFileSize(Context context, long fileSize){
        // A null context returns an empty string; otherwise the context plays no part in the
        // result.
        if (context == null){
            return "";
        }

        Locale locale = Locale.getDefault();

        float value = fileSize;
        String unit = "B";
        // Each step divides by 1024 only while the value is strictly above 1024. For example,
        // 1,536,000 becomes 1500 KB, then about 1.46 MB. Exactly 1024 bytes stays at 1024 B.
        if(value > 1024){
            value /= 1024;
            unit = "KB";
        }
        if(value > 1024) {
            value /= 1024;
            unit = "MB";
        }
        if(value > 1024) {
            value /= 1024;
            unit = "GB";
        }
        if(value > 1024) {
            value /= 1024;
            unit = "TB";
        }
        if(value > 1024) {
            value /= 1024;
            unit = "PB";
        }
        // Values below 100 get two decimals and larger ones none. So 1.4648 MB gives "1.46" and
        // 1024 B gives "1024".
        String formateStr = value < 1 ? String.format(locale, "%.2f", value)
                : value < 10 ? String.format(locale, "%.2f", value)
                : value < 100 ? String.format(locale, "%.2f", value)
                : String.format(locale, "%.0f", value);
        // The number and unit are joined with no space, giving strings such as "1.46MB".
        return String.format("%s%s", formateStr, unit);
    }


}
