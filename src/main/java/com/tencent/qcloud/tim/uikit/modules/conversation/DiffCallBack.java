/*
 * Tells RecyclerView's DiffUtil how an old and a new conversation list differ: two rows are the
 * same item when their conversation ids match, and unchanged when ConversationInfo.equals holds. A
 * null list counts as empty.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;
import java.util.Objects;

public class DiffCallBack extends DiffUtil.Callback {
    private List<ConversationInfo> oldList;
    private List<ConversationInfo> newList;

    /**
     * The new list comes first and the old list second, the reverse of the field order.
     */
    public DiffCallBack(List<ConversationInfo> newList, List<ConversationInfo> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // TextUtils.equals treats two null ids as equal, so such rows count as the same item.
        return TextUtils.equals(oldList.get(oldItemPosition).getConversationId(), newList.get(newItemPosition).getConversationId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
