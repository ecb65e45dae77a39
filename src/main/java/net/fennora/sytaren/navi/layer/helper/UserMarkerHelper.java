package net.fennora.sytaren.navi.layer.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.Marker;

import java.util.List;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;

/**
 * Talk-room members on one car-screen map: picks the public (around counts) or private (member
 * cells) adapter for the room and forwards the IM events to it.
 */
public class UserMarkerHelper {
    @Nullable
    private IMirrorTalkieAction driver;
    @Nullable
    private RoomAdapter adapter;

    public synchronized void setCurrentDriver(@Nullable IMirrorTalkieAction driver) {
        if (this.driver != driver) {
            releaseAdapter();
            this.driver = driver;
        }
    }

    private void releaseAdapter() {
        if (adapter != null) {
            adapter.remove();
            adapter.destroy();
            adapter = null;
        }
    }

    /** Redraws the room from scratch; nothing is drawn while the room does not share locations. */
    public synchronized void resetUserMarker(@Nullable IRoom room, boolean isMoveCamera) {
        if (driver == null || room == null || !room.isLocationSharing()) {
            remove();
            return;
        }
        boolean isPublic = room.isPublicType();
        if (adapter == null || (adapter instanceof PublicRoomAdapter) != isPublic) {
            releaseAdapter();
            adapter = isPublic ? new PublicRoomAdapter(driver) : new PrivateRoomAdapter(driver);
        }
        adapter.init(room, isMoveCamera);
        adapter.scheduleUpdate();
    }

    /** After joining: the own join shows every member, any other only redraws. */
    public synchronized void onMapMarkRefush(boolean isSelf) {
        if (adapter != null) {
            if (isSelf) {
                adapter.onSeeAllClick(false);
            } else {
                adapter.refresh();
            }
        }
    }

    public synchronized void onLocationSharingChanged(@Nullable IRoom room, boolean isMoveCamera) {
        if (room != null && room.isLocationSharing()) {
            resetUserMarker(room, isMoveCamera);
        } else {
            remove();
        }
    }

    public synchronized void onSeeAllClick(boolean isMoveCamera) {
        if (adapter != null) {
            adapter.onSeeAllClick(isMoveCamera);
        }
    }

    public synchronized void onAddUser(@NonNull IUser user) {
        if (adapter != null) {
            adapter.onAddUser(user);
        }
    }

    public synchronized void onRemoveUser(@Nullable IUser user) {
        if (adapter != null) {
            adapter.onRemoveUser(user);
        }
    }

    public synchronized void onUpdateUser(@NonNull IUser user) {
        if (adapter != null) {
            adapter.onUpdateUser(user);
        }
    }

    public synchronized void onRoomAroundResp(@Nullable IRoomAroundInfo info) {
        if (adapter != null) {
            adapter.onRoomAroundInfo(info);
        }
    }

    /** The around request failed: clear and ask again after the room's interval. */
    public synchronized void onRoomAroundRespError() {
        if (adapter != null) {
            adapter.scheduleRefresh();
        }
    }

    @Nullable
    public synchronized List<IUser> onMarkerClick(Marker marker) {
        return adapter == null ? null : adapter.onMarkerClick(marker);
    }

    public synchronized void remove() {
        if (adapter != null) {
            adapter.remove();
        }
    }

    public synchronized void onDestroy() {
        releaseAdapter();
        driver = null;
    }
}
