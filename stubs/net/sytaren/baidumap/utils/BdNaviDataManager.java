// Stand-in for the Baidu map engine module of the car-screen SDK: no map engine, nothing is drawn or planned.
package net.sytaren.baidumap.utils;

import net.sytaren.baidumap.SytarenBaiduMapSdk;

public final class BdNaviDataManager {
    private static final BdNaviDataManager INSTANCE = new BdNaviDataManager();

    public static BdNaviDataManager get() {
        return INSTANCE;
    }

    public void stopNavigation() {
        SytarenBaiduMapSdk.isNavigation = false;
    }
}
