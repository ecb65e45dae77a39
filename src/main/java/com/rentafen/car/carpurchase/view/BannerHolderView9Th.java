/*
 * ConvenientBanner holder for single image pages whose data item is an image URL. initView finds
 * the photo and title views, and updateUI loads the URL into the photo with a default placeholder;
 * tvTitle is looked up but never filled.
 */
package com.rentafen.car.carpurchase.view;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.GlideImageView;
import com.rentafen.car.R;

public class BannerHolderView9Th extends Holder<String> {
    public GlideImageView ivPhoto;
    public TextView tvTitle;

    public BannerHolderView9Th(View itemView) {
       super(itemView);
    }

    @Override
    public void initView(View itemView) {
        ivPhoto = (GlideImageView) itemView.findViewById(R.id.ivPhoto);
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
    }

    @Override
    public void updateUI(String data) {
        ivPhoto.load(data, R.drawable.ic_default_photo);
    }
}
