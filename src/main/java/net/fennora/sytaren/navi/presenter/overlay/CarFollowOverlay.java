/*
 * Animates a car marker on an AMap map view. Each draw call splits the move and turn from the last
 * drawn state to a new point into ten equal steps, and a main-thread Handler runs one step every
 * 100 ms. Each step places the markers and, while carLock is set, moves the camera so the car
 * stays at a fixed screen pixel. carMarker and directionMarker are shown, while positionMarker is
 * created hidden and records the last interpolated point and angle, which the next draw reads as
 * its starting state. Ticks wait for onMapLoaded and stop while a zoom is pending, and after
 * release draw does nothing.
 */
package net.fennora.sytaren.navi.presenter.overlay;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.Objects;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.L;

public class CarFollowOverlay {
    private static final String TAG = "CarFollowOverlay";
    private final Resources resources;
    public static final float DEFAULT_ZOOM = 16.0F;
    public static final float DEFAULT_ZOOM_FOR_VIRTUAL_MAP = 17.0F;

    /**
     * Main-looper handler that carries the 100 ms tick chain; release sets it to null, so every
     * use checks for null.
     */
    @Nullable
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean released = false;
    @Nullable
    private TextureMapView mapView;
    @Nullable
    private AMap aMap;
    /**
     * Set by preMapZoom and cleared by setMapZoom; while set, ticks return early without
     * rescheduling, so the animation halts until the next draw.
     */
    private boolean zoomPending;
    private float zoom;
    private boolean carHeadUp;
    private boolean carLock = true;
    private int stepCount;
    /**
     * Start point of the current ten-step move, not its target; getCarPoint returns this value.
     */
    @Nullable
    private LatLng carPoint;
    /**
     * Start bearing of the current move, recovered from the position marker's stored angle.
     */
    private float lastRotation;
    @Nullable
    private Marker carMarker;
    @Nullable
    private Marker positionMarker;
    @Nullable
    private Marker directionMarker;

    /**
     * Horizontal fraction of the map width at which the car is pinned; values outside (0, 1] fall
     * back to the middle, so the default 0 gives half the width.
     */
    private float centerRatio;

    /**
     * Per-step deltas, each a tenth of the full difference, applied as start plus step times
     * stepCount.
     */
    private double latStep;
    private double lngStep;
    private float angleStep;
    private float bearing;
    private boolean moving;
    private boolean mapLoaded;

    public CarFollowOverlay(@NonNull TextureMapView mapView, Resources resources) {
        this.mapView = mapView;
        this.aMap = mapView.getMap();
        this.resources = resources;
        resetState();
    }

