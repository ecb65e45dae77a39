/*
 * Listener for location fixes: subclasses must handle GPS fixes, while the GPS-off hook defaults
 * to nothing.
 */
package net.fennora.sytaren.navi.presenter.inter.listener;

import com.amap.api.navi.model.AMapNaviLocation;

public abstract class IFollowLocationListener {

    public abstract void onGpsLocationProvider(AMapNaviLocation location);

    public void onGpsSwitchClose(){

    }
}
