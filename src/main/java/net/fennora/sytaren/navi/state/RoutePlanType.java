package net.fennora.sytaren.navi.state;

/**
 * Why the current route was planned: a normal request, or a re-plan after leaving the route (yaw).
 */
public enum RoutePlanType {
    NORMAL,
    YAW
}
