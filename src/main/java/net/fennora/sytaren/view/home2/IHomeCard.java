package net.fennora.sytaren.view.home2;

import net.fennora.sytaren.common.home.IBaseHomeCard;
import net.fennora.sytaren.common.home.IHomeType;

/**
 * A card of the phone's home layout: its kind and height, the clicks on its three areas, and the
 * life cycle the layout passes on.
 */
public interface IHomeCard extends IBaseHomeCard {
    IHomeType getIHomeType();

    float getViewHeight();

    void topClick();

    void bottomLeftClick();

    void bottomRightClick();

    void onRefresh();

    void onResume();

    void onDestroy();
}
