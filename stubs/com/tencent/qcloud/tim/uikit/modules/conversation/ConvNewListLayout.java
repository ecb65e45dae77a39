// Stand-in for Tencent TUIKit 4.x (source module, not served): the conversation list view; its styling goes to the adapters bound to it.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConvNewListLayout;

import java.util.ArrayList;
import java.util.List;

public class ConvNewListLayout extends RecyclerView implements IConvNewListLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    private final List<ConvNewListAdapter> adapters = new ArrayList<>();

    public ConvNewListLayout(Context context) {
        this(context, null);
    }

    public ConvNewListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Binds an adapter shown in this list so that the styling below reaches it. */
    public ConvNewListLayout bindAdapter(ConvNewListAdapter adapter) {
        if (!adapters.contains(adapter)) {
            adapters.add(adapter);
        }
        return this;
    }

    private void restyle() {
        for (ConvNewListAdapter a : adapters) {
            a.notifyDataSetChanged();
        }
    }

    @Override
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    @Override
    public void setItemBottomTextSize(int size) {
        for (ConvNewListAdapter a : adapters) {
            a.bottomTextSize = size;
        }
        restyle();
    }

    @Override
    public void setItemTopTextSize(int size) {
        for (ConvNewListAdapter a : adapters) {
            a.topTextSize = size;
        }
        restyle();
    }

    @Override
    public void setItemDateTextSize(int size) {
        for (ConvNewListAdapter a : adapters) {
            a.dateTextSize = size;
        }
        restyle();
    }

    @Override
    public void enableItemRoundIcon(boolean enable) {
        for (ConvNewListAdapter a : adapters) {
            a.roundIcon = enable;
        }
        restyle();
    }

    @Override
    public void setAvatarRadius(int radius) {
        int px = (int) (radius * getResources().getDisplayMetrics().density);
        for (ConvNewListAdapter a : adapters) {
            a.avatarRadius = px;
        }
        restyle();
    }

    @Override
    public void disableItemUnreadDot(boolean disable) {
        for (ConvNewListAdapter a : adapters) {
            a.unreadDotDisabled = disable;
        }
        restyle();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        for (ConvNewListAdapter a : adapters) {
            a.setOnItemClickListener(listener);
        }
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        for (ConvNewListAdapter a : adapters) {
            a.setOnItemLongClickListener(listener);
        }
    }

    @Override
    public ConvNewListLayout getListLayout() {
        return this;
    }
}
