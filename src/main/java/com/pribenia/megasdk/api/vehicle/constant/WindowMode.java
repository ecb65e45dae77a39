package com.pribenia.megasdk.api.vehicle.constant;

/**
 * 窗户模式
 */
public enum WindowMode {
    /**
     * 通风
     */
    VENTILATE,
    /**
     * 晒太阳
     */
    SUNSHINE,
    /**
     * 通风
     */
    AERATE,
    /**
     * 全关
     */
    CLOSE
}
