package net.fennora.sytaren.bridge;

import com.amap.api.navi.model.NaviInfo;

/** Navigation progress handed to the host app. */
public interface NaviDataBridgeInterface {
    void onNaviUpdate(NaviInfo naviInfo);

    void onNavigationComplete();
}
