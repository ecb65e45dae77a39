package net.fennora.sytaren.sdk_communication;

import android.content.Context;

/**
 * The control link of the virtual machine (twin space). It answers the commands every pair answers
 * (heartbeat, custom protocol).
 */
public class PXCForVM extends PXCBasePair {
    public static final String TAG = "PXCForVM";

    public PXCForVM(Context context, IPxcCallback pxcCallback) {
        super(context, "PXCForVM", pxcCallback);
    }

    @Override
    public String toString() {
        return TAG;
    }
}
