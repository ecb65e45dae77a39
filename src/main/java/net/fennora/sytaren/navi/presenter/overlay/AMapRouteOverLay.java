/*
 * Thin subclass of the AMap navigation RouteOverLay: its constructor and init only forward their
 * arguments to the superclass, so it draws a route exactly as RouteOverLay does.
 */
package net.fennora.sytaren.navi.presenter.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;

public class AMapRouteOverLay extends RouteOverLay {
    public AMapRouteOverLay(AMap paramAMap, AMapNaviPath paramAMapNaviPath, Context paramContext) {
        super(paramAMap, paramAMapNaviPath, paramContext);
    }

    @Override
    public void init(Context paramContext, AMap paramAMap, AMapNaviPath paramAMapNaviPath) {
        super.init(paramContext, paramAMap, paramAMapNaviPath);
    }
}
