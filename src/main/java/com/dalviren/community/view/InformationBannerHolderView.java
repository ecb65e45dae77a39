/*
 * Binds one banner page in a ConvenientBanner carousel. initView finds the photo and title views
 * once per holder, and updateUI fills them for the record shown on each page.
 */
package com.dalviren.community.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.GlideImageView;
import com.dalviren.community.R;
import com.dalviren.community.bean.InformationBannerBean;

public  class InformationBannerHolderView extends Holder<InformationBannerBean.RecordsBean> {

    public GlideImageView ivPhoto;
    public TextView tvTitle;

    public InformationBannerHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        ivPhoto =  itemView.findViewById(R.id.ivPhoto);
        tvTitle =  itemView.findViewById(R.id.tvTitle);
    }

    @Override
    public void updateUI(InformationBannerBean.RecordsBean data) {
        // Holders are reused across pages, so the title is hidden or shown again for each page.
        if(TextUtils.isEmpty(data.getBannerTheme())){
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getBannerTheme());
        }

        // Loads the banner image into the GlideImageView, with ic_default_photo as the placeholder
        // resource.
        ivPhoto.load(data.getBannerImage(), R.drawable.ic_default_photo, 5);
    }
}
