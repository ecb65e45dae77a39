/*
 * Sends a command with code 0x00020100 through the shared SendCmdProcessor pipeline, and adds
 * nothing but that command code.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

public class ECP_P2C_STOP_CAR_MICRECORD extends SendCmdProcessor {

    public static final String TAG = ECP_P2C_STOP_CAR_MICRECORD.class.getSimpleName();

    private static ECP_P2C_STOP_CAR_MICRECORD sInstance;

    /**
     * Lazily creates one shared instance under the class lock and keeps the Context from the first
     * call; the public constructor still allows other instances.
     */
    public synchronized static ECP_P2C_STOP_CAR_MICRECORD getInstance(@NonNull Context context) {
        if(sInstance == null){
            sInstance = new ECP_P2C_STOP_CAR_MICRECORD(context);
        }
        return sInstance;
    }

    public ECP_P2C_STOP_CAR_MICRECORD(@NonNull Context context){
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    public static final int CMD = 0x00020100;
}
