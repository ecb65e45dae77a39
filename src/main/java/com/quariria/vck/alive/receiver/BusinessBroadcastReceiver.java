/*
 * Base receiver for vehicle-business broadcasts: subclasses override onVehicleFind to react when a
 * scanned vehicle can be reconnected. When the AliveConfig monitor flag is set, onReceive
 * dispatches on the int extra actionType. For connect, it first asks AliveToConnectHelper through
 * reflection, and only if that does not return true does it check that the advertised address is
 * bonded and Bluetooth is on before calling all three onVehicleFind overloads. For disconnect, it
 * hands the VIN to AliveToConnectHelper through reflection. For log, it relays a level, tag and
 * message to a logging class looked up by name.
 */
package com.quariria.vck.alive.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.logging.AliveLogger;

import app.keepalive.AliveConfig;

import com.quariria.key.alive.AliveToConnectHelper;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * 具体需要子类继承实现蓝牙配对回调
 */
public class BusinessBroadcastReceiver extends BroadcastReceiver {
    /**
     * 动作
     */
    public static final String KEY_ACTION_TYPE = "actionType";
    /**
     * 车辆发现
     */
    public static final int ACTION_TYPE_CONNECT = 0x01;
    /**
     * 车辆断开
     */
    public static final int ACTION_TYPE_DISCONNECT = 0x02;
    /**
     * 业务日志打印
     */
    public static final int ACTION_TYPE_ALIVE_LOG = 0x20;
    public static final String ACTION_VEHICLE_BUSINESS = "com.quariria.vck.alive.service.ACTION_VEHICLE_BUSINESS";
    public long preBleFindTimestamp;

    public BusinessBroadcastReceiver() {
        preBleFindTimestamp = 0;
    }

    /**
     * This is the override point for connect events. The default body does nothing, and it
     * receives the application context rather than the receiver's context.
     */
    public void onVehicleFind(Context context, String vin) {
    }

    @Deprecated
    public void onVehicleFind(String vin) {
    }

