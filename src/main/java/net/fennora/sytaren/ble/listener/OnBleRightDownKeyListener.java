package net.fennora.sytaren.ble.listener;

/** A dialog that handles the remote's lower-right key. */
public interface OnBleRightDownKeyListener {
    boolean onRightDownKey(int keyCode);
}
