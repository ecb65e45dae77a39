/*
 * Empty result type for transit routes, with no fields and no behaviour.
 */
package com.dalviren.map.api.model.search;

public class HTransitRouteResult {
    public HTransitRouteResult() {

    }
}
