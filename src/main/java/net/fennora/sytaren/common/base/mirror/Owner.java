package net.fennora.sytaren.common.base.mirror;

/**
 * Marks the view or layer that owns a layer host (a screen root, a speech container or a layer
 * with child layers).
 */
public interface Owner {
}
