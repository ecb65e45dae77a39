package net.fennora.sytaren.navi.driver.bean;

/**
 * Data of the running navigation kept for the overview and lock screens; no screen stores any
 * yet.
 */
public class NavigationDriverData {
}
