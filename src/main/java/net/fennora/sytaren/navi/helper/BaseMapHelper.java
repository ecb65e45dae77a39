/*
 * Abstract base for map helpers. The constructor stores the map view and its context, cast to
 * BaseActivity, then calls the subclass's init(). The driver is attached afterwards through
 * setCurrentDriver.
 */
package net.fennora.sytaren.navi.helper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.driver.BaseMapDriver;

public abstract class BaseMapHelper {

    public NewMapView mMapView;
    public BaseMapDriver mDriver;

    public BaseActivity mActivity;

    public BaseMapHelper(@NonNull NewMapView mapView) {
        mActivity = (BaseActivity) mapView.getContext();
        this.mMapView = mapView;
        // init() runs while the superclass constructor is still executing, so subclass field
        // initializers have not run yet when it is called.
        init();
    }

    public abstract void init();

    @CallSuper
    public void destroy() {

    }

    public synchronized void setCurrentDriver(BaseMapDriver driver) {
        this.mDriver = driver;
    }

}
