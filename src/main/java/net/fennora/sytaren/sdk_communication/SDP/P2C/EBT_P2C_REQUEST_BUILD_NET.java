/*
 * Command 0x00080020 sends no payload defined here and reads the reply back as UTF-8 text through
 * getResponse.
 */
package net.fennora.sytaren.sdk_communication.SDP.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**************************************************
 * 请求组网
 **************************************************/
public class EBT_P2C_REQUEST_BUILD_NET extends SendCmdProcessor {
    public EBT_P2C_REQUEST_BUILD_NET(@NonNull Context context) {
        super(context);
    }

    /**
     * Decodes just the declared byte length and yields "" when the reply is empty.
     */
    public String getResponse() {
        if (mCmdResp.getByteDataLength() > 0) {
            return new String(mCmdResp.getByteData(), 0, mCmdResp.getByteDataLength(), StandardCharsets.UTF_8);
        }
        return "";
    }

    @Override
    public int getCMD() {
        return 0x00080020;
    }

}
