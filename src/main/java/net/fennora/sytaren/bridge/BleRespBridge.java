/*
 * Gives the app one shared entry point for traffic to a BLE device, backed by an implementation
 * loaded by reflection. getImpl lazily creates a single BleRespBridge. Its constructor tries to
 * instantiate the class named after its runtime class with "Impl" appended. Each remaining method
 * passes its arguments on unchanged when that implementation exists, and otherwise returns without
 * effect. supportBleNet is how callers can tell which case applies. GATT setup and characteristic
 * callbacks go through the same delegate as the outgoing sends, so one implementation sees both
 * incoming and outgoing traffic.
 */
package net.fennora.sytaren.bridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.util.UUID;

import net.fennora.sytaren.utils.L;

/**
 * Forwards every call to BleRespBridgeImpl when that class is present.
 */
public class BleRespBridge implements BleRespBridgeInterface{

    private static final String TAG = "BleRespBridge";

    private static BleRespBridgeInterface sInstance;
    /**
     * Delegate set by the constructor. It is null when reflection failed, and then every
     * forwarding method returns without effect.
     */
    private BleRespBridgeInterface mImpl;

    /**
     * Double-checked lazy creation. The inner null check under the lock keeps two threads that
     * both saw null from constructing two bridges, each with its own delegate.
     */
    public static BleRespBridgeInterface getImpl() {
        if (sInstance == null) {
            synchronized (BleBridge.class) {
                if (sInstance == null) {
                    sInstance = new BleRespBridge();
                }
            }
        }
        return sInstance;
    }

    /**
     * Looks up "net.fennora.sytaren.bridge.BleRespBridgeImpl" by reflection. If it is missing, or
     * its no-argument construction fails, mImpl stays null and every send is a no-op.
     */
    public BleRespBridge() {
        String implName = String.format("%sImpl", this.getClass().getName());
        try {
            Class<?> impl = Class.forName(implName);
            mImpl = (BleRespBridgeInterface) impl.newInstance();
        } catch (Exception e) {
            L.e(TAG, String.format("not support %s", implName));
        }
    }

    @Override
    public boolean supportBleNet() {
        // True exactly when the reflective load succeeded; the implementation is not asked. For
        // example, without BleRespBridgeImpl on the classpath this returns false and all sends
        // below are no-ops.
        return mImpl != null;
    }


    @Override
    public void init(Context context) {
        if(mImpl != null) {
            mImpl.init(context);
        }
    }

    @Override
    public void sendBuildNetRequest() {
        if(mImpl != null) {
            mImpl.sendBuildNetRequest();
        }
    }

    @Override
    public void sendHotspot2Car(String ssid, String bssid, String password, String file) {
        if(mImpl != null) {
            mImpl.sendHotspot2Car(ssid, bssid, password, file);
        }

    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
        if(mImpl != null) {
            mImpl.onCharacteristicWrite(characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, boolean isConn) {
        // isConn is passed through unchanged; this bridge makes no use of the characteristic
        // itself.
        if(mImpl != null) {
            mImpl.onCharacteristicChanged(characteristic, isConn);
        }
    }

    @Override
    public void sendCarInfoType(byte[] types) {
        if(mImpl != null) {
            mImpl.sendCarInfoType(types);
        }
    }

    @Override
    public void setConnected(BluetoothDevice device, UUID serviceUUID) {
        if(mImpl != null) {
            // Device and service UUID are handed over as given; this bridge keeps no connection
            // state of its own.
            mImpl.setConnected(device, serviceUUID);
        }
    }

    @Override
    public void disConnected() {
        if(mImpl != null) {
            mImpl.disConnected();
        }
    }

    @Override
    public void sendNaviInfo(int distance, int type, String nextRoadName, float speed,
                             int speedLimit, int curSpeed) {

        if(mImpl != null) {
            mImpl.sendNaviInfo(distance, type, nextRoadName, speed, speedLimit, curSpeed);
        }
    }

    @Override
    public void sendNaviEnd() {
        if(mImpl != null) {
            mImpl.sendNaviEnd();
        }
    }

    @Override
    public void onFoundBluetoothGatt(BluetoothGatt gatt, BluetoothGattCharacteristic write, boolean service) {
        if(mImpl != null) {
            mImpl.onFoundBluetoothGatt(gatt, write, service);
        }
    }

    @Override
    public void sendTime() {
        if(mImpl != null) {
            mImpl.sendTime();
        }
    }

    @Override
    public void sendWeather(String area, int weather, int windPower, int windDirection, int temperature, int humidity) {
        if(mImpl != null) {
            mImpl.sendWeather(area, weather, windPower, windDirection, temperature, humidity);
        }
    }

    @Override
    public void sendGPS(double altitude, double latitude, double longitude, String address) {
        if(mImpl != null) {
            mImpl.sendGPS(altitude, latitude, longitude, address);
        }
    }

    @Override
    public void needVerifyBle(boolean isSoftAuth) {
        if(mImpl != null) {
            mImpl.needVerifyBle(isSoftAuth);
        }
    }

    @Override
    public void sendAppMessage(String packageName, String description) {
        if(mImpl != null) {
            mImpl.sendAppMessage(packageName, description);
        }
    }

    @Override
    public void sendWeatherOld(String area, int weather, int windPower, int windDirection, int temperature, int humidity) {
        if(mImpl != null) {
            mImpl.sendWeatherOld(area, weather, windPower, windDirection, temperature, humidity);
        }
    }

    @Override
    public void sendAltitude(int altitude) {
        if(mImpl != null) {
            mImpl.sendAltitude(altitude);
        }
    }

    @Override
    public void sendTimeOld() {
        if(mImpl != null) {
            mImpl.sendTimeOld();
        }
    }

    @Override
    public void sendSyncTimeOld() {
        if(mImpl != null) {
            mImpl.sendSyncTimeOld();
        }
    }

    @Override
    public void setImei(String imei) {
        if(mImpl != null) {
            mImpl.setImei(imei);
        }
    }
}
