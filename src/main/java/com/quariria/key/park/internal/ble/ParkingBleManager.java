/*
 * Routes raw BLE frames from a vehicle, keyed by its vin, to that vehicle's RPA or AVP parking
 * manager supplied by the base class. Data is handled only once parking can receive data and the
 * vehicle's connect state is 0. Each frame is parsed into a park-info or challenge response,
 * depending on which kind it is, and forwarded to the matching manager. A single shared instance
 * serves all vehicles, and on disconnect it notifies both managers and resets the data sender.
 */
package com.quariria.key.park.internal.ble;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleVehicleChallengeInfoResponse;
import com.quariria.key.ble.bean.recv.BleVehicleParkInfoResponse;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.MainHandler;

/**
 * BLE数据解析
 */
public class ParkingBleManager extends BaseBleParking {
    /**
     * Holder idiom: the instance is built when getInstance first touches Holder, and JVM class
     * initialisation makes that creation happen once.
     */
    public static class Holder {
        private static final ParkingBleManager holder = new ParkingBleManager();

        private Holder() {}
    }

    public static ParkingBleManager getInstance() {
        return Holder.holder;
    }

    private ParkingBleManager() {}

    /**
     * 接收车端数据
     */
    public void onDataReceive(final String vin, byte[] value) {
        if (!canReceiveData()) {
            LogUtils.i(this, "app not init parking, can not execute parking");
            return;
        }
        // Only a connect state of exactly 0 lets data through; any other state drops the frame
        // silently, without logging.
        if (ConnectionManager.getInstance().get(vin).getConnectState(vin) != 0) {
            return;
        }
        // The kind checks are separate ifs, not else-if, so a frame matching several predicates is
        // dispatched to each matching branch in this order.
        if (isRpaParkingInfo(value)) {
            //rpa车位信息
            IBaseProtocol response = getParsedResponse(value, BleVehicleParkInfoResponse.class, vin);
            if (response instanceof BleVehicleParkInfoResponse && getRpaParkManager(vin) != null) {
                getRpaParkManager(vin).onReceiveVehicleInfo((BleVehicleParkInfoResponse) response,vin);
            }
        }
        if (isRpaChallenge(value)) {
            //rpa车位挑战码信息
            BleWholeProtocol bleWholeProtocol = new BleWholeProtocol();
            try {
                bleWholeProtocol.byte2proto(value, BleVehicleChallengeInfoResponse.class, vin);
                if (getRpaParkManager(vin) != null) {
                    //挑战码
                    byte[] challengeByte = ((BleVehicleChallengeInfoResponse) bleWholeProtocol.getProto()).getData();
                    // A challenge payload must carry at least 8 bytes; a 6-byte payload is logged
                    // and dropped, and the return also skips every later kind check for this
                    // frame.
                    if (challengeByte == null || challengeByte.length < 0x08) {
                        LogUtils.i(this, "车端挑战码信息不正确");
                        return;
                    }
                    // The message id and serial code from the frame header are forwarded together
                    // with the challenge bytes.
                    byte msgId = bleWholeProtocol.getMsgId();
                    short msgSerialCode = bleWholeProtocol.getMsgSerialCode();
                    getRpaParkManager(vin).onReceiveVehicleChallengeInfo(msgId, msgSerialCode, challengeByte);
                }
            } catch (BleFailure e) {
                // A parse failure is only printed, so the later kind checks still run for the same
                // frame.
                e.printStackTrace();
            }
        }

        if (isAvpParkingPath(value)) {
            //avp车位路径
            IBaseProtocol response = getParsedResponse(value, BleVehicleParkInfoResponse.class, vin);
            if (response instanceof BleVehicleParkInfoResponse && getAvpManager(vin) != null) {
                getAvpManager(vin).onReceiveParkingRoute(((BleVehicleParkInfoResponse) response).getData());
            }
        }

        if (isAvpParkingInfo(value)) {
            //车位信息
            final IBaseProtocol response = getParsedResponse(value, BleVehicleParkInfoResponse.class, vin);
            if (response instanceof BleVehicleParkInfoResponse) {
                //需要在主线程上执行分发
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getAvpManager(vin) != null) {
                            getAvpManager(vin).onReceiveParkingInfo(((BleVehicleParkInfoResponse) response).getData());
                        }
                    }
                });
            }
        }

        if (isAvpChallenge(value)) {
            //avp车位挑战码信息
            BleWholeProtocol bleWholeProtocol = new BleWholeProtocol();
            try {
                bleWholeProtocol.byte2proto(value, BleVehicleChallengeInfoResponse.class, vin);
                if (getAvpManager(vin) != null) {
                    //挑战码
                    byte[] challengeByte = ((BleVehicleChallengeInfoResponse) bleWholeProtocol.getProto()).getData();
                    // Same 8-byte minimum as the RPA challenge; the return ends handling of this
                    // frame.
                    if (challengeByte == null || challengeByte.length < 0x08) {
                        LogUtils.i(this, "车端挑战码信息不正确");
                        return;
                    }
                    byte msgId = bleWholeProtocol.getMsgId();
                    short msgSerialCode = bleWholeProtocol.getMsgSerialCode();
                    getAvpManager(vin).onReceiveVehicleChallengeInfo(msgId, msgSerialCode, challengeByte);
                }
            } catch (BleFailure e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 蓝牙断开
     */
    public void onVehicleDisconnect(String vin) {
        // Each target is fetched and null-checked on its own, so a vehicle with only one of the
        // managers, or no data sender, is still handled; the data sender is reset after both
        // managers are told.
        if (getRpaParkManager(vin) != null) {
            getRpaParkManager(vin).onVehicleDisConnected();
        }
        if (getAvpManager(vin) != null) {
            getAvpManager(vin).onVehicleDisConnected();
        }
        if (getDataSender(vin) != null) {
            LogUtils.i(this, "receive disconnect for data sender");
            getDataSender(vin).reset();
        }
    }
}
