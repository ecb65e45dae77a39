/*
 * An AMap texture map used as a navigation layer, driven by explicit create and destroy calls.
 * When the view is not hosted in an Activity, create registers an IM callback and a
 * UserMarkerHelper. Room events such as members joining, leaving, moving, going online or offline,
 * and location-sharing changes then become marker updates, and destroy unregisters both. A
 * one-shot custom renderer records GL surface creation and notifies OnActionListener on the UI
 * thread. getCurrentLocation reads NaviDataManager, while move2Current uses LocationProviderProxy.
 */
package net.fennora.sytaren.navi.virtual;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CustomRenderer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.MapContextWrapper;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.layer.INaviLayer;
import net.fennora.sytaren.navi.layer.MirrorTalkActionManager;
import net.fennora.sytaren.navi.layer.helper.IMirrorTalkieAction;
import net.fennora.sytaren.navi.layer.helper.MirrorImHelper;
import net.fennora.sytaren.navi.layer.helper.UserMarkerHelper;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.utils.L;

public class VirtualMap extends TextureMapView implements INaviLayer, IMirrorTalkieAction {

    @Nullable
    private UserMarkerHelper userMarkerHelper;
    private AMap aMap;
    /**
     * Written on the GL thread and read by destroy's log, hence an atomic flag for cross-thread
     * visibility.
     */
    private final AtomicBoolean surfaceCreated = new AtomicBoolean(false);
    @Nullable
    private SafeImCallback safeImCallback;
    private OnActionListener actionListener;
    private final boolean hostedInActivity;

    public VirtualMap(Context context) {
        this(context, null);
    }

    public VirtualMap(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VirtualMap(Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        // The context is wrapped before reaching the map view, so getContext() returns the
        // wrapper. The Activity check in create uses the original context, recorded here.
        super(new MapContextWrapper(context), attributeSet, defStyle);
        hostedInActivity = context instanceof Activity;
    }

    /**
     * Must run before anything that touches aMap; move2Current dereferences it without a null
     * check.
     */
    public void create(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d("VirtualMap", Thread.currentThread().getName() + " onCreate(@" + hashCode() + ")");
        if (!hostedInActivity) {
            if (safeImCallback == null) {
                safeImCallback = new _SafeImCallback();
            }
            ImDispatcher.get().registeImCallback(safeImCallback);

            if (userMarkerHelper == null) {
                userMarkerHelper = new UserMarkerHelper();
                userMarkerHelper.setCurrentDriver(this);
                MirrorTalkActionManager.getInstance().addMirrorTalkieAction(userMarkerHelper, "MapLoad_VirtualMap");
            }

        }
        // Read only after super.onCreate, so the map's lifecycle has started when the renderer is
        // attached.
        aMap = getMap();
        // The renderer exists only to observe the first surface creation. It removes itself there,
        // so later GL callbacks bypass these empty methods.
        aMap.setCustomRenderer(new CustomRenderer() {
            @Override
            public void OnMapReferencechanged() {

            }

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                surfaceCreated.set(true);
                aMap.setCustomRenderer(null);
                L.d("VirtualMap", Thread.currentThread().getName() + ", id:" + Thread.currentThread().getId() + ", onSurfaceCreated(@" + VirtualMap.this.hashCode() + ")");
                // onSurfaceCreated runs on the GL thread. Posting moves the notification to the UI
                // thread, and actionListener is read when the runnable executes.
                post(() -> {
                    if (actionListener != null) {
                        actionListener.onSurfaceCreated();
                    }
                });
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {

            }

            @Override
            public void onDrawFrame(GL10 gl) {

            }
        });
    }

    /**
     * The order is: the map is destroyed first and its duration is logged, then the renderer and
     * overlays are cleared, then the IM callback and marker helper are released, and finally the
     * view is detached.
     */
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.onDestroy();
        L.d("VirtualMap", String.format("%s --> onDestroy(@%s) surfaceCreated:%s cost:%s", Thread.currentThread().getName(), hashCode(), surfaceCreated.get(), System.currentTimeMillis() - startTime));
        if (aMap != null) {
            aMap.setCustomRenderer(null);
            aMap.clear();
        }

        if (safeImCallback != null) {
            ImDispatcher.get().unRegisteImCallback(safeImCallback);
            safeImCallback = null;
        }

        if (userMarkerHelper != null) {
            // The helper is unregistered from the manager before it is detached from this map and
            // destroyed, so the manager stops holding it.
            MirrorTalkActionManager.getInstance().removeMirrorTalkieAction(userMarkerHelper);
            userMarkerHelper.setCurrentDriver(null);
            userMarkerHelper.onDestroy();
            userMarkerHelper = null;
        }

        // Detaching happens on the main thread. The parent is checked inside the runnable because
        // it may change before the runnable executes.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public AMap getAMap() {
        return aMap;
    }

