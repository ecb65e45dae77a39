package net.fennora.sytaren.phone.listener;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.phone.model.CallLogUnit;

/** The phone's call log changed: the whole list, or only its newest entry. */
public interface CallLogChangeListener {
    void callLogChanged(@NonNull List<CallLogUnit> list);

    void callLogFirstChanged(@NonNull CallLogUnit unit);
}
