package net.fennora.sytaren.ble.listener;

/**
 * Keys of the steering-wheel remote (WRC) as a screen handles them.
 */
public interface OnWrcKeyListener {
    int onCenterKey(int keyCode);

    boolean onLeftDownKey(int keyCode);

    boolean onLeftUpKey(int keyCode);

    int onMiniCenterKey(int keyCode);

    boolean onMiniLeftKey(int keyCode);

    boolean onMiniRightKey(int keyCode);

    boolean onRightDownKey(int keyCode);

    boolean onRightUpKey(int keyCode);
}
