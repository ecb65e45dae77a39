/*
 * Heartbeat command sender that counts its own failures. After the base handling, each onError
 * call adds one to mErrorCnt. Callers read the count through getErrorCnt and clear it with
 * resetErrorCnt.
 */
package net.fennora.sytaren.sdk_communication.PXC;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * 发送心跳
 */

public class ECP_SEND_HEART_BEAT extends SendCmdProcessor {
    public static final String TAG = "ECP_SEND_HEART_BEAT";
    public static final int CMD = 0x7000_0000;
    private int mErrorCnt = 0;

    public ECP_SEND_HEART_BEAT(@NonNull final Context context) {
        super(context);
    }

    @Override
    public void onError(final Throwable e) {
        super.onError(e);
        mErrorCnt++;
    }

    public void resetErrorCnt() {
        mErrorCnt = 0;
    }

    public int getErrorCnt() {
        return mErrorCnt;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
