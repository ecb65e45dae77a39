/*
 * Binds channels into compact rows showing the room name, an online or offline label, a formatted
 * hot value and an avatar loaded directly with Glide from the adapter's context. Row taps pass the
 * adapter position to the OnItemSingleClickListener given at construction, which decides what
 * happens.
 */
package net.fennora.sytaren.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.utils.HotValue;
import net.fennora.sytaren.im.view.i.OnItemSingleClickListener;

public class ImChannelMirrorViewAdapter extends RecyclerView.Adapter<ImChannelMirrorViewAdapter.ChannelListViewHolder> {

    private List<IChannel> channels;
    private Context context;
    private OnItemSingleClickListener listener;

    public ImChannelMirrorViewAdapter(@NonNull Context context, @NonNull List<IChannel> channels, @NonNull OnItemSingleClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChannelListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChannelListViewHolder(LayoutInflater.from(context).inflate(R.layout.view_virtual_channel_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelListViewHolder viewHolder, int i) {
        IChannel channel = channels.get(i);
        // A null entry skips every update, so that row keeps the content of its last binding.
        if (channel != null) {
            if (viewHolder != null) {
                viewHolder.roomNameView.setText(channel.getName());
            }
            boolean hasOnlineAnchor = channel.isHasOnlineAnchor();
            if (viewHolder != null) {
                // The label text and its color switch together. An online anchor gets color_23E5EA
                // with one fixed label; otherwise the row gets color_999999 with the other.
                if (hasOnlineAnchor) {
                    viewHolder.onlineStateView.setTextColor(context.getResources().getColor(R.color.color_23E5EA));
                    viewHolder.onlineStateView.setText("在线");
                } else {
                    viewHolder.onlineStateView.setTextColor(context.getResources().getColor(R.color.color_999999));
                    viewHolder.onlineStateView.setText("离线");
                }
            }

            // Uses the same hot_degree formatting as the main channel list, with
            // HotValue.getHotValue applied to the raw value.
            String hotValue = HotValue.getHotValue(channel.getHotValue());
            viewHolder.hotView.setText(String.format(context.getString(R.string.hot_degree), hotValue));
            if (!TextUtils.isEmpty(channel.getRoomAvaror())) {
                // Unlike the main channel list, the avatar is loaded once with Glide's default
                // options, with no size preload or compression step.
                Glide.with(context).asBitmap().load(channel.getRoomAvaror()).into(viewHolder.avatarView);
            } else {
                // A null or empty avatar URL shows splash_logo instead.
                viewHolder.avatarView.setImageResource(R.drawable.splash_logo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ChannelListViewHolder extends RecyclerView.ViewHolder {
        private TextView roomNameView;
        private TextView onlineStateView;
        private TextView hotView;
        private ImageView avatarView;

        public ChannelListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_channel_avator);
            onlineStateView = itemView.findViewById(R.id.tv_online_state);
            hotView = itemView.findViewById(R.id.tv_hot);
            roomNameView = itemView.findViewById(R.id.tv_room_name);
            initClickListener();
        }

        private void initClickListener() {
            this.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // getAdapterPosition gives the row's current place in the adapter. It is -1
                    // (NO_POSITION) while the item is being removed.
                    listener.onItemSingleClick(getAdapterPosition());
                }
            });
        }
    }

}
