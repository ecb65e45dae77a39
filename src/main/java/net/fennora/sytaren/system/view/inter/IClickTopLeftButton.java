package net.fennora.sytaren.system.view.inter;

/**
 * A page told about a tap on the top bar's left button.
 */
public interface IClickTopLeftButton {
    void onClickTopLeftButton();
}
