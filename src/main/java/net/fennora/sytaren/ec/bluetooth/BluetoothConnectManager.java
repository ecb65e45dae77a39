/*
 * Bridges Android Bluetooth broadcasts and car-side Bluetooth events to two optional listeners
 * held by this manager. Connection checks delegate to SdpBluetoothUtil and return its int result
 * directly. init registers one Receiver on the application instance for ACL connect and
 * disconnect, adapter state and bond state changes, and release unregisters it. Both are guarded
 * by mReceiver, so a second init does not register twice and a release without init does nothing.
 * Receiver events reach mStatusCallback, while car-side events reach mEventCallback, always
 * through a task posted to the main thread.
 */
package net.fennora.sytaren.ec.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.SDP.SdpBluetoothUtil;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

public class BluetoothConnectManager implements IBluetoothConnectManager {

    private static final String TAG = "BluetoothConnectManager";

    /**
     * Target for adapter on/off and device connect/disconnect from the Receiver; while null, those
     * events are dropped.
     */
    @Nullable
    private BluetoothConnectStatusCallback mStatusCallback;

    /**
     * The field is read inside each posted task, so the callback in place when the task runs is
     * used, not the one set when the event arrived.
     */
    @Nullable
    private BluetoothEventCallback mEventCallback;
    /**
     * Non-null exactly while registered; init and release both use it as their guard.
     */
    @Nullable
    private Receiver mReceiver;

    @Override
    public int checkConnect2EcWithBluetooth() {
        // The int status comes straight from SdpBluetoothUtil, with no mapping here.
        return SdpBluetoothUtil.connectToBtAndGetWifiDirectInfo();
    }

    @Override
    public int connect2EcWithBluetooth(@NonNull BluetoothDevice bluetooth) {
        // Same helper, using the overload that takes the target device.
        return SdpBluetoothUtil.connectToBtAndGetWifiDirectInfo(bluetooth);
    }

    @Override
    public void setBluetoothConnectStatusCallback(@Nullable BluetoothConnectStatusCallback callback) {
        // Passing null turns off status notifications, because the receiver checks for null before
        // each call.
        this.mStatusCallback = callback;
    }

    @Override
    public void setBluetoothEventCallback(@Nullable BluetoothEventCallback callback) {
        this.mEventCallback = callback;
    }

    /**
     * 蓝牙回调
     */

    /**
     * 车端回调蓝牙连接状态
     *
     * @param isConnect true 已连接  false 未连接
     */
    public void onReceiveBluetoothIsConnected(boolean isConnect) {
        L.d(TAG, "callbackRequestBluetoothIsConnected isConnect:" + isConnect + ", mEventCallback: " + mEventCallback);
        // Callers on any thread reach the callback on the main thread; the null check sits inside
        // the task so it sees the latest callback.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mEventCallback != null) {
                mEventCallback.onReceiveBluetoothIsConnected(isConnect);
            }
        });
    }

    /**
     * 车端回调请求打开蓝牙权限
     *
     * @param carBluetoothAdd 车机当时连接的蓝牙地址
     */
    public void callbackRequestBluetoothPermission(String carBluetoothAdd) {
        L.d(TAG, "callbackRequestBluetoothPermission() carBtName:" + carBluetoothAdd + ", mEventCallback: " + mEventCallback);
        // Same main-thread posting as the connection-state event; the address is passed through
        // unchanged.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mEventCallback != null) {
                mEventCallback.onReceiveRequestBluetoothPermission(carBluetoothAdd);
            }
        });
    }

    /**
     * 车端回调请求打开蓝牙
     *
     * @param carBluetoothAdd 车机当时连接的蓝牙地址
     */
    public void callbackRequestBluetoothEnable(String carBluetoothAdd) {
        L.d(TAG, "callbackRequestBluetoothEnable() carBtName:" + carBluetoothAdd + ", mEventCallback: " + mEventCallback);
        // Same pattern again, reaching the enable-Bluetooth handler.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mEventCallback != null) {
                mEventCallback.onReceiveRequestBluetoothEnable(carBluetoothAdd);
            }
        });
    }

    /**
     * 初始化
     */
    public void init() {
        // This guard keeps the existing registration on a repeated init instead of adding a second
        // receiver.
        if (mReceiver == null) {
            mReceiver = new Receiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            // Registered on the application instance, so it stays active independent of any
            // Activity until release is called.
            MainApplication.getInstance().registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (mReceiver != null) {
            // Unregisters from the same application instance used in init, then clears the field
            // so a later init can register again.
            MainApplication.getInstance().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * The private constructor means only this manager creates instances, inside init.
     */
    public class Receiver extends BroadcastReceiver {

        private Receiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // printExtra runs for every intent, before the action is checked, including intents
            // ignored below.
            printExtra(intent);
            String action = intent.getAction();
            if (action == null) return;
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) return;
                // From Android 12 (S), getBondState needs BLUETOOTH_CONNECT; without that
                // permission the connect event is dropped instead of read.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionCheck.checkPermissionGrant(Manifest.permission.BLUETOOTH_CONNECT)) {
                    L.e(TAG, "onReceive CONNECTED not has bluetooth connect permission");
                } else {
                    int bondState = device.getBondState();
                    notifyDeviceConnected(device, bondState);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing extra gives -1, which is not BOND_BONDED and is ignored; a change to
                // BOND_BONDED is reported as a connection, just like an ACL connect.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                notifyDeviceConnected(device, bondState);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) return;
                // A disconnect is delivered synchronously inside onReceive, unlike the connect
                // path, which is posted with a delay.
                if (mStatusCallback != null) {
                    mStatusCallback.onBluetoothDeviceDisconnect(device);
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (mStatusCallback != null) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    // Only STATE_ON and STATE_TURNING_OFF are reported; STATE_TURNING_ON,
                    // STATE_OFF and a missing extra (-1) produce no callback, so "off" is
                    // signalled as soon as shutdown begins.
                    if (state == BluetoothAdapter.STATE_ON) {
                        mStatusCallback.onBluetoothStatusChanged(true);
                    } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                        mStatusCallback.onBluetoothStatusChanged(false);
                    }
                }
            }
        }
    }

    /**
     * Only bonded devices count: an ACL connect from a device with BOND_NONE passes the null check
     * but triggers nothing.
     */
    private void notifyDeviceConnected(@Nullable BluetoothDevice device, int bondState) {
        if (device == null) return;
        if (bondState == BluetoothDevice.BOND_BONDED) { // 已配对
            // 延后执行
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (mStatusCallback != null) {
                    mStatusCallback.onBluetoothDeviceConnected(device);
                }
            }, 120);
        }
    }

    /**
     * Walks every extra key and returns early when there are no extras; BluetoothDevice values go
     * through BluetoothUtil.toStr instead of default string conversion.
     */
    private static void printExtra(Intent intent) {
        L.d(TAG, "printExtra() action：" + intent.getAction());
        BaseBundle bundle = intent.getExtras();
        if (bundle == null) return;
        Set<String> keySets = bundle.keySet();
        if (keySets == null || keySets.size() <= 0) return;
        for (String key : keySets) {
            Object object = bundle.get(key);
            if (object instanceof BluetoothDevice) {
                L.d(TAG, "key:" + key + ", value:" + BluetoothUtil.toStr((BluetoothDevice) object));
            } else {
                L.d(TAG, "key:" + key + ", value:" + object);
            }
        }
    }
}
