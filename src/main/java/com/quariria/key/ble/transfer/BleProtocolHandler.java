/*
 * Turns a parsed reply into callbacks and a send state on its send model. handleProtocol first
 * notifies the sender's receiveCallback: onFail with code 301 when nothing was parsed, onReceive
 * otherwise. Then it sets the state. For vehicle control replies, results 4 and 6 give 30; for
 * other BleBaseResponse replies, results 4, 6 and 90 give 30; every other result gives 40.
 * handleReceiveException stores the res byte of a reply that failed parsing into the shared
 * BleBaseResponse.lastRes.
 */
package com.quariria.key.ble.transfer;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleBaseResponse;
import com.quariria.key.ble.bean.recv.BleVehicleControlResponse;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;

/**
 * 蓝牙所有指令，都由这里分发回调
 */
public class BleProtocolHandler {

    /**
     * Created eagerly; the null check in getInstance matters only if this field is cleared.
     */
    private static BleProtocolHandler instance = new BleProtocolHandler();

    public static BleProtocolHandler getInstance() {
        if (instance == null) {
            instance = new BleProtocolHandler();
        }
        return instance;
    }

    /**
     * 处理蓝牙返回数据，
     *
     * @param bleProtocol transfer 处理好的蓝牙模块返回对象
     * @param sendModel   发送模型：存着本地缓存指令callback
     */
    public final synchronized void handleProtocol(BleWholeProtocol bleProtocol, BleSendModel sendModel) {
        try {
            IBaseProtocol proto = bleProtocol.getProto();
            // A null proto with no callback is not failed here. It falls through, and unless
            // sendModel is null it is only logged as not being a BleBaseResponse.
            if (proto == null && sendModel != null && sendModel.receiveCallback != null) {
                LogUtils.e(BleProtocolHandler.class, "PROTO IS NULL : " + bleProtocol);
                sendModel.receiveCallback.onFail(new BleFailure(301));
                return;
            }
            if (sendModel != null && sendModel.receiveCallback != null) {
                sendModel.receiveCallback.onReceive(proto, bleProtocol);
            }
            //车辆控制的处理，根据结果设置发送状态
            if (proto instanceof BleVehicleControlResponse) {
                BleVehicleControlResponse response = (BleVehicleControlResponse) proto;
                if (sendModel != null && response != null) {
                    switch (response.getResult()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                            sendModel.setSendState(40);
                            break;

                        case 4:
                        case 6:
                            sendModel.setSendState(30);
                            break;

                        default:
                            sendModel.setSendState(40);
                            break;
                    }
                } else {
                    LogUtils.d(this, "找不到车控返回结果对应的sendModel");
                }
                return;
            }

            // Without a send model there is nothing to set the state on.
            if (sendModel == null) {
                LogUtils.d(this, "找不到非车控和车辆信息的返回结果对应的sendModel");
                return;
            }

            if (proto instanceof BleBaseResponse) {
                byte result = ((BleBaseResponse) proto).getResult();
                if (result != 4
                        && result != 6
                        && result != 90) {
                    sendModel.setSendState(40);
                } else {
                    sendModel.setSendState(30);
                }
            } else {
                LogUtils.d(this, "非车控和车辆信息的返回结果，没有继承BleBaseResponse");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录最近一次返回的错误码
     * @param bleProtocol 解析失败的蓝牙报文
     */
    public static void handleReceiveException(BleWholeProtocol bleProtocol) {
        IBaseProtocol proto = bleProtocol.getProto();
        if (proto == null) {
            LogUtils.e(BleProtocolHandler.class, "handlerBaseReceiveException IBaseProtocol is null");
            return;
        }
        // Only BleBaseResponse subclasses are recorded, and each such call overwrites lastRes with
        // this reply's res.
        if (BleBaseResponse.class.isAssignableFrom(proto.getClass())) {
            byte res = ((BleBaseResponse) proto).getRes();
            if (BleBaseResponse.lastRes > res) {
                byte defaultRes = BleBaseResponse.DEFAULT_RES;
            }
            BleBaseResponse.lastRes = res;
        }

    }
}
