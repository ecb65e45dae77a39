package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * Tells the car that the phone ends the projection service. Carries no body.
 */
public class ECP_P2C_STOP_SERVICE extends SendCmdProcessor {
    public static final int CMD = 0x00020050;

    public ECP_P2C_STOP_SERVICE(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
