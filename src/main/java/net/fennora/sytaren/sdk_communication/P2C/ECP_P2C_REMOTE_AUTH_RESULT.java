/*
 * Sends command 0x00020010, which carries an authorization result string as raw bytes, and reports
 * the None response-processing type to the base class.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

public class ECP_P2C_REMOTE_AUTH_RESULT extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_REMOTE_AUTH_RESULT.class.getSimpleName();
    public static final int CMD = 0x00020010;
    private String mAuthResult;
    public ECP_P2C_REMOTE_AUTH_RESULT(@NonNull  Context  context){
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public ResponseExecute getResponseProcessType() {
        return ResponseExecute.None;
    }

    @Override
    public int preRequest() {
        // When mAuthResult is null the payload stays as the base class left it; otherwise the
        // string's bytes in the default charset become the payload.
        if(mAuthResult != null){
            mCmdBaseReq.setByteData(mAuthResult.getBytes());
        }
        return 0;
    }

}
