package net.fennora.sytaren.common.httpapi.model;

/**
 * Data of the SDK server's API (LogoInfo).
 */
public class LogoInfo {
    private String desktop_icon;
    private String extra_desktop_icon;

    public String getDesktop_icon() {
        return desktop_icon;
    }

    public String getExtra_desktop_icon() {
        return extra_desktop_icon;
    }
}
