package net.fennora.sytaren.sdk_communication.PXC;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

/**
 * The peer's heartbeat (same code as {@link ECP_SEND_HEART_BEAT}); it is answered with an empty reply.
 */
public class ECP_RECEIVE_HEART_BEAT extends ReceiveCmdProcessor {
    public static final int CMD = ECP_SEND_HEART_BEAT.CMD;

    public ECP_RECEIVE_HEART_BEAT(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
