package net.fennora.sytaren.system.layer;

import net.fennora.sytaren.common.base.mirror.BaseLayer;

/**
 * Base of the car-screen settings pages. The mirror root recognises them by this type to mark the
 * settings entry in its navigation bar and to keep a settings page from being opened twice.
 */
public abstract class SettingBaseLayer extends BaseLayer {
}
