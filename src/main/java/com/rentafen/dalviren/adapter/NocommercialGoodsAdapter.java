/*
 * Binds one alternative-goods card: its title, an image with a default placeholder, a shadowed
 * container, a vote-count label, and an icon showing whether the user has voted for the item.
 */
package com.rentafen.dalviren.adapter;

import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.AlternativeGoodsBean;
import com.rentafen.toolkit.screen.DpPxUtil;

/**
 * 备选车型
 */
public class NocommercialGoodsAdapter extends BaseQuickAdapter<AlternativeGoodsBean, BaseViewHolder> {


    public NocommercialGoodsAdapter() {
        super(R.layout.item_nocommercial_goods);
    }

    @Override
    public void convert(BaseViewHolder holder, AlternativeGoodsBean item) {
        holder.setText(R.id.goodTitle, item.getGoodTitle());
        GlideImageView goodImage = holder.getView(R.id.goodImage);
        goodImage.load(item.getGoodImage(), R.drawable.ic_default_photo);
        TextView voteDetailTv = holder.getView(R.id.voteDetailTv);
        QMUILinearLayout shadowLayoutView = holder.getView(R.id.shasowLayout);
        shadowLayoutView.setShadowColor(0xFF195B4C);
        shadowLayoutView.setRadiusAndShadow(DpPxUtil.dp2px(4), DpPxUtil.dp2px(5), 0.3f);
        int voteNum = item.getVoteNum();
        // Counts above 999 show a fixed string instead of the number. For example, 1000 shows
        // count_more_than999, while 999 is formatted into count_under999.
        if (voteNum > 999) {
            voteDetailTv.setText(mContext.getString(R.string.count_more_than999));
        } else {
            String voteNum999 = mContext.getString(R.string.count_under999, voteNum);
            voteDetailTv.setText(voteNum999);
        }
        // The left icon is the pressed variant when the item is voted and the normal variant
        // otherwise; the other three sides get no drawable.
        voteDetailTv.setCompoundDrawablesWithIntrinsicBounds(item.isVoteFlag() ? R.drawable.zx_list_ax_pre : R.drawable.zx_list_ax_nor, 0, 0, 0);
    }

}
