package net.fennora.sytaren.sdk_communication.PXC;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * The peer's request waits: the head unit's authorisation is not decided yet. Sent instead of the reply; no answer is awaited.
 */
public class ECP_PXC_AUTH_PENDING extends SendCmdProcessor {
    public static final int CMD = 0x8000_0040;

    public ECP_PXC_AUTH_PENDING(@NonNull Context context) {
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
