/*
 * Binds a horizontal card with a headline, a subhead, a background picture that falls back to a
 * default photo, a red dot, and a shadowed container whose taps are reported through the adapter's
 * child-click listener.
 */
package com.rentafen.dalviren.adapter;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.DalvirenNewItemBean;
import com.rentafen.toolkit.screen.DpPxUtil;

public class ItemHorizontalAdapter extends BaseQuickAdapter<DalvirenNewItemBean, BaseViewHolder> {

    public ItemHorizontalAdapter() {
        super(R.layout.item_dalviren_horizontal);
    }

    @Override
    public void convert(BaseViewHolder holder, DalvirenNewItemBean item) {
        holder.setText(R.id.tv_title, item.getHeadline());
        holder.setText(R.id.tv_sub_title, item.getSubhead());
        GlideImageView contentBg = holder.getView(R.id.content_bg);
        contentBg.load(item.getBottomPictureUrl(), R.drawable.ic_default_photo);
        // The red dot is shown only when the item's view type is 1, and is GONE otherwise.
        holder.setGone(R.id.red_point, item.getViewType() == 1);

        QMUILinearLayout shadowLayoutView = holder.getView(R.id.shasowLayout);
        // The shadow is reapplied on every bind: colour, a 4dp corner radius and a 5dp shadow
        // size, both converted to pixels, and alpha 0.3.
        shadowLayoutView.setShadowColor(0xFF195B4C);
        shadowLayoutView.setRadiusAndShadow(DpPxUtil.dp2px(4), DpPxUtil.dp2px(5), 0.3f);
        holder.addOnClickListener(R.id.shasowLayout);
    }
}
