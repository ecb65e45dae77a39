/*
 * Routes location-search results to the follow driver by status code. Starting a search dismisses
 * the POI card, and a result is passed on as the selected location. A network failure shows the
 * error as a toast and resets the driver to its default state.
 */
package net.fennora.sytaren.navi.layer.driver;

import io.reactivex.rxjava3.annotations.NonNull;

import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.utils.DisposedObserver;
import net.fennora.sytaren.utils.L;

/**
 * search observer
 */
class MirrorFollowSearchObserver extends DisposedObserver<LocationInfo> {
    public final MirrorFollowDriver driver;

    public MirrorFollowSearchObserver(MirrorFollowDriver driver) {
        this.driver = driver;
    }

    /**
     * Pre-query means a search is in progress, success a result, network failure a failure; any
     * other code is ignored and leaves the searching flag unchanged.
     */
    @Override
    public void onNext(@NonNull LocationInfo info) {
        switch (info.code) {
            case LocationInfo.CODE_PRE_QUERY:
                MirrorFollowDriver.setSearching(driver, true);
                // Without this, a card from an earlier result would stay on screen while the new
                // search runs.
                MirrorFollowDriver.dismissPoiCard(driver);
                return;
            case LocationInfo.CODE_SUCCESS:
                MirrorFollowDriver.setSearching(driver, false);
                L.v(driver.TAG(), "searchLocation() info:" + info);
                MirrorFollowDriver.onLocationSelected(driver, info);
                return;
            case LocationInfo.CODE_NETWORK_FAILURE:
                MirrorFollowDriver.setSearching(driver, false);
                MToast.show(driver.getContext(), info.errorDescription);
                // After a failure the driver returns to its default state, so no search state is
                // left half-set.
                MirrorFollowDriver.resetToDefault(driver);
                return;
            default:
                return;
        }
    }
}
