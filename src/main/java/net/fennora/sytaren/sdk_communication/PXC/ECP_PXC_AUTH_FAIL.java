package net.fennora.sytaren.sdk_communication.PXC;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * The peer's request was refused: the head unit is not authorised. Sent instead of the reply; no answer is awaited.
 */
public class ECP_PXC_AUTH_FAIL extends SendCmdProcessor {
    public static final int CMD = 0x8000_0030;

    public ECP_PXC_AUTH_FAIL(@NonNull Context context) {
        super(context);
    }

    @Override
    public @NonNull
    ResponseExecute getResponseProcessType() {
        return ResponseExecute.None;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
