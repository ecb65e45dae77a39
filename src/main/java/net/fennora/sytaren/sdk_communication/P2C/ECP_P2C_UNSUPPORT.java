/*
 * Sends command 0x80000010 with the None response-processing type and counts the errors reported
 * for it.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

public class ECP_P2C_UNSUPPORT extends SendCmdProcessor {

    public static final String TAG = ECP_P2C_UNSUPPORT.class.getSimpleName();

    private int mErrorCnt = 0;


    public ECP_P2C_UNSUPPORT(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ResponseExecute getResponseProcessType() {
        return ResponseExecute.None;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
    public static final int CMD = 0x80000010;

    /**
     * The base error handling runs first and then the count rises by one; resetErrorCnt sets it
     * back to 0.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        mErrorCnt++;
    }

    public void resetErrorCnt(){
        mErrorCnt = 0;
    }

}
