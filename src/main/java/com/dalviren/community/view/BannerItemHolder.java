package com.dalviren.community.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.GlideImageView;
import com.dalviren.community.R;
import com.dalviren.community.bean.InformationBannerBean;

/** One page of the shadowed information banner: picture and theme line. */
public class BannerItemHolder extends Holder<InformationBannerBean.RecordsBean> {
    public View ivPhoto;
    public TextView tvTitle;

    public BannerItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        ivPhoto = itemView.findViewById(R.id.ivPhoto);
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }

    @Override
    public void updateUI(InformationBannerBean.RecordsBean data) {
        if (tvTitle != null) {
            tvTitle.setVisibility(TextUtils.isEmpty(data.getBannerTheme()) ? View.GONE : View.VISIBLE);
            tvTitle.setText(data.getBannerTheme());
        }
        if (ivPhoto instanceof GlideImageView) {
            ((GlideImageView) ivPhoto).load(data.getBannerImage(), R.drawable.ic_default_photo, 5);
        }
    }
}
