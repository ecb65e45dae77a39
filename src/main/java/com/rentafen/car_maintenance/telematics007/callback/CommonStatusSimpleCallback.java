/*
 * Maps the SDK's command-status response onto a separate CommandExecuteUICallback supplied at
 * construction. done reads the public field at call time and passes it to onCommandResult. That
 * method checks the exception, then a missing status, then the status value. Unlike
 * CommonStatusCallback it shows no toast itself, so all user feedback is left to the UI callback.
 */
package com.rentafen.car_maintenance.telematics007.callback;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaCommandStatus;

public class CommonStatusSimpleCallback implements MegaResponseCallback<MegaCommandStatus> {

    /**
     * Public and mutable, so a replacement set before done runs is the one notified.
     */
    public CommandExecuteUICallback commandExecuteCallback;

    public CommonStatusSimpleCallback(CommandExecuteUICallback commandExecuteCallback) {
        this.commandExecuteCallback = commandExecuteCallback;
    }

    @Override
    public void done(MegaCommandStatus megaCommandStatus, MegaException e) {
        onCommandResult(megaCommandStatus, e, commandExecuteCallback);
    }

    public final void onCommandResult(MegaCommandStatus megaCommandStatus, MegaException e, CommandExecuteUICallback commandExecuteUICallback) {
        // With no UI callback the result is dropped with no log.
        if (commandExecuteUICallback == null) {
            return;
        }
        if (e != null) {
            commandExecuteUICallback.onFailure(e);
            return;
        }
        if (megaCommandStatus == null) {
            commandExecuteUICallback.onFailure(null);
            return;
        }
        switch (megaCommandStatus.status) {
            case SUCCESS:
                commandExecuteUICallback.onSuccess();
                break;
            // FAILURE and unlisted statuses both produce a MegaException with code 1000405 and the
            // status's failReason.
            case FAILURE:
                commandExecuteUICallback.onFailure(new MegaException(1000405, megaCommandStatus.failReason));
                break;
            case RUNNING:
                commandExecuteUICallback.onRunning();
                break;
            case TIME_OUT:
                commandExecuteUICallback.onTimeOut();
                break;
            default:
                commandExecuteUICallback.onFailure(new MegaException(1000405, megaCommandStatus.failReason));
                break;
        }
    }

    /**
     * Receives the four outcomes; onFailure gets null when the SDK returned neither an exception
     * nor a status.
     */
    public interface CommandExecuteUICallback {
        void onSuccess();

        void onRunning();

        void onFailure(MegaException e);

        void onTimeOut();
    }


}
