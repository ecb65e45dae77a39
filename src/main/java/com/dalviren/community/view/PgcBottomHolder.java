/*
 * Banner page holder that binds a JumpObj. initView finds the photo and title views in the item,
 * and updateUI loads the object's URL into the photo with a default drawable and a third argument
 * of 5.
 */
package com.dalviren.community.view;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.GlideImageView;
import com.dalviren.community.R;
import com.dalviren.community.bean.JumpObj;

public class PgcBottomHolder extends Holder<JumpObj> {

    public GlideImageView ivPhoto;
    public TextView tvTitle;

    public PgcBottomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        ivPhoto = itemView.findViewById(R.id.ivPhoto);
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }


    @Override
    public void updateUI(JumpObj data) {
        ivPhoto.load(data.getUrl(), R.drawable.ic_default_photo, 5);
    }
}
