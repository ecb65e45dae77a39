/*
 * Wraps one BLE connection: connectDevice builds a DKBluetooth that reports back to this object as
 * an Observer, and update routes each DKBleResultModel by its result code either to the
 * IBleManagerCallback or to the lazily built BleDataWriter. Writes go through that writer, whose
 * outcome comes back through bleWriteCallback. Callback and UUIDs are fixed once by
 * Builder.create, and connectDevice must run before writes, notify or MTU requests can reach a
 * GATT.
 */
package com.quariria.key.multi.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import androidx.annotation.NonNull;

import com.quariria.key.multi.bluetooth.callback.IBleManagerCallback;
import com.quariria.key.multi.bluetooth.exception.DKBleException;
import com.quariria.key.multi.bluetooth.model.DKBleDevice;
import com.quariria.key.multi.bluetooth.model.DKBleResultModel;
import com.quariria.key.multi.bluetooth.notify.DKNotifyHelper;
import com.quariria.key.multi.bluetooth.writer.BleDataWriter;

import java.util.Observable;
import java.util.Observer;

public class DKBleManager implements Observer {
    private DKBluetooth dkBluetooth;
    private BleDataWriter bleDataWriter;
    private IBleManagerCallback managerCallback;

    /**
     * The service UUID is used by both the writer and the notify helper, the write UUID only by
     * the writer, the notify UUID only by the notify helper.
     */
    private String serviceUUID;
    private String writeUUID;
    private String notifyUUID;

    private BleDataWriter getDataWriter() {
        // Created lazily so it picks up dkBluetooth set by connectDevice; calling writeData before
        // connectDevice builds a writer around a null bluetooth and keeps it until connectDevice runs.
        if (bleDataWriter == null) {
            bleDataWriter = new BleDataWriter.Builder()
                    .setServiceUUID(getServiceUUID())
                    .setWriteUUID(getWriteUUID())
                    .setBluetooth(dkBluetooth)
                    .setWriteCallback(bleWriteCallback)
                    .build();
        }
        return bleDataWriter;

    }

    private BluetoothGatt getBluetoothGatt() {
        return dkBluetooth != null ? dkBluetooth.getBluetoothGatt() : null;
    }

    private void setManagerCallback(IBleManagerCallback managerCallback) {
        this.managerCallback = managerCallback;
    }

    private String getServiceUUID() {
        return serviceUUID;
    }

    private void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    private String getWriteUUID() {
        return writeUUID;
    }

    private void setWriteUUID(String writeUUID) {
        this.writeUUID = writeUUID;
    }

    private String getNotifyUUID() {
        return notifyUUID;
    }

    private void setNotifyUUID(String notifyUUID) {
        this.notifyUUID = notifyUUID;
    }

    public void connectDevice(Context context, DKBleDevice bleDevice) {
        dkBluetooth = new DKBluetooth(context, this);
        // Drops the writer from any earlier connection so the next write builds one around this
        // new DKBluetooth.
        bleDataWriter = null;
        dkBluetooth.connectGatt(bleDevice);
    }

    /**
     * 写入 ble 数据
     *
     * @param bytes 数据
     */
    public void writeData(byte[] bytes) {
        getDataWriter().writeDataToBle(bytes);
    }

    public void openBleNotify() {
        // A fresh helper per call; it is handed whatever gatt exists, which is null before
        // connectDevice.
        DKNotifyHelper notifyHelper = new DKNotifyHelper();
        notifyHelper.openBleNotify(getBluetoothGatt(), getServiceUUID(), getNotifyUUID(), managerCallback);
    }

    public void setMtu(int newMtu) {
        // Without a gatt the request is dropped and no MTU result will ever reach the callback.
        if (getBluetoothGatt() == null) {
            return;
        }
        getBluetoothGatt().requestMtu(newMtu);
    }

    public void disConnect() {
        // Before connectDevice there is nothing to close, so the call does nothing.
        if (dkBluetooth != null) {
            dkBluetooth.disConnectGatt();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications carrying anything other than a result model are ignored.
        if (arg instanceof DKBleResultModel) {
            processResultModel((DKBleResultModel) arg);
        }
    }

    /**
     * 处理 ble 结果
     *
     * @param resultModel 结果
     */
    private void processResultModel(DKBleResultModel resultModel) {
        // With no callback every result is dropped, including write results, so the writer is not
        // told of them either.
        if (managerCallback == null) {
            return;
        }
        int resultCode = resultModel.getResultCode();
        // Codes not listed below match no case and are ignored.
        switch (resultCode) {
            // 连接状态：1 连接成功，2 连接失败，3 断开
            case 1:
            case 2:
            case 3:
                // The result code is translated first, e.g. code 2 (connect failed) reaches the
                // callback as status 5.
                managerCallback.onConnectStateChanged(getConnectStatus(resultCode));
                break;
            // 写入结果
            case 33:
            case 34:
                // Write results go to the writer rather than straight to the callback; if no write
                // happened since connect, a writer is created here.
                getDataWriter().onWriteResult(resultModel);
                break;
            // 接收数据
            case 49:
                managerCallback.onReceiveData(resultModel.getData());
                break;
            // 描述结果
            case 17:
            case 18:
                // 17 reports a successful descriptor write and 18 a failed one; the MTU pair below
                // follows the same pattern with 65 and 66.
                managerCallback.onNotifyResult(resultCode == 17);
                break;
            // 设置 mtu结果
            case 65:
            case 66:
                managerCallback.onSetMtuResult(resultCode == 65);
                break;
        }
    }

    /**
     * 返回蓝牙类连接状态
     */
    private int getConnectStatus(int resultCode) {
        // Code 1 maps to 4 and code 2 to 5; any other code, which from processResultModel can only
        // be 3, maps to 2.
        if (resultCode == 1) {
            return 4;
        } else if (resultCode == 2) {
            return 5;
        } else {
            return 2;
        }
    }

    /**
     * 写结果
     */
    private BleDataWriter.BleWriteCallback bleWriteCallback = new BleDataWriter.BleWriteCallback() {
        @Override
        public void onWriteResult(boolean result, byte[] data, @NonNull DKBleException bleException) {
            // The writer always supplies an exception, so its description is passed on as the
            // reason text alongside the flag and data.
            managerCallback.onWriteResult(result, data, bleException.getDescription());
        }
    };

    /**
     * Fields left unset stay null in the created manager; create checks nothing.
     */
    public static class Builder {
        private IBleManagerCallback callback;

        private String serviceUUID;
        private String writeUUID;
        private String notifyUUID;

        public Builder setCallback(IBleManagerCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setServiceUUID(String serviceUUID) {
            this.serviceUUID = serviceUUID;
            return this;
        }

        public Builder setWriteUUID(String writeUUID) {
            this.writeUUID = writeUUID;
            return this;
        }

        public Builder setNotifyUUID(String notifyUUID) {
            this.notifyUUID = notifyUUID;
            return this;
        }

        /**
         * Each create call yields a new manager with no connection; connectDevice must follow
         * before it does any BLE work.
         */
        public DKBleManager create() {
            DKBleManager bleManager = new DKBleManager();
            bleManager.setManagerCallback(callback);
            bleManager.setServiceUUID(serviceUUID);
            bleManager.setWriteUUID(writeUUID);
            bleManager.setNotifyUUID(notifyUUID);
            return bleManager;
        }
    }
}
