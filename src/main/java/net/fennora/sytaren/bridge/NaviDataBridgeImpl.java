/*
 * Turns navigation progress into BleRespBridge messages. Each update's icon type is remapped
 * through a fixed table and sent with the step and path distances, the next road name, the speed
 * and the remaining time. Completion sends an end message.
 */
package net.fennora.sytaren.bridge;

import com.amap.api.navi.model.NaviInfo;

import java.util.HashMap;
import java.util.Map;

public class NaviDataBridgeImpl implements NaviDataBridgeInterface {

    private final Map<Integer, Integer> iconTypeMap = new HashMap<Integer, Integer>() {
        {
            put(0, 9);
            put(20, 9);
            put(21, 11);
            put(22, 11);
            put(23, 11);
            put(24, 11);
            put(65, 9);
            put(66, 9);
        }
    };


    public void sendNaviInfo(NaviInfo mModel) {
        // A null update sends nothing.
        if (mModel != null) {

            int iconType = mModel.getIconType();
            // Listed types are replaced, so a raw 21 is sent as 11 and a raw 65 as 9; a type
            // missing from the map, such as 1, is sent unchanged.
            Integer newType = iconTypeMap.get(iconType);
            if (newType != null) {
                iconType = newType;
            }

            BleRespBridge.getImpl().sendNaviInfo(
                    iconType, mModel.getCurStepRetainDistance(),
                    mModel.getNextRoadName(), mModel.getCurrentSpeed(),
                    mModel.getPathRetainDistance(), mModel.getPathRetainTime());
        }
    }

    @Override
    public void onNaviUpdate(NaviInfo naviInfo) {
        sendNaviInfo(naviInfo);
    }

    @Override
    public void onNavigationComplete() {
        sendNaviEnd();
    }

    public void sendNaviEnd() {
        BleRespBridge.getImpl().sendNaviEnd();
    }

}
