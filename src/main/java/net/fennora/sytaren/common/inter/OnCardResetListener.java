package net.fennora.sytaren.common.inter;

/**
 * Told when the home card order was reset or rearranged (0: the app cards, 1: the page cards).
 */
public interface OnCardResetListener {
    void onResetCard(int type);
}
