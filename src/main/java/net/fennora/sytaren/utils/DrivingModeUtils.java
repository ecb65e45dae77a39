/*
 * Sets and reads driving mode. Setting it posts an EventCover (driving or stop) on the default
 * EventBus and then saves the flag under the preference key "drivingMode". Reading returns that
 * stored flag, or false if it was never saved.
 */
package net.fennora.sytaren.utils;

import android.content.Context;

import net.fennora.sytaren.common.eventbus.EventCover;

import org.greenrobot.eventbus.EventBus;

/**
 * 驾驶模式工具类
 */
public class DrivingModeUtils {
    /**
     * 设置驾驶模式
     *
     * @param context  上下文
     * @param drivingMode boolean  true为驾驶模式，false为不是
     */
    public static void setDrivingMode(Context context, boolean drivingMode) {
        // The event is posted before the value is saved, so a subscriber that calls isDrivingMode
        // while it handles the event may still see the old value.
        EventBus.getDefault().post(new EventCover(drivingMode ? "event_car_info_driving" : "event_car_info_stop"));
        L.d("DrivingModeUtils", "setDrivingMode=" + drivingMode);
        SpUtil.put(context, "drivingMode", drivingMode);
    }

    /**
     * 是否是驾驶模式
     *
     * @param context 上下文
     * @return boolean  true为驾驶模式，false为不是
     */
    public static boolean isDrivingMode(Context context) {
        boolean drivingMode = SpUtil.getBoolean(context, "drivingMode", false);
        L.d("DrivingModeUtils", "isDrivingMode=" + drivingMode);
        return drivingMode;
    }
}
