/*
 * Defines a phone-to-car command that carries only its command id, leaving the request body to the
 * base class.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

public class ECP_P2C_OPEN_BLUETOOTH_PHONE extends SendCmdProcessor {

    public static final String TAG = "ECP_P2C_OPEN_BLUETOOTH_PHONE";
    public static final int CMD = 0x00020250;
    private static ECP_P2C_OPEN_BLUETOOTH_PHONE sInstance;

    /**
     * Lazily builds one shared instance under the class lock; the Context from the first call is
     * kept and later contexts are ignored, though the public constructor still allows separate
     * instances.
     */
    public synchronized static ECP_P2C_OPEN_BLUETOOTH_PHONE getInstance(@NonNull Context context){
        if (sInstance == null) {
            sInstance = new ECP_P2C_OPEN_BLUETOOTH_PHONE(context);
        }
        return sInstance;
    }

    public ECP_P2C_OPEN_BLUETOOTH_PHONE(@NonNull Context mContext) {
        super(mContext);
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
