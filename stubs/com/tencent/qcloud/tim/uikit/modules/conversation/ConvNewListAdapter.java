// Stand-in for Tencent TUIKit 4.x (source module, not served): rows of the conversation list (picture, title, last message, time, unread count).
// One instance may hold fixed header rows instead of IM conversations.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConvNewListAdapter extends RecyclerView.Adapter<ConvNewListAdapter.Holder> {
    private final boolean header;
    private final List<ConversationInfo> data = new ArrayList<>();
    private ConvNewListLayout.OnItemClickListener onItemClickListener;
    private ConvNewListLayout.OnItemLongClickListener onItemLongClickListener;
    int avatarRadius;
    boolean roundIcon;
    boolean unreadDotDisabled;
    int topTextSize = 16;
    int bottomTextSize = 13;
    int dateTextSize = 12;

    public ConvNewListAdapter() {
        this(false);
    }

    public ConvNewListAdapter(boolean header) {
        this.header = header;
    }

    public void setNewData(List<ConversationInfo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setDataProvider(ConvNewProvider provider) {
        provider.attachAdapter(this);
        setNewData(provider.getDataSource());
    }

    public ConversationInfo getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(ConvNewListLayout.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(ConvNewListLayout.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        ConversationInfo info = data.get(position);
        h.icon.setIconRadius(roundIcon ? avatarRadius : 0);
        h.icon.setConversation(info);
        h.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, topTextSize);
        h.title.setText(info.getTitle());
        Object last = info.getLastMessage() == null ? null : info.getLastMessage().getExtra();
        h.message.setTextSize(TypedValue.COMPLEX_UNIT_SP, bottomTextSize);
        h.message.setText(last == null ? "" : last.toString());
        h.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, dateTextSize);
        h.time.setText(info.getLastMessageTimeStr());
        boolean showUnread = !unreadDotDisabled && info.getUnRead() > 0;
        h.unread.setVisibility(showUnread ? View.VISIBLE : View.GONE);
        h.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        h.itemView.setOnClickListener(v -> {
            int pos = h.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, pos, data.get(pos));
            }
        });
        h.itemView.setOnLongClickListener(v -> {
            int pos = h.getBindingAdapterPosition();
            if (onItemLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemLongClickListener.OnItemLongClick(v, pos, data.get(pos));
                return true;
            }
            return false;
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ConversationIconView icon;
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        Holder(Context context) {
            super(new LinearLayout(context));
            float d = context.getResources().getDisplayMetrics().density;
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (16 * d);
            row.setPadding(pad, (int) (12 * d), pad, (int) (12 * d));
            icon = new ConversationIconView(context);
            row.addView(icon, new LinearLayout.LayoutParams((int) (48 * d), (int) (48 * d)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            tlp.leftMargin = (int) (12 * d);
            row.addView(texts, tlp);
            title = new TextView(context);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            message = new TextView(context);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            message.setTextColor(Color.GRAY);
            texts.addView(message);
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            row.addView(right);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            right.addView(time);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setGravity(Gravity.CENTER);
            unread.setPadding((int) (5 * d), 0, (int) (5 * d), 0);
            right.addView(unread);
        }
    }
}
