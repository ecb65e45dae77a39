/*
 * Snapshots a map camera's target and zoom so that camera states can be compared. compare matches
 * them loosely and equals matches them exactly. Tilt and bearing are not kept, and getBearing and
 * toString report them as zero.
 */
package net.fennora.sytaren.navi.helper.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;

import net.fennora.sytaren.navi.utils.MapUtil;

/**
 * @Description 地图相机数据记录
 */
public class CameraRecord {

    private float zoomLevel;
    private double longitude;
    private double latitude;

    public CameraRecord(@NonNull CameraPosition cameraPosition) {
        final LatLng target = cameraPosition.target;
        latitude = target.latitude;
        longitude = target.longitude;
        // Zoom is rounded half-up to one decimal, so 15.25 is stored as 15.3. Zooms that differ
        // only past the first decimal therefore end up equal.
        zoomLevel = new BigDecimal(cameraPosition.zoom).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * True when the zooms differ by less than 1.0 and the MapUtil distance between the two targets
     * is under 5000. For example, zooms 14.0 and 15.0 differ by exactly 1.0 and fail.
     */
    public boolean compare(@NonNull CameraRecord record) {
        return Math.abs(record.zoomLevel - zoomLevel) < 1.0f
                && MapUtil.calculateTowPointDistance(record.latitude, record.longitude, latitude, longitude) < 5000.0f;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraRecord) {
            final CameraRecord temp = (CameraRecord) obj;
            // Exact comparison of the raw coordinates and the already rounded zoom.
            return temp.latitude == latitude
                    && temp.longitude == longitude
                    && temp.zoomLevel == zoomLevel;
        }
        return false;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float zoom() {
        return zoomLevel;
    }

    public float getBearing() {
        return 0.0f;
    }

    @NonNull
    @Override
    public String toString() {
        return "{"
                + "latitude=" + latitude
                + ", longitude=" + longitude
                + ", zoom=" + zoomLevel
                + ", tilt=" + 0.0f
                + ", bearing=" + 0.0f
                + '}';
    }
}
