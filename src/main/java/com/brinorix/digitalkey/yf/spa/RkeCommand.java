/*
 * Holds the remote key command codes as int constants, declared inside an annotation so they can
 * be grouped under one name. The values run from 128 to 153 with no gaps.
 */
package com.brinorix.digitalkey.yf.spa;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation from class files, but its constants are compile-time
 * constants and are inlined at each use site.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RkeCommand {
    /**
     * Each following constant is one more than the previous one, so a new command added at the end
     * would take 154.
     */
    int RKE_COMMAND_START_ENGINE = 128;
    int RKE_COMMAND_STOP_ENGINE = 129;
    int RKE_COMMAND_PARKING_FORWARD = 130;
    int RKE_COMMAND_PARKING_BACKWARD = 131;
    int RKE_COMMAND_PARKING_LEFT = 132;
    int RKE_COMMAND_PARKING_RIGHT = 133;
    int RKE_COMMAND_RADAR = 134;
    int RKE_COMMAND_RETURN_STEERING_WHEEL = 135;
    int RKE_COMMAND_EXIT_PARKING = 136;
    int RKE_COMMAND_STOP_PARKING = 137;
    int RKE_COMMAND_PARKING_FORWARD_LEFT = 138;
    int RKE_COMMAND_PARKING_FORWARD_RIGHT = 139;
    int RKE_COMMAND_PARKING_BACKWARD_LEFT = 140;
    int RKE_COMMAND_PARKING_BACKWARD_RIGHT = 141;
    /**
     * Codes 142 to 144 and 153 select a parking mode rather than a movement.
     */
    int RKE_COMMAND_MODE_GARAGE_FLAT = 142;
    int RKE_COMMAND_MODE_GARAGE_STEREO = 143;
    int RKE_COMMAND_MODE_SPA25 = 144;
    int RKE_COMMAND_EMERGENCY_STOP = 145;
    int RKE_COMMAND_EMERGENCY_STOP_RESUME = 146;
    int RKE_COMMAND_EMERGENCY_STOP_25 = 147;
    int RKE_COMMAND_EMERGENCY_STOP_RESUME_25 = 148;
    int RKE_COMMAND_HORIZONTAL_RIGHT = 149;// 水平车位泊入
    int RKE_COMMAND_HORIZONTAL_LEFT = 150;
    int RKE_COMMAND_VERTICAL_RIGHT = 151;
    int RKE_COMMAND_VERTICAL_LEFT = 152;
    int RKE_COMMAND_MODE_STRAIGHT_INOUT = 153;
}
