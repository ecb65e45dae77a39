package net.fennora.sytaren.common.home;

/**
 * A card of the home screen.
 */
public interface IBaseHomeCard {
    void topClick();

    default void bottomLeftClick() {
    }

    default void bottomRightClick() {
    }

    /**
     * The kind of card; cards that do not say otherwise are {@link IHomeType#DEFAULT}.
     */
    default IHomeType getIHomeType() {
        return IHomeType.DEFAULT;
    }
}
