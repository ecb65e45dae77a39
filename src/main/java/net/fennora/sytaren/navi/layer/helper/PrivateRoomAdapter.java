/*
 * Shows the users of a private room on the map by bucketing them into a fixed grid of screen
 * cells, each backed by a MultiUserMarker. init() builds the grid from the map view's size and
 * seeds usersById from the room's online users. onAddUser, onUpdateUser and onRemoveUser edit that
 * map and trigger a redraw. refresh() empties every cell, projects each stored user to screen
 * pixels, puts the user into the first cell containing that point, and then asks every cell to
 * place its marker. The markers set and usersById are the state these paths share.
 */
package net.fennora.sytaren.navi.layer.helper;

import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class PrivateRoomAdapter extends RoomAdapter {
    /**
     * Time of the last refresh let through by onRefresh, in epoch milliseconds.
     */
    private long lastRefreshTime;

    @NonNull
    private Set<MultiUserMarker> markers = Collections.synchronizedSet(new HashSet<>());

    @NonNull
    private ConcurrentMap<String, IUser> usersById = new ConcurrentHashMap<>();

    public PrivateRoomAdapter(@NonNull IMirrorTalkieAction mDriver) {
        super(mDriver);
    }

    /**
     * Fits the camera to every stored user plus the device's current location. It returns without
     * moving when there are no users or no location fix, and calls onPreSeeAll only when it is
     * about to move.
     */
    private void moveCameraToFitUsers() {
        LatLngBounds.Builder builder = null;
        if (usersById.size() > 0) {
            builder = LatLngBounds.builder();
            for (IUser u : usersById.values()) {
                if (u != null) {
                    builder.include(new LatLng(u.getLatitude(), u.getLongitude()));
                }
            }
        }
        if (builder == null) {
            return;
        }
        Location location = getCurrentLocation();
        if (location == null) {
            return;
        }
        mDriver.onPreSeeAll();
        LatLngBounds latLngBounds = builder
                .include(new LatLng(location.getLatitude(), location.getLongitude()))
                .build();
        final Rect view = getBoundsPadding();
        // newLatLngBoundsRect takes padding in left, right, top, bottom order, matching the Rect
        // fields passed here.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, view.left, view.right, view.top, view.bottom));
    }

    @Override
    public void onSeeAllClick(boolean isMoveCamera) {
        // The camera is fitted only when isMoveCamera is false; markers are redrawn either way,
        // because screen positions change with the camera.
        if (!isMoveCamera) {
            moveCameraToFitUsers();
        }
        L.d("RoomAdapter", "onSeeAllClick()");
        refresh();
    }

    @Override
    public void scheduleUpdate() {
        refresh();
        // Redraws now and, unless the interval is zero, posts message 1 after
        // UPDATE_MARKER_INTERVAL_TIME milliseconds.
        long mMarkerInterval = UPDATE_MARKER_INTERVAL_TIME;
        if (mMarkerInterval != 0) {
            mHandler.sendEmptyMessageDelayed(1, mMarkerInterval);
        }
    }

    @Override
    public void init(@NonNull IRoom room, boolean isMoveCamera) {
        super.init(room, isMoveCamera);
        // Clears cells and users left from a previous room before the grid is rebuilt.
        remove();
        if (vMapView != null) {
            final boolean isLand = OrientationManager.get().isLand(vMapView.getContext());
            // split the map view into a grid of marker cells
            final int mDesignHeight = isLand ? 9 : 6;
            final int mDesignWidth = isLand ? 6 : 9;
            // 当前地图画面的宽高
            final int mWidth = vMapView.getWidth();
            final int mHeight = vMapView.getHeight();

            // Cell size comes from integer division. A 1080 x 1920 portrait view gives cells 120
            // pixels wide and 320 tall, 54 in all; row 1, column 2 spans left 240, top 320, right
            // 360, bottom 640.
            int eX = mWidth / mDesignWidth;
            int eY = mHeight / mDesignHeight;

            // x walks rows and y walks columns, so sX is the top edge and sY the left edge of each
            // cell.
            for (int x = 0; x < mDesignHeight; x++) {
                for (int y = 0; y < mDesignWidth; y++) {
                    int sX = x * eY;
                    int sY = y * eX;
                    Rect rect = new Rect(sY, sX, sY + eX, sX + eY);
                    markers.add(new MultiUserMarker(mDriver.getContext(), rect));
                }
            }
        }

        // Users are seeded only when a grid exists, which requires a non-null map view during
        // init.
        if (markers.size() > 0) {
            List<IUser> users = room.getOnlineUsers();
            if (users.isEmpty()) {
                // Message 3 is posted on both branches, whenever isSetCameraChangeListener is
                // false and a handler exists, whether or not any users were found.
                if (!isSetCameraChangeListener && mHandler != null) {
                    mHandler.sendEmptyMessage(3);
                }
            } else {
                // Skips null users, the local account's own id, and users failing isValidLocation.
                String id = Accounts.getUserId(mDriver.getContext());
                IUser u;
                for (Iterator<IUser> it = users.iterator(); it.hasNext(); ) {
                    u = it.next();
                    if (u == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(id) && id.equals(u.getId())) {
                        continue;
                    }
                    if (!isValidLocation(u)) {
                        continue;
                    }
                    usersById.put(u.getId(), u);
                }
                if (!isSetCameraChangeListener && mHandler != null) {
                    mHandler.sendEmptyMessage(3);
                }
                // The camera is fitted on init only when the driver's runtime class name matches
                // exactly; a subclass of that driver has a different name and is excluded.
                if (usersById.size() > 0 && isMoveCamera
                        && "net.fennora.sytaren.navi.layer.driver.MirrorTalkieDriver".equals(mDriver.getClass().getName())) {
                    // on mirror init, fit the camera to the online users
                    moveCameraToFitUsers();
                }
            }
        }
    }

    @Override
    public synchronized void onAddUser(@NonNull IUser user) {
        // The own user is never stored, so it never gets a marker.
        if (user.isSelf()) {
            L.w("RoomAdapter", "onAddUser() return because user is self");
            return;
        }
        L.d("RoomAdapter", "onAddUser()->user:" + user);
        if (!isValidLocation(user)) {
            return;
        }
        // Adds and removes redraw at once, while updates go through the throttled onRefresh.
        usersById.put(user.getId(), user);
        refresh();
    }

    @Override
    @Nullable
    public final List<IUser> onMarkerClick(Marker marker) {
        // Matches the clicked map marker against each cell's current marker and returns that
        // cell's users, or null when no cell owns it.
        for (MultiUserMarker uMarker : markers) {
            Marker mapMarker = uMarker.getMarker();
            if (mapMarker != null && mapMarker.equals(marker)) {
                return uMarker.getUsers();
            }
        }
        return null;
    }

    public final void onRefresh() {
        synchronized (this) {
            // A zero interval disables these refreshes entirely; otherwise at most one passes per
            // interval. With 5000 ms and a refresh at T, a call at T+2000 is dropped and one at
            // T+6000 refreshes. The dropped update still sits in usersById for the next pass.
            if (UPDATE_MARKER_INTERVAL_TIME == 0) {
                return;
            }
            long curTime = System.currentTimeMillis();
            if (curTime - lastRefreshTime < UPDATE_MARKER_INTERVAL_TIME) {
                return;
            }
            lastRefreshTime = curTime;
            refresh();
        }
    }

    @Override
    public synchronized void onRemoveUser(@Nullable IUser user) {
        L.p("RoomAdapter", "onRemoveUser()->user:" + user);
        if (user == null) {
            return;
        }
        // Removing an id that is not stored changes nothing, but the map is redrawn anyway.
        usersById.remove(user.getId());
        refresh();
    }

    @Override
    public synchronized void onUpdateUser(@NonNull IUser user) {
        L.p("RoomAdapter", "onUpdateUser()->user:" + user);
        // An invalid location is not stored, so an earlier valid entry for the same id stays in
        // place.
        if (!isValidLocation(user)) {
            return;
        }
        usersById.put(user.getId(), user);
        onRefresh();
    }

    @Override
    public void refresh() {
        L.d("RoomAdapter", "refresh()");
        // Every cell is emptied first, so each pass rebuilds markers from usersById alone.
        for (MultiUserMarker u : markers) {
            if (u != null) {
                u.remove();
            }
        }

        for (IUser user : usersById.values()) {
            if (user != null) {
                double latitude = user.getLatitude();
                double longitude = user.getLongitude();
                // Repeats the isValidLocation checks and also requires the map to be loaded,
                // because the projection turns coordinates into the screen point stored on the
                // user.
                if (latitude != 0 && longitude != 0) {
                    if (longitude > 180 || longitude < -180 || latitude > 90 || latitude < -90) {
                        user = null;
                    } else {
                        if (mDriver.isMapLoaded()) {
                            user.setPoint(mProjection.toScreenLocation(new LatLng(latitude, longitude)));
                        } else {
                            user = null;
                        }
                    }
                } else {
                    user = null;
                }
            } else {
                user = null;
            }
            if (user == null) {
                continue;
            }
            // A user goes into the first cell whose rectangle contains its point; a user whose
            // point lies in no cell, such as one off screen, gets no marker.
            Point point = user.getPoint();
            MultiUserMarker found = null;
            if (point != null) {
                for (MultiUserMarker auto : markers) {
                    if (auto.contains(point)) {
                        found = auto;
                        break;
                    }
                }
            }

            if (found != null) {
                found.add(user);
            }
        }

        // Each cell then places its marker; empty cells have no lead user and add nothing.
        for (MultiUserMarker amap : markers) {
            if (amap != null) {
                amap.add2Map(mAMap);
            }
        }
    }

    @Override
    public void remove() {
        // Besides super.remove(), this drops the grid and all users, so init must run again before
        // refresh has cells to fill.
        super.remove();
        L.ps("RoomAdapter", "remove()");
        for (MultiUserMarker u : markers) {
            if (u != null) {
                u.remove();
            }
        }
        markers.clear();
        usersById.clear();
    }

    /**
     * Rejects null, either coordinate equal to zero, and anything beyond ±90 latitude or ±180
     * longitude; for example, (0, 121.5) and (91, 10) fail, while (31.2, 121.5) passes.
     */
    private static boolean isValidLocation(@Nullable IUser user) {
        boolean result = false;
        if (user != null) {
            double latitude = user.getLatitude();
            double longitude = user.getLongitude();
            result = latitude != 0 && longitude != 0 &&
                    longitude <= 180 && longitude >= -180 &&
                    latitude <= 90 && latitude >= -90;
        }
        return result;
    }
}
