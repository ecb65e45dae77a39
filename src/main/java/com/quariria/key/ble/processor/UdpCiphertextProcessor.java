/*
 * Handles a vehicle's UDP-channel ciphertext frame received over BLE: it pulls the payload from
 * the protocol object, passes it to DKTAHelper through one of two calls chosen by the vehicle's
 * key policy, and gives the resulting bytes to the registered peripheral listener. Every failure
 * is logged and nothing is thrown to the caller.
 */
package com.quariria.key.ble.processor;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleVehicleUDPCiphertextResponse;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.runtime.VehicleConnectDelegate;

public final class UdpCiphertextProcessor {

    public static void processUdpCiphertext(String vehicleId, BleWholeProtocol rawData) {
        try {
            // A proto of another type throws ClassCastException here, which the catch below logs.
            BleVehicleUDPCiphertextResponse response = (BleVehicleUDPCiphertextResponse) rawData.getProto();
            if (response.getData() == null || response.getData().length == 0) {
                LogUtils.e("BleVehicleUdpCiphertextProcessor", "VehicleUdpCiphertext is empty");
                return;
            }
            // A vehicleId with no connector leads to a NullPointerException on the next line,
            // which is logged in the same way.
            VehicleConnector connector = ConnectionManager.getInstance().get(vehicleId);
            QuaririaVehicleProperty property = connector.getVehicleProperty();
            // Only policy value 2 uses sendEncryptedData. A null property falls back to
            // encryptData.
            boolean dircon = property != null && property.getVehicleSecureKeyPolicy() == 2;
            ApiResult encryptResult;
            if (dircon) {
                encryptResult = DKTAHelper.getInstance().sendEncryptedData(vehicleId, response.getData());
            } else {
                encryptResult = DKTAHelper.getInstance().encryptData(vehicleId, response.getData());
            }
            // A failed result or a non-byte[] payload becomes an exception, so it reaches the same
            // log path as other errors.
            if (!encryptResult.isSuccess() || !(encryptResult.getData() instanceof byte[])) {
                throw new Exception("解密失败," + encryptResult.getError());
            }
            VehicleConnectDelegate.getInstance().getListener().onReceiveDataFromPeripheral(vehicleId, (byte[]) encryptResult.getData());
        } catch (Exception e) {
            LogUtils.e("BleVehicleUdpCiphertextProcessor", "处理车端UDP通道密文数据失败," + e.getMessage());
        }
    }
}
