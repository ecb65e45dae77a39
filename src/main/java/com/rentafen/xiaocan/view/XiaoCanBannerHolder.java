package com.rentafen.xiaocan.view;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.GlideImageView;
import com.rentafen.xiaocan.DrawableRes;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.bean.XiaoCanBanner;

/**
 * One page of the robot home's banner: its picture.
 */
public class XiaoCanBannerHolder extends Holder<XiaoCanBanner> {
    public GlideImageView ivPhoto;

    public XiaoCanBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        ivPhoto = itemView.findViewById(IdRes.ivPhoto);
    }

    @Override
    public void updateUI(XiaoCanBanner data) {
        ivPhoto.load(data.getPicUrl(), DrawableRes.ic_default_photo, 5);
    }
}
