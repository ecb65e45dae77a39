package net.fennora.sytaren.phone.listener;

import androidx.annotation.NonNull;
import java.util.List;
import net.fennora.sytaren.phone.model.CallLogUnit;

/**
 * Result of loading the call log.
 */
public interface LoadCallLogListener {
    void loadCallLogFail();

    void loadCallLogSuccess(@NonNull List<CallLogUnit> callLogUnits);

    void loadFirstCallLog(CallLogUnit callLogUnit);
}
