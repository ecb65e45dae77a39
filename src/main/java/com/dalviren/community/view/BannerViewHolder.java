package com.dalviren.community.view;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.GlideImageView;
import com.dalviren.community.R;
import com.dalviren.community.bean.ADBean;

/** One page of the mall's top banner: the advert picture. */
public class BannerViewHolder extends Holder<ADBean.ConfigBean> {
    public GlideImageView ivPhoto;
    public TextView tvTitle;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        ivPhoto = itemView.findViewById(R.id.ivPhoto);
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }

    @Override
    public void updateUI(ADBean.ConfigBean data) {
        ivPhoto.load(data.getImgUrl(), R.drawable.ic_default_photo, 4);
    }
}
