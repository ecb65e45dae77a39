// Stand-in for Huawei's HapticsKit (vibration effects of Huawei phones). The device service is not
// rebuilt: the adapter it gives reports the effects as unsupported.
package com.huawei.devices.hapticskit;

import android.content.Context;

public class HapticsKit {
    public HapticsKit(Context context) {
    }

    public HapticsKitAdapter initialize(int type) {
        return new HapticsKitAdapter();
    }
}
