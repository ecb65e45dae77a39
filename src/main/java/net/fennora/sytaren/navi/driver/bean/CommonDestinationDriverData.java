package net.fennora.sytaren.navi.driver.bean;

/**
 * State of the common-destination screen kept between driver screens; nothing is stored yet.
 */
public class CommonDestinationDriverData {
}
