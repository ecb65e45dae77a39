/*
 * Supplies conversation data to a ConvNewListAdapter: the adapter is attached first, then the list
 * is read through getDataSource and changed in batches by the add, delete and update calls, each
 * returning a boolean.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * 会话数据适配器的定制接口
 */
public interface IConvNewProvider {

    void attachAdapter(ConvNewListAdapter adapter);

    List<ConversationInfo> getDataSource();

    boolean addConversations(List<ConversationInfo> conversationInfoList);

    boolean deleteConversations(List<ConversationInfo> conversationInfoList);

    boolean updateConversations(List<ConversationInfo> conversationInfoList);

}
