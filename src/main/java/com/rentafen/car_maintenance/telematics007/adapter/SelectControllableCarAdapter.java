/*
 * Binds a car model row with its name, subtitle and image, and copies the bean's selected flag
 * onto the row view so selected-state styling follows the data.
 */
package com.rentafen.car_maintenance.telematics007.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonservice.car.model.CarModelItemBean;
import com.rentafen.car_maintenance.R;

/**
 * 可控车型选择列表项
 */

public class SelectControllableCarAdapter extends BaseQuickAdapter<CarModelItemBean,BaseViewHolder> {

    public SelectControllableCarAdapter() {
        super(R.layout.item_select_car);
    }

    @Override
    public void convert(BaseViewHolder helper, CarModelItemBean item) {
        helper.setText(R.id.tvTitle,item.getName());
        helper.setText(R.id.tvSubTitle,item.getSubTitle());
        ImageView imageView = helper.getView(R.id.carImage);
        if (!TextUtils.isEmpty(item.getImgUrl())){
            ImageLoaderDelegate.getInstance().showImage(item.getImgUrl(),imageView);
        }
        // Selection is set on every bind because rows are recycled; a row reused from a selected
        // item would otherwise stay selected.
        helper.itemView.setSelected(item.isSelected());
    }
}
