package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * Asks the car to put the projection screen into the background. Carries no body.
 */
public class ECP_P2C_SWITCH_FENNORA_TO_BACKGROUND extends SendCmdProcessor {
    public static final int CMD = 0x00020070;

    public ECP_P2C_SWITCH_FENNORA_TO_BACKGROUND(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
