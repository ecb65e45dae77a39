package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * Asks the car to open its Bluetooth settings. Carries no body.
 */
public class ECP_P2C_CAR_BLUETOOTH_SETTING extends SendCmdProcessor {
    public static final int CMD = 0x00020150;

    public ECP_P2C_CAR_BLUETOOTH_SETTING(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
