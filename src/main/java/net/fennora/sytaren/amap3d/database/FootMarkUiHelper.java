package net.fennora.sytaren.amap3d.database;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.amap3d.database.model.FootMarkModel;

/**
 * What the foot-mark (trip history) pages show, kept between them: the trips loaded so far, the
 * user's totals, how many trips the server still holds, and whether the list comes from this
 * phone's own records instead of the server. Cleared when the user changes.
 */
public class FootMarkUiHelper {

    public static final List<FootMarkModel> sCacheDisplayData = new ArrayList<>();
    public static boolean isUseNativeFootMarkData = true;
    public static int resetTotalNum;
    public static float totalNavigationDistance;
    public static int totalNavigationCount;

    private FootMarkUiHelper() {
    }

    public static void resetAllField() {
        sCacheDisplayData.clear();
        isUseNativeFootMarkData = true;
        resetTotalNum = 0;
        totalNavigationDistance = 0;
        totalNavigationCount = 0;
    }

    /** Navigation code of the last trip loaded, from which the next page is asked for; null when none. */
    @Nullable
    public static String getLastNavigationCode() {
        if (sCacheDisplayData.isEmpty()) {
            return null;
        }
        return sCacheDisplayData.get(sCacheDisplayData.size() - 1).getNavigation_code();
    }
}
