package net.fennora.sytaren.sdk_communication;

import android.content.Context;

/**
 * The control link of a light-vehicle head unit (LHU). It answers the commands every pair answers
 * (heartbeat, custom protocol). Reversing is not reported over this link, so the car never counts
 * as reversing.
 */
public class PXCForLHU extends PXCBasePair {
    public static final String TAG = "PXCForLHU";

    private volatile boolean carReversing;

    public PXCForLHU(Context context, IPxcCallback pxcCallback) {
        super(context, "PXCForLHU", pxcCallback);
    }

    public boolean isCarReversing() {
        return isConnecting() && carReversing;
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
        carReversing = false;
    }

    @Override
    public String toString() {
        return TAG;
    }
}
