/*
 * Exposes one shared, lazily created BleBridgeInterface that passes each call on to an
 * implementation loaded by reflection. The constructor loads the class named after the runtime
 * class plus "Impl" and keeps it in mImpl. Every method then delegates to that object when it
 * exists. If loading fails, void methods do nothing and queries return fixed defaults, so callers
 * never have to check whether an implementation is present. State such as dialog counters and
 * flags lives in the loaded implementation, not in this wrapper.
 */
package net.fennora.sytaren.bridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.UUID;

import net.fennora.sytaren.utils.L;

public class BleBridge implements BleBridgeInterface {

    private static final String TAG = "BlePacketBridge";
    /**
     * Shared instance returned by getImpl. It is the forwarding wrapper, not the loaded
     * implementation.
     */
    private static BleBridgeInterface sInstance;
    /**
     * Stays null when reflective loading fails, and each method checks it before delegating.
     */
    private BleBridgeInterface mImpl;

    /**
     * Creates the instance on the first call. The null check is repeated inside the class lock, so
     * only the first thread to take the lock constructs it; threads that raced past the outer
     * check then find it set.
     */
    public static BleBridgeInterface getImpl() {
        if (sInstance == null) {
            synchronized (BleBridge.class) {
                if (sInstance == null) {
                    sInstance = new BleBridge();
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor is public, so constructing directly gives a separate wrapper whose own
     * freshly created implementation holds its own counters and flags, apart from the shared
     * instance.
     */
    public BleBridge() {
        // getClass() is the runtime class, so for BleBridge this yields
        // net.fennora.sytaren.bridge.BleBridgeImpl. A subclass would instead look up its own fully
        // qualified name plus "Impl".
        String format = String.format("%sImpl", getClass().getName());
        try {
            // The target needs an accessible no-argument constructor. Any failure, including a
            // missing class or a class that does not implement the interface (ClassCastException),
            // is caught and only logged, which leaves mImpl null.
            mImpl = (BleBridgeInterface) Class.forName(format).newInstance();
        } catch (Exception e) {
            L.e(TAG, String.format("not support %s", format));
        }
    }

    @Override
    public void clearCache() {
        if (mImpl != null) {
            mImpl.clearCache();
        }


    }

    @Override
    public void showCloseWifiDialog() {
        if (mImpl != null) {
            mImpl.showCloseWifiDialog();
        }
    }

    @Override
    public void showOpenWifiDialog() {
        if (mImpl != null) {
            mImpl.showOpenWifiDialog();
        }
    }

    @Override
    public void hideDialog() {
        if (mImpl != null) {
            mImpl.hideDialog();
        }
    }

    @Override
    public void init(@NonNull Context context) {
        if (mImpl != null) {
            mImpl.init(context);
        }
    }

    @Override
    public void initByBleNet(Context context) {
        if (mImpl != null) {
            mImpl.initByBleNet(context);
        }
    }

    @Override
    public void onFoundBluetoothGatt(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean needJL) {
        if (mImpl != null) {
            mImpl.onFoundBluetoothGatt(gatt, characteristic, needJL);
        }
    }

    @Override
    public void onBleSdkReceive(BluetoothGattCharacteristic characteristic, boolean needJL) {
        if (mImpl != null) {
            mImpl.onBleSdkReceive(characteristic, needJL);
        }
    }

    @Override
    public void destroy() {
        if (mImpl != null) {
            mImpl.destroy();
        }
    }

    @Override
    public void stopWaitApConnectTimer() {
        if (mImpl != null) {
            mImpl.stopWaitApConnectTimer();
        }
    }

    @Override
    public void startWaitApConnectTimer() {
        if (mImpl != null) {
            mImpl.startWaitApConnectTimer();
        }
    }

    /**
     * Without an implementation the bridge reports that the phone is not the AP.
     */
    @Override
    public boolean isBleNetPhoneAP() {
        if (mImpl!=null){
            return mImpl.isBleNetPhoneAP();
        }
        return false;
    }

    @Override
    public void sendWeatherLive() {
        if (mImpl!=null){
            mImpl.sendWeatherLive();
        }

    }

    @Override
    public void sendLocation() {
        if (mImpl!=null){
            mImpl.sendLocation();
        }

    }

    @Override
    public void sendAltitude(boolean fromBleConnect) {
        if (mImpl!=null){
            mImpl.sendAltitude(fromBleConnect);
        }

    }

    @Override
    public void saveConsumeOilHistory(String json) {
        if (mImpl!=null){
            mImpl.saveConsumeOilHistory(json);
        }

    }

    /**
     * Returns true when nothing is loaded, the same value BleBridgeImpl starts with, so scanning
     * after an EC disconnect stays enabled by default.
     */
    @Override
    public boolean getNeedScanWhenDisconnectEC() {
        if (mImpl!=null){
           return  mImpl.getNeedScanWhenDisconnectEC();
        }
        return true;
    }

    @Override
    public void sendHotspot2Car(String ssid, String pwd, String authType,String mac) {
        if (mImpl!=null){
         mImpl.sendHotspot2Car(ssid,pwd,authType,mac);
        }

    }

    @Override
    public boolean isBleNet() {
        if (mImpl!=null){
          return   mImpl.isBleNet();
        }
        return false;
    }

    @Override
    public void onCreteGroupSuccess() {
        if (mImpl!=null){
            mImpl.onCreteGroupSuccess();
        }

    }

    /**
     * Returns false with no implementation, the same answer BleBridgeImpl gives when no HUD device
     * is connected.
     */
    @Override
    public boolean isAutoSendBuildNetByBle() {
        if (mImpl!=null){
           return mImpl.isAutoSendBuildNetByBle();
        }
        else {
            return false;
        }

    }

    @Override
    public void sendSyncTimeOld() {
        if (mImpl!=null){
            mImpl.sendSyncTimeOld();
        }

    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
        if (mImpl!=null){
            mImpl.onCharacteristicWrite(characteristic);
        }

    }

    @Override
    public void setNeedScanWhenDisconnectEC(boolean needScanWhenDisconnectEC) {
        if (mImpl!=null){
            mImpl.setNeedScanWhenDisconnectEC(needScanWhenDisconnectEC);
        }

    }

    @Override
    public void onDeviceConnected(BluetoothDevice bluetoothDevice, UUID uuid) {
        if (mImpl!=null){
          mImpl.onDeviceConnected(bluetoothDevice,uuid);
        }

    }

    @Override
    public void onDeviceDisconnected() {
        if (mImpl!=null){
            mImpl.onDeviceDisconnected();
        }

    }

    @Override
    public void sendVanReportSupportMode(byte[] response) {
        if (mImpl!=null){
            mImpl.sendVanReportSupportMode(response);
        }

    }

    @Override
    public void setNeedVerifyBle(boolean verifyBle) {
        if (mImpl!=null){
            mImpl.setNeedVerifyBle(verifyBle);
        }

    }
}