    /**
     * Clears every queued callback before posting, so only one tick chain runs no matter how often
     * draw is called.
     */
    private void scheduleTimer() {
        if (released) {
            L.e(TAG, "executeTime after destroy!");
            return;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::onTimerTick, 100);
        }
    }

    /**
     * Only the constructor calls this, so nothing after release sets released back to false.
     */
    private void resetState() {
        zoomPending = false;
        zoom = DEFAULT_ZOOM;
        carHeadUp = false;
        carLock = true;
        carPoint = null;
        lastRotation = 0;
        latStep = 0;
        lngStep = 0;
        bearing = 0;
        angleStep = 0;
        stepCount = 0;
        moving = false;
        released = false;
    }

    private void onTimerTick() {
        if (!moving) {
            return;
        }
        if (zoomPending) {
            return;
        }
        if (carMarker == null || directionMarker == null || positionMarker == null) {
            return;
        }
        if (aMap == null) {
            return;
        }
        if (mapView == null) {
            return;
        }
        if (!mapLoaded) {
            return;
        }
        if (released) {
            L.e(TAG, "release manually!");
            release();
            return;
        }
        try {
            LatLng position = carMarker.getPosition();
            // A marker without a position is treated as unusable and the overlay is released.
            if (position == null) {
                L.e(TAG, "release manually!" + released);
                release();
                return;
            }
            stepCount++;
            // Steps 1 to 10 cover the full move, since the step values are a tenth of the delta.
            // After step 10, the next tick does nothing and ticks stop rescheduling.
            if (stepCount <= 10) {
                if (carPoint != null) {
                    // Example: start latitude 30.0 and target 30.001 give latStep 0.0001, so step
                    // 4 places the car at 30.0004.
                    double lat = carPoint.latitude + latStep * stepCount;
                    double lng = carPoint.longitude + lngStep * stepCount;
                    // Java's % keeps the sign, so a left turn can give a negative bearing:
                    // lastRotation 10 and angleStep -2 give -10 at step 10.
                    bearing = (lastRotation + angleStep * stepCount) % 360;
                    // A computed point of exactly 0,0 is skipped and the marker's current position
                    // is kept.
                    if (lat != 0 || lng != 0) {
                        position = new LatLng(lat, lng);
                    }
                    // Locked mode pins the markers to screen pixel (px, py) and moves the camera
                    // under them; head-up turns the camera by the bearing, north-up keeps bearing
                    // 0.
                    if (carLock) {
                        // Example: a 1000 px wide map with centerRatio 0.3 gives px 300; an
                        // invalid ratio gives 500.
                        int px = (int) (isRatioValid(centerRatio) ? mapView.getChildAt(0).getWidth() * centerRatio : mapView.getChildAt(0).getWidth() * 0.5f);
                        int py;
                        CameraPosition cameraPosition;
                        if (carHeadUp) {
                            py = (int) (mapView.getChildAt(0).getHeight() * 0.5f);
                            cameraPosition = new CameraPosition.Builder().target(position).bearing(bearing).zoom(zoom).tilt(0).build();
                            aMap.setPointToCenter(px, py);
                            carMarker.setPositionByPixels(px, py);
                            // Marker angles are stored as 360 minus the bearing; draw reverses
                            // this when it reads the angle back.
                            carMarker.setRotateAngle(360 - bearing);
                            carMarker.setFlat(true);
                            directionMarker.setPositionByPixels(px, py);
                            directionMarker.setFlat(true);
                            directionMarker.setVisible(true);
                        } else {
                            py = (int) (mapView.getChildAt(0).getHeight() * 0.5f);
                            cameraPosition = new CameraPosition.Builder().target(position).bearing(0).zoom(zoom).tilt(0).build();
                            aMap.setPointToCenter(px, py);
                            carMarker.setPositionByPixels(px, py);
                            carMarker.setRotateAngle(360 - bearing);
                            carMarker.setFlat(true);
                            directionMarker.setPositionByPixels(px, py);
                            directionMarker.setFlat(true);
                            directionMarker.setVisible(true);
                        }
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    } else {
                        carMarker.setPosition(position);
                        carMarker.setFlat(true);
                        carMarker.setRotateAngle(360 - bearing);
                        directionMarker.setVisible(false);
                    }
                    // The hidden position marker always receives the interpolated state, so a draw
                    // that arrives mid-move starts from where the animation actually is.
                    positionMarker.setPosition(position);
                    positionMarker.setRotateAngle(360 - bearing);
                    // Reposting here keeps the chain going; an exception above skips it, and the
                    // chain stops until the next draw.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(this::onTimerTick, 100);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Snaps all three markers to the car marker's current point and bearing and recenters the
     * camera at once, without interpolation; called when head-up mode, lock state or map loading
     * changes.
     */
    private void updateCameraAndMarkers() {
        if (carMarker == null || positionMarker == null || directionMarker == null || mapView == null) {
            return;
        }
        if (aMap == null) {
            return;
        }
        LatLng position = carMarker.getPosition();
        int px = (int) (isRatioValid(centerRatio) ? mapView.getChildAt(0).getWidth() * centerRatio : mapView.getChildAt(0).getWidth() * 0.5f);
        int py;
        CameraPosition cameraPosition;
        if (carHeadUp) {
            py = (int) (mapView.getHeight() * 0.5f);
            cameraPosition = new CameraPosition.Builder().target(position).bearing(bearing).zoom(zoom).tilt(0).build();
            positionMarker.setPosition(position);
            positionMarker.setRotateAngle(360 - bearing);
            positionMarker.setFlat(true);
            carMarker.setPosition(position);
            carMarker.setRotateAngle(360 - bearing);
            carMarker.setFlat(true);
            directionMarker.setPosition(position);
            directionMarker.setFlat(true);
            directionMarker.setVisible(true);
        } else {
            py = (int) (mapView.getHeight() * 0.5f);
            cameraPosition = new CameraPosition.Builder().target(position).bearing(0).zoom(zoom).tilt(0).build();
            positionMarker.setPosition(position);
            positionMarker.setRotateAngle(360 - bearing);
            positionMarker.setFlat(true);
            carMarker.setPosition(position);
            carMarker.setRotateAngle(360 - bearing);
            carMarker.setFlat(true);
            directionMarker.setPosition(position);
            directionMarker.setFlat(true);
            directionMarker.setVisible(true);
        }
        aMap.setPointToCenter(px, py);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Starts a ten-step move from the last drawn state to carPoint, ending at the given bearing in
     * degrees.
     */
    public void draw(@NonNull LatLng carPoint, float rotation) {
        if (released) {
            L.e(TAG, "draw after destory!");
            return;
        }
        // When any marker is missing, as on the first call or after pauseTimer(true), all three
        // are added and placed directly at the target with the camera turned to rotation.
        if (positionMarker == null || carMarker == null || directionMarker == null) {
            if (aMap != null && mapView != null) {
                MarkerOptions positionMarkerOptions = new MarkerOptions();
                this.positionMarker = aMap
                        .addMarker(positionMarkerOptions
                                .icon(BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory
                                                .decodeResource(this.resources, R.drawable.theme_ivi_map_ic_position)))
                                .anchor(0.5f, 0.5f)
                                .setFlat(true)
                                .zIndex(2.2f)
                                .visible(false));
                MarkerOptions carMarkerOptions = new MarkerOptions();
                this.carMarker = aMap
                        .addMarker(carMarkerOptions
                                .icon(BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory
                                                .decodeResource(this.resources, R.drawable.theme_ivi_map_ic_position)))
                                .anchor(0.5f, 0.5f)
                                .setFlat(true)
                                .zIndex(2.2f)
                                .visible(true));
                MarkerOptions directionMarkerOptions = new MarkerOptions();
                this.directionMarker = aMap
                        .addMarker(directionMarkerOptions
                                .icon(BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory
                                                .decodeResource(this.resources, R.drawable.theme_ivi_map_img_direcetion)))
                                .anchor(0.5f, 0.5f)
                                .setFlat(true)
                                .zIndex(2.2f)
                                .visible(true));
                int px = (int) (isRatioValid(this.centerRatio) ? mapView.getChildAt(0).getWidth() * centerRatio : mapView.getChildAt(0).getWidth() * 0.5f);
                int py = (int) ((carHeadUp ? mapView.getHeight() : mapView.getHeight()) * 0.5f);
                if (positionMarker != null) {
                    positionMarker.setPosition(carPoint);
                    positionMarker.setRotateAngle(360 - rotation);
                    positionMarker.setFlat(true);
                }
                if (carMarker != null) {
                    carMarker.setPosition(carPoint);
                    carMarker.setRotateAngle(360 - rotation);
                    carMarker.setFlat(true);
                }
                if (directionMarker != null) {
                    directionMarker.setPosition(carPoint);
                    directionMarker.setFlat(true);
                    directionMarker.setVisible(true);
                }
                aMap.setPointToCenter(px, py);
                aMap.moveCamera(CameraUpdateFactory.changeBearing(rotation));
            }
        }
        if (carMarker != null) {
            LatLng prePoint = null;
            if (positionMarker != null) {
                prePoint = positionMarker.getPosition();
            }
            // The move starts at the position marker's point; if that is null or has a zero
            // coordinate, the start equals the target and the move covers no distance.
            this.carPoint = prePoint == null || prePoint.latitude == 0 || prePoint.longitude == 0 ? carPoint : prePoint;
            if (positionMarker != null) {
                this.lastRotation = positionMarker.getRotateAngle();
            }
            // The stored angle is 360 minus the bearing, so unless it already equals the new
            // rotation it is converted back: a stored 300 becomes 60.
            boolean same = Float.compare(lastRotation, rotation) == 0;
            if (!same) {
                lastRotation = 360 - lastRotation;
            }
            float angle = rotation - lastRotation;
            if (same) {
                angle = 0;
            }
            // Takes the shorter way round: turning from 10 to 350 gives a raw 340, which becomes
            // -20, so angleStep is -2.
            if (angle > 180) {
                angle = angle - 360;
            } else if (angle < -180) {
                angle = angle + 360;
            }
            latStep = (carPoint.latitude - this.carPoint.latitude) / 10;
            lngStep = (carPoint.longitude - this.carPoint.longitude) / 10;
            angleStep = angle / 10;
            stepCount = 0;
            moving = true;
        }
        // Scheduled even if no markers could be made; the tick then returns early.
        scheduleTimer();
    }

    @Nullable
    public LatLng getCarPoint() {
        return carPoint;
    }

    public boolean isCarHeadUp() {
        return carHeadUp;
    }

    public boolean isCarLock() {
        return carLock;
    }

    /**
     * Ticks do nothing until this flag is set; reapplying head-up snaps camera and markers once
     * the map is ready.
     */
    public void onMapLoaded() {
        mapLoaded = true;
        setCarHeadUp(carHeadUp);
    }

    /**
     * True only for the car marker; clicks on the other two markers return false.
     */
    public boolean onMarkerClick(@NonNull Marker marker) {
        return Objects.equals(marker, carMarker);
    }

    /**
     * Cancels the pending tick; with hideMarker the markers are removed as well, and the next draw
     * rebuilds them.
     */
    public void pauseTimer(boolean hideMarker) {
        L.d(TAG, "pauseTimer() hideMarker: " + hideMarker);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (!hideMarker) {
            return;
        }
        if (carMarker != null) {
            MapUtil.onDestroyMarker(carMarker);
            carMarker = null;
        }
        if (positionMarker != null) {
            MapUtil.onDestroyMarker(positionMarker);
            positionMarker = null;
        }
        if (directionMarker != null) {
            MapUtil.onDestroyMarker(directionMarker);
            directionMarker = null;
        }
    }

    /**
     * A zoom is captured only while locked; the return value tells whether the next setMapZoom
     * value will be taken.
     */
    public boolean preMapZoom() {
        if (carLock) {
            zoomPending = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * draw and scheduleTimer check released and return, and nothing in this class clears it again.
     */
    public void release() {
        L.d(TAG, "release");
        released = true;
        pauseTimer(true);
        handler = null;
        mapView = null;
        aMap = null;
    }

    public void resetVirtualMapZoom() {
        zoom = DEFAULT_ZOOM_FOR_VIRTUAL_MAP;
    }

    public void setCarHeadUp(boolean headUp) {
        this.carHeadUp = headUp;
        updateCameraAndMarkers();
    }

    /**
     * Unlocking hides the direction marker and copies the position marker's point and angle onto
     * the car marker, so it stays where the animation left it; locking may reset zoom to
     * DEFAULT_ZOOM and snaps the view.
     */
    public void setCarLock(boolean carLock, boolean resetZoom) {
        this.carLock = carLock;
        if (carLock) {
            if (resetZoom) {
                zoom = DEFAULT_ZOOM;
            }
            updateCameraAndMarkers();
        } else {
            if (directionMarker != null) {
                directionMarker.setVisible(false);
            }
            if (carMarker != null) {
                carMarker.setFlat(true);
                if (positionMarker != null) {
                    carMarker.setPosition(positionMarker.getPosition());
                    carMarker.setRotateAngle(positionMarker.getRotateAngle());
                }
            }
        }
    }

    public void setCenterRatio(float cRatio, float y) {
        this.centerRatio = cRatio;
    }

    /**
     * Ignored unless preMapZoom set the pending flag; taking the value clears the flag, so ticks
     * resume after the next draw.
     */
    public void setMapZoom(float zoom) {
        if (zoomPending) {
            this.zoom = zoom;
            zoomPending = false;
        }
    }

    /**
     * Accepts ratios in (0, 1]; for 0 or negatives the callers use 0.5.
     */
    private boolean isRatioValid(float ratio) {
        return ratio > 0 && ratio <= 1;
    }
}
