/*
 * Declares the contract for a Bluetooth Low Energy link: a setup call that takes a Context,
 * callbacks fed with GATT objects and characteristic events, and setters for connection state. It
 * also declares one-way send methods for location, navigation, weather, time, hotspot details and
 * raw car-info bytes. Several sends have an Old twin with the same parameters.
 */
package net.fennora.sytaren.bridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.util.UUID;

public interface BleRespBridgeInterface {
    void init(Context context);

    /**
     * Receives the GATT handle and the characteristic together, with a support flag chosen by the
     * caller.
     */
    void onFoundBluetoothGatt(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean support);

    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic);

    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, boolean supportInfo);

    void sendGPS(double latitude, double longitude, double altitude, String address);

    void sendAltitude(int altitude);

    void sendNaviInfo(int type, int iconDrawable, String road, float remainDis, int remainTime, int totalDis);

    void sendNaviEnd();

    void sendAppMessage(String weChatUrl, String sytaRenUrl);

    void sendHotspot2Car(String wifiSSID, String wifiPwd, String apIp, String ipMask);

    void sendBuildNetRequest();

    void sendCarInfoType(byte[] bytes);

    void setConnected(BluetoothDevice device, UUID serviceUUID);

    void disConnected();

    void setImei(String imei);

    void sendWeather(String weather, int temperature, int highTemperature, int lowTemperature, int windPowerLevel, int airQualityLevel);

    /**
     * Has the same parameter list as sendWeather, so callers pick between the two by method name,
     * not by arguments.
     */
    void sendWeatherOld(String weather, int temperature, int highTemperature, int lowTemperature, int windPowerLevel, int airQualityLevel);

    void sendTime();

    void sendTimeOld();

    void sendSyncTimeOld();

    /**
     * The only query in the contract; every other method returns nothing.
     */
    boolean supportBleNet();

    void needVerifyBle(boolean needVerifyBle);
}
