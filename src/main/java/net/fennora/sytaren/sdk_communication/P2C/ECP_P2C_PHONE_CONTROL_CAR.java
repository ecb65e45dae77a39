package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * Passes a vehicle control request of the phone (JSON) through to the car as it is.
 */
public class ECP_P2C_PHONE_CONTROL_CAR extends SendCmdProcessor {
    public static final int CMD = 0x000201B0;

    @Nullable
    private String controlCarJson;

    public ECP_P2C_PHONE_CONTROL_CAR(@NonNull Context context) {
        super(context);
    }

    public void setControlCarJson(@Nullable String json) {
        this.controlCarJson = json;
    }

    @Override
    public int preRequest() {
        mCmdBaseReq.setByteData(controlCarJson == null ? new byte[0] : controlCarJson.getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + controlCarJson;
    }
}
