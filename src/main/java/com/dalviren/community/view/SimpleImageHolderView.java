/*
 * Banner holder for plain image URLs. initView casts the whole item view to GlideImageView, so the
 * item must be one, and updateUI loads each string into it.
 */
package com.dalviren.community.view;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.GlideImageView;

public class SimpleImageHolderView extends Holder<String> {


    public GlideImageView ivPhoto;

    public SimpleImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        ivPhoto = (GlideImageView) itemView;
    }

    @Override
    public void updateUI(String data) {
        // A null or empty URL returns early and leaves the view's current image unchanged.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        ivPhoto.load(data);
    }
}
