/*
 * Shows one place on a card beside the map, with map markers for that place, for a chosen
 * sub-place and for the current position. onCreate reads the arguments, fills the card and sets
 * the markers, so every other method relies on it having run first. Card actions call back into
 * this driver, and each "go here" variant converts its input to a SearchAddress plus an end point
 * and passes it to handleGoHere. handleGoHere either returns the address to the caller or opens a
 * route layer. Markers are hidden in onPause, shown again in onResume and removed in onDestroy.
 */
package net.fennora.sytaren.navi.layer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.SubPoiItem;

import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.layer.helper.FavoriteMarkerHelper;
import net.fennora.sytaren.navi.layer.view.MirrorMapPoiCard;
import net.fennora.sytaren.navi.layer.view.MirrorMapPoiCardLand;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class MirrorPoiDriver extends MirrorBaseDriver implements MirrorMapPoiCard.OnActionListener {

    /**
     * Index of the sub-place whose marker is on the map, or -1 when none is; onSubPoiItemClick
     * toggles it.
     */
    public int selectedSubPoiIndex = -1;
    /**
     * Zoom used for every camera move in this driver; nothing here changes it.
     */
    private float zoomLevel = 14.0f;
    /**
     * Kept from onCreate because handleGoHere and both onNearbySearch overloads read "search_type"
     * from it later.
     */
    private Bundle arguments2;
    private MirrorMapPoiCard poiCard;
    private Marker destinationMarker;
    private Marker subPoiMarker;
    private Marker currentLocationMarker;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private ImageView locationButton;
    private FollowOverlayManager followOverlayManager;
    private FavoriteMarkerHelper favoriteMarkerHelper;
    /**
     * Both patterns are checked with matches(), so the whole recognised command must equal the
     * phrase, not just contain it.
     */
    private static final Pattern zoomInCommandPattern = Pattern.compile("放大地图");
    private static final Pattern zoomOutCommandPattern = Pattern.compile("缩小地图");
    /**
     * These three views may be missing from the inflated layout, so every use checks them for
     * null.
     */
    @Nullable
    private View portTitleBackground;
    @Nullable
    private ImageView backButton;
    @Nullable
    private TextView detailTitle;

    @Override
    public int getLayoutId() {
        // The layout is chosen from the orientation at the moment this is called.
        if (OrientationManager.get().isLand(getContext())) {
            return R.layout.layout_mirror_poi_land;
        } else {
            return R.layout.layout_mirror_poi_port;
        }
    }

    public PoiItem getPoiItem() {
        return poiCard.getPoiItem();
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    /**
     * Zoom commands are posted as clicks, so they take the same path as a finger tap through
     * mapControlClickListener and are reported as handled. Other commands go only to the landscape
     * card, and false is returned even then.
     */
    @Override
    public boolean mvwSuccess(String command, IProcessInterceptor interceptor) {
        if (zoomInCommandPattern.matcher(command).matches()) {
            zoomInButton.post(() -> zoomInButton.performClick());
            return true;
        } else if (zoomOutCommandPattern.matcher(command).matches()) {
            zoomOutButton.post(() -> zoomOutButton.performClick());
            return true;
        }

        if (poiCard instanceof MirrorMapPoiCardLand) {
            ((MirrorMapPoiCardLand) poiCard).mvwSuccess(command, interceptor);
        }
        return false;
    }

    @Override
    public void onCloseClick() {
        getDriverManager().onBackPressed();
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        // Reuses the card's own onCreate data: the "parent_poi" address is read whatever "isPoi"
        // says, and it alone sets the destination marker and the first camera position.
        changeCardConstrainRadio(view, R.id.v_left);
        zoomInButton = view.findViewById(R.id.zoom_in);
        zoomOutButton = view.findViewById(R.id.zoom_out);
        locationButton = view.findViewById(R.id.iv_location);
        poiCard = view.findViewById(R.id.poi_card);
        arguments2 = getArguments();
        detailTitle = view.findViewById(R.id.mirror_detail_title);
        SearchAddress searchAddress = arguments2.getParcelable("parent_poi");
        boolean isPoi = arguments2.getBoolean("isPoi");
        // With "isPoi" true the card and title come from the PoiItem under "data"; otherwise they
        // come from the parent address.
        if (isPoi) {
            PoiItem poiItem = arguments2.getParcelable("data");
            if (poiItem != null) {
                setPoiItem(poiItem);
                if (detailTitle != null) {
                    detailTitle.setText(poiItem.getTitle());
                }
            }

        } else {
            setSearchAddress(searchAddress);
            if (detailTitle != null) {
                detailTitle.setText(searchAddress.getName());
            }
        }
        boolean showNearbySearch = arguments2.getBoolean("KEY_SHOW_NEARBY_SEARCH");
        poiCard.setShowNearbySearch(showNearbySearch);
        poiCard.setSearchType(arguments2.getInt("search_type", -1));
        arguments2.getInt("position", 0);
        // The card is displayed only after its data, nearby-search flag and search type are set,
        // then the listener is attached.
        poiCard.display();
        poiCard.setActionListener(this);
        favoriteMarkerHelper = new FavoriteMarkerHelper(getMapView());
        portTitleBackground = view.findViewById(R.id.bg_port_title);
        backButton = view.findViewById(R.id.iv_back);
        if (backButton != null) {
            backButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    LayerManager.get().pressMirrorBack();
                }
            });
        }
        AMap aMap = getAMap();
        if (aMap != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_ic_point_checked);
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
            // Markers in this driver all use zIndex 0.6, and the camera centres on the parent
            // address at zoomLevel.
            destinationMarker = aMap.addMarker(new MarkerOptions().icon(markerIcon).position(searchAddress.getLatLng()).zIndex(0.6f).visible(true));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(searchAddress.getLatLng(), zoomLevel));
        }
        LocationInfo currentLocation = LocationProviderProxy.get().getCurrentLocation();
        // Without a current location only a toast is shown and currentLocationMarker stays null,
        // which the later null checks rely on.
        if (currentLocation == null) {
            MToast.show(R.string.current_location_has_failure);
        } else {
            AMap aMap2 = getAMap();
            if (aMap2 != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_ic_position);
                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                currentLocationMarker = aMap2.addMarker(new MarkerOptions().icon(markerIcon).position(currentLocation.point).zIndex(0.6f).visible(true));
            }
        }
        followOverlayManager = getFollowOverLay();
        zoomInButton.setOnClickListener(mapControlClickListener);
        zoomOutButton.setOnClickListener(mapControlClickListener);
        locationButton.setOnClickListener(mapControlClickListener);

        // The zoom buttons are hidden when hosted in an Activity, but voice commands still click
        // them through performClick.
        if (getContext() instanceof Activity) {
            zoomInButton.setVisibility(View.GONE);
            zoomOutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id. Zooming needs both the map view and the follow overlay
     * manager; when preMapZoom returns true the zoom waits 100 ms, otherwise it happens at once.
     */
    public View.OnClickListener mapControlClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.zoom_in) {
                MirrorMapView mapView = getMapView();
                if (null != mapView && followOverlayManager != null) {
                    if (followOverlayManager.preMapZoom()) {
                        mapView.postDelayed(() -> mapView.zoomIn(), 100);
                    } else {
                        mapView.zoomIn();
                    }
                }
            } else if (v.getId() == R.id.zoom_out) {
                MirrorMapView mapView = getMapView();
                if (null != mapView && followOverlayManager != null) {
                    if (followOverlayManager.preMapZoom()) {
                        mapView.postDelayed(() -> mapView.zoomOut(), 100);
                    } else {
                        mapView.zoomOut();
                    }
                }
            } else if (v.getId() == R.id.iv_location) {
                // Unlike the zoom branches, this calls getMapView() without a null check.
                getMapView().moveCurrentLocation();
            }
        }
    };

    /**
     * The destination, sub-place and position markers and the favorite markers are removed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (destinationMarker != null) {
            destinationMarker.remove();
        }
        if (subPoiMarker != null) {
            subPoiMarker.remove();
        }
        if (currentLocationMarker != null) {
            currentLocationMarker.remove();
        }
        if (favoriteMarkerHelper != null) {
            favoriteMarkerHelper.removeMarkers();
        }
    }

    /**
     * Keeps the favorite markers in step with the card: a newly favorited address gets a marker,
     * an unfavorited one loses it.
     */
    @Override
    public void onFavoriteStatusChanged(@NonNull SearchAddress searchAddress, boolean isFavorite) {
        if (favoriteMarkerHelper == null) {
            return;
        }
        if (isFavorite) {
            favoriteMarkerHelper.addFavoriteMarker(searchAddress);
        } else {
            favoriteMarkerHelper.removeFavoriteMarker(searchAddress);
        }
    }

    @Override
    public void onGoHereClick(@NonNull PoiItem poiItem) {
        // A place without coordinates cannot be routed to, so the click is logged and dropped.
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        if (latLonPoint == null) {
            L.w(TAG(), "onGoHereClick() poiItem.getLatLonPoint() is null");
            return;
        }
        handleGoHere(SearchResultUtil.convert(poiItem), new NaviLatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
    }

    /**
     * A child layer's result, such as the nearby search started with request code 3, becomes this
     * layer's result and this layer closes, so the answer reaches whoever opened it.
     */
    @Override
    public boolean onLayerResult(int requestCode, int resultCode, @Nullable Bundle resultData) {
        setResult(resultCode, resultData);
        finish();
        return true;
    }

    /**
     * Opens a nearby search around this place with nearby search turned off in the child, and
     * passes the same search type so the child's go-here choice matches this one.
     */
    @Override
    public void onNearbySearch(@NonNull PoiItem poiItem) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPoi", true);
        bundle.putParcelable("data", poiItem);
        boolean showNearbySearch = false;
        bundle.putBoolean("KEY_SHOW_NEARBY_SEARCH", showNearbySearch);
        bundle.putInt("search_type", arguments2.getInt("search_type", -1));
        if (getDriverManager() != null)
            getDriverManager().startForResult(new NearbySearchPoiDriver(), bundle, 3);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Markers are hidden rather than removed so onResume can show them again without
        // rebuilding them.
        if (destinationMarker != null) {
            destinationMarker.setVisible(false);
        }
        if (subPoiMarker != null) {
            subPoiMarker.setVisible(false);
        }
        if (currentLocationMarker != null) {
            currentLocationMarker.setVisible(false);
        }
    }

    @Override
    public void onPoiCardHidden() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause; markers that were never created stay null and are skipped.
        if (destinationMarker != null) {
            destinationMarker.setVisible(true);
        }
        if (subPoiMarker != null) {
            subPoiMarker.setVisible(true);
        }
        if (currentLocationMarker != null) {
            currentLocationMarker.setVisible(true);
        }
    }

    /**
     * Voice zoom goes through the button's click listener, so it gets the same preMapZoom delay as
     * a tap.
     */
    @Override
    public void onSpeechZoomIn() {
        if (zoomInButton != null) {
            zoomInButton.performClick();
        }

    }

    @Override
    public void onSpeechZoomOut() {
        if (zoomOutButton != null) {
            zoomOutButton.performClick();
        }
    }

    /**
     * The old sub-place marker is always removed first. Tapping the selected index clears the
     * selection and leaves no marker; another index adds a marker there and centres on it.
     * Example: index 2 selected, tap 2 gives -1 and no marker; tap 3 gives a marker at item 3 and
     * index 3. The index is updated even when no map is available.
     */
    @Override
    public void onSubPoiItemClick(@NonNull SearchAddress subPoiItem, int index) {
        if (subPoiMarker != null) {
            subPoiMarker.setVisible(false);
            subPoiMarker.remove();
        }
        if (index == selectedSubPoiIndex) {
            selectedSubPoiIndex = -1;
        } else {
            AMap aMap = getAMap();
            if (aMap != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_ic_point_normal);
                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                subPoiMarker = getAMap().addMarker(new MarkerOptions().icon(markerIcon).position(subPoiItem.getLatLng()).zIndex(0.6f).visible(true));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(subPoiMarker.getPosition(), zoomLevel));
            }
            selectedSubPoiIndex = index;
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // The card and the optional title views are checked for null, but the three map buttons
        // are assumed set by onCreate; the base class is updated last.
        if (poiCard != null) {
            poiCard.onThemeChanged(theme);
        }
        if (portTitleBackground != null) {
            portTitleBackground.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card4));
        }
        if (backButton != null) {
            backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        }
        if (detailTitle != null) {
            detailTitle.setTextColor(theme.color(R.color.c_t1));
        }
        zoomInButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_enlarge));
        zoomOutButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_lessen));
        locationButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_location));
        super.onThemeChanged(theme);
    }

    @Override
    public void onExpandShow(Rect rect, double centerOffset, double mapScale) {
    }

    @Override
    public void onUserOperating() {

    }

    @NonNull
    @Override
    public String TAG() {
        return "MirrorPoiDriver";
    }

    @Override
    public void onZoomInEnabled(boolean enabled) {
        // Enable states come from the map side and only change the button, not its visibility.
        zoomInButton.setEnabled(enabled);
    }

    @Override
    public void onZoomOutEnabled(boolean enabled) {
        zoomOutButton.setEnabled(enabled);
    }

    public void setDestination(@NonNull Destination destination) {
        // These setters only forward to the card; the markers are not moved.
        poiCard.setDestination(destination);
    }

    public void setFavorite(@NonNull SearchAddress searchAddress) {
        poiCard.setFavorite(searchAddress);
    }

    public void setLocationInfo(@NonNull LocationInfo locationInfo) {
        poiCard.setLocationInfo(locationInfo);
    }

    public void setPoiItem(@NonNull PoiItem poiItem) {
        poiCard.setPoiItem(poiItem);
    }

    public void setSearchAddress(@NonNull SearchAddress searchAddress) {
        poiCard.setSearchAddress(searchAddress);
    }

    private void navigateToRoute(NaviLatLng from, NaviLatLng to, SearchAddress searchAddress) {
        // Very close destinations are refused with a toast. Example: a distance of 150 shows the
        // toast and stops; 250 adds the route layer with start, end and the address.
        float distance = MapUtil.calculateTowPointDistance(from, to);
        if (distance <= 200) {
            MToast.show(getContext(), R.string.destination_is_nearby);
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("ROUTE_START", from);
        arguments.putParcelable("ROUTE_END", to);
        arguments.putParcelable("ROUTE_DESTINATION_INFO", searchAddress);
        if (getDriverManager() != null)
            getDriverManager().add(new MirrorRouteDriver(), arguments);
    }

    // Search types 0, 1, 8 and 9 hand the picked address back to the caller instead of routing.
    private void handleGoHere(SearchAddress searchAddress, @NonNull NaviLatLng end) {
        // Any other search type, including the default -1 when none was passed, routes from the
        // map's current coordinate; with no map view or no coordinate nothing happens.
        int searchType = arguments2.getInt("search_type", -1);
        if (searchType == 0 ||
                1 == searchType ||
                9 == searchType ||
                8 == searchType) {
            // The address goes back under "data" with RESULT_OK and this layer closes.
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", searchAddress);
            setResult(Activity.RESULT_OK, bundle);
            finish();
        } else {
            MirrorMapView mapView = getMapView();
            if (mapView != null) {
                LatLng myLoc = mapView.getCurrentCoord();
                if (myLoc != null) {
                    NaviLatLng start = new NaviLatLng(myLoc.latitude, myLoc.longitude);
                    navigateToRoute(start, end, searchAddress);
                }
            }
        }
    }

    @Override
    public void onGoHereClick(@NonNull PoiItem poiItem, @NonNull SubPoiItem subPoiItem) {
        // The sub-place's own coordinates are the end point, while the address combines the parent
        // place and the sub-place.
        LatLonPoint latLonPoint = subPoiItem.getLatLonPoint();
        if (latLonPoint == null) {
            L.w(TAG(), "onGoHereClick() subPoiItem.getLatLonPoint() is null");
            return;
        }
        handleGoHere(SearchResultUtil.convert(poiItem, subPoiItem), new NaviLatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
    }

    @Override
    public void onNearbySearch(@NonNull SearchAddress poiItem) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPoi", false);
        bundle.putParcelable("data", poiItem);
        boolean showNearbySearch = false;
        bundle.putBoolean("KEY_SHOW_NEARBY_SEARCH", showNearbySearch);
        bundle.putInt("search_type", arguments2.getInt("search_type", -1));
        if (getDriverManager() != null)
            getDriverManager().startForResult(new NearbySearchPoiDriver(), bundle, 3);
    }

    @Override
    public void onGoHereClick(@NonNull LocationInfo locationInfo) {
        // The end point is naviPoint itself, so without it nothing can be routed and the click is
        // logged and dropped.
        if (locationInfo.naviPoint == null) {
            L.w(TAG(), "onGoHereClick() info.naviPoint is null");
            return;
        }
        SearchAddress searchAddress = SearchResultUtil.convert(locationInfo);
        // Type 2 is set on the converted address before it is passed on, the same as in the
        // Destination and SearchAddress overloads.
        searchAddress.setType(2);
        handleGoHere(searchAddress, locationInfo.naviPoint);
    }

    @Override
    public void onGoHereClick(@NonNull Destination destination) {
        // A destination with no point is logged and ignored; otherwise its LatLng becomes the end
        // point.
        LatLng point = destination.getPoint();
        if (point == null) {
            L.w(TAG(), "onGoHereClick() destination.getPoint() is null");
            return;
        }
        SearchAddress searchAddress = SearchResultUtil.convert(destination);
        searchAddress.setType(2);
        handleGoHere(searchAddress, new NaviLatLng(point.latitude, point.longitude));
    }

    @Override
    public void onGoHereClick(@NonNull SearchAddress searchAddress) {
        // The type is set on the caller's own SearchAddress object, so the change stays on that
        // object after this call.
        LatLonPoint point = searchAddress.getPoint();
        if (point == null) {
            L.w(TAG(), "onGoHereClick() favorite.getPoint() is null");
            return;
        }
        searchAddress.setType(2);
        handleGoHere(searchAddress, new NaviLatLng(point.getLatitude(), point.getLongitude()));
    }

}
