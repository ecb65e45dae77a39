/*
 * Adapts CarOrderTypeBean items for a quick adapter list row. Each bind registers a child click on
 * the order button and rebuilds a vertical strip of non-zoomable image views, one per image URL.
 * Each image is downloaded to a file and shown once the download completes.
 */
package com.rentafen.car.carpurchase.adapter;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentafen.car.carpurchase.bean.CarOrderTypeBean;

import com.bigkoo.loader.ImageLoader;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;

import java.io.File;
import java.util.List;

/**
 * 选择购车类型
 */
public class CarOrderTypeAdapter extends BaseQuickAdapter<CarOrderTypeBean, BaseViewHolder> {

    public CarOrderTypeAdapter() {
        super(LayoutRes.item_car_order_type);
    }

    @Override
    public void convert(BaseViewHolder helper, CarOrderTypeBean carOrderType) {
        helper.addOnClickListener(ViewIds.tvOrderImmediately);
        LinearLayout layoutImage = helper.getView(ViewIds.layoutImage);
        if (layoutImage == null) return;
        // Recycled rows still hold the previous item's images, so they are cleared before new ones
        // are added.
        layoutImage.removeAllViews();
        List<String> imgs = carOrderType.getImgs();
        // An item with a null or empty list keeps an empty strip.
        if (imgs == null || imgs.isEmpty()) return;
        for (int i = 0; i < carOrderType.getImgs().size(); i++) {
            String s = carOrderType.getImgs().get(i);
            // Inflated without a parent, so the layout's root params are dropped and addView uses
            // the container's defaults.
            final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) LayoutInflater.from(mContext).inflate(LayoutRes.include_photo_original_nopadding, null);
            ImageLoader.getInstance().downloadFile(mContext, s, new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    // Runs asynchronously after the view has already been added. If the row is
                    // rebound before the download finishes, the image still lands on this detached
                    // view.
                    imageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                    imageView.setMaxScale(10f);
                }
            });
            imageView.setZoomEnabled(false);
            layoutImage.addView(imageView);
        }

    }
}
