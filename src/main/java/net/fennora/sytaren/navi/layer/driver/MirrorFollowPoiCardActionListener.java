/*
 * Receives the POI card's callbacks on the follow-mode mirror map and turns them into driver
 * actions: favorite markers, route start, a highlight marker for the selected sub-POI, car lock
 * and nearby search. Each go-here overload checks for a coordinate, builds a SearchAddress and
 * hands both to navigateTo, which routes from the map's current position. The car marker and
 * pending index are shared with the rest of the driver. The pending index is -1 when no sub-POI is
 * highlighted and is cleared when the card hides.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.SubPoiItem;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.layer.MirrorMapDriverManager;
import net.fennora.sytaren.navi.layer.MirrorMapView;
import net.fennora.sytaren.navi.layer.NearbySearchPoiDriver;
import net.fennora.sytaren.navi.layer.view.MirrorMapPoiCard;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.utils.L;

/**
 * card callback
 */
class MirrorFollowPoiCardActionListener implements MirrorMapPoiCard.OnActionListener {
    public final MirrorFollowDriver driver;

    public MirrorFollowPoiCardActionListener(MirrorFollowDriver driver) {
        this.driver = driver;
    }

    @Override
    public void onFavoriteStatusChanged(@NonNull SearchAddress poi, boolean isFavorite) {
        // Favorite markers are updated only when the driver has a favorite helper; the car-lock
        // delay below runs either way.
        if (MirrorFollowDriver.getFavoriteHelper(this.driver) != null) {
            if (isFavorite) {
                MirrorFollowDriver.getFavoriteHelper(this.driver).addFavoriteMarker(poi);
            } else {
                MirrorFollowDriver.getFavoriteHelper(this.driver).removeFavoriteMarker(poi);
            }
        }
        MirrorFollowDriver.delayCarLockDefault(this.driver, "onFavoriteStatusChanged()");
    }

    @Override
    public void onGoHereClick(@NonNull PoiItem poiItem) {
        LatLonPoint point = poiItem.getLatLonPoint();
        if (point == null) {
            L.w(this.driver.TAG(), "onGoHereClick() poiItem.getLatLonPoint() is null");
            return;
        }
        // The address comes from SearchResultUtil, while the destination coordinate is read from
        // the POI itself.
        navigateTo(SearchResultUtil.convert(poiItem), new NaviLatLng(point.getLatitude(), point.getLongitude()));
    }

    @Override
    public void onGoHereClick(@NonNull LocationInfo info) {
        if (info.naviPoint == null) {
            L.w(this.driver.TAG(), "onGoHereClick() info.naviPoint is null");
            return;
        }
        SearchAddress searchAddress = SearchResultUtil.convert(info);
        // Sets the address type to 2, as the Destination and favorite overloads do; the PoiItem
        // overloads keep whatever type the converter sets.
        searchAddress.setType(2);
        navigateTo(searchAddress, info.naviPoint);
    }

    @Override
    public void onGoHereClick(@NonNull Destination destination) {
        LatLng point = destination.getPoint();
        if (point == null) {
            L.w(this.driver.TAG(), "onGoHereClick() destination.getPoint() is null");
            return;
        }
        SearchAddress searchAddress = SearchResultUtil.convert(destination);
        searchAddress.setType(2);
        navigateTo(searchAddress, new NaviLatLng(point.latitude, point.longitude));
    }

    @Override
    public void onGoHereClick(@NonNull SearchAddress favorite) {
        LatLonPoint point = favorite.getPoint();
        if (point == null) {
            L.w(this.driver.TAG(), "onGoHereClick() favorite.getPoint() is null");
            return;
        }
        // This overload sets the type on the passed-in object itself.
        favorite.setType(2);
        navigateTo(favorite, new NaviLatLng(point.getLatitude(), point.getLongitude()));
    }

    @Override
    public void onGoHereClick(@NonNull PoiItem poiItem, @NonNull SubPoiItem subPoiItem) {
        LatLonPoint point = subPoiItem.getLatLonPoint();
        if (point == null) {
            L.w(this.driver.TAG(), "onGoHereClick() subPoiItem.getLatLonPoint() is null");
            return;
        }
        navigateTo(SearchResultUtil.convert(poiItem, subPoiItem), new NaviLatLng(point.getLatitude(), point.getLongitude()));
    }

