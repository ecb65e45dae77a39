/*
 * Keeps a stream of sync packets going over BLE to one vehicle while parking runs, and sets the
 * inherited status fields for each stage. `startHandShake` turns sending on and starts the loop
 * thread. The start, pause, complete and cancel methods change button, gesture and device-status
 * fields. Complete and cancel also post a task that turns sending off 2000 ms later. `canSendData`
 * is the switch: `loop` sends one packet per iteration on a new thread and then waits on `mutex`
 * for up to 3000 ms for that write's callback.
 */
package com.quariria.key.park.internal.rpa.sender;

import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.internal.ble.ParkingBleManager;
import com.quariria.key.park.internal.rpa.constants.RpaDeviceStatus;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.MainHandler;

public class RpaDataSender extends BaseDataSender {

    private final String TAG = "RpaDataSender";

    /**
     * Set to true before a loop thread starts. Set to false by `onDisconnect`, by the delayed
     * tasks in complete and cancel, and by `loop` when it finds the device disconnected.
     */
    private boolean canSendData = false;

    /**
     * `loop` waits on this monitor between packets, and the write callbacks notify it to release
     * the wait early.
     */
    private final Object mutex = new Object();

    private final String connectVin;

    public RpaDataSender(String vin) {
        this.connectVin = vin;
        ParkingBleManager.getInstance().resetParkingSender(connectVin);
    }

    /**
     * The flag must be true before the thread starts, or `loop` would exit without sending
     * anything.
     */
    public void startHandShake() {
        setRpaCheckRequest(1);
        setRpaDeviceStatus(RpaDeviceStatus.RD_READY);
        setCanSendData(true);
        startIntervalSender();
    }

    /**
     * This only changes fields and does not start the loop, so the new values reach the vehicle
     * only while a loop is already running.
     */
    public void startParking() {
        rpaBtnStatus = 1;
        rpaBtnStatusValid = 1;
        initGestureStatus = 1;
        cancelBtnStatus = 0;
        cancelBtnStatusValid = 0;
        setRpaDeviceStatus(RpaDeviceStatus.RD_ACTIVE);
    }

    public void pauseParking() {
        rpaBtnStatus = 0;
        rpaBtnStatusValid = 0;
        initGestureStatus = 0;
        cancelBtnStatus = 0;
        cancelBtnStatusValid = 0;
    }

    /**
     * Sending stays on for 2000 ms after the fields are reset. The posted task then clears
     * `canSendData`, and `loop` exits after its current wait.
     */
    public void completeParking() {
        LogUtils.i(this, "parking complete, now send complete data");
        setRpaDeviceStatus(RpaDeviceStatus.RD_INACTIVE);
        direction = 0;
        rpaFailureReason = 0;
        rpaCheckRequest = 0;
        initGestureStatus = 0;
        setCancelBtnStatus(0);
        setCancelBtnStatusValid(0);
        setRpaBtnStatus(0);
        setRpaBtnStatusValid(0);
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCanSendData(false);
            }
        }, 2000);
    }

    public void cancelParking() {
        LogUtils.i(this, "enter rpa data sender cancel parking");
        setRpaDeviceStatus(RpaDeviceStatus.RD_INACTIVE);
        direction = 0;
        rpaFailureReason = 0;
        rpaCheckRequest = 0;
        initGestureStatus = 0;
        setCancelBtnStatus(1);
        setCancelBtnStatusValid(1);
        setRpaBtnStatus(0);
        setRpaBtnStatusValid(0);
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCanSendData(false);
            }
        }, 2000);
        // If sending was off, it is turned back on and a new loop starts so the cancel state gets
        // sent. The task posted just above still clears the flag 2000 ms later.
        if (!canSendData) {
            setCanSendData(true);
            startIntervalSender();
        }
    }

    public void onDisconnect() {
        setCanSendData(false);
    }

    public void setCanSendData(boolean canSendData) {
        LogUtils.i(TAG, canSendData ? "enter set can send data" : "enter can not send data");
        this.canSendData = canSendData;
    }

    private void startIntervalSender() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }).start();
    }

    private void loop() {
        LogUtils.i(this, "开始发送泊车数据");
        // Pacing follows the write callback. If it arrives after 500 ms, the next packet starts
        // then. If no callback arrives, the next packet goes out after 3000 ms.
        while (canSendData) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final long startTime = System.currentTimeMillis();
                    // The packet is built by `getSyncRequest` at send time, so it reflects the
                    // field values at that moment.
                    ParkingBleManager.getInstance().send(connectVin, getSyncRequest(), new WriteCallback() {
                        @Override
                        public void onWriteSuccess(int status, int characteristic, byte[] data) {
                            LogUtils.i(this, "泊车数据写数据成功数据为：" + ByteTools.hexBytes2String(data) + "耗时：" + (System.currentTimeMillis() - startTime));
                            synchronized (mutex) {
                                mutex.notify();
                            }
                        }

                        @Override
                        public void onWriteFailure(WriteError error) {
                            LogUtils.i(this, "=====泊车数据写数据失败，耗时：" + (System.currentTimeMillis() - startTime));
                            synchronized (mutex) {
                                mutex.notify();
                            }
                        }
                    }, null);
                }
            }).start();
            // wait for the write result, at most 3 seconds per packet
            synchronized (mutex) {
                try {
                    mutex.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // This check runs only after the loop has ended. If the BLE device is disconnected, the
        // flag is cleared again.
        if (!BleConnectorPool.getInstance().get(connectVin).isDeviceConnected()) {
            LogUtils.i(TAG, "device is not connect, stop send data");
            setCanSendData(false);
        }
        LogUtils.i(this, "泊车数据结束发送");
    }

}
