/*
 * Empty options type for transit route planning, with no parameters.
 */
package com.dalviren.map.api.model.search;

public class HTransitRoutePlanOptions {
}
