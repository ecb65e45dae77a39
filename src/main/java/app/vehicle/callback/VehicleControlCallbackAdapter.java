package app.vehicle.callback;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaCommandStatus;

import app.util.AppContext;
import app.vehicle.IdempotencyGate;

/**
 * Takes one answer of a command status query and moves the control callback on: a published or
 * running command is reported and polled again ({@link #pollStatus()}); success, failure or timeout
 * ends the command, frees the command gate and completes the callback.
 */
public abstract class VehicleControlCallbackAdapter implements MegaResponseCallback<MegaCommandStatus> {
    private final MegaVehicleControlCallback callback;

    public VehicleControlCallbackAdapter(MegaVehicleControlCallback callback) {
        this.callback = callback;
    }

    /** Queries the command status once more. */
    public abstract void pollStatus();

    @Override
    public void done(MegaCommandStatus commandStatus, MegaException exception) {
        if (exception != null) {
            finish(exception);
            return;
        }
        if (commandStatus == null || commandStatus.status == null) {
            pollStatus();
            return;
        }
        switch (commandStatus.status) {
            case PUBLISHED:
                callback.onPublished();
                pollStatus();
                break;
            case RUNNING:
                callback.onRunning();
                pollStatus();
                break;
            case SUCCESS:
                finish(null);
                break;
            case TIME_OUT:
                finish(new MegaException(1000400,
                        AppContext.getContext().getString(R.string.vehicle_execute_cmd_time_out_local)));
                break;
            default:
                finish(new MegaException(1000405, commandStatus.failReason));
                break;
        }
    }

    private void finish(MegaException exception) {
        IdempotencyGate.setRunning(false);
        callback.done(exception);
    }
}
