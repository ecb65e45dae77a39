/*
 * Handles the vehicle's reply to the activate-issue request. On success it takes the reply's data
 * as a CSR, builds a certificate subject from the SDK key and VIN, and asks PkiCertDownloader for
 * certificates; ActivateIssueCallback then continues to sendCert on the same device. An
 * unsuccessful reply and a BLE failure both fail the listener with 1026.
 */
package com.quariria.key.auth.actuator;

import com.quariria.key.cert.PkiCertDownloader;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BlePKIActivateIssueResponse;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.security.cert.model.CertificateInfo;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.ByteTools;

final class ActivateIssueReceiver implements ReceiveCallback {
    private ActivateAuthActuator actuator;
    private BleDevice2 device;
    private String vin;

    public ActivateIssueReceiver(ActivateAuthActuator activateAuthActuator, String vin, BleDevice2 bleDevice) {
        this.actuator = activateAuthActuator;
        this.vin = vin;
        this.device = bleDevice;
    }

    @Override
    public final void onReceive(Object receive, BleWholeProtocol wholeProtocol) {
        BlePKIActivateIssueResponse activateIssueResponse = (BlePKIActivateIssueResponse) receive;
        if (activateIssueResponse.isSuccess()) {
            ActivateAuthActuator activateAuthActuator = this.actuator;
            String vehicleVin = this.vin;
            byte[] csr = activateIssueResponse.getData();
            BleDevice2 device = this.device;
            CertificateInfo certInfo = new CertificateInfo();
            StringBuilder sb = new StringBuilder();
            DKTAHelper.getInstance();
            // The key is the hex form of the SDK key's bytes, cut to its first 8 characters.
            // substring throws StringIndexOutOfBoundsException if that hex string is shorter than
            // 8 characters.
            String key = ByteTools.hexBytes2String(DKTAHelper.getSdkKey().getBytes()).substring(0, 8);
            // Subject: DIGK.OWNR.<first 8 hex chars of the SDK key>.<vin>.FFFFFFFFFFFF
            sb.append("DIGK.OWNR.");
            sb.append(key).append(".");
            sb.append(vehicleVin);
            sb.append(".FFFFFFFFFFFF");
            certInfo.subject = sb.toString();
            // Example: VIN "ABC123" with key part "0A1B2C3D" gives the subject
            // "DIGK.OWNR.0A1B2C3D.ABC123.FFFFFFFFFFFF".
            new PkiCertDownloader().downloadCertsByDvcsr(vehicleVin, csr, certInfo, new ActivateIssueCallback(activateAuthActuator, device));
            return;
        }
        ActivateAuthActuator.getCallback(this.actuator).onFailure(new QuaririaException(1026));
    }

    @Override
    public final void onFail(BleFailure exception) {
        LogUtils.e("ActivateAuthActuator", "writeAuth onFail:" + exception);
        // Unlike the auth step, this failure is not classified by AuthErrorUtils, so the retry
        // flag has no effect here.
        ActivateAuthActuator.getCallback(this.actuator).onFailure(new QuaririaException(1026));
    }
}
