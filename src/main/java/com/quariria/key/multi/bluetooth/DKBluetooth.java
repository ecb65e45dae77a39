/*
 * Drives one Android GATT connection and publishes each outcome to its Observers as a
 * DKBleResultModel code. The codes are 1 when services are found, 2 on a failed connect, 3 on a
 * disconnect, 17/18 for a descriptor write, 33/34 for a characteristic write, 49 for incoming data
 * and 65/66 for an MTU change. connectGatt starts the attempt, and the GATT callback then moves
 * connectionState. While still connecting, it retries status 133 up to reConnectCount times. Each
 * disconnect that is not retried closes the GATT and clears bluetoothGatt.
 */
package com.quariria.key.multi.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.multi.bluetooth.model.DKBleDevice;
import com.quariria.key.multi.bluetooth.model.DKBleResultModel;

import java.util.Observable;
import java.util.Observer;

public class DKBluetooth extends Observable {
    private Context context;

    private BluetoothGatt bluetoothGatt;
    // 2 未连接，3 连接中，4 已连接
    private int connectionState = 2;
    /**
     * Upper bound on delayed retries after status 133; currentCount counts those made so far.
     */
    private int reConnectCount = 3;
    private int currentCount = 0;


    public DKBluetooth(Context context) {
        this.context = context;
    }

    public DKBluetooth(Context context, Observer observer) {
        this.context = context;
        this.addObserver(observer);
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public void connectGatt(DKBleDevice bleDevice) {
        connectionState = 3;
        // autoConnect is false, so Android makes a direct attempt instead of waiting for the
        // device to become available.
        bluetoothGatt = bleDevice.getDevice().connectGatt(context, false, bluetoothGattCallback);
    }

    /**
     * Only asks the stack to disconnect; the resulting STATE_DISCONNECTED callback sends code 3
     * and closes the GATT, or, if still connecting, runs the failure path.
     */
    public void disConnectGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            LogUtils.i(this, "断开蓝牙连接");
        }
    }

    private void closeGatt() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        // Cleared so getBluetoothGatt returns null after close, which makes DKBleManager.setMtu
        // return early.
        bluetoothGatt = null;
        LogUtils.i(this, "关闭蓝牙，释放连接资源");
    }


    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            LogUtils.i(this, "status = " + status + "\nnewState = " + newState);

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = 4;
                gatt.discoverServices();
                LogUtils.i(this, "已经连接上远程蓝牙设备");

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect while the state is still 3 means the attempt failed rather than an
                // established link dropping.
                if (connectionState == 3) {
                    // 133 为 GATT 错误，延迟后重连
                    if (status == 133&&currentCount<reConnectCount){
                        currentCount++;
                        LogUtils.i(this, "发现133问题，延迟1秒再连接");
                        // Retries on the main looper after one second, reusing the same
                        // BluetoothGatt and leaving connectionState at 3, so a further 133 lands
                        // here again until currentCount reaches 3.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                               bluetoothGatt.connect();
                            }
                        },1000);
                        return;
                    }
                    LogUtils.i(this, "连接失败");
                    // With retries used up or any other status, the GATT is closed at once and
                    // code 2 is sent two seconds later from the main looper.
                    closeGatt();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setChanged();
                            notifyObservers(new DKBleResultModel(2));
                        }
                    },2000);
                } else {
                    connectionState = 2;
                    // setChanged is needed before each notifyObservers call, since
                    // java.util.Observable skips notifying while the changed flag is unset.
                    setChanged();
                    notifyObservers(new DKBleResultModel(3));
                    closeGatt();
                }
            }
        }


        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LogUtils.i(this, "发现服务成功");
            setChanged();
            // Code 1 is sent whatever the status is, and DKBleManager reports it as connected.
            notifyObservers(new DKBleResultModel(1));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            LogUtils.i(this, "onDescriptorWrite status = " + status);
            setChanged();
            notifyObservers(new DKBleResultModel(status == BluetoothGatt.GATT_SUCCESS ? 17 : 18));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            LogUtils.i(this, "gatt callback write data");
            setChanged();
            // The characteristic's current value travels with the write outcome.
            notifyObservers(new DKBleResultModel(status == BluetoothGatt.GATT_SUCCESS ? 33 : 34, characteristic.getValue()));

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            LogUtils.i(this, "gatt callback receive data");
            setChanged();
            notifyObservers(new DKBleResultModel(49, characteristic.getValue()));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            setChanged();
            notifyObservers(new DKBleResultModel(status == BluetoothGatt.GATT_SUCCESS ? 65 : 66));
        }
    };

}
