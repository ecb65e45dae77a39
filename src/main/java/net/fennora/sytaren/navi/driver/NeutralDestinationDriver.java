/*
 * Serves as the destination-choice screen over the map: home and company shortcuts, favorites,
 * nearby, voice search, keyword search and a search history, all driven from one
 * NeutralDestinationDriverView listener. Data comes from CommonDestinationDriverModel, whose
 * results arrive by subscription and then either update the view or hand off to another driver. A
 * hand-off edits the shared mDriverData, sets its order id, sets from to 1 (this driver's type())
 * and asks the map view to replace this driver by number: 5 for a route from the current position,
 * 2 to pick a home or company point, 8 for favorites and 11 for nearby.
 */
package net.fennora.sytaren.navi.driver;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.ClickSelectDriverData;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.RouteSelectDriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.model.CommonDestinationDriverModel;
import net.fennora.sytaren.navi.driver.view.NeutralDestinationDriverView;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.speech.SpeechFragment;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.KeyboardStatus;

public class NeutralDestinationDriver extends BaseMapDriver {
    /**
     * Built once in the constructor, added in addSelfToMapView and detached after its own
     * onRemove.
     */
    private NeutralDestinationDriverView destinationView;

    @Nullable
    private NeutralDestinationDriverView.OnActionListener actionListener = new NeutralDestinationDriverView.OnActionListener() {

        @Override
        public void onBackClick() {
            handleBackPress();
        }

        @Override
        public void onKeywordItemClick(@NonNull SearchAddress poi) {
            // The soft keyboard is hidden before the keyword search starts.
            KeyboardStatus.hideKeyboard(mContext);
            model.searchPoiByKeyWord(mContext, poi, type(), true);
        }

        @Override
        public void onCompanyClick(boolean fromWrc) {
            // A company entry with a location starts routing; an unset company, or one without a
            // location, goes to the point-picking driver through applyDestination with order 1.
            model.getCompany(mContext).subscribe(destinationRjnn -> {
                Destination company = destinationRjnn.get();
                if (company == null || company.getLocation() == null) {
                    applyDestination(1, company, fromWrc);
                } else {
                    routeTo(1, company.getLocation(), company.getDest_address(), fromWrc);
                }
            });
        }

        @Override
        public void onCompanyLongClick(boolean fromWrc) {
            // A long press always goes to the picker, even when a company location exists, passing
            // the stored entry so its address and point can be prefilled.
            model.getCompany(mContext).subscribe(destinationRjnn -> applyDestination(1, destinationRjnn.get(), fromWrc));
        }

        @Override
        public void onHomeClick(boolean fromWrc) {
            // Same branching as onCompanyClick, with order 0 for home.
            model.getHome(mContext).subscribe(destinationRjnn -> {
                Destination home = destinationRjnn.get();
                if (home == null || home.getLocation() == null) {
                    applyDestination(0, home, fromWrc);
                } else {
                    routeTo(0, home.getLocation(), home.getDest_address(), fromWrc);
                }
            });
        }

        @Override
        public void onHomeLongClick(boolean fromWrc) {
            model.getHome(mContext).subscribe(destinationRjnn -> applyDestination(0, destinationRjnn.get(), fromWrc));
        }

        @Override
        public void onVoiceClick() {
            Bundle args = new Bundle();
            // These arguments tell the speech screen where it was opened from; speechFrom 1 equals
            // this driver's type().
            args.putString("speechSource", "navi_simple");
            args.putBoolean("showSimpleUI", true);
            args.putInt("speechFrom", 1);
            ActivityBridge.getImpl().addFragment(new SpeechFragment(), args);
        }

        @Override
        public void onFavoriteClick(boolean isWrc) {
            if (isWrc) {
                VoiceBridge.getImpl().ttsDirection(R.string.please_select_address);
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_COMMON_DESTINATION_CLICK_FAVORITE_F.toString());
            }
            if (mDriverData != null) {
                // Order id -1 clears any home or company choice left in mDriverData before moving
                // to driver 8.
                mDriverData.setOrderId(-1);
                mDriverData.setFrom(1);
                mMapView.replaceDriver(8, mDriverData);
            }
        }

