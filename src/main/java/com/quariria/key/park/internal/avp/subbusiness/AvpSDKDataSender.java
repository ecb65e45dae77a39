/*
 * Builds an 8-byte parking status frame from this object's fields and writes it over BLE, again
 * and again, to the vehicle identified by connectVin. startHandShake or cancelParking sets
 * canSendData and starts a background loop. Each pass of the loop sends a newly packed frame, then
 * waits up to three seconds for the write callback. The parking methods change the button,
 * gesture, status and path fields between passes, so the next frame carries the new state.
 * completeParking and cancelParking clear canSendData after two seconds, which ends the loop.
 */
package com.quariria.key.park.internal.avp.subbusiness;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.internal.avp.request.AvpSDKDataRequest;
import com.quariria.key.park.internal.avp.subbusiness.constant.RpaDeviceFailReason;
import com.quariria.key.park.internal.avp.subbusiness.constant.RpaDeviceStatus;
import com.quariria.key.park.internal.ble.ParkingBleManager;
import com.quariria.key.runtime.RuntimeInitProvider;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.MainHandler;
import com.quariria.key.util.SystemUtil;

public class AvpSDKDataSender {
    private static final String TAG = "AvpSDKDataSender";

    private final AvpSDKDataRequest avpSDKDataRequest;
    private boolean canSendData;
    private final String connectVin;

    private int msgCount = 0;
    private byte heartBeat = 0;
    private int pathSelect;
    private int sbmRPADeviceSt;
    private int failReason;
    private int avpAgree;
    private int rpaButtonStatus;
    private int rpaButtonStatusValid;
    private int rpaCancelButtonStatus;
    private int rpaCancelButtonStatusValid;
    private int initGestureStatus;
    private int checkRequest = 0;

    private final Object mutex = new Object();

    public AvpSDKDataSender(String connectVin) {
        this.connectVin = connectVin;
        avpSDKDataRequest = new AvpSDKDataRequest();
        canSendData = false;
        //重置ParkingSender
        ParkingBleManager.getInstance().resetParkingSender(connectVin);
    }

    /**
     * Clears the sending flag, the counters and the status fields, but avpAgree, initGestureStatus
     * and checkRequest keep their values.
     */
    public void reset() {
        canSendData = false;
        msgCount = 0;
        heartBeat = 0;
        pathSelect = 0;
        sbmRPADeviceSt = 0;
        failReason = 0;
        rpaButtonStatus = 0;
        rpaButtonStatusValid = 0;
        rpaCancelButtonStatus = 0;
        rpaCancelButtonStatusValid = 0;
    }

    public void setCheckRequest(int checkRequest) {
        this.checkRequest = checkRequest;
    }


    public void setCanSendData(boolean can) {
        canSendData = can;
    }

    public boolean isCanSendData() {
        return canSendData;
    }

