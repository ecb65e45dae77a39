/*
 * Banner page that shows four images with four titles from one BannerList5Th. The constructor
 * inflates the layout into this view and then calls initView. initView looks up the views,
 * attaches one shared listener to the four images, and fills them through updateUI. updateUI can
 * be called again later to refresh the same page.
 */
package com.rentafen.car.carpurchase.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.BannerList5Th;

public class BannerHolderView5Th extends LinearLayout {


    public GlideImageView ivPhoto1;
    public GlideImageView ivPhoto2;
    public GlideImageView ivPhoto3;
    public GlideImageView ivPhoto4;
    public TextView tvTitle1;
    public TextView tvTitle2;
    public TextView tvTitle3;
    public TextView tvTitle4;

    public BannerHolderView5Th(Context context, BannerList5Th bannerList5Th, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_ups_photo_5th,this);
        initView(bannerList5Th,onClickListener);
    }

    public void initView( BannerList5Th o, View.OnClickListener onClickListener) {
        ivPhoto1 = (GlideImageView) findViewById(R.id.ivPhoto1);
        ivPhoto2 = (GlideImageView) findViewById(R.id.ivPhoto2);
        ivPhoto3 = (GlideImageView) findViewById(R.id.ivPhoto3);
        ivPhoto4 = (GlideImageView) findViewById(R.id.ivPhoto4);
        tvTitle1 = (TextView) findViewById(R.id.tvTitle1);
        tvTitle2 = (TextView) findViewById(R.id.tvTitle2);
        tvTitle3 = (TextView) findViewById(R.id.tvTitle3);
        tvTitle4 = (TextView) findViewById(R.id.tvTitle4);
        // One listener serves all four images, so it must tell them apart by the clicked view, for
        // example its id.
        ivPhoto1.setOnClickListener(onClickListener);
        ivPhoto2.setOnClickListener(onClickListener);
        ivPhoto3.setOnClickListener(onClickListener);
        ivPhoto4.setOnClickListener(onClickListener);
        updateUI(o);
    }


    public void updateUI( BannerList5Th o) {
        // Images load only when the list has at least four entries; with three or fewer, or a null
        // bean, the images stay as they were, and entries past the fourth are ignored.
        // ic_default_photo is passed as the placeholder.
        if (o != null && o.getListImg().size() >= 4) {
            ivPhoto1.load(o.getListImg().get(0), R.drawable.ic_default_photo);
            ivPhoto2.load(o.getListImg().get(1), R.drawable.ic_default_photo);
            ivPhoto3.load(o.getListImg().get(2), R.drawable.ic_default_photo);
            ivPhoto4.load(o.getListImg().get(3), R.drawable.ic_default_photo);
        }
        // Titles are checked apart from the images, so five image URLs and two titles still fill
        // the images while leaving the titles unchanged.
        if (o != null && o.getListTitle().size() >= 4) {
            tvTitle1.setText(o.getListTitle().get(0));
            tvTitle2.setText(o.getListTitle().get(1));
            tvTitle3.setText(o.getListTitle().get(2));
            tvTitle4.setText(o.getListTitle().get(3));
        }
    }
}
