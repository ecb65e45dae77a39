/*
 * Sends the caller's content string, unchanged, as the request bytes and logs it.
 */
package net.fennora.sytaren.sdk_communication.P2V;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * api 信息控制
 */

public class ECP_P2V_TOAST extends SendCmdProcessor {

    public static final String TAG = ECP_P2V_TOAST.class.getSimpleName();
    public static final int CMD = 17039382;
    private String content;

    public ECP_P2V_TOAST(@NonNull Context context) {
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
        // Null content is replaced by an empty string, so setByteData always receives an array,
        // possibly of length 0.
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
