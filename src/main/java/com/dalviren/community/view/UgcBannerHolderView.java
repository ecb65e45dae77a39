/*
 * Binds one ConvenientBanner page to a UgcADBean: initView looks up the photo and title views, and
 * updateUI then fills those fields from each bean the page is given, setting the title's
 * visibility and text and loading the photo.
 */
package com.dalviren.community.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.GlideImageView;
import com.dalviren.community.R;
import com.dalviren.community.bean.UgcADBean;

public class UgcBannerHolderView extends Holder<UgcADBean> {

   /**
    * Both fields stay null until initView has run, so updateUI depends on that lookup having
    * happened first.
    */
   public GlideImageView ivPhoto;
   public TextView tvTitle;

    public UgcBannerHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        ivPhoto = itemView.findViewById(R.id.ivPhoto);
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }

    @Override
    public void updateUI(UgcADBean ugcADBean) {
        // The title is hidden when empty and shown again for titled items, since pages are recycled.
        if (TextUtils.isEmpty(ugcADBean.getTitle())){
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(ugcADBean.getTitle());
        }
        // The photo is loaded for every bean whatever its title, with ic_default_photo passed as
        // the drawable argument to GlideImageView.load.
        ivPhoto.load(ugcADBean.getImagePath(),R.drawable.ic_default_photo,5);
    }
}
