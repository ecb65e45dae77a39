package net.fennora.sytaren.navi.state;

/**
 * Where a navigation setting was changed from: a tap, a voice command, or the navigation settings page.
 */
public enum ActionFrom {
    FROM_CLICK,
    FROM_SPEECH,
    FROM_NAVIGATION_SETTING_PAGE
}
