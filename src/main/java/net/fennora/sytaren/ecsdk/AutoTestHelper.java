package net.fennora.sytaren.ecsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.IMediaProjectionListener;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CUSTOM_PROTOCOL;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CUSTOM_PROTOCOL;
import net.fennora.sytaren.sdk_communication.PxcCustomProtocolHandler;
import net.fennora.sytaren.utils.L;

/**
 * Custom-protocol commands from the car that the display service does not know itself (the car
 * side's automated test commands), and the answers to custom-protocol requests.
 */
public final class AutoTestHelper {
    private static final String TAG = "AutoTestHelper";

    private AutoTestHelper() {
    }

    /**
     * A command no handler takes: it is logged and answered with an empty body, so the car does not
     * wait for an answer that never comes.
     */
    public static void handleCustomProrotal(@NonNull ECP_C2P_CUSTOM_PROTOCOL request,
                                            @Nullable IMediaProjectionListener mediaProjectionListener) {
        L.w(TAG, "unhandled custom protocol: " + request);
        replayCustomprotocol(null, request);
    }

    /** Answers the car's request with the given body (null: empty), under the request's sequence. */
    public static void replayCustomprotocol(@Nullable byte[] body, @NonNull ECP_C2P_CUSTOM_PROTOCOL request) {
        PxcCustomProtocolHandler handler = request.getHandler();
        if (handler == null) {
            L.w(TAG, "no handler to answer " + request);
            return;
        }
        ECP_P2C_CUSTOM_PROTOCOL reply = new ECP_P2C_CUSTOM_PROTOCOL(MainApplication.getInstance(), body);
        reply.setSubCmd(request.getSubCmd());
        boolean sent = handler.sendCustomData(reply, request.getRequestSeq(), null);
        L.d(TAG, "reply " + request + " sent:" + sent);
    }
}
