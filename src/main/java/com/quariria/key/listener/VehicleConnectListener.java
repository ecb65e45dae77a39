/*
 * Event hooks for Bluetooth vehicle connections: every method has an empty body, so a user
 * subclasses it and overrides only the events it needs. Several events come as a deprecated
 * overload without a device address beside a current one that takes the mac first, so connections
 * to several vehicles can be told apart. No overload forwards to another, so a subclass that
 * overrides only a deprecated form gets nothing when the mac form is the one called.
 */
package com.quariria.key.listener;

import com.quariria.key.business.bean.QuaririaBleDevice;
import com.quariria.key.compat.stone.business.exception.CommandSession;
import com.quariria.key.exception.QuaririaException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not abstract: any event a subclass leaves alone is dropped by the empty default.
 */
public class VehicleConnectListener {

    /**
     * 连接之时回调
     */
    public void onConnected(String mac) {
    }

    /**
     * 连接失败时回调
     *
     * @param exception 异常信息
     */
    public void onConnectFail(String mac, QuaririaException exception) {
    }

    /**
     * Superseded by onConnectFail, which reports the failure as an QuaririaException instead of a
     * CommandSession.
     */
    @Deprecated
    public void onConnectFailure(String mac, CommandSession error) {
    }

    /**
     * 收到配对码回调
     */
    public void onReceivePairCode(String mac, String pairCode) {
    }

    /**
     * 配对码回调
     */
    @Deprecated
    public void onPairCode(String mac, String pairCode) {
    }

    /**
     * 配对完成回调
     */
    @Deprecated
    public void onPairCompleted() {

    }

    /**
     * 配对完成回调
     */
    public void onPairCompleted(String mac) {

    }

    /**
     * 车辆信息回调
     */
    public void onReceiveVehicleInfo(String mac, HashMap<String, String> vehicleInfo) {
    }

    /**
     * 当前蓝牙连接的车辆，车辆状态或车辆设置发生改变时的回调
     */
    @Deprecated
    public void onReceiveVehicleStatus(byte[] data) {
    }

    /**
     * 车辆状态或车辆设置发生改变时的回调
     */
    public void onReceiveVehicleStatus(String mac, byte[] data) {
    }

    /**
     * 车辆信息回调
     */
    public void onReceiveVehicleInfo(String mac, Map<String, Map<String, Object>> data) {
    }

    /**
     * 泊车状态发生变化
     */
    @Deprecated
    public void onReceivePilotedParking(byte[] data) {
    }

    /**
     * 泊车状态发生变化
     */
    public void onReceivePilotedParking(String mac, byte[] data) {
    }

    /**
     * 标定回调
     */
    @Deprecated
    public void onCalibrateRequest() {

    }

    /**
     * 标定回调
     */
    public void onCalibrateRequest(String mac) {

    }

    /**
     * 离车提醒回调
     */
    @Deprecated
    public void onReceiveWarningsWhenLeaveCar(List<Integer> warnings) {

    }

    /**
     * 离车提醒回调
     */
    public void onReceiveWarningsWhenLeaveCar(String mac, List<Integer> warnings) {

    }

    /**
     * 通用数据
     */
    public void onReceiveDataFromPeripheral(String mac, byte[] stream) {

    }

    /**
     * Deprecated form of the device-read event, without the address of the connection it came
     * from.
     */
    @Deprecated
    public void onReadBleDevice(QuaririaBleDevice vehicle) {

    }

    /**
     * Reports a read QuaririaBleDevice together with the mac of the connection it belongs to.
     */
    public void onReadBleDevice(String mac, QuaririaBleDevice vehicle) {

    }

    /**
     * 断开回调
     */
    public void onDisconnect(String mac) {

    }

    /**
     * 断开回调
     *
     * @param quaririaException QuaririaException
     */
    public void onDisconnect(String mac, QuaririaException quaririaException) {

    }
}
