/*
 * Binds each selectable goods item to a row that shows its title, image, like animation and vote
 * text. convert does the full binding. onBindViewHolder with a non-empty payload list redoes only
 * the vote-area state, the animation and the vote text, and leaves the title and image alone.
 * topicVoteFlag is set through setTopicVoteFlag and decides whether vote counts are shown at all.
 */
package com.rentafen.dalviren.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.AlternativeGoodsBean;

import java.util.List;

/**
 * 可供选项
 */

public class AlternativeGoodsAdapter extends BaseQuickAdapter<AlternativeGoodsBean, BaseViewHolder> {

    public boolean topicVoteFlag;

    public AlternativeGoodsAdapter() {
        super(R.layout.item_inselection_generic_proucts);
    }

    /**
     * 改变可选选项信息
     */
    @Override
    public void convert(BaseViewHolder helper, AlternativeGoodsBean item) {
        helper.setText(R.id.goodTitle, item.getGoodTitle());
        GlideImageView goodImage = helper.getView(R.id.goodImage);
        goodImage.load(item.getGoodImage(), R.drawable.ic_default_photo, 4);
        TextView voteDetailTv = helper.getView(R.id.voteDetailTv);
        LottieAnimationView likeImage = helper.getView(R.id.likeImage);
        // Once an item is voted, its vote area is disabled, so the row stops accepting another
        // vote tap.
        helper.getView(R.id.voteMsgView).setEnabled(!item.isVoteFlag());
        if (item.isVoteFlag()) {
            // Voted items show the finished animation; unvoted items start from the first frame.
            likeImage.setProgress(1.0f);
        } else {
            likeImage.setProgress(0f);
        }
        // Taps on the vote area and on the image go to the adapter's child-click listener rather
        // than the row click.
        helper.addOnClickListener(R.id.voteMsgView,R.id.goodImage);
        int voteNum = item.getVoteNum();
        // With voting off for the topic, every row shows the same fixed text whatever its count.
        if (topicVoteFlag) {
            // Counts above 999 show a fixed string, so 1000 gives count_more_than999 and 999 is
            // formatted into count_under999.
            if (voteNum > 999) {
                voteDetailTv.setText(mContext.getString(R.string.count_more_than999));
            } else {
                voteDetailTv.setText(mContext.getString(R.string.count_under999, voteNum));
            }
        } else {
            voteDetailTv.setText(mContext.getString(R.string.is_not_choice_like));
        }

    }

    /**
     * Only stores the flag; rows already on screen keep their old text until they are bound again.
     */
    public void setTopicVoteFlag(boolean action) {
        topicVoteFlag = action;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int index, @NonNull List<Object> payloads) {
        AlternativeGoodsBean alternativeGoodsBean = getItem(index);
        // An empty payload list means a full rebind, which goes through super and ends in convert.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, index, payloads);
        } else {
            TextView voteDetailTv = holder.getView(R.id.voteDetailTv);
            LottieAnimationView likeImage = holder.getView(R.id.likeImage);
            holder.getView(R.id.voteMsgView).setEnabled(!alternativeGoodsBean.isVoteFlag());
            // The animation is only pushed to its end here and is never reset to 0, so an unvoted
            // row keeps whatever frame it already shows.
            if (alternativeGoodsBean.isVoteFlag()) {
                likeImage.setProgress(1.0f);
            }
            int voteNum = alternativeGoodsBean.getVoteNum();

            if (topicVoteFlag) {
                if (voteNum > 999) {
                    voteDetailTv.setText(mContext.getString(R.string.count_more_than999));
                } else {
                    voteDetailTv.setText(mContext.getString(R.string.count_under999, voteNum));
                }
            } else {
                voteDetailTv.setText(mContext.getString(R.string.is_not_choice_like));
            }

        }
    }
}
