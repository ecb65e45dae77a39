/*
 * Holds a content string until preRequest encodes it with the platform default charset and sets it
 * as the request bytes.
 */
package net.fennora.sytaren.sdk_communication.P2V;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

public class ECP_P2V_USER_INFO extends SendCmdProcessor {

    public static final String TAG = ECP_P2V_USER_INFO.class.getSimpleName();
    public static final int CMD = 17039384;

    private String content;

    public ECP_P2V_USER_INFO(@NonNull Context context) {
        super(context);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int preRequest() {
        // Unset or null content yields a zero-length payload instead of leaving the byte data
        // untouched, and that same string is logged.
        String c = content == null ? "" : content;
        mCmdBaseReq.setByteData(c.getBytes());
        L.d(TAG ,c);
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
