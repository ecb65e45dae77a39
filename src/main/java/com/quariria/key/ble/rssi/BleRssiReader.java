/*
 * Polls the signal strength of a connected Bluetooth device. startRead stores the pool key and the
 * device and requests one reading. Each result is reported as a QuaririaBleDevice to the connector
 * found in the pool under that key. The callback then queues another read after 5 s, or 3 s after
 * an error, and handleMessage repeats startRead with the stored key and device, so reads continue
 * until stopRead. stopRead removes the queued message and cancels the registry task for the
 * device.
 */
package com.quariria.key.ble.rssi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.business.bean.QuaririaBleDevice;
import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.connection.RssiTask;
import com.quariria.key.components.dependence.bluetooth.ble.callback.RssiCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.implementation.log.LogUtils;

public final class BleRssiReader implements Handler.Callback {

    private static final String TAG = "BleRssiReader";

    private static final int WHAT_READ_RSSI = 2306;

    /**
     * Built with no Looper argument, so it uses the Looper of the thread constructing this reader,
     * which must have one.
     */
    private final Handler handler = new Handler(this);

    /**
     * 读rssi 的gatt连接句柄
     */
    private BleDevice2 target;

    private RssiCallback rssiCallback;

    /**
     * 连接池中查找连接用的key
     */
    private String address;

    public BleRssiReader() {
        rssiCallback = new RssiCallback() {
            @Override
            public void onRssi(final int text) {
                LogUtils.i(TAG, "now rssi is " + text);
                QuaririaBleDevice bleDevice = new QuaririaBleDevice();
                bleDevice.setBleName(getBleName());
                bleDevice.setBleRssi(text);
                final BleBizConnector connector = BleConnectorPool.getInstance().get(address);
                connector.getCallback().onDeviceFound(bleDevice);

                // Removing first keeps at most one follow-up read queued.
                handler.removeMessages(WHAT_READ_RSSI);
                handler.sendEmptyMessageDelayed(WHAT_READ_RSSI, 5 * 1000);
            }

            @Override
            public void onError(final WriteError error) {
                handler.removeMessages(WHAT_READ_RSSI);
                handler.sendEmptyMessageDelayed(WHAT_READ_RSSI, 3 * 1000);
                LogUtils.e(TAG, "读取rssi数据出错" + error.toString());
            }
        };
    }

    /**
     * 开始读取rssi
     *
     * @param key 连接的key
     * @param gatt 读rssi 的gatt连接句柄
     */
    public void startRead(final String key, final BleDevice2 gatt) {
        // An empty key or null device is ignored, and any previously stored pair is kept.
        if (null == gatt || TextUtils.isEmpty(key)) {
            return;
        }
        address = key;
        target = gatt;
        AppDependencyRegistry.getInstance().readRssi(target, rssiCallback);
    }

    /**
     * stop read rssi.
     */
    public void stopRead() {
        handler.removeMessages(WHAT_READ_RSSI);
        if (null == target) {
            return;
        }
        final RssiTask task =
                AppDependencyRegistry.getInstance().getConnection(target);
        if (null != task) {
            task.cancel();
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case WHAT_READ_RSSI:
                // Reuses the stored key and device; returning false lets the message go on to the
                // Handler's own handling.
                startRead(address, target);
                break;
        }
        return false;
    }

    /**
     * 获取蓝牙名称
     *
     * @return name
     */
    private String getBleName() {
        if (null == target) {
            // An empty name is reported when no device has been stored yet.
            return "";
        }
        return target.getBleName();
    }

}
