// Stand-in for Huawei's HapticsKitAdapter: no haptic effect is supported on this device.
package com.huawei.devices.hapticskit;

public class HapticsKitAdapter {
    public static final String UNSUPPORTED = "unsupport";

    public String getParameter(String key) {
        return UNSUPPORTED;
    }

    public void setParameter(String value) {
    }
}
