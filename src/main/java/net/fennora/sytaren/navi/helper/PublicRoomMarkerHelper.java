/*
 * Shows room members as grouped markers on an AMap and keeps them refreshed while a room shares
 * location. A handler runs two kinds of message. The heartbeat calls requestAround(false), which
 * asks the dispatcher for members inside the visible screen area and queues the next heartbeat.
 * The camera-listener message attaches a listener 200 ms later; each new camera stop reschedules
 * the heartbeat, held back until 2 s after the last result. Results come back through
 * showRoomAround, which replaces every marker and, for a whole-room result, fits the camera. pause
 * blocks requests and camera handling, and onDestroy drops the handler so nothing more is queued.
 */
package net.fennora.sytaren.navi.helper;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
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
import com.amap.api.navi.model.AMapNaviLocation;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundData;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.helper.bean.CameraRecord;
import net.fennora.sytaren.navi.helper.bean.ImAroundMarker;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

class PublicRoomMarkerHelper {
    @NonNull
    private View mapContainer;
    private AMap map;
    private BaseActivity activity;
    private AMapOnCameraChangeListener cameraListener;
    private IMarkerAction markerAction;
    @Nullable
    private Handler handler;
    @Nullable
    private Set<ImAroundMarker> markers;
    /**
     * Heartbeat delay in milliseconds, set by setRoom; zero turns off every heartbeat scheduling
     * path in this class.
     */
    private long reportInterval;
    /**
     * True while cameraListener is registered on the map; guards against attaching twice and
     * against clearing a listener that was never set.
     */
    private boolean listening;
    private boolean paused;

    public PublicRoomMarkerHelper(@NonNull View mapContainer, AMap map, IMarkerAction markerAction) {
        this.mapContainer = mapContainer;
        this.map = map;
        // Throws ClassCastException if the container's context is not a BaseActivity.
        this.activity = (BaseActivity)mapContainer.getContext();
        this.markerAction = markerAction;
        this.markers = Collections.synchronizedSet(new HashSet<ImAroundMarker>());
        cameraListener = new AMapOnCameraChangeListener();
        // The handler holds this helper only weakly, so queued messages do not keep it alive.
        handler = new PublicRoomMarkerHelperHandler(this);
    }

    public void setMarkerAction(IMarkerAction markerAction) {
        this.markerAction = markerAction;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (handler != null) {
            // Sends a heartbeat at once, so a fresh screen-area request goes out as soon as
            // reporting resumes.
            handler.sendEmptyMessage(MSG_NW_HEART_BEAT);
        }
    }

