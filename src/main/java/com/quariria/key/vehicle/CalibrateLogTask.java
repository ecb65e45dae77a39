/*
 * Runs a task that hands a tagged byte payload to the callback from CalibrateLogManager, and
 * offers a static lookup from the account's app id to a VehicleBrand. The task does nothing when
 * it has no data, as happens with the no-argument constructor.
 */
package com.quariria.key.vehicle;

import com.quariria.key.cache.AccountCache;
import com.quariria.key.runtime.CalibrateLogManager;

public final class CalibrateLogTask implements Runnable {
    private byte[] data;
    private String tag;

    // Maps the configured app id to its vehicle brand; unknown ids fall back to GAC.
    public static VehicleBrand resolveBrand() {
        String appId = AccountCache.getInstance().getAppId();
        // 65535 is the largest char value and acts as a no-match marker distinct from the indexes
        // 0 to 5.
        char c = 65535;
        // The hashCode switch narrows to one candidate, and the equals check in each case stops a
        // different id with the same hash from matching. appId must be non-null, since hashCode is
        // called on it.
        switch (appId.hashCode()) {
            case -2107676965:
                if (appId.equals("7d9cc355dbcd92fb")) {
                    c = 1;
                    break;
                }
                break;
            case -1521665722:
                if (appId.equals("d66a3de6db80b2bc")) {
                    c = 2;
                    break;
                }
                break;
            case 12073490:
                if (appId.equals("9ea603889db156b5")) {
                    c = 5;
                    break;
                }
                break;
            case 358694634:
                if (appId.equals("1c8ee836b58140f3")) {
                    c = 4;
                    break;
                }
                break;
            case 709027014:
                if (appId.equals("dbe2d8473e0c8029")) {
                    c = 0;
                    break;
                }
                break;
            case 2016762465:
                if (appId.equals("9e8213d97817eb44")) {
                    c = 3;
                    break;
                }
                break;
        }
        if (c != 0) {
            // Index to brand: 1 gives FAW, 2 or 3 gives CHERY, 4 gives ENOVATE, 5 gives GAC_AFTER,
            // and the marker falls to GAC; for example c = 3 passes c != 1, then matches c == 3
            // and yields CHERY.
            return c != 1 ? (c == 2 || c == 3) ? VehicleBrand.CHERY : c != 4 ? c != 5 ? VehicleBrand.GAC : VehicleBrand.GAC_AFTER : VehicleBrand.ENOVATE : VehicleBrand.FAW;
        }
        // Index 0 is the only one that maps to ZOTYE.
        return VehicleBrand.ZOTYE;
    }

    public CalibrateLogTask() {
    }

    public CalibrateLogTask(String tag, byte[] data) {
        this.data = data;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Only the payload is required; the tag may be null and is passed through unchanged.
        if (this.data == null) {
            return;
        }
        // getCallback is used without a null check, so a callback must be set on
        // CalibrateLogManager before this task runs.
        CalibrateLogManager.getInstance().getCallback().onCalibrateLogReceived(this.tag, this.data);
    }
}
