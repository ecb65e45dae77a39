package net.fennora.sytaren.navi.driver.bean;

/**
 * State of the talk-back (team talkie) screen kept between driver screens; nothing is stored yet.
 */
public class TalkBackData {
}