    public void stopSendData() {
        setCanSendData(false);
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    private byte[] getPackageData() {
        // Bytes 4 and 5 are never written and stay zero.
        byte[] data = new byte[8];
        // Packs the device status from bit 5 up, checkRequest at bit 4 and pathSelect in the low
        // bits; for example status 1, checkRequest 1 and path 2 give 32 + 16 + 2 = 50.
        data[0] = (byte) ((sbmRPADeviceSt << 5) + (checkRequest << 4) + pathSelect);
        // The device battery level, truncated to one byte.
        data[1] = (byte) SystemUtil.getBatteryCapacity(RuntimeInitProvider.getAppContext());
        // The low nibble is fixed at 2 and failReason fills the high nibble, so failReason 3 gives
        // 0x32.
        data[2] = (byte) (2 + (byte) (failReason << 4));
        // One bit per flag, from rpaButtonStatus at bit 0 up to avpAgree at bit 5.
        data[3] = (byte) ((avpAgree << 5) + (initGestureStatus << 4) + (rpaCancelButtonStatusValid << 3) + (rpaCancelButtonStatus << 2) + (rpaButtonStatusValid << 1) + rpaButtonStatus);
        // The heartbeat goes in bit 7 and the rolling 0–15 counter in the low bits; both advance
        // on every call, so consecutive frames differ.
        data[6] = (byte) ((getAndChangeHeartBeat() << 7) + (getMsgCount()));
        // Because ^ binds more loosely than +, the sum of bytes 0–6 is XORed with 0xff and then
        // truncated; for example a sum of 0x150 becomes 0x1AF, stored as 0xAF.
        data[7] = (byte) (data[0] + data[1] + data[2] + data[3] + data[4] + data[5] + data[6] ^ 0xff);
        return data;
    }

    private byte getAndChangeHeartBeat() {
        byte num = heartBeat;
        // Toggles between 0 and 1 and returns the value from before the toggle.
        heartBeat = (byte) (heartBeat == 0 ? 1 : 0);
        return num;
    }

    private int getMsgCount() {
        // After 15 is returned the field holds 16, so the next call restarts at 0, giving the
        // repeating sequence 0..15.
        if (msgCount > 15 || msgCount < 0) {
            msgCount = 0;
        }
        return msgCount++;
    }

    public AvpSDKDataRequest getAvpSDKDataRequest() {
        // The same request object is reused and refilled with a new frame on each call, which also
        // advances the heartbeat and the counter.
        avpSDKDataRequest.setSendBytes(getPackageData());
        return avpSDKDataRequest;
    }

    public void startHandShake(boolean canCheck) {
        sbmRPADeviceSt = RpaDeviceStatus.RD_READY;
        failReason = RpaDeviceFailReason.RD_NO_FAILURE;
        checkRequest = canCheck ? 1 : 0;

        // The flag must be true before the loop starts, or its while condition fails at once.
        setCanSendData(true);
        startIntervalSender();
    }

    public void sendCheckRequest() {
        checkRequest = 1;
    }

    public void startParking() {
        LogUtils.i(this, "enter dataSender startParking");
        rpaButtonStatus = 0x01;
        rpaButtonStatusValid = 0x01;
        initGestureStatus = 0x01;
        rpaCancelButtonStatus = 0x00;
        rpaCancelButtonStatusValid = 0x00;
    }

    public void pauseParking() {
        LogUtils.i(this, "enter dataSender pauseParking");
        rpaButtonStatus = 0x00;
        rpaButtonStatusValid = 0x00;
        initGestureStatus = 0x00;
        rpaCancelButtonStatus = 0x00;
        rpaCancelButtonStatusValid = 0x00;
    }

    public void completeParking() {
        LogUtils.i(this, "enter dataSender completeParking");
        rpaButtonStatus = 0x00;
        rpaButtonStatusValid = 0x00;
        initGestureStatus = 0x00;
        rpaCancelButtonStatus = 0x00;
        rpaCancelButtonStatusValid = 0x00;
        sbmRPADeviceSt = RpaDeviceStatus.RD_INACTIVE;
        checkRequest = 0;
        // Keeps the loop running two more seconds so frames carrying the inactive status still go
        // out, then stops it.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCanSendData(false);
            }
        }, 2000);
    }

    public void cancelParking() {
        LogUtils.i(this, "enter dataSender cancelParking");
        rpaButtonStatus = 0x00;
        rpaButtonStatusValid = 0x00;
        initGestureStatus = 0x00;
        rpaCancelButtonStatus = 0x01;
        rpaCancelButtonStatusValid = 0x01;
        sbmRPADeviceSt = RpaDeviceStatus.RD_INACTIVE;
        checkRequest = 0;
        // Path 0 is sent together with the cancel flags.
        selectPath(0);
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCanSendData(false);
            }
        }, 2000);

        // If sending had already stopped, the loop restarts so the cancel frames are sent; the
        // delayed task posted above still stops it after two seconds.
        if (!canSendData) {
            setCanSendData(true);
            startIntervalSender();
        }
    }

    public void onDisconnect() {
        setCanSendData(false);
    }

    public void selectPath(int path) {
        pathSelect = path;
    }

    private void startIntervalSender() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }).start();
    }

    /**
     * Runs on its own thread until canSendData is cleared by another method or by the connector
     * check at the end of each pass.
     */
    private void loop() {
        LogUtils.i(this, "开始发送泊车数据");
        //每次写数据后等待写结果回调，最多等待3秒
        while (isCanSendData()) {
            // Each frame is written from a new thread so that this loop can wait on mutex for the
            // write callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final long startTime = System.currentTimeMillis();
                    ParkingBleManager.getInstance().send(connectVin, getAvpSDKDataRequest(), new WriteCallback() {
                        @Override
                        public void onWriteSuccess(int requestCode, int useTime, byte[] writeSuccessfulData) {
                            LogUtils.i(this, "泊车数据写数据成功数据为：" + ByteTools.hexBytes2String(writeSuccessfulData) + "耗时：" + (System.currentTimeMillis() - startTime));
                            synchronized (mutex) {
                                mutex.notify();
                            }
                        }

                        @Override
                        public void onWriteFailure(WriteError exception) {
                            LogUtils.i(this, "=====泊车数据写数据失败，耗时：" + (System.currentTimeMillis() - startTime));
                            synchronized (mutex) {
                                mutex.notify();
                            }
                        }
                    }, null);
                }
            }).start();

            // Blocks until either callback notifies or three seconds pass, which sets the pace of
            // the frames.
            synchronized (mutex) {
                try {
                    mutex.wait(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After each frame it reads the pooled connector for this VIN and clears the flag when
            // isManualDisconnect returns false, which ends the loop.
            if (!BleConnectorPool.getInstance().get(connectVin).isManualDisconnect()) {
                LogUtils.i(TAG, "device is not connect, stop send data");
                setCanSendData(false);
            }
        }
        LogUtils.i(this, "泊车数据结束发送");
    }
}
