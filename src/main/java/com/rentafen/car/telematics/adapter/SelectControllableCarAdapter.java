/*
 * Lists cars to choose from, showing each car's name, subtitle and image, with a checkbox shown
 * only for the selected entry. The selection lives in SelectCarBean and this adapter only reflects
 * it, so the caller must update the beans and refresh the list to move the checkmark.
 */
package com.rentafen.car.telematics.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.model.SelectCarBean;

public class SelectControllableCarAdapter extends BaseQuickAdapter<SelectCarBean, BaseViewHolder> {
    public SelectControllableCarAdapter() {
        super(LayoutRes.item_select_car);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectCarBean item) {
        helper.setText(ViewIds.tvTitle, item.getName());
        helper.setText(ViewIds.tvSubTitle, item.getSubTitle());
        ImageView carImageView = helper.getView(ViewIds.carImage);
        // Image loading is skipped when the URL is empty.
        if (!TextUtils.isEmpty(item.getImgUrl())){
            ImageLoaderDelegate.getInstance().showImage(item.getImgUrl(),carImageView);
        }
        CheckBox checkbox = helper.getView(ViewIds.checkbox);
        // Unselected rows hide the checkbox instead of showing it unchecked. Setting the checked
        // state as well stops a recycled view from keeping the previous row's state.
        checkbox.setVisibility(item.isSelected()?View.VISIBLE:View.GONE);
        checkbox.setChecked(item.isSelected());
    }
}
