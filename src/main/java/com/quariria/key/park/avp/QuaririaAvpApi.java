/*
 * Public parking control for one vehicle. Every call is forwarded unchanged to an AvpParkManager
 * shared per VIN. The constructor looks up the manager registered under the vehicle's VIN in the
 * ParkingBleManager singleton, and creates and registers one only if none exists. Because of this,
 * several instances built for the same VIN drive the same manager and its session state.
 */
package com.quariria.key.park.avp;

import androidx.annotation.Keep;

import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.avp.callback.QuaririaAvpApiCallback;
import com.quariria.key.park.avp.listener.QuaririaAvpListener;
import com.quariria.key.park.internal.avp.AvpParkManager;
import com.quariria.key.park.internal.ble.ParkingBleManager;

@Keep
public class QuaririaAvpApi {

    private AvpParkManager avpParkManager;

    public QuaririaAvpApi(QuaririaVehicleProperty quaririaVehicleProperty) {
        LogUtils.i(this, "enter quariria avp api");

        avpParkManager = ParkingBleManager.getInstance()
            .getAvpManager(quaririaVehicleProperty.getVin());
        if (avpParkManager == null) {
            avpParkManager = new AvpParkManager(quaririaVehicleProperty.getVin());
            ParkingBleManager.getInstance()
                .registerAvp(quaririaVehicleProperty.getVin(), avpParkManager);
        }
    }

    /**
     * Set this before enableParking or before vehicle data arrives. The manager copies the
     * listener into a session only when the session is created, and it ignores vehicle status
     * while no listener is set.
     */
    public void setAvpListener(QuaririaAvpListener listener) {
        LogUtils.i(this, "enter set avp listener");
        avpParkManager.setAvpListener(listener);
    }

    /**
     * 使能泊车。
     */
    public void enableParking(QuaririaAvpApiCallback alcCallback) {
        avpParkManager.enableParking(alcCallback);
    }

    /**
     * 获取可用的泊车路线规划
     *
     * @return 泊车路线规划
     */
    public AvpResponse getPath() {
        // With no active session, this returns a response carrying only AVP_NO_ROUTE.
        return avpParkManager.getPath();
    }

    /**
     * 选择泊车路线。
     *
     * @param pathId 选择路线的pathId
     * @return 是否选择成功
     */
    public boolean selectPath(int pathId) {
        // This call and the start, pause and cancel calls return false while no session is active.
        return avpParkManager.selectPath(pathId);
    }

    /**
     * 开始泊车。
     *
     * @return 是否开始泊车成功
     */
    public boolean startParking() {
        return avpParkManager.startParking();
    }

    /**
     * 暂停泊车。
     *
     * @return 是否暂停泊车成功
     */
    public boolean pauseParking() {
        return avpParkManager.pauseParking();
    }

    /**
     * 取消泊车。
     *
     * @return 是否取消泊车成功
     */
    public boolean cancelParking() {
        return avpParkManager.cancelParking();
    }

    /**
     * APP直接切换到接管泊车
     */
    public void takeOverParking() {
        // Does nothing while no session is active.
        avpParkManager.takeOverParking();
    }

}
