// Stand-in for the Baidu Map SDK initializer (com.baidu.mapapi.SDKInitializer): the map engine is not
// rebuilt; this only records the context and the coordinate type that the app chose.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        sContext = context;
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }
}