    /**
     * bleMac is never null here; a missing address extra arrives as "".
     */
    @Deprecated
    public void onVehicleFind(Context context, String vin, String bleMac) {

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AliveConfig.getInstance(context).isMonitorEnabled()) {
            return;
        }
        // A missing actionType extra reads as -1, which matches no branch, so the broadcast is
        // ignored.
        if (ACTION_TYPE_CONNECT == intent.getIntExtra(KEY_ACTION_TYPE, -1)) {
            AliveLogger.logInfo(this.getClass(), "on scan find car ！！！！");
            String vin = intent.getStringExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN");
            String deviceAddress = intent.getStringExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_BLE_MAC");
            boolean isOppo = intent.getBooleanExtra("com.quariria.vck.alive.service.key.oppo", false);
            boolean isVivo = intent.getBooleanExtra("com.quariria.vck.alive.service.key.vivo", false);
            boolean isXiaoMi = intent.getBooleanExtra("com.quariria.vck.alive.service.key.xiaomi", false);
            // When the reflected helper returns true, this scan result is dropped and no
            // onVehicleFind runs. A reflection failure counts as false, so the bond check then
            // decides.
            if (canReconnectSelf(context, vin)) {
                // 如果可以， 此次蓝牙扫描回调丢弃
                AliveLogger.logInfo(this.getClass(), "");
                return;
            }
            if (canConnect(context, deviceAddress)) {
                AliveLogger.logInfo(this.getClass(), "isOppo==" + isOppo + "------isVivo==" + isVivo + "" + isXiaoMi);
                // All three overloads run in turn, so a subclass that overrides more than one of
                // them is called more than once for the same find.
                onVehicleFind(context.getApplicationContext(), vin);
                onVehicleFind(vin);
                onVehicleFind(context.getApplicationContext(), vin, TextUtils.isEmpty(deviceAddress) ? "" : deviceAddress);

            } else {
                // 蓝牙手机端未配对， 此次蓝牙扫描回调丢弃
                AliveLogger.logError(this.getClass(), "未发现手机端配对记录，无法发起重连.");
            }

        } else if (ACTION_TYPE_DISCONNECT == intent.getIntExtra(KEY_ACTION_TYPE, -1)) {
            AliveLogger.logInfo(this.getClass(), "on scan find car ！！！！");
            String vin = intent.getStringExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN");
            disconnectSelf(context, vin);
        } else if (ACTION_TYPE_ALIVE_LOG == intent.getIntExtra(KEY_ACTION_TYPE, -1)) {

            // If the level extra is missing it defaults to Log.DEBUG. The tag and message may be
            // null.
            invokeAliveLog(
                    intent.getIntExtra("alive_action_log_level", Log.DEBUG),
                    intent.getStringExtra("alive_action_log_tag"),
                    intent.getStringExtra("alive_action_log_msg"));

        }
    }

    private void invokeAliveLog(int level, String tag, String msg) {
        // The prefix marks messages relayed from the keep-alive side. A null tag appears as the
        // text "null".
        String finalTag = "Alive-Process: " + tag;
        String finalMsg = msg;
        if (TextUtils.isEmpty(finalMsg)) {
            finalMsg = "";
        }
        String methodStr = "";
        switch (level) {
            case Log.INFO:
                methodStr = "";
                break;
            case Log.DEBUG:
                methodStr = "";
                break;
            case Log.ERROR:
                methodStr = "";
                break;
            default:
                break;
        }
        // Any failure in the reflective lookup or call is caught and written to the platform log
        // under the prefixed tag, so logging problems do not escape onReceive.
        try {
            Class<?> logUtilsClass = Class.forName("com.quariria.key.components.implementation.log.LogUtils");
            Method infoMethod = logUtilsClass.getDeclaredMethod(methodStr, Object.class, String.class);
            infoMethod.setAccessible(true);
            infoMethod.invoke(logUtilsClass, finalTag, finalMsg);
        } catch (Exception e) {
            Log.e(finalTag, "Exception throw in `BusinessBroadcastReceiver.java`:" + e.toString());
        }
    }

    /**
     * Normalises both addresses by removing colons and upper-casing them, then compares the given
     * address with each bonded device. For example, "aa:bb:cc:dd:ee:ff" and a bonded
     * "AA:BB:CC:DD:EE:FF" both become "AABBCCDDEEFF" and match. The result is true only if a match
     * is found and the adapter is enabled.
     */
    private boolean canConnect(Context context, String deviceAddress) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (null == bluetoothManager) {
            return false;
        }
        BluetoothAdapter bluetoothAdatpter = bluetoothManager.getAdapter();
        // A missing Bluetooth service, adapter or address means no reconnect is attempted.
        if (null == deviceAddress || deviceAddress.length() <= 0 || bluetoothAdatpter == null) {
            return false;
        }


        Set<BluetoothDevice> bondedDevices = bluetoothAdatpter.getBondedDevices();
        boolean isBlueToothConnected = false;
        for (BluetoothDevice device : bondedDevices) {
            if (device.getAddress() == null) {
                continue;
            }
            String deviceAddressWithoutColon = device.getAddress().replace(":", "").toUpperCase();
            String deviceAddressSavedWithoutColon = deviceAddress.replace(":", "").toUpperCase();

            if (!TextUtils.isEmpty(deviceAddressWithoutColon) && deviceAddressWithoutColon.equals(deviceAddressSavedWithoutColon)) {
                isBlueToothConnected = true;
                break;
            }
        }
        return isBlueToothConnected && bluetoothAdatpter.isEnabled();
    }

    /**
     * Only a Boolean result from the reflected static call counts. Any other result, or any
     * exception, gives false.
     */
    private boolean canReconnectSelf(Context context, String vin) {
        boolean res = false;
        try {
            Class<?> aliveToConnectHelper = AliveToConnectHelper.class;
            Method method = aliveToConnectHelper.getDeclaredMethod("", Context.class, String.class);
            Object ret = method.invoke(aliveToConnectHelper, context, vin);
            if (ret instanceof Boolean) {
                res = (boolean) ret;
            }
        } catch (Exception ex) {
            AliveLogger.logError(this, "reflect to AliveToConnectHelper failed !!!" + ex.toString());
        }
        return res;
    }

    /**
     * The reflected call's return value is ignored, and failures are only logged, so the caller
     * cannot tell whether the disconnect was passed on.
     */
    private void disconnectSelf(Context context, String vin) {
        try {
            Class<?> aliveToConnectHelper = AliveToConnectHelper.class;
            Method method = aliveToConnectHelper.getDeclaredMethod("", Context.class, String.class);
            method.invoke(aliveToConnectHelper, context, vin);
        } catch (Exception ex) {
            AliveLogger.logError(this, "reflect to AliveToConnectHelper failed !!!" + ex.toString());
        }
    }

}
