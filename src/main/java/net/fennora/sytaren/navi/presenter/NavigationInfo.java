/*
 * Keeps a snapshot of the current guidance state. It is refreshed from each NaviInfo update, with
 * camera and service-area lists set separately. updateFromNaviInfo copies the distances, times,
 * road names and step index. It also picks a fallback turn drawable by converting the icon type
 * through HUDManager and looking it up in iconResources. getRoadCrossIcon prefers the SDK-supplied
 * bitmap and decodes that fallback drawable only when the bitmap is absent or recycled. The lists
 * are handed out as copies, or null when empty. Update, list and icon methods are synchronized on
 * the instance.
 */
package net.fennora.sytaren.navi.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.NaviInfo;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.hud.HUDManager;
import net.fennora.sytaren.navi.presenter.bean.ServiceAreaInfo;
import net.fennora.sytaren.utils.L;

public class NavigationInfo {

    /**
     * Fallback drawable chosen in updateFromNaviInfo and decoded only when the SDK bitmap cannot
     * be used.
     */
    private int roadCrossIconRes;
    private int crossIconType;
    private int curStepRetainDistance;
    private int curStepRetainTime;
    private int retainAllDistance;
    private String currentRoadName;
    private String nextRoadName;
    private int curStepIndex;
    private int retainAllTime;
    /**
     * Bitmap supplied by the SDK with the latest update; it may be null.
     */
    @Nullable
    private Bitmap roadCrossBitmap;

    @NonNull
    private final List<AMapNaviCameraInfo> cameraInfos = new ArrayList<>();
    @NonNull
    private final List<ServiceAreaInfo> serviceAreaInfos = new ArrayList<>();

    // Indexed by the converted HUD icon type; out-of-range types use the first entry
    private static final int[] iconResources = {
            R.drawable.amap_navi_lbs_sou9,
            R.drawable.amap_navi_lbs_sou9,
            R.drawable.amap_navi_lbs_sou2,
            R.drawable.amap_navi_lbs_sou3,
            R.drawable.amap_navi_lbs_sou4,
            R.drawable.amap_navi_lbs_sou5,
            R.drawable.amap_navi_lbs_sou6,
            R.drawable.amap_navi_lbs_sou7,
            R.drawable.amap_navi_lbs_sou8,
            R.drawable.amap_navi_lbs_sou9,
            R.drawable.amap_navi_lbs_sou10,
            R.drawable.amap_navi_lbs_sou11,
            R.drawable.amap_navi_lbs_sou12,
            R.drawable.amap_navi_lbs_sou13,
            R.drawable.amap_navi_lbs_sou14,
            R.drawable.amap_navi_lbs_sou15,
            R.drawable.amap_navi_lbs_sou16,
            R.drawable.amap_navi_lbs_sou17,
            R.drawable.amap_navi_lbs_sou18,
            R.drawable.amap_navi_lbs_sou9,
            R.drawable.amap_navi_lbs_sou20,
            R.drawable.amap_navi_lbs_sou21,
            R.drawable.amap_navi_lbs_sou22,
            R.drawable.amap_navi_lbs_sou23,
            R.drawable.amap_navi_lbs_sou24,
            R.drawable.amap_navi_lbs_sou25,
            R.drawable.amap_navi_lbs_sou26,
    };

    /**
     * All copying happens inside one try. If a step throws, the fields already assigned keep their
     * new values and the rest keep their previous ones.
     */
    public synchronized void updateFromNaviInfo(@NonNull NaviInfo naviinfo) {
        try {
            this.roadCrossBitmap = naviinfo.getIconBitmap();

            this.crossIconType = naviinfo.getIconType();
            // The raw icon type is converted first, and the converted value indexes the drawable
            // table.
            int iconType = HUDManager.convertPxcShowIcon(this.crossIconType);
            // Converted types past the end of the table fall back to the first entry rather than
            // failing.
            if (iconType < iconResources.length) {
                this.roadCrossIconRes = iconResources[iconType];
            } else {
                this.roadCrossIconRes = iconResources[0];
            }

            this.curStepRetainDistance = naviinfo.getCurStepRetainDistance();
            this.curStepRetainTime = naviinfo.getCurStepRetainTime();
            this.retainAllDistance = naviinfo.getPathRetainDistance();
            this.retainAllTime = naviinfo.getPathRetainTime();
            this.currentRoadName = naviinfo.getCurrentRoadName();
            this.nextRoadName = naviinfo.getNextRoadName();
            this.curStepIndex = naviinfo.getCurStep();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public List<AMapNaviCameraInfo> getCameraInfo() {
        // Returns a copy so callers cannot change the held list, and null rather than an empty
        // list.
        if (cameraInfos.size() > 0) return new ArrayList<>(cameraInfos);
        return null;
    }

    public int getCrossIconType() {
        return crossIconType;
    }

    public int getCurStepIndex() {
        return curStepIndex;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public int getCurStepRetainTime() {
        return curStepRetainTime;
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public int getRetainAllDistance() {
        return retainAllDistance;
    }

    public int getRetainAllTime() {
        return retainAllTime;
    }

    @Nullable
    public synchronized Bitmap getRoadCrossIcon(@NonNull Context context) {
        // The SDK bitmap is used while it is present and not recycled. Otherwise each call decodes
        // roadCrossIconRes into a new Bitmap, and returns null if decoding throws.
        if (roadCrossBitmap != null && !roadCrossBitmap.isRecycled()) {
            return roadCrossBitmap;
        }
        Bitmap bitmap = null;
        try {
            Resources resources = context.getResources();
            bitmap = BitmapFactory.decodeResource(resources, roadCrossIconRes);
        } catch (Exception e) {
            L.e("getRoadCrossIcon", "Exception  e = " + e);
            e.printStackTrace();
        }
        return bitmap;
    }

    @Nullable
    public List<ServiceAreaInfo> getServiceAreaInfo() {
        // Returns a copy, or null when no service areas are held.
        if (serviceAreaInfos.size() > 0) return new ArrayList<>(serviceAreaInfos);
        return null;
    }

    /**
     * Clears distances, times, names, step index, icon resource and both lists. It leaves
     * crossIconType, curStepRetainTime and the SDK bitmap as they were.
     */
    public void reset() {
        this.roadCrossIconRes = 0;
        this.curStepRetainDistance = 0;
        this.retainAllDistance = 0;
        this.retainAllTime = 0;
        this.currentRoadName = "";
        this.nextRoadName = "";
        this.curStepIndex = 0;
        this.cameraInfos.clear();
        this.serviceAreaInfos.clear();
    }

    public synchronized void setCameraInfos(@Nullable AMapNaviCameraInfo[] cameraInfos) {
        // Replaces the whole list: a null or empty array leaves it empty, and null entries are
        // skipped.
        this.cameraInfos.clear();
        if (cameraInfos != null && cameraInfos.length > 0) {
            for (AMapNaviCameraInfo i : cameraInfos) {
                if (i != null) this.cameraInfos.add(i);
            }
        }
    }

    public synchronized void setServiceAreaInfos(@Nullable AMapServiceAreaInfo[] serviceAreaInfos) {
        this.serviceAreaInfos.clear();
        if (serviceAreaInfos != null && serviceAreaInfos.length > 0) {
            for (AMapServiceAreaInfo i : serviceAreaInfos) {
                // Each non-null SDK entry is wrapped in a ServiceAreaInfo before being stored.
                if (i != null) this.serviceAreaInfos.add(new ServiceAreaInfo(i));
            }
        }
    }
}
