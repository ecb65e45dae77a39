/*
 * Link that registers three command processors for client info, MXC data and tyre pressure uploads
 * on top of the base ones. Every override only delegates to the base class, and toString gives the
 * tag.
 */
package net.fennora.sytaren.sdk_communication;

import android.content.Context;

import net.fennora.sytaren.sdk_communication.M2P.MI_C2P_UPLOAD_MXC_DATA;
import net.fennora.sytaren.sdk_communication.M2P.MI_C2P_UPLOAD_TYRE_PRESS;
import net.fennora.sytaren.sdk_communication.M2P.MI_M2P_CLIENT_INFO;

public class PXCForMCU extends PXCBasePair {
    public static final String TAG = "PXCForMCU";
    public PXCForMCU(Context context, IPxcCallback pxcCallback) {
        super(context, "PXCForMCU", pxcCallback);
        // Added after the base heartbeat and custom protocol processors, so a shared command id
        // would replace a base entry.
        registerReceiveCommand(new MI_M2P_CLIENT_INFO(pxcCallback));
        registerReceiveCommand(new MI_C2P_UPLOAD_MXC_DATA(pxcCallback));
        registerReceiveCommand(new MI_C2P_UPLOAD_TYRE_PRESS(pxcCallback));
    }

    @Override
    public void onConnect() {
        super.onConnect();
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }


    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public void release() {
        super.release();
    }
}
