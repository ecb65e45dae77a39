package net.fennora.sytaren.system.inter;

/** The "commonly used" settings view: home and company destinations and the two favourite contacts. */
public interface InCommonUseView {
    void onDestinationChanged(int type, String name);

    void onVipChanged(int type, String name);
}
