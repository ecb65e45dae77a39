/*
 * Defines the shared base for the map screen drivers that sit on a NewMapView. A driver gets its
 * view from the constructor, receives its DriverData in addSelfToMapView and is torn down in
 * onRemove. Both of those report the driver's page() to the analytics agent, except for HOME_MAIN.
 * The map, speech and IM helpers are reached through the map view on each call rather than held
 * here. The listener interfaces get empty or trivial defaults, so a subclass supplies type() and
 * page() and overrides only the callbacks its screen needs.
 */
package net.fennora.sytaren.navi.driver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapNaviLocation;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.driver.i.ISpeechAction;
import net.fennora.sytaren.navi.driver.view.i.IOfflineMapGuideAction;
import net.fennora.sytaren.navi.driver.view.i.ITalkBackViewAction;
import net.fennora.sytaren.navi.driver.view.i.IWayPointGuideAction;
import net.fennora.sytaren.navi.helper.IMarkerAction;
import net.fennora.sytaren.navi.helper.ImHelper;
import net.fennora.sytaren.navi.helper.MapViewHelper;
import net.fennora.sytaren.navi.helper.SpeechHelper;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.view.i.INoticeView;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.PermissionCheck;

public abstract class BaseMapDriver implements ITalkBackViewAction, ISpeechAction, INoticeView, IOfflineMapGuideAction, IWayPointGuideAction, IMarkerAction,  OnImPlayingListener, OnThemeChangedListener {
    /**
     * Screen type codes that type() returns and replaceDriver receives. The values run from 0 to
     * 14 with 7 unused, so a new driver type needs a value not taken here.
     */
    public static final int DRIVER_HOME = 0;
    public static final int DRIVER_COMMON_DESTINATION = 1;
    public static final int DRIVER_CLICK_SELECT = 2;
    public static final int DRIVER_DESTINATION_SEARCH = 3;
    public static final int DRIVER_SEARCH_RESULT = 4;
    public static final int DRIVER_ROUTE_SELECT = 5;
    public static final int DRIVER_NAVIGATION = 6;
    public static final int DRIVER_FAVORITE = 8;
    public static final int DRIVER_FOLLOW = 9;
    public static final int DRIVER_NAVIGATION_END = 10;
    public static final int DRIVER_NEARBY = 11;
    // 对讲界面
    public static final int DRIVER_TALK_BACK = 12;
    public static final int DRIVER_TEXT_CHAT = 13;
    // im列表
    public static final int IMLIST_TO_MAP = 14;
    /**
     * Distance threshold for starting a route. FavoriteDriver refuses to plan when the computed
     * distance is at or below it: a distance of 200 is refused and 200.5 goes on.
     */
    public static final int MIN_ROUTE_PLAN_DISTANCE = 200;//最小路线规划距离
    /**
     * Static, so one value is shared by every driver; it holds the simple class name of whichever
     * driver was constructed last.
     */
    public static String TAG;
    @NonNull
    public NewMapView mMapView;
    /**
     * Taken from the map view in the constructor; handleBackPress acts only when this is an
     * Activity.
     */
    public Context mContext;
    /**
     * Null until addSelfToMapView stores it, so subclasses check it before reusing it for a driver
     * switch.
     */
    @Nullable
    public DriverData mDriverData;

    public BaseMapDriver(@NonNull NewMapView mapView) {
        mMapView = mapView;
        mContext = mapView.getContext();
        TAG = getClass().getSimpleName();
    }

    /**
     * Subclasses must call through so that this analytics page start pairs with the page end in
     * onRemove. page() must return the same value at both points for the pair to match.
     */
    @CallSuper
    public void addSelfToMapView( DriverData driverData) {
        if (page() != Page.HOME_MAIN) {
            MobclickAgent.onPageStart(page().toString());
        }
        this.mDriverData = driverData;
    }

    @CallSuper
    public void onRemove() {
        if (page() != Page.HOME_MAIN) {
            MobclickAgent.onPageEnd(page().toString());
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Routes a back tap to the host Activity's own back handling; with any other kind of context
     * it does nothing.
     */
    void handleBackPress() {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.onBackPressed();
        }
    }

    /**
     * Delegates the switch to the map view, passing the new type code and the data the next driver
     * should receive.
     */
    public void replaceDriver(int type, @NonNull DriverData data) {
        mMapView.replaceDriver(type, data);
    }

    public MapViewHelper getHelper() {
        return mMapView.getMapViewHelper();
    }

    public SpeechHelper getSpeechHelper() {
        return mMapView.getSpeechHelper();
    }

    public void onTopFragmentPop(int count, String simpleName) {
    }

    /**
     * Key hooks for the directional and center keys each return false here; a driver overrides the
     * ones it handles.
     */
    public boolean isConsumeRightUp(int keyCode) {
        return false;
    }

    public boolean isConsumeRightDown(int keyCode) {
        return false;
    }

    public boolean isConsumeLeftUp(int keyCode) {
        return false;
    }

    public boolean isConsumeLeftDown(int keyCode) {
        return false;
    }

    public boolean isConsumeCenter(int keyCode) {
        return false;
    }

    public @Nullable ImHelper getImHelper() {
        return mMapView.getImHelper();
    }

    public abstract int type();

    @NonNull
    public abstract Page page();

    /**
     * The loading callbacks show and dismiss the shared dialog, so each start needs a matching
     * stop.
     */
    @Override
    public void onStartLoading() {
        SytarenDialogUtil.show();

    }

    @Override
    public void onStopLoading() {
        SytarenDialogUtil.dismiss();
    }

    /**
     * Starts the permission check only when fine location is not yet granted; otherwise nothing
     * happens.
     */
    public void checkPermission() {
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionCheck.startCheckPermission(6);
        }
    }

