// Stand-in for Huawei's HapticsKitConstant (names of the haptic effects).
package com.huawei.devices.utils;

public class HapticsKitConstant {
    public enum SystemuiTypeEnum {
        SWITCH_SORT_LONG_PRESS("haptic.systemui.switch_sort_long_press");

        private final String type;

        SystemuiTypeEnum(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
