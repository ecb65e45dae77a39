package net.fennora.sytaren.inter;

import net.fennora.sytaren.common.inter.OnCardResetListener;
import net.fennora.sytaren.view.home2.IHomeCard;

/**
 * A home card view's listener: app cards added or removed by the layout helper, a move to the bottom,
 * and (as an {@link OnCardResetListener}) resets of the card order.
 */
public interface OnCardChangeListener extends OnCardResetListener {
    void onAppCardAdd(IHomeCard card);

    void onAppCardAdd(IHomeCard card, int position);

    void onAppCardRemove(IHomeCard card);

    void onMoveToBottom();
}
