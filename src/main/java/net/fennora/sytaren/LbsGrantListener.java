package net.fennora.sytaren;

import androidx.annotation.NonNull;

import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.utils.DynamicPermissionManager;

// On the first LBS location, unregisters itself and reports the location permission as granted
class LbsGrantListener extends LocationProviderProxy.ILocationListener {

    /**
     * The first LBS fix proves location works. The listener then unregisters so permission 6 is
     * reported only once.
     */
    @Override
    public void onLbsLocationProvider(@NonNull LocationInfo locationInfo) {
        super.onLbsLocationProvider(locationInfo);
        LocationProviderProxy.get().removeLbsLocationProviderListener(LbsGrantListener.this);
        DynamicPermissionManager.getManager().notifyPermissionGrant(6);
    }
}
