/*
 * Sends a park-out command to one vehicle and blocks the caller until the command's outcome
 * arrives. `execute` checks the connection, starts a thread that sends the command from
 * `getParkingOutCommand` with `commandListener`, then waits on `parkOutMutex` until `parkOutDone`
 * is set. Each listener callback goes through `handleCommandResult`, which turns the response's
 * result and reason into an error code and passes it to `onReceiveParkOutResult`. That method
 * stores the code in the shared `parkOutResult` and wakes the waiting thread. Every call returns
 * the same `ParkOutResult` instance, so its fields always hold the latest execution.
 */
package com.quariria.key.park.internal.rpa.parkout.command;

import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.compat.stone.business.listener2.CommandListener;
import com.quariria.key.compat.stone.business.vehiclecontrol.VehicleCommandSender;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkException;
import com.quariria.key.park.internal.rpa.parkout.command.result.ParkOutResult;

public class ParkOutCommand {

    /**
     * Each of the three outcomes (execute success, execute fail, send fail) runs on the sender's
     * callback thread and ends in `onReceiveParkOutResult`, which is what releases the thread
     * waiting in `execute`.
     */
    private final CommandListener commandListener = new CommandListener() {

        @Override
        public void onExecuteSuccess(QuaririaVehicleCommandResponse quaririaVehicleCommandResponse) {
            super.onExecuteSuccess(quaririaVehicleCommandResponse);
            // The exception built here is never read, because the success branch of
            // `handleCommandResult` returns code 0 first.
            handleCommandResult(true, quaririaVehicleCommandResponse, QuaririaParkException.toQuaririaException(0));
        }

        @Override
        public void onExecuteFail(QuaririaVehicleCommandResponse quaririaVehicleCommandResponse, QuaririaException e) {
            super.onExecuteFail(quaririaVehicleCommandResponse, e);
            // `e` is the fallback: its code is used when the response result is neither 2 nor 3,
            // or is 2 with an unmapped reason.
            handleCommandResult(false, quaririaVehicleCommandResponse, e);
        }

        @Override
        public void onSendFail(QuaririaVehicleCommandResponse quaririaVehicleCommandResponse, QuaririaException e) {
            super.onSendFail(quaririaVehicleCommandResponse, e);
            handleCommandResult(false, quaririaVehicleCommandResponse, e);
        }

    };

    /**
     * A single instance is reused and returned by every `execute`, so a caller holding an earlier
     * result sees it change on the next call.
     */
    private final ParkOutResult parkOutResult = new ParkOutResult();

    private final Object parkOutMutex = new Object();

    /**
     * This flag is cleared at the start of each `execute` and set only in
     * `onReceiveParkOutResult`. The wait loop re-checks it, so a spurious wakeup cannot end the
     * wait early.
     */
    private boolean parkOutDone;

    /**
     * The method is synchronized, so one `ParkOutCommand` runs a single park-out at a time and
     * overlapping calls cannot share the flag or the result. It returns at once with 4006 when not
     * connected, and otherwise blocks until a callback or an interrupt.
     */
    public synchronized ParkOutResult execute(final String vin) {
        VehicleConnector vehicleConnector = ConnectionManager.getInstance().get(vin);
        if (!vehicleConnector.isConnected()) {
            parkOutResult.setErrorCode(4006);
            parkOutResult.setResponse(new QuaririaVehicleCommandResponse());
            return parkOutResult;
        }

        // The monitor is held before the sender thread starts. A callback that arrives early
        // therefore blocks at `onReceiveParkOutResult`'s synchronized block until `wait` releases
        // it, so the notification is not missed.
        synchronized (parkOutMutex) {
            parkOutDone = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new VehicleCommandSender().setCommand(getParkingOutCommand(vin)).setListener(commandListener).send();
                }
            }).start();
            try {
                while (!parkOutDone) {
                    parkOutMutex.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // This call re-enters `parkOutMutex`, which the current thread already holds. It
                // records 10020 and sets the flag, so `execute` returns.
                onReceiveParkOutResult(10020, new QuaririaVehicleCommandResponse());
            }
        }

        return parkOutResult;
    }

    /**
     * The result fields are written before `parkOutMutex` is released, so the thread that comes
     * back from `wait` sees them.
     */
    private void onReceiveParkOutResult(int errorCode, QuaririaVehicleCommandResponse response) {
        parkOutResult.setErrorCode(errorCode);
        parkOutResult.setResponse(response);
        synchronized (parkOutMutex) {
            parkOutDone = true;
            parkOutMutex.notifyAll();
        }
    }

    /**
     * Failure mapping works as follows. Result 2 with reason 9 gives 10023. Result 3 with reason 4
     * gives 10021, and any other reason with result 3 gives 10020. Result 2 with a reason not
     * listed keeps `e`'s code.
     */
    private void handleCommandResult(boolean success, QuaririaVehicleCommandResponse response, QuaririaException e) {
        LogUtils.i(this, "泊出指令执行结果：" + success);
        QuaririaException exception = e;
        // Both fields are read before the success check, so `response` is dereferenced on every
        // path.
        int responseType = response.getResult();
        int responseErrorType = response.getReason();
        if (success) {
            onReceiveParkOutResult(0, response);
            return;
        } else if (responseType == 2) {
            // map the vehicle's execution failure reason to a park error code
            switch (responseErrorType) {
                case 2:
                    exception = QuaririaParkException.toQuaririaException(10022);
                    break;
                case 3:
                    exception = QuaririaParkException.toQuaririaException(10029);
                    break;
                case 4:
                    exception = QuaririaParkException.toQuaririaException(10024);
                    break;
                case 5:
                    exception = QuaririaParkException.toQuaririaException(10031);
                    break;
                case 6:
                    exception = QuaririaParkException.toQuaririaException(10030);
                    break;
                case 9:
                    exception = QuaririaParkException.toQuaririaException(10023);
                    break;
                case 10:
                    exception = QuaririaParkException.toQuaririaException(10025);
                    break;
                case 11:
                    exception = QuaririaParkException.toQuaririaException(10026);
                    break;
                case 12:
                    exception = QuaririaParkException.toQuaririaException(10027);
                    break;
                case 13:
                    exception = QuaririaParkException.toQuaririaException(10028);
                    break;
                // Reasons such as 1, 7 or 8 leave `exception` as the `e` passed in.
                default:
                    break;
            }
        } else if (responseType == 3) {
            if (responseErrorType == 4) {
                exception = QuaririaParkException.toQuaririaException(10021);
            } else {
                exception = QuaririaParkException.toQuaririaException(10020);
            }
        }
        onReceiveParkOutResult(exception.getErrorCode(), response);
    }

    /**
     * Builds a command with a fixed three-byte payload and a timeout of 30 (units set by the
     * builder).
     */
    private QuaririaVehicleCommand getParkingOutCommand(String vin) {
        return new QuaririaVehicleCommand.Builder()
                .setVin(vin)
                .initWithData(new byte[]{37, 1, 1})
                .setTimeout(30)
                .create();
    }

}