        @Override
        public void onNearbyClick(boolean isWrc) {
            if (isWrc) {
                VoiceBridge.getImpl().ttsDirection(R.string.please_select_address);
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_COMMON_DESTINATION_CLICK_NEARBY_F.toString());
            }
            if (mDriverData != null) {
                mDriverData.setOrderId(-1);
                mDriverData.setFrom(1);
                // 11 equals NearbyDriver.type(), and from 1 equals this driver's type().
                mMapView.replaceDriver(11, mDriverData);
            }
        }

        @Override
        public void onItemNavigationClick(@NonNull SearchAddress poi) {
            model.navigationPoi(mContext, poi, type(), false);
        }

        @Override
        public void onHistoryDeleteClick(@NonNull SearchAddress history) {
            // Reloads the history list so the view is refreshed after the deletion.
            BaseSearchModel.deleteHistory(mContext, history);
            loadHistory();
        }

        @Override
        public void onPoiItemClick(@NonNull SearchAddress poi) {
            model.displayPoi(mContext, poi, type(), true);
        }
    };

    private CommonDestinationDriverModel model;

    public NeutralDestinationDriver(@NonNull NewMapView mapView) {
        super(mapView);
        model = new CommonDestinationDriverModel(this);
        destinationView = new NeutralDestinationDriverView(mContext);
        destinationView.setActionListener(actionListener);
    }

    private void loadHistory() {
        // Fetches all stored history entries and passes the unwrapped list to the view once the
        // subscription emits.
        model.getAllHistory(mContext).subscribe(searchAddresses -> destinationView.onLoadHistory(searchAddresses.get()));
    }

    @Override
    public void addSelfToMapView(DriverData driverData) {
        super.addSelfToMapView(driverData);
        // Resets the map bearing to 0 each time this screen is shown.
        mMapView.getMap().moveCamera(CameraUpdateFactory.changeBearing(0.0f));
        mMapView.getMapViewParent().addView(destinationView);
        // Entering this screen clears any earlier home or company order id.
        if (mDriverData != null) {
            mDriverData.setOrderId(-1);
        }
        loadHistory();
    }

    @Override
    public void onPxcConnectChanged() {
        super.onPxcConnectChanged();
        destinationView.onPxcConnectChanged();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        destinationView.onRemove();
        mMapView.getMapViewParent().removeView(destinationView);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        destinationView.onThemeChanged(theme);
    }

    // order: 0 = home, 1 = company
    private void routeTo(int order, @NonNull NaviLatLng end, String address, boolean isWrc) {
        // The current location is read once; without it no route can start, so a message is shown
        // and no event is reported.
        @Nullable LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
        if (info == null) {
            CToast.show(R.string.current_location_has_failure);
            return;
        }
        if (isWrc) {
            switch (order) {
                case 0:
                    onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_HOME_CLICK_NAVIGATION_START_HOME_F.toString());
                    break;
                case 1:
                    onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_HOME_CLICK_NAVIGATION_START_COMPANY_F.toString());
                    break;
            }
        }
        // The lambda captures info, end, address and isWrc and is run at once, so everything in it
        // happens synchronously within this call.
        Runnable runnable = () -> {
            NaviLatLng start = info.naviPoint;
            float distance = MapUtil.calculateTowPointDistance(start, end);
            // At 200 or less by MapUtil's distance the destination counts as already reached: 150
            // only gives a notice, while 250 goes on to route selection.
            if (distance <= 200) {
                if (isWrc) {
                    VoiceBridge.getImpl().ttsDirection(R.string.destination_is_nearby);
                } else {
                    CToast.show(R.string.destination_is_nearby);
                }
            } else {
                if (isWrc) {
                    VoiceBridge.getImpl().ttsDirection(R.string.please_change_plan);
                }
                RouteSelectDriverData data = new RouteSelectDriverData();
                data.setStart(start);
                data.setEnd(end);
                data.setAddress(address);
                if (mDriverData != null) {
                    // Order id 0 or 1 records for driver 5 whether the route goes home or to the
                    // company.
                    mDriverData.setOrderId(order);
                    mDriverData.setFrom(1);
                    mDriverData.setRouteSelectDriverData(data);
                    mMapView.replaceDriver(5, mDriverData);
                }
            }
        };
        runnable.run();
    }

    private void applyDestination(int order, Destination destination, boolean isWrc) {
        if (isWrc) {
            if (order == 0) {
                VoiceBridge.getImpl().ttsDirection(R.string.please_setting_home);
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_COMMON_DESTINATION_CLICK_HOME_NO_SETTING_F.toString());
            } else if (order == 1) {
                VoiceBridge.getImpl().ttsDirection(R.string.please_setting_company);
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_COMMON_DESTINATION_CLICK_COMPANY_NO_SETTING_F.toString());
            }
        }
        if (mDriverData != null) {
            // Cleared first so point data from an earlier pick is not carried into this one; it is
            // set again only when the destination has both an address and a point.
            mDriverData.setClickSelectDriverData(null);
            mDriverData.setOrderId(order);
            mDriverData.setFrom(1);
            if (destination != null) {
                String address = destination.getDest_address();
                LatLng target = destination.getPoint();
                if (address != null && target != null) {
                    ClickSelectDriverData data = new ClickSelectDriverData();
                    data.setAddress(address);
                    data.setPoint(target);
                    mDriverData.setClickSelectDriverData(data);
                }
            }
            // Driver 2 is opened even when there is no destination or no usable point, so one can
            // be picked; nothing happens when mDriverData is null.
            mMapView.replaceDriver(2, mDriverData);
        }
    }

    @NonNull
    @Override
    public Page page() {
        return Page.MAP_COMMON_DESTINATION;
    }

    @Override
    public int type() {
        // Value written as from in every hand-off above.
        return 1;
    }
}
