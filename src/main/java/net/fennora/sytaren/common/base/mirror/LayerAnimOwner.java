package net.fennora.sytaren.common.base.mirror;

/**
 * An owner that can switch off the enter and exit animations of its layers.
 */
public interface LayerAnimOwner extends Owner {
    boolean disableAnim();
}
