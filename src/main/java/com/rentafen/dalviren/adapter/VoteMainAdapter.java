/*
 * Binds voting-entry rows with a cover image, a title, the author's nickname, a ticket count, and
 * a poll button whose taps go through the adapter's child-click listener. After a successful vote,
 * the caller can send a "car_model_vote_success" payload to update a single row in place. That
 * payload raises the row's count and locks its button without a full rebind.
 */
package com.rentafen.dalviren.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.VotingWorkBean;

import java.util.List;

public class VoteMainAdapter extends BaseQuickAdapter<VotingWorkBean, BaseViewHolder> {
    /**
     * These are the vote-type values that getVoteType results are compared with.
     */
    public static final int HAS_VOTE = 1;
    public static final int NOT_VOTE = 2;


    public VoteMainAdapter() {
        super(R.layout.item_vote_model_list);
    }

    @Override
    public void convert(BaseViewHolder holder, VotingWorkBean item) {
        String optionPicture = item.getOptionPicture();
        GlideImageView ivCover = holder.getView(R.id.ivCover);
        TextView btn_poll = holder.getView(R.id.btn_poll);
        if (!TextUtils.isEmpty(optionPicture)) {
            ivCover.load(optionPicture, R.drawable.ic_default_photo, 5);
        }

        // Expiry takes precedence: an expired entry shows the out-of-time text and a disabled
        // button even if the user has already voted.
        if (item.isExpire()) {
            btn_poll.setText(R.string.dalviren_center_tou_out_of_time);
            btn_poll.setEnabled(false);
        } else if (item.getVoteType() == HAS_VOTE) {
            btn_poll.setText(R.string.dalviren_center_tou_polled);
            btn_poll.setEnabled(false);
        } else {
            btn_poll.setText(R.string.dalviren_center_tou_poll);
            btn_poll.setEnabled(true);
        }
        String ticketNum;
        // Counts up to 999999 are shown exactly; any larger count is shown as 999999+.
        if (item.getTicketNum() <= 999999) {
            ticketNum = String.valueOf(item.getTicketNum());
        } else {
            ticketNum = "999999+";
        }
        holder.setText(R.id.tv_item_count, ticketNum);
        holder.setText(R.id.tv_item_title, item.getOptionCaption());
        holder.setText(R.id.tv_item_name, item.getNickname());
        holder.addOnClickListener(R.id.btn_poll);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Adapter positions include header views, so the header count is subtracted to index the
        // data list.
        VotingWorkBean item = getItem(position - getHeaderLayoutCount());
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object onePayload : payloads) {
                // The vote also updates the bound item itself, so a later full rebind through
                // convert shows the same state. For example, 999999 tickets become 1000000, which
                // displays as 999999+.
                if (onePayload.equals("car_model_vote_success")) {
                    item.setVoteType(VoteMainAdapter.HAS_VOTE);
                    int ticketNum = item.getTicketNum() + 1;
                    String ticketNumStr = "";
                    if (ticketNum <= 999999) {
                        ticketNumStr = String.valueOf(ticketNum);
                    } else {
                        ticketNumStr = "999999+";
                    }
                    item.setTicketNum(ticketNum);
                    holder.setText(R.id.tv_item_count, ticketNumStr);
                    TextView btn_poll = holder.getView(R.id.btn_poll);
                    btn_poll.setText(R.string.dalviren_center_tou_polled);
                    btn_poll.setEnabled(false);
                }
            }
        }
    }
}
