package net.fennora.sytaren.speech.txz.tmp;

/**
 * Tells the voice engine which list page or item the user picked on screen.
 */
public interface ITmpUIBridgeManager {
    void selectPage(int page);

    void selectItem(int item);
}
