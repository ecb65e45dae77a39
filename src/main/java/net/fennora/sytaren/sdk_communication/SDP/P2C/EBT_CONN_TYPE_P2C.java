/*
 * Command processor that overrides only getCMD, giving the SendCmdProcessor base the command code
 * 0x080000 and adding no request-building or response logic of its own.
 */
package net.fennora.sytaren.sdk_communication.SDP.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * Title:设置该连接的用途
 * SDP_CONN_TYPE_P2C(0x00080000)
 */
public class EBT_CONN_TYPE_P2C extends SendCmdProcessor {

    public static final int EBT_CONN_TYPE_P2C = 0x08_0000;

    public EBT_CONN_TYPE_P2C(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCMD() {
        return EBT_CONN_TYPE_P2C;
    }


}
