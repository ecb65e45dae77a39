/*
 * Lets a keep-alive wake-up start or stop the Bluetooth link for one vehicle, identified by its
 * vin. Both static methods first reject an empty vin or an uninitialized InitBusiness. They then
 * act on the per-vin connection object returned by ConnectionManager.getInstance().get(vin), and
 * connecting also needs that object's vehicle property.
 */
package com.quariria.key.alive;

import android.content.Context;
import android.text.TextUtils;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.components.implementation.log.LogUtils;

/**
 * 保活服务唤醒的相关处理<br>
 * 用于辅助保活服务去启动蓝牙连接
 * 
 */
public class AliveToConnectHelper {

    private final static String TAG = "AliveToConnectHelper";

    /**
     * 尝试连接
     *
     * @param vin 请保证传入的vin可靠
     * @return true，代表完成了一次连接的尝试；false，代表未尝试连接
     */
    public static boolean tryToConnect(Context context, String vin) {
        boolean result = false;
        LogUtils.d(TAG, "保活服务唤醒的自动连接 " + vin);

        if (TextUtils.isEmpty(vin)) {
            return result;
        }

        if (!InitBusiness.isInitialized()) {
            LogUtils.d(TAG, "未安全初始化，保活服务唤醒的行为不连接");
            return result;
        }

        // A null property means the connection data for this vin is incomplete, so no attempt is
        // made and false is returned.
        QuaririaVehicleProperty vehicleProperty = ConnectionManager.getInstance().get(vin).getVehicleProperty();

        if (vehicleProperty == null) {
            LogUtils.d(TAG, "数据不完成，保活服务唤醒的行为不连接");
            return result;
        }

        // An existing connection counts as success: true is returned without connecting again.
        if (ConnectionManager.getInstance().get(vin).isConnected()) {
            LogUtils.d(TAG, "车辆已经连接，保活服务唤醒的行为不连接");
            result = true;
        } else {

            // The stored property must describe the same vehicle, compared ignoring case; on a
            // mismatch nothing is started and false is returned.
            if (vin.equalsIgnoreCase(vehicleProperty.getVin())) {
                LogUtils.d(TAG, "保活服务唤醒的连接正在进行...");
                ConnectionManager
                        .getInstance().get(vin)
                        .autoConnectVehicle(vehicleProperty);
                result = true;
            }

        }
        return result;
    }

    /**
     * widget 尝试主动断开车辆
     */
    public static void tryToDisConnect(Context context, String vin) {
        LogUtils.d(TAG, "widget尝试主动断开车辆");

        if (TextUtils.isEmpty(vin)) {
            LogUtils.d(TAG, "vin is null，widget尝试主动断开车辆失败");
            return;
        }

        if (!InitBusiness.isInitialized()) {
            LogUtils.d(TAG, "未安全初始化，widget尝试主动断开车辆失败");
            return;
        }
        // The disconnect is requested without checking whether the vehicle is currently connected.
        ConnectionManager
                .getInstance().get(vin)
                .disconnectVehicle(vin);
    }

}
