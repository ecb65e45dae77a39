package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * Tells the car that the phone screen was unlocked. Carries no body.
 */
public class ECP_P2C_APPSTATUS_SCREEN_UNLOCKED extends SendCmdProcessor {
    public static final int CMD = 0x00020170;

    public ECP_P2C_APPSTATUS_SCREEN_UNLOCKED(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
