package net.fennora.sytaren.common.dialog;

/**
 * Told when a dialog has gone, with the dismiss type (normal, phone back, outside touch).
 */
public interface OnDismissListener {
    void onDismiss(int reason);
}
