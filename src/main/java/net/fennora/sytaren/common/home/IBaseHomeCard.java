package net.fennora.sytaren.common.home;

/**
 * A card of the home screen.
 */
public interface IBaseHomeCard {
    void topClick();
}
