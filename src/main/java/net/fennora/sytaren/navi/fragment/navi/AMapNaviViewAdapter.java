package net.fennora.sytaren.navi.fragment.navi;

import com.amap.api.navi.AMapNaviViewListener;

/** AMapNaviViewListener with empty callbacks, so listeners override only what they need. */
public class AMapNaviViewAdapter implements AMapNaviViewListener {
    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviCancel() {
    }

    /** The press is not consumed. */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int mode) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean isLock) {
    }

    @Override
    public void onNaviViewLoaded() {
    }

    @Override
    public void onMapTypeChanged(int mapType) {
    }

    @Override
    public void onNaviViewShowMode(int showMode) {
    }
}