    /**
     * The handler is nulled first, so later calls skip all scheduling; markers is nulled last, but
     * clearMarkers recreates the set if it is called again.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (listening) {
            map.setOnCameraChangeListener(null);
        }
        listening = false;
        cameraListener.reset();
        clearMarkers();
        markers = null;
    }

    /**
     * Clears markers. Only when a current room exists, the handler is alive and the interval is
     * nonzero, it queues a heartbeat one interval out (unless one is pending) and attaches the
     * camera listener after 200 ms.
     */
    public void scheduleReport() {
        clearMarkers();
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null && handler != null && reportInterval != 0) {
            if (!handler.hasMessages(MSG_NW_HEART_BEAT)) {
                handler.sendEmptyMessageDelayed(MSG_NW_HEART_BEAT, reportInterval);
            }
            if (!listening) {
                handler.sendEmptyMessageDelayed(MSG_CAM_LISTENER, 200);
            }
        }
    }

    /**
     * Stops the heartbeat and the camera listener, then sends one whole-room request; that request
     * queues a new heartbeat again when the interval is nonzero and the room shares location.
     */
    public void stopReporting() {
        if (handler != null && handler.hasMessages(MSG_NW_HEART_BEAT)) {
            handler.removeMessages(MSG_NW_HEART_BEAT);
        }
        if (listening) {
            map.setOnCameraChangeListener(null);
        }
        // Clearing the record means the next attach starts from the camera position read at that
        // time.
        cameraListener.reset();
        listening = false;
        requestAround(true);
    }

    public void setRoom(@NonNull IRoom room, boolean shouldAnim) {
        // Multiplied by 1000 for use as a handler delay in ms; for example, a frequency of 5 gives
        // 5000.
        reportInterval = room.getLocationReportFreq() * 1000;
        requestAround(shouldAnim);
    }

    private static final int MSG_NW_HEART_BEAT = 2;
    private static final int MSG_CAM_LISTENER = 3;

    /**
     * Turns camera-stop events into refresh requests, dropping stops that match the previous
     * recorded position.
     */
    public class AMapOnCameraChangeListener implements AMap.OnCameraChangeListener {
        @Nullable
        private CameraRecord lastRecord;

        private AMapOnCameraChangeListener() {
        }

        public void reset() {
            lastRecord = null;
        }

        @Override
        public void onCameraChangeFinish(@Nullable CameraPosition cameraPosition) {
            // While paused, events are dropped without updating lastRecord, so the first stop
            // after resume is compared against the position from before the pause.
            if (paused) {
                return;
            }
            if (cameraPosition == null) {
                return;
            }
            CameraRecord cameraRecord = new CameraRecord(cameraPosition);
            if (lastRecord != null) {
                if (lastRecord.compare(cameraRecord)) {
                    return;
                }
            }
            lastRecord = cameraRecord;
            // The refresh is queued before the zoom callback; markerAction may be null here.
            scheduleRefresh(cameraRecord);
            if(markerAction != null){
                markerAction.onZoomInFinish(cameraPosition.zoom);
            }
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        /**
         * Seeds the record at attach time so that a stop at the current position does not trigger
         * a request; null keeps the previous record.
         */
        public void setLastPosition(@Nullable CameraPosition cameraPosition) {
            if (cameraPosition != null) {
                lastRecord = new CameraRecord(cameraPosition);
            }
        }
    }

    /**
     * Destroys each marker before emptying the set; when the set is null, as after onDestroy, a
     * new empty one is created.
     */
    private void clearMarkers() {
        if (markers != null) {
            for (ImAroundMarker marker : markers) {
                if (marker != null) {
                    marker.destroy();
                }
            }
            markers.clear();
        }
        if (markers == null) {
            markers = Collections.synchronizedSet(new HashSet<ImAroundMarker>());
        }
    }

    @Nullable
    public List<IUser> getUsersByMarker(Marker marker) {
        if (markers != null) {
            for (ImAroundMarker iMarker : markers) {
                Marker aMarker = iMarker.getMarker();
                if (aMarker != null) {
                    if (aMarker.equals(marker)) {
                        return iMarker.getUsers();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Does nothing unless the current room shares location and the helper is not paused;
     * markerAction must be non-null past that point.
     */
    private void requestAround(boolean shouldAnim) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null && room.isLocationSharing()) {
            if (paused) {
                return;
            }
            CameraPosition camera = map.getCameraPosition();
            int scaleLevel = 0;
            if (camera != null) {
                // Zoom is truncated, for example 15.7 gives level 15; without a camera position
                // the level stays 0.
                scaleLevel = (int)camera.zoom;
            }
            AMapNaviLocation currentLocation = markerAction.getCurrentLocation();
            float speed = 0;
            float direction = 0;
            if (currentLocation != null) {
                // Dividing by 3.6 converts km/h to m/s, for example 36 becomes 10.
                speed = (float)(currentLocation.getSpeed() / 3.6);
                direction = currentLocation.getBearing();
            }
            // true requests the whole room; false requests only the area currently on screen.
            if (shouldAnim) {
                ImDispatcher.get().roomAllAround(room.getId(), speed, direction, scaleLevel);
            } else {
                int width = mapContainer.getWidth();
                int height = mapContainer.getHeight();
                // Before layout the size is zero; returning here also skips the heartbeat re-queue
                // below.
                if (width == 0 || height == 0) {
                    return;
                }
                Projection projection = map.getProjection();
                // Screen y grows downward, so (0, height) is the bottom-left corner; the four
                // corners are mapped to coordinates for the scope strings.
                LatLng bottomLeft = projection.fromScreenLocation(new Point(0, height));
                LatLng bottomRight = projection.fromScreenLocation(new Point(width, height));
                LatLng topRight = projection.fromScreenLocation(new Point(width, 0));
                LatLng topLeft = projection.fromScreenLocation(new Point(0, 0));
                String[] scope = MapUtil.getScreenRectPoint(bottomLeft, bottomRight, topRight, topLeft);
                ImDispatcher.get().roomAround(room.getId(), speed, direction, scope, scaleLevel);
            }

            // Re-queuing after each request is what keeps the heartbeat running: every handled
            // heartbeat leads to the next one, one interval later.
            if (reportInterval != 0) {
                if (handler != null && !handler.hasMessages(MSG_NW_HEART_BEAT)) {
                    handler.sendEmptyMessageDelayed(MSG_NW_HEART_BEAT, reportInterval);
                }
            }
        }
    }

    private long lastUpdateTime;

    /**
     * Always clears existing markers first, even when the result is null or belongs to another
     * room.
     */
    public void showRoomAround(@Nullable IRoomAroundInfo info) {
        clearMarkers();
        IRoom room = ImDispatcher.get().getCurrentRoom();

        // Results for a room other than the current one are ignored, apart from the clear above.
        if (info != null && room != null && room.getId().equals(info.getRoomId())) {
            LatLngBounds bounds = null;
            List<IRoomAroundData> data = info.getData();
            if (data != null && !data.isEmpty()) {
                LatLngBounds.Builder builder = null;
                // Marker bounds are collected only for a whole-room result with at least two
                // points; otherwise bounds stays null.
                if (info.isAll() && data.size() >= 2) {
                    builder = new LatLngBounds.Builder();
                }
                for (IRoomAroundData roomAroundData : data) {
                    // One marker per entry, carrying that entry's number and user.
                    ImAroundMarker imAroundMarker = new ImAroundMarker(activity, roomAroundData.getLatitude(), roomAroundData.getLongitude(), roomAroundData.getNumber());
                    imAroundMarker.setUser(roomAroundData.getUser());
                    imAroundMarker.add2Map(map);
                    if (markers != null) {
                        markers.add(imAroundMarker);
                    }
                    if (builder != null) {
                        builder.include(new LatLng(roomAroundData.getLatitude(), roomAroundData.getLongitude()));
                    }
                }
                if (builder != null) {
                    bounds = builder.build();
                }
            }
            // For a whole-room result, the extent covers the current device location (when known)
            // and the result's min/max corners. It is merged with the marker bounds by
            // MapUtil.getDisplayBounds.
            if (info.isAll()) {
                LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
                LatLng currentLocation = locationInfo != null ? locationInfo.point : null;
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (currentLocation != null) {
                    builder.include(currentLocation);
                }
                builder.include(new LatLng(info.getMaxLat(), info.getMaxLon()));
                builder.include(new LatLng(info.getMinLat(), info.getMinLon()));

                if(markerAction != null)
                    markerAction.onPreSeeAll();

                LatLngBounds displayBounds = MapUtil.getDisplayBounds(builder.build(), bounds);
                if (displayBounds != null) {
                    // 50 dp is converted to pixels; at density 3 that is 150 px of padding around
                    // the fitted bounds.
                    int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(displayBounds, padding));
                    int tabPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics());
                    // After the fit, the camera is scrolled by 30 dp in the negative y direction.
                    map.moveCamera(CameraUpdateFactory.scrollBy(0, -tabPadding));
                }
            }
            if (handler != null) {
                // If not already listening, the listener attaches 200 ms later and records the
                // camera as left by the fit above.
                handler.sendEmptyMessageDelayed(MSG_CAM_LISTENER, 200);
            }
        }

        if (reportInterval != 0) {
            if (room != null && info != null && room.getId().equals(info.getRoomId())) {
                if (handler != null && !handler.hasMessages(MSG_NW_HEART_BEAT)) {
                    handler.sendEmptyMessageDelayed(MSG_NW_HEART_BEAT, reportInterval);
                }
            }
        }
        // Stamped on every call, matching or not; scheduleRefresh measures its 2 s hold from here.
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Cancels any pending heartbeat. If the last result is over 2000 ms old it requests now;
     * otherwise it waits 2000 ms. For example, with a result at t=0 and a camera stop at t=1500,
     * the request goes out at t=3500.
     */
    private void scheduleRefresh(CameraRecord cameraRecord) {
        if (handler != null) {
            if (handler.hasMessages(MSG_NW_HEART_BEAT)) {
                handler.removeMessages(MSG_NW_HEART_BEAT);
            }
            if ((System.currentTimeMillis() - lastUpdateTime > 2000)) {
                handler.sendEmptyMessage(MSG_NW_HEART_BEAT);
            } else {
                handler.sendEmptyMessageDelayed(MSG_NW_HEART_BEAT, 2000);
            }
        }
    }

    /**
     * Messages that arrive after the helper has been collected are dropped, because get() returns
     * null.
     */
    public static class PublicRoomMarkerHelperHandler extends WeakReferenceHandler<PublicRoomMarkerHelper> {

        public PublicRoomMarkerHelperHandler(PublicRoomMarkerHelper reference) {
            super(reference);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PublicRoomMarkerHelper helper = mWeakReferenceInstance.get();
            if (helper != null) {
                switch (msg.what) {
                    case MSG_NW_HEART_BEAT:
                        helper.requestAround(false);
                        break;
                    case MSG_CAM_LISTENER:
                        // Attaches only once; the position read here seeds the listener so the
                        // current view is not requested again.
                        if (!helper.listening) {
                            helper.cameraListener.setLastPosition(helper.map.getCameraPosition());
                            helper.map.setOnCameraChangeListener(helper.cameraListener);
                            helper.listening = true;
                        }
                        break;
                }
            }
        }
    }

}
