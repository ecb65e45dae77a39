package net.fennora.sytaren.navi.state;

/**
 * What ended a navigation: a tap, a voice command, the arrival (auto), the car link, or refusing
 * the navigation terms.
 */
public enum NavigationStopType {
    CLICK,
    ASR,
    AUTO,
    PXC,
    REFUSE_NAVI_PROTOCOL
}
