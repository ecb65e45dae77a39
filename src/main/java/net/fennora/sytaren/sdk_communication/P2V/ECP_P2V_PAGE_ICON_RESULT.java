/*
 * Sends an icon byte array, passed in at construction, as the request body without transforming
 * it.
 */
package net.fennora.sytaren.sdk_communication.P2V;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

public class ECP_P2V_PAGE_ICON_RESULT extends SendCmdProcessor {
    public static final String TAG = ECP_P2V_PAGE_ICON_RESULT.class.getSimpleName();
    public static final int CMD = 17039378;
    @NonNull
    private byte[] data;

    public ECP_P2V_PAGE_ICON_RESULT(@NonNull Context context, @NonNull byte[] data) {
        super(context);
        // The array is stored by reference, so changes the caller makes before preRequest show up
        // in what is set as byte data.
        this.data = data;
    }

    @Override
    public int preRequest() {
        // An empty array writes no byte data; the length is logged only when it is nonzero.
        if(data.length > 0){
            L.d(TAG , "dataLength: " + data.length);
            mCmdBaseReq.setByteData(data);
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
