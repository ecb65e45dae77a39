/*
 * Converts a GPS coordinate into AMap's coordinate system with the AMap SDK converter. That
 * converter is fully qualified because this class shares its simple name.
 */
package net.fennora.sytaren.navi.location;

import android.content.Context;

import androidx.annotation.Nullable;

import com.amap.api.location.DPoint;

import net.fennora.sytaren.utils.L;

/**
 * 坐标转换器
 */
public class CoordinateConverter {

    /**
     * 安卓GPS坐标系转高德坐标系
     * @param latitude 纬度
     * @param longitude 经度
     */
    @Nullable
    public static double[] androidGpsConvertAMap(@Nullable Context context, double latitude, double longitude) {
        // Remains null, and is returned as null, when context is null, when the SDK returns no
        // point or when any step throws; the exception is logged.
        double[] geoPoint = null;
        if (context != null) {
            try {
                com.amap.api.location.CoordinateConverter converter = new com.amap.api.location.CoordinateConverter(context);
                converter.from(com.amap.api.location.CoordinateConverter.CoordType.GPS);
                converter.coord(new DPoint(latitude, longitude));
                DPoint dPoint = converter.convert();
                if (dPoint != null) {
                    // Index 0 holds latitude and index 1 longitude, the same order as the
                    // parameters.
                    geoPoint = new double[2];
                    geoPoint[0] = dPoint.getLatitude();
                    geoPoint[1] = dPoint.getLongitude();
                }
            } catch (Exception e) {
                L.e("CoordinateConverter", e);
            }
        }
        return geoPoint;
    }
}
