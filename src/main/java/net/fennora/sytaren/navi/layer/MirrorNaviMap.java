package net.fennora.sytaren.navi.layer;

import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.navi.layer.helper.IMirrorTalkieAction;
import net.fennora.sytaren.navi.layer.helper.UserMarkerHelper;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

/**
 * The guidance map of the car screen: the navi SDK's view with its own panels hidden (the layer
 * draws them), the talk room's members on it, and the day/night map of the theme.
 */
public class MirrorNaviMap extends AMapNaviView implements IMirrorTalkieAction, OnThemeChangedListener {

    public interface OnActionListener {
        void onMapLoaded();
    }

    @Nullable
    private OnActionListener actionListener;
    @Nullable
    private UserMarkerHelper userMarkerHelper;
    private boolean land;
    private boolean mapLoaded;
    @NonNull
    private final Rect mapViewPadding = new Rect();
    private double lockCenterX = 0.5D;
    private double lockCenterY = 0.5D;
    private final AMap.OnMapLoadedListener mapLoadedListener = () -> {
        mapLoaded = true;
        OnActionListener listener = actionListener;
        if (listener != null) {
            listener.onMapLoaded();
        }
    };

    public MirrorNaviMap(Context context) {
        super(context);
    }

    public MirrorNaviMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorNaviMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActionListener(@Nullable OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOrientation(boolean land) {
        this.land = land;
    }

    public boolean isLand() {
        return land;
    }

    /** Hides the SDK's own panels and settings menu. */
    public void initViewOptions() {
        AMapNaviViewOptions options = getViewOptions();
        if (options != null) {
            options.setLayoutVisible(false);
            options.setSettingMenuEnabled(false);
            setViewOptions(options);
        }
    }

    /**
     * As {@link #initViewOptions()}, with the navigation view starting in night or day colours.
     */
    public void initViewOptions(boolean isNight) {
        AMapNaviViewOptions options = getViewOptions();
        if (options != null) {
            options.setLayoutVisible(false);
            options.setSettingMenuEnabled(false);
            options.setNaviNight(isNight);
            setViewOptions(options);
        }
    }

    public void create(@Nullable Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        AMap map = getMap();
        if (map != null) {
            map.addOnMapLoadedListener(mapLoadedListener);
        }
        userMarkerHelper = new UserMarkerHelper();
        userMarkerHelper.setCurrentDriver(this);
    }

    public void destroy() {
        AMap map = getMap();
        if (map != null) {
            map.removeOnMapLoadedListener(mapLoadedListener);
        }
        if (userMarkerHelper != null) {
            userMarkerHelper.setCurrentDriver(null);
            userMarkerHelper.onDestroy();
            userMarkerHelper = null;
        }
        actionListener = null;
        onDestroy();
    }

    /** Draws the current room's members; the own join also fits them all in view. */
    public void joinRoom(boolean isSelf) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (userMarkerHelper != null && room != null) {
            userMarkerHelper.resetUserMarker(room, false);
            userMarkerHelper.onMapMarkRefush(isSelf);
        }
    }

    @Nullable
    public UserMarkerHelper getUserMarkerHelper() {
        return userMarkerHelper;
    }

    /** Screen part, as fractions of the view, that the car is kept at while following. */
    public void setCustomizedLockCenter(double x, double y) {
        lockCenterX = x;
        lockCenterY = y;
    }

    /** Space the layer's panels cover on each side of the map. */
    public void setMapViewPadding(@Nullable Rect padding) {
        if (padding == null) {
            mapViewPadding.setEmpty();
        } else {
            mapViewPadding.set(padding);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        AMap map = getMap();
        if (map != null) {
            map.setMapType(theme.isMapNight() ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NORMAL);
        }
    }

    @Override
    public void onPreSeeAll() {
    }

    @Nullable
    @Override
    public View getMapView() {
        return this;
    }

    @Nullable
    @Override
    public Location getCurrentLocation() {
        AMapNaviLocation location = NaviDataManager.get().getCurrentLocation();
        NaviLatLng latLng;
        if (location != null && (latLng = location.getCoord()) != null) {
            Location loc = new Location("gps");
            loc.setLatitude(latLng.getLatitude());
            loc.setLongitude(latLng.getLongitude());
            loc.setSpeed(location.getSpeed());
            loc.setBearing(location.getBearing());
            return loc;
        }
        return null;
    }

    @Override
    public AMap getAMap() {
        return getMap();
    }

    @Override
    public boolean isMapLoaded() {
        return mapLoaded;
    }

    @Override
    public void onUserListResp() {
    }
}
