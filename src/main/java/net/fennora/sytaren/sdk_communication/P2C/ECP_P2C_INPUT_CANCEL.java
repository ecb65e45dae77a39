package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * Tells the car that the phone ended a text input it had started on the car. Carries no body.
 */
public class ECP_P2C_INPUT_CANCEL extends SendCmdProcessor {
    public static final int CMD = 0x00020130;

    public ECP_P2C_INPUT_CANCEL(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
