/*
 * Sends a command with code 0x00020220 through the shared SendCmdProcessor pipeline, and supplies
 * only that command code.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

public class ECP_P2C_RELEASE_BT_A2DP extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_RELEASE_BT_A2DP.class.getSimpleName();

    private static ECP_P2C_RELEASE_BT_A2DP sInstance;

    /**
     * Lazily creates one shared instance under the class lock and keeps the Context from the first
     * call; the public constructor still lets callers create separate instances.
     */
    public synchronized static ECP_P2C_RELEASE_BT_A2DP getInstance(@NonNull Context context) {
        if (sInstance == null)
            sInstance = new ECP_P2C_RELEASE_BT_A2DP(context);
        return sInstance;
    }

    public ECP_P2C_RELEASE_BT_A2DP(@NonNull Context context){
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    public static final int CMD = 0x00020220;
}
