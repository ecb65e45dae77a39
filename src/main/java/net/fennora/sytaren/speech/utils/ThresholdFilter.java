/*
 * Adds fixed wake-word thresholds for the LY10 project to the caller's map, replacing any existing
 * values for those two phrases; for other projects the map is left unchanged.
 */
package net.fennora.sytaren.speech.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;

import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.utils.L;

public class ThresholdFilter {
    public static void putWordByChannel(Context context, @NonNull HashMap<String, Integer> all) {
        if (PXCForCar.isLY10_Project(context)) {
            all.put("打开电话", 800);
            all.put("打开电台", 1200);
            L.d("ThresholdFilter", "use ly10 thresholdFilter");
        }
    }
}
