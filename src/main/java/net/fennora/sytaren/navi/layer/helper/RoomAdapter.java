package net.fennora.sytaren.navi.layer.helper;

import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

import java.util.List;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;

/**
 * Draws a talk room's members on a car-screen map. Handler messages: 1 periodic update, 2 ask
 * for the members around the visible area again, 3 start following camera moves.
 */
public abstract class RoomAdapter {
    @NonNull
    protected final IMirrorTalkieAction mDriver;
    protected AMap mAMap;
    protected Projection mProjection;
    @Nullable
    protected View vMapView;
    protected IRoom room;
    @Nullable
    protected Handler mHandler;
    /** Location report interval of the room in ms; 0 turns the periodic refresh off. */
    protected long UPDATE_MARKER_INTERVAL_TIME;
    protected boolean isSetCameraChangeListener;
    protected long mPreUpdateTime;

    protected RoomAdapter(@NonNull IMirrorTalkieAction mDriver) {
        this.mDriver = mDriver;
        mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    private boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                scheduleUpdate();
                return true;
            case 2:
                onAroundRequest(false);
                return true;
            case 3:
                followCamera();
                return true;
            default:
                return false;
        }
    }

    private void followCamera() {
        if (mAMap == null) {
            return;
        }
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                if (mAMap != null) {
                    mProjection = mAMap.getProjection();
                }
                refresh();
            }
        });
        isSetCameraChangeListener = true;
    }

    public void init(@NonNull IRoom room, boolean isMoveCamera) {
        this.room = room;
        mAMap = mDriver.getAMap();
        mProjection = mAMap == null ? null : mAMap.getProjection();
        vMapView = mDriver.getMapView();
        UPDATE_MARKER_INTERVAL_TIME = room.getLocationReportFreq() * 1000L;
    }

    @Nullable
    protected Location getCurrentLocation() {
        return mDriver.getCurrentLocation();
    }

    /** Room kept free around the members when the camera fits them: an eighth of the map view each side. */
    @NonNull
    protected Rect getBoundsPadding() {
        int w = vMapView == null ? 0 : vMapView.getWidth() / 8;
        int h = vMapView == null ? 0 : vMapView.getHeight() / 8;
        return new Rect(w, h, w, h);
    }

    public void onSeeAllClick(boolean isMoveCamera) {
    }

    public void scheduleUpdate() {
    }

    public void onAroundRequest(boolean isMoveCamera) {
    }

    public void scheduleRefresh() {
    }

    public void onRoomAroundInfo(@Nullable IRoomAroundInfo roomAroundInfo) {
    }

    public void onAddUser(@NonNull IUser user) {
    }

    public void onRemoveUser(@Nullable IUser user) {
    }

    public void onUpdateUser(@NonNull IUser user) {
    }

    @Nullable
    public abstract List<IUser> onMarkerClick(Marker marker);

    public abstract void refresh();

    /** Drops the pending handler work; subclasses also take their markers off the map. */
    public void remove() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /** Stops following the camera and releases the handler. */
    public void destroy() {
        remove();
        if (isSetCameraChangeListener && mAMap != null) {
            mAMap.setOnCameraChangeListener(null);
        }
        isSetCameraChangeListener = false;
        mHandler = null;
    }
}
