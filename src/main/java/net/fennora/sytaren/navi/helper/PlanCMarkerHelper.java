/*
 * Clusters the other online room members on the map by dividing the map view into a grid of screen
 * cells, with one ImMultiUserMarker per cell. usersById holds the latest IUser for each id. Add,
 * update and remove events change that map and then redraw. refresh destroys every cell's marker,
 * projects each user to a screen point, adds the user to the first cell containing that point, and
 * puts each cell back on the map. onClick maps a tapped Marker back to the users grouped in its
 * cell.
 */
package net.fennora.sytaren.navi.helper;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.helper.bean.ImMultiUserMarker;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;

public class PlanCMarkerHelper extends UserMarkerHelper {

    /**
     * Latest IUser per id. Only users with valid coordinates are kept, and the current account is
     * excluded during init.
     */
    private ConcurrentMap<String, IUser> usersById = new ConcurrentHashMap<>();
    /**
     * Grid cells. They are kept across refreshes and emptied only by onClear.
     */
    private Set<ImMultiUserMarker> markers = Collections.synchronizedSet(new HashSet<>());

    public PlanCMarkerHelper(@NonNull View mapView, @NonNull AMap aMap, IMarkerAction mAction) {
        super(mapView, aMap, mAction);
    }

    @Override
    public void onClear() {
        // Each cell's marker is destroyed before the set is emptied, so none of the cells stays
        // drawn.
        for (ImMultiUserMarker marker : markers) {
            if (marker != null) {
                marker.destroy();
            }
        }
        markers.clear();
        usersById.clear();
    }

    @Override
    @NonNull
    public LatLngBounds.Builder getMemberBoundsBuilder() {
        // Includes every tracked user's position. With no users, the builder is returned with
        // nothing included.
        LatLngBounds.Builder memberBoundsBuilder = LatLngBounds.builder();
        for (IUser value : usersById.values()) {
            if (null != value) {
                LatLng latLng = new LatLng(value.getLatitude(), value.getLongitude());
                memberBoundsBuilder.include(latLng);
            }
        }
        return memberBoundsBuilder;
    }

    @Override
    @Nullable
    public List<IUser> onClick(Marker marker) {
        // Matches by Marker equality. A marker that belongs to no cell returns null.
        for (ImMultiUserMarker userMarker : markers) {
            Marker m = userMarker.getMarker();
            if (m != null && m.equals(marker)) {
                return userMarker.getUsers();
            }
        }
        return null;
    }

    @Override
    public void onInitOnlineUser(@NonNull IRoom room, boolean animate) {
        // Split the map view into a grid of cells, one marker per cell
        int columnCount = 12;
        int rowCount = 6;
        // Driver type 6 gives a 6 by 6 grid, and any other type gives 12 columns by 9 rows.
        if (mAction != null && mAction.getCurrentDriverType() == 6) {
            columnCount = 6;
        } else {
            rowCount = 9;
        }
        // Without a map view or activity no cells are built, so users are still tracked but
        // refresh draws nothing.
        if (mMapView != null && mActivity != null) {
            int mapWidth = mMapView.getWidth();
            int mapHeight = mMapView.getHeight();
            // Integer division can leave a strip uncovered. For example, a 1080 by 1920 map with
            // 12 by 9 cells gives 90 by 213 pixel cells covering 1080 by 1917 pixels, so points in
            // the bottom 3 rows belong to no cell.
            int width = mapWidth / columnCount;
            int height = mapHeight / rowCount;
            for (int h = 0; h < rowCount; h++) {
                for (int i = 0; i < columnCount; i++) {
                    int top = height * h;
                    int left = i * width;
                    Rect newRect = new Rect(left, top, left + width, top + height);
                    // Cells are added to the existing set, so each call adds a full grid on top of
                    // any cells already there.
                    markers.add(new ImMultiUserMarker(mActivity, newRect));
                }
            }
        }
        List<IUser> onlineUsers = room.getOnlineUsers();
        if (!onlineUsers.isEmpty()) {
            String myId = Accounts.getUserId(mActivity);
            for (IUser user : onlineUsers) {
                if (null != user) {
                    //过滤自己
                    if (!TextUtils.isEmpty(myId) && myId.equals(user.getId())) {
                        continue;
                    }
                    if (isCoordinateValid(user)) {
                        usersById.put(user.getId(), user);
                    }
                }
            }
            // If no usable members remain, it only installs the camera listener; otherwise it adds
            // the members to the map with the given animation flag.
            if (usersById.isEmpty()) {
                setOnCameraChangeListener();
            } else {
                add2Map(animate);
            }
            refresh();
        } else {
            setOnCameraChangeListener();
        }
    }

    @Override
    public synchronized void onAddUser(@NonNull IUser user) {
        L.p(TAG, "onAddUser() " + user);
        if (isCoordinateValid(user)) {
            usersById.put(user.getId(), user);
            refresh();
        }
    }

    @Override
    public synchronized void onUserUpdateLocation(@NonNull IUser user) {
        L.p(TAG, "onUserUpdateLocation() " + user);
        if (isCoordinateValid(user)) {
            usersById.put(user.getId(), user);
            // Location updates redraw through onRefresh instead of calling refresh directly.
            onRefresh();
        }
    }

    @Override
    public synchronized void onRemoveUser(@Nullable IUser user) {
        L.p(TAG, "onRemoveUser() " + user);
        if (user != null) {
            // Removing an unknown id changes nothing, but a redraw still runs.
            usersById.remove(user.getId());
            refresh();
        }
    }

    @Override
    public synchronized void refresh() {
        // Every cell's previous drawing is destroyed first, and the cells are then refilled from
        // usersById.
        for (ImMultiUserMarker marker : markers) {
            if (marker != null) {
                marker.destroy();
            }
        }
        ImMultiUserMarker userMarker;
        for (IUser user : usersById.values()) {
            IUser currentUser = getScreenPointUser(user);
            // Users whose screen point cannot be computed are skipped for this pass.
            if (currentUser == null) continue;
            Point p = currentUser.getPoint();
            userMarker = null;
            if (p != null) {
                // The first cell containing the point wins. A point outside every cell leaves the
                // user undrawn.
                for (ImMultiUserMarker marker : markers) {
                    if (marker.contains(p)) {
                        userMarker = marker;
                        break;
                    }
                }
            }
            if (userMarker != null) {
                userMarker.add(currentUser);
            }
        }
        if (mAMap != null) {
            // Each cell is added to the map, including cells that received no user in this pass.
            for (ImMultiUserMarker marker : markers) {
                if (marker != null) {
                    marker.add2Map(mAMap);
                }
            }
        }
    }

}
