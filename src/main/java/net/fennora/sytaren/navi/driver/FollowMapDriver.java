/*
 * Drives the map page that follows the car while the user is in, or may join, a voice room. Its
 * listener turns clicks from FollowDriverView into calls on ImHelper, on the map's
 * FollowOverlayManager, or into a switch to another driver through replaceDriver. addSelfToMapView
 * adds the view, starts location following and registers the map click, touch, long-press, POI and
 * marker listeners. onRemove undoes each of those steps and sets imHelper to null. The fields
 * imHelper, locationMarker, navLocation and firstMuteCheck are shared by the listeners, the touch
 * handler and the overrides.
 */
package net.fennora.sytaren.navi.driver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.PoiItemSearchResult;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.driver.bean.RouteSelectDriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.view.FollowDriverView;
import net.fennora.sytaren.navi.fragment.TextChatFragment;
import net.fennora.sytaren.navi.helper.ImHelper;
import net.fennora.sytaren.navi.helper.TextChatHelper;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.inter.listener.IFollowLocationListener;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.speech.SpeechFragment;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.RxJavaNonNull;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class FollowMapDriver extends BaseMapDriver {

    /**
     * Receives every button and layer callback from the driver view. It is attached in
     * bindActionListener and detached in onRemove. The speech entry points onSpeechCarModeClick,
     * onSpeechMapZoomIn and onSpeechMapZoomOut also call into it, so voice commands and taps run
     * the same code.
     */
    @NonNull
    private FollowDriverView.OnActionListener actionListener = new FollowDriverView.OnActionListener() {

        @Override
        public void onAddImSettingLayer() {
            // The talk-back request is made before the helper check, so the event is logged even
            // when imHelper is null. The helper method itself still skips the helper call in that
            // case.
            logDriverEvent(FollowMapDriver.this, "onAddImSettingLayer");
            // imHelper is set to null in onRemove, so a view callback that arrives after removal
            // stops here.
            if (imHelperOf(FollowMapDriver.this) == null) {
                return;
            }
            getDriverView(FollowMapDriver.this).onAddImSettingLayer(imHelperOf(FollowMapDriver.this).getAllRooms());
        }

        @Override
        public void onAddMapPoiLayer() {

        }

        @Override
        public void onAddMemberActionClick() {
            // An invite needs a room with a non-null id. With no helper or no room, the click does
            // nothing.
            IRoom room = imHelperOf(FollowMapDriver.this) == null ? null : imHelperOf(FollowMapDriver.this).getCurrentRoom();
            if (room != null && room.getId() != null) {
                if (imHelperOf(FollowMapDriver.this) == null) {
                    return;
                }
                ActivityBridge.getImpl().toTalkieInviteFriendFragment(imHelperOf(FollowMapDriver.this).getCurrentRoom().getId(), "FollowMapDriver");
            }
        }

        @Override
        public void onBackClick() {
            ((BaseActivity) mContext).onBackPressed();
        }

        @Override
        public void onCarModeClick() {
            // The status event is chosen from the state before the change. The state then cycles:
            // unlocked becomes locked with the current heading mode kept, locked head-up becomes
            // north-up, and locked north-up becomes head-up. For example, a tap while locked and
            // head-up reports the HEAD_UP event and then switches to north-up.
            FollowOverlayManager followOverLay = mMapView.getFollowOverLay();
            if (followOverLay != null) {
                if (followOverLay.isCarLock()) {
                    if (followOverLay.isHeadUp()) {
                        onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_CAR_MODE_HEAD_UP.toString());
                    } else {
                        onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_CAR_MODE_NORTH_UP.toString());
                    }
                } else {
                    onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_CAR_MODE_LOCATION.toString());
                }
                if (followOverLay.isCarLock()) {
                    if (followOverLay.isHeadUp()) {
                        followOverLay.setNorthUp();
                    } else {
                        followOverLay.setHeadUp();
                    }
                } else {
                    followOverLay.setCarLock(true);
                }
            }
            // This runs outside the overlay check. syncCarModeToView skips on its own when there
            // is no overlay, so the view only changes when there is a real state to show.
            updateCarMode(FollowMapDriver.this);
        }

        @Override
        public void onDisplaySpeakingUserCard(IUser user) {
            if (imHelperOf(FollowMapDriver.this) != null) {
                // page().value is MAP_FOLLOW's value, so the helper can tell which page opened the
                // dialog.
                imHelperOf(FollowMapDriver.this).showUserDialog(user, page().value);
            }
        }

        @Override
        public void onGroupClick(boolean fromWrc) {
            // fromWrc only adds a status event. The action that follows is the same for both
            // sources.
            if (fromWrc) {
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_CLICK_MORE_ROOM_F.toString());
            }
            if (imHelperOf(FollowMapDriver.this) != null) {
                // The login state decides the target: a logged-in user goes to the group list, and
                // anyone else goes to the login page.
                if (SpUtil.isOnLogin(mContext)) {
                    imHelperOf(FollowMapDriver.this).onDriver2GroupListPage(page().value);
                } else {
                    imHelperOf(FollowMapDriver.this).onDriver2LoginPage(page().value);
                }
            }
        }

        @Override
        public void onMapPoiViewDismiss() {
            if (imHelperOf(FollowMapDriver.this) != null) {
                // Both the room destination marker and the long-press or POI marker are cleared,
                // so nothing from the dismissed layer stays on the map.
                imHelperOf(FollowMapDriver.this).clearRoomDestinationMarker();
                removeLocationMarker(FollowMapDriver.this);
            }
        }

        @Override
        public void onMicrophoneClick(boolean isOpen) {
            // Only opening the microphone needs the network. Without it, the prompt is spoken and
            // the click goes no further, while closing still goes through offline.
            if (isOpen && !NetUtils.isOpenNetWork(mContext)) {
                VoiceBridge.getImpl().ttsDirection(R.string.stander_network_avoid);
                return;
            }
            if (imHelperOf(FollowMapDriver.this) != null) {
                imHelperOf(FollowMapDriver.this).onDriverMicrophoneClick(isOpen, page(), true);
            }
        }

        @Override
        public void onMicrophoneLongClick(boolean isOpen) {
            // This applies the same network rule as the short click before it reaches the helper's
            // long-click handler.
            if (isOpen && !NetUtils.isOpenNetWork(mContext)) {
                VoiceBridge.getImpl().ttsDirection(R.string.stander_network_avoid);
                return;
            }
            if (imHelperOf(FollowMapDriver.this) != null) {
                imHelperOf(FollowMapDriver.this).onDriverMicrophoneLongClick(isOpen, page(), true);
            }
        }

        @Override
        public void onNavigationClick(boolean fromWrc) {
            if (fromWrc) {
                VoiceBridge.getImpl().ttsDirection(R.string.please_select_address);
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_FOLLOW_CLICK_COMMON_DESTINATION_F.toString());
            }
            // The order id is reset to -1 and the source is set to 9, the same value type()
            // returns here, before the shared DriverData is handed to driver type 1. With no
            // DriverData, nothing happens.
            if (mDriverData != null) {
                mDriverData.setOrderId(-1);
                mDriverData.setFrom(9);
                mMapView.replaceDriver(1, mDriverData);
            }
        }

        @Override
        public void onPoiNavigationClick(@NonNull SearchAddress searchAddress) {
            // The route starts from the proxy's current location. Without a fix, the click is
            // ignored.
            LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
            if (location == null) {
                return;
            }
            NaviLatLng startPoint = location.naviPoint;

            // A stored address with no navi point cannot be routed, so the click ends here.
            final NaviLatLng endPoint = searchAddress.getNaviPoint();
            if (endPoint == null) {
                return;
            }
            String searchAddressPoiId = searchAddress.getPoi_id();
            // A non-empty POI id means the POI is fetched again and its exit point is used as the
            // end. An address without an id is routed straight to its stored navi point.
            if (searchAddressPoiId != null && searchAddressPoiId.length() != 0) {
                // The searching dialog is shown when the request starts and dismissed first in the
                // result callback, whatever the outcome.
                MirrorBaseModel.searchPoiItemById(mContext, searchAddress)
                        .doOnRequest(l -> SytarenDialogUtil.show(mContext.getString(R.string.searching)))
                        .subscribe(nullable -> {
                            SytarenDialogUtil.dismiss();
                            PoiItemSearchResult result = nullable.get();
                            // A null result only dismisses the dialog. Code 1000 is the success
                            // case, a success without an item shows the empty-result toast, and
                            // any other code is toasted through BaseSearchModel.
                            if (result != null) {
                                int resultCode = result.getCode();
                                if (resultCode == 1000) {
                                    PoiItem poiItem = result.getPoiItem();
                                    if (poiItem == null) {
                                        CToast.show(R.string.search_result_null);
                                    } else {
                                        // 目的地经纬度称为路线规划的终点
                                        NaviLatLng point = SearchResultUtil.convert(poiItem).getExitNaviPoint();
                                        startRouteSelect(startPoint, point, searchAddress.getName());
                                    }
                                } else {
                                    BaseSearchModel.toastSearchResult(mContext, resultCode, "");
                                }
                            }
                        });
            } else {
                // No lookup is made here; the stored point and name are used directly.
                startRouteSelect(startPoint, endPoint, searchAddress.getName());
            }
        }

        @Override
        public void onResumeMapClick(boolean fromWrc) {
            if (fromWrc) {
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_GENERAL_CLICK_CAR_MODE_LOCATION_F.toString());
            }
            // This only locks the car again. The head-up or north-up choice stays as it was.
            FollowOverlayManager followOverLay = mMapView.getFollowOverLay();
            if (followOverLay != null) {
                followOverLay.setCarLock(true);
            }
        }

        @Override
        public void onRoomDestinationClick() {
            // 设置终点
            if (imHelperOf(FollowMapDriver.this) == null) return;
            // When there is no destination yet, only a user with permission in a room with a known
            // id is sent to map-click selection, mode 8, for that room. Anyone else gets the
            // not-set toast.
            RoomDestination roomDestination = imHelperOf(FollowMapDriver.this).getRoomEndLocation();
            if (roomDestination == null) {
                if (imHelperOf(FollowMapDriver.this).onCheckChangeRoomDestinationPermission()) {
                    if (imHelperOf(FollowMapDriver.this).getCurrentRoom() == null) return;
                    String roomId = imHelperOf(FollowMapDriver.this).getCurrentRoom().getId();
                    MapSwitchManager.get().toMapClickSelect(8, roomId, "", "");
                } else {
                    CToast.show(R.string.dest_not_set);
                }
            } else {
                // Showing an existing destination needs the current location. Car lock is
                // released, the click marker is replaced by the destination marker, and the
                // destination is given the current point before the view shows it and the setting
                // layer closes.
                LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
                if (location != null) {
                    if (mMapView.getFollowOverLay() != null) {
                        mMapView.getFollowOverLay().setCarLock(false);
                    }
                    removeLocationMarker(FollowMapDriver.this);
                    imHelperOf(FollowMapDriver.this).onAddRoomDestinationMarker(mMapView.getMap(), roomDestination.getPoint());
                    roomDestination.setCurrentPoint(location.point);
                    getDriverView(FollowMapDriver.this).onUpdateRoomDestination(roomDestination);
                    getDriverView(FollowMapDriver.this).dismissSettingLayer();
                } else {
                    CToast.show(R.string.current_location_has_failure);
                }
            }

        }

        @Override
        public void onRoomGMuteClick(boolean isGMute) {

        }

        @Override
        public void onRoomListClick() {

        }

        @Override
        public void onSearchClick() {
            // This uses the same hand-off to driver 1 as onNavigationClick, without the voice
            // prompt or status event.
            if (mDriverData != null) {
                mDriverData.setOrderId(-1);
                mDriverData.setFrom(9);
                mMapView.replaceDriver(1, mDriverData);
            }
        }

        @Override
        public void onSeeAllClick(boolean fromWrc) {
            if (fromWrc) {
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_MAP_CLICK_LOOK_ALL_FRIEND_F.toString());
            }
            // The WRC status event is sent before the helper check, so it is recorded even when
            // the helper is gone.
            if (imHelperOf(FollowMapDriver.this) != null) {
                imHelperOf(FollowMapDriver.this).onSeeAllClick();
            }
        }

        @Override
        public void onSettingLayerAddActionClick() {
            if (imHelperOf(FollowMapDriver.this) != null) {
                // Adding a group requires login, so a user who is not logged in is sent to the
                // login page instead.
                if (SpUtil.isOnLogin(mContext)) {
                    imHelperOf(FollowMapDriver.this).onAddGroupClick(page().value);
                } else {
                    imHelperOf(FollowMapDriver.this).onDriver2LoginPage(page().value);
                }
            }
        }

        @Override
        public void onSettingLayerDestinationActionClick() {
            // Reuses the main destination flow, so the permission and location rules there apply
            // here too.
            onRoomDestinationClick();
        }

        @Override
        public void onSettingLayerMoreActionClick() {
            onGroupClick(false);
        }

        @Override
        public void onSettingLayerMuteActionClick(boolean mute) {
            if (mute) {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.IM_MAP_CLICK_ROOM_UN_MUTE.toString());
            } else {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.IM_MAP_CLICK_ROOM_MUTE.toString());
            }
            if (imHelperOf(FollowMapDriver.this) != null) {
                // The map's night mode is passed along with the mute flag and a fixed true.
                imHelperOf(FollowMapDriver.this).gMute(mute, true, mMapView.isMapNightMode());
            }
        }

        @Override
        public void onSettingLayerOfflineActionClick() {
            if (imHelperOf(FollowMapDriver.this) != null) {
                imHelperOf(FollowMapDriver.this).onOfflineClick();
            }
        }

        @Override
        public void onSettingLayerRoomItemClick(@NonNull IRoomSnapshot room) {
            if (imHelperOf(FollowMapDriver.this) != null) {
                // The room is joined by its snapshot id, with the current night mode passed along.
                imHelperOf(FollowMapDriver.this).joinRoom(room.getId(), mMapView.isMapNightMode());
            }
        }

        @Override
        public void onSettingLayerRoomSettingActionClick() {
            if (imHelperOf(FollowMapDriver.this) != null) {
                imHelperOf(FollowMapDriver.this).onGroupSettingClick(page().value);
            }
        }

        @Override
        public void onSettingLayerSeeAllActionClick() {
            // This runs the shared see-all path without the WRC event and then lets the view react
            // to the layer click.
            onSeeAllClick(false);
            getDriverView(FollowMapDriver.this).onSettingLayerSeeAllClick();
        }

        @Override
        public void onSettingLayerShareActionClick() {
            if (imHelperOf(FollowMapDriver.this) != null) {
                imHelperOf(FollowMapDriver.this).share();
            }
        }

        @Override
        public void onTextChatActionClick(Context mContext) {
            TextChatFragment fragment;
            // The unread count is cleared and the chat fragment opened only when the helper has a
            // current room with an id. Otherwise the click does nothing.
            IRoom currentRoom = imHelperOf(FollowMapDriver.this) == null ? null : imHelperOf(FollowMapDriver.this).getCurrentRoom();
            //清除未读计数
            if (currentRoom != null && currentRoom.getId() != null) {
                TextChatHelper.getInstance(mContext).clearRoomRead(currentRoom.getId());
                fragment = new TextChatFragment();
                ActivityBridge.getImpl().addFragment(fragment);
            }
        }

        @Override
        public void onTrafficClick(boolean isOpen) {
            // The status event records the requested state, and then the map's traffic layer is
            // switched to match.
            if (isOpen) {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_TRAFFIC_OPEN.toString());
            } else {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_TRAFFIC_CLOSE.toString());
            }
            mMapView.setTrafficEnabled(isOpen);
        }

        @Override
        public void onVoiceClick() {
            // The bundle keys name the speech source, ask for the simple UI and set the entry
            // point to 1 before SpeechFragment is added.
            Bundle bundle = new Bundle();
            bundle.putString("speechSource", "navi_simple");
            bundle.putBoolean("showSimpleUI", true);
            bundle.putInt("speechFrom", 1);
            ActivityBridge.getImpl().addFragment(new SpeechFragment(), bundle);
        }

        @Override
        public void onZoomInClick() {
            // When preMapZoom reports true, the zoom is posted 100 ms later on the driver view's
            // queue instead of being applied at once. With no overlay, the click does nothing.
            if (mMapView.getFollowOverLay() != null) {
                if (mMapView.getFollowOverLay().preMapZoom()) {
                    getDriverView(FollowMapDriver.this).postDelayed(() -> {
                        mMapView.zoomIn();
                    }, 100);
                } else {
                    mMapView.zoomIn();
                }
            }
        }

        @Override
        public void onZoomOutClick() {
            // Mirrors onZoomInClick: a true preMapZoom defers the zoom-out by 100 ms.
            if (mMapView.getFollowOverLay() != null) {
                if (mMapView.getFollowOverLay().preMapZoom()) {
                    getDriverView(FollowMapDriver.this).postDelayed(() -> {
                        mMapView.zoomOut();
                    }, 100);
                } else {
                    mMapView.zoomOut();
                }
            }
        }

        // Packs start, end and address into a RouteSelectDriverData, attaches it to the shared
        // DriverData with source 9, and switches to driver type 5. Without DriverData, the route
        // is dropped.
        private void startRouteSelect(NaviLatLng start, NaviLatLng end, String address) {
            RouteSelectDriverData data = new RouteSelectDriverData();
            data.setStart(start);
            data.setEnd(end);
            data.setAddress(address);
            if (mDriverData != null) {
                mDriverData.setRouteSelectDriverData(data);
                mDriverData.setFrom(9);
                mMapView.replaceDriver(5, mDriverData);
            }
        }
    };
    /**
     * Filled from getImHelper() at the end of the constructor and set to null in onRemove. Every
     * use checks for null.
     */
    @Nullable
    private ImHelper imHelper;
    /**
     * Created in the constructor. Most overrides call it without a null check, so they rely on the
     * constructor having run.
     */
    private FollowDriverView driverView;

    /**
     * Set in the constructor and cleared by the first onUpdateGMute. The muted-room toast
     * therefore shows at most once per driver instance.
     */
    private boolean firstMuteCheck;

    @NonNull
    private AMap.OnMapTouchListener mapTouchListener = this::handleMapTouch;

    /**
     * Receives the touch codes from handleMapTouch: 1 releases car lock and 2 restores it.
     */
    @NonNull
    private Handler touchHandler = new MapTouchHandler(this);

    @NonNull
    private AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // The toggle is deferred by 120 ms so that onPOIClick can cancel it with
            // removeCallbacks. A POI tap that arrives within that window shows the POI instead of
            // toggling the layer.
            getDriverView(FollowMapDriver.this).postDelayed(poiViewToggleTask, 120);
        }
    };

    @NonNull
    private Runnable poiViewToggleTask = () -> {
        if (getDriverView(FollowMapDriver.this).isMapPoiViewDisplay()) {
            getDriverView(FollowMapDriver.this).dismissMapPoiLayer();
        } else {
            getDriverView(FollowMapDriver.this).replaceMode();
        }
    };

    @Nullable
    private AMap.OnMapLongClickListener mapLongClickListener = latLng -> {
        // A null point cannot be reverse-geocoded, so the network toast is shown instead.
        if (latLng != null) {
            searchAddressByPoint(latLng);
        } else {
            CToast.show(R.string.stander_network_avoid);
        }
    };

    @Nullable
    private AMap.OnPOIClickListener poiClickListener = new AMap.OnPOIClickListener() {
        @Override
        public void onPOIClick(@Nullable Poi poi) {
            // Cancels a toggle posted by the map click listener before the POI is handled.
            getDriverView(FollowMapDriver.this).removeCallbacks(poiViewToggleTask);
            if (poi != null) {
                searchPoi(FollowMapDriver.this, poi);
            } else {
                CToast.show(R.string.stander_network_avoid);
            }
        }
    };

    @Nullable
    private AMap.OnMarkerClickListener markerClickListener = marker -> {
        if (imHelper != null) {
            List<IUser> users = imHelper.onMarkerClick(marker);
            if (users != null && !users.isEmpty()) {
                imHelper.showUsersDialog(users, page().value);
            }
        }
        return true;
    };

    /**
     * The single marker for a long-press address or a POI result. Each new result first clears the
     * old one through clearLocationMarker, so at most one is on the map.
     */
    @Nullable
    private Marker locationMarker;
    /**
     * Registered through startFollow in addSelfToMapView and removed with stopFollow in onRemove.
     * Each non-null fix redraws the car when it has a coordinate and the overlay exists, and is
     * stored as navLocation in either case.
     */
    @NonNull
    private IFollowLocationListener followLocationListener = new IFollowLocationListener() {
        @Override
        public void onGpsLocationProvider(@Nullable AMapNaviLocation location) {
            if (location != null) {
                NaviLatLng coord = location.getCoord();
                if (coord != null && mMapView.getFollowOverLay() != null) {
                    mMapView.getFollowOverLay().drawCarOverlay(coord.getLatitude(), coord.getLongitude(), location.getBearing());
                }
                setNavLocation(FollowMapDriver.this, location);
            }
        }
    };
    /**
     * Added only when a room exists at construction and removed in onRemove. It mirrors the unread
     * text-chat count in the driver view.
     */
    @Nullable
    private TextChatSafeImpl textChatListener = new TextChatSafeImpl() {
        @Override
        public void onClearReadNums() {
            getDriverView(FollowMapDriver.this).ClearTextChatNums();
        }

        @Override
        public void onRefrashnums(int nums) {
            if (getDriverView(FollowMapDriver.this) != null)
                getDriverView(FollowMapDriver.this).setTextChatNums(nums);
        }
    };
    /**
     * The last fix from followLocationListener, returned by getCurrentLocation. It stays null
     * until the first fix arrives.
     */
    @Nullable
    private AMapNaviLocation navLocation;

    /**
     * The view must exist before bindActionListener attaches the listener to it. imHelper is read
     * last, so callbacks fired during construction see it as null.
     */
    public FollowMapDriver(@NonNull NewMapView mapView) {
        super(mapView);
        createDriverView();
        bindActionListener();

        markFirstMuteCheck();
        registerTextChatListener();

        imHelper = getImHelper();

    }

    /**
     * The static helpers from here on take the driver as a parameter, so the anonymous listeners
     * and MapTouchHandler can reach its private fields and methods.
     */
    public static void logDriverEvent(FollowMapDriver followMapDriver, String event) {
        followMapDriver.requestTalkBackData(event);
    }

    public static ImHelper imHelperOf(FollowMapDriver followMapDriver) {
        return followMapDriver.imHelper;
    }

    public static FollowDriverView getDriverView(FollowMapDriver followMapDriver) {
        return followMapDriver.driverView;
    }

    public static void updateCarMode(FollowMapDriver followMapDriver) {
        followMapDriver.syncCarModeToView();
    }

    public static void removeLocationMarker(FollowMapDriver followMapDriver) {
        followMapDriver.clearLocationMarker();
    }

    /**
     * Used by the one-shot LBS callback in locateCarOverlay to try placing the car again.
     */
    public static void locateCurrent(FollowMapDriver followMapDriver) {
        followMapDriver.locateCarOverlay();
    }

    public static Runnable getPoiViewToggleTask(FollowMapDriver followMapDriver) {
        return followMapDriver.poiViewToggleTask;
    }

    private void createDriverView() {
        driverView = new FollowDriverView(mContext, false);
    }

    /**
     * Draws the car at the proxy's current location when there is one. Otherwise it starts a
     * one-shot LBS request whose callback runs this method again, so each pass without a location
     * starts another request.
     */
    private void locateCarOverlay() {
        LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
        if (location != null) {
            if (mMapView.getFollowOverLay() != null) {
                mMapView.getFollowOverLay().drawCarOverlay(location.latitude, location.longitude, location.angle);
            }
        } else {
            LocationProviderProxy.get().startLbsOnce(new LocationProviderProxy.ILocationListener() {
                @Override
                public void onLbsLocationProvider(@NonNull LocationInfo locationInfo) {
                    super.onLbsLocationProvider(locationInfo);
                    // The listener removes itself inside its own callback, so it handles only one
                    // location.
                    LocationProviderProxy.get().removeLbsLocationProviderListener(this);

                    locateCurrent(FollowMapDriver.this);
                }
            });
        }
    }

    /**
     * Copies the overlay's lock and head-up state into the view's car-mode button.
     */
    private void syncCarModeToView() {
        FollowOverlayManager followOverLay = mMapView.getFollowOverLay();
        if (followOverLay != null) {
            driverView.onUpdateCarMode(followOverLay.isCarLock(), followOverLay.isHeadUp());
        }
    }

    @Override
    public void addSelfToMapView(DriverData data) {
        // The base class runs first. The camera then moves to the current location and the view is
        // added before any overlay state is changed.
        super.addSelfToMapView(data);
        mMapView.moveCurrentLocation();
        mMapView.addView(driverView);

        if (imHelper != null && imHelper.isSelfOnline()) {
            if (mMapView.getFollowOverLay() != null) {
                mMapView.getFollowOverLay().setCarLock(false);
            }
        }

        // Following starts now, while the listener registration below waits for the posted block.
        NaviDataManager.get().startFollow(followLocationListener);
        // The block runs later on the view's message queue, after addView above. Map listeners are
        // registered there and cleared again in onRemove.
        driverView.post(() -> {
            locateCarOverlay();
            requestTalkBackData("addSelfToMapView");
            if (imHelper != null) {
                imHelper.onDriverGetShareLocationUserIcon2Callback(true);
            }
            mMapView.getMap().setOnMapClickListener(mapClickListener);
            mMapView.getMap().setOnMapTouchListener(mapTouchListener);
            mMapView.getMap().setOnMapLongClickListener(mapLongClickListener);
            mMapView.getMap().setOnPOIClickListener(poiClickListener);
            mMapView.getMap().setOnMarkerClickListener(markerClickListener);
        });

        // When an overlay exists, the driver always starts locked and north-up. The view is then
        // synced to match.
        FollowOverlayManager followOverLay = mMapView.getFollowOverLay();
        if (followOverLay != null) {
            followOverLay.setCarLock(true);
            followOverLay.setNorthUp();
        }
        syncCarModeToView();
    }

    @Override
    public boolean isConsumeCenter(int type) {
        // The five isConsumeX methods pass their question straight to the driver view, which
        // decides which screen corners it uses.
        return driverView.isConsumeCenter(type);
    }

    @Override
    public boolean isConsumeLeftDown(int type) {
        return driverView.isConsumeLeftDown(type);
    }

    @Override
    public boolean isConsumeLeftUp(int type) {
        return driverView.isConsumeLeftUp(type);
    }

    @Override
    public boolean isConsumeRightDown(int type) {
        return driverView.isConsumeRightDown(type);
    }

    @Override
    public boolean isConsumeRightUp(int type) {
        return driverView.isConsumeRightUp(type);
    }

    @Override
    public boolean onBackPressed() {
        // The view decides whether it handled the back press, for example by closing one of its
        // layers.
        return driverView.onProcessBack();
    }

    @Override
    public void onCheckOwnerReqSpeakGuide() {

    }

    @Override
    public void onCheckRoomDestinationVisibility(boolean show) {
        driverView.onRoomDestinationViewVisibility(show);
    }

    @Override
    public void onDismissOfflineMapGuide() {
        driverView.onDismissOfflineMapGuide();
    }

    @Override
    public void onDisplayOfflineMapGuide(View offlineMapGuideView) {
        driverView.onDisplayOfflineMapGuide(offlineMapGuideView);
    }

    @Override
    public void onDisplayOfflineMapPage() {
        mMapView.getMapViewHelper().onAddOfflineMapFragment(page().value);
    }

    @Override
    public void onEasyConnect(boolean connect) {
        // The view is checked for null here, unlike most other overrides.
        super.onEasyConnect(connect);

        if (driverView != null) {
            driverView.onEasyConnect(connect);
        }
    }

    @Override
    public void onHomeActivityPause() {
        if (imHelper != null) {
            imHelper.onHomeActivityPause();
        }
    }

    @Override
    public void onHomeActivityResume() {
        if (imHelper != null) {
            imHelper.onHomeActivityResume();
        }
    }

    @Override
    public void onJoinRoom(boolean isCreate) {
        driverView.onJoinRoom(isCreate);
    }

    @Override
    public void onJoinRoomResp() {
        // After a join response, talk-back data is requested at once. The helper refresh of
        // shared-location icons is posted to the view's queue.
        requestTalkBackData("onJoinRoomResp");
        driverView.post(() -> {
            if (imHelper != null) {
                imHelper.onDriverGetShareLocationUserIcon2Callback(true);
            }
        });
    }

    @Override
    public void onLbsLocationSuccess(LocationInfo location) {
        locateCarOverlay();
    }

    @Override
    public void onNoImAction() {
        // The no-IM, no-room and no-login cases all put the view in the same no-room state.
        driverView.onNoJoinRoom();
    }

    @Override
    public void onNoJoinRoom() {
        driverView.onNoJoinRoom();
    }

    @Override
    public void onNoLogin() {
        driverView.onNoJoinRoom();
    }

    @Override
    public void onNoticeRemindHide() {
        driverView.onNoticeRemindHide();
    }

    @Override
    public void onNoticeRemindShow(View remindView) {
        driverView.onNoticeRemindShow(remindView);
    }

    @Override
    public void onPlayImEnd() {
        // Playback end and start are turned into room messages, so the view handles them on the
        // same path as other room updates.
        onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH));
    }

    @Override
    public void onPlayImStart(String uid) {
        // A start for a uid that the dispatcher cannot match to a user is ignored.
        IUser user = ImDispatcher.get().getSpeakingUser(uid);
        if (user != null) {
            onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user));
        }
    }

    @Override
    public void onPrintScalePx(float numerator, String[] distance) {
        driverView.onPrintScalePx(numerator, distance);
    }

    @Override
    public void onPreSeeAll() {

    }

    @Override
    public void onRemove() {
        // Teardown reverses addSelfToMapView. Pending dialogs and toggles are dropped before the
        // view is removed, and following stops before the overlay is paused.
        super.onRemove();
        SytarenDialogUtil.dismiss();
        // A toggle still queued from a map click would otherwise run against the view after it is
        // removed.
        driverView.removeCallbacks(poiViewToggleTask);
        driverView.onRemove();

        mMapView.removeView(driverView);
        NaviDataManager.get().stopFollow(followLocationListener);
        if (mMapView.getFollowOverLay() != null) {
            mMapView.getFollowOverLay().pauseOverLay(true);
        }
        if (imHelper != null) {
            imHelper.onDriverRemove();
        }

        clearLocationMarker();
        // Map tilt is reset to 0 so the next driver starts with a flat map.
        mMapView.getMap().moveCamera(CameraUpdateFactory.changeTilt(0));
        // Every map listener set in addSelfToMapView is cleared here, so later map events do not
        // reach this driver.
        mMapView.getMap().setOnMapClickListener(null);
        mMapView.getMap().setOnMapTouchListener(null);
        mMapView.getMap().setOnMapLongClickListener(null);
        mMapView.getMap().setOnPOIClickListener(null);
        mMapView.getMap().setOnMarkerClickListener(null);
        TextChatHelper.getInstance(mContext).removeUpdateListener(textChatListener);
        driverView.setActionListener(null);
        // Drops any queued lock or unlock, including the 10-second relock from handleMapTouch.
        touchHandler.removeCallbacksAndMessages(null);
        // Set last, so the helper calls above still have a helper to use.
        imHelper = null;
    }

    @Override
    public void onRoomLocationSharingChange(boolean isShareLocation) {
        if (imHelper != null) {
            imHelper.onDriverGetShareLocationUserIcon2Callback(true);
        }
    }

    @Override
    public void onSelfKickedNtf() {
        requestTalkBackData("onSelfKickedNtf");
    }

    @Override
    public void onSelfOffline(boolean isActive) {
        requestTalkBackData("onSelfOffline");
    }

    @Override
    public void onSelfOnline(int cacheUsed) {
        requestTalkBackData("onSelfOnline");
        driverView.post(() -> {
            if (imHelper != null) {
                // The cache flag is passed to the helper as true only when cacheUsed is exactly 1.
                imHelper.onDriverGetShareLocationUserIcon2Callback(cacheUsed == 1);
            }
        });
    }

    public void onSpeechCarModeClick() {
        actionListener.onCarModeClick();
    }

    @Override
    public void onSpeechMapZoomIn() {
        actionListener.onZoomInClick();
    }

    @Override
    public void onSpeechMapZoomOut() {
        actionListener.onZoomOutClick();
    }

    @Override
    public void onThemeChanged(@NonNull Theme themeResId) {
        super.onThemeChanged(themeResId);
        driverView.onThemeChanged(themeResId);
        syncCarModeToView();
    }

    @Override
    public void onTopFragmentPop(int fragmentId, @NonNull String fragmentName) {
        // Popping ImMainNewFragment causes no refresh. Any other pop logs the fragment name, then
        // refreshes icons with false and rebuilds the setting layer.
        if (!TextUtils.isEmpty(fragmentName) && "ImMainNewFragment".equalsIgnoreCase(fragmentName)) {
            return;
        }
        requestTalkBackData("onTopFragmentPop" + fragmentName);
        driverView.post(() -> {
            if (imHelper != null) {
                imHelper.onDriverGetShareLocationUserIcon2Callback(false);
                driverView.onAddImSettingLayer(imHelper.getAllRooms());
            }
        });
    }

    @Override
    public void onTrafficEnabled(boolean enabled) {
        driverView.onTrafficEnabled(enabled);
    }

    @Override
    public void onUpdateGMute(boolean isGMute, boolean isChangedSynchronized) {
        // Only the first mute update after construction can show the toast, and only if the room
        // is muted then. Later updates just refresh the view.
        if (firstMuteCheck) {
            firstMuteCheck = false;
            if (isGMute) {
                CToast.show(R.string.first_into_map_check_im_mute);
            }
        }
        driverView.onUpdateGMute(isGMute);
    }

    @Override
    public void onUpdateMicrophoneState(int micState) {
        driverView.onUpdateMicrophoneState(micState);
    }

    @Override
    public void onUpdateRoomMember(String memberCount) {
        driverView.onUpdateRoomMember(memberCount);
    }

    @Override
    public void onUpdateRoomMessage(@NonNull ImMessage message) {
        // imHelper is passed as it is and may be null after onRemove.
        driverView.onUpdateRoomMessage(imHelper, message);
    }

    @Override
    public void onUpdateRoomName(String name) {
        driverView.onUpdateRoomName(name);
    }

    @Override
    public void onUpdateRoomid(String id) {
        driverView.onUpdateRoomId(id);
    }

    @Override
    public void onUserInfoResp(IUser user) {
        if (imHelper != null) {
            imHelper.showUserResultDialog(user, page().value);
        }
    }

    @Override
    public void onUserListResp() {
        driverView.post(() -> {
            if (imHelper != null) {
                imHelper.onDriverGetShareLocationUserIcon2Callback(true);
                driverView.onAddImSettingLayer(imHelper.getAllRooms());
            }
        });
    }

    @Override
    public void onZoomInFinish(float zoom) {
        // The overlay records the zoom reached after zoom in or out, with the same handling in
        // both directions.
        if (mMapView.getFollowOverLay() != null) {
            mMapView.getFollowOverLay().setMapZoom(zoom);
        }
    }

    @Override
    public void onZoomOutFinish(float zoom) {
        if (mMapView.getFollowOverLay() != null) {
            mMapView.getFollowOverLay().setMapZoom(zoom);
        }
    }

    @Override
    @NonNull
    public Page page() {
        return Page.MAP_FOLLOW;
    }

    /**
     * Reverse-geocodes a long-pressed point. Success goes to showAddressResult, and errors are
     * only logged.
     */
    private void searchAddressByPoint(@NonNull LatLng latLng) {
        BaseSearchModel.getAddressByPoint(mContext, latLng).subscribe(this::showAddressResult, throwable -> L.e(TAG, throwable));
    }

    /**
     * Destroys the marker through MapUtil and clears the reference, so a second call does nothing.
     */
    private void clearLocationMarker() {
        if (locationMarker != null) {
            MapUtil.onDestroyMarker(locationMarker);
            locationMarker = null;
        }
    }

    private void bindActionListener() {
        // Attaches the shared listener and then calls checkPermission.
        driverView.setActionListener(actionListener);
        checkPermission();
    }

    private void markFirstMuteCheck() {
        firstMuteCheck = true;
    }

    /**
     * Without a current room, no listener is added and no unread count is queried.
     */
    private void registerTextChatListener() {
        IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
        if (currentRoom != null) {
            TextChatHelper helper = TextChatHelper.getInstance(mContext);
            helper.addUpdateListener(textChatListener);
            //查询未读计数
            helper.queryNotRead(currentRoom.getId());
        }
    }

    /**
     * Holds the driver through mWeakReferenceInstance and returns when it has been cleared or the
     * map has no follow overlay.
     */
    public static class MapTouchHandler extends WeakReferenceHandler<FollowMapDriver> {

        public MapTouchHandler(FollowMapDriver mapDriver) {
            super(mapDriver);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            FollowMapDriver followMapDriver = mWeakReferenceInstance.get();
            if (followMapDriver == null) {
                return;
            }

            if (followMapDriver.mMapView.getFollowOverLay() == null) {
                return;
            }

            // Code 1 releases car lock and code 2 restores it. Each changes state and syncs the
            // view only when the lock differs from the target, so repeated messages are harmless.
            switch (msg.what) {
                case 1:
                    if (followMapDriver.mMapView.getFollowOverLay().isCarLock()) {
                        followMapDriver.mMapView.getFollowOverLay().setCarLock(false);
                        updateCarMode(followMapDriver);
                    }
                    break;
                case 2:
                    if (!followMapDriver.mMapView.getFollowOverLay().isCarLock()) {
                        followMapDriver.mMapView.getFollowOverLay().setCarLock(true);
                        updateCarMode(followMapDriver);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On each touch-down, code 1 is sent and the previous relock is replaced by a new one 10,000
     * ms later. For example, touches at 0 s and 4 s unlock the car and relock it at 14 s. Other
     * touch actions are ignored.
     */
    private void handleMapTouch(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0/*MotionEvent.ACTION_DOWN*/) {
            touchHandler.removeMessages(2);
            touchHandler.sendEmptyMessage(1);
            touchHandler.sendEmptyMessageDelayed(2, 10000);
        }
    }

    @Override
    public int type() {
        // 9 is also the source value this driver writes into DriverData before switching drivers.
        return 9;
    }

    /**
     * Stores the fix and returns the same object it was given.
     */
    public static AMapNaviLocation setNavLocation(FollowMapDriver followMapDriver, AMapNaviLocation location) {
        followMapDriver.navLocation = location;
        return location;
    }

    public static void searchPoi(FollowMapDriver followMapDriver, Poi poi) {
        followMapDriver.searchPoiAndShow(poi);
    }

    @Nullable
    @Override
    public AMapNaviLocation getCurrentLocation() {
        return navLocation;
    }

    private void searchPoiAndShow(@NonNull Poi poi) {
        // Without a network, only the toast is shown and no search is made.
        if (!NetUtils.isOpenNetWork(mContext)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        MirrorBaseModel.searchPoiItemById(mContext, poi)
                .subscribe(nullable -> showPoiSearchResult(nullable));
    }

    /**
     * A code of 0 means success; 404 shows the returned error description, and any other nonzero
     * code is silent. Success also needs a current device location before the marker is placed.
     */
    private void showAddressResult(LocationInfo location) throws Throwable {
        int resultCode = location.code;
        if (resultCode != 0) {
            if (resultCode == 404) {
                CToast.show(location.errorDescription);
            }
        } else if (LocationProviderProxy.get().getCurrentLocation() != null) {
            if (imHelper != null) {
                imHelper.clearRoomDestinationMarker();
            }
            clearLocationMarker();
            // The marker is anchored at its horizontal center, 85% down its height, and drawn at
            // z-index 1.6. The view then shows the address.
            locationMarker = mMapView.getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.general_icon_map_click_select)).anchor(0.5f, 0.85f).position(location.point).zIndex(1.6f).visible(true));
            driverView.onUpdateLocationInfo(location);
        }
    }

    /**
     * Uses the same result codes as onPoiNavigationClick: 1000 is success and any other code is
     * toasted. On success, the POI marker is drawn only when a current location exists and the
     * item has coordinates.
     */
    private void showPoiSearchResult(RxJavaNonNull nullable) throws Throwable {
        PoiItemSearchResult result = (PoiItemSearchResult) nullable.get();
        if (result != null) {
            int resultCode = result.getCode();
            if (resultCode == 1000) {
                PoiItem poiItem = result.getPoiItem();
                if (poiItem == null) {
                    MToast.show(R.string.search_result_null);
                } else {
                    LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
                    if (location != null) {
                        if (imHelper != null) {
                            imHelper.clearRoomDestinationMarker();
                        }
                        LatLonPoint point = poiItem.getLatLonPoint();
                        if (point != null) {
                            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                            clearLocationMarker();
                            locationMarker = mMapView.getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.general_icon_map_click_select)).anchor(0.5f, 0.85f).position(latLng).zIndex(1.6f).visible(true));
                            driverView.onUpdatePoiItem(poiItem);
                        }
                    }
                }
            } else {
                BaseSearchModel.toastSearchResult(mContext, resultCode, "");
            }
        }
    }

    /**
     * Logs the event name at error level and then asks the helper for talk-back data. When the
     * helper is null, only the log is written.
     */
    private void requestTalkBackData(String text) {
        L.e(TAG, "--------getTalkBackData---------" + text);
        if (imHelper != null) {
            imHelper.getTalkBackData2CallBack(true);
        }
    }
}
