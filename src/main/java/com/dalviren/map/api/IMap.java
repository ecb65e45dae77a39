package com.dalviren.map.api;

import android.graphics.Point;

import androidx.annotation.Nullable;

import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HLatLngBounds;
import com.dalviren.map.api.model.HMapStatus;
import com.dalviren.map.api.model.HMarker;
import com.dalviren.map.api.model.HOverlay;
import com.dalviren.map.api.model.HOverlayOptions;

import java.util.List;

/**
 * This interface can be implemented to provide custom overrides for some
 * functionalities.
 */
public interface IMap {

    /**
     * Takes a boxed Boolean, unlike the primitive boolean in IUiSettings.
     */
    void setScrollGesturesEnabled(Boolean enabled);

    void setZoomGesturesEnabled(Boolean enabled);

    void setMapStatus(HMapStatus mapStatus);

    /**
     * May return null, so check it before reading zoom, target or bound.
     */
    @Nullable
    HMapStatus getMapStatus();

    void mapStatusUpdateZoomIn();

    void mapStatusUpdateZoomOut();

    void mapStatusUpdateZoomBy(float amountDelta);

    void mapStatusUpdateZoomBy(float amountDelta, Point focus);

    void mapStatusUpdateZoomTo(float zoom);

    void mapStatusUpdate(HLatLng hLatLng);

    void mapStatusUpdate(HLatLng hLatLng, float zoom);

    void mapStatusUpdateScrollBy(int x, int y);

    void mapStatusUpdate(HLatLngBounds hLatLngBounds);

    void mapStatusUpdate(HLatLngBounds hLatLngBounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    void mapStatusUpdate(HLatLngBounds hLatLngBounds, int width, int height);

    /**
     * Fits the camera to a list of points, with padding given per side in left, top, right, bottom
     * order.
     */
    void mapStatusUpdate(List<HLatLng> paths, int left, int top, int right, int bottom);

    void mapStatusUpdate(HMapStatus mapStatus);

    /**
     * Same as the overload above, plus a duration for the change.
     */
    void mapStatusUpdate(HMapStatus mapStatus, int duration);

    /**
     * 设置地图marker覆盖物点击监听器
     *
     * @param onMarkerClickListener the listener
     */
    void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener);

    void setOnMapStatusChangeListener(OnMapStatusChangeListener onMapStatusChangeListener);

    void setOnMapClickListener(OnMapClickListener onMapClickListener);

    /**
     * Also declared in IMapUtil. Returns the point converted between coordinate systems.
     */
    HLatLng convertLatLng(HLatLng hLatLng);

    /**
     * 设置地图长按事件监听
     *
     * @param onMapLongClickListener the listener
     */
    void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener);

    void clear();

    /**
     * The HOverlayOptions subtype, such as HMarkerOptions, decides what is added.
     */
    HOverlay addOverlay(HOverlayOptions overlayOptions);

    void showMyLocation(Boolean enabled);

    /**
     * Listener for when a marker icon is tapped.
     */
    interface OnMarkerClickListener {

        void onMarkerClick(HMarker hMarker);

        /**
         * No-op listener to pass instead of null, so a caller can invoke it without a null check.
         */
        OnMarkerClickListener NULL = new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(HMarker hMarker) {

            }
        };
    }

    /**
     * Unlike the other listeners here, this one has no NULL no-op instance.
     */
    interface OnMapStatusChangeListener {

        void onMapStatusChangeFinish(HMapStatus cameraPosition);
    }

    /**
     * Listener for a tap on the map.
     */
    interface OnMapClickListener {

        /**
         * Called after tapping on the map. Provides the coordinates of the point tapped.
         *
         * @param point The position tapped on the map.
         */
        void onMapClick(HLatLng point);

        OnMapClickListener NULL = new OnMapClickListener() {
            @Override
            public void onMapClick(HLatLng point) {

            }
        };
    }

    /**
     * Listener for a long tap on the map.
     */
    interface OnMapLongClickListener {

        /**
         * Called after a long tap on the map. Provides the coordinates of the point tapped.
         *
         * @param point The position tapped on the map.
         */
        void onMapLongClick(HLatLng point);

        OnMapLongClickListener NULL = new OnMapLongClickListener() {
            @Override
            public void onMapLongClick(HLatLng point) {

            }
        };
    }


}
