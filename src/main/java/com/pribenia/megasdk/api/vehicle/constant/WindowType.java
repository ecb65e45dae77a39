package com.pribenia.megasdk.api.vehicle.constant;

/**
 * 窗户类型
 */
public enum WindowType {
    /**
     * 门窗
     */
    DOOR_WINDOW,
    /**
     * 天窗
     */
    ROOF,
    /**
     * 天幕
     */
    ROOF_COVER
}
