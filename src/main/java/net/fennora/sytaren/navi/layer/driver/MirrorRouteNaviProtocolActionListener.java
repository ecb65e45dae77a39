/*
 * Links the navigation protocol dialog back to its callback: confirming the dialog starts
 * navigation on the callback's stored route id toward its stored destination coordinate.
 */
package net.fennora.sytaren.navi.layer.driver;

import net.fennora.sytaren.common.base.mirror.MirrorNaviProtocolDialog;

class MirrorRouteNaviProtocolActionListener extends MirrorNaviProtocolDialog.OnActionListener {
    public final MirrorRouteNaviProtocolCallback callback;

    public MirrorRouteNaviProtocolActionListener(MirrorRouteNaviProtocolCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSure() {
        MirrorRouteNaviProtocolCallback.startRouteNavigation(this.callback, this.callback.routeData.getRouteId(), this.callback.lng);
    }
}
