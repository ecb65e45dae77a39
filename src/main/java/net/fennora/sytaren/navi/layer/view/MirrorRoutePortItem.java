/*
 * Provides a route row that only supplies the portrait row layout to MirrorRouteItem, which does
 * all the binding and theming.
 */
package net.fennora.sytaren.navi.layer.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.RouteData;

@SuppressLint("ViewConstructor")
public class MirrorRoutePortItem extends MirrorRouteItem {
    /**
     * Built only from code with its route data, since the standard XML View constructors are
     * absent; hence the suppressed lint check.
     */
    public MirrorRoutePortItem(@NonNull Context context, @NonNull RouteData routeData) {
        super(context, routeData, R.layout.view_mirror_route_port_item);
    }
}
