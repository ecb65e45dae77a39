/*
 * Abstract base that draws room members' locations as markers on an AMap while a room shares
 * location. initOnlineUser clears earlier state and sets the refresh interval from the room. It
 * then hands public rooms to a PublicRoomMarkerHelper and other rooms to the subclass's
 * onInitOnlineUser. A camera listener, attached through a handler message, calls refresh whenever
 * the camera settles at a new position, unless the subclass's onCameraChangeFinish returns true.
 * onRefresh rate-limits refreshes by the room interval, and the paused flag from the home
 * activity's lifecycle suppresses them. mLock guards clearing and initialisation against each
 * other.
 */
package net.fennora.sytaren.navi.helper;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.fragment.AMapFragment;
import net.fennora.sytaren.navi.fragment.NavigationMapFragment;
import net.fennora.sytaren.navi.helper.bean.CameraRecord;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public abstract class UserMarkerHelper {

    public static final String TAG = "UserMarkerHelper";
    /**
     * Milliseconds between marker refreshes, from the room's report frequency; 0 turns off
     * onRefresh and the handler's refresh loop.
     */
    public long UPDATE_MARKER_INTERVAL_TIME;
    /**
     * Time of the last refresh window opened by onRefresh.
     */
    public long mPreUpdateMarkerTime;
    public @Nullable Handler UI_HANDLE;
    /**
     * Non-null only for public rooms; while set, marker clicks, see-all, around responses and
     * pause/resume go to it instead of the subclass.
     */
    public @Nullable PublicRoomMarkerHelper mHelper;
    public @Nullable View mMapView;
    public @Nullable AMap mAMap;
    public @Nullable BaseActivity mActivity;
    public @Nullable IMarkerAction mAction;
    public @Nullable Projection mProjection;
    public Lock mLock;
    private @Nullable AMapOnCameraChangeListener cameraChangeListener;
    /**
     * Checked before posting the attach message but set only when the handler runs it.
     */
    private boolean cameraListenerAttached;

    public class AMapOnCameraChangeListener implements AMap.OnCameraChangeListener {
        /**
         * Last camera state acted on; clearing it lets the next callback through instead of being
         * dropped as a duplicate.
         */
        private @Nullable CameraRecord lastRecord;

        public void clearLastRecord() {
            lastRecord = null;
        }

        private AMapOnCameraChangeListener() {
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(@Nullable CameraPosition cameraPosition) {
            // Callbacks are dropped while paused, when the position is null, or when it matches
            // the last one handled.
            if (paused) return;
            if (cameraPosition == null) {
                return;
            }
            CameraRecord record = new CameraRecord(cameraPosition);
            if (lastRecord != null && lastRecord.compare(record)) {
                return;
            }
            lastRecord = record;
            LOG("IM-    onCameraChangeFinish()->>>camera:" + record);
            // The subclass returns true when it handled the new zoom itself; the default false
            // triggers a full refresh.
            if (!UserMarkerHelper.this.onCameraChangeFinish(record.zoom())) {
                refresh();
            }
        }
    }

    public UserMarkerHelper(@NonNull View mapView,
                            @NonNull AMap aMap,
                            IMarkerAction action) {
        mMapView = mapView;
        mAMap = aMap;
        // The map view's context is cast to BaseActivity, so the view must be hosted in one.
        mActivity = (BaseActivity) mapView.getContext();
        mAction = action;
        mProjection = aMap.getProjection();
        mLock = new ReentrantLock();
        // The handler holds this helper weakly, so queued messages are ignored once the helper is
        // gone.
        UI_HANDLE = new UserMarkerHelperHandler(this);
        cameraChangeListener = new AMapOnCameraChangeListener();
    }

    /**
     * Zooming first lets the listener, once attached on the handler, replay the already fitted
     * camera position.
     */
    public final synchronized void add2Map(boolean zoom) {
        if (zoom) zoomMapFromMembers();
        setOnCameraChangeListener();
    }

    public final void setOnCameraChangeListener() {
        if (cameraListenerAttached) return;
        if (UI_HANDLE != null) {
            UI_HANDLE.sendEmptyMessage(MSG_ATTACH_CAMERA_CHANGE_LISTENER);
        }
    }

    /**
     * Removes the listener and its last record, lets the subclass drop its markers, destroys any
     * public helper and cancels every pending handler message.
     */
    public void clear() {
        try {
            mLock.lock();
            if (cameraListenerAttached && mAMap != null) {
                mAMap.setOnCameraChangeListener(null);
            }
            cameraListenerAttached = false;
            if (cameraChangeListener != null) {
                cameraChangeListener.clearLastRecord();
            }
            onClear();
            if (mHelper != null) {
                mHelper.onDestroy();
                mHelper = null;
            }
            if (UI_HANDLE != null) {
                UI_HANDLE.removeCallbacksAndMessages(null);
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Clears while the references are still set, then drops them; the lock is replaced rather than
     * nulled so later clear calls can still lock it.
     */
    public void onDestroy() {
        onDriverRemove();
        mMapView = null;
        mAMap = null;
        mActivity = null;
        mAction = null;
        mProjection = null;
        mLock = new ReentrantLock();
        cameraChangeListener = null;
    }

    public abstract void onClear();

    public final void onDriverRemove() {
        clear();
        GeneralUtil.onClearGlideMemory(mActivity);
    }

    public abstract @Nullable List<IUser> onClick(Marker marker);

    public abstract @NonNull LatLngBounds.Builder getMemberBoundsBuilder();

    public boolean onCameraChangeFinish(float zoom) {
        return false;
    }

    /**
     * Rejects null, an exact 0 in either coordinate, and values outside ±90 latitude or ±180
     * longitude; (0, 116.4) fails.
     */
    public static boolean isCoordinateValid(@Nullable IUser user) {
        if (user == null) {
            return false;
        }
        double latitude = user.getLatitude();
        double longitude = user.getLongitude();
        return latitude != 0 && longitude != 0 && longitude <= 180 && longitude >= -180 && latitude <= 90 && latitude >= -90;
    }

    /**
     * Same coordinate check; a valid user gets its screen point from the projection, and without a
     * projection it is returned unchanged.
     */
    public @Nullable IUser getScreenPointUser(@Nullable IUser user) {
        if (user == null) {
            return null;
        }
        double latitude = user.getLatitude();
        double longitude = user.getLongitude();
        if (latitude == 0.0D || longitude == 0.0D || longitude > 180.0D || longitude < -180.0D || latitude > 90.0D || latitude < -90.0D) {
            return null;
        }
        if (mProjection != null) {
            user.setPoint(mProjection.toScreenLocation(new LatLng(latitude, longitude)));
        }
        return user;
    }

    public abstract void onInitOnlineUser(IRoom roomInfo, boolean addBounds);

    public abstract void onRemoveUser(IUser user);

    public abstract void onAddUser(IUser user);

    public abstract void onUserUpdateLocation(IUser user);

    /**
     * 重绘气泡
     */
    public abstract void refresh();


    private static final int MSG_ATTACH_CAMERA_CHANGE_LISTENER = 3;

    public static class UserMarkerHelperHandler extends WeakReferenceHandler<UserMarkerHelper> {

        public UserMarkerHelperHandler(UserMarkerHelper owner) {
            super(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            UserMarkerHelper helper = mWeakReferenceInstance.get();
            if (helper == null) return;
            switch (msg.what) {
                // Each run refreshes and reschedules itself after the interval; returning early
                // while paused, or while a top fragment exists, ends the loop.
                case MSG_UPDATE_ONLINE_USERS_LOCATION:
                    if (helper.paused) return;
                    if (helper.mActivity != null && ActivityBridge.getImpl().getTopFragment() != null) return;
                    helper.refresh();
                    long interval = helper.UPDATE_MARKER_INTERVAL_TIME;
                    if (interval != 0) {
                        sendEmptyMessageDelayed(MSG_UPDATE_ONLINE_USERS_LOCATION, interval);
                    }
                    break;
                case MSG_ATTACH_CAMERA_CHANGE_LISTENER:
                    LOG("IM-    setOnCameraChangeListener()->>>mCameraChangeListener:" + helper.cameraChangeListener);
                    if (helper.mAMap != null)
                        helper.mAMap.setOnCameraChangeListener(helper.cameraChangeListener);
                    // Set even when the map is gone, so later calls do not post another attach
                    // message.
                    helper.cameraListenerAttached = true;
                    if (helper.cameraChangeListener != null && helper.mAMap != null) {
                        // Replays the current position so markers are drawn without waiting for
                        // the camera to move.
                        helper.cameraChangeListener.onCameraChangeFinish(helper.mAMap.getCameraPosition());
                    }
                    break;
            }
        }
    }

    private static final int MSG_UPDATE_ONLINE_USERS_LOCATION = 1;

    public final synchronized void onRefresh() {
        if (UPDATE_MARKER_INTERVAL_TIME == 0) return;
        synchronized (this) {
            long now = System.currentTimeMillis();
            // With a 5000 ms interval and the last window at 0, a call at 3000 does nothing and a
            // call at 5000 opens a window; the window is used up even when paused or another
            // fragment is on top.
            if (now - mPreUpdateMarkerTime >= UPDATE_MARKER_INTERVAL_TIME) {
                mPreUpdateMarkerTime = now;
                if (!paused && mActivity != null) {
                    BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
                    if (baseFragment instanceof AMapFragment || baseFragment instanceof NavigationMapFragment) {
                        refresh();
                    }
                }
            }
        }
    }

    /**
     * Written by the home activity's pause/resume; read by the camera listener, the handler loop
     * and onRefresh.
     */
    private boolean paused = false;

    public final void onHomeActivityResume() {

        paused = false;

        if (mHelper != null) {
            mHelper.resume();
        }
    }

    public final void onHomeActivityPause() {

        paused = true;

        if (mHelper != null) {
            mHelper.pause();
        }
    }

    public final @Nullable List<IUser> onMarkerClick(Marker marker) {
        if (mHelper != null) {
            return mHelper.getUsersByMarker(marker);
        }
        return onClick(marker);
    }

    /**
     * 房间定位隐私模式发生变化
     */
    public void onRoomLocationSharingChange(IRoom roomInfo) {
        // Detaches the listener and forgets the last record before rebuilding markers for the
        // changed room, passing addBounds false.
        if (cameraListenerAttached && mAMap != null) {
            mAMap.setOnCameraChangeListener(null);
        }
        cameraListenerAttached = false;
        if (cameraChangeListener != null) {
            cameraChangeListener.clearLastRecord();
        }
        initOnlineUser(roomInfo, false);
    }

    /**
     * 在看所有人
     */
    public final void onSeeAllClick() {
        // With a public helper, see-all stops its reporting instead of moving the camera.
        if (mHelper == null) {
            zoomMapFromMembers();
        } else {
            mHelper.stopReporting();
        }
    }

    public void zoomMapFromMembers() {
        LocationInfo currentLocation = LocationProviderProxy.get().getCurrentLocation();
        LatLng latLng = null;
        if (currentLocation != null) {
            latLng = currentLocation.point;
        }
        // The bounds cover the members plus the device's current location when one is known.
        LatLngBounds.Builder builder = getMemberBoundsBuilder();
        if (latLng != null) {
            builder.include(latLng);
        }
        if (mAction != null) {
            // The action is told before the bounds are built and the camera moves.
            mAction.onPreSeeAll();
        }
        LatLngBounds bounds = builder.build();
        if (mActivity != null) {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            // 50 dp left, right and bottom and 90 dp top; at density 2 that is 100 px and 180 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm);
            int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, dm);
            if (mAMap != null) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, padding, padding, paddingTop, padding));
            }
        }
    }

    public final void initOnlineUser(@Nullable IRoom room, boolean addBounds) {
        // Clearing comes before the room checks, so a room that stops sharing leaves no markers
        // behind.
        clear();
        if (room == null || !room.isLocationSharing() || mMapView == null) {
            return;
        }
        // Report frequency in seconds times 1000; 5 gives 5000 ms.
        UPDATE_MARKER_INTERVAL_TIME = room.getLocationReportFreq() * 1000;
        try {
            mLock.lock();
            if (room.isPublicType()) {
                mHelper = new PublicRoomMarkerHelper(mMapView, mAMap, mAction);
                mHelper.setRoom(room, addBounds);
            } else {
                onInitOnlineUser(room, addBounds);
            }
        } finally {
            mLock.unlock();
        }
    }

    public static void LOG(String message) {
        L.p(TAG, message);
    }

    /**
     * Around responses are used only by a public helper and ignored otherwise.
     */
    public final void onRoomAroundResp(IRoomAroundInfo response) {
        if (mHelper != null) {
            mHelper.showRoomAround(response);
        }
    }

    public final void onRoomAroundRespError() {
        if (mHelper != null) {
            // On an error the public helper schedules another report.
            mHelper.scheduleReport();
        }
    }
}
