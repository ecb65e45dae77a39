package net.fennora.sytaren.common.inter;

/**
 * Told when a setting the listener registered for changes (key and new value).
 */
public interface ISettingChangeListener {
    void onSettingChangeListener(String key, int value);
}
