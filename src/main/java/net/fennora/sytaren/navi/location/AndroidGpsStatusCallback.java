/*
 * Counts the satellites used in the current GNSS fix and reports that count to the provider,
 * skipping satellites of unknown constellation. When GNSS stops, it restarts the provider.
 */
package net.fennora.sytaren.navi.location;

import android.location.GnssStatus;

import net.fennora.sytaren.utils.L;

class AndroidGpsStatusCallback extends GnssStatus.Callback {
    /**
     * Both callbacks dereference this, so it must be set before the callback is registered.
     */
    public AndroidGpsLocationProvider provider;

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        int satelliteCount = status.getSatelliteCount();
        int usedInFixCount = 0;
        for (int satNum = 0; satNum < satelliteCount; satNum++) {
            int system = status.getConstellationType(satNum);
            // Satellites of unknown constellation are excluded, so they never count as used in the
            // fix.
            if (system == GnssStatus.CONSTELLATION_UNKNOWN) continue;

            if (status.usedInFix(satNum)) {
                usedInFixCount++;
            }

        }
        // For example, five satellites with two used in the fix, one of them of unknown
        // constellation, report 1.
        provider.notifySatellites(usedInFixCount);
    }

    @Override
    public void onStopped() {
        // The provider is stopped before start so that it restarts; a failed start is logged
        // rather than rethrown.
        provider.stop();
        try {
            provider.start();
        } catch (Exception e) {
            e.printStackTrace();
            L.e(provider.getProviderName(), e);
        }
    }
}
