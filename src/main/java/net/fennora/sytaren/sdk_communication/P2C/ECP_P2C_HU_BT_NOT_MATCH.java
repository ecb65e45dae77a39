package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * Tells the car that the phone's Bluetooth is paired with another head unit. Carries no body.
 */
public class ECP_P2C_HU_BT_NOT_MATCH extends SendCmdProcessor {
    public static final int CMD = 0x00020140;

    public ECP_P2C_HU_BT_NOT_MATCH(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
