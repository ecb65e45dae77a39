package net.fennora.sytaren.ble.listener;

/** A dialog that handles the remote's lower-left key. */
public interface OnBleLeftDownKeyListener {
    boolean onLeftDownKey(int keyCode);
}
