package net.fennora.sytaren.phone.listener;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.phone.model.CallLogUnit;

/** Call-log page: told when the log has loaded, and when the wheel-key moves off it. */
public interface CallLogPageListener {
    void initComplete(@NonNull List<CallLogUnit> list);

    void callLogPageUp();

    void callLogPageDown();
}
