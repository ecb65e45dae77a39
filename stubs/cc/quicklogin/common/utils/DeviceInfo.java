// Stand-in for the QuickLogin SDK (cc.quicklogin.common.utils.DeviceInfo): the device description a request
// carries; one per process, kept on the application context.
package cc.quicklogin.common.utils;

import android.content.Context;

public final class DeviceInfo {

    private static volatile DeviceInfo instance;

    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }
}
