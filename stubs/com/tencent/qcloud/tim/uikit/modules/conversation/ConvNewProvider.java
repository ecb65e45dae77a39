// Stand-in for Tencent TUIKit 4.x (source module, not served): the conversation list's data: pinned rows first, then newest first; changes are pushed
// to the attached adapters.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConvNewProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConvNewProvider implements IConvNewProvider, IConversationProvider {
    private final List<ConversationInfo> dataSource = new ArrayList<>();
    private final List<ConvNewListAdapter> adapters = new ArrayList<>();

    @Override
    public void attachAdapter(ConvNewListAdapter adapter) {
        if (!adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    @Override
    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<ConversationInfo> list) {
        dataSource.clear();
        dataSource.addAll(list);
        sortAndNotify();
    }

    @Override
    public boolean addConversations(List<ConversationInfo> list) {
        for (ConversationInfo info : list) {
            removeById(info.getId());
            dataSource.add(info);
        }
        sortAndNotify();
        return true;
    }

    @Override
    public boolean deleteConversations(List<ConversationInfo> list) {
        boolean removed = false;
        for (ConversationInfo info : list) {
            removed |= removeById(info.getId());
        }
        sortAndNotify();
        return removed;
    }

    @Override
    public boolean updateConversations(List<ConversationInfo> list) {
        boolean changed = false;
        for (ConversationInfo info : list) {
            for (int i = 0; i < dataSource.size(); i++) {
                if (dataSource.get(i).getId().equals(info.getId())) {
                    dataSource.set(i, info);
                    changed = true;
                }
            }
        }
        sortAndNotify();
        return changed;
    }

    private boolean removeById(String id) {
        for (int i = dataSource.size() - 1; i >= 0; i--) {
            if (dataSource.get(i).getId().equals(id)) {
                dataSource.remove(i);
                return true;
            }
        }
        return false;
    }

    private void sortAndNotify() {
        Collections.sort(dataSource, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
        });
        for (ConvNewListAdapter adapter : adapters) {
            adapter.setNewData(new ArrayList<>(dataSource));
        }
    }
}
