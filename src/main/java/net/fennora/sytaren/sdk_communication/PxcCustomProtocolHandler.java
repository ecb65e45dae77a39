package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CUSTOM_PROTOCOL;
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
}
