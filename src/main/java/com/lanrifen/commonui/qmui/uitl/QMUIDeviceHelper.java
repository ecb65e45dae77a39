package com.lanrifen.commonui.qmui.uitl;

import android.os.Build;

/** Which maker the phone comes from. */
public class QMUIDeviceHelper {
    /** A Huawei phone that is not of the Honor line. */
    public static boolean isHuaweiNoHonor() {
        return "huawei".equalsIgnoreCase(Build.BRAND) || "huawei".equalsIgnoreCase(Build.MANUFACTURER) && !"honor".equalsIgnoreCase(Build.BRAND);
    }
}
