/*
 * Runs the favorites screen on the map: attaching it adds its view, loads the saved favorites,
 * sorts them pinned-first and hands them to the view. The action listener reacts to view events;
 * delete, pin and rename edit the in-memory list, persist the change through BaseSearchModel and
 * then refresh the view. Item clicks look up the POI again when the favorite has an id, then check
 * the current location and distance before swapping this driver for the route-select driver. The
 * favorites field is null until the load in addSelfToMapView delivers, and the callbacks that
 * index or edit it rely on that load.
 */
package net.fennora.sytaren.navi.driver;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.PoiItemSearchResult;
import net.fennora.sytaren.navi.driver.bean.RouteSelectDriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.view.FavoriteDriverView;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class FavoriteDriver extends BaseMapDriver implements OnThemeChangedListener {
    private FavoriteDriverView favoriteView;
    private List<SearchAddress> favorites;
    @NonNull
    public static Comparator<SearchAddress> stickComparator = new Comparator<SearchAddress>() {
        @Override
        public int compare(@NonNull SearchAddress o1, @NonNull SearchAddress o2) {
            int o1Stick = o1.getIsStick();
            int o2Stick = o2.getIsStick();
            if (o1Stick == 0) {
                if (o2Stick == 0) {
                    long o1Time = o1.getTime();
                    long o2Time = o2.getTime();
                    // Returning 1 when o2 is newer puts o2 first: with o1 at time 100 and o2 at
                    // 200 the result is 1, so the entry at 200 sorts ahead.
                    return o2Time > o1Time ? 1 : -1;
                } else if (o2Stick == 1) {
                    // An unpinned o1 goes after a pinned o2.
                    return 1;
                }
            } else if (o1Stick == 1) {
                if (o2Stick == 0) {
                    // A pinned o1 goes before an unpinned o2.
                    return -1;
                } else if (o2Stick == 1) {
                    long o1Time = o1.getStickTime();
                    long o2Time = o2.getStickTime();
                    return o2Time > o1Time ? 1 : -1;
                }
            }
            // Reached when a stick value is neither 0 nor 1, and such pairs compare as equal.
            return 0;
        }
    };

    public FavoriteDriver(@NonNull NewMapView mapView) {
        super(mapView);
        // The view must exist before setupListeners, which calls favoriteView.
        createView();
        setupListeners();
    }

    private void setupListeners() {
        favoriteView.setActionListener(actionListener);
    }

    private void createView() {
        favoriteView = new FavoriteDriverView(mContext);
    }

    @Override
    public void addSelfToMapView(DriverData driverData) {
        super.addSelfToMapView(driverData);
        // The view is attached before the favorites request is subscribed.
        mMapView.getMapViewParent().addView(favoriteView);
        BaseSearchModel.getFavorites(mContext)
                .subscribe(response -> {
                    favorites = response.get();
                    // The sort is in place, so favorites stays in the pinned-first order that the
                    // position-based callbacks index into.
                    Collections.sort(favorites, stickComparator);
                    favoriteView.onAddToMap(response.get());
                });
    }

    @Override
    public void onEasyConnect(boolean isFennoRa) {
        favoriteView.onEasyConnected(isFennoRa);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        favoriteView.onRemove();
        // Detaches the view added in addSelfToMapView.
        mMapView.getMapViewParent().removeView(favoriteView);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        favoriteView.onThemeChanged(theme);
    }

    @Override
    public int type() {
        return DRIVER_FAVORITE;
    }

    @NonNull
    @Override
    public Page page() {
        return Page.MAP_FAVORITE;
    }

    @Nullable
    private FavoriteDriverView.OnActionListener actionListener = new FavoriteDriverView.OnActionListener() {

        @Override
        public void onBackClick() {
            handleBackPress();
        }

        @Override
        public void onFavoriteItemClick(boolean isF, @Nullable SearchAddress address) {
            // A null address is ignored.
            if (address == null) {
                return;
            }

            String poiId = address.getPoi_id();
            // With no POI id, the route uses the stored address as it is; otherwise the POI is
            // first fetched by id.
            if (TextUtils.isEmpty(poiId)) {
                startRouteTo(address, isF);
                return;
            }
            MirrorBaseModel.searchPoiItemById(mContext, address)
                    .doOnRequest(disposable -> SytarenDialogUtil.show(mContext.getString(R.string.searching)))
                    .subscribe(response -> {
                        // The searching dialog shown in doOnRequest is dismissed before any check,
                        // so it also closes when the result is null or carries an error code.
                        SytarenDialogUtil.dismiss();
                        PoiItemSearchResult result = response.get();
                        if (result == null) {
                            return;
                        }
                        int errorCode = result.getCode();
                        // Only code 1000 leads to routing; any other code goes to
                        // toastSearchResult with an empty string.
                        if (errorCode == 1000) {
                            PoiItem poi = result.getPoiItem();
                            if (poi == null) {
                                CToast.show(R.string.search_result_null);
                            } else {
                                // The fetched POI is converted back to a SearchAddress before
                                // routing.
                                startRouteTo(SearchResultUtil.convert(poi), isF);
                            }
                        } else {
                            BaseSearchModel.toastSearchResult(mContext, errorCode, "");
                        }
                    });
        }

        @Override
        public void onFavoriteDeleteClick(@NonNull SearchAddress address) {
            BaseSearchModel.removeFavorite(mContext, address)
                    .onErrorReturn(new Function<Throwable, Integer>() {
                        @NonNull
                        @Override
                        public Integer apply(Throwable throwable) {
                            return 0;
                        }
                    }).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer response) {
                    // List.remove drops the first element equal to address.
                    favorites.remove(address);
                    favoriteView.notify(favorites);
                }
            });
        }

        @Override
        public void onFavoriteStickClick(@NonNull SearchAddress stickAddress, boolean isSet, int position) {
            // The position refers to the sorted favorites list; the pin fields are copied onto
            // that entry, while stickAddress itself is what gets stored.
            SearchAddress address = favorites.get(position);
            address.setIsStick(stickAddress.getIsStick());
            address.setStickTime(stickAddress.getStickTime());
            BaseSearchModel.updateFavorite(mContext, stickAddress)
                    .onErrorReturn(new Function<Throwable, Integer>() {
                        @Nullable
                        @Override
                        public Integer apply(Throwable throwable) {
                            // A failed update is mapped to 0, so it still reaches the consumer
                            // below.
                            return 0;
                        }
                    }).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer response) {
                    // A pin change can move the entry, so the list is sorted again; an entry newly
                    // pinned with the latest stickTime moves to the top.
                    Collections.sort(favorites, stickComparator);
                    favoriteView.notify(favorites);
                }
            });
        }

        @Override
        public void onFavoriteRenameClick(@NonNull SearchAddress address, int position) {
            // Only the name is copied, and the order does not depend on the name, so no sort is
            // needed.
            SearchAddress searchAddress = favorites.get(position);
            searchAddress.setNew_name(address.getNew_name());
            BaseSearchModel.updateFavorite(mContext, address)
                    .onErrorReturn(new Function<Throwable, Integer>() {
                        @Nullable
                        @Override
                        public Integer apply(Throwable throwable) {
                            return 0;
                        }
                    }).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer response) {
                    favoriteView.notify(favorites);
                }
            });
        }

        @Override
        public void onFavoriteShowRenameView(@NonNull SearchAddress address, int position) {
            favoriteView.showFavoriteRenameDialog(address, position);
        }

        @Override
        public void onBroadcastText(String announces) {
            VoiceBridge.getImpl().ttsDirection(announces);
        }

        @Override
        public void onAddClick() {
            if (mDriverData != null) {
                // Sets order id 7 and records DRIVER_FAVORITE as the origin before replacing this
                // driver with destination search; nothing happens when mDriverData is null.
                mDriverData.setOrderId(7);
                mDriverData.setFrom(DRIVER_FAVORITE);
                mMapView.replaceDriver(DRIVER_DESTINATION_SEARCH, mDriverData);
            }
        }

        @Override
        public void onLoadingMore() {
        }

        @Override
        public void onCenter(boolean isDown) {
            // isDown is ignored; every call opens the home entry with 0.
            mMapView.onLeftMenuHomeClick(0);
        }

        @Override
        public void onLeftUp(boolean isDown) {

        }

        @Override
        public void onLeftDown(boolean isDown) {
            // Left-down acts as the back button.
            handleBackPress();
        }

        @Override
        public void onRightUp(boolean isDown) {

        }

        @Override
        public void onRightDown(boolean isDown) {

        }

        // isClick comes from the isF flag of the item click, and only when it is set is the click
        // status action sent.
        private void startRouteTo(SearchAddress address, boolean isClick) {
            LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
            if (locationInfo == null) {
                // Without a current location, a toast is shown and no route is planned.
                CToast.show(R.string.current_location_has_failure);
                return;
            }
            if (isClick) {
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_FAVORITE_CLICK_ITEM_F.toString());
            }
            final NaviLatLng end = address.getExitNaviPoint();
            final NaviLatLng start = locationInfo.naviPoint;
            float distance = MapUtil.calculateTowPointDistance(start, end);
            // A distance at or below MIN_ROUTE_PLAN_DISTANCE counts as nearby, so no route is
            // planned.
            if (distance <= MIN_ROUTE_PLAN_DISTANCE) {
                CToast.show(R.string.destination_is_nearby);
                return;
            }
            Runnable replaceRouteSelectTask = () -> {
                RouteSelectDriverData data = new RouteSelectDriverData();
                data.setStart(start);
                data.setEnd(end);
                data.setAddress(address.getName());
                data.setFavorite(address);
                // With no mDriverData the built route data is dropped and the screen stays as it
                // is.
                if (mDriverData != null) {
                    mDriverData.setRouteSelectDriverData(data);
                    mDriverData.setFrom(DRIVER_FAVORITE);
                    mMapView.replaceDriver(DRIVER_ROUTE_SELECT, mDriverData);
                }
            };
            // The task runs right away on the calling thread.
            replaceRouteSelectTask.run();
        }
    };
}
