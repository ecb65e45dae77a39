/*
 * Sends a content string from the caller, unparsed, as the request bytes. The getter and setter
 * only hold the value until preRequest reads it.
 */
package net.fennora.sytaren.sdk_communication.P2V;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * 设置车机模式变化
 */

public class ECP_P2V_CAR_DRIVE_MODE extends SendCmdProcessor {

    public static final String TAG = ECP_P2V_CAR_DRIVE_MODE.class.getSimpleName();
    public static final int CMD = 17039380;

    private String content;

    public ECP_P2V_CAR_DRIVE_MODE(@NonNull Context context) {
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
        // Null content becomes an empty payload, so byte data is set even when nothing was given.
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
