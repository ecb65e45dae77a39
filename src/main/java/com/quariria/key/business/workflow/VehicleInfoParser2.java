/*
 * Runnable that sends a vehicle's raw bytes through DKTAHelper and routes the reply. It uses
 * sendEncryptedData when the vehicle's secure key policy is 2 and encryptData otherwise. A reply
 * framed as type 1 with a matching length byte has its payload passed to onReceivePilotedParking.
 * Any other reply of at least three bytes is handed to onReceiveVehicleStatus and also reported as
 * hex. Created with the no-argument constructor, vehicleId stays null and run only logs an error.
 */
package com.quariria.key.business.workflow;

import android.text.TextUtils;

import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.components.dependence.vehicle.VehicleStatusReporter;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;

public final class VehicleInfoParser2 implements Runnable {
    private String vehicleId;
    private byte[] data;

    public VehicleInfoParser2() {
    }

    public VehicleInfoParser2(String vehicleId, byte[] data) {
        this.data = data;
        this.vehicleId = vehicleId;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(this.vehicleId)) {
            LogUtils.e("ParseVehicleInfoRunnable", "车辆未连接，无法解析车辆信息");
        } else {
            QuaririaVehicleProperty vehicleProperty = ConnectionManager.getInstance().get(this.vehicleId).getVehicleProperty();
            // A null vehicle property, or any policy other than 2, selects encryptData.
            boolean flag = vehicleProperty != null && vehicleProperty.getVehicleSecureKeyPolicy() == 2;
            ApiResult apiResult = null;
            if (flag) {
                apiResult = DKTAHelper.getInstance().sendEncryptedData(this.vehicleId, this.data);
            } else {
                apiResult = DKTAHelper.getInstance().encryptData(this.vehicleId, this.data);
            }
            // A failed call or a null payload only logs an error, and nothing is forwarded.
            if (apiResult.isSuccess() && apiResult.getData() != null) {
                byte[] responseBytes = (byte[]) apiResult.getData();

                // Replies shorter than three bytes are logged as errors and dropped.
                if (responseBytes != null && responseBytes.length >= 3) {
                    String hex = ByteTools.hexBytes2String(responseBytes);
                    LogUtils.v("ParseVehicleInfoRunnable", "车辆信息返回数据 :" + hex);
                    // Framed response: type byte 1, payload length at index 4, payload from index 5
                    flag = true;
                    // Example: 01 xx xx xx 03 aa bb cc is 8 bytes, and 8 - 5 = 3 matches byte 4,
                    // so the payload is aa bb cc. The mask makes byte 4 unsigned, so 0x80 reads as
                    // 128. A reply of 3 to 5 bytes fails the length test and goes to the status
                    // path.
                    if (responseBytes.length < 6 || responseBytes[0] != 1 || (responseBytes[4] & 255) != responseBytes.length - 5) {
                        flag = false;
                    }

                    if (flag) {
                        byte[] pilotParkingData = new byte[responseBytes[4] & 255];
                        System.arraycopy(responseBytes, 5, pilotParkingData, 0, pilotParkingData.length);
                        // The frame header is dropped here, and only the payload is delivered.
                        ConnectionManager.getInstance().get(this.vehicleId).onReceivePilotedParking(this.vehicleId, pilotParkingData);
                    } else {
                        // The status path gets the whole reply, with no bytes stripped.
                        ConnectionManager.getInstance().get(this.vehicleId).onReceiveVehicleStatus(this.vehicleId, responseBytes);
                        VehicleStatusReporter.reportVehicleStatus(hex);
                    }
                } else {
                    LogUtils.e("ParseVehicleInfoRunnable", "解析车辆信息出错");
                }
            } else {
                LogUtils.e("ParseVehicleInfoRunnable", "解析车辆信息出错");
            }
        }

    }
}
