/*
 * Shows a chat as a RecyclerView list: one bubble per message, left for others and right for the
 * logged-in account, followed by one extra bottom row. Binding a bubble decides whether it gets a
 * time header, fills in the own user's name and avatar, loads the avatar with Glide, sets the
 * send-state button and shows either text or a picture. Each content holder gets its long-click
 * and click listeners once, when it is built, and they look up the message by adapter position
 * when the event fires. Finished picture messages collected through addPic feed the gallery bundle
 * posted on the EventBus, and deleting a message clears it from storage, from the list and from
 * that set.
 */
package net.fennora.sytaren.navi.driver.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.dialog.TextChatDialog;
import net.fennora.sytaren.navi.driver.view.ContentSendImage;
import net.fennora.sytaren.navi.driver.view.TextChatView;
import net.fennora.sytaren.navi.helper.TextChatHelper;
import net.fennora.sytaren.navi.utils.TextChatImageHelper;
import net.fennora.sytaren.navi.utils.TimeUtils;
import net.fennora.sytaren.utils.Accounts;

import org.greenrobot.eventbus.EventBus;

public class TextChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference, so its changes show up here and the delete action
     * removes entries from it directly.
     */
    private List<ITalkieMessage> messages;
    private Context context;
    private TextChatView chatView;
    /**
     * Taken once from the current room at construction; they stay null if there was no room or no
     * self user then.
     */
    private String selfId, selfAvatar, selfAliasName;
    private TextChatImageHelper imageHelper;
    /**
     * Picture messages offered to the gallery; a HashSet, so membership follows ITalkieMessage's
     * equals and hashCode.
     */
    private @NonNull Set<ITalkieMessage> pictureSet = new HashSet<>();
    private RequestOptions avatarOptions;

    public TextChatAdapter(List<ITalkieMessage> messages, Context context, TextChatView chatView) {
        this.messages = messages;
        this.context = context;
        this.chatView = chatView;
        // A snapshot: later changes to the room or its self user are not seen by this adapter.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null && room.getSelf() != null) {
            this.selfId = room.getSelf().getId();
            this.selfAvatar = room.getSelf().getAvatar();
            this.selfAliasName = room.getSelf().getAliasName();
        }
        this.avatarOptions = new RequestOptions().centerCrop().fallback(R.drawable.general_icon_im_user_rect)
                    .error(R.drawable.general_icon_im_user_rect)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        this.imageHelper = new TextChatImageHelper(chatView);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is another user, 1 is the logged-in account and 2 is the bottom row at index
        // size; with 3 messages, positions 0 to 2 are bubbles and 3 is the bottom.
        if (position < messages.size()) {
            String targetId = messages.get(position).getUser().getId();
            // Own messages are matched against the account id from Accounts, not against the
            // room's selfId.
            if (Accounts.getUserId(context).equals(targetId)) {
                return 1;
            }
            return 0;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Delegates to the full bind, so payloads never trigger a partial update.
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0, 1 or 2, so one of the cases always assigns the holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
            case 1:
                holder = new ContentViewHolder(LayoutInflater.from(context).inflate( viewType == 0 ? R.layout.driver_text_chat_item_left : R.layout.driver_text_chat_item_right, parent, false));
                break;
            case 2:
                holder = new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.view_text_chat_bottom, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            final ITalkieMessage model = messages.get(position);
            final TextView timeView = contentHolder.getTimeView();
            // A lastTimestamp of 0 for the first row means its header shows whenever its timestamp
            // exceeds one minute.
            long lastTimestamp = 0;
            if (position > 0 && messages.get(position - 1) != null) {
                lastTimestamp = messages.get(position - 1).getTimestamp();
            }
            // Header shows only for a gap over 60000 ms: after 10:00:00, a 10:00:45 message
            // (45000) hides it, a 10:01:30 one (90000) shows it.
            if (model.getTimestamp() - lastTimestamp > 60 * 1000) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(TimeUtils.formatTextChatTimeMillions(model.getTimestamp()));
            } else {
                // Text is reset as well as hidden because recycled holders keep the previous row's
                // header.
                timeView.setText(R.string.nullstring);
                timeView.setVisibility(View.GONE);
            }
            final TextView nameView = contentHolder.getNameView();
            String name = model.getUser().getAliasName() == null ? "" : model.getUser().getAliasName();
            if (TextUtils.isEmpty(name)) {
                // fillSelfUser edits the message's user in place, so the alias read next reflects
                // it, and later binds no longer need to fill it.
                fillSelfUser(model);
                name = model.getUser().getAliasName();
            }
            nameView.setText(name);
            final ImageView avatarView = contentHolder.getAvatarView();
            // Fetched before fillSelfUser runs, but it is the same object that method edits, so
            // getAvatar below sees the filled value.
            IUser user = model.getUser();
            if (TextUtils.isEmpty(user.getAvatar())) {
                fillSelfUser(model);
            }
            // A missing avatar becomes an empty string so Uri.parse always gets a non-null input.
            String highUrl = user.getAvatar() == null ? "" : user.getAvatar();
            final Uri uri = Uri.parse(highUrl);
            Glide.with(context.getApplicationContext()).load(uri).apply(avatarOptions).into(avatarView);
            // 用户点击弹窗事件
            avatarView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    chatView.showUserDialog(user.getId());
                }
            });
            // 显示失败按钮
            ITalkieMessage model2 = messages.get(position);
            ContentSendImage sendFailButton = contentHolder.getRetryImage();
            // Progress 100 means sent, 0 means failed and the button gets the message for a retry,
            // and anything else is still sending with clicks disabled.
            if (model2.getProgress() == 100) {
                sendFailButton.setSendingFinishState();
            } else if (model2.getProgress() == 0) {
                sendFailButton.setTextChatView(chatView, model2);
                sendFailButton.setFailState();
            } else {
                sendFailButton.setTextChatView(chatView, model2);
                sendFailButton.setClickable(false);
                sendFailButton.setSendingState();
            }

            // Types 0 and 1 render as text and 101 as a picture; any other type leaves the views
            // as a recycled holder left them.
            switch (model.getType()) {
                case 0:
                case 1:
                    contentHolder.getPicView().setVisibility(View.GONE);
                    contentHolder.getContentView().setVisibility(View.VISIBLE);
                    if (model.getData() != null)
                        contentHolder.getContentView().setText(model.getData().toString());
                    else
                        contentHolder.getContentView().setText("");
                    break;
                case 101:
                    contentHolder.getContentView().setVisibility(View.GONE);
                    contentHolder.getPicView().setVisibility(View.VISIBLE);
                    if (model.getUrlPath() != null) {
                        // isURL's prefix check decides between loading a remote address and
                        // reading a local file path.
                        if (isURL(model.getUrlPath())) {
                            //remote
                            if (imageHelper != null) {
                                // The cast requires the TextChatView passed in to be a
                                // BaseFragment, otherwise this throws ClassCastException.
                                imageHelper.showImage((BaseFragment) chatView, contentHolder.getPicView(), model.getUrlPath());
                            }
                        } else {
                            //local file
                            File file = new File(model.getUrlPath());
                            if (imageHelper != null) {
                                imageHelper.showImage((BaseFragment) chatView, contentHolder.getPicView(), file);
                            }
                        }
                    } else {
                        // A picture message with no path gets a placeholder image.
                        contentHolder.getPicView().setImageResource(R.drawable.no_pic);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only acts when the user's id equals the selfId captured at construction, copying the cached
     * alias and avatar onto that user.
     */
    private void fillSelfUser(@NonNull ITalkieMessage message) {
        IUser user = message.getUser();
        if (user == null) return;
        if (user.getId().equals(this.selfId)) {
            user.setAliasName(selfAliasName);
            user.setAvatar(selfAvatar);
        }
    }


    /**
     * Called once per holder from its constructor, so positions are read when the event fires
     * rather than captured at bind time; this keeps them right after rows are added or removed.
     */
    private void bindClickListeners(ContentViewHolder holder) {
        View.OnLongClickListener listener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //记录长按操作对应的Message
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the holder is being removed; the long press is still consumed.
                if (pos == RecyclerView.NO_POSITION) return true;
                ITalkieMessage message = messages.get(pos);
                // The factory may return null, in which case the long press does nothing more.
                TextChatDialog dialog = VirtualDialogFactory.create(TextChatDialog.class);
                if (dialog != null){
                    dialog.setTextChatData(message);
                    dialog.setPopWindowActionListener(popWindowListener);
                    dialog.show();
                }
                return true;
            }
        };
        holder.getContentView().setOnLongClickListener(listener);
        holder.getPicView().setOnLongClickListener(listener);

        holder.getAvatarView().setOnClickListener((new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                ITalkieMessage msg = messages.get(pos);    //获取此时点击头像的聊天信息
                IUser user = msg.getUser();
                if (user != null) {
                    chatView.showUserDialog(user.getId());
                }
            }
        }));
        holder.getPicView().setOnClickListener((new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The bundle goes out under event code 1002 for whichever subscriber opens the
                // picture viewer.
                Bundle data = buildPictureBundle(messages.get(pos));
                EventCenter<Bundle> eventCenter = new EventCenter<>(1002, data);
                EventBus.getDefault().post(eventCenter);

            }
        }));

    }

    /**
     * With messages [text, A, B not in set, C] and startMessage C, PICTURES is [A, C] and CURRENT
     * is 1. The list is put into the bundle first and filled afterwards; the bundle holds that
     * same list object.
     */
    Bundle buildPictureBundle(ITalkieMessage startMessage) {
        ArrayList<String> pictureList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("PICTURES", pictureList);
        int index = 0;
        // The order follows the chat order, keeping only messages in the picture set. Only entries
        // with a path advance the index. If startMessage is not in the set, CURRENT is never put.
        for (ITalkieMessage message : messages) {
            if (message != null && pictureSet.contains(message) && message.getUrlPath() != null) {
                pictureList.add(message.getUrlPath());
                if (message.equals(startMessage)) {
                    bundle.putInt("CURRENT", index);
                }
                index++;
            }
        }
        return bundle;
    }

    @Nullable
    private TextChatDialog.PopWindowActionListener popWindowListener = new TextChatDialog.PopWindowActionListener() {
        @Override
        public void copy(@NonNull ITalkieMessage message) {
            if (context != null) {
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    // Only type 0 is copied, labelled with the message uuid; type 101 shows a
                    // no-effect toast, and other types do nothing.
                    if (message.getType() == 0) {
                        ClipData clip = ClipData.newPlainText(message.getUuid().toString(), message.getData());
                        cmb.setPrimaryClip(clip);
                        CToast.show(R.string.text_chat_have_copy_to_clip_board);
                    } else if (message.getType() == 101) {
                        CToast.show(R.string.operate_no_effect);
                    }
                }
            }
        }

        @Override
        public void delete(@NonNull ITalkieMessage message) {
            // Storage removal comes first and happens even if the message is no longer in the
            // list.
            TextChatHelper.getInstance(context).removeData(message);
            int pos = messages.indexOf(message);
            if (pos != -1) {
                messages.remove(pos);
                removePic(message);
                notifyItemRemoved(pos);//使对应item的布局文件以动画形式移除
                // The count includes the bottom row: with 5 messages, deleting position 2 leaves
                // size 4 and rebinds 3 rows, positions 2, 3 and 4.
                notifyItemRangeChanged(pos, messages.size() + 1 - pos);//由于删除了一项，所以后面的每一项的布局文件相对于RecyclerView都会有一个位置的变化
                chatView.canScroll();
            }
        }
    };

    public static boolean isURL(@NonNull String path) {
        if (TextUtils.isEmpty(path)) return false;
        path = path.toLowerCase();
        return (path.startsWith("https") || path.startsWith("http") || path.startsWith("ftp") || path.startsWith("rtsp") || path.startsWith("mms"));
    }

    public void addPic(@NonNull ITalkieMessage message) {
        // Only picture messages that finished sending enter the set, and adding one twice has no
        // further effect.
        if (message.getType() == 101 && message.getProgress() == 100) {
            pictureSet.add(message);
        }
    }

    /**
     * A null list is ignored, and each entry goes through the same check as a single add.
     */
    public void addPic(@Nullable List<ITalkieMessage> messages) {
        if (messages != null) {
            for (ITalkieMessage message : messages) {
                addPic(message);
            }
        }
    }

    public void removePic(@Nullable ITalkieMessage message) {
        if (message != null) {
            pictureSet.remove(message);
        }
    }

    /**
     * Empties the gallery set without touching the message list.
     */
    public void clearPic() {
        pictureSet.clear();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id shifts when an earlier row is deleted.
        return position;
    }

    @Override
    public int getItemCount() {
        // The extra item is the bottom row, so an empty list still shows one row.
        return messages.size() + 1;
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView timeView, nameView, contentView;
        private ImageView avatarView;
        private ContentSendImage retryImage;
        private ImageView picView;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_textchat_item_time);
            nameView = (TextView) itemView.findViewById(R.id.tv_textchat_item_name);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_textchat_item_pic);
            contentView = itemView.findViewById(R.id.tv_texchat_item_content);
            retryImage = itemView.findViewById(R.id.iv_textchat_item_retry);
            picView = itemView.findViewById(R.id.iv_pic);
            // Wiring listeners here rather than in onBindViewHolder attaches them once per holder
            // instead of on every bind.
            bindClickListeners(this);
        }

        public TextView getTimeView() {
            return timeView;
        }


        public TextView getNameView() {
            return nameView;
        }

        public ImageView getAvatarView() {
            return avatarView;
        }

        public ContentSendImage getRetryImage() {
            return retryImage;
        }

        public ImageView getPicView() {
            return picView;
        }

        public TextView getContentView() {
            return contentView;
        }
    }

    /**
     * Holds no views; onBindViewHolder skips it because it only binds ContentViewHolder.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }


}
