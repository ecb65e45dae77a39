// Stand-in for Tencent TUIKit 4.x (source module, not served): the message list. Row 0 is a header
// (pull for older messages); text, image and custom messages are shown in bubbles beside the
// sender's avatar; custom messages are drawn by the caller's drawer.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IUrlClickListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends MessageLayoutUI {

    public interface OnUrlClickListener extends IUrlClickListener {
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onUserIconLongClick(View view, int position, MessageInfo messageInfo);
    }

    /** Asked for older messages when the list is scrolled to its top. */
    public interface OnLoadMoreHandler {
        void loadMore();
    }

    private final MessageAdapter adapter = new MessageAdapter();
    private OnUrlClickListener urlClickListener;
    private OnItemClickListener itemClickListener;
    private OnLoadMoreHandler loadMoreHandler;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setStackFromEnd(true);
        setLayoutManager(lm);
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == SCROLL_STATE_IDLE && !rv.canScrollVertically(-1) && loadMoreHandler != null) {
                    loadMoreHandler.loadMore();
                }
            }
        });
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        urlClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    /** Replaces the rows; scrolls to the end when scrollToEnd. */
    public void setMessages(List<MessageInfo> messages, boolean scrollToEnd) {
        adapter.items.clear();
        adapter.items.addAll(messages);
        adapter.notifyDataSetChanged();
        if (scrollToEnd && !messages.isEmpty()) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public MessageInfo getFirstMessage() {
        return adapter.items.isEmpty() ? null : adapter.items.get(0);
    }

    /** Shows the actions for a long-pressed message; index is into the messages (header not counted). */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        if (view == null || messageInfo == null) return;
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (messageInfo.getElement() instanceof TIMTextElem) {
            menu.getMenu().add(0, 1, 0, "复制");
        }
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("message", ((TIMTextElem) messageInfo.getElement()).getText()));
                }
            } else if (item.getItemId() == 2) {
                if (messageInfo.getTIMMessage() != null) messageInfo.getTIMMessage().remove();
                int i = adapter.items.indexOf(messageInfo);
                if (i >= 0) {
                    adapter.items.remove(i);
                    adapter.notifyItemRemoved(i + 1);
                }
            }
            return true;
        });
        menu.show();
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<MessageInfo> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(8)));
                return new RecyclerView.ViewHolder(header) {
                };
            }
            return new Row(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof Row) {
                ((Row) holder).bind(items.get(position - 1), position);
            }
        }
    }

    private final class Row extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        final FrameLayout root;
        final LinearLayout line;
        final ImageView avatar;
        final FrameLayout content;

        Row(Context context) {
            super(new FrameLayout(context));
            root = (FrameLayout) itemView;
            root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            root.setPadding(dp(12), dp(6), dp(12), dp(6));
            line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            avatar = new ImageView(context);
            content = new FrameLayout(context);
            content.setPadding(dp(10), dp(8), dp(10), dp(8));
        }

        void bind(MessageInfo info, int position) {
            root.removeAllViews();
            line.removeAllViews();
            content.removeAllViews();
            boolean self = info.isSelf();
            line.setGravity(self ? Gravity.END : Gravity.START);
            GradientDrawable round = new GradientDrawable();
            round.setCornerRadius(avatarRadius);
            round.setColor(0xFFDDDDDD);
            avatar.setBackground(round);
            avatar.setClipToOutline(true);
            if (info.getTIMMessage() != null && info.getTIMMessage().getSenderFaceUrl() != null) {
                Glide.with(avatar).load(info.getTIMMessage().getSenderFaceUrl()).into(avatar);
            } else {
                avatar.setImageDrawable(null);
            }
            content.setBackground(self ? rightBubble : leftBubble);
            LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(dp(40), dp(40));
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            clp.setMarginStart(dp(8));
            clp.setMarginEnd(dp(8));
            if (self) {
                line.addView(content, clp);
                line.addView(avatar, alp);
            } else {
                line.addView(avatar, alp);
                line.addView(content, clp);
            }
            root.addView(line, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            avatar.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onUserIconClick(v, position, info);
            });
            avatar.setOnLongClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onUserIconLongClick(v, position, info);
                return true;
            });
            content.setOnLongClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onMessageLongClick(v, position, info);
                return true;
            });
            TIMElem elem = info.getElement();
            if (elem instanceof TIMCustomElem && customMessageDrawListener != null) {
                customMessageDrawListener.onDraw(this, info, position);
            } else if (elem instanceof TIMTextElem) {
                TextView text = new TextView(itemView.getContext());
                text.setText(((TIMTextElem) elem).getText());
                Linkify.addLinks(text, Linkify.WEB_URLS);
                text.setLinksClickable(false);
                text.setOnClickListener(v -> {
                    if (urlClickListener != null && text.getUrls().length > 0) {
                        urlClickListener.onUrlClick(text.getUrls()[0].getURL());
                    }
                });
                content.addView(text);
            } else if (elem instanceof TIMImageElem && !((TIMImageElem) elem).getImageList().isEmpty()) {
                ImageView image = new ImageView(itemView.getContext());
                image.setAdjustViewBounds(true);
                image.setMaxWidth(dp(160));
                Glide.with(image).load(((TIMImageElem) elem).getImageList().get(0).getUrl()).into(image);
                content.addView(image);
            } else if (elem instanceof TIMImageElem) {
                ImageView image = new ImageView(itemView.getContext());
                image.setAdjustViewBounds(true);
                image.setMaxWidth(dp(160));
                Glide.with(image).load(((TIMImageElem) elem).getPath()).into(image);
                content.addView(image);
            } else {
                TextView text = new TextView(itemView.getContext());
                text.setText(info.getExtra() != null ? String.valueOf(info.getExtra()) : "");
                content.addView(text);
            }
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }

        @Override
        public void addMessageItemView(View view) {
            root.removeAllViews();
            root.addView(view);
        }
    }
}
