/*
 * Sends one vehicle command for a VIN through VehicleCommandSender and reports the outcome to a
 * QuaririaAvpApiCallback as an AvpResponse. start stores the callback in a field before sending.
 * The shared commandListener passes every outcome to handleCommandResult, which reads that field.
 * Execution success maps to OK, while execution failure and send failure both map to
 * AVP_START_FAILED. A later start call replaces the stored callback, so any result that arrives
 * afterwards goes to the newest callback.
 */
package com.quariria.key.park.internal.avp.subbusiness;

import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.compat.stone.business.listener2.CommandListener;
import com.quariria.key.compat.stone.business.vehiclecontrol.VehicleCommandSender;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.avp.callback.QuaririaAvpApiCallback;
import com.quariria.key.park.internal.avp.exception.QuaririaAvpErrorCode;
import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkException;

public class AvpStarter {
    private QuaririaAvpApiCallback avpCallback;

    private final CommandListener commandListener = new CommandListener() {
        @Override
        public void onExecuteSuccess(QuaririaVehicleCommandResponse response) {
            super.onExecuteSuccess(response);
            // Success passes a converted code-0 exception only to fill the parameter;
            // handleCommandResult does not read it.
            handleCommandResult(true, response, QuaririaParkException.toQuaririaException(0));
        }

        @Override
        public void onExecuteFail(QuaririaVehicleCommandResponse response, QuaririaException e) {
            super.onExecuteFail(response, e);
            handleCommandResult(false, response, e);
        }

        @Override
        public void onSendFail(QuaririaVehicleCommandResponse response, QuaririaException e) {
            super.onSendFail(response, e);
            handleCommandResult(false, response, e);
        }
    };

    public void start(String vin, QuaririaAvpApiCallback quaririaAvpApiCallback) {
        this.avpCallback = quaririaAvpApiCallback;
        new VehicleCommandSender()
                .setCommand(getParkingOutCommand(vin))
                .setListener(commandListener)
                .send();
    }


    /**
     * Builds the command for the given VIN with a fixed three-byte payload and a timeout value of
     * 30.
     */
    private QuaririaVehicleCommand getParkingOutCommand(String vin) {
        QuaririaVehicleCommand command = new QuaririaVehicleCommand.Builder()
                .setVin(vin)
                .initWithData(new byte[]{0x26, 0x01, 0x01})
                .setTimeout(30)
                .create();
        return command;
    }

    /**
     * Only the flag b chooses the code; response and e are not read, so every failure reports the
     * same start-failed code with its description.
     */
    private void handleCommandResult(boolean b, QuaririaVehicleCommandResponse response, QuaririaException e) {
        LogUtils.i(this, "启动指令执行结果：" + b);
        if (b) {
            int code = QuaririaAvpErrorCode.OK;
            avpCallback.onResult(new AvpResponse(code, QuaririaAvpErrorCode.getDesc(code)));
        } else {
            int code = QuaririaAvpErrorCode.AVP_START_FAILED;
            avpCallback.onResult(new AvpResponse(code, QuaririaAvpErrorCode.getDesc(code)));
        }
    }
}
