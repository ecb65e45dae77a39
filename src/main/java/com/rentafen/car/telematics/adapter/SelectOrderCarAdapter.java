/*
 * Reuses the car selection row layout but fills it from order beans. The title is the car name,
 * and the subtitle joins the version name and the order status text with a middle dot. The
 * checkbox appears only for the selected entry.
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
import com.rentafen.car.carpurchase.bean.SelectOrderCarsBean;

public class SelectOrderCarAdapter extends BaseQuickAdapter<SelectOrderCarsBean, BaseViewHolder> {
    public SelectOrderCarAdapter() {
        super(LayoutRes.item_select_car);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectOrderCarsBean item) {
        helper.setText(ViewIds.tvTitle, item.getCarName());
        // For example, version "X" and status "Y" give "X·Y"; string concatenation turns a null
        // part into the text "null".
        helper.setText(ViewIds.tvSubTitle, item.getVersionName() + "·" + item.getCarOrderStatusStr());
        ImageView carImageView = helper.getView(ViewIds.carImage);
        // An empty car image URL skips the image call.
        if (!TextUtils.isEmpty(item.getCarImage())){
            ImageLoaderDelegate.getInstance().showImage(item.getCarImage(),carImageView);
        }
        CheckBox checkbox = helper.getView(ViewIds.checkbox);
        // Hiding instead of unchecking means only the selected row shows a box, and setting the
        // checked state keeps recycled rows consistent.
        checkbox.setVisibility(item.isSelected()?View.VISIBLE:View.GONE);
        checkbox.setChecked(item.isSelected());
    }
}
