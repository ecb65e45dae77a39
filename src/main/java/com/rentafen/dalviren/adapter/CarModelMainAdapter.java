/*
 * Binds the campaign entry rows with a cover image, vote button, capped vote count, caption and
 * author nickname. The button state is chosen from expiry first and then from the vote type. A
 * bind with the "car_model_vote_success" payload marks the row as voted, adds one to the count in
 * the bean and on screen, and locks the button without reloading the image.
 */
package com.rentafen.dalviren.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.VotingWorkBean;

import java.util.List;

/**
 * 车模大赛主页
 */

public class CarModelMainAdapter extends BaseQuickAdapter<VotingWorkBean, BaseViewHolder> {

    /**
     * Only HAS_VOTE locks the button; any other vote type, NOT_VOTE included, leaves it enabled.
     */
    public static final int HAS_VOTE = 1; //已投票
    public static final int NOT_VOTE = 2; //未投票

    public CarModelMainAdapter() {
        super(R.layout.item_cardmodel_list);
    }

    @Override
    public void convert(BaseViewHolder helper, VotingWorkBean item) {
        String url = item.getOptionPicture();
        ImageView imageView = helper.getView(R.id.ivCover);
        TextView button = helper.getView(R.id.btn_poll);
        // With an empty url no image load is started for this cell.
        if(!TextUtils.isEmpty(url)){
            ImageLoaderDelegate.getInstance().showImage(url,imageView,R.drawable.ic_default_photo);
        }

        // Expiry wins over vote state, so an expired entry shows the out-of-time text even if it
        // was voted on.
        if(item.isExpire()){
            button.setText(R.string.dalviren_center_tou_out_of_time);
            button.setEnabled(false);
        }else{
            if(item.getVoteType() == HAS_VOTE){
                button.setText(R.string.dalviren_center_tou_polled);
                button.setEnabled(false);
            }else{
                button.setText(R.string.dalviren_center_tou_poll);
                button.setEnabled(true);
            }
        }
        // Counts above 999999 are capped: 1000000 shows "999999+", 999999 shows "999999".
        String ticketCount = item.getTicketNum() > 999999 ? "999999+":String.valueOf(item.getTicketNum());
        helper.setText(R.id.tv_item_count,ticketCount);
        helper.setText(R.id.tv_item_title,item.getOptionCaption());
        helper.setText(R.id.tv_item_name,item.getNickname());
        // Vote button taps reach the activity's item child click listener.
        helper.addOnClickListener(R.id.btn_poll);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Subtracting the header count maps the adapter position to the data index: position 1
        // with one header reads item 0.
        VotingWorkBean workBean = getItem(position-getHeaderLayoutCount());
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads);
        }else{
            // Each matching payload adds one vote, so two merged success payloads in one bind add
            // two.
            for (Object o : payloads) {
                if(o.equals("car_model_vote_success")){
                    workBean.setVoteType(HAS_VOTE);
                    int ticketNum = workBean.getTicketNum() + 1;
                    String ticketCount = ticketNum > 999999 ? "999999+":String.valueOf(ticketNum);
                    // The bean is updated too, so a later full rebind shows the same count and
                    // locked button.
                    workBean.setTicketNum(ticketNum);
                    holder.setText(R.id.tv_item_count, ticketCount);
                    TextView tvBtn = holder.getView(R.id.btn_poll);
                    tvBtn.setText(R.string.dalviren_center_tou_polled);
                    tvBtn.setEnabled(false);
                }
            }
        }
    }
}
