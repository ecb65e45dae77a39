package com.lanrifen.business.common.model;

/**
 * 车系的码
 */
public class CarSeriesCode {
    /**
     * These codes are public static and not final, so any code can reassign them at runtime.
     */
    public static String CAR_007 = "007";
    //add for Z03
    public static String CAR_Z03 = "Z03";

    //A06
    public static String CAR_A06 = "A06";
    //V09
    public static String CAR_V09 = "V09";
}
