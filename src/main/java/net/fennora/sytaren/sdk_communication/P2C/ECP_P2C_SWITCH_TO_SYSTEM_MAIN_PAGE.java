package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * Asks the car to leave the projection and show its own main page. Carries no body; one shared
 * instance serves the repeated requests.
 */
public class ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE extends SendCmdProcessor {
    public static final int CMD = 0x00020060;

    private static volatile ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE instance;

    public ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE(@NonNull Context context) {
        super(context);
    }

    public static ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE.class) {
                if (instance == null) {
                    instance = new ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
