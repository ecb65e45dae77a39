/*
 * Runs the map's click-to-select mode. It places a ClickSelectDriverView over the map and
 * reverse-geocodes a point into addressInfo: the current location, the point passed in the driver
 * data, a tapped POI, or the map center after a drag. The view's buttons then use that stored
 * address to toggle a favorite, save home or company, set a room end location through ImHelper, or
 * build route data and hand control to another driver through replaceDriver. The touch and camera
 * listeners share the down point, move distances, panelUp and lastCameraPosition to raise the
 * panel on touch and lower it when the map settles. The constructor registers with EventBus.
 * addSelfToMapView installs the map listeners, and onRemove undoes both.
 */
package net.fennora.sytaren.navi.driver;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.NaviLatLng;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.ClickSelectDriverData;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.RouteSelectDriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.view.ClickSelectDriverView;
import net.fennora.sytaren.navi.helper.ImHelper;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.speech.DestinationUpdateEntity;
import net.fennora.sytaren.speech.SpeechFragment;
import net.fennora.sytaren.theme.Theme;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClickSelectDriver extends BaseMapDriver {
    /**
     * Created once in the constructor. It is added to the map view in addSelfToMapView and removed
     * in onRemove, so one driver instance reuses the same view.
     */
    private ClickSelectDriverView selectView;

    /**
     * Holds the most recent successful lookup (code 0) and is replaced on each one. A failed
     * lookup only changes the view's text and leaves this object as it was. It starts as an empty
     * LocationInfo, so the actions see a non-null object even before any lookup finishes.
     */
    @Nullable
    private LocationInfo addressInfo = new LocationInfo();
    /**
     * Both animations are built in addSelfToMapView. They move the panel 30 px up and back down in
     * 100 ms, and fillAfter keeps the panel at the end position.
     */
    private TranslateAnimation upAnimation;
    private TranslateAnimation downAnimation;
    /**
     * Camera position when the last camera change finished, first set in the posted block of
     * addSelfToMapView. On ACTION_UP it is compared with the current position: an unchanged camera
     * means the touch was a tap, not a drag.
     */
    private CameraPosition lastCameraPosition;
    /**
     * Screen coordinates of the last ACTION_DOWN. ACTION_MOVE measures the drag distance from this
     * point.
     */
    private float downX;
    private float downY;
    /**
     * Absolute drag offsets since the last down. onCameraChangeFinish runs a center lookup only
     * when either offset exceeds 5 px, then sets both to 0. A later camera move with no drag
     * therefore triggers no lookup.
     */
    private float moveDistanceX;
    private float moveDistanceY;
    /**
     * True while the panel is raised. Every animation call checks it first, so each animation
     * starts only when the state actually changes.
     */
    private boolean panelUp;

    /**
     * Handles the view's buttons. Every address action reads addressInfo, the result of the last
     * successful lookup, and not the text shown in the view.
     */
    @NonNull
    private ClickSelectDriverView.OnActionListener actionListener = new ClickSelectDriverView.OnActionListener() {
        @Override
        public void onBackClick() {
            ((BaseActivity) mContext).onBackPressed();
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
        public void onLocationClick() {
            moveToCurrentLocation();
        }

        // The traffic status event is reported with the matching open or close motion before the
        // map's traffic layer is switched.
        @Override
        public void onTrafficClick(boolean open) {
            if (open) {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_TRAFFIC_OPEN.toString());
            } else {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_TRAFFIC_CLOSE.toString());
            }
            mMapView.setTrafficEnabled(open);
        }

        @Override
        public void onVoiceClick() {
            // Opens a speech fragment in simple UI mode with speechFrom 1. Only speechSource
            // depends on orderId: home_address for 0, company_address for 1, navi_simple for
            // anything else. With no driver data, nothing opens.
            if (mDriverData != null) {
                SpeechFragment fragment;
                Bundle args;
                switch (mDriverData.getOrderId()) {
                    case 0: // 家
                        fragment = new SpeechFragment();
                        args = new Bundle();
                        args.putString("speechSource", "home_address");
                        args.putBoolean("showSimpleUI", true);
                        args.putInt("speechFrom", 1);
                        ActivityBridge.getImpl().addFragment(fragment, args);
                        break;
                    case 1: // 公司
                        fragment = new SpeechFragment();
                        args = new Bundle();
                        args.putString("speechSource", "company_address");
                        args.putBoolean("showSimpleUI", true);
                        args.putInt("speechFrom", 1);
                        ActivityBridge.getImpl().addFragment(fragment, args);
                        break;
                    default:
                        SpeechFragment speechFragment = new SpeechFragment();
                        args = new Bundle();
                        args.putString("speechSource", "navi_simple");
                        args.putBoolean("showSimpleUI", true);
                        args.putInt("speechFrom", 1);
                        ActivityBridge.getImpl().addFragment(speechFragment, args);
                }
            }
        }

        @Override
        public void onFavoriteClick(@NonNull String currentAddress, @NonNull String favoritePresentation) {
            // Rejects an empty address and the status texts this driver writes into the view for a
            // location failure, a lookup failure or a lookup in progress. In those states
            // addressInfo does not match the text on screen.
            if (TextUtils.isEmpty(currentAddress) ||
                    "获取位置失败".equals(currentAddress) ||
                    "地址查询失败".equals(currentAddress) ||
                    "正在查询中".equals(currentAddress)) {
                CToast.show("请重试");
                return;
            }
            // The current button label decides the direction: the enter_favorite label adds, any
            // other label removes. Errors are mapped to 0, so the label flips and
            // addressInfo.address is shown whether or not the call succeeded.
            if (favoritePresentation.equals(mContext.getString(R.string.enter_favorite))) {
                if (addressInfo != null) {
                    BaseSearchModel.addFavorite(mContext, addressInfo)
                            .onErrorReturn(error -> 0)
                            .subscribe(integer -> selectView.updateFavoriteAddress(addressInfo.address, R.string.cancel_favorite));
                }
            } else {
                if (addressInfo != null) {
                    BaseSearchModel.removeFavorite(mContext, addressInfo)
                            .onErrorReturn(error -> 0)
                            .subscribe(integer -> selectView.updateFavoriteAddress(addressInfo.address, R.string.enter_favorite));
                }
            }
        }

        @Override
        public void onTopInputClick() {
            // Marks the data with from 2 and switches the map to driver 3, passing the same
            // DriverData object.
            if (mDriverData != null) {
                mDriverData.setFrom(2);
                mMapView.replaceDriver(3, mDriverData);
            }
        }

        @Override
        public void onActionClick(@NonNull String currentAddress) {
            // Adds one more rejected text to the favorite checks: the network message from
            // R.string.xd_stander_network_avoid.
            String context = mContext.getString(R.string.xd_stander_network_avoid);
            if (TextUtils.isEmpty(currentAddress) ||
                    "获取位置失败".equals(currentAddress) ||
                    "地址查询失败".equals(currentAddress) ||
                    TextUtils.equals(context, currentAddress) ||
                    "正在查询中".equals(currentAddress)) {
                CToast.show("请重试");
                return;
            }
            // With no driver data this is -1 and falls into the route branch. Its nested checks
            // read mDriverData only after addressInfo and the current location are confirmed
            // non-null.
            int orderId = mDriverData != null ? mDriverData.getOrderId() : -1;
            if (orderId != -1) {
                // 设置家目的地 或 公司目的地
                switch (orderId) {
                    case 0: // 家
                        if (addressInfo != null) {
                            // With a non-null result the map returns to the driver id given by
                            // mDriverData.popFrom(). An error shows only the retry toast and stays
                            // in this driver.
                            BaseSearchModel.setHomeDestination(mContext, addressInfo)
                                    .subscribe(rjnn -> {
                                        CToast.show(R.string.set_address_success);
                                        // A null result opens the dialog for the other common
                                        // address: home success asks about company (1), company
                                        // success asks about home (0). The success toast is shown
                                        // either way.
                                        if (rjnn == null) {
                                            showSetCommonAddressDialog(1);
                                        } else {
                                            mMapView.replaceDriver(mDriverData.popFrom(), mDriverData);
                                        }
                                    }, error -> CToast.show("请重试"));
                        }
                        break;
                    case 1: // 公司
                        if (addressInfo != null) {
                            // Mirrors the home case. A null result here prompts for home (0)
                            // instead of company.
                            BaseSearchModel.setCompanyDestination(mContext, addressInfo)
                                    .subscribe(rjnn -> {
                                        CToast.show(R.string.set_address_success);
                                        if (rjnn == null) {
                                            showSetCommonAddressDialog(0);
                                        } else {
                                            mMapView.replaceDriver(mDriverData.popFrom(), mDriverData);
                                        }
                                    }, error -> CToast.show("请重试"));
                        }
                        break;
                    // Passes addressInfo and the room id to ImHelper. The room id stays null when
                    // there is no ClickSelectDriverData. With no ImHelper nothing happens. Order
                    // ids not listed in this switch do nothing at all.
                    case 8:
                        String mRoomId = null;
                        ClickSelectDriverData clickSelectDriverData = mDriverData.getClickSelectDriverData();
                        if (clickSelectDriverData != null) {
                            mRoomId = clickSelectDriverData.getRoomId();
                        }
                        ImHelper imHelper = mMapView.getImHelper();
                        if (imHelper != null) {
                            imHelper.setRoomEndLocation(addressInfo, mRoomId);
                        }
                        break;
                }
            } else {
                // Free selection builds a route from the current location's naviPoint to
                // addressInfo.naviPoint and switches to driver 5 with from 2. If the current
                // location is missing a toast is shown; if the chosen point has no naviPoint,
                // nothing happens.
                if (addressInfo != null) {
                    LocationInfo currentLocation = LocationProviderProxy.get().getCurrentLocation();
                    if (currentLocation == null) {
                        CToast.show(R.string.current_location_has_failure);
                    } else {
                        NaviLatLng naviPoint = addressInfo.naviPoint;
                        if (naviPoint != null) {
                            NaviLatLng start = currentLocation.naviPoint;
                            NaviLatLng end = naviPoint;
                            RouteSelectDriverData routeSelectDriverData = new RouteSelectDriverData();
                            routeSelectDriverData.setStart(start);
                            routeSelectDriverData.setEnd(end);
                            routeSelectDriverData.setAddress(addressInfo.address);
                            mDriverData.setRouteSelectDriverData(routeSelectDriverData);
                            mDriverData.setFrom(2);
                            mMapView.replaceDriver(5, mDriverData);
                        }
                    }
                }
            }
        }
    };

    /**
     * Orders 0 and 1 pick the home or company prompt, and any other value leaves the title and
     * message empty. For example, a home save with a null result calls this with 1. Confirming
     * then sets orderId to 1 and calls onAddToMap again, so the next action click takes the
     * company branch. Cancel returns through popFrom. If the factory returns null, no dialog
     * appears and the driver stays.
     */
    private void showSetCommonAddressDialog(int orderId) {
        String title = "";
        String message = "";
        if (orderId == 0) {
            title = mContext.getString(R.string.home_not_set);
            message = mContext.getString(R.string.go_set_home);
        } else if (orderId == 1) {
            title = mContext.getString(R.string.company_not_set);
            message = mContext.getString(R.string.go_set_company);
        }
        StandardDialog dialog = VirtualDialogFactory.create(StandardDialog.class);
        if (dialog != null) {
            dialog.setTitle(title);
            dialog.setContent(message);
            dialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    if (mDriverData != null) {
                        mDriverData.setOrderId(orderId);
                        selectView.onAddToMap(mDriverData);
                    }
                }

                @Override
                public void onCancelClick() {
                    if (mDriverData != null) {
                        mMapView.replaceDriver(mDriverData.popFrom(), mDriverData);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Only the action is read. ACTION_DOWN and ACTION_MOVE record drag state for
     * onCameraChangeFinish; ACTION_UP handles a tap.
     */
    @NonNull
    private AMap.OnMapTouchListener mapTouchListener = new AMap.OnMapTouchListener() {

        @Override
        public void onTouch(@NonNull MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:  // 按下事件
                    downX = motionEvent.getX();
                    downY = motionEvent.getY();
                    // Any touch raises the panel, whether the gesture becomes a tap or a drag.
                    if (!panelUp) {
                        panelUp = true;
                        selectView.startUpAnimation(upAnimation);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveDistanceX = Math.abs(motionEvent.getX() - downX);
                    moveDistanceY = Math.abs(motionEvent.getY() - downY);
                    break;
                // If the camera is unchanged since the last finished change, the touch was a tap,
                // and the panel drops here. After a drag the camera differs, and
                // onCameraChangeFinish lowers the panel instead.
                case MotionEvent.ACTION_UP:
                    if (lastCameraPosition.equals(mMapView.getMap().getCameraPosition())) {
                        if (panelUp) {
                            panelUp = false;
                            selectView.startDownAnimation(downAnimation);
                        }
                    }
                    break;
            }
        }
    };

    @NonNull
    private AMap.OnPOIClickListener poiClickListener = new AMap.OnPOIClickListener() {
        // Centers the map on the POI and geocodes its coordinate. The geocoded result is kept, but
        // its address is replaced with the POI name, which is what the view then shows. A null POI
        // is ignored.
        @Override
        public void onPOIClick(@Nullable Poi poi) {
            if (poi != null) {
                String poiName = poi.getName();
                LatLng poiPoint = poi.getCoordinate();
                mMapView.moveToPoint(poiPoint);
                BaseSearchModel.getAddressByPoint(mContext, poiPoint)
                        .subscribe(info -> {
                            int code = info.code;
                            // Non-zero codes show the error description only for 1 or 404; other
                            // codes leave the view as it was. Any failed lookup keeps the previous
                            // addressInfo.
                            if (code != 0) {
                                if (code == 1 || code == 404) {
                                    selectView.updateAddress(info.errorDescription);
                                }
                            } else {
                                addressInfo = info;
                                addressInfo.address = poiName;
                                if (mDriverData != null) {
                                    // In free selection (-1) the view shows the address with a
                                    // favorite label taken from a favorite lookup. In the home,
                                    // company or room modes only the address text is updated.
                                    if (mDriverData.getOrderId() == -1) {
                                        BaseSearchModel.getFavorite(mContext, SearchResultUtil.convert(addressInfo))
                                                .onErrorReturn(error -> null)
                                                .subscribe(rjnn -> selectView.updateFavoriteAddress(addressInfo.address,
                                                        rjnn.get().isFavorite() ?
                                                                R.string.cancel_favorite : R.string.enter_favorite));
                                    } else {
                                        selectView.updateAddress(addressInfo.address);
                                    }
                                }
                            }
                        }, error -> selectView.updateAddress("地址查询失败"));
            }
        }
    };

    @NonNull
    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        // Left empty: only the finished change matters here.
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        // Every finished camera change saves the position for tap detection and lowers a raised
        // panel. The address lookup still depends on the drag distance.
        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            lastCameraPosition = cameraPosition;
            if (panelUp) {
                panelUp = false;
                selectView.startDownAnimation(downAnimation);
            }
            if (moveDistanceX > 5 || moveDistanceY > 5) {
                // Takes the screen center of the map view. addSelfToMapView made that pixel the
                // map's center point, so this is the spot under the view's center. The distances
                // are reset before the async lookup starts.
                Point center = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                LatLng point = mMapView.getMap().getProjection().fromScreenLocation(center);
                moveDistanceX = moveDistanceY = 0.f;
                BaseSearchModel.getAddressByPoint(mContext, point)
                        .subscribe(info -> {
                            int code = info.code;
                            if (code != 0) {
                                if (code == 1 || code == 404) {
                                    selectView.updateAddress(info.errorDescription);
                                }
                            } else {
                                addressInfo = info;
                                if (mDriverData != null) {
                                    if (mDriverData.getOrderId() == -1) {
                                        BaseSearchModel.getFavorite(mContext, SearchResultUtil.convert(addressInfo))
                                                .onErrorReturn(error -> null)
                                                .subscribe(rjnn -> selectView.updateFavoriteAddress(addressInfo.address,
                                                        rjnn.get().isFavorite() ?
                                                                R.string.cancel_favorite : R.string.enter_favorite));
                                    } else {
                                        selectView.updateAddress(addressInfo.address);
                                    }
                                }
                            }
                        }, error -> selectView.updateAddress("地址查询失败"));
            }
        }
    };

    /**
     * The constructor already registers with EventBus and calls checkPermission, before the driver
     * is added to a map view. onRemove undoes the registration.
     */
    public ClickSelectDriver(@NonNull NewMapView mapView) {
        super(mapView);
        createSelectView();
        bindListeners();
    }

    private void createSelectView() {
        selectView = new ClickSelectDriverView(mContext);
    }

    private void bindListeners() {
        selectView.setActionListener(actionListener);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        checkPermission();
    }

    @Override
    public int type() {
        return 2;
    }

    @NonNull
    @Override
    public Page page() {
        return Page.MAP_CLICK_SELECT;
    }

    /**
     * Adds the view and hands it the data first. The camera work runs in post, so getWidth and
     * getHeight come from the laid-out view. Listeners and animations are set up right away,
     * before the posted block runs.
     */
    @Override
    public void addSelfToMapView(@NonNull DriverData driverData) {
        super.addSelfToMapView(driverData);
        mMapView.addView(selectView);
        selectView.onAddToMap(driverData);
        mMapView.post(() -> {
            mMapView.getMap().setPointToCenter(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            // Baseline for the first tap check in ACTION_UP.
            lastCameraPosition = mMapView.getMap().getCameraPosition();
            ClickSelectDriverData clickSelectDriverData = driverData.getClickSelectDriverData();
            // Choosing the start point: no ClickSelectDriverData or no point uses the current
            // location. A point with an empty address shows the geocoded address. A point with an
            // address keeps the geocoded info but overrides its text with the given address.
            if (clickSelectDriverData == null) {
                moveToCurrentLocation();
            } else {
                LatLng point = clickSelectDriverData.getPoint();
                if (point == null) {
                    moveToCurrentLocation();
                } else {
                    mMapView.moveToPoint(point, 15.0F);
                    String address = clickSelectDriverData.getAddress();
                    if (TextUtils.isEmpty(address)) {
                        BaseSearchModel.getAddressByPoint(mContext, point)
                                .subscribe(info -> {
                                    int code = info.code;
                                    if (code != 0) {
                                        if (code == 1 || code == 404) {
                                            selectView.updateAddress(info.errorDescription);
                                        }
                                    } else {
                                        addressInfo = info;
                                        if (mDriverData != null) {
                                            if (mDriverData.getOrderId() == -1) {
                                                // Unlike the POI and camera paths, this favorite
                                                // lookup has no onErrorReturn, so an error reaches
                                                // subscribe with no error handler.
                                                BaseSearchModel.getFavorite(mContext, SearchResultUtil.convert(addressInfo))
                                                        .subscribe(rjnn -> selectView.updateFavoriteAddress(addressInfo.address,
                                                                rjnn.get().isFavorite() ?
                                                                        R.string.cancel_favorite : R.string.enter_favorite));
                                            } else {
                                                selectView.updateAddress(addressInfo.address);
                                            }
                                        }
                                    }
                                }, error -> selectView.updateAddress("地址查询失败"));
                    } else {
                        BaseSearchModel.getAddressByPoint(mContext, point)
                                .subscribe(info -> {
                                    int code = info.code;
                                    if (code != 0) {
                                        if (code == 1 || code == 404) {
                                            selectView.updateAddress(info.errorDescription);
                                        }
                                    } else {
                                        addressInfo = info;
                                        addressInfo.address = address;
                                        if (mDriverData != null) {
                                            if (mDriverData.getOrderId() == -1) {
                                                BaseSearchModel.getFavorite(mContext, SearchResultUtil.convert(addressInfo))
                                                        .subscribe(rjnn -> selectView.updateFavoriteAddress(addressInfo.address,
                                                                rjnn.get().isFavorite() ?
                                                                        R.string.cancel_favorite : R.string.enter_favorite));
                                            } else {
                                                selectView.updateAddress(addressInfo.address);
                                            }
                                        }
                                    }
                                }, error -> selectView.updateAddress("地址查询失败"));
                    }
                }
            }
        });
        // These three map listeners are shared with the rest of the map, which is why onRemove
        // sets each back to null.
        mMapView.getMap().setOnMapTouchListener(mapTouchListener);
        mMapView.getMap().setOnCameraChangeListener(cameraChangeListener);
        mMapView.getMap().setOnPOIClickListener(poiClickListener);
        // 初始化动画
        upAnimation = new TranslateAnimation(0, 0, 0, -30);
        upAnimation.setDuration(100);
        upAnimation.setFillAfter(true);
        downAnimation = new TranslateAnimation(0, 0, -30, 0);
        downAnimation.setDuration(100);
        downAnimation.setFillAfter(true);
    }

    /**
     * Moves to the current location at zoom 15 and geocodes it. Unlike the other paths, code 1
     * shows the in-progress text and 404 shows the lookup-failure text, and these are the texts
     * the action checks reject. This favorite label tests rjnn.get() for null instead of calling
     * isFavorite().
     */
    private void moveToCurrentLocation() {
        LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
        if (locationInfo == null) {
            selectView.updateAddress("获取位置失败");
        } else {
            LatLng point = locationInfo.point;
            mMapView.moveToPoint(point, 15.0F);
            BaseSearchModel.getAddressByPoint(mContext, point)
                    .subscribe(info -> {
                        int code = info.code;
                        if (code != 0) {
                            if (code == 1) {
                                selectView.updateAddress("正在查询中");
                            } else if (code == 404) {
                                selectView.updateAddress("地址查询失败");
                            }
                        } else {
                            addressInfo = info;
                            if (mDriverData != null) {
                                if (mDriverData.getOrderId() == -1) {
                                    BaseSearchModel.getFavorite(mContext, SearchResultUtil.convert(addressInfo))
                                            .onErrorReturn(error -> null)
                                            .subscribe(rjnn -> selectView.updateFavoriteAddress(addressInfo.address,
                                                    rjnn.get() == null ?
                                                            R.string.enter_favorite : R.string.cancel_favorite));
                                } else {
                                    selectView.updateAddress(addressInfo.address);
                                }
                            }
                        }
                    }, error -> selectView.updateAddress("地址查询失败"));
        }
    }

    /**
     * Dismisses the shared dialog, then leaves this screen through the activity's back handling.
     */
    @Override
    public void onChangeRoomDestinationSuccess() {
        SytarenDialogUtil.dismiss();
        ((BaseActivity) mContext).onBackPressed();
    }

    @Override
    public void onChangeRoomDestinationFailure(int error) {
        // Dismisses the shared dialog but stays on the screen, so another point can be chosen.
        SytarenDialogUtil.dismiss();
        CToast.show("终点设置失败");
    }


    /**
     * Only mirrors the map's traffic state onto the view's toggle.
     */
    @Override
    public void onTrafficEnabled(boolean enabled) {
        selectView.onTrafficEnabled(enabled);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        selectView.onThemeChanged(theme);
    }

    /**
     * Speech zoom commands go through the same listener methods as the zoom buttons.
     */
    @Override
    public void onSpeechMapZoomIn() {
        actionListener.onZoomInClick();
    }

    @Override
    public void onSpeechMapZoomOut() {
        actionListener.onZoomOutClick();
    }

    /**
     * Reacts only to event codes 1100 and 1101 carrying a DestinationUpdateEntity with from 1.
     * That is the same value onVoiceClick passes as speechFrom. It then closes all speech
     * fragments and goes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 1100 ||
                eventCenter.getEventCode() == 1101) {
            if (eventCenter.getData() instanceof DestinationUpdateEntity) {
                DestinationUpdateEntity entity = (DestinationUpdateEntity) eventCenter.getData();
                if (entity.getFrom() == 1) {
                    ActivityBridge.getImpl().popAllSpeechFragment();
                    ((BaseActivity) mContext).onBackPressed();
                }
            }
        }
    }

    /**
     * Undoes addSelfToMapView and the constructor: it clears the touch, camera and POI listeners,
     * removes the view and unregisters from EventBus. The isRegistered check makes a second call
     * harmless.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        mMapView.getMap().setOnMapTouchListener(null);
        mMapView.getMap().setOnCameraChangeListener(null);
        mMapView.getMap().setOnPOIClickListener(null);
        mMapView.removeView(selectView);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
