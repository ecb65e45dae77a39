/*
 * Binds ranking rows: the avatar when its URL is non-empty, the user name, the count, and the rank
 * as a medal image for the top places or as plain number text below them. The type field, set
 * through setType before rows bind, decides whether the unit label is overwritten.
 */
package com.dalviren.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.community.R;
import com.dalviren.community.bean.QuestionRankingBean;

public class QuestionRankingAdapter extends BaseQuickAdapter<QuestionRankingBean, BaseViewHolder> {

    /**
     * Starts at 0, so the unit label is set to "题" unless setType(3) was called; with 3 the label
     * keeps whatever text the view already has.
     */
    public int type;

    public QuestionRankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, QuestionRankingBean questionRankingBean) {
        // An empty URL sends no image request, so the image view is left as it is.
        if (!TextUtils.isEmpty(questionRankingBean.getCreateAvatar())) {
            ImageView imageView = viewHolder.getView(R.id.ranking_avatar);
            ImageLoaderDelegate.getInstance().showImage(questionRankingBean.getCreateAvatar(), imageView, R.drawable.ic_default_avatar);
        }
        if(type != 3){
            viewHolder.setText(R.id.tv_number2, "题");
        }
        viewHolder.setText(R.id.user_name, questionRankingBean.getUserName());
        ImageView imageRank = viewHolder.getView(R.id.image_rank);
        TextView tvRankOrder = viewHolder.getView(R.id.tv_rank_order);
        TextView tvNumber = viewHolder.getView(R.id.tv_number);
        tvNumber.setText(String.valueOf(questionRankingBean.getCount()));
        // Orderings below 4 get a medal: 1 gold, 2 silver, and every other such value (3, and also
        // 0 or below) copper. Both branches set the visibility of both views, so a recycled row
        // never shows medal and number at once.
        if(questionRankingBean.getOrdering() < 4){
            tvRankOrder.setVisibility(View.GONE);
            imageRank.setVisibility(View.VISIBLE);
            if( 1 == questionRankingBean.getOrdering()){
                imageRank.setImageResource(R.drawable.dt_pic_gold);
            }else if( 2 == questionRankingBean.getOrdering()){
                imageRank.setImageResource(R.drawable.dt_pic_silver);
            }else {
                imageRank.setImageResource(R.drawable.dt_pic_copper);
            }

            tvNumber.setTextColor(mContext.getResources().getColor(R.color.primary));
        }else{
            tvRankOrder.setVisibility(View.VISIBLE);
            imageRank.setVisibility(View.GONE);
            tvRankOrder.setText(String.valueOf(questionRankingBean.getOrdering()));
            tvNumber.setTextColor(mContext.getResources().getColor(R.color.contentTitle));
        }
    }


    public void setType(int type){
        this.type = type;
    }
}
