/*
 * Shows a public room on the map from aggregated around data, where each entry holds a position, a
 * count and a user, rather than from individual users. requestAround() sends the room id, speed,
 * bearing and zoom level through ImDispatcher, either for the whole room or for the corners of the
 * visible map area. The answer arrives in onRoomAroundInfo(), which replaces every AroundMarker
 * and, for whole-room answers, fits the camera. refresh() and scheduleRefresh() do not request
 * directly; they only post handler message 2, and mPreUpdateTime, set when an answer is applied,
 * paces refresh().
 */
package net.fennora.sytaren.navi.layer.helper;

import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundData;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.utils.MapUtil;

public class PublicRoomAdapter extends RoomAdapter {
    @NonNull
    private Set<AroundMarker> aroundMarkers;

    public PublicRoomAdapter(@NonNull IMirrorTalkieAction mDriver) {
        super(mDriver);
        aroundMarkers = Collections.synchronizedSet(new HashSet<AroundMarker>());
    }

    private void requestAround(boolean isAll) {
        // Zoom is cut to a whole level, so 15.8 is sent as 15.
        float level = 0;
        CameraPosition position = mAMap.getCameraPosition();
        if (position != null) {
            level = (int) position.zoom;
        }

        float speed = 0;
        float bearing = 0;
        Location location = getCurrentLocation();
        if (location != null) {
            speed = (float) (location.getSpeed() / 3.6);
            bearing = location.getBearing();
        }

        // The whole-room request needs no screen data. The visible-area request is skipped when
        // the map view is missing or has not yet been laid out with a non-zero size.
        if (isAll) {
            ImDispatcher.get().roomAllAround(room.getId(), speed, bearing, (int) level);
        } else if (vMapView != null) {
            final int w = vMapView.getWidth();
            final int h = vMapView.getHeight();
            if (w == 0 || h == 0) {
                return;
            }
            Projection projection = mAMap.getProjection();
            // Screen corners are converted to coordinates in bottom-left, bottom-right, top-right,
            // top-left order before MapUtil turns them into strings for the request.
            LatLng bottomLeft = projection.fromScreenLocation(new Point(0, h));
            LatLng bottomRight = projection.fromScreenLocation(new Point(w, h));
            LatLng topRight = projection.fromScreenLocation(new Point(w, 0));
            LatLng topLeft = projection.fromScreenLocation(new Point(0, 0));
            String[] point = MapUtil.getScreenRectPoint(bottomLeft, bottomRight, topRight, topLeft);
            ImDispatcher.get().roomAround(room.getId(), speed, bearing, point, (int) level);
        }
    }

    @Override
    public void onSeeAllClick(boolean isMoveCamera) {
        // "See all" always asks for the whole room, ignoring isMoveCamera.
        requestAround(true);
    }

    @Override
    public void onAroundRequest(boolean isMoveCamera) {
        // true requests the whole room, false only the visible area.
        requestAround(isMoveCamera);
    }

    @Override
    public void init(@NonNull IRoom room, boolean isMoveCamera) {
        super.init(room, isMoveCamera);
        // Old markers are cleared before the first request for the new room, using the same
        // isMoveCamera mapping as onAroundRequest.
        remove();
        requestAround(isMoveCamera);
    }

    @Override
    @Nullable
    public List<IUser> onMarkerClick(Marker marker) {
        // Returns the users of the around marker that owns the clicked marker, or null.
        for (AroundMarker amap : aroundMarkers) {
            Marker mapMarker = amap.getMarker();
            if (mapMarker != null && mapMarker.equals(marker)) {
                return amap.getUsers();
            }
        }
        return null;
    }

    @Override
    public void refresh() {
        if (mHandler != null) {

            // Any pending message 2 is dropped and one is posted again: at once if more than 2000
            // ms have passed since the last applied answer, otherwise 2000 ms later. Repeated
            // calls within that window keep pushing it back.
            if (mHandler.hasMessages(2)) {
                mHandler.removeMessages(2);
            }
            if (System.currentTimeMillis() - mPreUpdateTime > 2000L) {
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessageDelayed(2, 2000L);
            }
        }
    }

    @Override
    public void remove() {
        super.remove();
        for (AroundMarker u : aroundMarkers) {
            if (u != null) {
                u.remove();
            }
        }
        aroundMarkers.clear();
    }

    @Override
    public void onRoomAroundInfo(@Nullable IRoomAroundInfo roomAroundInfo) {
        // Markers are cleared before the room check, so a null answer or one for another room
        // still leaves the map empty.
        remove();
        if (roomAroundInfo != null && room.getId().equals(roomAroundInfo.getRoomId())) {
            LatLngBounds amapBounds = null;
            List<IRoomAroundData> arounds = roomAroundInfo.getData();
            if (arounds != null && !arounds.isEmpty()) {
                LatLngBounds.Builder builder = null;
                // Marker bounds are collected only for whole-room answers with at least two
                // entries; otherwise amapBounds stays null when passed to getDisplayBounds.
                if (roomAroundInfo.isAll()) {
                    if (arounds.size() >= 2) {
                        builder = new LatLngBounds.Builder();
                    }
                }
                for (IRoomAroundData around : arounds) {
                    AroundMarker amap = new AroundMarker(mDriver.getContext(), around.getLatitude(), around.getLongitude(), around.getNumber());
                    amap.setUser(around.getUser());
                    amap.add2Map(mAMap);
                    aroundMarkers.add(amap);
                    if (builder != null) {
                        builder.include(new LatLng(around.getLatitude(), around.getLongitude()));
                    }
                }
                if (builder != null) {
                    amapBounds = builder.build();
                }
            }

            if (roomAroundInfo.isAll()) {
                // The camera box spans the answer's max and min corners, plus the current location
                // when known, and MapUtil.getDisplayBounds merges it with the marker bounds.
                // onPreSeeAll is called even when no display bounds result.
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                bounds.include(new LatLng(roomAroundInfo.getMaxLat(), roomAroundInfo.getMaxLon()));
                bounds.include(new LatLng(roomAroundInfo.getMinLat(), roomAroundInfo.getMinLon()));
                Location location = getCurrentLocation();
                if (location != null) {
                    bounds.include(new LatLng(location.getLatitude(), location.getLongitude())).build();
                }
                mDriver.onPreSeeAll();
                LatLngBounds displayBounds = MapUtil.getDisplayBounds(bounds.build(), amapBounds);
                if (displayBounds != null) {
                    final Rect view = getBoundsPadding();
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(displayBounds, view.left, view.right, view.top, view.bottom));
                }
            }
            // Message 3 is posted 200 ms later when no camera-change listener is set.
            if (mHandler != null && !isSetCameraChangeListener) {
                mHandler.sendEmptyMessageDelayed(3, 200);
            }
            // Timestamp that refresh() reads to choose between an immediate and a delayed message
            // 2.
            mPreUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void scheduleRefresh() {
        // Clears markers now and posts message 2 after the interval, unless the interval is zero
        // or a message 2 is already pending.
        remove();
        if (mHandler != null) {
            long mMarkerInterval = UPDATE_MARKER_INTERVAL_TIME;
            if (mMarkerInterval != 0 && !mHandler.hasMessages(2)) {
                mHandler.sendEmptyMessageDelayed(2, mMarkerInterval);
            }
        }
    }
}