    @Override
    @Nullable
    public Location getCurrentLocation() {
        // Builds a "gps" Location carrying only latitude, longitude, speed and bearing; time and
        // accuracy keep their defaults. Null when there is no location or no coordinate.
        AMapNaviLocation location = NaviDataManager.get().getCurrentLocation();
        NaviLatLng latLng;
        if (location != null && (latLng = location.getCoord()) != null) {
            Location lastLoc = new Location("gps");
            lastLoc.setLatitude(latLng.getLatitude());
            lastLoc.setLongitude(latLng.getLongitude());
            lastLoc.setSpeed(location.getSpeed());
            lastLoc.setBearing(location.getBearing());
            return lastLoc;
        }
        return null;
    }

    @Nullable
    public FollowOverlayManager getFollowOverLay() {
        // This layer provides no follow overlay; callers always get null.
        return null;
    }

    @Nullable
    public UserMarkerHelper getUserMarkerHelper() {
        return userMarkerHelper;
    }

    @Nullable
    public MirrorImHelper getImHelper() {
        return null;
    }

    @Override
    @Nullable
    public View getMapView() {
        return this;
    }

    @Override
    public boolean isMapLoaded() {
        return true;
    }

    public void joinRoom(boolean isSelf) {
        // No-op without a helper or a current room. Otherwise markers are rebuilt for the room,
        // then refreshed with isSelf passed through.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (userMarkerHelper != null && room != null) {
            userMarkerHelper.resetUserMarker(room, false);
            userMarkerHelper.onMapMarkRefush(isSelf);
        }
    }

    public void move2Current() {
        LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
        if (locationInfo != null) {
            // Fixed zoom 17 on the proxy's current point; nothing happens when no location is
            // known yet.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationInfo.point, 17.0F));
        }
    }

    @Override
    public void onAddUserMarker(@Nullable IUser iUser) {
        L.d("VirtualMap", "onAddUserMarker() user:" + iUser);
        // A user marker is added only while the current room shares location. Example: a member
        // joining a room that is not sharing adds nothing.
        if (userMarkerHelper != null && iUser != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null && room.isLocationSharing()) {
                userMarkerHelper.onAddUser(iUser);
            }
        }
    }

    @Override
    public void onJoinRoom(@NonNull IRoom room) {

    }

    @Override
    public void onNoInRoom() {

    }

    @Override
    public void onNoLogin() {

    }

    @Override
    public void onPreSeeAll() {

    }

    @Override
    public void onRemoveUserMarker(@Nullable IUser iUser) {
        if (userMarkerHelper != null && iUser != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null && room.isLocationSharing()) {
                userMarkerHelper.onRemoveUser(iUser);
            }
        }
    }

    @Override
    public void onRoomAroundResp(IRoomAroundInfo values) {
        if (userMarkerHelper != null) {
            userMarkerHelper.onRoomAroundResp(values);
        }
    }

    @Override
    public void onRoomAroundRespError() {
        if (userMarkerHelper != null) {
            userMarkerHelper.onRoomAroundRespError();
        }
    }

    @Override
    public void onSelfKickedNtf() {
        if (userMarkerHelper != null) {
            userMarkerHelper.remove();
        }
    }

    @Override
    public void onSelfLocationSharingChanged(String roomId) {
        if (userMarkerHelper != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            // Reacts only when roomId matches the current room's id; events for other rooms are
            // ignored.
            if (room != null && room.getId().equals(roomId)) {
                userMarkerHelper.onLocationSharingChanged(room, false);
            }
        }
    }

    @Override
    public void onSelfOffline(boolean isSelf) {
        // Markers are cleared only when the event concerns this user.
        if (isSelf) {
            if (userMarkerHelper != null) {
                userMarkerHelper.remove();
            }
        }
    }

    @Override
    public void onSelfOnline(boolean isSelf) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            if (userMarkerHelper != null) {
                userMarkerHelper.resetUserMarker(room, false);
            }
        }
    }

    @Override
    public void onUpdateRoomMessage(ImMessage message) {

    }

    @Override
    public void onUpdateUserMarker(@Nullable IUser iUser) {
        if (userMarkerHelper != null && iUser != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null && room.isLocationSharing()) {
                userMarkerHelper.onUpdateUser(iUser);
            }
        }
    }

    @Override
    public void onUserListResp() {

    }

    public interface OnActionListener {
        void onSurfaceCreated();
    }

    /**
     * Inner, non-static class, so it reads userMarkerHelper and posts on this view. Its private
     * constructor limits creation to VirtualMap.
     */
    public class _SafeImCallback extends SafeImCallback {

        private _SafeImCallback() {
        }

        @Override
        public void onLeaveRoom(@NonNull IResult iResult, @NonNull String s, String s1) {
            // When the result is OK and s equals s1, the event is handled as this user going
            // offline, which clears the markers.
            if (iResult.isOk() && s.equals(s1)) {
                // Resolves to this inner class's two-argument onSelfOffline, not
                // VirtualMap.onSelfOffline(boolean).
                onSelfOffline(iResult, true);
            }
        }

        @Override
        public void onLocation(@Nullable IUser iUser, String s, double v, double v1) {
            // The coordinates v and v1 are not used here; the update goes through the user object
            // and is filtered on location sharing.
            VirtualMap.this.onUpdateUserMarker(iUser);
        }

        @Override
        public void onMemberCloseLocationShare(IUser iUser) {
            VirtualMap.this.onRemoveUserMarker(iUser);
        }

        @Override
        public void onMemberJoined(@Nullable IUser iUser, int i, int i1, IRoom iRoom) {
            VirtualMap.this.onAddUserMarker(iUser);
        }

        @Override
        public void onMemberLeft(IUser iUser, int i, int i1, IRoom iRoom) {
            VirtualMap.this.onRemoveUserMarker(iUser);
        }

        @Override
        public void onMemberOffline(IUser iUser, int i, int i1, IRoom iRoom) {
            VirtualMap.this.onRemoveUserMarker(iUser);
        }

        @Override
        public void onMemberOnline(@Nullable IUser iUser, int i, int i1, IRoom iRoom) {
            VirtualMap.this.onAddUserMarker(iUser);
        }

        @Override
        public void onMemberOpenLocationShare(IUser iUser) {
            // Checks that a current room exists; onAddUserMarker re-reads the room and also
            // requires location sharing.
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                VirtualMap.this.onAddUserMarker(iUser);
            }
        }

        @Override
        public void onRoomAroundResp(@NonNull IResult iResult, IRoomAroundInfo iRoomAroundInfo) {
            // The superclass handles the response first. Only failures are forwarded, and a
            // successful result does not reach VirtualMap.onRoomAroundResp from here.
            super.onRoomAroundResp(iResult, iRoomAroundInfo);
            if (!iResult.isOk()) {
                VirtualMap.this.onRoomAroundRespError();
            }
        }

        @Override
        public void onSelfCloseLocationShare(@NonNull IResult iResult, String s) {
            if (iResult.isOk()) {
                VirtualMap.this.onSelfLocationSharingChanged(s);
            }
        }

        @Override
        public void onSelfKickedNtf() {
            super.onSelfKickedNtf();
            VirtualMap.this.onSelfKickedNtf();
        }

        @Override
        public void onSelfOffline(IResult iResult, boolean b) {
            // Same logic as the outer single-argument handler. iResult is not checked, so any call
            // with b true clears the markers.
            if (b) {
                if (userMarkerHelper != null) {
                    userMarkerHelper.remove();
                }
            }
        }

        @Override
        public void onSelfOnline(IResult iResult, IRoom iRoom, int i) {
            if (iResult.isOk()) {
                // Posted to the view's UI thread. The room is read when the runnable runs, rather
                // than taken from the iRoom argument.
                post(() -> {
                    IRoom room = ImDispatcher.get().getCurrentRoom();
                    if (room != null) {
                        if (userMarkerHelper != null) {
                            userMarkerHelper.resetUserMarker(room, false);
                        }
                    }
                });
            }
        }

        @Override
        public void onSelfOpenLocationShare(@NonNull IResult iResult, String s) {
            // Opening and closing location sharing both go to the same handler, which reapplies
            // the room's sharing state.
            if (iResult.isOk()) {
                VirtualMap.this.onSelfLocationSharingChanged(s);
            }
        }
    }
}
