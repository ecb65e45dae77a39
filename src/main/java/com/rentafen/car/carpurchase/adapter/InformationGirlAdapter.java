/*
 * Binds TopicIntoConfigList entries into shadowed cards with a top-rounded cover image, the topic
 * name, a count with a fixed suffix, and a remark. The layout id comes from the caller and must
 * contain every view id used here. The shadow layout is registered as the card's clickable child.
 */
package com.rentafen.car.carpurchase.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.screen.DpPxUtil;

public class InformationGirlAdapter extends BaseQuickAdapter<TopicIntoConfigList, BaseViewHolder> {

    public InformationGirlAdapter(int layout) {
        super(layout);
    }

    @Override
    public void convert(BaseViewHolder helper, TopicIntoConfigList item) {
        helper.addOnClickListener(R.id.shasowLayout);
        //设置阴影效果
        QMUILinearLayout qlayout = helper.getView(R.id.shasowLayout);
        // Shadow colour, 4 dp radius, 15 dp shadow size and 0.3f alpha are reapplied on each bind.
        qlayout.setShadowColor(0xFF195B4C);
        qlayout.setRadiusAndShadow(DpPxUtil.dp2px(4), DpPxUtil.dp2px(15), 0.3f);

        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageViewExtensionKt.loadPicWithTopRadius(iv_cover, item.getTopicImage(),4f);

        helper.setText(R.id.tv_title, item.getTopicName());
        // The number is joined to the suffix by string concatenation, so, for example, 12 becomes
        // "12" followed by the suffix.
        helper.setText(R.id.tv_count, item.getNumber() + "篇");
        helper.setText(R.id.tv_desc, item.getRemark());
    }
}
