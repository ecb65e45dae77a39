package net.fennora.sytaren.sdk_communication;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Marker put into a connection's send queue to wake it when the connection quits; its code (-1)
 * ends the send loop and it is never written.
 */
public class SendInterruptCmd extends SendCmdProcessor {
    public static final int CMD = -1;

    public SendInterruptCmd(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
