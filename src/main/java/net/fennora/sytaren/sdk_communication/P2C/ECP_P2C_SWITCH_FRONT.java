package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * Asks the car to bring the projection screen to the front. Carries no body.
 */
public class ECP_P2C_SWITCH_FRONT extends SendCmdProcessor {
    public static final int CMD = 0x00020080;

    public ECP_P2C_SWITCH_FRONT(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
