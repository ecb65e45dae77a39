/*
 * Wraps one CarFollowOverlay built from the map view and resources, and forwards drawing, lock,
 * heading mode, zoom, timer and click handling to it. Every forwarding method checks the overlay
 * for null. After release() drops it, calls do nothing and boolean queries return false, and
 * getCarPoint returns null, until createCarOverlay() builds a new one.
 */
package net.fennora.sytaren.navi.presenter;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import net.fennora.sytaren.navi.presenter.overlay.CarFollowOverlay;

public class FollowOverlayManager {


    @Nullable
    private CarFollowOverlay carOverlay;
    @Nullable
    private TextureMapView mapView;

    private Resources resources;


    public FollowOverlayManager(@NonNull TextureMapView mapView, Resources resources) {
        this.mapView = mapView;
        this.resources = resources;
        createCarOverlay();
    }

    /**
     * Builds a fresh overlay from the stored map view and resources; the constructor calls this
     * once.
     */
    public void createCarOverlay() {
        carOverlay = new CarFollowOverlay(mapView, resources);
    }

    public void drawCarOverlay(double latitude, double longitude, float angle) {
        // A zero latitude or longitude is taken as no position and skipped, so a point exactly on
        // the equator or prime meridian is never drawn.
        if (latitude == 0 || longitude == 0) {
            return;
        }
        if (carOverlay != null) {
            // Negative angles are clamped to 0, not wrapped, so -30 draws as 0 rather than 330.
            if (angle < 0) {
                angle = 0;
            }
            carOverlay.draw(new LatLng(latitude, longitude), angle);
        }
    }

    @Nullable
    public LatLng getCarPoint(){
        if(carOverlay != null) {
            return carOverlay.getCarPoint();
        }
        return null;
    }

    @Nullable
    public CarFollowOverlay getmCarOverlay() {
        return carOverlay;
    }

    public boolean isCarLock() {
        return carOverlay != null && carOverlay.isCarLock();
    }

    public boolean isHeadUp(){
        return carOverlay != null && carOverlay.isCarHeadUp();
    }

    public void onMapLoaded(){
        if(carOverlay != null) {
            carOverlay.onMapLoaded();
        }
    }

    /**
     * Returns false when no overlay exists, leaving the click to other handlers.
     */
    public boolean onMarkerClick(@NonNull Marker marker) {
        if(carOverlay != null) {
            return carOverlay.onMarkerClick(marker);
        }
        return false;
    }

    /**
     * Passes the flag straight to the overlay's timer.
     */
    public void pauseOverLay(boolean isPause){
        if(null != carOverlay){
            carOverlay.pauseTimer(isPause);
        }
    }

    public boolean preMapZoom(){
        return carOverlay != null && carOverlay.preMapZoom();
    }

    public void release() {
        if(carOverlay != null){
            carOverlay.release();
            carOverlay = null;
        }
    }

    /**
     * Locks or unlocks with animation by default.
     */
    public void setCarLock(boolean isLock) {
        setCarLock(isLock , true);
    }

    public void setCenterRatio(float height, float width) {
        if(carOverlay != null) {
            carOverlay.setCenterRatio(height, width);
        }
    }

    /**
     * Head-up and north-up both map onto setCarHeadUp, with true here and false in setNorthUp.
     */
    public void setHeadUp(){
        if(carOverlay != null) {
            carOverlay.setCarHeadUp(true);
        }
    }

    public void setMapZoom(float zoom){
        if(carOverlay != null) {
            carOverlay.setMapZoom(zoom);
        }
    }

    public void setNorthUp(){
        if(carOverlay != null) {
            carOverlay.setCarHeadUp(false);
        }
    }


    /**
     * All lock changes end here, including the one-argument form above.
     */
    public void setCarLock(boolean isLock, boolean isAnimate) {
        if(carOverlay != null) {
            carOverlay.setCarLock(isLock, isAnimate);
        }
    }
}
