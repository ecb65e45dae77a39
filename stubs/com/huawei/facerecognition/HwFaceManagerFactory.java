// Stand-in for Huawei's face recognition factory (com.huawei.facerecognition). The phone-maker
// face API is a device service that is not rebuilt: this device has none, so no manager is given.
package com.huawei.facerecognition;

import android.content.Context;

public class HwFaceManagerFactory {
    public static FaceManager getFaceManager(Context context) {
        return null;
    }
}
