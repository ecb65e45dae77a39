/*
 * Empty result type for indoor routes, with no fields and no behaviour.
 */
package com.dalviren.map.api.model.search;

public class HIndoorRouteResult {
    public HIndoorRouteResult() {

    }
}
