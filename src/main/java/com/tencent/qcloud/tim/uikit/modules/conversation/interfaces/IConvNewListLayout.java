/*
 * Declares the styling and event hooks of a conversation list view: background, top, bottom and
 * date text sizes, round avatars and their radius, the unread dot, click and long-click listeners,
 * and access to the ConvNewListLayout.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewListLayout;

public interface IConvNewListLayout {

    void setBackground(int resId);

    void setItemBottomTextSize(int size);

    void setItemTopTextSize(int size);

    void setItemDateTextSize(int size);

    void enableItemRoundIcon(boolean enable);

    void setAvatarRadius(int radius);

    void disableItemUnreadDot(boolean disable);

    void setOnItemClickListener(ConvNewListLayout.OnItemClickListener listener);

    void setOnItemLongClickListener(ConvNewListLayout.OnItemLongClickListener listener);

    ConvNewListLayout getListLayout();
}
