/*
 * Checks at runtime whether the map SDK class named by `NAME_BAIDU_MAP_SDK` is on the classpath.
 * Only if it is does it initialise that SDK with the application context, and it keeps the result
 * in a flag on a lazily created singleton.
 */
package net.sytaren.engine.map;

import android.annotation.SuppressLint;

import net.sytaren.baidumap.SytarenBaiduMapSdk;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.L;

public class MapManager {

    public static final String TAG = "BMapManager";
    public static final String NAME_BAIDU_MAP_SDK = "net.sytaren.baidumap.SytarenBaiduMapSdk";

    public boolean isSupportBaiduMap = false;

    @SuppressLint("StaticFieldLeak")
    public static volatile MapManager mInstance = null;

    /**
     * Double-checked locking; the volatile field makes the new instance visible to other threads.
     */
    public static MapManager get() {
        if (mInstance == null) {
            synchronized (MapManager.class) {
                if (mInstance == null) {
                    mInstance = new MapManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * If `Class.forName` fails, the flag stays false and SDK init is skipped. Until this runs,
     * `isSupportBaiduMap` reports its default of false.
     */
    public void initMapSdk(boolean isDebug) {
        try {
            Class<?> aClass = Class.forName(NAME_BAIDU_MAP_SDK);
            isSupportBaiduMap = true;
            L.d(TAG, "BMapManager:  aClass = " + aClass.getName());
        } catch (Exception e) {
            L.d(TAG, "BMapManager: e " + e);
            isSupportBaiduMap = false;
        }

        if (!isSupportBaiduMap) {
            L.e(TAG, "initMapSdk: [not support BMap]");
            return;
        }
        L.d(TAG, "initMapSdk: [支持百度]");

        SytarenBaiduMapSdk.get().init(MainApplication.getInstance(), isDebug);
    }

    public boolean isSupportBaiduMap() {
        return isSupportBaiduMap;
    }
}