    /**
     * Answers the interface's query with the same code as type(), so the two never disagree.
     */
    @Override
    public int getCurrentDriverType() {
        return type();
    }

    public void onStatusAction(@NonNull NewMotion motion, String params) {
        MobclickAgent.onAction(motion, params);
    }

    @Nullable
    public DriverData getDriverData() {
        return mDriverData;
    }

    /**
     * By default no location is available; a driver that tracks position overrides this.
     */
    @Override
    @Nullable
    public AMapNaviLocation getCurrentLocation() {
        return null;
    }

    /**
     * From here on the interface callbacks are empty defaults, so each driver overrides only the
     * events its screen reacts to.
     */
    @Override
    public void onCheckOwnerReqSpeakGuide() {

    }

    @Override
    public void onPlayImStart(String name) {

    }

    @Override
    public void onPlayImPause() {

    }

    @Override
    public void onPlayImEnd() {

    }

    @Override
    public void onUpdateGMute(boolean isCmd, boolean muteOn) {

    }

    @Override
    public void onUpdateMicrophoneState(int state) {

    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {

    }

    @Override
    public void onNoticeRemindShow(View remindView) {

    }

    @Override
    public void onNoticeRemindHide() {

    }

    @Override
    public void onDisplayOfflineMapGuide(View offlineMapGuideView) {

    }

    @Override
    public void onDismissOfflineMapGuide() {

    }

    @Override
    public void onDisplayOfflineMapPage() {

    }

    @Override
    public void onDisplayWayPointPage(View wayPointGuideView) {

    }

    @Override
    public void onDismissWayPointGuide() {

    }

    @Override
    public void onRoomLocationSharingChange(boolean isLocationSharing) {

    }

    @Override
    public void onCheckRoomDestinationVisibility(boolean isImVisibility) {

    }

    @Override
    public void onChangeRoomDestinationFailure(int messageResId) {

    }

    @Override
    public void onChangeRoomDestinationSuccess() {

    }

    /**
     * Host and map lifecycle hooks are likewise empty. DestinationSearchDriver overrides
     * onAddSpeechFragment, and FavoriteDriver overrides onEasyConnect.
     */
    public void onLeftMenuHomeClick() {
    }

    public void onAddSpeechFragment() {
    }

    public void onHomeActivityResume() {
    }

    public void onHomeActivityPause() {

    }

    public void onFragmentBackPressed(boolean isHandle) {

    }

    @Override
    public void onZoomInFinish(float zoomLevel) {

    }

    public void onZoomOutFinish(float zoomLevel) {

    }

    public void onLogin() {

    }

    @Override
    public void onNoLogin() {

    }

    public void onLbsLocationSuccess(LocationInfo locationInfo) {

    }

    public void onNaviSettingChanged(@NonNull PathStrategy pathStrategy, boolean isCarHead, boolean isTracMode) {

    }

    public void onEasyConnect(boolean connect) {

    }

    public void onOrientationChange(boolean isLand) {

    }

    public void onTrafficEnabled(boolean open) {

    }

    @Override
    public void onPreSeeAll() {

    }

    @Deprecated
    public void onPrintScalePx(float length, @NonNull String[] scale) {
    }

    public void onPxcConnectChanged() {
    }

    public void onDriverReplaceResume() {

    }

    @Override
    public void onSpeechMapZoomIn() {
    }

    @Override
    public void onSpeechMapZoomOut() {
    }

    @Override
    public void onSpeechSetMapMode(int id) {
    }

    /**
     * IM room callbacks are empty here, for drivers that display room state to override.
     */
    @Override
    public void onNoImAction() {
    }

    @Override
    public void onNoJoinRoom() {
    }

    @Override
    public void onJoinRoomResp() {
    }

    @Override
    public void onUserInfoResp(IUser user) {
    }

    @Override
    public void onJoinRoom(boolean isMsg) {
    }

    @Override
    public void onUserListResp() {
    }

    @Override
    public void onGroupSettingSetDestinationClick(RoomDestination destination) {
    }

    @Override
    public void onSelfKickedNtf() {
    }

    @Override
    public void onSelfOffline(boolean isClickClose) {
    }

    @Override
    public void onSelfOnline(int online) {
    }

    @Override
    public void onUpdateRoomMessage(ImMessage msg) {
    }

    @Override
    public void onUpdateRoomMember(String room) {
    }

    @Override
    public void onUpdateRoomName(String room) {
    }

    @Override
    public void onUpdateRoomid(String room) {
    }
}
