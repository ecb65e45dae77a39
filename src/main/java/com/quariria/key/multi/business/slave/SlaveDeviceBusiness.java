/*
 * Runs authentication for one slave device that connects over Bluetooth through the master's
 * BleService. Verification needs both a live link and both random values. Whichever comes second,
 * setRandom or the connect callback, calls startVerifyRandom. That method writes randomA to the
 * slave. When the slave later sends its auth info, the code answers with a result byte saying
 * whether the data matches randomB, and it tells the connector once that answer is acknowledged.
 * init must run before any other method, because it creates the connector and the service the
 * other methods use.
 */
package com.quariria.key.multi.business.slave;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleStbAuthInfoResponse;
import com.quariria.key.ble.bean.recv.VerifyRandomResponse;
import com.quariria.key.ble.bean.send.AnswerVehicleRandomRequest;
import com.quariria.key.ble.bean.send.VerifyRandomRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.multi.business.core.BleService;
import com.quariria.key.multi.business.slave.connect.SlaveConnector;
import com.quariria.key.tools.ByteTools;

public class SlaveDeviceBusiness {
    private String deviceName;

    private SlaveConnector slaveConnector;
    private BleService bleService;
    private byte[] randomA;
    private byte[] randomB;

    /**
     * The callback field already exists once the object is built, so it can be registered here;
     * calling init again replaces the service and the connector.
     */
    public void init(Context context, String master, String deviceName) {
        bleService = new BleService(master);
        slaveConnector = new SlaveConnector(context, bleService, deviceName);
        this.deviceName = deviceName;
        slaveConnector.setSlaveConnectCallBack(slaveConnectCallBack);
    }

    public void startConnect() {
        slaveConnector.startConnect();
    }


    /**
     * 设置主车钥匙端随机数
     *
     * @param randomA 钥匙端验签随机数A
     * @param randomB 钥匙端验签随机数B
     */
    public void setRandom(byte[] randomA, byte[] randomB) {
        this.randomA = randomA;
        this.randomB = randomB;
        LogUtils.i(this, "设置了随机数，randomA is " +
                ByteTools.hexBytes2String(randomA) + " And randomB is " +
                ByteTools.hexBytes2String(randomB)
        );
        slaveConnector.setRandom();
        // If the link is already up, verification starts at once on the calling thread; otherwise
        // onDeviceConnectSuccess starts it after the connection succeeds.
        if (slaveConnector.isConnected()) {
            startVerifyRandom();
        } else {
            LogUtils.i(this, "验签数据已设置好，等待蓝牙连接成功");
        }
    }

    private final SlaveConnector.SlaveConnectCallBack slaveConnectCallBack = new SlaveConnector.SlaveConnectCallBack() {
        @Override
        public void onBleConnectSuccess() {
            onDeviceConnectSuccess();
        }
    };

    private void onDeviceConnectSuccess() {
        // If the values are still missing, setRandom starts verification once they arrive.
        if (randomA == null || randomB == null) {
            LogUtils.i(this, "蓝牙连接成功了，但是验签数据还没有设置好，等待数据");
            return;
        }
        // Posting to the main looper runs verification on the main thread, unlike the direct call
        // in setRandom.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startVerifyRandom();
            }
        });
    }

    /**
     * Both triggers lead here, and randomA must already be set. The connector enters its auth step
     * before the request goes out. The outcome is only logged, with no retry.
     */
    private void startVerifyRandom() {
        slaveConnector.startAuth();
        VerifyRandomRequest verifyRandomRequest = new VerifyRandomRequest(randomA);
        BleDataSender sender = BleTaskFactory.getInstance().get(deviceName);
        sender.sendViaService(bleService, verifyRandomRequest, new WriteCallback() {
            @Override
            public void onWriteSuccess(int i, int i1, byte[] bytes) {
                LogUtils.i(this, "写从模块随机数成功，数据为：" + ByteTools.hexBytes2String(bytes));
            }

            @Override
            public void onWriteFailure(WriteError writeError) {
                LogUtils.i(this, "写从模块随机数失败");
            }
        }, new ReceiveCallback<VerifyRandomResponse>() {
            @Override
            public void onReceive(VerifyRandomResponse data, BleWholeProtocol wholeProtocol) {
                LogUtils.i(this, "从模块手机端数据认证成功");
            }

            @Override
            public void onFail(BleFailure bleFailure) {
                LogUtils.i(this, "从模块手机端数据认证失败");
            }
        });
    }

    public void onReceiveAuthInfo(final BleWholeProtocol wholeProtocol) {
        // The cast expects the protocol payload to be a BleStbAuthInfoResponse; any other type
        // throws ClassCastException.
        BleStbAuthInfoResponse bleStbAuthInfoResponse = (BleStbAuthInfoResponse) wholeProtocol.getProto();
        LogUtils.i(this, "收到从模块认证数据，数据为：" + ByteTools.hexBytes2String(bleStbAuthInfoResponse.getData()));

        // The answer repeats the received serial code and message id, and carries 0xf3 when the
        // data matches randomB or 0x3f when it does not.
        AnswerVehicleRandomRequest answerVehicleRandomRequest =
                new AnswerVehicleRandomRequest.Builder().setAnswerSerialCode(wholeProtocol.getMsgSerialCode()).setAnswerMsgId(wholeProtocol.getMsgId())
                        .setResult((
                                        isVehicleRandomSucceed(bleStbAuthInfoResponse.getData()) ? (byte) 0xf3 : (byte) 0x3f))
                        .build();
        BleDataSender sender = BleTaskFactory.getInstance().get(deviceName);
        sender.sendViaService(bleService, answerVehicleRandomRequest, new WriteCallback() {
            @Override
            public void onWriteSuccess(int i, int i1, byte[] bytes) {
                LogUtils.i(this, "响应从模块写数据成功，数据为：" + ByteTools.hexBytes2String(bytes));
            }

            @Override
            public void onWriteFailure(WriteError writeError) {
                LogUtils.i(this, "响应从模块写数据失败，" + writeError.getDescription());
            }
        }, new ReceiveCallback() {
            @Override
            public void onReceive(Object responseData, BleWholeProtocol wholeProtocol) {
                // Only an acknowledged answer marks the vehicle answer on the connector; a failure
                // here is ignored.
                slaveConnector.receiveVehicleAnswer();
                LogUtils.i("STB_AUTH", "从模块" + deviceName + "认证结束");
            }

            @Override
            public void onFail(BleFailure bleFailure) {

            }
        });
    }

    private boolean isVehicleRandomSucceed(byte[] data) {
        // Compares the hex forms of randomB and the received data, so the check passes only when
        // both give the same string.
        String random = ByteTools.hexBytes2String(randomB);
        return random.equals(ByteTools.hexBytes2String(data));
    }

    public void disConnect() {
        // The stored random values stay in place after disconnecting.
        slaveConnector.disConnect();
    }
}
