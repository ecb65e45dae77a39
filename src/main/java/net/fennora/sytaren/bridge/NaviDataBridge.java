/*
 * Singleton forwarder that passes navigation progress and completion to NaviDataBridgeImpl, loaded
 * by reflection; when loading fails, both calls are ignored. Unlike the other bridges, its
 * constructor is public, so a caller can create extra instances, each loading its own
 * implementation.
 */
package net.fennora.sytaren.bridge;

import com.amap.api.navi.model.NaviInfo;

import net.fennora.sytaren.utils.L;

public class NaviDataBridge implements NaviDataBridgeInterface {

    private NaviDataBridgeInterface mImpl;
    private static NaviDataBridgeInterface sInstance;

    public NaviDataBridge() {
        final String NAME = String.format("%sImpl", getClass().getName());
        try {
            // A failure is logged and leaves mImpl null.
            mImpl = (NaviDataBridgeInterface) Class.forName(NAME).newInstance();
        } catch (Exception e) {
            L.e("NaviDataBridge", String.format("not support %s", NAME));
        }
    }


    public static NaviDataBridgeInterface getImpl() {
        if (sInstance == null) {
            synchronized (NaviDataBridge.class) {
                if (null == sInstance) {
                    sInstance = new NaviDataBridge();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onNaviUpdate(NaviInfo naviInfo) {
        if (null != mImpl) {
            mImpl.onNaviUpdate(naviInfo);
        }
    }

    @Override
    public void onNavigationComplete() {
        if (null != mImpl) {
            mImpl.onNavigationComplete();
        }
    }
}
