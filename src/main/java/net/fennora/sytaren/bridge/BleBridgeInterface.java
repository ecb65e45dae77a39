/*
 * Declares the operations that callers use on the BLE bridge: lifecycle, Wi-Fi prompt dialogs,
 * GATT and connection events, outgoing location, weather, altitude, hotspot and time messages, and
 * a few state queries. BleBridge implements it by forwarding to a reflectively loaded
 * BleBridgeImpl, which does the work.
 */
package net.fennora.sytaren.bridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.UUID;

public interface BleBridgeInterface {
    void init(@NonNull Context context);

    void destroy();

    void hideDialog();

    void clearCache();

    void showOpenWifiDialog();

    void showCloseWifiDialog();

    void onFoundBluetoothGatt(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean needJL);

    void onBleSdkReceive(BluetoothGattCharacteristic characteristic, boolean needJLReceive);

    void stopWaitApConnectTimer();

    void startWaitApConnectTimer();

    boolean isBleNetPhoneAP();

    void initByBleNet(Context context);

    void sendWeatherLive();

    void sendLocation();

    void sendAltitude(boolean fromBleConnected);

    void saveConsumeOilHistory(String json);

    /**
     * BleBridgeImpl starts this flag at true, and BleBridge returns true when no implementation is
     * loaded.
     */
    boolean getNeedScanWhenDisconnectEC();

    void sendHotspot2Car(String ssid, String pwd, String authType, String mac);

    boolean isBleNet();


    void onCreteGroupSuccess();

    boolean isAutoSendBuildNetByBle();

    void sendSyncTimeOld();

    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic);

    /**
     * Implementations store the value and return it from getNeedScanWhenDisconnectEC.
     */
    void setNeedScanWhenDisconnectEC(boolean b);

    void onDeviceConnected(BluetoothDevice bluetoothDevice, UUID uuid);

    void onDeviceDisconnected();

    void sendVanReportSupportMode(byte[] response);

    void setNeedVerifyBle(boolean verifyBle);
}
