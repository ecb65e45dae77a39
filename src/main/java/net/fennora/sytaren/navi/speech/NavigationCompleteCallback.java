/*
 * Handles the end of a navigation: after the base class processes the completion data, the
 * callback unregisters itself from NaviDataManager so later completions no longer reach it, then
 * replaces all map layers with a fresh AMapLayer.
 */
package net.fennora.sytaren.navi.speech;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;

/**
 * 导航结束后注销回调并恢复地图图层
 */
 class NavigationCompleteCallback extends NavigationDataCallback {
    @Override
    public void onNavigationComplete(NavigationCompleteData data) {
        super.onNavigationComplete(data);
        NaviDataManager.get().unRegisterDataCallback(this);
        //复位
        LayerManager.get().replaceAll(new AMapLayer(), null);
    }
}
