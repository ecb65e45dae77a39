/*
 * Flags for which openable parts a vehicle has: sunroof, trunk, windows and front hatch; each
 * defaults to false.
 */
package com.pribenia.megasdk.api.common.callback;

public class HintData {

    /**
     * 是否有天窗
     */
    public boolean isContainSunroof;
    /**
     * 是否有后备箱
     */
    public boolean isContainTrunk;
    /**
     * 是否有车窗
     */
    public boolean isContainWindows;
    /**
     * 是否有前舱盖
     */
    public boolean isContainFrontHatch;
}
