/*
 * On click, hides any visible POI card, asks the driver to apply the car lock with zero delay, and
 * opens the navigation settings layer as page type 1 for the current car type.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.os.Bundle;
import android.view.View;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.layer.MirrorNaviSettingLayer;
import net.fennora.sytaren.navi.presenter.NaviDataManager;

class MirrorFollowSettingClickListener extends OnSingleClickListener {
    public final MirrorFollowDriver driver;

    public MirrorFollowSettingClickListener(MirrorFollowDriver driver) {
        this.driver = driver;
    }

    @Override
    public void onSingleClick(View v) {
        if (MirrorFollowDriver.getPoiCard(this.driver) != null) {
            MirrorFollowDriver.getPoiCard(this.driver).hidden();
        }
        // A delay of 0 requests the car lock right away, unlike the delayCarLockDefault calls made
        // by the POI card listener.
        MirrorFollowDriver.delayCarLock(this.driver, "setting click", 0L);
        Bundle data = new Bundle();
        data.putInt("KEY_PAGE_TYPE", 1);
        data.putString("KEY_CAR_TYPE", NaviDataManager.setting().getCurrentCarType().type());
        LayerManager.get().add(new MirrorNaviSettingLayer(), data);
    }
}
