/*
 * Binds the channel list. The channel whose id matches the room held by ImDispatcher is marked as
 * selected. Each row shows whether an anchor is online, a formatted hot value and the channel
 * avatar. Avatars go through a ChannelImageDisplayHelper built on the fragment that the action
 * view supplies, so image loads follow that fragment. Row taps hand the adapter position back to
 * the action view, which decides what happens.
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

import java.util.List;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.utils.HotValue;
import net.fennora.sytaren.im.view.i.ImChannelListActionView;
import net.fennora.sytaren.view.ChannelDisplayImageView;

public class ImChannelListAdapter extends RecyclerView.Adapter<ImChannelListAdapter.ChannelListViewHolder> {

    private List<IChannel> channels;
    private Context context;
    /**
     * Built once in the constructor from actionView.getFragment(), which must be non-null by the
     * time an image is displayed.
     */
    private ChannelImageDisplayHelper imageHelper;
    private ImChannelListActionView actionView;

    public ImChannelListAdapter(@NonNull Context context, @NonNull List<IChannel> channels, @NonNull ImChannelListActionView actionView) {
        this.context = context;
        this.channels = channels;
        this.actionView = actionView;
        imageHelper = new ChannelImageDisplayHelper(actionView.getFragment());
    }

    @NonNull
    @Override
    public ChannelListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChannelListViewHolder(LayoutInflater.from(context).inflate(R.layout.view_channel_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelListViewHolder viewHolder, int i) {
        // The current room is read again on every bind, so a notify after the room changes is
        // enough to move the selection mark.
        IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
        IChannel channel = channels.get(i);
        // A missing channel, channel id, room or room id counts as not selected. Otherwise the two
        // ids are compared with equals.
        if (channel == null || channel.getId() == null || currentRoom == null || currentRoom.getId() == null) {
            // Each call sets both the icon visibility and the text color, so a recycled holder
            // drops any mark left from its previous row.
            setSelectedState(viewHolder, false);
        } else {
            setSelectedState(viewHolder, channel.getId().equals(currentRoom.getId()));
        }

        if (channel != null) {
            boolean hasOnlineAnchor = channel.isHasOnlineAnchor();
            if (viewHolder != null) {
                if (hasOnlineAnchor) {
                    viewHolder.anchorStateView.setImageResource(R.drawable.channel_anchor_state_online);
                } else {
                    viewHolder.anchorStateView.setImageResource(R.drawable.channel_anchor_state_offline);
                }
            }

            // HotValue.getHotValue turns the raw value into the text that fills the hot_degree
            // format string.
            String hotValue = HotValue.getHotValue(channel.getHotValue());
            viewHolder.hotView.setText(String.format(context.getString(R.string.hot_degree), hotValue));
            // A null or empty avatar URL, or a missing helper, falls back to the splash_logo
            // drawable.
            if (!TextUtils.isEmpty(channel.getRoomAvaror()) && imageHelper != null) {
                imageHelper.displayImage(channel.getRoomAvaror(), viewHolder.avatorView);
            } else {
                viewHolder.avatorView.setImageResource(R.drawable.splash_logo);
            }
        }
    }

    private void setSelectedState(ChannelListViewHolder viewHolder, boolean isSelected) {
        if (isSelected) {
            viewHolder.selfStateView.setVisibility(View.VISIBLE);
            // Selected rows show the self-state icon and color the hot text color_1EA0FF. Other
            // rows hide the icon and use color_787878.
            viewHolder.hotView.setTextColor(context.getResources().getColor(R.color.color_1EA0FF));
        } else {
            viewHolder.selfStateView.setVisibility(View.GONE);
            viewHolder.hotView.setTextColor(context.getResources().getColor(R.color.color_787878));
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ChannelListViewHolder extends RecyclerView.ViewHolder {
        private ImageView anchorStateView;
        private ImageView selfStateView;
        private TextView hotView;
        private ChannelDisplayImageView avatorView;

        public ChannelListViewHolder(View itemView) {
            super(itemView);
            anchorStateView = itemView.findViewById(R.id.iv_anchor_state);
            selfStateView = itemView.findViewById(R.id.iv_self_state);
            hotView = itemView.findViewById(R.id.tv_hot);
            avatorView = itemView.findViewById(R.id.iv_channel_avator);
            initClickListener();
        }

        private void initClickListener() {
            this.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // getAdapterPosition gives the row's current place in the adapter, which can
                    // differ from its position at bind time. It is -1 (NO_POSITION) while the item
                    // is being removed.
                    actionView.onItemSingleClick(getAdapterPosition());
                }
            });
        }
    }
}
