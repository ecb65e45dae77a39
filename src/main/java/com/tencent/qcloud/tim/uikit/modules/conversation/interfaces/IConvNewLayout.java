/*
 * Declares what a conversation layout offers: deleting or pinning a conversation given its list
 * position and info, and exposing its ConvNewListLayout.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.base.ILayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public interface IConvNewLayout extends ILayout {

    void deleteConversation(int pos, ConversationInfo conversation);

    void setConversationTop(int pos, ConversationInfo conversation);

    ConvNewListLayout getConversationList();

}
