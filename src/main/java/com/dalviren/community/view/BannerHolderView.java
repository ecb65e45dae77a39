/*
 * Banner page holder that binds a CloudShowBannerBean. initView finds the title and image views,
 * and updateUI sets the title and loads the image URL with ic_default_photo as the default
 * drawable, so initView must run before updateUI.
 */
package com.dalviren.community.view;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.commonservice.cloudservice.model.CloudShowBannerBean;
import com.dalviren.community.R;

public class BannerHolderView extends Holder<CloudShowBannerBean> {

  public GlideImageView ivPhoto;
  public TextView tvTitle;

  public BannerHolderView(View itemView) {
    super(itemView);
  }

  @Override
  public void initView(View itemView) {
    ivPhoto = itemView.findViewById(R.id.ivPhoto);
    tvTitle = itemView.findViewById(R.id.tvTitle);
  }

  @Override
  public void updateUI(CloudShowBannerBean data) {
    tvTitle.setText(data.getTitle());
    ivPhoto.load(data.getImgUrl(), R.drawable.ic_default_photo, 5);
  }
}
