/*
 * Runs the Bluetooth activation handshake with a vehicle. startActivate sends an activation-auth
 * request through the sender that BleTaskFactory keeps for the VIN, and a successful reply chains
 * into issueCert, which sends an issue request handled by separate write and receive callback
 * classes. sendCert hands the certificate transfer for the VIN to VehicleCertSender. Outcomes
 * reach the caller only through ActivateAuthCallback, and vehicle and callback are read without
 * null checks, so setVehicle and setCallback must be called before starting.
 */
package com.quariria.key.auth.actuator;

import com.quariria.key.cert.VehicleCertSender;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BlePKIActivateAuthResponse;
import com.quariria.key.ble.bean.send.BlePKIActivateAuthRequest;
import com.quariria.key.ble.bean.send.BlePKIActivateIssueRequest;
import com.quariria.key.ble.bean.send.BlePKISendCertRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.ByteTools;

public final class ActivateAuthActuator {
    private ActivateAuthCallback callback;
    private boolean retryEnabled;
    private QuaririaVehicleProperty vehicle;

    public interface ActivateAuthCallback {
        void onFailure(QuaririaException quaririaException);

        void onReady();

        void onRetryRequired(String vin);
    }

    public ActivateAuthActuator() {
        this.retryEnabled = false;
    }

    /**
     * These static accessors let the anonymous and separate callback classes read the actuator's
     * private state.
     */
    public static ActivateAuthCallback getCallback(ActivateAuthActuator actuator) {
        return actuator.callback;
    }

    public static boolean isRetryEnabled(ActivateAuthActuator actuator) {
        return actuator.retryEnabled;
    }

    public static QuaririaVehicleProperty getVehicle(ActivateAuthActuator actuator) {
        return actuator.vehicle;
    }

    /**
     * The flag sets retryEnabled, which otherwise stays false from the constructor; it decides how
     * retryable receive failures are reported in startActivate.
     */
    public final ActivateAuthActuator setVehicle(QuaririaVehicleProperty quaririaVehicleProperty, boolean z) {
        this.vehicle = quaririaVehicleProperty;
        this.retryEnabled = z;
        return this;
    }

    public final ActivateAuthActuator setCallback(ActivateAuthCallback activateAuthCallback) {
        this.callback = activateAuthCallback;
        return this;
    }

    /** Same as startActivate; the name the vehicle connector calls it by. */
    public final void setCallback2(BleDevice2 bleDevice2) {
        startActivate(bleDevice2);
    }

    public final void startActivate(final BleDevice2 bleDevice2) {
        LogUtils.i("ActivateAuthActuator", "---------开始激活-身份认证-------");
        // The VIN is captured as final so the receive callback can pass it to onRetryRequired; a
        // null vehicle throws here before anything is sent.
        final String vin = this.vehicle.getVin();
        BlePKIActivateAuthRequest blePKIActivateAuthRequest = new BlePKIActivateAuthRequest();
        blePKIActivateAuthRequest.setVin(vin);
        // Senders are kept per VIN, so this request shares the transport used for every other
        // request to the same vehicle.
        BleDataSender bleDataSender = BleTaskFactory.getInstance().get(vin);

        WriteCallback writeCallback = new WriteCallback() {
            @Override
            public final void onWriteSuccess(int packageIndex, int sum, byte[] justWrite) {
                LogUtils.d("ActivateAuthActuator", "writerAuth onWriteSuccess() current:" + packageIndex + ",total:" + sum + ",justWrite:" + ByteTools.hexBytes2String(justWrite));
            }

            @Override
            public final void onWriteFailure(WriteError exception) {
                LogUtils.d("ActivateAuthActuator", "writerAuth onWriteFailure() exception:" + String.valueOf(exception));
                // A failed packet write is reported as code 3002, and no receive result is handled
                // here.
                ActivateAuthActuator.getCallback(ActivateAuthActuator.this).onFailure(new QuaririaException(3002));
            }
        };

        ReceiveCallback receiveCallback = new ReceiveCallback() {
            @Override
            public final void onReceive(Object receive, BleWholeProtocol bleWholeProtocol) {
                // The cast assumes the sender parsed the reply as an activate-auth response; any
                // other type throws ClassCastException.
                BlePKIActivateAuthResponse blePKIActivateAuthResponse = (BlePKIActivateAuthResponse) receive;
                if (blePKIActivateAuthResponse.isSuccess()) {
                    LogUtils.d("ActivateAuthActuator", "激活认证成功");
                    // Only a successful auth reply moves on to the issue step, and it reuses the
                    // same device.
                    ActivateAuthActuator.issueCert(ActivateAuthActuator.this, bleDevice2);
                    return;
                }
                // A rejected auth passes the vehicle's own result code to the caller as the
                // exception code.
                ActivateAuthActuator.getCallback(ActivateAuthActuator.this).onFailure(new QuaririaException(blePKIActivateAuthResponse.getAuthResultCode()));
            }

            @Override
            public final void onFail(BleFailure exception) {
                LogUtils.e("ActivateAuthActuator", "writeAuth onFail:" + exception);
                // There are three outcomes: a non-retryable failure becomes code 1026; a retryable
                // one becomes a failure from toException when retryEnabled is true, and otherwise
                // the caller gets onRetryRequired with the VIN.
                if (!new AuthErrorUtils().isRetryable(exception)) {
                    ActivateAuthActuator.getCallback(ActivateAuthActuator.this).onFailure(new QuaririaException(1026));
                } else if (ActivateAuthActuator.isRetryEnabled(ActivateAuthActuator.this)) {
                    ActivateAuthCallback callback = ActivateAuthActuator.getCallback(ActivateAuthActuator.this);
                    new AuthErrorUtils();
                    callback.onFailure(AuthErrorUtils.toException(exception));
                } else {
                    ActivateAuthActuator.getCallback(ActivateAuthActuator.this).onRetryRequired(vin);
                }
            }
        };
        // The write callback sees per-packet progress, and the receive callback sees the parsed
        // reply or the transport failure.
        bleDataSender.sendToDevice(bleDevice2, blePKIActivateAuthRequest, writeCallback, receiveCallback);
    }

    public static void issueCert(ActivateAuthActuator activateAuthActuator, BleDevice2 bleDevice) {
        BlePKIActivateIssueRequest blePKIActivateIssueRequest = new BlePKIActivateIssueRequest();
        String vin = activateAuthActuator.vehicle.getVin();
        blePKIActivateIssueRequest.setVin(vin);
        // Results of the issue step go to ActivateWriteCallback and ActivateIssueReceiver, which
        // hold this actuator, the VIN and the device.
        BleTaskFactory.getInstance().get(vin).sendToDevice(bleDevice, blePKIActivateIssueRequest, new ActivateWriteCallback(activateAuthActuator), new ActivateIssueReceiver(activateAuthActuator, vin, bleDevice));
    }

    public static void sendCert(ActivateAuthActuator activateAuthActuator, BleDevice2 bleDevice) {
        BlePKISendCertRequest blePKISendCertRequest = new BlePKISendCertRequest();
        String vin = activateAuthActuator.vehicle.getVin();
        blePKISendCertRequest.setVin(vin);
        ApiResult fetchCertificate = DKTAHelper.getInstance().fetchCertificate(vin, 6);
        blePKISendCertRequest.setData(fetchCertificate.isSuccess() ? (byte[]) fetchCertificate.getData() : new byte[0]);
        // The result of the transfer goes to an ActivateCertCallback bound to this actuator.
        new VehicleCertSender().sendVehicleCert(vin, bleDevice, new ActivateCertCallback(activateAuthActuator));
    }
}
