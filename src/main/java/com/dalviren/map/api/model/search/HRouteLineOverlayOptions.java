/*
 * Base for overlay options in which each subclass exposes exactly one route line of type T.
 */
package com.dalviren.map.api.model.search;

import com.dalviren.map.api.model.HOverlayOptions;

public abstract class HRouteLineOverlayOptions<T> extends HOverlayOptions {

    public abstract T getRouteLine();

}
