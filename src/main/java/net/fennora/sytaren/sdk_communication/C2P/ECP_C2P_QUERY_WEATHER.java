package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * The car asks for the weather.
 */
public class ECP_C2P_QUERY_WEATHER extends ReceiveCmdProcessor {
    public static final int CMD = 0x000100B0;
    public static final String TAG = ECP_C2P_QUERY_WEATHER.class.getSimpleName();

    public ECP_C2P_QUERY_WEATHER(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        L.d(TAG, "receive");
        mPxcCallback.onReceiveQueryWeather();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
