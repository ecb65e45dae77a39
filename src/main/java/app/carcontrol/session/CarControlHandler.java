/*
 * Converts the status and reason bytes of a CarControlResult into a MegaNormalCallback outcome.
 * Success completes the callback with null. Partial success builds an exception whose HintData and
 * message record which trunk, windows, front hatch and sunroof bits are set. Rejected, busy and
 * timeout are looked up in a VehicleStatusErrorMap by a padded key. A resend status only logs and
 * leaves the callback uncalled, so callers use isResendRequired to know that another reply is
 * still due.
 */
package app.carcontrol.session;

import app.ble.model.CarControlResult;
import app.ble.storage.AppLogger;
import app.cloud.errors.mapping.VehicleStatusErrorMap;
import app.util.AppContext;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.HintData;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;

import org.jetbrains.annotations.NotNull;

public class CarControlHandler {
    public static final String TAG = "BleService";

    public static final byte STATUS_SUCCESS = 0;

    public static final byte STATUS_PARTIAL = 1;

    public static final byte STATUS_REJECTED = 2;

    public static final byte STATUS_BUSY = 3;

    public static final byte STATUS_TIMEOUT = 5;

    public static final byte STATUS_RESEND = 6;

    public static final byte FLAG_TRUNK = 0x01;
    public static final byte FLAG_WINDOWS = 0x02;
    public static final byte FLAG_FRONT_HATCH = 0x04;
    public static final byte FLAG_SUNROOF = 0x08;


    /**
     * True only for status byte 6, the one case where handleResult does not complete the callback.
     */
    public static boolean isResendRequired(CarControlResult result) {
        return result.getResult().getResultByte() == STATUS_RESEND;
    }

    @Deprecated
    public static boolean isResendRequiredAfterHandling(CarControlResult result, MegaNormalCallback callback) {
        // Handling runs first, so for a resend the callback stays uncalled and the returned true
        // tells the caller to wait for the next reply.
        handleResult(result, callback);
        return result.getResult().getResultByte() == STATUS_RESEND;
    }

    /**
     * Reads the status from getResult() and the reason from getReason(). For partial and failure
     * cases, the reason byte selects the message.
     */
    public static void handleResult(CarControlResult result,
                                    MegaNormalCallback callback) {
        byte statusByte = result.getResult().getResultByte();
        byte subStatus = result.getReason();
        MegaException exception;
        switch (statusByte) {
            case STATUS_SUCCESS:
                AppLogger.logInfo(TAG, "车控执行成功");
                callback.done(null);
                break;
            case STATUS_PARTIAL:
                exception = buildPartialSuccessException(subStatus);
                callback.done(exception);
                break;
            case STATUS_REJECTED:
            // These three statuses share a lookup keyed by both the status and the reason, so the
            // same reason can map to different errors per status.
            case STATUS_BUSY:
            case STATUS_TIMEOUT:
                exception = buildFailureException(statusByte, subStatus);
                callback.done(exception);
                break;
            case STATUS_RESEND:
                AppLogger.logInfo(TAG, "需要再次回包");
                break;
            // Any byte not listed, for example 4, ends here and fails the callback with code
            // 1001050 and R.string.unknow_error.
            default:
                exception = new MegaException(1001050, AppContext.getContext().getString(R.string.unknow_error));
                callback.done(exception);
        }
    }

    @NotNull
    private static MegaException buildFailureException(byte statusByte, byte subStatus) {
        // key format: two-digit status + "_" + two-digit sub status, e.g. "02_03"
        String statusText = Byte.toString(statusByte);
        String subStatusText = Byte.toString(subStatus);
        // Each part is zero-padded only when Byte.toString gives one character, so status 5 and
        // reason 12 give "05_12".
        String key = (statusText.length() == 1 ? "0" + statusText : statusText) + "_"
                + (subStatusText.length() == 1 ? "0" + subStatusText : subStatusText);
        VehicleStatusErrorMap map = new VehicleStatusErrorMap();
        MegaException mgxAPIException = map.get(key);
        // A key absent from the map falls back to the same generic error that handleResult uses
        // for unknown statuses.
        if (mgxAPIException == null) {
            mgxAPIException = new MegaException(1001050, AppContext.getContext().getString(R.string.unknow_error));
        }

        AppLogger.logInfo(TAG, mgxAPIException.toString());
        return mgxAPIException;
    }

    private static MegaException buildPartialSuccessException(byte subStatus) {
        String message = AppContext.getContext().getString(R.string.success_hint);
        HintData data = new HintData();

        // The reason byte is a bit mask tested bit by bit. For example, 0x05 appends trunk then
        // front hatch and sets those two HintData flags. Bits above 0x08 are ignored.
        if ((subStatus & FLAG_TRUNK) != 0) {
            message += AppContext.getContext().getString(R.string.trunk);
            data.isContainTrunk = true;
        }
        if ((subStatus & FLAG_WINDOWS) != 0) {
            message += AppContext.getContext().getString(R.string.window);
            data.isContainWindows = true;
        }
        if ((subStatus & FLAG_FRONT_HATCH) != 0) {
            message += AppContext.getContext().getString(R.string.front_hatch);
            data.isContainFrontHatch = true;
        }
        if ((subStatus & FLAG_SUNROOF) != 0) {
            message += AppContext.getContext().getString(R.string.sunroof);
            data.isContainSunroof = true;
        }
        // The not_open text is appended even when no flag bit is set, leaving success_hint
        // directly followed by it.
        message += AppContext.getContext().getString(R.string.not_open);
        AppLogger.logInfo(TAG, message);

        MegaException exception = new MegaException(1001033, data, message);
        return exception;
    }

}
