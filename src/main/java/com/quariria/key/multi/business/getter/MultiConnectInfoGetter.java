/*
 * Requests four slave-module records from a connected vehicle over BLE and delivers them to a
 * caller-supplied callback. getMultiModuleRandom picks a plain or PKI ciphertext request from the
 * vehicle's key policy. Both paths then send the same two-byte command and parse the reply the
 * same way: a length byte at index 1, followed by the payload. A valid payload is cut into four
 * 10-byte slices. Each slice becomes a SlaveDevice tagged with the VIN and is appended to the
 * shared models list that every callback receives.
 */
package com.quariria.key.multi.business.getter;

import android.text.TextUtils;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleInnerCustomCiphertextResponse;
import com.quariria.key.ble.bean.recv.BlePKIInnerCustomCiphertextResponse;
import com.quariria.key.ble.bean.send.BleInnerCustomCiphertextRequest;
import com.quariria.key.ble.bean.send.BlePKIInnerCustomCiphertextRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.multi.business.slave.model.SlaveDevice;
import com.quariria.key.tools.ByteTools;

import java.util.ArrayList;
import java.util.List;

public class MultiConnectInfoGetter {

    /**
     * Holds the parsed slave devices. It is never cleared, so each successful reply on the same
     * instance appends four more entries, and failure reports pass along whatever the list already
     * holds.
     */
    private List<SlaveDevice> models;
    private CallBack callBack;
    private static final String TAG = "MultiConnectInfoGetter";
    private String vin;

    /**
     * The callback may be null; then every report is skipped, although a valid reply is still
     * parsed into models.
     */
    public MultiConnectInfoGetter(String vin, CallBack callBack) {
        models = new ArrayList<>();
        this.callBack = callBack;
        this.vin = vin;
    }

    /**
     * Results arrive asynchronously through CallBack rather than as a return value, and the
     * two-byte command is the same for both request types.
     */
    public void getMultiModuleRandom(String deviceName) {
        //获取多连接随机数
        byte[] buff = new byte[]{0x11, 0x00};
        boolean isPKI = false;
        VehicleConnector connector = ConnectionManager.getInstance().get(deviceName);
        QuaririaVehicleProperty quaririaVehicleProperty = connector.getVehicleProperty();
        if (quaririaVehicleProperty != null) {
            // A secure-key policy of 2 selects the PKI request; any other value, or a missing
            // vehicle property, keeps the plain request.
            isPKI = quaririaVehicleProperty.getVehicleSecureKeyPolicy() == 2;
        }
        if (isPKI) {
            multiPKIRandom(deviceName, buff);
        } else {
            multiRandom(deviceName, buff);
        }
    }

    private void multiRandom(String deviceName, byte[] buff) {
        BleInnerCustomCiphertextRequest ciphertextRequest = new BleInnerCustomCiphertextRequest(deviceName, buff);
        BleDataSender sender = BleTaskFactory.getInstance().get(deviceName);
        // A null or empty device name passes a null BLE state to the sender instead of looking up
        // the connector pool.
        sender.sendToDevice(TextUtils.isEmpty(deviceName) ? null :
                BleConnectorPool.getInstance()
                        .get(deviceName)
                        .getBleState(), ciphertextRequest, new WriteCallback() {
            @Override
            public void onWriteSuccess(int packetCount, int writtenCount, byte[] data) {
                LogUtils.i(TAG, "请求从模块随机数，向蓝牙写数据成功，数据为：" + ByteTools.hexBytes2String(data));
            }

            @Override
            public void onWriteFailure(WriteError error) {
                // A failed write reports false along with the current list; both the log and the
                // report happen only when a callback is set.
                if (callBack != null) {
                    LogUtils.i(TAG, "请求从模块随机数，向蓝牙写数据失败");
                    callBack.onGetSlaveInfoReturn(false, models);
                }
            }
        }, new ReceiveCallback<BleInnerCustomCiphertextResponse>() {
            @Override
            public void onReceive(BleInnerCustomCiphertextResponse data, BleWholeProtocol wholeProtocol) {
                byte[] innerCustomCiphertextRsp = data.getData();
                byte[] realData = new byte[0];
                //长度至少大于等于3
                if (innerCustomCiphertextRsp == null || innerCustomCiphertextRsp.length < 3) {
                    // Returns without any callback, so a reply this short leaves the caller
                    // without a result.
                    LogUtils.e(this, "获取多连接随机数长度小于3，有可能是非标准数据");
                    return;
                }

                // Byte 1 is the declared payload length; byte 0 is not read.
                int length = innerCustomCiphertextRsp[1] & 0xff;
                // The signed byte comparison accepts only lengths 40 to 127, and the next branch
                // requires the length to fit in the bytes after the two-byte header. For example,
                // a 42-byte reply with byte 1 = 40 copies bytes 2 to 41, while byte 1 = 50 on the
                // same reply is rejected.
                if (innerCustomCiphertextRsp[1] < 40) {
                    LogUtils.i(this, "获取多连接随机数长度小于40，该数据与规定长度不符合");
                } else if (length > innerCustomCiphertextRsp.length - 2) {
                    LogUtils.i(this, "获取多连接随机数长度超出实际数据长度，该数据与规定长度不符合");
                } else {
                    realData = new byte[length];
                    //第1,2节字不参与计算
                    System.arraycopy(innerCustomCiphertextRsp, 2, realData, 0, length);
                }
                // A rejected length leaves realData empty, so this reply also produces no
                // callback.
                if (realData.length > 0) {
                    processMultiDevice(realData);
                    if (callBack != null) {
                        callBack.onGetSlaveInfoReturn(true, models);
                    }
                }
            }

            @Override
            public void onFail(BleFailure bleFailure) {
                // Transfer failures report false with the current list, the same as a failed
                // write.
                if (callBack != null) {
                    LogUtils.i(TAG, "获取从模块随机数失败，失败原因：" + bleFailure.getDescription());
                    callBack.onGetSlaveInfoReturn(false, models);
                }
            }
        });
    }

