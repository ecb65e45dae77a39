package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CUSTOM_PROTOCOL;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CUSTOM_PROTOCOL;
import net.fennora.sytaren.utils.L;

/**
 * Hands the custom-protocol commands a pair receives to the pair's callback. The processor is
 * reused for the next command, so the callback gets a copy, on a worker thread.
 */
public class PxcCustomProtocolHandler {

    private static final String TAG = "PxcCustomProtocol";

    @Nullable
    private PXCBasePair pair;

    public void init(@NonNull PXCBasePair pair) {
        this.pair = pair;
    }

    public void onReceiveCmd(@NonNull ECP_C2P_CUSTOM_PROTOCOL cmd) {
        PXCBasePair p = pair;
        if (p == null || p.mPxcCallback == null) {
            L.w(TAG, "no pair for " + cmd);
            return;
        }
        final IPxcCallback callback = p.mPxcCallback;
        final ECP_C2P_CUSTOM_PROTOCOL copy = cmd.cloneSelf();
        CBThreadPoolExecutor.runOnSubThread(() -> callback.onCustomDataReceive(copy));
    }

    /**
     * Queues a custom-protocol command to the car. A responseSeq of 0 or more marks it as the
     * answer to the car's command with that sequence; -1 sends a new command.
     *
     * @return false when no pair is set or the pair is not connected.
     */
    public boolean sendCustomData(@NonNull ECP_P2C_CUSTOM_PROTOCOL cmd, long responseSeq,
                                  @Nullable IOnCustomDataResponse responseCallBack) {
        PXCBasePair p = pair;
        if (p == null) {
            L.w(TAG, "no pair to send " + cmd);
            return false;
        }
        if (responseSeq >= 0) {
            cmd.setResponseSeq((int) responseSeq);
        }
        if (responseCallBack != null) {
            cmd.setResponseCallBack(responseCallBack);
        }
        return p.addSendCmdIfConnected(cmd);
    }
}
