/*
 * Drives the map while a list of search results is shown: it draws up to ten result markers, keeps
 * one highlighted in step with the result view's pages and marker taps, and places one extra
 * marker for a tapped map POI or a long-pressed point. Map listeners are installed in
 * addSelfToMapView and cleared in onRemove, which also destroys the markers this driver holds. The
 * result view reports user actions through actionListener, which fetches POI details, toggles
 * favorites, sets home, company or room destinations, or hands the driver data to replaceDriver
 * for routing. The markers list, selectedMarker, clickMarker and resultCount are shared by
 * drawing, click handling and computeCenterPoint, which keeps the map center in the area not
 * covered by the title bar and list.
 */
package net.fennora.sytaren.navi.driver;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.ClickSelectDriverData;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.PoiItemSearchResult;
import net.fennora.sytaren.navi.driver.bean.RouteSelectDriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.model.SearchResultDriverModel;
import net.fennora.sytaren.navi.driver.view.SearchResultDriverView;
import net.fennora.sytaren.navi.helper.ImHelper;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DisposedObserver;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.RxJavaNonNull;

public class SearchResultDriver extends BaseMapDriver {

    private SearchResultDriverView resultView;
    /**
     * The highlighted result marker, red at z-index 0.7 while the others are blue at 0.6; it
     * starts as the first result's marker and moves on marker taps and page changes.
     */
    private Marker selectedMarker;
    /**
     * Result markers in drawing order. Each stores its position in the search result list, so a
     * result without coordinates leaves a gap, for example stored indices 0, 2, 3.
     */
    private @NonNull List<Marker> markers = new ArrayList<>();
    /**
     * Number of results drawn, capped at 10; computeCenterPoint uses it to size the part of the
     * map the list covers.
     */
    private int resultCount;
    /**
     * Current-location marker, created on the first draw that has a location and destroyed in
     * onRemove.
     */
    private @Nullable Marker locationMarker;
    /**
     * One marker reused for a tapped POI or a long-pressed point; the result markers are hidden
     * while it is shown.
     */
    private @Nullable Marker clickMarker;
    private SearchResultDriverModel model = new SearchResultDriverModel();

    /**
     * createView must run before setupListeners, because setupListeners hands actionListener to
     * the view that createView builds.
     */
    public SearchResultDriver(@NonNull NewMapView mapView) {
        super(mapView);
        createView();
        setupListeners();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        resultView.onThemeChanged(theme);
    }

    @Override
    @NonNull
    public Page page() {
        return Page.MAP_SEARCH_RESULT;
    }

    @Override
    public int type() {
        return 4;
    }

