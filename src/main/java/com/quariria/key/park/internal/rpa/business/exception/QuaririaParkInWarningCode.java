package com.quariria.key.park.internal.rpa.business.exception;

import com.quariria.key.config.annotation.DKErrorCodeAnnotation;

import java.lang.reflect.Field;

/** What the vehicle was left with after parking in by itself. */
public final class QuaririaParkInWarningCode {
    @DKErrorCodeAnnotation(description = "车辆未下电")
    public static final int QUARIRIA_PARK_IN_WARNING_POWER_NOT_OFF = 1;
    @DKErrorCodeAnnotation(description = "车门未关闭")
    public static final int QUARIRIA_PARK_IN_WARNING_DOOR_UNCLOSED = 2;
    @DKErrorCodeAnnotation(description = "尾门未关闭")
    public static final int QUARIRIA_PARK_IN_WARNING_TRUNK_UNLOCK = 3;
    @DKErrorCodeAnnotation(description = "前舱盖未关闭")
    public static final int QUARIRIA_PARK_IN_WARNING_HOOD_UNCLOSED = 4;
    @DKErrorCodeAnnotation(description = "车门未上锁")
    public static final int QUARIRIA_PARK_IN_WARNING_DOOR_UNLOCK = 5;
    @DKErrorCodeAnnotation(description = "车窗未关闭")
    public static final int QUARIRIA_PARK_IN_WARNING_WINDOW_UNCLOSED = 6;
    @DKErrorCodeAnnotation(description = "天窗未关闭")
    public static final int QUARIRIA_PARK_IN_WARNING_SUNROOF_UNCLOSED = 7;

    private QuaririaParkInWarningCode() {
    }

    /** The description of a warning code, or "" for an unknown one. */
    public static String getDescription(int code) {
        for (Field field : QuaririaParkInWarningCode.class.getDeclaredFields()) {
            DKErrorCodeAnnotation a = field.getAnnotation(DKErrorCodeAnnotation.class);
            try {
                if (a != null && field.getInt(null) == code) return a.description();
            } catch (IllegalAccessException ignored) {
            }
        }
        return "";
    }
}
