/*
 * Forwards an icon byte array given at construction as the command's payload.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

public class ECP_P2C_PAGE_ICON_RESULT extends SendCmdProcessor {

    public static final String TAG = "ECP_P2C_PAGE_ICON_RESULT";
    public static final int CMD = 0x00020330;
    /**
     * Held by reference, so changes the caller makes to the array before preRequest are sent.
     */
    @NonNull
    private byte[] data;

    public ECP_P2C_PAGE_ICON_RESULT(@NonNull Context mContext, @NonNull byte[] data) {
        super(mContext);
        this.data = data;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int preRequest() {

        // An empty array skips setByteData, leaving the request body as the base class set it.
        if (data.length > 0) {
            L.d(TAG, "dataLength: " + data.length);
            mCmdBaseReq.setByteData(data);
        }
        return 0;
    }

}
