package net.fennora.sytaren.sdk_communication.R2A;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.L;

/**
 * The projection client names its head unit (HUID, as text). A head unit that the phone accepted
 * before passes; any other is answered with the auth-fail reply.
 */
public class ECP_R2A_AUTH_HUID extends ReceiveCmdProcessor {
    public static final int CMD = 0x00030010;
    public static final String TAG = ECP_R2A_AUTH_HUID.class.getSimpleName();

    public ECP_R2A_AUTH_HUID(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String huid = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            huid = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8).trim();
        }
        int pass = ClientVerify.checkHUID(mContext, huid, "", "");
        L.d(TAG, "huid:" + huid + " pass:" + pass);
        return pass == 1 ? 0 : -0x7FFFFFFC;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
