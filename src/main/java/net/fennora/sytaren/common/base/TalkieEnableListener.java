package net.fennora.sytaren.common.base;

/**
 * Told when the walkie-talkie is switched on or off.
 */
public interface TalkieEnableListener {
    void onTalkieEnabled(boolean enabled);
}
