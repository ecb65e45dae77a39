package net.fennora.sytaren.common.inter;

/**
 * Buttons of a standard dialog: cancel, enter, and the single centred enter. Each does nothing
 * unless overridden.
 */
public abstract class StandardOnActionListener {

    public void onCancelClick() {
    }

    public void onEnterClick() {
    }

    public void onCenterEnterClick() {
    }
}
