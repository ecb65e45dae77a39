package net.fennora.sytaren.navi.state;

/**
 * The page a navigation was stopped from.
 */
public enum NavigationPage {
    HOME_WIDGET,
    MAIN_NAVIGATION,
    MIRROR_HOME,
    MIRROR_NAVI_MAIN,
    PXC_STOP,
    SPEECH
}
