/*
 * Binds ranking entries to rows showing avatar, user name, a count and a rank. Ranks below 4
 * appear as medal images and higher ranks as text. unitType, set through setUnitType before
 * binding, decides whether the unit label next to the count is overwritten.
 */
package com.lanrifen.nioapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.QuestionRankingBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import base.image.loader.ImageLoader;

/**
 * <p>Des:答题和分享排行榜</p>
 */
public class QuestionRankingAdapter extends BaseQuickAdapter<QuestionRankingBean, BaseViewHolder> {
    /**
     * Read on every convert. Changing it affects only rows bound afterwards.
     */
    public int unitType;

    public QuestionRankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, QuestionRankingBean item) {
        // The avatar is loaded only for a non-empty URL, with the default avatar as placeholder.
        if (!TextUtils.isEmpty(item.getCreateAvatar())) {
            ImageView imageView = helper.getView(R.id.ranking_avatar);
            ImageLoader.getInstance().display(item.getCreateAvatar(), imageView, R.drawable.ic_default_avatar);
        }
        // For any unit type other than 3 the unit label is set; type 3 keeps whatever text the
        // layout has.
        if (unitType != 3) {
            helper.setText(R.id.tv_number2, "题");
        }
        helper.setText(R.id.user_name, item.getUserName());
        ImageView imageRank = helper.getView(R.id.image_rank);
        TextView tvRankOrder = helper.getView(R.id.tv_rank_order);
        TextView number2 = helper.getView(R.id.tv_number);
        number2.setText(String.valueOf(item.getCount()));
        // Orderings below 4 hide the text rank and show a medal: 1 is gold, 2 is silver, and every
        // other value, including 3 or anything at or below 0, is copper. The count turns
        // accent-coloured. Ordering 7 instead shows the text "7" with the count in the dark
        // colour.
        if (item.getOrdering() < 4) {
            tvRankOrder.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvRankOrder, View.GONE);
            imageRank.setVisibility(View.VISIBLE);
            if (1 == item.getOrdering()) {
                imageRank.setImageResource(R.drawable.dt_pic_gold);
            } else if (2 == item.getOrdering()) {
                imageRank.setImageResource(R.drawable.dt_pic_silver);
            } else {
                imageRank.setImageResource(R.drawable.dt_pic_copper);
            }
            number2.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));
        } else {
            tvRankOrder.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvRankOrder, View.VISIBLE);
            imageRank.setVisibility(View.GONE);
            tvRankOrder.setText(String.valueOf(item.getOrdering()));
            number2.setTextColor(mContext.getResources().getColor(R.color.bg_app_text_color_051C2C));
        }
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }
}