    @Override
    public void addSelfToMapView(DriverData data) {
        // These listeners replace any others on the shared map and are set back to null in
        // onRemove.
        super.addSelfToMapView(data);
        mMapView.addView(resultView);
        // Drawing is posted to the map view's queue, so it runs after the view has been added and
        // can read the map view's size in computeCenterPoint.
        mMapView.post(this::drawResultMarkers);
        mMapView.getMap().setOnPOIClickListener(poiClickListener);
        mMapView.getMap().setOnMapLongClickListener(mapLongClickListener);
        mMapView.getMap().setOnMarkerClickListener(markerClickListener);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        mMapView.removeView(resultView);
        mMapView.getMap().setOnPOIClickListener(null);
        mMapView.getMap().setOnMapLongClickListener(null);
        mMapView.getMap().setOnMarkerClickListener(null);

        // Every marker is destroyed before the list is cleared, so the next addSelfToMapView
        // starts from an empty list and draws fresh markers.
        if (!markers.isEmpty()) {
            for (Marker marker : markers) {
                if (marker != null) {
                    MapUtil.onDestroyMarker(marker);
                }
            }
            markers.clear();
        }
        if (clickMarker != null) {
            MapUtil.onDestroyMarker(clickMarker);
            clickMarker = null;
        }
        if (locationMarker != null) {
            MapUtil.onDestroyMarker(locationMarker);
            locationMarker = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // The result view decides whether the press is consumed, and its answer is returned to the
        // caller.
        return resultView.onBackPressed();
    }

    @Override
    public void onSpeechMapZoomIn() {
        // Voice zoom commands go through the same listener methods as the on-screen buttons.
        actionListener.onZoomInClick();
    }

    @Override
    public void onSpeechMapZoomOut() {
        actionListener.onZoomOutClick();
    }

    /**
     * Hides every result marker, then shows the click marker at latLng. On first use it creates
     * the marker, anchored near the bottom tip of its icon (0.85 of the height) at z-index 0.8;
     * otherwise it only moves it.
     */
    private void showClickMarker(LatLng latLng) {
        for (Marker marker : markers) {
            if (marker != null) {
                marker.setVisible(false);
            }
        }
        if (clickMarker == null) {
            clickMarker = mMapView.getMap().addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.general_icon_map_click_select))
                    .anchor(0.5F, 0.85F)
                    .position(latLng)
                    .zIndex(0.8F)
                    .visible(true));
        } else {
            clickMarker.setPosition(latLng);
        }
    }

    private void setupListeners() {
        resultView.setActionListener(actionListener);
        checkPermission();
    }

    private void createView() {
        resultView = new SearchResultDriverView(mContext);
    }

    /**
     * Recenters the map, gives the view its data, draws the result markers and the location
     * marker, and then looks up favorite state for every result.
     */
    private void drawResultMarkers() {
        @NonNull PointF center = computeCenterPoint();
        mMapView.getMap().setPointToCenter((int) center.x, (int) center.y);

        // When a click marker exists, its attached object is given to the view as the selected
        // address; otherwise the view gets null.
        SearchAddress address = clickMarker != null ? (SearchAddress) clickMarker.getObject() : null;
        if (mDriverData != null) {
            resultView.onAddToMap(mDriverData, address);
        }
        List<SearchAddress> results = null;
        if (mDriverData != null) {
            results = mDriverData.getSearchResultDriverData().getPoiItems();
        }
        if (results != null) {
            if (clickMarker != null) {
                // The click marker is hidden so only the result markers show after a redraw.
                clickMarker.setVisible(false);
            }
            // at most 10 results get a marker on the map
            resultCount = results.size() <= 10 ? results.size() : 10;
            // For example, 14 results draw markers for indices 0 to 9 only. Results without a
            // position are skipped but keep their index.
            for (int i = 0; i < resultCount; i++) {
                LatLng latLng = results.get(i).getLatLng();
                if (latLng != null) {
                    Marker marker;
                    // The first result is drawn red and above the rest, the camera moves to it at
                    // zoom 17, and it becomes the selected marker. If result 0 has no position, no
                    // marker is selected here.
                    if (i == 0) {
                        marker = mMapView.getMap().addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(resultView.getRedPoiResId(i)))
                                .position(latLng)
                                .zIndex(0.7F)
                                .visible(true));
                        mMapView.moveToPoint(latLng, 17.0F);
                        selectedMarker = marker;
                    } else {
                        marker = mMapView.getMap().addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(resultView.getBluePoiResId(i)))
                                .position(latLng)
                                .zIndex(0.6F)
                                .visible(true));
                    }
                    // The result index is stored as an Integer, and markerClickListener and
                    // onPageSelected read it back to find the result.
                    marker.setObject(i);
                    markers.add(marker);
                }
            }

            if (!results.isEmpty()) {
                List<SearchAddress> data = results;
                // Favorite state is looked up for each result, merged through flatMap. The view is
                // refreshed once, from position 0, only when every lookup completes; an error ends
                // the stream without a refresh because onError is empty.
                Observable.fromIterable(data).flatMap(address1 -> BaseSearchModel.getFavorite(mContext, address1)).subscribe(new Observer<RxJavaNonNull<SearchAddress>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull RxJavaNonNull<SearchAddress> addressRxJavaNonNull) {
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        L.e(TAG, "-----onCompleted---------");
                        resultView.notifyFavorite(data, 0);
                    }
                });
            }
        }
        LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
        // The location marker is added only once, at z-index 2.2, so it draws above the result
        // markers (0.6 and 0.7) and the click marker (0.8).
        if (locationInfo != null && locationMarker == null) {
            locationMarker = mMapView.getMap().addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.theme_ivi_map_ic_position))
                    .anchor(0.5F, 0.5F)
                    .setFlat(true)
                    .position(locationInfo.point)
                    .zIndex(2.2F)
                    .visible(true));
        }
    }

    @NonNull
    private AMap.OnPOIClickListener poiClickListener = poi -> {
        // The tap is reported as a status action before anything else, and a null POI is then
        // ignored.
        onStatusAction(NewMotion.GLOBAL_NAVIGATION, Motion.MAP_GENERAL_POI_CLICK.toString());
        if (poi != null)
            onPoiSelected(poi);
    };

    @NonNull
    private AMap.OnMapLongClickListener mapLongClickListener = latLng -> {
        // Long presses are reported as a status action and then turned into an address lookup for
        // the pressed point.
        onStatusAction(NewMotion.GLOBAL_NAVIGATION, Motion.MAP_GENERAL_LONG_CLICK.toString());
        onMapLongPress(latLng);
    };

    @NonNull
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            // Only result markers carry an Integer object. Taps on any other marker return false
            // and leave the map's default marker handling to run.
            Object object = marker.getObject();
            if (object instanceof Integer) {
                int index = (Integer) object;
                object = selectedMarker.getObject();
                if (object != null) {
                    int lastIndex = (Integer) object;
                    // Tapping the marker that is already selected returns false. Tapping another
                    // one swaps the icons and z-indices, tells the view the new index, and
                    // consumes the tap by returning true.
                    if (lastIndex != index) {
                        selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(resultView.getBluePoiResId(lastIndex)));
                        selectedMarker.setZIndex(0.6F);

                        marker.setIcon(BitmapDescriptorFactory.fromResource(resultView.getRedPoiResId(index)));
                        marker.setZIndex(0.7F);
                        selectedMarker = marker;
                        resultView.onMarkerClick(index);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    private void onPoiSelected(@NonNull Poi poi) {
        // Without a network only a toast is shown. Code 1000 is the branch that reads the POI
        // item, updates the view and shows the click marker; any other code goes to
        // toastSearchResult.
        if (!NetUtils.isOpenNetWork(mContext)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        MirrorBaseModel.searchPoiItemById(mContext, poi).subscribe((RxJavaNonNull<PoiItemSearchResult> result) -> {
            PoiItemSearchResult poiItemSearchResult = result.get();
            if (poiItemSearchResult != null) {
                int rCode = poiItemSearchResult.getCode();
                if (rCode == 1000) {
                    PoiItem poiItem = poiItemSearchResult.getPoiItem();
                    if (poiItem == null) {
                        MToast.show(R.string.search_result_null);
                    } else {
                        resultView.onUpdatePoiItem(poiItem);
                        LatLonPoint pos = poiItem.getLatLonPoint();
                        if (pos != null) {
                            showClickMarker(new LatLng(pos.getLatitude(), pos.getLongitude()));
                        }
                    }
                } else {
                    BaseSearchModel.toastSearchResult(mContext, rCode, "");
                }
            }
        });
    }

    private void onMapLongPress(LatLng latLng) {
        // Looks up the address of the pressed point. Only a result with code 0 updates the view
        // and places the click marker at the returned point, and errors are only logged.
        BaseSearchModel.getAddressByPoint(mContext, latLng).subscribe(info -> {
            if (info.code == 0) {
                resultView.onUpdateLocationInfo(info);
                showClickMarker(info.point);
            }
        }, throwable -> L.e(TAG, throwable));
    }

    /**
     * Handles the result view's actions. The speech zoom methods and onResultDisplay also call it
     * directly.
     */
    private @NonNull SearchResultDriverView.OnActionListener actionListener = new SearchResultDriverView.OnActionListener() {

        @Override
        public void onPoiParentBackPressed() {
            // Dropping the reference after hiding means the next showClickMarker creates a new
            // marker; the result markers are then shown again.
            if (clickMarker != null) {
                clickMarker.setVisible(false);
                clickMarker = null;
            }
            for (Marker marker : markers) {
                if (marker != null) {
                    marker.setVisible(true);
                }
            }

        }

        @Override
        public void onLocationClick() {
            mMapView.moveCurrentLocation();
        }

        @Override
        public void onCenter(boolean visible) {
            // The visible flag is not read; the map view's home action is always called with 0.
            mMapView.onLeftMenuHomeClick(0);
        }

        @Override
        public void onZoomInClick() {
            mMapView.zoomIn();
        }

        @Override
        public void onZoomOutClick() {
            mMapView.zoomOut();
        }

        @Override
        public void onBroadcastText(String text) {
            VoiceBridge.getImpl().ttsDirection(text);
        }

        @Override
        public void onBackClick() {
            handleBackPress();
        }

        @Override
        public void onClickGoHere(@Nullable SearchAddress data, boolean isFromExpress, int type) {
            // A null address does nothing. A result with a non-empty POI id is looked up again for
            // full details, with a searching dialog shown when the request starts and dismissed
            // when the result arrives. A result without an id is routed to as it is.
            if (data != null) {
                final String poiId = data.getPoi_id();
                if (poiId != null && poiId.length() > 0) {
                    MirrorBaseModel.searchPoiItemById(mContext, data)
                            .doOnRequest(subscription -> SytarenDialogUtil.show(mContext.getString(R.string.searching)))
                            .subscribe((RxJavaNonNull<PoiItemSearchResult> result) -> {
                                SytarenDialogUtil.dismiss();
                                PoiItemSearchResult pis = result.get();
                                if (pis != null) {
                                    int rCode = pis.getCode();
                                    if (rCode == 1000) {
                                        PoiItem poiItem = pis.getPoiItem();
                                        if (poiItem == null) {
                                            CToast.show(R.string.search_result_null);
                                        } else {
                                            // The fetched item is converted to a SearchAddress
                                            // before routing, so the route uses the looked-up data
                                            // instead of the list entry.
                                            routeToAddress(SearchResultUtil.convert(poiItem), isFromExpress);
                                        }
                                    } else {
                                        BaseSearchModel.toastSearchResult(mContext, rCode, "");
                                    }
                                }
                            });
                } else {
                    routeToAddress(data, isFromExpress);
                }
            }
        }

        @Override
        public void onFavoriteClick(String btnType, SearchAddress item, int position, boolean needShowConfirm) {
        }

        @Override
        public void onItemFavoriteClick(@NonNull SearchAddress item, boolean needShowConfirm,
                                        final int position) {
            // needShowConfirm selects removal when true and addition when false. After success,
            // the list entry at position gets its id and favorite flag updated to match.
            if (needShowConfirm) {
                BaseSearchModel.removeFavorite(mContext, item).subscribe(new DisposedObserver<Integer>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull Integer removedFavoritedId) {
                        if (mDriverData != null) {
                            List<SearchAddress> poiItems = mDriverData.getSearchResultDriverData().getPoiItems();
                            if (poiItems != null && poiItems.size() > 0) {
                                SearchAddress poi = poiItems.get(position);
                                // An id of 0 marks the entry as not favorited; adding stores the
                                // id returned by addFavorite instead.
                                poi.set_id(0);
                                poi.setFavorite(false);
                            }
                        }
                        CToast.show(R.string.cancel_favorite_4);
                    }
                });
            } else {
                BaseSearchModel.addFavorite(mContext, item).subscribe(new DisposedObserver<Integer>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull Integer favoritedId) {
                        if (mDriverData != null) {
                            List<SearchAddress> poiItems = mDriverData.getSearchResultDriverData().getPoiItems();
                            if (poiItems != null && poiItems.size() > 0) {
                                SearchAddress poi = poiItems.get(position);
                                poi.set_id(favoritedId);
                                poi.setFavorite(true);
                            }
                        }
                        CToast.show(R.string.favorite_success_4);
                    }
                });
            }
        }

        @Override
        public void onPageSelected(int position, @NonNull SearchAddress poiItem) {
            // The previously selected marker goes back to blue at 0.6, and the marker for this
            // page becomes red at 0.7. The camera pans to it without changing the zoom.
            // Markers exist only for drawn results, so the one for this page is found by its index.
            Marker marker = null;
            for (Marker m : markers) {
                if (m != null && Integer.valueOf(position).equals(m.getObject())) {
                    marker = m;
                }
            }
            // No marker is selected yet when the first result had no coordinates.
            Object object = selectedMarker != null ? selectedMarker.getObject() : null;
            if (marker != null) {
                if (object != null) {
                    int lastIndex = (Integer) object;
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(resultView.getBluePoiResId(lastIndex)));
                    selectedMarker.setZIndex(0.6F);
                }
                marker.setIcon(BitmapDescriptorFactory.fromResource(resultView.getRedPoiResId(position)));
                marker.setZIndex(0.7F);
                selectedMarker = marker;
                mMapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(selectedMarker.getPosition()));
            }
            // The favorite state of the shown result is read again and written into the list entry
            // at position before the view redraws that entry.
            BaseSearchModel.getFavorite(mContext, poiItem)
                    .subscribe(
                            favoriteResult -> {
                                if (mDriverData != null) {
                                    List<SearchAddress> poiItems = mDriverData.getSearchResultDriverData().getPoiItems();
                                    if (poiItems != null && poiItems.size() > 0) {
                                        SearchAddress poi = poiItems.get(position);
                                        poi.setFavorite(favoriteResult.get().isFavorite());
                                    }
                                    resultView.notifyFavorite(poiItems, position);
                                }
                            });
        }

        @Override
        public void onPoiActionClick(SearchAddress target, boolean isFromExpress, int type) {
            // orderId picks the action: -1 routes to the address, 0 sets home, 1 sets company, and
            // 8 sets the room destination. Other values do nothing, and so does missing driver
            // data.
            if (mDriverData != null) {
                switch (mDriverData.getOrderId()) {
                    case -1:
                        onClickGoHere(target, isFromExpress, type);
                        break;
                    case 0:
                        onSetHome(target, isFromExpress);
                        break;
                    case 1:
                        onSetCompany(target, isFromExpress);
                        break;
                    case 8:
                        onSetRoomLocationClick(target, isFromExpress);
                        break;
                    default:
                        break;
                }
            }

        }

        @Override
        public void onSetRoomLocationClick(@Nullable SearchAddress data, boolean isFromExpress) {
            if (data != null) {
                // The room id comes from the click-select data and is null when either is missing.
                // Nothing is sent if the map view has no ImHelper.
                ClickSelectDriverData clickSelectDriverData = mDriverData != null ? mDriverData.getClickSelectDriverData() : null;
                String roomId = clickSelectDriverData != null ? clickSelectDriverData.getRoomId() : null;
                ImHelper helper = mMapView.getImHelper();
                if (helper != null) {
                    helper.setRoomEndLocation(data, roomId);
                }
            }
        }

        @Override
        public void onSetHome(@NonNull SearchAddress data, boolean isFromExpress) {
            // When the model returns no destination, the dialog opens with type 1; a stored
            // destination ends the flow through finishSetAddress. With isFromExpress set, the
            // status action is reported in both cases.
            BaseSearchModel.setHomeDestination(mContext, data)
                    .subscribe((RxJavaNonNull<Destination> result) -> {
                        Destination destination = result.get();
                        if (isFromExpress) {
                            onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_GENERAL_SET_HOME_DESTINATION_F.toString());
                        }
                        if (destination == null) {
                            showSetAddressDialog(1);
                        } else {
                            finishSetAddress();
                        }
                    });
        }

        @Override
        public void onSetCompany(@NonNull SearchAddress data, boolean isFromExpress) {
            // Same flow as onSetHome, with the company status action and dialog type 0 when no
            // destination comes back.
            BaseSearchModel.setCompanyDestination(mContext, data)
                    .subscribe((RxJavaNonNull<Destination> result) -> {
                        Destination destination = result.get();
                        if (isFromExpress) {
                            onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_GENERAL_SET_COMPANY_DESTINATION_F.toString());
                        }
                        if (destination == null) {
                            showSetAddressDialog(0);
                        } else {
                            finishSetAddress();
                        }
                    });
        }

        private void routeToAddress(@NonNull SearchAddress data, boolean isFromExpress) {
            // Routing needs a current location. A target at a distance of 200 or less by MapUtil's
            // measure only shows a nearby toast, and a target with no point does nothing.
            LocationInfo currentLocation = LocationProviderProxy.get().getCurrentLocation();
            if (currentLocation == null) {
                CToast.show(R.string.current_location_has_failure);
            } else if (data.getPoint() != null) {
                float distance = MapUtil.calculateTowPointDistance(currentLocation.point, data.getPoint());
                if (distance <= 200) {
                    CToast.show(R.string.destination_is_nearby);
                } else {
                    // An error writing the history is mapped to 0 so routing still goes ahead. The
                    // route runs from the current navigation point to the target's exit point and
                    // is handed to replaceDriver with 5.
                    model.addHistoryByPoi(mContext, data).onErrorReturn(throwable -> 0).subscribe(review -> {
                        if (isFromExpress) {
                            onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_GENERAL_GO_HEAR_F.toString());
                        }
                        RouteSelectDriverData routeSelectDriverData = new RouteSelectDriverData();
                        routeSelectDriverData.setStart(currentLocation.naviPoint);
                        routeSelectDriverData.setEnd(data.getExitNaviPoint());
                        routeSelectDriverData.setAddress(data.getName());

                        if (mDriverData != null) {
                            mDriverData.setRouteSelectDriverData(routeSelectDriverData);
                            mMapView.replaceDriver(5, mDriverData);
                        }
                    });
                }
            }
        }

        @Override
        public void onLeftDown(boolean isFromExpress) {
            // A left-down event acts as back; the other directional events are ignored.
            handleBackPress();
        }

        @Override
        public void onLeftUp(boolean isFromExpress) {
        }

        @Override
        public void onRightDown(boolean isFromExpress) {

        }

        @Override
        public void onRightUp(boolean isFromExpress) {
        }

        @Override
        public void onResultDisplay(int translateY) {
            // Showing the list recenters the map for the covered area and restores the result
            // markers through the same steps as leaving a POI detail.
            PointF center = computeCenterPoint();
            mMapView.getMap().setPointToCenter((int) center.x, (int) center.y);
            actionListener.onPoiParentBackPressed();
        }

        @Override
        public void onResultDismiss(int translateY) {
            // Hiding the list recenters the map using the full height below the title.
            PointF center = computeCenterPoint();
            mMapView.getMap().setPointToCenter((int) center.x, (int) center.y);
        }
    };

    @NonNull
    private PointF computeCenterPoint() {
        PointF center = new PointF();
        int width = mMapView.getWidth();
        int height = mMapView.getHeight();
        float titleHeight = mMapView.getResources().getDimension(R.dimen.general_title_height);
        float contentHeight;
        if (resultView.isResultDisplay()) {
            // the result list covers at most three items of the map
            final float listItemHeight = mMapView.getResources().getDimension(R.dimen.x240);
            contentHeight = height - titleHeight - listItemHeight * (resultCount > 3 ? 3 : resultCount);
        } else {
            contentHeight = height - titleHeight;
        }
        center.x = width / 2;
        center.y = titleHeight + (contentHeight / 2);
        return center;
    }

    @Override
    public void onChangeRoomDestinationSuccess() {
        // Closes the progress dialog and pops the top fragment once the room destination is
        // accepted.
        SytarenDialogUtil.dismiss();
        ActivityBridge.getImpl().popTopFragment();
    }

    @Override
    public void onChangeRoomDestinationFailure(int error) {
        // On failure the dialog is closed and a fixed toast shown; the error code is not used.
        SytarenDialogUtil.dismiss();
        CToast.show("终点设置失败");
    }

    /**
     * type 0 fills the dialog with the home texts and type 1 with the company texts; any other
     * value leaves title and content empty. The dialog kind depends on Config.isMotoOrEasyRide,
     * and nothing is shown when the factory returns null.
     */
    private void showSetAddressDialog(int type) {
        mContext.getString(R.string.ok);
        String title = "";
        String content = "";
        if (type == 0) {
            title = mContext.getString(R.string.home_not_set);
            content = mContext.getString(R.string.go_set_home);
        } else if (type == 1) {
            title = mContext.getString(R.string.company_not_set);
            content = mContext.getString(R.string.go_set_company);
        }
        BaseDialog dialog;
        if (Config.isMotoOrEasyRide()) {
            dialog = VirtualDialogFactory.create(StandardDialog.class);
        } else {
            dialog = DialogFactory.createDialog(mContext, MirrorStandardDialog.class);
        }
        if (dialog != null) {
            dialog.setTitle(title);
            dialog.setContent(content);
            dialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    // Confirming calls popFrom until getFromNoPop returns 2, stores type as the
                    // order id, and replaces the driver with the next popped value. That leaves
                    // order id 0 or 1, the values onPoiActionClick maps to setting home and
                    // company.
                    if (mDriverData != null) {
                        int fromNoPop = mDriverData.getFromNoPop();
                        while (fromNoPop != 2) {
                            mDriverData.popFrom();
                            fromNoPop = mDriverData.getFromNoPop();
                        }
                        mDriverData.setOrderId(type);
                        mMapView.replaceDriver(mDriverData.popFrom(), mDriverData);
                    }
                }

                @Override
                public void onCancelClick() {
                    // Cancelling ends the flow the same way as a successful set.
                    finishSetAddress();
                }
            });
            dialog.show();
        }
    }

    private void finishSetAddress() {
        // Calls popFrom until getFromNoPop returns 0 or 1, then shows a success toast and replaces
        // the driver with one more popFrom result. With no driver data nothing happens.
        if (mDriverData != null) {
            int fromNoPop = mDriverData.getFromNoPop();
            while (fromNoPop != 1
                    && fromNoPop != 0) {
                mDriverData.popFrom();
                fromNoPop = mDriverData.getFromNoPop();
            }
        }
        if (mDriverData != null) {
            CToast.show(R.string.set_address_success);
            mMapView.replaceDriver(mDriverData.popFrom(), mDriverData);
        }
    }

}
