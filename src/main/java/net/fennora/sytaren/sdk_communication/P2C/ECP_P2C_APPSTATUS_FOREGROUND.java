package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Tells the car that the projection app is in the foreground, with the same display state as the
 * background status.
 */
public class ECP_P2C_APPSTATUS_FOREGROUND extends ECP_P2C_APPSTATUS_BACKGROUND {
    public static final int CMD = 0x00020020;

    public ECP_P2C_APPSTATUS_FOREGROUND(@NonNull Context context, boolean enableAccessibility, boolean enableAOAHid, @Nullable MirrorOverlayPos overlayPos) {
        super(context, enableAccessibility, enableAOAHid, overlayPos);
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
