/*
 * Wraps an AMap TextureMapView so that its host can drive the map through create, pause, resume
 * and destroy, which forward to the view's own lifecycle callbacks. create wires map clicks and a
 * one-shot surface-created signal to an OnActionListener, applies the current theme and fixed
 * rendering and UI options, and restores the stored traffic setting. When a car connection is
 * active, the view is not hosted in an Activity and the product check is false, create also
 * registers an IM callback and a UserMarkerHelper so that room members show up as markers. The
 * inner callback sends IM events into the IMirrorTalkieAction methods, which check location
 * sharing on the current room before touching markers. The current position comes from navigation
 * data first and then from the location provider, and the camera helpers report their zoom results
 * back to the listener.
 */
package net.fennora.sytaren.navi.layer;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CustomRenderer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.MapContants;
import net.fennora.sytaren.navi.MapContextWrapper;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.layer.helper.IMirrorTalkieAction;
import net.fennora.sytaren.navi.layer.helper.UserMarkerHelper;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class MirrorMapView extends TextureMapView implements MapContants, INaviLayer, OnThemeChangedListener, IMirrorTalkieAction {
    private static final String TAG = "MirrorMapView";

    /**
     * Written from the custom renderer's surface callback and read only for the destroy log;
     * atomic because writer and reader may run on different threads.
     */
    private final AtomicBoolean surfaceCreated = new AtomicBoolean(false);

    public static final float MIRROR_RATIO_PORT_LOGO_LEFT_MARGIN = 0.65F;
    /**
     * Landscape reuses the portrait ratio, so both orientations share one margin.
     */
    public static final float MIRROR_RATIO_LAND_LOGO_LEFT_MARGIN = MIRROR_RATIO_PORT_LOGO_LEFT_MARGIN;
    /**
     * Assigned in create; isTrafficEnabled, the zoom methods, setPointToCenter and the traffic
     * setters dereference it, so create must run before any of them.
     */
    private AMap map;
    /**
     * Non-null only when create took the IM branch, and only until destroy; several marker methods
     * below check it for null before use.
     */
    private UserMarkerHelper userMarkerHelper;
    /**
     * Created at most once per view and reused if create runs again; registered in create and
     * unregistered and cleared in destroy.
     */
    private SafeImCallback imCallback;

    private OnActionListener actionListener;
    /**
     * Gates the IM marker setup in create, so a view hosted in an Activity never registers the
     * callback.
     */
    private final boolean hostedInActivity;

    public MirrorMapView(Context context) {
        this(context, null);
    }


    public MirrorMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The superclass receives a MapContextWrapper rather than the raw context. The view is made
     * clickable and focusable so that it takes touches and focus itself.
     */
    public MirrorMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(new MapContextWrapper(context), attrs, defStyleAttr);
        // getContext() returns the wrapper, so the Activity check in create uses this instead.
        hostedInActivity = context instanceof Activity;
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Must be called by the host because it calls super.onCreate, which a plain inflation does not
     * do. map is fetched before the listeners, the theme and the settings are applied, because
     * each of those steps uses it.
     */
    public void create(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(TAG, Thread.currentThread().getName() + " onCreate(@" + hashCode() + ")");
        final Context context = getContext();
        // The connection and product checks look up the service through the view's context and
        // through the application instance respectively.
        if (PXCService.getInstance(context).getPXCForCar().isConnecting() && !hostedInActivity && !PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isNiProduct()) {
            if (imCallback == null) {
                imCallback = new _SafeImCallback();
            }
            ImDispatcher.get().registeImCallback(imCallback);
            userMarkerHelper = new UserMarkerHelper();
            userMarkerHelper.setCurrentDriver(this);
        }
        map = getMap();
        map.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (actionListener != null) {
                    actionListener.onMapClick();
                }
            }
        });
        // The renderer exists only to learn when the GL surface first appears. It unregisters
        // itself on that first callback, so the listener hears onSurfaceCreated once per create
        // call, and post moves that notice onto the view's UI thread.
        map.setCustomRenderer(new CustomRenderer() {
            @Override
            public void OnMapReferencechanged() {

            }

            @Override
            public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
                surfaceCreated.set(true);
                L.d(TAG, Thread.currentThread().getName() + " onSurfaceCreated(@" + MirrorMapView.this.hashCode() + ")");
                map.setCustomRenderer(null);
                post(() -> {
                    if (actionListener != null) {
                        actionListener.onSurfaceCreated();
                    }
                });
            }

            @Override
            public void onSurfaceChanged(GL10 gl10, int i, int i1) {
            }

            @Override
            public void onDrawFrame(GL10 gl10) {
            }
        });
        // Safe here because map was assigned above; onThemeChanged skips silently while map is
        // still null.
        onThemeChanged(ThemeManager.get().getMapTheme());
        // Caps map redraws at 15 frames per second.
        map.setRenderFps(15);
        // getUiSettings is null-checked, and the control tweaks are skipped if it returns null.
        UiSettings ui = map.getUiSettings();
        if (ui != null) {
            ui.setZoomControlsEnabled(false);
            ui.setIndoorSwitchEnabled(false);
            ui.setScaleControlsEnabled(true);
        }

        map.showBuildings(false);
        // Restores the traffic layer from the stored setting rather than from NaviDataManager, so
        // the view opens in the last saved state.
        map.setTrafficEnabled(SettingsDao.getInstance(context).queryCurrentTraffic(getContext()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.d(TAG, "onDetachedFromWindow(@" + hashCode() + ")");
    }

    /**
     * Calls super.onDestroy first, then unregisters the IM callback so no more marker events
     * arrive, detaches and destroys the marker helper, and finally clears the map's listeners and
     * overlays. The logged cost covers only the steps before the log line.
     */
    public void destroy() {
        long start = System.currentTimeMillis();
        super.onDestroy();
        if (imCallback != null) {
            ImDispatcher.get().unRegisteImCallback(imCallback);
            imCallback = null;
        }
        if (userMarkerHelper != null) {
            userMarkerHelper.setCurrentDriver(null);
            userMarkerHelper.onDestroy();
            userMarkerHelper = null;
        }
        L.d(TAG, String.format("%s --> onDestroy(@%s) surfaceCreated:%s cost:%s", Thread.currentThread().getName(), hashCode(), surfaceCreated.get(), (System.currentTimeMillis() - start)));
        // map is null when destroy runs without a prior create.
        if (map != null) {
            map.setOnMapClickListener(null);
            map.setCustomRenderer(null);
            map.clear();
        }
    }

    @Override
    public boolean isMapLoaded() {
        return true;
    }

    @Override
    @Nullable
    public View getMapView() {
        return this;
    }

    @Override
    public AMap getAMap() {
        return map;
    }

    @Nullable
    public LatLng getCurrentCoord() {
        Location location = getCurrentLocation();
        if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
        return null;
    }

    @Override
    @Nullable
    public Location getCurrentLocation() {
        AMapNaviLocation amapCurrentLocation = NaviDataManager.get().getCurrentLocation();
        if (amapCurrentLocation != null) {
            NaviLatLng coord = amapCurrentLocation.getCoord();
            if (coord != null) {
                Location locationBySensor = new Location(LocationManager.GPS_PROVIDER);
                locationBySensor.setLatitude(coord.getLatitude());
                locationBySensor.setLongitude(coord.getLongitude());
                locationBySensor.setBearing(amapCurrentLocation.getBearing());
                return locationBySensor;
            }
        }
        LocationInfo currentLocation = LocationProviderProxy.get().getCurrentLocation();
        Location location = currentLocation != null ? new Location(LocationManager.GPS_PROVIDER) : null;
        if (location != null && currentLocation != null) {
            location.setLatitude(currentLocation.latitude);
            location.setLongitude(currentLocation.longitude);
            location.setBearing(currentLocation.angle);
        }
        return location;
    }

    public boolean isTrafficEnabled() {
        // Requires create to have run, since map is otherwise null.
        return map.isTrafficEnabled();
    }

    public void pause() {
        super.onPause();
    }

    public void resume() {
        super.onResume();
    }

    /**
     * Always ends at zoom 16. With no known position the camera stays where it is and only the
     * zoom changes.
     */
    public void moveCurrentLocation() {
        LatLng latLng = getCurrentCoord();
        if (latLng == null) {
            map.moveCamera(CameraUpdateFactory.zoomTo(16f));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setPointToCenter(int x, int y) {
        map.setPointToCenter(x, y);
    }

    public void setTrafficEnable(boolean enable) {
        // Keeps the map layer and NaviDataManager in step; toggleTraffic below reads the map as
        // the source of the current state.
        map.setTrafficEnabled(enable);
        NaviDataManager.get().setMapTrafficOpen(enable);
    }

    public void toggleTraffic() {
        boolean isEnabled = map.isTrafficEnabled();
        map.setTrafficEnabled(!isEnabled);
        NaviDataManager.get().setMapTrafficOpen(!isEnabled);
    }

    /**
     * At or above the maximum zoom it reports the current zoom and shows the max-zoom toast, both
     * only when a listener is set. Otherwise it animates one level in over 200 ms. Finishing and
     * cancelling report the same way, so the listener hears back even if the animation is
     * interrupted. Example: with a maximum of 20 and zoom 19, the animation lands on 20, onFinish
     * reports 20, and the toast shows.
     */
    public void zoomIn() {
        CameraPosition cameraPosition = map.getCameraPosition();
        if (cameraPosition.zoom >= map.getMaxZoomLevel()) {
            if (actionListener != null) {
                actionListener.onZoomControlFinish(cameraPosition.zoom);
                MToast.show(R.string.is_max_zoom);
            }
        } else {
            AMap.CancelableCallback callback = new AMap.CancelableCallback() {
                private void notifyZoomChanged() {
                    CameraPosition position = map.getCameraPosition();
                    if (position != null && actionListener != null) {
                        actionListener.onZoomControlFinish(position.zoom);
                        if (position.zoom >= map.getMaxZoomLevel()) {
                            MToast.show(R.string.is_max_zoom);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    notifyZoomChanged();
                }

                @Override
                public void onCancel() {
                    notifyZoomChanged();
                }
            };
            map.animateCamera(CameraUpdateFactory.zoomIn(), 200, callback);
        }
    }

    /**
     * Mirror of zoomIn against the minimum zoom. Example: with a minimum of 3 and zoom 4, the
     * animation ends at 3, the listener gets 3, and the min-zoom toast appears.
     */
    public void zoomOut() {
        CameraPosition cameraPosition = map.getCameraPosition();
        if (cameraPosition.zoom <= map.getMinZoomLevel()) {
            if (actionListener != null) {
                actionListener.onZoomControlFinish(cameraPosition.zoom);
                MToast.show(R.string.is_min_zoom);
            }
        } else {
            AMap.CancelableCallback callback = new AMap.CancelableCallback() {
                private void notifyZoomChanged() {
                    CameraPosition position = map.getCameraPosition();
                    if (position != null && actionListener != null) {
                        actionListener.onZoomControlFinish(position.zoom);
                        if (position.zoom <= map.getMinZoomLevel()) {
                            MToast.show(R.string.is_min_zoom);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    notifyZoomChanged();
                }

                @Override
                public void onCancel() {
                    notifyZoomChanged();
                }
            };
            map.animateCamera(CameraUpdateFactory.zoomOut(), 200, callback);
        }
    }

    /**
     * Jumps without animation and never notifies the listener, unlike zoomIn and zoomOut.
     */
    public void zoomTo(float zoomLevel) {
        map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }

    public void resetMapCenter() {
        // Centres the map anchor in the middle of the view.
        resetMapCenter(0.5F, 0.5F);
    }

    /**
     * px and py are fractions of the first child's size and must lie in (0, 1]; values outside
     * that range are ignored. Until the child has a size, the call retries every 60 ms. Example:
     * 0.5 and 0.65 on a 1280x720 child give setPointToCenter(640, 468). Any exception is printed
     * and swallowed.
     */
    public void resetMapCenter(float px, float py) {
        try {
            if (px <= 0 || px > 1.0F || py <= 0 || py > 1.0F) {
                return;
            }
            if (getChildCount() <= 0) {
                return;
            }
            View gllayout = getChildAt(0);
            int width = gllayout.getWidth();
            int height = gllayout.getHeight();
            if (width <= 0 || height <= 0) {
                // not laid out yet, retry shortly
                postDelayed(() -> resetMapCenter(px, py), 60);
            } else {
                setPointToCenter((int) (px * width), (int) (py * height));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for member joins, member online events and opened location shares. It adds a marker
     * only when the current room has location sharing on; a null user is ignored.
     */
    @Override
    public void onAddUserMarker(@Nullable IUser user) {
        L.d(TAG, "onAddUserMarker:" + user);
        if (user != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null && room.isLocationSharing()) {
                userMarkerHelper.onAddUser(user);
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

    /**
     * Shared by member left, member offline and closed-share events, under the same room
     * location-sharing check as adding.
     */
    @Override
    public void onRemoveUserMarker(@Nullable IUser user) {
        if (user != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null && room.isLocationSharing()) {
                userMarkerHelper.onRemoveUser(user);
            }
        }
    }

    @Override
    public void onRoomAroundResp(IRoomAroundInfo aroundInfo) {
        // Null-checked because IM replies can arrive for a view whose marker helper was never
        // created.
        if (userMarkerHelper != null) {
            userMarkerHelper.onRoomAroundResp(aroundInfo);
        }
    }

    @Override
    public void onRoomAroundRespError() {
        if (userMarkerHelper != null) {
            userMarkerHelper.onRoomAroundRespError();
        }
    }

    /**
     * A kick notice removes the markers without checking the room.
     */
    @Override
    public void onSelfKickedNtf() {
        if (userMarkerHelper != null) {
            userMarkerHelper.remove();
        }
    }

    /**
     * Acts only when the event's room id matches the current room, and passes false to the helper.
     */
    @Override
    public void onSelfLocationSharingChanged(String roomId) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null && room.getId().equals(roomId)) {
            userMarkerHelper.onLocationSharingChanged(room, false);
        }
    }

    @Override
    public void onSelfOffline(boolean kicked) {
        // Only a kicked offline clears markers; an ordinary offline leaves them in place.
        if (kicked) {
            if (userMarkerHelper != null) {
                userMarkerHelper.remove();
            }
        }
    }

    @Override
    public void onSelfOnline(boolean kicked) {
        // Ignores the kicked flag and always rebuilds markers for the current room.
        resetTalkieUserMarker();
    }

    public void refushUserMarker() {
        if (userMarkerHelper != null) {
            // Forces a marker refresh by passing true; it does nothing when no helper exists.
            userMarkerHelper.onMapMarkRefush(true);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Null-checked because the theme manager can call in before create has assigned map;
        // create then applies the theme itself.
        if (map != null) {
            int mapType = theme.isMapNight() ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NORMAL;
            map.setMapType(mapType);
            L.d(TAG, "onThemeChanged() mAMap.setMapType(): " + mapType);
        }
    }

    @Override
    public void onUpdateUserMarker(@Nullable IUser user) {
        // Reached from location updates, under the same sharing check as add and remove.
        if (user != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null && room.isLocationSharing()) {
                userMarkerHelper.onUpdateUser(user);
            }
        }
    }

    @Override
    public void onUpdateRoomMessage(ImMessage imMessage) {

    }

    @Override
    public void onUserListResp() {

    }

    public void resetTalkieUserMarker() {
        L.d(TAG, "resetTalkieUserMarker");
        // Rebuilds markers only when there is both a current room and a helper, so it does nothing
        // on views without IM setup.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null && userMarkerHelper != null) {
            userMarkerHelper.resetUserMarker(room, false);
        }
    }

    /**
     * onSurfaceCreated arrives on the UI thread once per create. onZoomControlFinish receives the
     * zoom level after each zoomIn or zoomOut attempt, including refused ones at the limits.
     */
    public interface OnActionListener {
        void onSurfaceCreated();

        /**
         * Optional: the default does nothing, so listeners need not handle clicks.
         */
        default void onMapClick() {

        }

        void onZoomControlFinish(float zoomLevel);
    }

    /**
     * The private constructor limits creation to the enclosing view. Member join and online events
     * add markers, left, offline and closed shares remove them, and location updates refresh them.
     */
    public class _SafeImCallback extends SafeImCallback {

        private _SafeImCallback() {
        }

        @Override
        public void onLeaveRoom(@NonNull IResult result, @NonNull String roomId, String prevRoomId) {
            if (result.isOk()) {
                roomId.equals(prevRoomId);
            }
        }

        @Override
        public void onLocation(@Nullable IUser user, String roomId, double lat, double lng) {
            MirrorMapView.this.onUpdateUserMarker(user);
        }

        @Override
        public void onMemberCloseLocationShare(IUser user) {
            MirrorMapView.this.onRemoveUserMarker(user);
        }

        @Override
        public void onMemberJoined(@Nullable IUser user, int count, int code, IRoom room) {
            MirrorMapView.this.onAddUserMarker(user);
        }

        @Override
        public void onMemberLeft(IUser user, int i, int i1, IRoom iRoom) {
            MirrorMapView.this.onRemoveUserMarker(user);
        }

        @Override
        public void onMemberOffline(IUser user, int i, int i1, IRoom iRoom) {
            MirrorMapView.this.onRemoveUserMarker(user);
        }

        @Override
        public void onMemberOnline(@Nullable IUser user, int i, int i1, IRoom iRoom) {
            MirrorMapView.this.onAddUserMarker(user);
        }

        @Override
        public void onMemberOpenLocationShare(IUser user) {
            // Adds a marker only when a current room exists; onAddUserMarker then checks that
            // room's location sharing itself.
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                MirrorMapView.this.onAddUserMarker(user);
            }
        }

        @Override
        public void onRoomAroundResp(@NonNull IResult result, IRoomAroundInfo aroundInfo) {
            // The superclass handles every result first, and only non-OK results are sent on to
            // the error path.
            super.onRoomAroundResp(result, aroundInfo);
            if (!result.isOk()) {
                MirrorMapView.this.onRoomAroundRespError();
            }
        }

        @Override
        public void onSelfCloseLocationShare(@NonNull IResult result, String roomId) {
            // Opening and closing the user's own share both route to the same handler, which
            // reloads markers for the matching room.
            if (result.isOk()) {
                MirrorMapView.this.onSelfLocationSharingChanged(roomId);
            }
        }

        @Override
        public void onSelfKickedNtf() {
            // Runs the superclass handling before removing markers from the map.
            super.onSelfKickedNtf();
            MirrorMapView.this.onSelfKickedNtf();
        }

        @Override
        public void onSelfOffline(IResult result, boolean kicked) {
            MirrorMapView.this.onSelfOffline(kicked);
        }

        /**
         * Unlike onSelfOffline, this does not call the outer onSelfOnline. On an OK result it
         * posts resetTalkieUserMarker to the UI thread.
         */
        @Override
        public void onSelfOnline(IResult result, IRoom iRoom, int count) {
            L.d("MirrorMaoView", "onSelfOnline:" + result.isOk());
            if (result.isOk()) {
                post(MirrorMapView.this::resetTalkieUserMarker);
            }
        }

        @Override
        public void onSelfOpenLocationShare(@NonNull IResult result, String roomId) {
            if (result.isOk()) {
                MirrorMapView.this.onSelfLocationSharingChanged(roomId);
            }
        }
    }
}
