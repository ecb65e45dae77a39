// Stand-in for the Baidu map engine module of the car-screen SDK: no map engine, nothing is drawn or planned.
package net.sytaren.baidumap.utils;

import android.content.Context;

public final class BdLocationManager {
    private static BdLocationManager instance;
    private boolean started;

    private BdLocationManager() {
    }

    public static synchronized BdLocationManager get(Context context) {
        if (instance == null) {
            instance = new BdLocationManager();
        }
        return instance;
    }

    public void startLocation() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