    /**
     * Mirrors multiRandom but uses the PKI request and response types; any change to reply parsing
     * has to be made in both methods.
     */
    private void multiPKIRandom(String deviceName, byte[] buff) {
        BlePKIInnerCustomCiphertextRequest ciphertextRequest = new BlePKIInnerCustomCiphertextRequest(deviceName, buff);
        BleDataSender sender = BleTaskFactory.getInstance().get(deviceName);
        sender.sendToDevice(TextUtils.isEmpty(deviceName) ? null :
                BleConnectorPool.getInstance()
                        .get(deviceName)
                        .getBleState(), ciphertextRequest, new WriteCallback() {
            @Override
            public void onWriteSuccess(int packetCount, int writtenCount, byte[] data) {
                LogUtils.i(TAG, "请求从模块随机数，向蓝牙写数据成功，数据为：" + ByteTools.hexBytes2String(data));
            }

            @Override
            public void onWriteFailure(WriteError error) {
                if (callBack != null) {
                    LogUtils.i(TAG, "请求从模块随机数，向蓝牙写数据失败");
                    callBack.onGetSlaveInfoReturn(false, models);
                }
            }
        }, new ReceiveCallback<BlePKIInnerCustomCiphertextResponse>() {
            @Override
            public void onReceive(BlePKIInnerCustomCiphertextResponse data, BleWholeProtocol wholeProtocol) {
                byte[] innerCustomCiphertextRsp = data.getData();
                byte[] realData = new byte[0];
                //长度至少大于等于3
                if (innerCustomCiphertextRsp == null || innerCustomCiphertextRsp.length < 3) {
                    LogUtils.e(this, "获取多连接随机数长度小于3，有可能是非标准数据");
                    return;
                }

                int length = innerCustomCiphertextRsp[1] & 0xff;
                // The checks match the plain path: only lengths 40 to 127 that fit within the
                // reply after its two-byte header are accepted.
                if (innerCustomCiphertextRsp[1] < 40) {
                    LogUtils.i(this, "获取多连接随机数长度小于40，该数据与规定长度不符合");
                } else if (length > innerCustomCiphertextRsp.length - 2) {
                    LogUtils.i(this, "获取多连接随机数长度超出实际数据长度，该数据与规定长度不符合");
                } else {
                    realData = new byte[length];
                    //第1,2节字不参与计算
                    System.arraycopy(innerCustomCiphertextRsp, 2, realData, 0, length);
                }
                if (realData.length > 0) {
                    processMultiDevice(realData);
                    if (callBack != null) {
                        callBack.onGetSlaveInfoReturn(true, models);
                    }
                }
            }

            @Override
            public void onFail(BleFailure bleFailure) {
                if (callBack != null) {
                    LogUtils.i(TAG, "获取从模块随机数失败，失败原因：" + bleFailure.getDescription());
                    callBack.onGetSlaveInfoReturn(false, models);
                }
            }
        });
    }

    /**
     * result is true only after a reply has been parsed into four devices, and false after a write
     * or transfer failure. The list passed is the instance's models field itself, so earlier
     * entries remain in it.
     */
    public interface CallBack {
        void onGetSlaveInfoReturn(boolean result, List<SlaveDevice> multiKeyDeviceModels);
    }

    /**
     * Only the first 40 bytes are used; with a 60-byte payload, bytes 40 to 59 are ignored.
     */
    private void processMultiDevice(byte[] realData) {
        if (models == null) {
            models = new ArrayList<>(4);
        }
        // Offsets 0, 10, 20 and 30 produce the four entries in the order they appear in the
        // payload.
        if (realData != null && realData.length >= 40) {
            models.add(createSlaveModel(realData, 0));
            models.add(createSlaveModel(realData, 10));
            models.add(createSlaveModel(realData, 20));
            models.add(createSlaveModel(realData, 30));
        }
    }

    /**
     * 创建模块相关信息的实例
     *
     * @return 模块实例
     */
    private SlaveDevice createSlaveModel(byte[] realData, int index) {
        // The caller must leave 10 bytes from index onward. The slice is copied into a new array,
        // so each SlaveDevice gets its own bytes rather than a view of realData.
        byte[] btMacArray = new byte[10];
        System.arraycopy(realData, index, btMacArray, 0, 10);
        SlaveDevice model = new SlaveDevice(vin, btMacArray);
        LogUtils.i(TAG, "model = " + model.toString());
        return model;
    }

}
