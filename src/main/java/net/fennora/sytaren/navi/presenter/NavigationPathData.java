/*
 * Holds the current AMapNaviPath and exposes its data in map-ready form. Coordinates and points
 * are converted from NaviLatLng to LatLng, totals are passed through, and distance and time are
 * formatted via MapUtil. zoomToSpan fits the camera to the path's bounds. With no path set,
 * accessors return 0, "" or null instead of failing, and zoomToSpan does nothing.
 */
package net.fennora.sytaren.navi.presenter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.L;

public class NavigationPathData {
    @Nullable
    private AMapNaviPath path;
    private Context context;

    public NavigationPathData(Context context) {
        this.context = context;
    }

    public void setPath(AMapNaviPath path) {
        this.path = path;
    }

    /**
     * Returns 0 when no path is set.
     */
    public int getAllLength() {
        return path != null ? path.getAllLength() : 0;
    }

    public int getAllTime() {
        return path != null ? path.getAllTime() : 0;
    }

    @Nullable
    public List<LatLng> getCoordList() {
        if (path != null) {
            List<NaviLatLng> coordList = path.getCoordList();
            if (coordList != null && coordList.size() > 0) {
                List<LatLng> plist = new ArrayList<>(coordList.size());
                for (NaviLatLng p : coordList) {
                    plist.add(new LatLng(p.getLatitude(), p.getLongitude()));
                }
                return plist;
            }
        }
        return null;
    }

    public int getCurrentStepEndIndex(int currentStep) {
        // currentStep must be a valid index into the path's steps; it is passed to the list
        // unchecked. Returns 0 only when no path is set.
        return path != null ? path.getSteps().get(currentStep).getEndIndex() : 0;
    }

    @Nullable
    public LatLng getEndPoint() {
        if (path != null) {
            NaviLatLng np = path.getEndPoint();
            if (np != null) {
                return new LatLng(np.getLatitude(), np.getLongitude());
            }
        }
        return null;
    }

    /**
     * Returns "" when no path is set, and otherwise formats the total length through MapUtil.
     */
    public String getFormatDistance() {
        return path != null ? MapUtil.getFormatDistance(context, path.getAllLength()) : "";
    }

    @NonNull
    public String getFormatTime() {
        // Returns "" when no path is set, and otherwise formats the total time through MapUtil.
        return path != null ? MapUtil.getFormatUseTime(context, path.getAllTime()) : "";
    }

    public AMapNaviPath getPath() {
        return path;
    }

    @Nullable
    public LatLng getStartPoint() {
        if (path != null) {
            NaviLatLng np = path.getStartPoint();
            if (np != null) {
                return new LatLng(np.getLatitude(), np.getLongitude());
            }
        }
        return null;
    }

    public int getStepsCount() {
        return path != null ? path.getStepsCount() : 0;
    }

    @Nullable
    public List<AMapTrafficStatus> getTrafficStatuses() {
        return path != null ? path.getTrafficStatuses() : null;
    }

    @Nullable
    public List<LatLng> getWayPoints() {
        if (path != null) {
            List<NaviLatLng> pl = path.getWayPoint();
            if (pl != null && pl.size() > 0) {
                List<LatLng> plist = new ArrayList<>(pl.size());
                for (NaviLatLng p : pl) {
                    plist.add(new LatLng(p.getLatitude(), p.getLongitude()));
                }
                return plist;
            }
        }
        return null;
    }

    /**
     * padding is in dp and is converted to pixels with the display density. For example, 20 dp at
     * density 2.0 gives 40 px, with any fraction truncated by the int cast. Exceptions from the
     * bounds or the camera move are caught, so the camera stays where it was.
     */
    public void zoomToSpan(@NonNull AMap aMap, int padding) {
        try {
            if (path == null) {
                return;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int pp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, dm);
            aMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(path.getBoundsForPath(), pp));
        } catch (Exception e) {
            L.e("NavigationPathData" , e);
        }
    }
}