    @Override
    public void onSubPoiItemClick(@NonNull SearchAddress poiItem, int index) {
        // Any marker from an earlier sub-POI tap is hidden and removed first, so at most one
        // highlight marker is on the map.
        if (MirrorFollowDriver.getCarMarker(this.driver) != null) {
            MirrorFollowDriver.getCarMarker(this.driver).setVisible(false);
            MirrorFollowDriver.getCarMarker(this.driver).remove();
        }
        // Tapping the highlighted index again clears the highlight. For example, a tap on 2 adds a
        // marker and stores 2. A second tap on 2 stores -1 and adds no marker. A tap on 3 after
        // that replaces the marker with one at index 3.
        if (index == MirrorFollowDriver.getPendingIndex(this.driver)) {
            MirrorFollowDriver.setPendingIndex(this.driver, -1);
        } else {
            // Without a map no marker is added, but the index is still stored as pending.
            if (!(this.driver.getAMap() == null)) {
                MirrorFollowDriver.setCarMarker(this.driver, this.driver.getAMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.driver.getResources(), R.drawable.theme_ivi_map_ic_point_normal))).position(poiItem.getLatLng()).zIndex(0.6f).visible(true)));
            }
            MirrorFollowDriver.setPendingIndex(this.driver, index);
        }
    }

    @Override
    public void onUserOperating() {
        // Any queued message with what 3 on the driver's touch handler is cancelled while the user
        // works with the card.
        MirrorFollowDriver.getTouchHandler(this.driver).removeMessages(3);
    }

    @Override
    public void onCloseClick() {
        MirrorFollowDriver.applyCarLock(this.driver, true);
    }

    /**
     * Routes from the map's current coordinate; if the map view or that coordinate is missing, the
     * click does nothing and the car lock is left unchanged.
     */
    private void navigateTo(SearchAddress searchAddress, @NonNull NaviLatLng naviLatLng) {
        MirrorMapView mirrorMapView = this.driver.getMapView();
        if (mirrorMapView != null) {
            LatLng currentLatLng = mirrorMapView.getCurrentCoord();
            if (currentLatLng != null) {
                MirrorFollowDriver.applyCarLock(this.driver, true);
                MirrorFollowDriver.startRouteWithAddress(this.driver, new NaviLatLng(currentLatLng.latitude, currentLatLng.longitude), naviLatLng, searchAddress);
            }
        }
    }

    @Override
    public void onExpandShow(Rect rect, double lat, double lon) {
        // Passes the expanded card's screen rectangle and the point's coordinates to the driver
        // unchanged.
        MirrorFollowDriver.moveCarIfInside(this.driver, rect, lat, lon);
    }

    @Override
    public void onPoiCardHidden() {
        // Resetting to -1 makes the next sub-POI tap count as new; the marker is only hidden here
        // and is removed on that next tap.
        MirrorFollowDriver.setPendingIndex(this.driver, -1);
        if (MirrorFollowDriver.getCarMarker(this.driver) != null) {
            MirrorFollowDriver.getCarMarker(this.driver).setVisible(false);
        }
    }

    @Override
    public void onNearbySearch(@NonNull SearchAddress searchAddress) {
        // The card and search box are hidden before the nearby-search driver is pushed, and they
        // stay hidden even when there is no driver manager.
        MirrorFollowDriver.hideCard3(this.driver);
        MirrorFollowDriver.getSearchContainer(this.driver).setVisibility(View.GONE);
        Bundle data = new Bundle();
        // isPoi is false here and true in the PoiItem overload, marking which type is stored under
        // data.
        data.putBoolean("isPoi", false);
        data.putParcelable("data", searchAddress);
        MirrorMapDriverManager manager = this.driver.getDriverManager();
        if (manager != null) {
            manager.add(new NearbySearchPoiDriver(), data);
        }
    }

    @Override
    public void onNearbySearch(@NonNull PoiItem poiItem) {
        MirrorFollowDriver.hideCard3(this.driver);
        MirrorFollowDriver.getSearchContainer(this.driver).setVisibility(View.GONE);
        Bundle data = new Bundle();
        data.putBoolean("isPoi", true);
        data.putParcelable("data", poiItem);
        MirrorMapDriverManager manager = this.driver.getDriverManager();
        if (manager != null) {
            manager.add(new NearbySearchPoiDriver(), data);
        }
    }
}
