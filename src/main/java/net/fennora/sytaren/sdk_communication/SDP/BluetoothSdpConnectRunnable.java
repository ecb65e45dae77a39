/*
 * Queues Bluetooth devices in one shared instance and, on a pool thread, walks them in order,
 * either reporting a finished network build to each one or asking each for peer-to-peer Wi-Fi
 * details until one answers. Callers set the device name and build result, add devices, then call
 * start. The running flag keeps a second pass from being submitted while one is active. After each
 * pass the tried devices leave the queue, and any devices left over start a new pass.
 */
package net.fennora.sytaren.sdk_communication.SDP;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

public class BluetoothSdpConnectRunnable implements Runnable {
    private String mDeviceName;
    /**
     * Chooses the mode of a pass: true sends the success report to every queued device, false asks
     * devices for Wi-Fi details.
     */
    private boolean mBuildNetFinishResult;
    private final List<BluetoothDevice> sDevices = new ArrayList<>();
    /**
     * True for the length of run; start refuses to submit while it is set.
     */
    private final AtomicBoolean mRunning = new AtomicBoolean(false);
    private final static BluetoothSdpConnectRunnable S_INSTANCE = new BluetoothSdpConnectRunnable();

    private BluetoothSdpConnectRunnable() {

    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setBuildNetFinishResult(boolean buildNetFinishResult) {
        mBuildNetFinishResult = buildNetFinishResult;
    }

    /**
     * Adds only devices not already queued. A device that is already queued when a pass is running
     * is not added again, so it leaves the queue with that pass's snapshot.
     */
    public void setBluetoothDevice(List<BluetoothDevice> devices) {
        synchronized (sDevices) {
            for (BluetoothDevice device : devices) {
                if (!sDevices.contains(device)) {
                    sDevices.add(device);
                }
            }
        }
    }

    public static BluetoothSdpConnectRunnable getInstance() {
        return S_INSTANCE;
    }

    @Override
    public void run() {
        mRunning.set(true);
        List<BluetoothDevice> devices = new ArrayList<>();
        try {
            L.d("BluetoothSdpConnectRunnable", "run ->>> mBuildNetFinishResult:" + mBuildNetFinishResult + ", sDevices:" + sDevices);
            devices.addAll(sDevices);
            // Read once so that the whole pass uses one mode even if the setter is called
            // meanwhile.
            boolean networkFinishResult = mBuildNetFinishResult;
            final Application context = MainApplication.getInstance();
            final String imei = AppUtil.getImei(context);
            final String pkg = AppUtil.getPackageName();
            for (int i = 0; i < devices.size(); i++) {
                BluetoothDevice device = devices.get(i);
                if (networkFinishResult) {
                    // 组网成功结果回传车机
                    SdpBluetoothUtil.sendBuildNetSucceedToCar(context, device, imei, mDeviceName, pkg);
                } else {
                    // 通过蓝牙连接车机 获取P2P信息
                    JSONObject result = SdpBluetoothUtil.connectToBtAndGetWifiDirectInfo(context, device, imei, mDeviceName, pkg);
                    if (result != null) {
                        // A missing status falls back to -100, which matches neither case, so that
                        // device is passed over like any other status.
                        int status = result.optInt("status", -100);
                        // status 0 需要bootstrap  1 组网信息返回 其他 继续下一个设备
                        if (status == 0) { // 等待bootstrap
                            L.d("BluetoothSdpConnectRunnable", "network build success wait MDNS");
                            PXCService.getInstance(context).getPXCForCar().mPxcCallback.setAllowMirror(true);
                            // One answering device is enough, so the rest of the snapshot is not
                            // tried.
                            break;
                        } else if (status == 1) {
                            SdpBluetoothUtil.onReceiveWifiInfoFromSdp(context, device, result);
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared before the requeue check so that the call to start below is not refused by
            // its own running check.
            mRunning.set(false);
            // The devices of this pass are always removed from the queue, even on an exception or
            // early break, so devices that were not tried must be queued again. Devices queued
            // meanwhile get a pass of their own.
            boolean queued;
            synchronized (sDevices) {
                sDevices.removeAll(devices);
                queued = !sDevices.isEmpty();
            }
            if (queued) {
                start();
            }
        }
    }

    public boolean isRunning() {
        return mRunning.get();
    }

    /**
     * Returns false without submitting when a pass is already running; otherwise hands this
     * instance to the shared pool and returns true.
     */
    public boolean start() {
        if (mRunning.get()) {
            L.e("BluetoothSdpConnectRunnable", "skip by running! device count:" + sDevices.size());
            return false;
        }
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(this);
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(this);
        return true;
    }
}
