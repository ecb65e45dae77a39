/*
 * Handles navigation start for the route driver through the navigation data manager's protocol
 * flow. When the user must accept the navigation protocol, showNaviProtocol replaces any open
 * dialogs with a protocol dialog. That dialog's confirm button calls startRouteNavigation with the
 * route and destination held here. readyStartNavigation marks the driver as having a navigation
 * start pending.
 */
package net.fennora.sytaren.navi.layer.driver;

import com.amap.api.navi.model.NaviLatLng;

import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorNaviProtocolDialog;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.presenter.NaviDataManager;

class MirrorRouteNaviProtocolCallback extends NaviDataManager.NaviProtocolCallback {
    public final MirrorRouteDriver driver;
    public final RouteData routeData;
    public final NaviLatLng lng;

    public MirrorRouteNaviProtocolCallback(MirrorRouteDriver driver, RouteData routeData, NaviLatLng naviLatLng) {
        this.driver = driver;
        this.routeData = routeData;
        this.lng = naviLatLng;
    }

    public static void startRouteNavigation(MirrorRouteNaviProtocolCallback callback, int routeId, NaviLatLng naviLatLng) {
        callback.startNavigation(routeId, naviLatLng);
    }

    @Override
    public void readyStartNavigation() {
        super.readyStartNavigation();
        MirrorRouteDriver.setPendingNaviStart(this.driver, true);
    }

    @Override
    public void showNaviProtocol() {
        // All dialogs are dismissed first, so the protocol dialog is the only one shown.
        DialogFactory.dismissAll();
        MirrorRouteDriver.setNaviProtocolDialog(this.driver, DialogFactory.createDialog(this.driver.getContext(), MirrorNaviProtocolDialog.class));
        if (MirrorRouteDriver.getNaviProtocolDialog(this.driver) != null) {
            MirrorRouteDriver.getNaviProtocolDialog(this.driver).setActionListener(new MirrorRouteNaviProtocolActionListener(this));
            // Clearing the driver's reference on dismiss makes getNaviProtocolDialog return null
            // once the dialog is closed.
            MirrorRouteDriver.getNaviProtocolDialog(this.driver).setOnDismissListener(dialog -> MirrorRouteDriver.setNaviProtocolDialog(this.driver, null));
            MirrorRouteDriver.getNaviProtocolDialog(this.driver).show();
        }
    }
}
