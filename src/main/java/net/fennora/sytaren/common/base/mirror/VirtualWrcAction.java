package net.fennora.sytaren.common.base.mirror;

/**
 * Remote-key actions of a car-screen page.
 */
public interface VirtualWrcAction {
    boolean onRightUpKey(int keyCode);

    boolean onLeftDownKey(int keyCode);

    boolean onLeftUpKey(int keyCode);

    boolean onRightDownKey(int keyCode);

    boolean onCenterKey(int keyCode);
}
