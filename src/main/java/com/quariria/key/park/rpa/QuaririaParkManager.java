/*
 * Public remote-parking API for one vehicle's VIN: the constructor fetches the RpaParkManager held
 * by the ParkingBleManager singleton for that VIN, creating and registering one when the lookup
 * gives null, and every other method forwards to that manager. Results such as the park config and
 * the couldStartPark code are returned as the manager gives them.
 */
package com.quariria.key.park.rpa;

import androidx.annotation.NonNull;

import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.internal.ble.ParkingBleManager;
import com.quariria.key.park.internal.rpa.RpaParkManager;
import com.quariria.key.park.internal.rpa.config.QuaririaParkConfig;
import com.quariria.key.park.rpa.listener.QuaririaParkListener;

/**
 * 远程驾驶（泊入、泊出）相关API
 */
public class QuaririaParkManager {

    //远程驾驶代理实例
    private RpaParkManager rpaParkManager;

    /**
     * vehicleProperty must not be null; its VIN is read for both the lookup and the registration.
     */
    public QuaririaParkManager(@NonNull QuaririaVehicleProperty vehicleProperty) {
        LogUtils.i(this, "enter quariria rpa park manager");
        rpaParkManager = ParkingBleManager.getInstance()
                .getRpaParkManager(vehicleProperty.getVin());
        // After this branch rpaParkManager is never null, so the delegating methods below need no
        // null check.
        if (rpaParkManager == null) {
            rpaParkManager = new RpaParkManager(vehicleProperty.getVin());
            // The new instance is registered under the same VIN key that the lookup above used.
            ParkingBleManager.getInstance()
                    .registerRpa(vehicleProperty.getVin(), rpaParkManager);
        }
    }

    /**
     * 设置远程泊车监听，此接口需要在远程驾驶详情页面调用
     *
     * @param listener 监听列表{@link QuaririaParkListener}
     */
    public void setParkListener(@NonNull QuaririaParkListener listener) {
        LogUtils.i(this, "enter set rpa park listener");
        // The listener is set on the shared per-VIN manager. Every QuaririaParkManager created for
        // the same VIN therefore affects the same instance.
        rpaParkManager.setParkListener(listener);
    }

    /**
     * 释放触摸屏
     *
     * @param isTouching 释放或持续占据触摸屏
     */
    public void setEffectivelyTouching(boolean isTouching) {
        // Pure delegation; this class keeps no state besides the manager reference.
        rpaParkManager.setEffectivelyTouching(isTouching);
    }

    /**
     * 设置开出方向
     *
     * @param direction 开出方向
     */
    public void setParkOutDirection(int direction) {
        rpaParkManager.setParkOutDirection(direction);
    }

    /**
     * 取消相关泊车业务
     */
    public void cancelPark() {
        rpaParkManager.cancelParking();
    }

    /**
     * 激活泊车搜索车位
     */
    public void enableParkIn() {
        rpaParkManager.enableParkingIn();
    }

    /**
     * 点击开始远程驾驶开车出库
     */
    public void parkOut() {
        rpaParkManager.startParkOut();
    }

    /**
     * 查询车辆远程驾驶能力
     */
    public QuaririaParkConfig queryVehicleParkConfig() {
        return rpaParkManager.queryVehicleConfig();
    }

    /**
     * 是否能开始泊车还是泊出
     */
    public int couldStartPark() {
        int couldStartPark = rpaParkManager.couldStartPark();
        // Logs under a fixed tag instead of this instance; the int is returned unchanged, and its
        // codes are defined by RpaParkManager.
        LogUtils.i("QuaririaParkManager", "  " + couldStartPark);
        return couldStartPark;
    }
}
