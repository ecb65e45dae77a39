/*
 * Banner page holder for an image URL. initView binds the photo, title and price views, and
 * updateUI loads the URL into the photo, passing R.drawable.ic_default_photo and 0 to load.
 */
package com.rentafen.car.carpurchase.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.GlideImageView;
import com.rentafen.car.R;

public class InnerBannerHolderView extends Holder<String> {
    public GlideImageView ivPhoto;
    public TextView tvTitle, tvPrice;
    public InnerBannerHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        ivPhoto = itemView.findViewById(R.id.ivPhoto);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvPrice = itemView.findViewById(R.id.tvPrice);
    }

    @Override
    public void updateUI(String photo) {
        // A null or empty URL skips the load and leaves the photo unchanged.
        if (!TextUtils.isEmpty(photo)) {
            ivPhoto.load(photo, R.drawable.ic_default_photo, 0);
        }
    }
}
