package com.pribenia.megasdk.api.vehicle.constant;

/**
 * 窗户操作
 */
public enum OperationType {
    /**
     * 打开
     */
    OPEN,
    /**
     * 关闭
     */
    CLOSE
}
