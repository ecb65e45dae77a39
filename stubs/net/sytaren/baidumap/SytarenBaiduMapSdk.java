// Stand-in for the Baidu map engine module of the car-screen SDK: no map engine, nothing is drawn or planned.
package net.sytaren.baidumap;

import android.content.Context;

public final class SytarenBaiduMapSdk {
    public static boolean isNavigation;
    public static boolean island;
    private static final SytarenBaiduMapSdk INSTANCE = new SytarenBaiduMapSdk();
    private Context context;
    private boolean debug;

    private SytarenBaiduMapSdk() {
    }

    public static SytarenBaiduMapSdk get() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        this.context = context.getApplicationContext();
        this.debug = debug;
    }

    public boolean isInit() {
        return context != null;
    }
}
